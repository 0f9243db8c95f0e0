package com.fenritra.selfiecamera.grid;

/**
 * A gallery folder: its name and the path of its cover photo.
 */
public class FolderVO {
	private String name;
	private String path;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
}
