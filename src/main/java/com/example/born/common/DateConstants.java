/*
 * Builds the day entries for one month, one NewsClassify per day, with IDs from 0 and titles from
 * 1日.
 */
package com.example.born.common;

import java.util.ArrayList;
import java.util.Calendar;

public class DateConstants {
	/**
	 * mouth is 1-based, 1 being the first month; any value outside 1 to 12, such as 0 or 13,
	 * matches no branch and yields an empty list.
	 */
	public static ArrayList<NewsClassify> getData(int mouth) {
		
		NewsClassify nc;
		ArrayList<NewsClassify> data = new ArrayList<NewsClassify>();
		
		// 每月天数
		if (mouth == 1 | mouth == 3 | mouth == 5 | mouth == 7 | mouth == 8 |mouth == 10 | mouth == 12) { // 31
			// Day i gets ID i and title i+1, so a 31-day month runs from ID 0 titled 1日 to ID 30
			// titled 31日.
			for(int i=0; i<31; i++) {
				nc = new NewsClassify();
				nc.setId(i);
				nc.setTitle((i+1) + "日");
				data.add(nc);
			}
			
		} else if (mouth == 4 | mouth == 6 | mouth == 9 | mouth == 11) { // 30
			for(int i=0; i<30; i++) {
				nc = new NewsClassify();
				nc.setId(i);
				nc.setTitle((i+1) + "日");
				data.add(nc);
			}
			
		} else if (mouth == 2) { 
			// February takes the current year from the system calendar, not from a parameter, so
			// its length follows the year at call time.
			Calendar calendar = Calendar.getInstance();
			int year = calendar.get(Calendar.YEAR);
			// Gregorian rule: divisible by 4 and not by 100, or divisible by 400; a year divisible
			// by 100 but not by 400 gets 28 days.
			if((year%4==0)&&(year%100!=0)||(year%400==0)){// 闰年 29天
				for(int i=0; i<29; i++) {
					nc = new NewsClassify();
					nc.setId(i);
					nc.setTitle((i+1) + "日");
					data.add(nc);
				}
			} else {
				for(int i=0; i<28; i++) {
					nc = new NewsClassify();
					nc.setId(i);
					nc.setTitle((i+1) + "日");
					data.add(nc);
				}
			}
		}
		
		return data;
	}
	
	
	
}
