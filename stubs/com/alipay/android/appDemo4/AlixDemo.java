/*
 * Stand-in for the Alipay payment screen (the payment service can't be had here): it pays
 * nothing and closes.
 */
package com.alipay.android.appDemo4;

import android.app.Activity;
import android.os.Bundle;

public class AlixDemo extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
