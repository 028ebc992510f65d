package com.sohu.ui;

final class PrizeOrderTask extends Thread {
    private final MusicBoxForm owner;

    PrizeOrderTask(MusicBoxForm owner) {
        this.owner = owner;
    }

    public final void run() {
    }
}
