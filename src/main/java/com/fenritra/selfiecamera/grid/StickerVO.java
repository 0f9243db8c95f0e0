package com.fenritra.selfiecamera.grid;

import java.util.ArrayList;

/**
 * A sticker category of the catalog: its name, thumbnail, header image and sticker files.
 */
public class StickerVO {
	private String name;
	private String thumb;
	private String ref;
	private ArrayList<String> array;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getRef() {
		return ref;
	}

	public void setRef(String ref) {
		this.ref = ref;
	}

	public ArrayList<String> getArray() {
		return array;
	}

	public void setArray(ArrayList<String> array) {
		this.array = array;
	}
}
