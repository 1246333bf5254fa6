/*
 * Application subclass whose onCreate adds nothing beyond the base behaviour.
 */
package com.mellevex.east2westsdk;

import android.app.Application;

public class GameApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
	}
}
