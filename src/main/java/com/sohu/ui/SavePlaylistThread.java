package com.sohu.ui;

final class SavePlaylistThread extends Thread {
    private final OrderThread owner;

    SavePlaylistThread(OrderThread owner) {
        this.owner = owner;
    }

    public final void run() {
    }
}
