/*
 * Shows one daily item on a screen with three text-view tabs that switch between three fragments
 * declared in the layout. The title comes from the detail object held by MyApp.myApp, which the
 * fragments also read. Each tab click paints its tab gray and the other two white. It then hides
 * all three fragments and shows one in a single transaction. The back icon closes the screen.
 */
package com.example.born.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.born.common.MyApp;
import com.example.mattrobotphone.R;

public class DailyDetailActivity extends FragmentActivity {
	public TextView record;
	public TextView media;
	public TextView way;
	/**
	 * Index 0 is the record fragment, 1 the media fragment and 2 the way fragment; the click
	 * handlers choose a fragment by these indices.
	 */
	private Fragment[] mFragments;
	/**
	 * Holds only the latest transaction; every tab click replaces it with a new one that is
	 * committed at once.
	 */
	private FragmentTransaction fragmentTransaction;
	private FragmentManager fragmentManager;
	ImageView imgBack;
	public TextView title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_born_detail);
		record = (TextView) findViewById(R.id.record);
		media = (TextView) findViewById(R.id.media);
		way = (TextView) findViewById(R.id.way);
		imgBack = (ImageView) findViewById(R.id.iv_back);
		title = (TextView) findViewById(R.id.information_tv_title);
		title.setText(MyApp.myApp.getBabyDailyDetail().getTitle());

		// 初始化三个Fragment
		mFragments = new Fragment[3];
		fragmentManager = getSupportFragmentManager();
		// The fragments come from the inflated layout by id, so they exist only after
		// setContentView and are never created here.
		mFragments[0] = fragmentManager.findFragmentById(R.id.fragment_record);
		mFragments[1] = fragmentManager.findFragmentById(R.id.fragment_media);
		mFragments[2] = fragmentManager.findFragmentById(R.id.fragment_way);
		// Gray marks the selected tab; the record tab starts selected, matching the fragment shown
		// below.
		record.setBackgroundColor(Color.GRAY);
		media.setBackgroundColor(Color.WHITE);
		way.setBackgroundColor(Color.WHITE);
		// 设置默认选中第一个
		fragmentTransaction = fragmentManager.beginTransaction()
				.hide(mFragments[0]).hide(mFragments[1]).hide(mFragments[2]);
		// Hiding all three before showing one leaves exactly one visible, whichever was visible
		// before; each handler repeats this with its own index.
		fragmentTransaction.show(mFragments[0]).commit();
		record.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				record.setBackgroundColor(Color.GRAY);
				media.setBackgroundColor(Color.WHITE);
				way.setBackgroundColor(Color.WHITE);
				fragmentTransaction = fragmentManager.beginTransaction().hide(mFragments[0])
						.hide(mFragments[1]).hide(mFragments[2]);
				fragmentTransaction.show(mFragments[0]).commit();
			}
		});

		// Selects index 1: the media tab turns gray and the media fragment is shown.
		media.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				record.setBackgroundColor(Color.WHITE);
				media.setBackgroundColor(Color.GRAY);
				way.setBackgroundColor(Color.WHITE);
				fragmentTransaction = fragmentManager.beginTransaction().hide(mFragments[0])
						.hide(mFragments[1]).hide(mFragments[2]);
				fragmentTransaction.show(mFragments[1]).commit();
			}
		});
		// Selects index 2: the way tab turns gray and the way fragment is shown.
		way.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				record.setBackgroundColor(Color.WHITE);
				media.setBackgroundColor(Color.WHITE);
				way.setBackgroundColor(Color.GRAY);
				fragmentTransaction = fragmentManager.beginTransaction().hide(mFragments[0])
						.hide(mFragments[1]).hide(mFragments[2]);
				fragmentTransaction.show(mFragments[2]).commit();
			}
		});

		imgBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closes this screen and returns to the previous one.
				finish();
			}
		});
	}
}
