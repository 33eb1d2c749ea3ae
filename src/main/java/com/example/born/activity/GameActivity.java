/*
 * Month picker that lists 1 to 36 months and opens a detail screen with the chosen month as a
 * string extra. The layout, target class and extra key are package fields, so a subclass
 * constructor can replace them before onCreate reads them.
 */
package com.example.born.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.born.common.ExitApplication;
import com.example.mattrobotphone.R;

import java.util.ArrayList;
import java.util.List;

/*
 * 亲子游戏：选择月龄
 */
public class GameActivity extends Activity {
	/**
	 * Read only in onCreate and in the click listener, never at construction, which is why values
	 * set by a subclass constructor take effect.
	 */
	int layout = R.layout.activity_game;
	Class<?> detail = GameDetailActivity.class;
	String key = "num";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(layout);
		ExitApplication.getInstance().addActivity(this);
		List<String> months = new ArrayList<String>();
		for (int i = 1; i <= 36; i++) {
			months.add(i + "个月");
		}
		ListView list = (ListView) findViewById(R.id.list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, months));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(GameActivity.this, detail);
				// Position is zero-based, so the first row "1个月" sends "1" and the last row sends
				// "36".
				intent.putExtra(key, String.valueOf(position + 1));
				startActivity(intent);
			}
		});
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
