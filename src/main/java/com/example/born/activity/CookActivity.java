/*
 * GameActivity's month list with its own layout, CookDetailActivity as the target and "id" as the
 * key. These are set in the constructor, after the parent's field initializers have run.
 */
package com.example.born.activity;

import com.example.mattrobotphone.R;

/*
 * 辅食食谱：选择月龄，月份以"id"传给CookDetailActivity
 */
public class CookActivity extends GameActivity {

	public CookActivity() {
		layout = R.layout.activity_cook;
		detail = CookDetailActivity.class;
		key = "id";
	}
}
