// Stand-in for ShareSDK's cn.sharesdk.onekeyshare.OnekeyShare: hands title, text, link and image to Android's share chooser.
package cn.sharesdk.onekeyshare;

import java.io.File;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class OnekeyShare {
	private String title, text = "", url, imagePath;

	public void disableSSOWhenAuthorize() {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setComment(String comment) {
	}

	public void setSite(String site) {
	}

	public void setSiteUrl(String siteUrl) {
	}

	/**
	 * Opens Android's chooser, not ShareSDK's platform grid; the title URL, comment and site are
	 * dropped.
	 */
	public void show(Context context) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.putExtra(Intent.EXTRA_SUBJECT, title);
		send.putExtra(Intent.EXTRA_TEXT, url == null || text.contains(url) ? text : text + "\n" + url);
		if (imagePath != null) {
			send.setType("image/*");
			send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
		} else {
			send.setType("text/plain");
		}
		context.startActivity(Intent.createChooser(send, title));
	}
}
