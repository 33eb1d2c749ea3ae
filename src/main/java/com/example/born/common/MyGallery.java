/*
 * Gallery subclass that only forwards the layout-inflation constructor, so it behaves exactly as a
 * Gallery.
 */
package com.example.born.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/*
 * 教具图片画廊
 */
public class MyGallery extends Gallery {

	public MyGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
