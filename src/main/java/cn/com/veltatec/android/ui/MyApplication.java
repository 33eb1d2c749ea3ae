/*
 * An Application subclass whose onCreate only runs the default startup.
 */
package cn.com.veltatec.android.ui;

import android.app.Application;

public class MyApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
	}
}
