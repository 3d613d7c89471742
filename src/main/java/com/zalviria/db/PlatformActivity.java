/*
 * Declares an Activity that only runs the base onCreate.
 */
package com.zalviria.db;

import android.app.Activity;
import android.os.Bundle;

public class PlatformActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
}
