/*
 * Declares a class holding one private method with an empty body.
 */
package cn.com.veltatec.android.dialog;

import android.content.Context;

/**
 * 
 * 弹出框工具类
 * 
 **/
public class dialog {
    private void showExitGameAlert(Context context){
    }
}
