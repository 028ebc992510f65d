package com.sohu.ui;

final class DeleteTask extends Thread {
    private final MusicBoxForm owner;

    DeleteTask(MusicBoxForm owner) {
        this.owner = owner;
    }

    public final void run() {
    }
}
