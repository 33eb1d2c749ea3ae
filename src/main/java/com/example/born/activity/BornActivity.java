/*
 * Hub screen that shows the text from MyApp.myApp.getBbinfo() in the age view and opens one of six
 * screens from its image tiles. onCreate registers the activity with ExitApplication, then binds
 * views before attaching listeners, because the listeners are set on the fields that initView
 * fills. Five tiles start their screen with request code 1, so when any of them returns,
 * onActivityResult reloads the age text from MyApp. The expert tile uses startActivity, so
 * returning from it does not refresh the text.
 */
package com.example.born.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.born.common.ExitApplication;
import com.example.born.common.MyApp;
import com.example.mattrobotphone.R;

import java.util.Timer;
import java.util.TimerTask;

public class BornActivity extends Activity {
	
	ImageView imgBack;
	ImageView imgLife;
	ImageView imgGrow;
	ImageView imgTask;
	ImageView imgMessage;
	ImageView imgTomorrow;
	ImageView imgInfo;
	public TextView age;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_born);	
		ExitApplication.getInstance().addActivity(this);
		initView();
		setListener();
		
	}

	private void initView() {
		
		imgBack = (ImageView) findViewById(R.id.iv_back);
		imgLife = (ImageView) findViewById(R.id.life);
		imgGrow = (ImageView) findViewById(R.id.grow);
		imgTask = (ImageView) findViewById(R.id.task);
		imgMessage = (ImageView) findViewById(R.id.message);
		imgTomorrow = (ImageView) findViewById(R.id.tomorrow);
		imgInfo = (ImageView) findViewById(R.id.babyinfo);
		age = (TextView) findViewById(R.id.age);
		// With no stored info the screen still finishes setting up and its listeners are attached.
		// A toast asks the user to log in again, and the app is exited one second later.
		if (MyApp.myApp.getBbinfo()!=null) {
			age.setText(MyApp.myApp.getBbinfo());
		}
		else {
			Toast.makeText(getApplicationContext(), "内存不足，请重新登录", Toast.LENGTH_SHORT).show();
			// The task runs once, on the Timer's background thread, 1000 ms after it is scheduled.
			TimerTask task = new TimerTask() {  
	            public void run() {  
	            	ExitApplication.getInstance().exit();
	            }  
	        };  
	        Timer timer = new Timer();  
	        timer.schedule(task, 1000);
		}
		
	}
	
	private void setListener() {
		
		imgBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		imgLife.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent= new Intent(BornActivity.this, LifeActivity.class); 
				startActivityForResult(intent, 1); 
			}
		});
		
		imgGrow.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BornActivity.this, BabyDailyActivity.class);
				startActivityForResult(intent, 1); 
				
			}
		});
		
		imgTask.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent= new Intent(BornActivity.this, ShareActivity.class); 
				startActivityForResult(intent, 1);
			}
		});
		
		imgMessage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BornActivity.this, ExpertActivity.class);
				startActivity(intent);
			}
		});
		
		imgTomorrow.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent= new Intent(BornActivity.this, BabyTomorrowActivity.class);
				startActivityForResult(intent, 1); 
			}
		});
		
		imgInfo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent= new Intent(BornActivity.this, ChooseBabyActivity.class); 
				startActivityForResult(intent, 1);		
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode and data are ignored. Any return for request code 1, even a cancelled one,
		// rereads the text from MyApp, so changes made on the child screen show up here.
		switch (requestCode) {
		case 1:
			age.setText(MyApp.myApp.getBbinfo());
			break;

		default:
			break;
		}
	}

}
