/*
 * Loads details for the selected favorite and moves the owning canvas to its detail view with
 * state 8. The favorites row supplies the content id and type for the URL, and columns 2 to 4 are
 * passed as extra arguments to requestContentInfo. On success, the parsed table, info, fields and
 * extras are copied into the owner and the selected row resets. The home screen is redisplayed
 * before the cover image is set.
 */
package com.sohu.ui;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

import unnamed.HttpClient;

final class ContentInfoThread extends Thread
{

    private MainCanvas owner;

    ContentInfoThread(MainCanvas maincanvas)
    {
        owner = maincanvas;
    }

	public final void run()
    {
        try
        {
            owner.http = new HttpClient();
            if(owner.http.requestContentInfo((new StringBuffer()).append("http://content.service.example/getcontentinfo/?contentid=").append(owner.favorites[owner.favoriteIndex][0]).append("&contenttype=").append(owner.favorites[owner.favoriteIndex][1]).toString(), owner.favorites[owner.favoriteIndex][2], owner.favorites[owner.favoriteIndex][3], owner.favorites[owner.favoriteIndex][4]))
            {
                owner.leftLabel = "Открыть";
                owner.orderTable = owner.http.getContentDetail();
                owner.contentInfo = owner.http.getContentInfo();
                owner.contentFields = owner.http.getContentFields();
                owner.contentExtras = owner.http.getContentExtras();
                owner.selectedRow = 0;
                owner.state = 8;
                owner.main.homeScreen.show(owner.main.getDisplay(), 1);
                // contentFields[1] holds an image reference decoded by decodeImage; when it is
                // null, the default cover is used. Without contentFields, contentImage is left
                // unchanged.
                if(owner.contentFields != null)
                {
                    String s;
                    // fall back to the default cover when no image link is given
                    if((s = owner.contentFields[1]) != null)
                        owner.contentImage = owner.decodeImage(s);
                    else
                        owner.contentImage = owner.main.images.defaultCover;
                }
            } else
            if(owner.http.getError() != null)
            {
                Alert alert = new Alert("Ошибка", owner.http.getError(), null, AlertType.INFO);
                owner.main.showAlert(alert, owner.main.homeScreen);
            }
            // Reached after both success and a reported error; only an exception skips it.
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
