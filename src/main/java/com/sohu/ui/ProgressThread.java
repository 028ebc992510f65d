package com.sohu.ui;

final class ProgressThread extends Thread {
    private final OrderThread owner;

    ProgressThread(OrderThread owner) {
        this.owner = owner;
    }

    public final void run() {
    }
}
