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
# Bluetooth: BlueCove's device manager, then the receiving phone stand-in, which saves what it
# receives into target/received; each is waited for until it is ready
java -Dbluecove.emulator.properties=stubs/bluecove.emulator.properties -cp "$cp" \
  com.intel.bluetooth.emu.EmuServer --port 8090 & pids+=($!)
until (exec 3<>/dev/tcp/127.0.0.1/8090) 2>/dev/null; do kill -0 "${pids[-1]}"; sleep 0.2; done
rm -f target/receiver.log
java -Dbluecove.stack=emulator -Dbluecove.emu.rmiRegistryPort=8090 -Dbluecove.deviceAddress=0B10000000AA \
  -cp "$cp" standin.ObexReceiver target/received > target/receiver.log 2>&1 & pids+=($!)
until grep -qs ready target/receiver.log; do kill -0 "${pids[-1]}"; sleep 0.2; done
# the online music store: its stand-in answers every request the MIDlet sends through its proxy
java -cp "$cp" standin.MusicService 18080 stubs/music-service.txt > target/music-service.log 2>&1 & pids+=($!)
until grep -qs listening target/music-service.log; do kill -0 "${pids[-1]}"; sleep 0.2; done
java -Duser.home="$home" -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=18080 \
  -Dbluecove.stack=emulator -Dbluecove.emu.rmiRegistryPort=8090 -cp "$cp" \
  org.microemu.app.Main --rms file --impl org.microemu.cldc.file.FileSystem com.sohu.ui.Main
