/*
 * Like the file launcher, but passes true so the browser opens in folder mode.
 */
package com.sohu.ui;

final class FolderListThread extends Thread {

    private MainCanvas owner;
    
    FolderListThread(MainCanvas _owner){
        owner=_owner;
    }
    
    public final void run(){
                FileBrowser m = new FileBrowser("Папка", owner.navigator, owner.navigator.current, true);
                owner.navigator.showScreen(m);
    }
    
}
