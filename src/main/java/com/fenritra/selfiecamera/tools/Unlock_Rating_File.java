/*
 * Callback told which dialog button was pressed: 1 for confirm, 2 for cancel.
 */
package com.fenritra.selfiecamera.tools;

public interface Unlock_Rating_File {
	public void onDialogAction(int which, Unlock_Rating dialog);
}
