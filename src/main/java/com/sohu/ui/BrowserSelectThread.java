/*
 * Runs FileBrowser.openSelected for one browser on its own thread, off the caller's.
 */
package com.sohu.ui;

final class BrowserSelectThread extends Thread {
    private final FileBrowser browser;

    BrowserSelectThread(FileBrowser browser) {
        this.browser = browser;
    }

    public final void run() {
        FileBrowser.openSelected(browser);
    }
}
