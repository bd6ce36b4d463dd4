package com.gartavex.ui;

import android.app.Application;
import android.util.Log;

import com.a.a.ServerSession;
import com.a.a.TsmService;
import com.gartavex.R;
import com.gartavex.db.DbManager;

/**
 * The application: holds what the code reads through App and starts what it expects to run.
 */
public class App extends Application {

	private static final String TAG = "gartavex";

	public static App instance;
	public static DbManager dataManager;
	/** The last position fixed, in degrees. */
	public static double latitude;
	public static double longitude;
	/** Base URL of the app's server, from the server_url setting. */
	public static String serverUrl;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		serverUrl = getString(R.string.server_url);
		dataManager = new DbManager();
	}

	public static void log(String msg) {
		Log.d(TAG, msg);
	}

	/** A fresh client of the app's server for each request. */
	public static TsmService createHttpClient() {
		return new TsmService(new ServerSession(serverUrl));
	}

	public static String getDatabaseDir() {
		return instance.getFilesDir().getPath();
	}
}
