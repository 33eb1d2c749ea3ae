// Stand-in for xUtils 2's BitmapUtils: loads an image from a URL or file path on a worker thread and sets it on the ImageView.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

public class BitmapUtils {
	public BitmapUtils(Context context) {
	}

	public void display(final ImageView view, final String uri) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			public void run() {
				final Bitmap bmp;
				try {
					if (uri.startsWith("http://") || uri.startsWith("https://")) {
						byte[] data = EntityUtils.toByteArray(new HttpUtils().getHttpClient().execute(new HttpGet(uri)).getEntity());
						bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
					} else {
						bmp = BitmapFactory.decodeFile(uri);
					}
				} catch (Exception e) {
					android.util.Log.e("BitmapUtils", uri, e);
					return;
				}
				if (bmp != null) {
					main.post(new Runnable() {
						public void run() {
							view.setImageBitmap(bmp);
						}
					});
				}
			}
		}).start();
	}
}
