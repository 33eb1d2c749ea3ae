/*
 * List adapter for experts. Each listview_servant row gets the expert's name, about text and
 * picture, with the picture loaded by xUtils BitmapUtils from the pic string.
 */
package com.example.born.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.born.common.ExpertList;
import com.example.mattrobotphone.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

/**
 * 专家列表：头像、姓名、简介
 */
public class ExpertListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<ExpertList> list;
	private BitmapUtils bitmapUtils;

	public ExpertListAdapter(Context context, List<ExpertList> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
		// One BitmapUtils per adapter, shared by all rows, so every image load goes through one
		// instance.
		this.bitmapUtils = new BitmapUtils(context);
	}

	@Override
	public int getCount() {
		// The list must be non-null; its size is the row count.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_servant, parent, false);
		}
		ExpertList expert = list.get(position);
		((TextView) convertView.findViewById(R.id.name)).setText(expert.getName());
		((TextView) convertView.findViewById(R.id.content)).setText(expert.getAbout());
		// Called on every bind, recycled rows included, so each image view is pointed at the
		// current expert's pic and not at the one it showed before.
		bitmapUtils.display((ImageView) convertView.findViewById(R.id.pic), expert.getPic());
		return convertView;
	}
}
