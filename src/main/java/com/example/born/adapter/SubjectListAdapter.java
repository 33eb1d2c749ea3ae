/*
 * Lists exam chapters in Android's one-line row layout, each row showing its chapter's section
 * name.
 */
package com.example.born.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.example.born.common.SubjectList;

import java.util.List;

/*
 * 考试的章节
 */
public class SubjectListAdapter extends ArrayAdapter<SubjectList> {

	public SubjectListAdapter(Context context, List<SubjectList> list) {
		super(context, android.R.layout.simple_list_item_1, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast holds because the root of simple_list_item_1 is a TextView, and the next line
		// replaces the toString() text the base call wrote.
		TextView text = (TextView) super.getView(position, convertView, parent);
		text.setText(getItem(position).getSection());
		return text;
	}
}
