package com.sohu.ui;

final class PlaylistSelectTask extends Thread {
    private final MusicBoxForm owner;

    PlaylistSelectTask(MusicBoxForm owner) {
        this.owner = owner;
    }

    public final void run() {
    }
}
