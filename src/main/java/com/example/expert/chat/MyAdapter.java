/*
 * Builds the rows of a chat message list. getView picks one of two row layouts by whether a
 * message's from field is "IN", then fills in the user id and a formatted timestamp. It then shows
 * the message by its type: a Base64 image, a voice bubble that plays when tapped, or
 * Base64-decoded text. MediaPlay writes Base64 voice data to an .aac file on external storage and
 * plays it with a MediaPlayer that is released when playback finishes. convertStringToIcon turns
 * Base64 into a Bitmap, or null on failure.
 */
package com.example.expert.chat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Environment;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.born.activity.ConsultantActivity;
import com.example.mattrobotphone.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class MyAdapter extends BaseAdapter
{
	private LayoutInflater inflater;
	/**
	 * The caller's list is used directly, so getCount, getItem and getView all read its current
	 * contents, and positions must stay within its size.
	 */
	public List<ConsultantActivity.Msg> listMsg;
	/**
	 * These row widgets are reassigned on every getView call, so they always point at the row
	 * built last.
	 */
	LinearLayout bubble;
	TextView useridView,dateView;
	TextView msgView;
	private Context cxt;
	
	public MyAdapter(Context context,List<ConsultantActivity.Msg> listMsg)
	{
		inflater = LayoutInflater.from(context);
		this.listMsg = listMsg;
		cxt = context;
	}
	
	@Override
	public int getCount() {
		return listMsg.size();
	}

	@Override
	public Object getItem(int position) {
		return listMsg.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so an item's id changes whenever messages are inserted or
		// removed before it.
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		// Any value other than "IN" selects the other layout, and a null from throws here.
		if(listMsg.get(position).from.equals("IN"))
		{
			// convertView is not reused, so each call inflates a new row.
			view = inflater.inflate(R.layout.main_chat_send_msg, null);
		}
		else
		{
			view = inflater.inflate(R.layout.main_chat_from_msg, null);
		}
		
		 bubble = (LinearLayout)view.findViewById(R.id.so);
		useridView = (TextView)view.findViewById(R.id.formclient_row_userid);
		dateView = (TextView)view.findViewById(R.id.formclient_row_date);
		msgView = (TextView)view.findViewById(R.id.formclient_row_msg);
		
		ImageView pic = (ImageView) view.findViewById(R.id.pic);
		useridView.setText(listMsg.get(position).userid);
		// The date must be epoch milliseconds as a decimal string, because Long.parseLong throws
		// NumberFormatException on anything else.
		dateView.setText(DateFormat.format("yyyy-MM-dd HH:mm:ss", Long.parseLong(listMsg.get(position).date)));
		
		// A message with no type keeps only its user id and date, and the message text stays as
		// the layout left it.
		if(listMsg.get(position).type==null)
			return view;
		else
		{	
			if(listMsg.get(position).type.equals("image"))
			{
				// The bitmap may be null when the data cannot be decoded, and it is passed on as
				// is.
				BitmapDrawable bd = new BitmapDrawable(convertStringToIcon(listMsg.get(position).msg));
				pic.setVisibility(View.VISIBLE);
				// The bubble background is cleared so that only the picture is drawn for image
				// messages.
				bubble.setBackground(null);
				pic.setBackground(bd);
			}
			else if (listMsg.get(position).type.equals("voice")) 
			{
				if(listMsg.get(position).from.equals("IN"))
					bubble.setBackgroundResource(R.drawable.chat_voice_right);
				else
					bubble.setBackgroundResource(R.drawable.chat_voice_left);
				
				// The listener looks up listMsg with the captured position at tap time, so it
				// plays whatever message is at that index then.
				bubble.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						MediaPlay(listMsg.get(position).msg);
						Log.e("voice", listMsg.get(position).msg);
					}
				});
			}
			else
			{	
				// Text travels Base64-encoded, and the decoded bytes become a String in the
				// platform's default charset.
				msgView.setText(new String(Base64.decode(listMsg.get(position).msg.getBytes(), Base64.NO_WRAP)));
			}
			
		}
		
			return view;
	}
	
	public void MediaPlay(String msg)
	{
		String sound_ = "get_"+DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA));
		// The sound folder exists only once the user has recorded, so it is made here first, as
		// startRecording does.
		String recPath = Environment.getExternalStorageDirectory().getAbsolutePath()+"/sound/" + sound_ + ".aac";
		new File(recPath).getParentFile().mkdirs();
		try {
			byte[] data = Base64.decode(msg, Base64.DEFAULT);
			// The whole decoded clip is written before the player is given this path.
			OutputStream out = new FileOutputStream(recPath); 
			out.write(data);
			  MediaPlayer mPlayer= new MediaPlayer();
			  // 播放完即释放播放器
			  mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				  public void onCompletion(MediaPlayer mp) {
					  mp.release();
				  }
			  });
			  try {  
				  mPlayer.setDataSource(recPath);  
				  mPlayer.prepare();  
				  mPlayer.start();
	            } catch (IOException e) {  
	                    Log.e("222", "prepare() failed");  
	                    // The completion listener never runs if prepare fails, so the player is
	                    // released here.
	                    mPlayer.release();
	                    Toast.makeText(cxt, "播放失败", Toast.LENGTH_SHORT).show();
	            }  
			 out.close();
	
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(cxt, "播放失败", Toast.LENGTH_SHORT).show();
		}
	
	}
	
	/**
	 * Bad Base64 throws IllegalArgumentException, which is caught, and decodeByteArray itself
	 * returns null for bytes that are not an image, so either way the caller gets null.
	 */
	public static Bitmap convertStringToIcon(String st)
	{
		Bitmap bitmap;
		
		try {
			byte[] bitmapArray= Base64.decode(st, Base64.DEFAULT);
			bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
			return bitmap;
		} catch (Exception e) {
			return null;
		}
	}
	
	
}
