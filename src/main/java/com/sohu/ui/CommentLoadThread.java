/*
 * Fetches the first page of comments for the current content, using contentInfo columns 0 and 1 as
 * id and type, and shows them in a MusicBoxForm. When loading succeeds but yields no comments, no
 * screen is shown. On failure, the client's error appears in an alert. busy is cleared at the end,
 * and exceptions call owner.failed().
 */
package com.sohu.ui;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

import unnamed.HttpClient;

final class CommentLoadThread extends Thread
{

    private MainCanvas owner;

    CommentLoadThread(MainCanvas maincanvas)
    {
        owner = maincanvas;
    }

	public final void run()
    {
        try
        {
            owner.http = new HttpClient();
            // The page number is fixed at "1".
            if(owner.http.loadComments((new StringBuffer()).append("http://content.service.example/qrycomment/?contentid=").append(owner.contentInfo[0]).append("&contenttype=").append(owner.contentInfo[1]).append("&pageno=").append("1").toString()))
            {
                if(owner.http.getComments() != null)
                {
                    MusicBoxForm musicboxform = new MusicBoxForm(owner.main.getDisplay(), owner.http.getComments(), owner.contentInfo[0], owner.contentInfo[1]);
                    owner.main.showScreen(musicboxform);
                }
            } else
            if(owner.http.getError() != null)
            {
                Alert alert = new Alert("Ошибка", owner.http.getError(), null, AlertType.INFO);
                owner.main.showAlert(alert, owner.main.homeScreen);
            }
            owner.busy = false;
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
