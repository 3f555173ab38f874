/*
 * Logs each call and appends it to calls, which nothing here ever clears.
 */
package com.ralsadex.browser.simmouse;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for libsim-mouse, the TV's native virtual mouse device: a Robolectric shadow of
 * SimMouse that loads no library and records each call, in order, as text ("setmouse 20 0").
 */
@Implements(SimMouse.class)
public class ShadowSimMouse {
	public static final List<String> calls = new ArrayList<>();

	private static void record(String call) {
		Log.i("SimMouse", call);
		calls.add(call);
	}

	@Implementation protected static void __staticInitializer__() {}
	@Implementation protected void setmousekey(int key) { record("setmousekey " + key); }
	@Implementation protected void setmouseRel(int speed) { record("setmouseRel " + speed); }
	@Implementation protected void setmouse(short dx, short dy) { record("setmouse " + dx + " " + dy); }
	@Implementation protected void openLinuxDevFd() { record("openLinuxDevFd"); }
	@Implementation protected void closeLinuxDevFd() { record("closeLinuxDevFd"); }
}
