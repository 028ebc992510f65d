/*
 * Downloads the lyrics for the current track in the background, passing contentFields[2],
 * musicSet[4], contentInfo[2] and the ".lrc" extension to MainCanvas.downloadFile. It shows an
 * alert only when that call returns true and clears owner.busy in either case.
 */
package com.sohu.ui;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

final class LyricLoadThread extends Thread
{

    private MainCanvas owner;

    LyricLoadThread(MainCanvas maincanvas)
    {
        owner = maincanvas;
    }

	public final void run()
    {
        if(MainCanvas.downloadFile(owner.contentFields[2], owner.musicSet[4], owner.contentInfo[2], ".lrc"))
        {
            Alert alert = new Alert("Инфо", "Текст загружен!", null, AlertType.INFO);
            owner.main.showAlert(alert, owner.main.homeScreen);
        }
        owner.busy = false;
    }
}
