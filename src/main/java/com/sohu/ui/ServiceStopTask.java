package com.sohu.ui;

final class ServiceStopTask extends Thread {
    private final MusicBoxForm owner;

    ServiceStopTask(MusicBoxForm owner) {
        this.owner = owner;
    }

    /** Sends the service request the form holds. */
    public final void run() {
        owner.owner.busy = true;
        owner.owner.sendOption(owner.message);
        owner.owner.busy = false;
    }
}
