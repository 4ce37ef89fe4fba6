package com.konylabs.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the app runtime's main Activity. It keeps the application context when created and
 * hands it out through getAppContext.
 */
public class KonyMain extends Activity {

	private static Context	appContext	= null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = getApplicationContext();
	}

	public static Context getAppContext() {
		return appContext;
	}
}
