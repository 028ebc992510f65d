/*
 * Adds the content item on screen to the playlist picked in the form's choice, off the UI thread,
 * keeping the canvas busy while the request runs.
 */
package com.sohu.ui;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

final class PlaylistSelectTask extends Thread {
    private final MusicBoxForm owner;

    PlaylistSelectTask(MusicBoxForm owner) {
        this.owner = owner;
    }

    /** Adds the content on screen to the playlist chosen in the picker. */
    public final void run() {
        MainCanvas canvas = owner.owner;
        canvas.busy = true;
        // In canvas state 8 the id comes from contentInfo's first cell; in any other state it
        // comes from the second cell of the selected contents row.
        String id = canvas.state == 8 ? canvas.contentInfo[0] : canvas.contents[canvas.contentsIndex][1];
        String reply = canvas.http.sendPlaylistItemRequest("http://musicbox.example/playlist/?contentid=" + id
                + "&optype=1&playlistid=" + canvas.playlistData[owner.playlistChoice.getSelectedIndex()][0]);
        if (canvas.http.getError() != null) {
            canvas.main.showAlert(new Alert("", reply, null, AlertType.INFO), canvas);
        }
        canvas.midletPaused = false;
        canvas.busy = false;
    }
}
