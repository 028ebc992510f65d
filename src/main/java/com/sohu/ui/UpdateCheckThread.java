/*
 * Asks the server for update information, with the client version and type written into the query,
 * and acts on the returned type. "0" shows the message in an alert, "1" opens a form with title,
 * message and URL, and any other value passes the URL to platformRequest and exits the
 * application. Errors are shown in an alert. busy is cleared on the normal path, and exceptions
 * call owner.failed().
 */
package com.sohu.ui;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

import unnamed.HttpClient;

final class UpdateCheckThread extends Thread
{

    private MainCanvas owner;

    UpdateCheckThread(MainCanvas maincanvas)
    {
        owner = maincanvas;
    }

	public final void run()
    {
        try
        {
            owner.http = new HttpClient();
            owner.http.checkUpdate("http://content.service.example/qryupdate/?version=1.20&flat=1&clienttype=100401");
            if(owner.http.getError() == null)
            {
                // A null update type would throw here and end in owner.failed().
                if(owner.http.getUpdateType().equals("0"))
                {
                    Alert alert = new Alert("", owner.http.getUpdateMessage(), null, AlertType.INFO);
                    owner.main.showAlert(alert, owner.main.homeScreen);
                } else
                if(owner.http.getUpdateType().equals("1"))
                {
                    MusicBoxForm musicboxform = new MusicBoxForm(owner.main.getDisplay(), owner.http.getUpdateTitle(), owner.http.getUpdateMessage(), owner.http.getUpdateUrl());
                    owner.main.showScreen(musicboxform);
                } else
                {
                    owner.main.platformRequest(owner.http.getUpdateUrl());
                    owner.main.exit();
                }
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
