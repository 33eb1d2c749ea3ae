/*
 * Custom View that has only the XML-inflation constructor and passes its context and attributes
 * straight to View.
 */
package cn.com.veltatec.android.ui.selecctcity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 滚轮控件，监听器回调时传入
 */
public class WheelView extends View {
	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
