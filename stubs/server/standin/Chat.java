// Stand-in for the app's own server: the chat accounts it keeps on the chat server (prosody, stubs/xmpp) for users and experts.
package standin;

import java.util.ArrayList;
import java.util.List;
import org.jivesoftware.smack.AccountManager;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.json.JSONArray;
import org.json.JSONException;

class Chat {
	static final String PASSWORD = "YOUR_XMPP_PASSWORD";

	// Experts' accounts are made in the background, as the chat server may start after this one.
	static void init() throws JSONException {
		Accounts.onRegister = Chat::account;
		JSONArray a = Catalogue.data.getJSONArray("experts");
		List<String> ids = new ArrayList<>();
		for (int i = 0; i < a.length(); i++)
			ids.add(a.getJSONObject(i).getString("chatid"));
		Thread t = new Thread(() -> {
			for (String id : ids)
				for (int i = 0; i < 120 && !account(id); i++)
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						return;
					}
		}, "chat-accounts");
		t.setDaemon(true);
		t.start();
	}

	// In-band registration; an existing account (conflict) is fine. False otherwise, e.g. when the chat server didn't
	// answer (Smack reports that with an XMPPError too).
	static boolean account(String user) {
		ConnectionConfiguration config = new ConnectionConfiguration("xmpp.consult.example", 5222);
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		XMPPConnection c = new XMPPConnection(config);
		try {
			c.connect();
			new AccountManager(c).createAccount(user, PASSWORD);
			return true;
		} catch (XMPPException e) {
			return e.getXMPPError() != null && "conflict".equals(e.getXMPPError().getCondition());
		} finally {
			c.disconnect();
		}
	}
}
