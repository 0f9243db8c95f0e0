/*
 * Mode constants: Adapter_Gallery_All.getCount compares its mode against TAG_MODE_DIRECTORY (1)
 * and otherwise counts files.
 */
package com.fenritra.selfiecamera.gallery;

public class Helper {

	public static int TAG_MODE_FILES = 0;
	public static int TAG_MODE_DIRECTORY = 1;

}
