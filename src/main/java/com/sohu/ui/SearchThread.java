/*
 * Runs a search off the UI thread using a fresh HttpClient stored in the owner. Once prepareSearch
 * succeeds, exactMatch picks searchMode 2 or 1. Results are stored, pushed onto contentsHistory
 * and shown in state 7 with an Open label. Empty results or a reported error show an alert, and
 * busy is cleared on every path after preparation.
 */
package com.sohu.ui;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

import unnamed.HttpClient;

final class SearchThread extends Thread {

    private MainCanvas owner;
    
    SearchThread(MainCanvas _owner){
        owner=_owner;
    }
    
    public final void run() {
            owner.http = new HttpClient();
                        // If this fails, the failed check has already cleared busy.
                        if(!owner.prepareSearch()){
                            return;
                            }
                        if (owner.exactMatch) {
                            owner.searchMode = 2;
                        } else {
                            owner.searchMode = 1;
                        }
                        // The last argument is 1. A true return with null results is still treated
                        // as no hits.
                        if(owner.http.search("http://music.example/search/",owner.searchText,owner.searchMode,1)){
                            owner.contents = owner.http.getSearchResults();
                            if(owner.contents==null){
                            Alert alert = new Alert("Инфо", "Нет результатов", null, AlertType.INFO);
                            owner.navigator.showScreen(alert,owner.navigator.current);
                                owner.busy=false;
                                return;
                            }
                            owner.contentsHistory.addElement(owner.contents); 
                            // The index restarts at 0 so the list opens on the first result.
                            owner.contentsIndex = 0;
                            owner.state=7;
                            owner.leftLabel = "Открыть";
                            owner.navigator.current.showScreen(owner.navigator.currentScreen(),1);
                        } else {
                            if(owner.http.getError()!=null){
                                Alert alert= new Alert("Ошибка",owner.http.getError(),null, AlertType.INFO);
                                owner.navigator.showScreen(alert,owner.navigator.current);
                            }
                        }
                        owner.busy=false;
                    }
}
