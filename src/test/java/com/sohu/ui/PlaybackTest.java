/*
 * Plays generated MP3 files through MainCanvas and its player, and checks what the player and the
 * sound server do. Setup writes a one-second song a and sixty-second songs b and c, scans them
 * with setBusy and reorders items by file name, so that indexes match a, b and c. fire() and
 * awaitPlaying() wait until the player is STARTED with the chosen path as the current song of the
 * queue, which is playlist at playQueueIndex. audioStreams() counts sink inputs with pactl, so the
 * quick-next test needs a PulseAudio-compatible server.
 */
package com.sohu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.Test;

import unnamed.MusicInfoStore;
import unnamed.MusicItem;
import unnamed.Storage;

public class PlaybackTest extends EmulatorBoot {
    MainCanvas canvas;

    @Before
    public void aShortSongAndTwoLongOnes() throws Exception {
        canvas = app.canvas;
        // Stops whatever an earlier test left playing before its files under root are removed.
        canvas.player.stop();
        Storage.delete("musicInfo");
        clear(root);
        copyTone("play/a.mp3", 1);
        copyTone("play/b.mp3", 60);
        copyTone("play/c.mp3", 60);
        app.musicScreen.setBusy(false, 0);
        MusicInfoStore store = new MusicInfoStore("musicInfo");
        canvas.items = store.read(0);
        store.close();
        // The store's order is not relied on: items is rebuilt so index 0 is a.mp3, 1 is b.mp3 and
        // 2 is c.mp3.
        Vector byName = new Vector();
        for (int i = 0; i < 3; i++) {
            byName.addElement(canvas.items.elementAt(indexOf("abc".charAt(i) + ".mp3")));
        }
        canvas.items = byName;
        canvas.state = 0;
    }

    /** The one-second tone, times over: a song of that many seconds. */
    static void copyTone(String path, int times) throws Exception {
        File f = new File(root, path);
        f.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(f);
        for (int i = 0; i < times; i++) {
            // The resource is opened again for each pass because the previous stream was read to
            // its end.
            InputStream in = PlaybackTest.class.getResourceAsStream("/tone.mp3");
            // without its first frame: the encoder's info frame, which gives the length of one tone
            in.skip(72);
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0;) {
                out.write(b, 0, n);
            }
            in.close();
        }
        out.close();
    }

    /** The index in items of the song of that file name. */
    int indexOf(String name) {
        for (int i = 0; i < canvas.items.size(); i++) {
            // Matching on a slash plus the name keeps a.mp3 from matching a path ending in ba.mp3;
            // -1 is returned when no song has that name.
            if (((MusicItem) canvas.items.elementAt(i)).path().endsWith("/" + name)) {
                return i;
            }
        }
        return -1;
    }

    /** Starts the song at index through FIRE, and waits until it plays. */
    void fire(int index) throws Exception {
        canvas.currentIndex = index;
        canvas.keyPressed(-5);
        awaitPlaying(index);
    }

    /** Waits until the song at index in items plays as the queue's current song. */
    void awaitPlaying(int index) throws Exception {
        final String chosen = ((MusicItem) canvas.items.elementAt(index)).path();
        assertTrue(waitFor(new Condition() {
            public boolean holds() {
                // Both checks are needed: STARTED alone also holds while the previous song still
                // plays.
                return canvas.player.getState() == Player.STARTED && playing().equals(chosen);
            }
        }));
    }

    /** The audio streams that the sound server plays. */
    static int audioStreams() throws Exception {
        // Each line of the short listing is one sink input; the exit code must be 0, so a failed
        // call is not read as zero streams.
        Process p = new ProcessBuilder("pactl", "list", "short", "sink-inputs").start();
        java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(p.getInputStream()));
        int n = 0;
        while (in.readLine() != null) {
            n++;
        }
        assertEquals(0, p.waitFor());
        return n;
    }

    String playing() {
        // The queue's current song, which can differ from the song under the list cursor
        // currentIndex.
        return ((MusicItem) canvas.playlist.elementAt(canvas.playQueueIndex)).path();
    }

    @Test
    public void playThisListStartsTheChosenSongAndGoesOnToTheNextAtItsEnd() throws Exception {
        // With cursor 0 and option 1, MenuActionThread queues all three songs and starts a; a
        // lasts one second, so its end must move the queue to index 1 while the player keeps
        // playing.
        canvas.currentIndex = 0;
        canvas.option = 1;
        new MenuActionThread(canvas).run();
        assertEquals(3, canvas.playlist.size());
        awaitPlaying(0);
        assertTrue(waitFor(new Condition() {
            public boolean holds() {
                return canvas.playQueueIndex == 1 && canvas.player.getState() == Player.STARTED;
            }
        }));
    }

    @Test
    public void fireTogglesPauseAndUpDownSetTheVolume() throws Exception {
        fire(2);
        Thread.sleep(300);
        // Key -5 on the playing song pauses it in PREFETCHED at a nonzero media time. A second
        // later, the state, the time and the current song c must be unchanged.
        canvas.keyPressed(-5);
        assertEquals(Player.PREFETCHED, canvas.player.getState());
        long pausedAt = canvas.player.getMediaTime();
        assertTrue(pausedAt > 0);
        Thread.sleep(1000);
        // the host's player ends itself when it stops: that is no end of the song
        assertEquals(Player.PREFETCHED, canvas.player.getState());
        assertTrue(playing().endsWith("/c.mp3"));
        assertEquals(pausedAt, canvas.player.getMediaTime());
        canvas.keyPressed(-5);
        assertTrue(waitFor(new Condition() {
            public boolean holds() {
                return canvas.player.getState() == Player.STARTED;
            }
        }));
        assertTrue(playing().endsWith("/c.mp3"));
        assertTrue(canvas.player.getMediaTime() >= pausedAt);
        // From volume v, key -1 gives v+10, and two presses of key -2 then give v-10.
        int volume = canvas.player.volume;
        canvas.keyPressed(-1);
        assertEquals(volume + 10, canvas.player.volume);
        canvas.keyPressed(-2);
        canvas.keyPressed(-2);
        assertEquals(volume - 10, canvas.player.volume);
    }

    @Test
    public void quickNextPressesLeaveOnePlayerOnTheSongUnderTheCursor() throws Exception {
        fire(0);
        // Five key -4 presses 50 ms apart must settle the queue on index 2 with the player started
        // and exactly one audio stream.
        for (int i = 0; i < 5; i++) {
            canvas.keyPressed(-4);
            Thread.sleep(50);
        }
        awaitPlaying(canvas.currentIndex);
        Thread.sleep(500);
        assertEquals(Player.STARTED, canvas.player.getState());
        assertEquals(2, canvas.playQueueIndex);
        assertEquals(1, audioStreams());
        // a song asked for before the cursor moved on, that comes in late, is not played
        Player current = canvas.player.getCurrentPlayer();
        // Asking to play b while c plays must change neither the current player nor the stream
        // count.
        canvas.player.play(((MusicItem) canvas.items.elementAt(1)).path());
        assertEquals(current, canvas.player.getCurrentPlayer());
        assertEquals(Player.STARTED, canvas.player.getState());
        assertEquals(1, audioStreams());
    }

    @Test
    public void aSongThatCannotBeOpenedIsReportedAndNothingPlays() throws Exception {
        // b.mp3 is deleted after the scan, so its queued song has no file; playSong must alert and
        // leave no current player.
        new File(root, "play/b.mp3").delete();
        canvas.playlist.removeAllElements();
        canvas.playlist.addElement(canvas.items.elementAt(1));
        canvas.playQueueIndex = 0;
        canvas.playSong();
        assertAlert("Не удалось открыть файл");
        assertNull(canvas.player.getCurrentPlayer());
    }

    @Test
    public void deletingAnEarlierSongKeepsThePlayingLastOneAndDeletingThePlayingSongStopsIt() throws Exception {
        // With c playing, deleting row 0 (a) removes it from the queue too, leaving two songs with
        // c still playing. c's row is then found again by name, since the indexes moved, and
        // deleting it stops the player and leaves one song.
        fire(2);
        canvas.currentIndex = 0;
        new ItemCommandThread(new MusicBoxForm(canvas, "Удалить", "")).run();
        assertEquals(2, canvas.playlist.size());
        assertTrue(playing().endsWith("/c.mp3"));
        assertEquals(Player.STARTED, canvas.player.getState());
        canvas.currentIndex = indexOf("c.mp3");
        new ItemCommandThread(new MusicBoxForm(canvas, "Удалить", "")).run();
        assertNull(canvas.player.getCurrentPlayer());
        assertEquals(1, canvas.playlist.size());
    }
}
