package com.sohu.ui;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import unnamed.FileUtils;
import unnamed.MusicLibrary;
import unnamed.StringUtil;

/**
 * The MIDlet: shows the scan prompt at start, then the main canvas. The main canvas and the
 * library scanner are each one object under the names their callers use.
 */
public final class Main extends MIDlet implements Runnable {
    static Main instance;
    MainCanvas canvas;
    MainCanvas current;
    MainCanvas display;
    MainCanvas homeScreen;
    MusicLibrary musicScreen;
    MusicLibrary scanner;
    MusicLibrary songSearch;
    MusicLibrary library;
    Images images;
    private Display screen;
    private int frameCount;
    private boolean running;

    public Main() {
        instance = this;
    }

    protected void startApp() {
        if (screen != null) {
            return;
        }
        screen = Display.getDisplay(this);
        musicScreen = scanner = songSearch = library = new MusicLibrary();
        canvas = current = display = homeScreen = new MainCanvas();
        images = new Images(canvas.width, canvas.height);
        show(new ScanConfirmCanvas());
        running = true;
        new Thread(this).start();
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        running = false;
    }

    /** The frame ticker: counts frames and repaints the canvas on screen. */
    public void run() {
        while (running) {
            frameCount++;
            Displayable d = screen.getCurrent();
            if (d instanceof Canvas) {
                ((Canvas) d).repaint();
            }
            StringUtil.sleep(100);
        }
    }

    int getFrameCount() {
        return frameCount;
    }

    void show(Displayable d) {
        screen.setCurrent(d);
    }

    void showScreen(Displayable d) {
        show(d);
    }

    void showForm(Displayable d) {
        show(d);
    }

    /**
     * The host sets an alert at once but queues other screens; the queue keeps them in order. It
     * also shows an alert without hiding the screen under it, whose text field would keep the
     * keys, so that screen is left for next first.
     */
    void showAlert(final Alert alert, final Displayable next) {
        screen.setCurrent(next);
        screen.callSerially(new Runnable() {
            public void run() {
                screen.setCurrent(alert, next);
            }
        });
    }

    void showScreen(Alert alert, Displayable next) {
        showAlert(alert, next);
    }

    void show(Alert alert, Displayable next) {
        showAlert(alert, next);
    }

    MainCanvas getMainCanvas() {
        return canvas;
    }

    MainCanvas currentScreen() {
        return getMainCanvas();
    }

    MainCanvas getCurrent() {
        return getMainCanvas();
    }

    MainCanvas getDisplay() {
        return getMainCanvas();
    }

    /** Leaves the scan prompt for the player, listing every song of the library. */
    void refresh() {
        canvas.loadList("musicInfo");
        canvas.playlist.removeAllElements();
        for (int i = 0; i < canvas.items.size(); i++) {
            canvas.playlist.addElement(canvas.items.elementAt(i));
        }
        canvas.itemCount = canvas.playlist.size();
        canvas.show(canvas, 6);
    }

    void exit() {
        destroyApp(true);
        notifyDestroyed();
    }

    /** After the browser was asked to open the update, back to the canvas. */
    void back() {
        show(canvas);
    }

    /** Sends the text as an SMS to the phone number. */
    static boolean send(String text, String phone) {
        MessageConnection connection = null;
        try {
            connection = (MessageConnection) Connector.open("sms://" + phone);
            TextMessage message = (TextMessage) connection.newMessage(MessageConnection.TEXT_MESSAGE);
            message.setPayloadText(text);
            connection.send(message);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            FileUtils.close(connection);
        }
    }
}
