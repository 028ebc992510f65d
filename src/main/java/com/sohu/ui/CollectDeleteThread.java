/*
 * Deletes the selected favorite on the server and then reloads the favorites list. Columns 0 and 1
 * of the selected favorites row become the content id and type in the request. The server's
 * message is shown only when the client reports an error. On a successful reload the index resets,
 * the left label changes and owner.state becomes 14.
 */
package com.sohu.ui;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

import unnamed.HttpClient;

final class CollectDeleteThread extends Thread
{

    private MainCanvas owner;

    CollectDeleteThread(MainCanvas maincanvas)
    {
        owner = maincanvas;
    }

	public final void run()
    {
        try
        {
            owner.http = new HttpClient();
            String s = owner.http.requestMessage((new StringBuffer()).append("http://content.service.example/docollect/?optype=2&contentid=").append(owner.favorites[owner.favoriteIndex][0]).append("&contenttype=").append(owner.favorites[owner.favoriteIndex][1]).toString());
            if(owner.http.getError() != null)
            {
                Alert alert = new Alert("", s, null, AlertType.INFO);
                owner.main.showAlert(alert, owner.main.homeScreen);
            }
            // Cleared before the reload, so a failed reload leaves favorites null rather than
            // holding the old list.
            owner.favorites = null;
            // reload the favorites list
            if(owner.http.loadFavorites("http://content.service.example/qrycollect/"))
            {
                owner.favorites = owner.http.getFavorites();
                owner.favoriteIndex = 0;
                owner.leftLabel = "Удалить";
                owner.state = 14;
                owner.main.homeScreen.show(owner.main.getDisplay(), 1);
            } else
            if(owner.http.getError() != null)
            {
                Alert alert = new Alert("Ошибка", owner.http.getError(), null, AlertType.INFO);
                owner.main.showAlert(alert, owner.main.homeScreen);
            }
            // busy is cleared only on this normal path; exceptions go to owner.failed() instead.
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
