/*
 * Application subclass that, at startup, stores the app context and a main-thread Handler in
 * static fields, opens the local greenDAO database and keeps one DaoSession for the whole process.
 * Static helpers then show toasts, read the version name once and hand out a lazily built Dagger
 * component. All of them depend on onCreate having run first.
 */
package com.ixlarex.spako;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ixlarex.spako.data.db.model.DaoMaster;
import com.ixlarex.spako.data.db.model.DaoSession;

public class BSSpakoApp extends Application {
	public static volatile Context appContext;
	public static volatile Handler handler;
	public static volatile Context app;

	private static BSAppComponent component;
	private static String _appVersion = "";

	private static DaoSession daoSession;

	@Override
	public void onCreate(){
		super.onCreate();

		// These static fields stay null until this runs, so any static helper called earlier fails
		// with a NullPointerException.
		app = this;
		appContext = getApplicationContext();
		handler = new Handler(Looper.getMainLooper());

		DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this,
				"spako-db", null);
		SQLiteDatabase db = helper.getWritableDatabase();
		DaoMaster daoMaster = new DaoMaster(db);
		daoSession = daoMaster.newSession();
	}

	public static DaoSession getDaoSession() {
		return daoSession;
	}

	/**
	 * Uses the application context, so no activity is needed, but Toast still has to be shown from
	 * a thread with a Looper.
	 */
	private static void toastShow(String msg, int len) {
		Toast toast = Toast.makeText(appContext, msg, len);
		toast.show();
	}

	public static void toastShow(int id) {
		toastShow(appContext.getString(id), Toast.LENGTH_SHORT);
	}

	public static void toastShowLong(int id) {
		toastShow(appContext.getString(id), Toast.LENGTH_LONG);
	}

	public static void toastShow(String msg) {
		toastShow(msg, Toast.LENGTH_SHORT);
	}

	public static void toastShowLong(String msg) {
		toastShow(msg, Toast.LENGTH_LONG);
	}

	public static String getAppVersion() {
		// An empty string means not read yet; after a failed lookup it stays empty, so the next
		// call tries again.
		if(_appVersion.equals("")) {
			try {
				PackageInfo pInfo = appContext.getPackageManager()
						.getPackageInfo(appContext.getPackageName(), 0);
				_appVersion = pInfo.versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return _appVersion;
	}

	public void clearBSAppComponent() {
		component = null;
	}

	/**
	 * Built once and then reused; after clearBSAppComponent the next call builds a new component,
	 * so its singleton services are created again.
	 */
	public BSAppComponent getComponent() {
		if(component == null) {
			component = DaggerBSAppComponent.create();
		}
		return component;
	}
}
