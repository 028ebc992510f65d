package com.sohu.ui;

final class ServiceChangeTask extends Thread {
    private final MusicBoxForm owner;

    ServiceChangeTask(MusicBoxForm owner) {
        this.owner = owner;
    }

    /** "1" turns the service on at its first level, "2" turns it off. */
    public final void run() {
        owner.owner.busy = true;
        owner.owner.sendOption(owner.message.equals("1") ? "?optype=1&level=1" : "?optype=2");
        owner.owner.busy = false;
    }
}
