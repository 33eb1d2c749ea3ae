/*
 * List adapter for recommended users. Each row shows the phone number and the registration time
 * prefixed with 注册时间:.
 */
package com.example.born.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.born.common.FriendList;
import com.example.mattrobotphone.R;

import java.util.List;

/**
 * 我推荐的用户列表
 */
public class FriendAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<FriendList> list;

	public FriendAdapter(Context context, List<FriendList> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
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
			// Inflated only when no recycled view is offered. Both text views are set on every
			// bind, so reused rows never keep old values.
			convertView = inflater.inflate(R.layout.listview_friend, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tvphone)).setText(list.get(position).getPhone());
		((TextView) convertView.findViewById(R.id.time)).setText("注册时间:" + list.get(position).getTime());
		return convertView;
	}
}
