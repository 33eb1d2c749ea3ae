/*
 * Shows a QR code built from the string in the launching intent's "er" extra, saves that image as
 * a JPEG at a fixed path on external storage, and wires a share button. onCreate must write the
 * file before showShare runs. showShare hands the share UI that same path as its image, and reuses
 * the intent string as the title link, the text suffix, the URL and the site URL.
 */
package com.example.born.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.example.born.common.ExitApplication;
import com.example.mattrobotphone.R;
import com.google.zxing.WriterException;
import com.zxing.encoding.EncodingHandler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ErweimaActivity extends Activity {
	ImageView erweima;
	Button sharebutton;
	/**
	 * Holds the "er" extra after onCreate; getStringExtra gives null when the extra is absent.
	 */
	String qrContent = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android rejects window feature requests once
		// content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);	
		setContentView(R.layout.activity_erweima);
		ExitApplication.getInstance().addActivity(this);
		
		qrContent = getIntent().getStringExtra("er");
		erweima = (ImageView) findViewById(R.id.erweima);
		sharebutton = (Button)findViewById(R.id.sharebutton);
        try {
            // A WriterException here skips the display, the saving and the first listener, and
            // goes straight to the outer catch.
            Bitmap qrCodeBitmap = EncodingHandler.createQRCode(qrContent, 300);
            erweima.setImageBitmap(qrCodeBitmap);

            String state = Environment.getExternalStorageState();
    		// Any state other than MEDIA_MOUNTED, including a read-only mount, takes the toast
    		// branch and saves nothing.
    		if(!state.equals(Environment.MEDIA_MOUNTED)) {
    			Toast.makeText(this, "存储卡不可用，二维码未保存", Toast.LENGTH_SHORT).show();
    		} else {
    			String filename = "sqcore.jpg";
    			File dir = new File("/sdcard/mattImage/");
    			dir.mkdirs();
    			// Must match the path showShare passes to setImagePath; each run overwrites the
    			// same file.
    			String path = "/sdcard/mattImage/" + filename;
    			try {
    				FileOutputStream out = new FileOutputStream(path);
    				// JPEG quality 80 on the 0–100 scale.
    				qrCodeBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
    				Toast.makeText(this, "二维码已保存至" + path, Toast.LENGTH_LONG).show();
    				try {
    					out.flush();
    					out.close();
    				} catch (IOException e) {
    					e.printStackTrace();
    				}
    			} catch (FileNotFoundException e) {
    				e.printStackTrace();
    				Toast.makeText(this, "二维码保存失败", Toast.LENGTH_SHORT).show();
    			}
    		}
    		sharebutton.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				showShare();				
    			}
    		});
        } catch (WriterException e) {
            e.printStackTrace();
        }
        
		// Replaces the listener set inside the try, so the button opens the share UI even after a
		// WriterException.
		sharebutton = (Button)findViewById(R.id.sharebutton);
		sharebutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showShare();				
			}
		});
	}
    private void showShare() {
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		//关闭sso授权
		oks.disableSSOWhenAuthorize();
		// title标题
		oks.setTitle("麦麦育儿机器人");
		// titleUrl是标题的网络链接
		oks.setTitleUrl(qrContent);
		// text是分享文本
		oks.setText("我在使用麦麦育儿机器人，你也快来试试吧！一起展开快乐的育婴之旅吧！\n" + qrContent);
		// imagePath是图片的本地路径
		oks.setImagePath("/sdcard/mattImage/sqcore.jpg");
		oks.setUrl(qrContent);
		// comment是我对这条分享的评论
		oks.setComment("测试评论文本");
		// site是分享此内容的网站名称
		oks.setSite(getString(com.ixnemex.android.R.string.app_name));
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl(qrContent);

		// 启动分享GUI
		oks.show(this);
    }

}
