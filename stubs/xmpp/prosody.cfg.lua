-- Prosody config of the local chat server (stand-in for the product's XMPP server); started by xmpp.sh
local data = os.getenv("XMPP_DATA") or "target/xmpp";
run_as_root = true
data_path = data
pidfile = data.."/prosody.pid"
log = { info = data.."/prosody.log" }
certificates = data.."/certs"
plugin_paths = { prosody.config_file:match("^(.*)/") or "." }
interfaces = { os.getenv("XMPP_HOST") or "127.0.0.1" }
c2s_ports = { 5222 }
c2s_direct_tls_ports = {}
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
authentication = "internal_plain"
allow_registration = true
modules_enabled = { "roster", "saslauth", "disco", "register", "ping", "offline_fetch" }
modules_disabled = { "s2s", "s2s_auth_certs" }

VirtualHost "xmpp.consult.example"
