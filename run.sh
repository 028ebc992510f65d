#!/usr/bin/env bash
# Starts the whole program: the stand-ins, then the MIDlet in the MicroEmulator window, with the
# music folder given as the phone's memory card (JSR-75 root "music/"). Everything it started
# ends when the window closes.  Usage: ./run.sh MUSIC_FOLDER
set -eu
music=$(cd "${1:?usage: ./run.sh MUSIC_FOLDER}" && pwd)
cd "$(dirname "$0")"
mvn -q -B test-compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt
cp="target/classes:$(cat target/cp.txt)"
home=$PWD/target/emu-home
mkdir -p "$home/.microemulator/filesystem"
ln -sfn "$music" "$home/.microemulator/filesystem/music"
if [ ! -e /dev/snd ]; then
  # no sound card: play into ALSA's null device
  printf 'pcm.!default {\n    type null\n}\n' > "$home/asound-null.conf"
  export ALSA_CONFIG_PATH=/usr/share/alsa/alsa.conf:$home/asound-null.conf
fi
pids=()
trap 'kill ${pids[@]+"${pids[@]}"} 2>/dev/null || true' EXIT
java -Duser.home="$home" -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=18080 \
  -Dbluecove.stack=emulator -Dbluecove.emu.rmiRegistryPort=8090 -cp "$cp" \
  org.microemu.app.Main --rms file --impl org.microemu.cldc.file.FileSystem com.sohu.ui.Main
