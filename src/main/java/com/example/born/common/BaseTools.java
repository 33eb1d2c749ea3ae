/*
 * Reads screen size through an activity's resources.
 */
package com.example.born.common;

import android.app.Activity;

/**
 * 屏幕相关的小工具
 */
public class BaseTools {

	// 屏幕宽度（像素）
	public static int getWindowsWidth(Activity activity) {
		// Follows the current orientation.
		return activity.getResources().getDisplayMetrics().widthPixels;
	}
}
