package com.sohu.ui;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

import unnamed.HttpClient;

final class PrizeOrderTask extends Thread {
    private final MusicBoxForm owner;

    PrizeOrderTask(MusicBoxForm owner) {
        this.owner = owner;
    }

    /** Orders the gift for the phone number typed into the form; a reply other than success is shown. */
    public final void run() {
        MainCanvas canvas = owner.owner;
        canvas.busy = true;
        canvas.http = new HttpClient();
        String reply = canvas.http.request(owner.orderUrl + owner.phoneField.getString());
        if (reply != null && !reply.equals("Успешно.")) {
            canvas.main.showAlert(new Alert("", reply, null, AlertType.INFO), canvas);
        }
        canvas.midletPaused = false;
        canvas.busy = false;
    }
}
