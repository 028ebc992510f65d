/*
 * Runs FileBrowser.resetToRoots for one browser on its own thread.
 */
package com.sohu.ui;

final class BrowserStartThread extends Thread {
    private final FileBrowser browser;

    BrowserStartThread(FileBrowser browser) {
        this.browser = browser;
    }

    public final void run() {
        FileBrowser.resetToRoots(browser);
    }
}
