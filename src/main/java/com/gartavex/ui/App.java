package com.gartavex.ui;

import android.app.Application;

/**
 * The application: holds what the code reads through App and starts what it expects to run.
 */
public class App extends Application {

	public static App instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
}
