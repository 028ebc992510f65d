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
            if(owner.http.loadContentInfo((new StringBuffer()).append("http://content.service.example/getcontentinfo/?contentid=").append(owner.favorites[owner.favoriteIndex][0]).append("&contenttype=").append(owner.favorites[owner.favoriteIndex][1]).toString(), owner.favorites[owner.favoriteIndex][2], owner.favorites[owner.favoriteIndex][3], owner.favorites[owner.favoriteIndex][4]))
            {
                owner.actionLabel = "Открыть";
                owner.contentDetails = owner.http.getContentDetails();
                owner.contentInfo = owner.http.getContentInfo();
                owner.contentLinks = owner.http.getContentLinks();
                owner.contentMeta = owner.http.getContentMeta();
                owner.detailIndex = 0;
                owner.state = 8;
                owner.main.homeScreen.show(owner.main.getDisplay(), 1);
                if(owner.contentLinks != null)
                {
                    String s;
                    // fall back to the default cover when no image link is given
                    if((s = owner.contentLinks[1]) != null)
                        owner.coverImage = owner.loadImage(s);
                    else
                        owner.coverImage = owner.main.images.defaultCover;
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
        }
    }
}
