/*
 * Builds a file browser in file mode (last argument false) off the UI thread and shows it.
 */
package com.sohu.ui;

final class FileListThread extends Thread {

    private MainCanvas owner;
    
    FileListThread(MainCanvas _owner){
        owner=_owner;
    }
    
    public final void run(){
        FileBrowser f  = new FileBrowser("Файл", owner.navigator, owner.navigator.current, false);
        owner.navigator.showScreen(f);
    }
}
