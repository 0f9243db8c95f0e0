package com.fenritra.selfiecamera.grid;

/**
 * A photo of the gallery: its MediaStore id, its path and whether it is checked.
 */
public class ThumbVO {
	private int id;
	private String path;
	private boolean checked;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
