/*
 * Builds the list of category entries from whichever detail lists the shared MyApp instance
 * currently holds. Each non-null list adds one entry, in a fixed order, with a fixed ID from 0 to
 * 6; a null list is skipped.
 */
package com.example.born.common;

import java.util.ArrayList;

public class Constant {
	
	/**
	 * MyApp.myApp must be set before this runs, because every check dereferences it. IDs are not
	 * renumbered when a category is skipped: if only the attention list is null, the result holds
	 * IDs 0, 2, 3, 4, 5, 6, so position 1 carries ID 2.
	 */
	public static ArrayList<NewsClassify> getData() {
		NewsClassify nc;
		ArrayList<NewsClassify> newsClassify = new ArrayList<NewsClassify>();
		if ( MyApp.myApp.getHealthDetailList() != null ) { // 健康
			nc = new NewsClassify();
			nc.setId(0);
			nc.setTitle("健康");
			newsClassify.add(nc);
		}
		if ( MyApp.myApp.getAttentionDetailList() != null ) { // 注意力
			nc = new NewsClassify();
			nc.setId(1);
			nc.setTitle("注意力");
			newsClassify.add(nc);
		}
		if ( MyApp.myApp.getFeedDetailList() != null ) {// 喂养
			nc = new NewsClassify();
			nc.setId(2);
			nc.setTitle("喂养");
			newsClassify.add(nc);
		}
		if ( MyApp.myApp.getEmotionDetailList() != null ) { // 情绪反应
			nc = new NewsClassify();
			nc.setId(3);
			nc.setTitle("情绪反应");
			newsClassify.add(nc);
		}
		if ( MyApp.myApp.getActionDetailList() != null ) { // 动作反应
			nc = new NewsClassify();
			nc.setId(4);
			nc.setTitle("动作反应");
			newsClassify.add(nc);
		}
		if ( MyApp.myApp.getWithDetailList() != null ) { // 互动状况
			nc = new NewsClassify();
			nc.setId(5);
			nc.setTitle("互动状况");
			newsClassify.add(nc);
		}
		if ( MyApp.myApp.getAllDetailList() != null ) { // 综合
			nc = new NewsClassify();
			nc.setId(6);
			nc.setTitle("综合");
			newsClassify.add(nc);
		}
		
		return newsClassify;
	}
}
