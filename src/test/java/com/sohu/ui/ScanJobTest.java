/*
 * Checks the file scan, both through the ScanConfirmCanvas splash and by calling setBusy on the
 * music screen directly. The first test builds a tree with an .mp3, a nested upper-case .MP3 and a
 * .txt, then confirms the splash twice. It expects the canvas at state 0 with only the two songs,
 * named from their tags, or from the file name when there are none. The second scans twice and
 * expects the second pass to find no files and no size.
 */
package com.sohu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import javax.microedition.lcdui.Image;

import org.junit.Test;

import unnamed.MusicInfoStore;
import unnamed.MusicItem;
import unnamed.Storage;

public class ScanJobTest extends EmulatorBoot {

    @Test
    public void firstScanFindsNestedSongsAndOpensThePlayerWithThem() throws Exception {
        Storage.delete("musicInfo");
        clear(root);
        song("scan/alpha.mp3", 3072, "Alpha", "Artist A");
        song("scan/sub/beta.MP3", 3072, null, null);
        song("scan/notes.txt", 3072, null, null);
        final ScanConfirmCanvas splash = new ScanConfirmCanvas();
        app.show(splash);
        // Ten frames are waited for so the splash is on screen and painting before frames are
        // drawn by hand.
        assertTrue(waitFor(new Condition() {
            public boolean holds() {
                return current() == splash && app.getFrameCount() >= 10;
            }
        }));
        Image frame = Image.createImage(splash.width, splash.height);
        for (int i = 0; i < 4; i++) {
            splash.paint(frame.getGraphics()); // the fade-in, after which the keys work
        }
        splash.keyPressed(-6);
        // The first key -6 starts the scan; okLabel turning into an open or player label marks its
        // end.
        assertTrue(waitFor(new Condition() {
            public boolean holds() {
                return splash.okLabel.startsWith("Открыть") || splash.okLabel.equals("Плеер");
            }
        }));
        // Two files of 3072 bytes make 6144 bytes, reported as 6Kb; the .txt is not counted.
        assertEquals("Найдено: 2 файлов, Размер: 6Kb", splash.confirmPrompt);

        // The second key -6 leaves the splash for the canvas, filled with the songs found.
        splash.keyPressed(-6);
        assertTrue(waitFor(new Condition() {
            public boolean holds() {
                return current() == app.canvas;
            }
        }));
        assertEquals(0, app.canvas.state);
        Set names = new HashSet();
        for (int i = 0; i < app.canvas.items.size(); i++) {
            MusicItem item = (MusicItem) app.canvas.items.elementAt(i);
            names.add(item.name() + "/" + item.artist() + "/" + item.path());
        }
        Set expected = new HashSet();
        expected.add("Alpha/Artist A/c/scan/alpha.mp3");
        // beta.MP3 has no tags, so its name is the file name with its case kept and its artist is
        // empty.
        expected.add("beta.MP3//c/scan/sub/beta.MP3");
        assertEquals(expected, names);
    }

    @Test
    public void aSecondScanAddsNothingNew() throws Exception {
        song("again/one.mp3", 2048, null, null);
        app.musicScreen.setBusy(false, 0);
        MusicInfoStore store = new MusicInfoStore("musicInfo");
        int before = store.read(0).size();
        store.close();

        // The second pass runs over the same files, so musicInfo keeps its size and searchResult
        // counts nothing new.
        app.musicScreen.setBusy(false, 0);
        store = new MusicInfoStore("musicInfo");
        assertEquals(before, store.read(0).size());
        store.close();
        assertEquals(0, app.musicScreen.searchResult.fileCount);
        assertEquals(0, app.musicScreen.searchResult.totalKb);
    }
}
