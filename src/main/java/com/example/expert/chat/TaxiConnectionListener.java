/*
 * Handles connection events but acts only when the connection closes on an error: it logs, drops
 * the shared connection and marks the app logged out, so the next XmppTool.getConnection call
 * builds a new connection.
 */
package com.example.expert.chat;

import android.util.Log;

import com.example.born.common.MyApp;

import org.jivesoftware.smack.ConnectionListener;

/**
 * 连接断开后，下次进入专家页时重新连接并登录
 */
public class TaxiConnectionListener implements ConnectionListener {
	@Override
	public void connectionClosed() {
	}

	@Override
	public void connectionClosedOnError(Exception e) {
		Log.e("TaxiConnectionListener", "连接断开", e);
		XmppTool.closeConnection();
		MyApp.myApp.setLogin(false);
	}

	@Override
	public void reconnectingIn(int seconds) {
	}

	@Override
	public void reconnectionSuccessful() {
	}

	@Override
	public void reconnectionFailed(Exception e) {
	}
}
