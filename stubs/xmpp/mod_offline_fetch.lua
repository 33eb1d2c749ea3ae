-- XEP-0013 Flexible Offline Message Retrieval (fetch, purge, message count) over mod_offline's archive,
-- as Smack 3.2.1's OfflineMessageManager uses it; mod_offline still flushes on available presence.
local st = require "util.stanza";
local datetime = require "util.datetime";
local xmlns = "http://jabber.org/protocol/offline";
local store = module:open_store("offline", "archive");

module:add_feature(xmlns);
module:hook("account-disco-info", function(event)
	event.reply:tag("feature", { var = xmlns }):up();
end);

module:hook("account-disco-info-node", function(event)
	if event.node ~= xmlns or event.stanza.attr.to then return; end
	local n = 0;
	for _ in store:find(event.origin.username) or function() end do n = n + 1; end
	event.exists = true;
	event.reply:tag("identity", { category = "automation", type = "message-list" }):up()
		:tag("feature", { var = xmlns }):up()
		:tag("x", { xmlns = "jabber:x:data", type = "result" })
		:tag("field", { var = "FORM_TYPE", type = "hidden" }):text_tag("value", xmlns):up()
		:tag("field", { var = "number_of_messages" }):text_tag("value", tostring(n)):up():up();
end);

module:hook("iq-get/bare/"..xmlns..":offline", function(event)
	local origin, stanza = event.origin, event.stanza;
	local q = stanza.tags[1];
	if stanza.attr.to then return; end
	if q:get_child("fetch") then
		for key, msg, when in store:find(origin.username) or function() end do
			msg:tag("delay", { xmlns = "urn:xmpp:delay", from = origin.host, stamp = datetime.datetime(when) }):up()
				:tag("offline", { xmlns = xmlns }):tag("item", { node = key }):up():up();
			origin.send(msg);
		end
	elseif q:get_child("purge") then
		store:delete(origin.username);
	else
		return;
	end
	origin.send(st.reply(stanza));
	return true;
end);
