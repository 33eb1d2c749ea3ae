/*
 * Stores each incoming chat message as a Note. chatCreated adds a listener to every new chat. For
 * each message, that listener posts a toast of the sender to the main thread and saves the body,
 * sender, current time in milliseconds and the marker "IN" through NoteDao. The context comes from
 * MyApp.myApp when the object is built.
 */
package com.example.expert.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.example.born.common.MyApp;

import java.util.Calendar;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.packet.Message;

/*
 * 监听了收到的消息
 */
public class TaxiChatManagerListener implements ChatManagerListener {
	Context context = MyApp.myApp; //上下文环境
	NoteDao mNoteDao;//对话信息的增删改查类
	@Override
	public void chatCreated(Chat chat,boolean create) {
		// Each new chat replaces this field, and every listener reads the field, so all of them
		// save through the newest NoteDao.
		mNoteDao = new NoteDao(MyApp.myApp);
		chat.addMessageListener(new MessageListener(){
			@Override
			public void processMessage(Chat chat,final Message msg) {
				// Smack的监听线程没有Looper，提示交给主线程
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					public void run() {
						Toast.makeText(context, msg.getFrom(), Toast.LENGTH_LONG).show();
					}
				});
				Note mNote = new Note();
				   
				mNote.setContent(msg.getBody());
				 mNote.setDate(getTime());
				 mNote.setTofrom("IN");
				 mNote.setName(msg.getFrom());
				 mNoteDao.add(mNote);
				
			}
		});
	}
	/**
	 * Fields are not zero-padded, so 9:05:03 becomes "9:5:3", and one is added because Calendar
	 * counts months from zero.
	 */
	private String getDate() {//获得系统时间
		Calendar c = Calendar.getInstance();
		
		String year = String.valueOf(c.get(Calendar.YEAR));
		String month = String.valueOf(c.get(Calendar.MONTH) + 1);
		String day = String.valueOf(c.get(Calendar.DAY_OF_MONTH)); 
		String hour = String.valueOf(c.get(Calendar.HOUR_OF_DAY));
		String mins = String.valueOf(c.get(Calendar.MINUTE));
		String sec	= String.valueOf(c.get(Calendar.SECOND));
		
		StringBuffer sbBuffer = new StringBuffer();
		sbBuffer.append(year + "-" + month + "-" + day + " " +hour +":" + mins +":" + sec);
		
		return sbBuffer.toString();
	}
	/**
	 * The note's date is stored as epoch milliseconds rather than as text.
	 */
	private long getTime()	//获得当前时间的毫秒数
	{
		return System.currentTimeMillis();
	}

}
