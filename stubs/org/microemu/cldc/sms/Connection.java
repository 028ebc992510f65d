/*
 * Stand-in for a phone's SMS sender (JSR-120 "sms://NUMBER" connections), which the emulator
 * lacks: each message sent is appended, as "NUMBER|TEXT", to sms.txt in the user's home folder
 * (the run's target/emu-home). The emulator finds it by its package name for the "sms" scheme.
 */
package org.microemu.cldc.sms;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.io.ConnectionImplementation;

public class Connection implements ConnectionImplementation, MessageConnection {
    private String number;

    public javax.microedition.io.Connection openConnection(String name, int mode, boolean timeouts) {
        Connection c = new Connection();
        c.number = name.substring(name.indexOf("//") + 2);
        return c;
    }

    public Message newMessage(String type) {
        return new Text();
    }

    public void send(Message message) throws IOException {
        OutputStream out = new FileOutputStream(System.getProperty("user.home") + "/sms.txt", true);
        try {
            out.write((number + "|" + ((Text) message).text + "\n").getBytes("UTF-8"));
        } finally {
            out.close();
        }
    }

    public void close() {
    }

    static class Text implements TextMessage {
        String text;

        public void setPayloadText(String text) {
            this.text = text;
        }
    }
}
