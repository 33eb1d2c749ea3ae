/*
 * Supplies twelve month entries as NewsClassify items, each with a zero-based month as its ID and
 * the month number followed by 月 as its title.
 */
package com.example.born.common;

import java.util.ArrayList;

public class Constants {

	
	/**
	 * Builds a new list on each call, so callers may change it without affecting later calls. ID
	 * is month minus one, e.g. ID 4 has title 5月, so passing an ID to DateConstants.getData needs
	 * one added.
	 */
	public static ArrayList<NewsClassify> getData() {
		
		NewsClassify nc;
		ArrayList<NewsClassify> data = new ArrayList<NewsClassify>();
		nc = new NewsClassify();
		nc.setId(0);
		nc.setTitle("1月");
		data.add(nc);
		
		nc = new NewsClassify();
		nc.setId(1);
		nc.setTitle("2月");
		data.add(nc);
		nc = new NewsClassify();
		nc.setId(2);
		nc.setTitle("3月");
		data.add(nc);
		
		nc = new NewsClassify();
		nc.setId(3);
		nc.setTitle("4月");
		data.add(nc);
		
		nc = new NewsClassify();
		nc.setId(4);
		nc.setTitle("5月");
		data.add(nc);
		
		nc = new NewsClassify();
		nc.setId(5);
		nc.setTitle("6月");
		data.add(nc);
		
		nc = new NewsClassify();
		nc.setId(6);
		nc.setTitle("7月");
		data.add(nc);
		
		nc = new NewsClassify();
		nc.setId(7);
		nc.setTitle("8月");
		data.add(nc);
		
		nc = new NewsClassify();
		nc.setId(8);
		nc.setTitle("9月");
		data.add(nc);
		
		nc = new NewsClassify();
		nc.setId(9);
		nc.setTitle("10月");
		data.add(nc);
		
		nc = new NewsClassify();
		nc.setId(10);
		nc.setTitle("11月");
		data.add(nc);
		
		nc = new NewsClassify();
		nc.setId(11);
		nc.setTitle("12月");
		data.add(nc);
		
		return data;
	}
	
	
	
}
