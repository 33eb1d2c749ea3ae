/*
 * WebView subclass that only forwards the layout-inflation constructor, so it behaves exactly as a
 * WebView.
 */
package com.example.born.common;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/*
 * 教具介绍网页
 */
public class MyWebView extends WebView {

	public MyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
