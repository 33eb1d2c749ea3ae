package cn.com.veltatec.android.roadbook;

import java.util.Date;

/**
 * 
 * 标记（gpx）点
 * 
 **/
public final class RoadBookDto {
	/* 纬度 */
	public Double latitude;
	/* 经度 */
	public Double longitude;
	/* 时间（可为NULL） */
	public Date time;
}
