package com.sohu.ui;

final class ServiceStopTask extends Thread {
    private final MusicBoxForm owner;

    ServiceStopTask(MusicBoxForm owner) {
        this.owner = owner;
    }

    public final void run() {
    }
}
