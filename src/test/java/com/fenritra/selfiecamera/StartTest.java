package com.fenritra.selfiecamera;

import static org.junit.Assert.*;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start: the manifest's MAIN/LAUNCHER activity, created through onResume. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void start() {
		Activity a = Launcher.start();
		assertTrue(a instanceof MainActivity);
	}
}
