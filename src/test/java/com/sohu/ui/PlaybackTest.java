package com.sohu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import javax.microedition.media.Player;

import org.junit.Before;
import org.junit.Test;

import unnamed.MusicInfoStore;
import unnamed.MusicItem;
import unnamed.Storage;

public class PlaybackTest extends EmulatorBoot {
    MainCanvas canvas;

    @Before
    public void twoSongs() throws Exception {
        canvas = app.canvas;
        canvas.player.stop();
        Storage.delete("musicInfo");
        clear(root);
        copyTone("play/a.mp3");
        copyTone("play/b.mp3");
        app.musicScreen.setBusy(false, 0);
        MusicInfoStore store = new MusicInfoStore("musicInfo");
        canvas.items = store.read(0);
        store.close();
        canvas.state = 0;
        canvas.player.enabled = true;
    }

    static void copyTone(String path) throws Exception {
        File f = new File(root, path);
        f.getParentFile().mkdirs();
        InputStream in = PlaybackTest.class.getResourceAsStream("/tone.mp3");
        FileOutputStream out = new FileOutputStream(f);
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0;) {
            out.write(b, 0, n);
        }
        out.close();
    }

    String playing() {
        return ((MusicItem) canvas.playlist.elementAt(canvas.playQueueIndex)).path();
    }

    @Test
    public void playThisListStartsTheChosenSongAndGoesOnToTheNextAtItsEnd() throws Exception {
        canvas.currentIndex = 1;
        final String chosen = ((MusicItem) canvas.items.elementAt(1)).path();
        canvas.option = 1;
        new MenuActionThread(canvas).run();
        assertEquals(2, canvas.playlist.size());
        assertTrue(waitFor(new Condition() {
            public boolean holds() {
                return canvas.player.getState() == Player.STARTED && playing().equals(chosen);
            }
        }));
        assertTrue(waitFor(new Condition() {
            public boolean holds() {
                return canvas.playQueueIndex == 0 && canvas.player.getCurrentPlayer() != null;
            }
        }));
    }

    @Test
    public void fireTogglesPauseAndUpDownSetTheVolume() throws Exception {
        canvas.player.enabled = false;
        canvas.currentIndex = 0;
        canvas.keyPressed(-5);
        assertTrue(waitFor(new Condition() {
            public boolean holds() {
                return canvas.player.getState() == Player.STARTED;
            }
        }));
        canvas.keyPressed(-5);
        assertEquals(Player.PREFETCHED, canvas.player.getState());
        canvas.keyPressed(-5);
        assertEquals(Player.STARTED, canvas.player.getState());
        int volume = canvas.player.volume;
        canvas.keyPressed(-1);
        assertEquals(volume + 10, canvas.player.volume);
        canvas.keyPressed(-2);
        canvas.keyPressed(-2);
        assertEquals(volume - 10, canvas.player.volume);
    }

    @Test
    public void aSongThatCannotBeOpenedIsReportedAndNothingPlays() throws Exception {
        new File(root, "play/b.mp3").delete();
        canvas.playlist.removeAllElements();
        canvas.playlist.addElement(canvas.items.elementAt(1));
        canvas.playQueueIndex = 0;
        canvas.playSong();
        assertAlert("Не удалось открыть файл");
        assertNull(canvas.player.getCurrentPlayer());
    }

    @Test
    public void deletingThePlayingSongStopsIt() throws Exception {
        canvas.player.enabled = false;
        canvas.currentIndex = 1;
        canvas.option = 1;
        new MenuActionThread(canvas).run();
        assertTrue(waitFor(new Condition() {
            public boolean holds() {
                return canvas.player.getCurrentPlayer() != null;
            }
        }));
        new ItemCommandThread(new MusicBoxForm(canvas, "Удалить", "")).run();
        assertNull(canvas.player.getCurrentPlayer());
        assertEquals(1, canvas.playlist.size());
    }
}
