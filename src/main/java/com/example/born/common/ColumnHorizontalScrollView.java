/*
 * Horizontal scroll strip that toggles two shade views: setParam stores the content, the shades
 * and the screen width, then shade() runs again after every layout pass and scroll change.
 */
package com.example.born.common;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * 栏目横向滚动条：左右还有栏目时显示两侧的阴影
 */
public class ColumnHorizontalScrollView extends HorizontalScrollView {
	private View content, leftShade, rightShade;
	private int screenWidth;

	public ColumnHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setParam(Activity activity, int screenWidth, View content, View leftShade, View rightShade,
			View leftImage, View column) {
		this.screenWidth = screenWidth;
		this.content = content;
		this.leftShade = leftShade;
		this.rightShade = rightShade;
		shade();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		shade();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		shade();
	}

	private void shade() {
		// Layout can run before setParam stores the views, so shade() waits until then.
		if (content == null)
			return;
		leftShade.setVisibility(getScrollX() > 0 ? VISIBLE : GONE);
		// Content 1200 px wide at scroll 300 on a 720 px screen leaves 900 > 720, so the right
		// shade shows; at scroll 480 the result is 720, so it hides.
		rightShade.setVisibility(content.getWidth() - getScrollX() > screenWidth ? VISIBLE : GONE);
	}
}
