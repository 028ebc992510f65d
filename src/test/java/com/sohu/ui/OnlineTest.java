/*
 * Exercises the online screens of MainCanvas end to end against one MusicService served for the
 * whole class from stubs/music-service.txt. It covers catalogs and paging, search, song details
 * with cover and lyrics, favorites, comments and recommendations, playlists, products, received
 * items, SMS feedback and the update check. Each test starts at state 0 and moves like a user: it
 * sets a cursor field, then sends a key. online(), fire(), choose() and songDetail() build the
 * navigation. await() waits for the background jobs: first for a state with busy cleared, then for
 * the display's serial queue to drain.
 */
package com.sohu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.MusicService;

/** The online jobs against the music service stand-in, reached through the proxy setting. */
public class OnlineTest extends EmulatorBoot {
    /**
     * One server for all tests: its sent list shows what a recommendation posted, and port() puts
     * the proxy back after the down-server test.
     */
    static MusicService service;
    MainCanvas canvas;

    @BeforeClass
    public static void serve() throws Exception {
        service = serve(new MusicService(0, "stubs/music-service.txt"));
    }

    @AfterClass
    public static void end() {
        service.stop();
    }

    @Before
    public void player() throws Exception {
        canvas = app.canvas;
        canvas.state = 0;
        canvas.busy = canvas.titleVisible = false;
        app.show(canvas);
    }

    /** Main menu, online music, then this row of the online menu. */
    void online(int row) throws Exception {
        // KEY_STAR opens the main menu and row 5 with key -6 enters the online menu; the second
        // key -6 opens the given row. In the tests, row 0 is catalogs, 1 search, 2 the state-15
        // menu, 3 favorites and 4 playlists.
        canvas.keyPressed(Canvas.KEY_STAR);
        canvas.menuIndex = 5;
        canvas.keyPressed(-6);
        canvas.menuIndex = row;
        canvas.keyPressed(-6);
    }

    /** Waits until the canvas shows this state and is no longer busy. */
    void await(final int state) throws Exception {
        // The canvas must also be current, since a job can leave an alert or form in front of it.
        Condition shows = new Condition() {
            public boolean holds() {
                return canvas.state == state && !canvas.busy && current() == canvas;
            }
        };
        boolean shown = waitFor(shows);
        // screens the canvas asked for queue a screen change of their own: let it pass
        final boolean[] passed = new boolean[1];
        // The inner call is queued only when the outer one runs, so passed turns true only after
        // the work queued before it has run, and after what that work queued in turn.
        Display.getDisplay(app).callSerially(new Runnable() {
            public void run() {
                Display.getDisplay(app).callSerially(new Runnable() {
                    public void run() {
                        passed[0] = true;
                    }
                });
            }
        });
        waitFor(new Condition() {
            public boolean holds() {
                return passed[0];
            }
        });
        // The result of waiting for passed is not asserted; the condition, checked again after the
        // queue drained, decides, because a queued screen change may have hidden the canvas after
        // shown first held.
        shown = shown && shows.holds();
        assertTrue("state " + state + " but " + canvas.state + (canvas.busy ? " busy " : " ") + current(), shown);
    }

    /** Puts the cursor on a catalog or content row and presses FIRE, then waits for the state. */
    void fire(int row, int state) throws Exception {
        // State 7 shows contents and other states show catalogs, so the row goes to the cursor of
        // the list on screen.
        if (canvas.state == 7) {
            canvas.contentsIndex = row;
        } else {
            canvas.catalogIndex = row;
        }
        canvas.keyPressed(-6);
        await(state);
    }

    /**
     * From a catalog's contents: the first song of this row, then this row of its details below
     * the order rows, which opens a form.
     */
    MusicBoxForm songDetail(int catalog, int row) throws Exception {
        // fire(catalog, 7) opens the catalog's contents and fire(0, 8) the details of its first
        // song. Detail rows come after the order rows, so with three order rows, detail row 1 is
        // selectedRow 4.
        fire(catalog, 7);
        fire(0, 8);
        canvas.selectedRow = canvas.orderTable.length + row;
        canvas.keyPressed(-6);
        return form();
    }

    /** The title and the texts of the form's items. */
    static String text(Form form) {
        // String.valueOf turns a null title into the text null instead of failing; StringItems
        // give their text, other items only their label.
        StringBuffer b = new StringBuffer(String.valueOf(form.getTitle()));
        for (int i = 0; i < form.size(); i++) {
            Item item = form.get(i);
            b.append('\n').append(item instanceof StringItem ? ((StringItem) item).getText() : item.getLabel());
        }
        return b.toString();
    }

    @Test
    public void catalogsSubCatalogsPagesToTheLastAndBack() throws Exception {
        online(0);
        await(6);
        assertEquals("Жанры", canvas.catalogs[0][0]);
        // Row 0 opens a sub-catalog with its own first row, and two fires reach a content list in
        // state 7.
        fire(0, 6);
        assertEquals("Поп", canvas.catalogs[0][0]);
        fire(0, 7);
        fire(0, 7);
        assertEquals("Белые ночи", canvas.contents[0][5]);
        // Three presses of key -7 undo the three steps taken after the top list and bring back its
        // first row.
        canvas.keyPressed(-7);
        canvas.keyPressed(-7);
        canvas.keyPressed(-7);
        assertEquals("Жанры", canvas.catalogs[0][0]);
        fire(1, 7);
        assertEquals(6, canvas.contents.length);
        // With six rows to a page, row 5 pages on; two page moves reach a page of one row, and key
        // -7 goes back one page and updates the last entry of catalogPath.
        fire(5, 7);
        fire(5, 7);
        assertEquals(1, canvas.contents.length);
        assertEquals("3", canvas.contents[0][0]);
        canvas.keyPressed(-7);
        assertEquals("2", canvas.contents[0][0]);
        assertEquals("C2|1|2", canvas.catalogPath.lastElement());
        // an album, the last row of a later page, opens at its own first page
        canvas.keyPressed(-7);
        canvas.keyPressed(-7);
        fire(3, 7);
        fire(5, 7);
        fire(0, 7);
        assertEquals(3, canvas.contents.length);
        assertEquals("S7", canvas.contents[0][1]);
    }

    @Test
    public void searchContainsExactAndNothingFound() throws Exception {
        online(1);
        // Each case pairs a keyword with the expected row count; null means the no-results alert,
        // which ends the loop.
        String[][] cases = {{"ветер", "3"}, {"Нева", "3"}, {"xyz", null}};
        for (int i = 0; i < cases.length; i++) {
            // Later cases leave the results with key -7 and open the search row again from the
            // online menu.
            if (i > 0) {
                canvas.keyPressed(-7);
                canvas.menuIndex = 1;
                canvas.keyPressed(-6);
            }
            assertTrue(waitFor(new Condition() {
                public boolean holds() {
                    return canvas.inputMode && !canvas.busy;
                }
            }));
            // Row 0 with key -5 opens the keyword form. For the second case row 1 is also chosen,
            // and only that case must come back as an exact match with Нева in column 4 of the
            // first row.
            canvas.menuIndex = 0;
            canvas.keyPressed(-5);
            MusicBoxForm keyword = form();
            keyword.textField.setString(cases[i][0]);
            press(keyword, "okCommand");
            if (i == 1) {
                canvas.menuIndex = 1;
                canvas.keyPressed(-5);
            }
            canvas.keyPressed(-6);
            if (cases[i][1] == null) {
                assertAlert("Нет результатов");
                break;
            }
            await(7);
            assertEquals(Integer.parseInt(cases[i][1]), canvas.contents.length);
            assertEquals(i == 1, canvas.exactMatch && "Нева".equals(canvas.contents[0][4]));
        }
    }

    @Test
    public void detailsShowTheCoverAndLyricsLandInTheLyricsFolder() throws Exception {
        // The lyrics folder is made under root, and musicSet[4] names it with the same c/ prefix
        // that scanned song paths carry.
        new File(root, "lyrics").mkdirs();
        canvas.musicSet[4] = "c/lyrics/";
        online(0);
        await(6);
        fire(2, 7);
        fire(0, 8);
        // Content column 3 becomes contentInfo[2], which also names the .lrc file; the cover must
        // be a loaded image, not defaultCover.
        assertEquals(canvas.contents[0][3], canvas.contentInfo[2]);
        assertTrue(canvas.contentImage.getWidth() > 0 && canvas.contentImage != app.images.defaultCover);
        // Detail row 2 fetches the lyrics and writes them to the lyrics folder.
        canvas.selectedRow = canvas.orderTable.length + 2;
        canvas.keyPressed(-6);
        assertAlert("Текст загружен!");
        File lrc = new File(root, "lyrics/" + canvas.contentInfo[2] + ".lrc");
        assertTrue(new String(Files.readAllBytes(lrc.toPath()), "UTF-8").startsWith("["));
    }

    @Test
    public void favoritesOpenAndDelete() throws Exception {
        // Favorites open in state 14 with two rows; key -5 opens the first, S3, and key -7
        // returns. Key -6 deletes the row under favoriteIndex, leaving only S7.
        online(3);
        await(14);
        assertEquals(2, canvas.favorites.length);
        canvas.favoriteIndex = 0;
        canvas.keyPressed(-5);
        await(8);
        assertEquals("S3", canvas.contentInfo[0]);
        canvas.keyPressed(-7);
        assertEquals(14, canvas.state);
        canvas.keyPressed(-6);
        seen("Удалено из избранного.");
        await(14);
        assertEquals(1, canvas.favorites.length);
        assertEquals("S7", canvas.favorites[0][0]);
    }

    @Test
    public void commentsArePostedAndListedAndRecommendIsSent() throws Exception {
        online(0);
        await(6);
        // Detail row 0 shows the comments; commentCommand opens a second form, told apart by being
        // another instance, and its text is entered with typeOnKeyboard rather than setString.
        final MusicBoxForm comments = songDetail(1, 0);
        assertFalse(text(comments).contains("Отличная песня"));
        press(comments, "commentCommand");
        assertTrue(waitFor(new Condition() {
            public boolean holds() {
                return current() instanceof MusicBoxForm && current() != comments;
            }
        }));
        MusicBoxForm editor = form();
        typeOnKeyboard("Отличная песня");
        assertEquals("Отличная песня", editor.textField.getString());
        press(editor, "okCommand");
        assertAlert("Комментарий добавлен.");
        // After the alert, key -6 brings the comments back, and they must now include the new one.
        canvas.keyPressed(-6);
        assertTrue(waitFor(new Condition() {
            public boolean holds() {
                return current() instanceof MusicBoxForm && text((MusicBoxForm) current()).contains("Отличная песня");
            }
        }));
        // Detail row 1 opens the recommend form, recognised by a phoneField. The last body the
        // server received must be the song id, the number and the text, joined by bars.
        canvas.selectedRow = canvas.orderTable.length + 1;
        canvas.keyPressed(-6);
        assertTrue(waitFor(new Condition() {
            public boolean holds() {
                return current() instanceof MusicBoxForm && ((MusicBoxForm) current()).phoneField != null;
            }
        }));
        MusicBoxForm recommend = form();
        recommend.phoneField.setString("79001234567");
        recommend.textField.setString("Послушай");
        press(recommend, "okCommand");
        assertAlert("Рекомендация отправлена.");
        assertEquals("S1|79001234567|Послушай", service.sent.get(service.sent.size() - 1));
    }

    @Test
    public void updateCheckOffersTheNewerVersion() throws Exception {
        // Main menu row 6 runs the update check; the form it shows must offer 1.30, and busy must
        // already be cleared.
        canvas.keyPressed(Canvas.KEY_STAR);
        canvas.menuIndex = 6;
        canvas.keyPressed(-6);
        assertTrue(text(form()).contains("1.30"));
        assertFalse(canvas.busy);
    }

    @Test
    public void aServerThatIsDownEndsInTheErrorAlert() throws Exception {
        // Nothing is expected to answer on proxy port 1, so the first online step must end in the
        // error alert, with busy cleared and key -7 back at state 0. The finally block restores
        // the service port for later tests.
        System.setProperty("http.proxyPort", "1");
        try {
            online(0);
            assertAlert("Bermasalah");
            assertFalse(canvas.busy);
            canvas.keyPressed(-7);
            assertEquals(0, canvas.state);
        } finally {
            System.setProperty("http.proxyPort", String.valueOf(service.port()));
        }
    }

    /** Puts the cursor on a row of the current list and presses FIRE. */
    void choose(int state, int row) throws Exception {
        await(state);
        // State 15 has two lists: option moves while the title is visible, action otherwise. State
        // 18 uses playlistMenuIndex, and any other state gets the same row in all three list
        // cursors. Key -5 then chooses the row.
        if (state == 15 && canvas.titleVisible) {
            canvas.option = row;
        } else if (state == 15) {
            canvas.action = row;
        } else if (state == 18) {
            canvas.playlistMenuIndex = row;
        } else {
            canvas.playlistIndex = canvas.orderIndex = canvas.receivedIndex = row;
        }
        canvas.keyPressed(-5);
    }

    /** Waits for the alert with this text, then dismisses it. */
    void seen(String text) throws Exception {
        assertAlert(text);
        // Showing the canvas again is what dismisses the alert.
        app.show(canvas);
    }

    /** Types the text into the form's field and presses OK. */
    void type(String text) throws Exception {
        MusicBoxForm form = form();
        form.textField.setString(text);
        press(form, "okCommand");
    }

    @Test
    public void playlistsCreateRenameFillEmptyAndDelete() throws Exception {
        online(4);
        await(17);
        assertEquals("В дорогу", canvas.playlists[0][1]);
        // Key -6 in state 17 opens the playlist menu, state 18. There, row 0 creates a playlist,
        // row 2 renames the one under playlistIndex, and row 1 deletes it; each is answered by an
        // alert and a return to 17.
        canvas.keyPressed(-6);
        choose(18, 0);
        type("Новый");
        seen("Плейлист создан.");
        await(17);
        assertEquals("Новый", canvas.playlists[1][1]);
        canvas.playlistIndex = 1;
        canvas.keyPressed(-6);
        choose(18, 2);
        type("Вечер");
        seen("Плейлист переименован.");
        await(17);
        assertEquals("Вечер", canvas.playlists[1][1]);
        canvas.keyPressed(-7);
        canvas.menuIndex = 0;
        canvas.keyPressed(-6);
        await(6);
        // Detail row 3 of a song opens the playlist picker, and index 1 selects the playlist
        // renamed Вечер.
        MusicBoxForm picker = songDetail(2, 3);
        picker.playlistChoice.setSelectedIndex(1, true);
        press(picker, "okCommand");
        seen("Песня добавлена в плейлист.");
        // The state is reset to 0 because online() starts from the main menu.
        canvas.state = 0;
        online(4);
        choose(17, 1);
        await(7);
        assertEquals(1, canvas.contents.length);
        // Key -6 removes the one song, after which contents is null rather than empty.
        canvas.keyPressed(-6);
        seen("Песня удалена из плейлиста.");
        await(7);
        assertEquals(null, canvas.contents);
        canvas.keyPressed(-7);
        canvas.keyPressed(-6);
        choose(18, 1);
        seen("Плейлист удалён.");
        await(17);
        assertEquals(1, canvas.playlists.length);
    }

    @Test
    public void withNoPlaylistsDeleteAndRenameAreRefused() throws Exception {
        // With playlists null, delete (row 1) and rename (row 2) are both refused;
        // PlaylistMenuThread runs directly instead of being started.
        canvas.playlists = null;
        for (int row = 1; row <= 2; row++) {
            canvas.playlistMenuIndex = row;
            new PlaylistMenuThread(canvas).run();
            assertAlert("Kosong，operasi salah");
        }
    }

    @Test
    public void productsSubscribeIsRefusedUnpaidAndUnsubscribeWorks() throws Exception {
        online(2);
        // Row 0 of state 15 lists the products in state 11. Subscribing to row 1 is refused while
        // unpaid, so its column 3 stays 0; unsubscribing row 0 also leaves 0.
        choose(15, 0);
        choose(11, 1);
        press(form(), "yesCommand");
        seen("Оплата не прошла: подписка не оформлена.");
        assertEquals("0", canvas.orderItems[1][3]);
        choose(11, 0);
        press(form(), "yesCommand");
        seen("Подписка отменена.");
        await(11);
        assertEquals("0", canvas.orderItems[0][3]);
    }

    @Test
    public void moreMenuHelpServiceAndNickname() throws Exception {
        online(2);
        // Which field choose() moves in state 15 depends on titleVisible, so the same rows step
        // first into the service screens, then into payment and level 1, and row 5 into the
        // nickname form.
        choose(15, 1);
        choose(15, 2);
        assertEquals("Об услуге", form().getTitle());
        app.show(canvas);
        choose(15, 0);
        press(form(), "yesCommand");
        seen("Оплата не прошла.");
        canvas.keyPressed(-7);
        choose(15, 2);
        choose(15, 0);
        seen("Услуга подключена, уровень 1.");
        canvas.keyPressed(-7);
        choose(15, 5);
        type("Рокер");
        assertAlert("Ник изменён.");
        assertEquals("Рокер", canvas.nickname);
    }

    @Test
    public void receivedRecommendationsAndGiftsOpenTheirDetails() throws Exception {
        online(2);
        // Row 4 leads to the received lists: row 0 holds recommendations and row 1 gifts. Each
        // opens state 9, and Yes on its first row shows details of S3 or S10; two presses of key
        // -7 go back.
        choose(15, 4);
        String[][] cases = {{"0", "S3"}, {"1", "S10"}};
        for (int i = 0; i < cases.length; i++) {
            choose(15, i);
            choose(9, 0);
            press(form(), "yesCommand");
            await(8);
            assertEquals(cases[i][1], canvas.contentInfo[0]);
            canvas.keyPressed(-7);
            canvas.keyPressed(-7);
        }
    }

    @Test
    public void feedbackIsSentAsAnSms() throws Exception {
        // The SMS lands in sms.txt under user.home; it is deleted first so that its absence after
        // the refusal proves nothing was sent.
        File sms = new File(System.getProperty("user.home"), "sms.txt");
        sms.delete();
        online(0);
        await(6);
        // Detail row 1 opens the feedback form; a number without text is refused, and the sent
        // file holds one line of number and text.
        MusicBoxForm form = songDetail(1, 1);
        form.phoneField.setString("79001234567");
        press(form, "sendCommand");
        assertAlert("Введите получателей!");
        assertFalse(sms.exists());
        form.textField.setString("Привет");
        press(form, "sendCommand");
        assertAlert("Terkirim！");
        assertEquals("79001234567|Привет\n", new String(Files.readAllBytes(sms.toPath()), "UTF-8"));
    }
}
