package cn.com.veltatec.android.utils;

import android.widget.TextView;

/**
 * 设置TextView相关控件数据及其监听
 * 
 */
public class TextViewUtils {
	
	/**
	 * 设置控件文字
	 * @param et
	 * @param data
	 */
	public static void setText(TextView et,String data){
		// A null view or null data leaves the text unchanged, but an empty string still clears it.
		if(et != null && data !=null){
			et.setText(data);
		}
	}

}
