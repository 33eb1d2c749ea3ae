/*
 * Guest home screen. The tool, test, game and cook buttons open their activities, while person,
 * born, share and expert only show a dialog saying guests cannot use the feature and should
 * register. Unlike ErweimaActivity and ExpertActivity, it does not register with ExitApplication,
 * and the back key ends the whole process.
 */
package com.example.born.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.example.expert.chat.NoteDao;
import com.example.mattrobotphone.R;
import com.lidroid.xutils.HttpUtils;

/*
 * 游客登陆
 */
public class FreeActivity extends Activity {
	Button born, tool, test, game, cook, share, expert;
	RelativeLayout person;
	HttpUtils http;
	NoteDao mNoteDao;
	int i = 0;
	String str = "";
	int chatnum = 0;
	int maxsize = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must precede setContentView, because window features cannot be requested after content
		// is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_free);
		// initView must run first: setListener dereferences the views it fills, so the reverse
		// order throws NullPointerException.
		initView();
		setListener();
	}

	private void initView() {
		person = (RelativeLayout) findViewById(R.id.person);
		born = (Button) findViewById(R.id.born);
		tool = (Button) findViewById(R.id.tool);
		test = (Button) findViewById(R.id.test);
		game = (Button) findViewById(R.id.game);
		cook = (Button) findViewById(R.id.cook);
		share = (Button) findViewById(R.id.share);
		expert = (Button) findViewById(R.id.expert);
	}

	private void setListener() {
		person.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The OK handler is empty; pressing it just closes the dialog, and the user is not
				// taken anywhere.
				new AlertDialog.Builder(FreeActivity.this)
						.setTitle("抱歉")
						.setMessage("游客登录无法使用该功能，请在注册后使用")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).show();
			}
		});
		// Same guest-only dialog as for person; the text and the empty handler are repeated for
		// each locked button.
		born.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				new AlertDialog.Builder(FreeActivity.this)
						.setTitle("抱歉")
						.setMessage("游客登录无法使用该功能，请在注册后使用")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).show();
			}
		});
		tool.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Opens ToolActivity with no extras; this screen stays on the back stack beneath
				// it.
				Intent intent = new Intent(FreeActivity.this,
						ToolActivity.class);
				startActivity(intent);
			}
		});
		// The test, game and cook buttons follow the tool pattern: a plain Intent with no extras.
		test.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(FreeActivity.this, TestActivity.class);
				startActivity(intent);
			}
		});
		game.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(FreeActivity.this, GameActivity.class);
				startActivity(intent);
			}
		});
		cook.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(FreeActivity.this, CookActivity.class);
				startActivity(intent);
			}
		});
		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				new AlertDialog.Builder(FreeActivity.this)
						.setTitle("抱歉")
						.setMessage("游客登录无法使用该功能，请在注册后使用")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).show();
			}
		});
		expert.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				new AlertDialog.Builder(FreeActivity.this)
						.setTitle("抱歉")
						.setMessage("游客登录无法使用该功能，请在注册后使用")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								}).show();
			}
		});
	}

	/**
	 * Back calls System.exit(0), which ends the process at once instead of finishing the activity,
	 * so no activity under it is shown and onDestroy is not reached. Every other key returns false
	 * without calling super, so this activity consumes none of them.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			System.exit(0);
		}
		return false;
	}
}
