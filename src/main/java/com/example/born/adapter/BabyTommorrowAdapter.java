/*
 * Reuses BabyDailyAdapter unchanged, so its status label appears only for entries whose status is
 * non-null.
 */
package com.example.born.adapter;

import android.content.Context;

import com.example.born.common.BabyDaily;

import java.util.List;

/**
 * 明日预告列表（没有完成状态）
 */
public class BabyTommorrowAdapter extends BabyDailyAdapter {

	public BabyTommorrowAdapter(Context context, List<BabyDaily> list) {
		super(context, list);
	}
}
