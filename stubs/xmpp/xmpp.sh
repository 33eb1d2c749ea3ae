#!/bin/bash
# Starts/stops the local chat server (Debian's prosody) with prosody.cfg.lua; data under ${XMPP_DATA:-target/xmpp}, on ${XMPP_HOST:-127.0.0.1}.
D=$(cd "$(dirname "$0")" && pwd)
mkdir -p "${XMPP_DATA:=target/xmpp}/certs" && export XMPP_DATA=$(cd "$XMPP_DATA" && pwd)
P=$XMPP_DATA/prosody.pid
up() { (exec 3<>/dev/tcp/${XMPP_HOST:-127.0.0.1}/5222) 2>/dev/null; }
case $1 in
start)
	[ -s "$P" ] && kill -0 "$(cat "$P")" 2>/dev/null && { echo "prosody already running ($(cat "$P"))"; exit 0; }
	prosody --config "$D/prosody.cfg.lua" -F </dev/null >>"$XMPP_DATA/console.log" 2>&1 &
	for i in $(seq 100); do
		up && { echo "prosody started ($!)"; exit 0; }
		kill -0 $! 2>/dev/null || break
		sleep 0.2
	done
	echo "prosody did not start, see $XMPP_DATA/*.log" >&2; kill $! 2>/dev/null; exit 1;;
stop)
	[ -s "$P" ] || { echo "prosody not running"; exit 0; }
	pid=$(cat "$P"); kill "$pid" 2>/dev/null
	for i in $(seq 50); do kill -0 "$pid" 2>/dev/null || break; sleep 0.2; done
	rm -f "$P"; echo "prosody stopped ($pid)";;
*) echo "usage: $0 start|stop" >&2; exit 2;;
esac
