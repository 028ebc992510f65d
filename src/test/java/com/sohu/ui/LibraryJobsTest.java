/*
 * Runs the library's jobs through the booted MIDlet: adding a file or a folder from the file
 * browser, rescanning every root, copying, moving and deleting a song, editing tags, keeping
 * settings, and menu navigation. Each test starts with an empty "musicInfo" store and empty song
 * and queue vectors. Worker threads are started with run() on the test thread, so their work is
 * finished when the next assertion runs. The forms and alerts they show are then waited for and
 * answered.
 */
package com.sohu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Before;
import org.junit.Test;

import unnamed.MusicInfoStore;
import unnamed.MusicItem;
import unnamed.Storage;

public class LibraryJobsTest extends EmulatorBoot {
    MainCanvas canvas;

    @Before
    public void library() throws Exception {
        canvas = app.canvas;
        // The emulator and MIDlet are booted once per JVM and shared by all test classes, so the
        // store, the list and the queue are reset here.
        Storage.delete("musicInfo");
        canvas.items.removeAllElements();
        canvas.playlist.removeAllElements();
        app.show(canvas);
    }

    /** Adds one song to the store and lists it, returning it. */
    MusicItem add(String path) throws Exception {
        song(path, 2048, null, null);
        // importFile returns false for a path the store already holds, so this also checks that
        // the path is new.
        assertTrue(app.musicScreen.importFile("c/" + path, false));
        MusicInfoStore store = new MusicInfoStore("musicInfo");
        canvas.items = store.read(0);
        store.close();
        // The cursor is moved to the last listed song, and that item is returned.
        canvas.currentIndex = canvas.items.size() - 1;
        return (MusicItem) canvas.items.elementAt(canvas.currentIndex);
    }

    @Test
    public void addOneFileImportsItAndYesShowsItInThePlayer() throws Exception {
        // The ID3v1 tag puts "Solo" at byte 3 of the last 128, so the imported name comes from the
        // tag, not from "solo.mp3".
        song("one/solo.mp3", 4096, "Solo", "Band");
        song("one/readme.txt", 10, null, null);
        new File(root, "one/empty").mkdirs();
        FileBrowser b = new FileBrowser("Файл", app, canvas, false);
        app.show(b);
        // The .txt row and then the empty folder each produce their own alert before the mp3 is
        // opened in the same browser.
        browse(b, new String[] {"c/", "one/", "readme.txt"});
        assertAlert("Формат файла не поддерживается!");
        browse(b, new String[] {"empty/"});
        assertAlert("Нет файла.");
        browse(b, new String[] {"solo.mp3"});
        press(form(), "yesCommand");
        assertEquals(1, canvas.items.size());
        assertEquals("Solo", ((MusicItem) canvas.items.elementAt(0)).name());
        assertEquals("Все песни", canvas.listName);
    }

    @Test
    public void addFolderScansItOnceAndOnlyAlertsTheSecondTime() throws Exception {
        song("two/a.mp3", 2048, null, null);
        song("two/deep/b.aac", 2048, null, null);
        // The first pass imports a.mp3 and, through the sub-folder, b.aac. The second finds both
        // already stored, so importFile counts them as seen but adds nothing: two found, zero
        // files, 0Kb. Only the time varies, hence \d+.
        for (int pass = 0; pass < 2; pass++) {
            FileBrowser b = new FileBrowser("Папка", app, canvas, true);
            app.show(b);
            browse(b, new String[] {"c/", "two/"});
            b.setSelectedIndex(0, true);
            new ListActionThread(b).run();
            if (pass == 0) {
                press(form(), "yesCommand");
                assertEquals(2, canvas.items.size());
            } else {
                assertAlertMatching("Найдено: 2 песня, от: 2 песни в библиотеке\\. Всего: 0 файл Размер: 0Kb, общее время: \\d+ секунд");
            }
        }
    }

    @Test
    public void rescanRebuildsTheLibraryFromAllRoots() throws Exception {
        add("three/old.mp3");
        // The flag is set before the rescan and must be cleared once the scan is confirmed.
        canvas.searching = true;
        new SearchResultThread(canvas).run();
        press(form(), "yesCommand");
        MusicInfoStore store = new MusicInfoStore("musicInfo");
        assertEquals(canvas.items.size(), store.read(0).size());
        // The song added before the rescan is still found at its path in the rebuilt store.
        assertTrue(store.findId("c/three/old.mp3", 6) > 0);
        store.close();
        assertFalse(canvas.searching);
    }

    void toFolder(String title, String folder) throws Exception {
        FileBrowser b = new FileBrowser(title, app, canvas, true);
        browse(b, new String[] {"c/", folder});
        b.setSelectedIndex(0, true);
        new ListActionThread(b).run();
    }

    @Test
    public void copyKeepsTheSourceAndFailsWhenTheTargetExists() throws Exception {
        add("four/song.mp3");
        new File(root, "four/copies").mkdirs();
        // The target is four/ itself, where song.mp3 already exists, so the copy must fail;
        // copies/ then succeeds and the source file stays.
        toFolder("Обзор", "four/");
        assertAlert("Не удалось скопировать");
        FileBrowser b = new FileBrowser("Обзор", app, canvas, true);
        browse(b, new String[] {"c/", "four/", "copies/"});
        b.setSelectedIndex(0, true);
        new ListActionThread(b).run();
        assertAlert("Успешно скопировано.");
        assertTrue(new File(root, "four/copies/song.mp3").exists());
        assertTrue(new File(root, "four/song.mp3").exists());
    }

    @Test
    public void moveUpdatesTheRecordAndTheQueue() throws Exception {
        MusicItem item = add("five/song.mp3");
        // The queue holds the same MusicItem object, so the move has to change the path seen from
        // both the list and the queue.
        canvas.playlist.addElement(item);
        new File(root, "five/moved").mkdirs();
        FileBrowser b = new FileBrowser("Переход", app, canvas, true);
        browse(b, new String[] {"c/", "five/", "moved/"});
        b.setSelectedIndex(0, true);
        new ListActionThread(b).run();
        assertFalse(new File(root, "five/song.mp3").exists());
        assertTrue(new File(root, "five/moved/song.mp3").exists());
        assertEquals("c/five/moved/song.mp3", ((MusicItem) canvas.items.elementAt(0)).path());
        assertEquals("c/five/moved/song.mp3", ((MusicItem) canvas.playlist.elementAt(0)).path());
    }

    @Test
    public void deleteRemovesFileRecordAndQueueEntryAndKeepsTheCursorInRange() throws Exception {
        add("six/keep.mp3");
        MusicItem gone = add("six/gone.mp3");
        canvas.playlist.addElement(gone);
        // A delete form acting on the current song, gone.mp3, which add left at index 1.
        // Afterwards one song remains, the cursor falls back to 0, the queue entry and the file
        // are gone, and findId returns -1.
        new ItemCommandThread(new MusicBoxForm(canvas, "Удалить", "")).run();
        assertFalse(new File(root, "six/gone.mp3").exists());
        assertEquals(1, canvas.items.size());
        assertEquals(0, canvas.currentIndex);
        assertEquals(0, canvas.playlist.size());
        MusicInfoStore store = new MusicInfoStore("musicInfo");
        assertEquals(-1, store.findId("c/six/gone.mp3", 6));
        store.close();
    }

    @Test
    public void tagEditorSavesOnlyWithSave() throws Exception {
        add("seven/tags.mp3");
        // With one item and option 0, the menu opens the tag editor, state 3.
        canvas.itemCount = 1;
        canvas.option = 0;
        new MenuActionThread(canvas).run();
        assertEquals(3, canvas.state);
        press(new MusicBoxForm(canvas, "", "Исполнитель", 1), "okCommand");
        // Key -7 leaves the editor without saving, as the empty artist below shows; key -6 after
        // the second edit saves it to the list and to the store.
        canvas.keyPressed(-7);
        assertEquals("", ((MusicItem) canvas.items.elementAt(0)).artist());

        new MenuActionThread(canvas).run();
        MusicBoxForm edit = new MusicBoxForm(canvas, "", "Исполнитель", 1);
        edit.textField.setString("Queen");
        press(edit, "okCommand");
        canvas.keyPressed(-6);
        assertEquals(0, canvas.state);
        assertEquals("Queen", ((MusicItem) canvas.items.elementAt(0)).artist());
        MusicInfoStore store = new MusicInfoStore("musicInfo");
        assertEquals("Queen", store.findItem("c/seven/tags.mp3", 6).artist());
        store.close();
    }

    @Test
    public void settingsKeepTheDownloadFolderUntilReset() throws Exception {
        new File(root, "eight").mkdirs();
        // Each title writes the chosen folder to its own slot of musicSet, 7 and 4, and slot 7 is
        // also kept in the "musicset" store.
        toFolder("Установить папку ", "eight/");
        toFolder("Папка текста", "eight/");
        assertEquals("c/eight/", canvas.musicSet[7]);
        assertEquals("c/eight/", canvas.musicSet[4]);
        assertEquals("c/eight/", Storage.read("musicset")[7]);
        // Confirming this form resets the stored slot 7 to "".
        press(new MusicBoxForm(canvas, 55, ""), "yesCommand");
        assertEquals("", Storage.read("musicset")[7]);
    }

    @Test
    public void mainMenuOpensSettingsAndHelp() throws Exception {
        canvas.state = 0;
        // KEY_STAR opens the main menu. Entry 4 with -6 opens state 5, -7 returns, and entry 8
        // shows a form with an empty title while the state stays 0.
        canvas.keyPressed(MainCanvas.KEY_STAR);
        canvas.menuIndex = 4;
        canvas.keyPressed(-6);
        assertEquals(5, canvas.state);
        canvas.keyPressed(-7);
        canvas.keyPressed(MainCanvas.KEY_STAR);
        canvas.menuIndex = 8;
        canvas.keyPressed(-6);
        assertEquals("", form().getTitle());
        assertEquals(0, canvas.state);
    }
}
