/*
 * Checks the order rows of the details of song S1 against a MusicService whose payment answer
 * follows the static flag. Before each test, ContentActionThread runs directly on a one-row
 * content list and opens the details, state 8, with no download tasks and no download folder set.
 * order() sets selectedRow and presses key -6, and it confirms the fee form for rows inside
 * orderTable. The tests judge refused, gift, download, listen and free-space cases by alerts,
 * state and the download tasks in Storage.
 */
package com.sohu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.MusicService;
import unnamed.Storage;
import unnamed.StringUtil;

/** Orders, gifts and downloads from the details of song S1, against the music service stand-in. */
public class OrderTest extends EmulatorBoot {
    /** Whether the stand-in answers orders as paid: set by the tests alone. */
    static boolean paid;
    static MusicService service;
    MainCanvas canvas;

    @BeforeClass
    public static void serve() throws Exception {
        // The override makes the flag decide payment for every path and query.
        service = serve(new MusicService(0, "stubs/music-service.txt") {
            protected boolean paid(String path, Map<String, String> query) {
                return paid;
            }
        });
    }

    @AfterClass
    public static void end() {
        service.stop();
    }

    /** The details of S1, opened from a content list. */
    @Before
    public void details() throws Exception {
        paid = false;
        // Deleting the download store gives each test zero tasks, which the length checks rely on.
        Storage.delete("download");
        canvas = app.canvas;
        canvas.busy = false;
        // An empty musicSet[7] means no download folder is chosen, so a download stops in state 13
        // to ask for one.
        canvas.musicSet[7] = "";
        canvas.mainMenuIndex = 0;
        // One content row for S1; key -5 on row 0 opens its details.
        canvas.contents = new String[][] {{"1", "S1", "1", "", "", ""}};
        canvas.contentsIndex = 0;
        canvas.leftLabel = "Открыть";
        new ContentActionThread(canvas, -5).run();
        assertEquals(8, canvas.state);
        app.show(canvas);
    }

    /** FIRE on the details row; a fee form is confirmed with Yes. */
    void order(int row) throws Exception {
        canvas.selectedRow = row;
        canvas.keyPressed(-6);
        // Rows below orderTable.length are orders with a fee form to confirm; later rows are
        // details, such as the gift picker at length + 4.
        if (row < canvas.orderTable.length) {
            press(form(), "yesCommand");
        }
    }

    @Test
    public void anUnpaidOrderIsRefusedAndAddsNoTask() throws Exception {
        // An unpaid order stores no task and leaves the canvas on the details.
        canvas.musicSet[7] = "c/";
        order(0);
        assertAlert("Заказ не оплачен: недостаточно средств на счёте.");
        assertEquals(0, Storage.read("download").length);
        assertEquals(8, canvas.state);
    }

    @Test
    public void aGiftIsOrderedForThePhoneNumber() throws Exception {
        // The first OK is pressed before a number is set; then the number decides the alert: 123
        // is refused as invalid, while the full number reaches the unpaid answer.
        String[][] cases = {{"123", "Неверный номер телефона."}, {"79161234567", "Заказ не оплачен: недостаточно средств на счёте."}};
        for (int i = 0; i < cases.length; i++) {
            app.show(canvas);
            order(canvas.orderTable.length + 4);
            MusicBoxForm picker = form();
            assertEquals(1, picker.playlistChoice.size());
            press(picker, "okCommand");
            picker.phoneField.setString(cases[i][0]);
            press(picker, "okCommand");
            assertAlert(cases[i][1]);
        }
    }

    @Test
    public void aPaidDownloadLandsInTheFolderIsListedAndDeleted() throws Exception {
        // A paid download into c/dl/ must leave one task with field 6 at 1 and a file as long as
        // tone.mp3.
        paid = true;
        new File(root, "dl").mkdirs();
        canvas.musicSet[7] = "c/dl/";
        order(0);
        final File song = new File(root, "dl/" + canvas.contentInfo[2] + ".mp3");
        assertTrue(waitFor(new Condition() {
            public boolean holds() {
                String[] tasks = Storage.read("download");
                return tasks.length == 1 && StringUtil.field(tasks[0], 6).equals("1");
            }
        }));
        assertEquals(new File("src/test/resources/tone.mp3").length(), song.length());
        canvas.state = 0;
        // Main menu row 7 lists downloads in state 20; key -5 and Yes delete the task together
        // with its file.
        canvas.keyPressed(MainCanvas.KEY_STAR);
        canvas.menuIndex = 7;
        canvas.keyPressed(-6);
        assertEquals(20, canvas.state);
        canvas.keyPressed(-5);
        press(form(), "yesCommand");
        assertTrue(waitFor(new Condition() {
            public boolean holds() {
                return Storage.read("download").length == 0;
            }
        }));
        assertFalse(song.exists());
    }

    @Test
    public void aPaidListenFollowsTheOrderAndReturns() throws Exception {
        // Row 1 is the listen order: state 12 shows progress in the title while busy, then the
        // canvas returns to 8 at 100%.
        paid = true;
        order(1);
        assertTrue(waitFor(new Condition() {
            public boolean holds() {
                return canvas.state == 12;
            }
        }));
        // busy while the order is followed
        assertTrue(waitFor(new Condition() {
            public boolean holds() {
                return canvas.title.endsWith(": 50%");
            }
        }));
        assertTrue(canvas.busy);
        assertTrue(waitFor(new Condition() {
            public boolean holds() {
                return canvas.state == 8 && !canvas.busy;
            }
        }));
        assertTrue(canvas.title.endsWith(": 100%"));
    }

    @Test
    public void aDownloadWantsAFolderWithFiveMegabytesFree() throws Exception {
        // Without a folder, the canvas asks for one in state 13; a folder that does not exist
        // fails the 5MB free-space check, and no task is stored.
        paid = true;
        order(0);
        assertAlert("Пожалуйста выберите папку для загрузки.");
        assertEquals(13, canvas.state);
        canvas.keyPressed(-7);
        canvas.musicSet[7] = "c/missing/";
        order(0);
        assertAlert("Осталось меньше,чем 5MB памяти!");
        assertEquals(0, Storage.read("download").length);
    }
}
