package com.example.expert.chat;

/**
 * 笔记表定义
 * 
 */
public interface NoteTable {
	/** 表名 */
	public static final String TABLE_NAME = "note";

	/** ID 字段，不重复 */
	public static final String ID = "_id";

	/** 标题字段 */
	public static final String TITLE = "title";

	/** 内容字段 */
	public static final String CONTENT = "content";

	/** 收发标识*/
	public static final String TOFROM = "tofrom";

	/** 创建日期字段 */
	public static final String DATE = "date";

	/** 和XX对话 */
	public static final String NAME = "name";
	
	/**
	 * 删除表字符串
	 */
	public static final String SQL_TABLE_DROP = String.format("DROP TABLE IF EXISTS %s;", NoteTable.TABLE_NAME);
	

	/**
	 * 创建表字符串
	 */
	public static final String SQL_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + NoteTable.TABLE_NAME + "(" + NoteTable.ID + " INTEGER PRIMARY KEY," + NoteTable.TITLE
			+ " TEXT," + NoteTable.CONTENT + " TEXT," + NoteTable.DATE + " INTEGER," + NoteTable.TOFROM + " TEXT," + NoteTable.NAME + " TEXT"+ ");";
}
