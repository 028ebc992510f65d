/*
 * Sends the text and phone fields of a MusicBoxForm through Main.send off the UI thread, then
 * shows one of two alerts depending on whether the send returned true.
 */
package com.sohu.ui;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

/**
 * 发送反馈意见
 */
final class SendFeedbackThread extends Thread {
    private MusicBoxForm owner;

    /**
     * 发送反馈意见
     */
    SendFeedbackThread(MusicBoxForm owner) {
        this.owner = owner;
    }

    public final void run() {
        // Both alerts are shown on the display of the canvas that owns the form.
        if (Main.send(owner.textField.getString(), owner.phoneField.getString())) {
            Alert alert = new Alert("Tips", "Terkirim！", null, AlertType.INFO);
            ((BaseCanvas) owner.owner).midlet.showAlert(alert, ((BaseCanvas) owner.owner).midlet.display);
        } else {
            Alert alert = new Alert("Tips", "Gagal mengirim！", null, AlertType.INFO);
            ((BaseCanvas) owner.owner).midlet.showAlert(alert, ((BaseCanvas) owner.owner).midlet.display);
        }
    }
}
