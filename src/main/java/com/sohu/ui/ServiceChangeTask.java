package com.sohu.ui;

final class ServiceChangeTask extends Thread {
    private final MusicBoxForm owner;

    ServiceChangeTask(MusicBoxForm owner) {
        this.owner = owner;
    }

    public final void run() {
    }
}
