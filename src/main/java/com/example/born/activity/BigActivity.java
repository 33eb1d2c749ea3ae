/*
 * Shows one image full screen: the pic string extra from the launching intent is handed to xUtils
 * BitmapUtils, which loads it into the ImageView. The back icon closes the screen.
 */
package com.example.born.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;

import com.example.born.common.ExitApplication;
import com.example.mattrobotphone.R;
import com.lidroid.xutils.BitmapUtils;

public class BigActivity extends Activity {
	ImageView img,imgBack;
	BitmapUtils bitmapUtils;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_big);
		ExitApplication.getInstance().addActivity(this);
		img=(ImageView) findViewById(R.id.pic);
		imgBack=(ImageView) findViewById(R.id.iv_back);
		imgBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// A new BitmapUtils is created for each screen, with this activity as its context.
		bitmapUtils= new BitmapUtils(this);
		String pic=getIntent().getStringExtra("pic");
		bitmapUtils.display(img, pic);
	}

}
