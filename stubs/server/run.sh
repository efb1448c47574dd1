#!/usr/bin/env bash
# Runs the command it is given with the music API stand-in up on port 443, then stops the server.
cd "$(dirname "$0")/../.."
mkdir -p stubs/server/work
java stubs/server/MusicApiServer.java > stubs/server/work/server.log 2>&1 &
server=$!
trap 'kill $server 2>/dev/null' EXIT
until grep -q listening stubs/server/work/server.log; do
  kill -0 $server 2>/dev/null || { cat stubs/server/work/server.log; exit 1; }
  sleep 1
done
"$@"
