#!/usr/bin/env bash
# Builds the stand-in libnative-lib.so into $1 (target/native) with the keys of keys.properties.
set -euo pipefail
here="$(cd "$(dirname "$0")" && pwd)"
out="$1"
java_home="${2:-${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}}"
key() { sed -n "s/^$1=//p" "$here/keys.properties"; }
mkdir -p "$out"
gcc -shared -fPIC -O2 -I"$java_home/include" -I"$java_home/include/linux" \
  -DCLIENT_ID="\"$(key client_id)\"" -DSECRET_KEY="\"$(key secret_key)\"" \
  -DOXIFACE_KEY="\"$(key oxiface_key)\"" -DEKYC_KEY="\"$(key ekyc_key)\"" \
  -o "$out/libnative-lib.so" "$here/native-lib.c"
