/*
 * Stand-in for China Mobile's analytics SDK (can't be had here): it records nothing.
 */
package com.chinaMobile;

import android.content.Context;

public class MobileAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
