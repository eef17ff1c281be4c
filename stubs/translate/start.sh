#!/usr/bin/env bash
# Starts the translate stand-in (TranslateServer.java) in the background on port 8765, the port
# of the app's translate_server_url setting, unless it already answers; waits until it listens.
cd "$(dirname "$0")"
port=8765
answers() { (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null; }
if ! answers; then
    nohup java TranslateServer.java "$port" > /tmp/translate-stand-in.log 2>&1 &
    for _ in $(seq 1 60); do
        answers && break
        sleep 0.5
    done
fi
answers || { echo "translate stand-in did not start: see /tmp/translate-stand-in.log" >&2; exit 1; }
