package com.sohu.ui;

final class PageLoaderThread extends Thread {
    private final MenuActionThread owner;

    PageLoaderThread(MenuActionThread owner) {
        this.owner = owner;
    }

    public final void run() {
    }
}
