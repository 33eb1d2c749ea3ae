/*
 * Keeps one lazily built chat connection in a static field: getConnection creates and connects it
 * on the first call, and closeConnection disconnects and clears it so the next call starts over.
 */
package com.example.expert.chat;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;

/**
 * 聊天服务器的连接（整个应用一个）
 */
public class XmppTool {
	private static XMPPConnection con;

	// 登录时不发出上线状态，离线消息取完后才上线；不在聊天页时收到的消息由TaxiChatManagerListener保存
	public static synchronized XMPPConnection getConnection() {
		if (con == null) {
			ConnectionConfiguration config = new ConnectionConfiguration("xmpp.consult.example", 5222);
			config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
			config.setSendPresence(false);
			config.setReconnectionAllowed(false);
			con = new XMPPConnection(config);
			con.getChatManager().addChatListener(new TaxiChatManagerListener());
			try {
				// A failed connect is only printed; the unconnected object stays cached and is
				// returned until closeConnection runs.
				con.connect();
			} catch (XMPPException e) {
				e.printStackTrace();
			}
		}
		return con;
	}

	public static synchronized void closeConnection() {
		if (con != null) {
			con.disconnect();
			con = null;
		}
	}
}
