/*
 * Loads the selected catalog entry of the owning MainCanvas in the background, either as another
 * catalog level or as a page of contents. Each catalog row is a string array in which column 1 is
 * the catalog id and column 3 the kind flag. Results and history go back into the owner's fields;
 * loaded contents switch owner.state to 7 and redisplay the home screen. owner.busy is cleared on
 * normal completion, while an exception calls owner.failed() instead.
 */
package com.sohu.ui;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

import unnamed.HttpClient;
import unnamed.StringUtil;

final class CatalogLoadThread extends Thread
{

    private MainCanvas owner;

    CatalogLoadThread(MainCanvas maincanvas)
    {
        owner = maincanvas;
    }

	public final void run()
    {
        try
        {
            owner.http = new HttpClient();
            // "1" marks a sub-catalog, anything else a content list
            if(owner.catalogs[owner.catalogIndex][3].equals("1"))
            {
                if(owner.http.loadCatalogs((new StringBuffer()).append("http://content.service.example/getcatalog/?catalogid=").append(owner.catalogs[owner.catalogIndex][1]).toString()))
                {
                    // A non-null result is stacked onto catalogHistory, and the index restarts at
                    // the first row.
                    owner.catalogs = owner.http.getCatalogs();
                    if(owner.catalogs != null)
                        owner.catalogHistory.addElement(owner.catalogs);
                    owner.catalogIndex = 0;
                } else
                if(owner.http.getError() != null)
                {
                    Alert alert = new Alert("Ошибка", owner.http.getError(), null, AlertType.INFO);
                    owner.main.showAlert(alert, owner.main.homeScreen);
                }
            } else
            {
                // Pushes a path entry of the form "id|type|page", here type 1 and page 1, for
                // example "42|1|1". The request URL then reads fields 1, 2 and 3 of that newest
                // entry as catalog id, type and page. The entry is pushed before the request, so
                // it stays even if loading fails.
                owner.catalogPath.addElement((new StringBuffer()).append(owner.catalogs[owner.catalogIndex][1]).append("|1|1").toString());
                if(owner.http.loadContents((new StringBuffer()).append("http://content.service.example/getcontents/?catalogid=").append(StringUtil.field((String)owner.catalogPath.lastElement(), 1)).append("&catalogtype=").append(StringUtil.field((String)owner.catalogPath.lastElement(), 2)).append("&pageno=").append(StringUtil.field((String)owner.catalogPath.lastElement(), 3)).toString(), StringUtil.field((String)owner.catalogPath.lastElement(), 3)))
                {
                    owner.contents = owner.http.getContents();
                    if(owner.contents != null)
                        owner.contentsHistory.addElement(owner.contents);
                    owner.contentsIndex = 0;
                    owner.state = 7;
                    owner.main.homeScreen.show(owner.main.getDisplay(), 1);
                } else
                if(owner.http.getError() != null)
                {
                    Alert alert = new Alert("Ошибка", owner.http.getError(), null, AlertType.INFO);
                    owner.main.showAlert(alert, owner.main.homeScreen);
                }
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
