/*
 * Builds a ProgressDialog that shows the given message and cannot be cancelled; the caller decides
 * when to show and dismiss it.
 */
package cn.com.veltatec.android.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class DialogUtils {

	/** 带提示文字的等待框，由调用者show和dismiss */
	public static ProgressDialog getCustomProgressDialog(Context context, String message) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		dialog.setCancelable(false);
		return dialog;
	}
}
