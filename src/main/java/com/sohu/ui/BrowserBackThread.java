/*
 * Runs FileBrowser.goUpFromCommand for one browser on its own thread, off the caller's.
 */
package com.sohu.ui;

final class BrowserBackThread extends Thread {
    private final FileBrowser browser;

    BrowserBackThread(FileBrowser browser) {
        this.browser = browser;
    }

    public final void run() {
        FileBrowser.goUpFromCommand(browser);
    }
}
