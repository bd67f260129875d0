package com.du91.mobilegameforum.lib.app;

import android.app.Application;
import android.content.Context;

import com.du91.mobilegameforum.lib.store.DatabaseHelperBase;

/**
 * Application base: keeps the running instance for static access and names the app's database
 * (the content provider asks createStore for it).
 */
public abstract class AbsApplication extends Application {
	private static AbsApplication instance;

	public static AbsApplication getInstance() {
		return instance;
	}

	public static Context getAppContext() {
		return instance;
	}

	public static Context getContext() {
		return instance;
	}

	@Override
	public void onCreate() {
		instance = this;
		super.onCreate();
	}

	public abstract DatabaseHelperBase createStore();
}
