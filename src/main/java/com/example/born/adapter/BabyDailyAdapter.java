/*
 * List adapter for daily task rows. Each row shows a title, a from-to time range and an optional
 * completion label, reusing row views the ListView hands back.
 */
package com.example.born.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.born.common.BabyDaily;
import com.example.mattrobotphone.R;

import java.util.List;

/**
 * 今日任务列表：标题、时间、完成状态
 */
public class BabyDailyAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<BabyDaily> list;

	public BabyDailyAdapter(Context context, List<BabyDaily> list) {
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView shows no rows.
		return list == null ? 0 : list.size();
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
			convertView = inflater.inflate(R.layout.listview_news, parent, false);
		}
		// For a from time of 09:00 and a to time of 10:00, the time line reads "09:00-10:00".
		BabyDaily daily = list.get(position);
		((TextView) convertView.findViewById(R.id.title)).setText(daily.getTitle());
		((TextView) convertView.findViewById(R.id.time)).setText(daily.getFrom_Time() + "-" + daily.getTo_Time());
		TextView status = (TextView) convertView.findViewById(R.id.wancheng);
		// Set on every bind because recycled rows keep the previous row's state. A null status
		// hides the label, "1" shows 已完成, and any other value, such as "0", shows 未完成.
		status.setVisibility(daily.getStatus() == null ? View.GONE : View.VISIBLE);
		status.setText("1".equals(daily.getStatus()) ? "已完成" : "未完成");
		return convertView;
	}
}
