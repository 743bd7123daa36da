#!/usr/bin/env bash
# Builds the stand-in native libraries that the app loads with System.loadLibrary into the folder $1.
# They stand in for the vendor's TUTK SDK, ffmpeg, audio and encryption libraries; they hold no secrets.
set -euo pipefail
out=$1; here=$(cd "$(dirname "$0")" && pwd)
jh=${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p "$out"
cc() { gcc -shared -fPIC -I"$jh/include" -I"$jh/include/linux" -o "$out/lib$1.so" "$2"; }
for name in AVAPIs IOTCAPIs RDTAPIs avutil avcodec avformat swscale swresample avfilter ffmpegdecoder faac speexdsp; do
  cc "$name" "$here/empty.c"
done
cc TUTKGlobalAPIs "$here/tutk_global.c"
cc bosmaencrypt "$here/bosmaencrypt.c"
