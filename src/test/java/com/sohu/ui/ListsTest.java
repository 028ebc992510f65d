/*
 * Drives the local list screens of MainCanvas through its key handler. A list is first refused for
 * an empty name, then created as Rock and given the song named Second. Renaming it to its own name
 * is refused, and renaming it to Jazz succeeds. Last, the list of all songs and the Jazz list are
 * opened again. nameForm is the shared step: it sets the menu row and opens the name form, and
 * every later key depends on the state or screen that waitFor confirmed before it.
 */
package com.sohu.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import unnamed.MusicItem;
import unnamed.Storage;

public class ListsTest extends EmulatorBoot {

    /**
     * Opens the name form for a row of the list menu and puts the name in its text field without
     * confirming it; the caller presses okCommand. A row below listNames.length is an existing
     * list, opened with KEY_POUND, which renames it. The row equal to the length lies past the
     * lists and is opened with key -6, which creates a new list. The cast waits until a
     * MusicBoxForm is current.
     */
    MusicBoxForm nameForm(MainCanvas canvas, int row, String name) throws Exception {
        canvas.menuIndex = row;
        if (row < canvas.listNames.length) {
            canvas.keyPressed(MainCanvas.KEY_POUND);
        } else {
            canvas.keyPressed(-6);
        }
        assertTrue(waitFor(new Condition() {
            public boolean holds() {
                return current() instanceof MusicBoxForm;
            }
        }));
        MusicBoxForm form = (MusicBoxForm) current();
        form.textField.setString(name);
        return form;
    }

    @Test
    public void createFillRenameAndOpenAList() throws Exception {
        final MainCanvas canvas = app.canvas;
        // Starts with no stored song info and an empty root, so only the two songs made here can
        // be found.
        Storage.delete("musicInfo");
        clear(root);
        song("lists/a.mp3", 2048, "First", "X");
        song("lists/b.mp3", 2048, "Second", "Y");
        // Runs before loadList reads musicInfo; ScanJobTest follows the same call by reading that
        // store.
        app.musicScreen.setBusy(false, 0);
        canvas.loadList("musicInfo");
        app.show(canvas);
        // From state 0, KEY_STAR then key -6 must reach state 4, the list menu that nameForm works
        // on.
        canvas.state = 0;
        canvas.keyPressed(MainCanvas.KEY_STAR);
        canvas.keyPressed(-6);
        assertEquals(4, canvas.state);

        // Row listNames.length is the create row; an empty name must be refused with this alert.
        press(nameForm(canvas, canvas.listNames.length, ""), "okCommand");
        assertAlert("Введите имя в списке!");
        // the alert's OK, then the keys of my lists: the text field of the form left holds none
        key("SOFT2", '\0');
        assertTrue(waitFor(new Condition() {
            public boolean holds() {
                return current() == canvas;
            }
        }));
        key("SOFT2", '\0');
        assertTrue(waitFor(new Condition() {
            public boolean holds() {
                return canvas.state == 0;
            }
        }));
        // The refusal left the canvas at state 0, so the list menu is reached again by the same
        // keys.
        canvas.keyPressed(MainCanvas.KEY_STAR);
        canvas.keyPressed(-6);
        assertEquals(4, canvas.state);
        press(nameForm(canvas, canvas.listNames.length, "Rock"), "okCommand");
        assertTrue(waitFor(new Condition() {
            public boolean holds() {
                return canvas.state == 19;
            }
        }));
        // In state 19, key -5 picks row 1 and key -6 ends the choice; the new list then holds only
        // the song named Second.
        canvas.menuIndex = 1;
        canvas.keyPressed(-5);
        canvas.keyPressed(-6);
        assertEquals("Rock", canvas.listName);
        assertEquals(1, canvas.items.size());
        assertEquals("Second", ((MusicItem) canvas.items.elementAt(0)).name());

        canvas.state = 4;
        // Row 1 is Rock, since row 0 opens all songs, as the checks at the end show; giving Rock
        // its own name is refused as a duplicate.
        press(nameForm(canvas, 1, "Rock"), "okCommand");
        assertAlert("Список существующих");
        canvas.state = 4;
        press(nameForm(canvas, 1, "Jazz"), "okCommand");
        assertEquals("Jazz", canvas.listName);
        // The rename must reach storage: the first entry of mylist becomes Jazz, and the store
        // that storeNames.forList names for Rock is gone.
        assertEquals("Jazz", Storage.read("mylist")[0]);
        assertFalse(Storage.exists(canvas.storeNames.forList("Rock")));

        // Key -5 on a row of state 4 opens that list: row 0 holds both songs, and row 1 holds Jazz
        // with its one song.
        canvas.state = 4;
        canvas.menuIndex = 0;
        canvas.keyPressed(-5);
        assertEquals(2, canvas.items.size());
        canvas.state = 4;
        canvas.menuIndex = 1;
        canvas.keyPressed(-5);
        assertEquals("Jazz", canvas.listName);
        assertEquals(1, canvas.items.size());
    }
}
