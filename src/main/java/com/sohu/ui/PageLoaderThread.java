package com.sohu.ui;

final class PageLoaderThread extends Thread {
    private final MenuActionThread owner;

    PageLoaderThread(MenuActionThread owner) {
        this.owner = owner;
    }

    /** Starts the chosen song of the new queue, off the UI thread. */
    public final void run() {
        owner.player.playSong();
    }
}
