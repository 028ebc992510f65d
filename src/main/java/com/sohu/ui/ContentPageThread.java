/*
 * Opens page 1 of the selected playlist's contents as catalog type 4, reusing the owner's existing
 * HttpClient instead of creating a new one. It pushes "id|4|1" onto catalogPath, so playlist id 7
 * gives "7|4|1". The URL reads the id and page from that entry. On success the contents index
 * resets, state becomes 7 and the home screen is redisplayed.
 */
package com.sohu.ui;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

import unnamed.StringUtil;

final class ContentPageThread extends Thread
{

    private MainCanvas owner;

    ContentPageThread(MainCanvas maincanvas)
    {
        owner = maincanvas;
    }

	public final void run()
    {
        try
        {
            owner.catalogPath.addElement((new StringBuffer()).append(owner.playlists[owner.playlistIndex][0]).append("|4|1").toString());
            if(owner.http.loadContents((new StringBuffer()).append("http://content.service.example/getcontents/?catalogid=").append(StringUtil.field((String)owner.catalogPath.lastElement(), 1)).append("&catalogtype=").append("4").append("&pageno=").append(StringUtil.field((String)owner.catalogPath.lastElement(), 3)).toString(), StringUtil.field((String)owner.catalogPath.lastElement(), 3)))
            {
                owner.contents = owner.http.getContents();
                if(owner.contents != null)
                {
                    // While the left label already reads "Удалить", a new result replaces
                    // owner.contents without adding another history entry. An empty result clears
                    // the label.
                    if(!owner.leftLabel.equals("Удалить"))
                        owner.contentsHistory.addElement(owner.contents);
                    owner.leftLabel = "Удалить";
                } else
                {
                    owner.leftLabel = "";
                }
                owner.contentsIndex = 0;
                owner.state = 7;
                owner.main.homeScreen.show(owner.main.getDisplay(), 1);
            } else
            if(owner.http.getError() != null)
            {
                Alert alert = new Alert("Ошибка", owner.http.getError(), null, AlertType.INFO);
                owner.main.showAlert(alert, owner.main.homeScreen);
            }
            owner.busy = false;
            return;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            owner.failed();
        }
    }
}
