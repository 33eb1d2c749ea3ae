/*
 * Process-wide registry of activities: addActivity appends one, and exit posts a single
 * main-thread task that finishes every registered activity and empties the list.
 */
package com.example.born.common;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的Activity，退出时全部关闭
 */
public class ExitApplication {

	private static final ExitApplication instance = new ExitApplication();
	/**
	 * Guarded by the instance lock, which addActivity and the posted task both take; duplicates
	 * are kept.
	 */
	private final List<Activity> activityList = new ArrayList<Activity>();

	public static ExitApplication getInstance() {
		return instance;
	}

	public synchronized void addActivity(Activity activity) {
		activityList.add(activity);
	}

	// 也会从Timer线程调用，所以在主线程关闭
	public void exit() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				synchronized (ExitApplication.this) {
					for (Activity activity : activityList) {
						activity.finish();
					}
					activityList.clear();
				}
			}
		});
	}
}
