/*
 * Gallery adapter that turns a list of drawable resource ids into fixed-size image views.
 */
package com.example.born.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.List;

/*
 * 教具画廊的图片
 */
public class ImgAdapter extends BaseAdapter {
	private Context context;
	private List<Integer> imgList;

	public ImgAdapter(Context context, List<Integer> imgList) {
		this.context = context;
		this.imgList = imgList;
	}

	@Override
	public int getCount() {
		return imgList.size();
	}

	@Override
	public Object getItem(int position) {
		return imgList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses the offered view when there is one; otherwise it builds a bare ImageView, since
		// no layout is inflated.
		ImageView image = convertView == null ? new ImageView(context) : (ImageView) convertView;
		image.setImageResource(imgList.get(position));
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// Every cell is 160 by 120 pixels, and FIT_CENTER scales the image to fit inside while
		// keeping its aspect ratio.
		image.setLayoutParams(new Gallery.LayoutParams(160, 120));
		return image;
	}
}
