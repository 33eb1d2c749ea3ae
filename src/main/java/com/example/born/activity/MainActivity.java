/*
 * Home screen after login whose buttons each open one feature screen. setListener maps thirteen
 * view ids to activity classes through open, and no extras are passed.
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
 * 登录后的首页
 */
public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		ExitApplication.getInstance().addActivity(this);
		setListener();
	}

	private void setListener() {
		open(R.id.person, PersonInfoActivity.class);
		open(R.id.btn2, PersonMoneyActivity.class);
		open(R.id.btn3, PersonEarnActivity.class);
		open(R.id.tool, ToolActivity.class);
		open(R.id.test, TestActivity.class);
		open(R.id.game, GameActivity.class);
		open(R.id.cook, CookActivity.class);
		open(R.id.born, BornActivity.class);
		open(R.id.share, ShareActivity.class);
		open(R.id.babyinfo, ChooseBabyActivity.class);
		open(R.id.btn_add, AddServantListActivity.class);
		open(R.id.btn1, EvaluationActivity.class);
		open(R.id.expert, ExpertActivity.class);
	}

	// 点击id为id的按钮打开cls
	private void open(int id, final Class<?> cls) {
		// cls is final so the anonymous listener can capture it, and each tap starts a new
		// instance. Every id must exist in activity_main, or findViewById returns null and this
		// call throws.
		findViewById(id).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, cls));
			}
		});
	}
}
