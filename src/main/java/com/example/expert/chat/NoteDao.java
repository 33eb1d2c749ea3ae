/*
 * Stores and reads chat records: the constructor takes the shared database from MyDataBase, add
 * writes one Note as a row, and queryAll rebuilds every row as a Note.
 */
package com.example.expert.chat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * 聊天记录的存取
 */
public class NoteDao {
	private SQLiteDatabase db;

	public NoteDao(Context context) {
		db = MyDataBase.getInstance(context).getDB();
	}

	public void add(Note note) {
		ContentValues values = new ContentValues();
		values.put(NoteTable.TITLE, note.getTitle());
		values.put(NoteTable.CONTENT, note.getContent());
		values.put(NoteTable.DATE, note.getDate());
		values.put(NoteTable.TOFROM, note.getTofrom());
		values.put(NoteTable.NAME, note.getName());
		db.insert(NoteTable.TABLE_NAME, null, values);
	}

	// 最新的在前
	public ArrayList<Note> queryAll() {
		ArrayList<Note> list = new ArrayList<Note>();
		// Sorting by ID descending gives newest first only while IDs grow with each insert.
		Cursor c = db.query(NoteTable.TABLE_NAME, null, null, null, null, null, NoteTable.ID + " DESC");
		try {
			// An empty table skips the loop and returns an empty list, never null.
			while (c.moveToNext()) {
				Note note = new Note();
				note.setTitle(c.getString(c.getColumnIndex(NoteTable.TITLE)));
				note.setContent(c.getString(c.getColumnIndex(NoteTable.CONTENT)));
				note.setDate(c.getLong(c.getColumnIndex(NoteTable.DATE)));
				note.setTofrom(c.getString(c.getColumnIndex(NoteTable.TOFROM)));
				note.setName(c.getString(c.getColumnIndex(NoteTable.NAME)));
				list.add(note);
			}
		} finally {
			c.close();
		}
		return list;
	}
}
