package com.sohu.ui;

import unnamed.HttpClient;
import unnamed.StringUtil;

final class ProgressThread extends Thread {
    private final OrderThread owner;

    ProgressThread(OrderThread owner) {
        this.owner = owner;
    }

    /** Follows the order on the service until it is complete, then goes back to the previous state. */
    public final void run() {
        MainCanvas canvas = owner.owner;
        String id = canvas.http.orderId();
        HttpClient http = new HttpClient();
        canvas.loadingShown = true;
        String percent = "0";
        while (!percent.equals("100")) {
            http.request("http://music.example/orderstatus/?orderid=" + id);
            // the reply's only cell is the percent done
            percent = http.orderId();
            if (percent == null) {
                break;
            }
            canvas.title = "Заказ " + id + ": " + percent + "%";
            canvas.repaint();
            StringUtil.sleep(500);
        }
        canvas.state = canvas.previousStage;
        canvas.leftLabel = "Открыть";
        canvas.busy = false;
        canvas.repaint();
    }
}
