/*
 * Declares a callback that receives an image view with its bitmap.
 */
package cn.com.veltatec.android.photo;

import android.graphics.Bitmap;
import android.widget.ImageView;

public interface ImgCallBack {

	void resultImgCall(ImageView imgView, Bitmap bitmap);
}
