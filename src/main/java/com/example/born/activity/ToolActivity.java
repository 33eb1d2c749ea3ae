/*
 * Teaching-tool screen with three age-band buttons. Each opens ToolDetailActivity with its band
 * "1", "2" or "3" as the "num" extra, and the back button finishes.
 */
package com.example.born.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.example.born.common.ExitApplication;
import com.example.mattrobotphone.R;

/*
 * 教具箱：三个月龄段
 */
public class ToolActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_tool);
		ExitApplication.getInstance().addActivity(this);
		open(R.id.first, "1");
		open(R.id.second, "2");
		open(R.id.third, "3");
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Binds one button to one band; num is final, so each listener keeps its own value. For
	 * example, R.id.second always sends "2".
	 */
	private void open(int id, final String num) {
		findViewById(id).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ToolActivity.this, ToolDetailActivity.class);
				intent.putExtra("num", num);
				startActivity(intent);
			}
		});
	}
}
