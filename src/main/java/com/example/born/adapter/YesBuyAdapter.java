/*
 * Lists a chapter's questions in Android's one-line row layout, each row showing its question
 * title.
 */
package com.example.born.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.example.born.common.YesBuyList;

import java.util.List;

/*
 * 章节的题目
 */
public class YesBuyAdapter extends ArrayAdapter<YesBuyList> {

	public YesBuyAdapter(Context context, List<YesBuyList> list) {
		super(context, android.R.layout.simple_list_item_1, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The base call inflates or reuses the row and fills it with toString(), and the title
		// then overwrites that text.
		TextView text = (TextView) super.getView(position, convertView, parent);
		text.setText(getItem(position).getTitle());
		return text;
	}
}
