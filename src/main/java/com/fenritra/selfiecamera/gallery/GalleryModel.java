/*
 * Holds one folder's name and a path, plus its image paths, which the TreeSet keeps sorted and
 * free of duplicates.
 */
package com.fenritra.selfiecamera.gallery;

import java.util.TreeSet;

public class GalleryModel {

	public String folderName;
	public String folderImagePath;
	public TreeSet<String> folderImages = new TreeSet<String>();
}
