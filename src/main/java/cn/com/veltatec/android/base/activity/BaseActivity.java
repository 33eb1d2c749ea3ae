/*
 * Fixes the order of screen setup in onCreate: subclasses set the content view, then values, then
 * views, then click listeners.
 */
package cn.com.veltatec.android.base.activity;

import android.app.Activity;
import android.os.Bundle;

public abstract class BaseActivity extends Activity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setMyContentView();
		initValue();
		initView();
		setViewOnClickListen();
	}

	public abstract void setMyContentView();

	public abstract void initValue();

	public abstract void initView();

	public abstract void setViewOnClickListen();
}
