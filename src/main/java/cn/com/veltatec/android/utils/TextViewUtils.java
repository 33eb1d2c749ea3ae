package cn.com.veltatec.android.utils;

import android.widget.TextView;

/**
 * 设置TextView相关控件数据及其监听
 * 
 */
public class TextViewUtils {
	
	/**
	 * 设置控件文字
	 * @param textView
	 * @param data
	 */
	public static void setText(TextView textView,String data){
		// A null view or null data leaves the text unchanged, but an empty string still clears it.
		if(textView != null && data !=null){
			textView.setText(data);
		}
	}

}
