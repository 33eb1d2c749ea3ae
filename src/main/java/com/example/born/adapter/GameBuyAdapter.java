/*
 * Shows GameBuy items as single-line text rows, using each item's title.
 */
package com.example.born.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.example.born.common.GameBuy;

import java.util.List;

/*
 * 游戏或食谱的列表
 */
public class GameBuyAdapter extends ArrayAdapter<GameBuy> {

	public GameBuyAdapter(Context context, List<GameBuy> list) {
		super(context, android.R.layout.simple_list_item_1, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// simple_list_item_1's root is a TextView, so the cast holds. The default text from the
		// item's toString is then replaced by getTitle.
		TextView text = (TextView) super.getView(position, convertView, parent);
		text.setText(getItem(position).getTitle());
		return text;
	}
}
