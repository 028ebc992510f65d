package com.sohu.ui;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * A full-screen canvas that draws its own soft-key labels. The MIDlet is one object under the
 * three names its callers use.
 */
public abstract class BaseCanvas extends Canvas {
    static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    Main main;
    Main midlet;
    Main navigator;
    int width;
    int height;
    int fontHeight;
    int lineHeight;
    int state;

    BaseCanvas() {
        setFullScreenMode(true);
        main = midlet = navigator = Main.instance;
        width = getWidth();
        height = getHeight();
        fontHeight = font.getHeight();
        lineHeight = fontHeight + 2;
    }

    void drawSoftKeys(Graphics g, String left, String right) {
        g.setFont(font);
        g.setColor(0xffffff);
        g.drawString(left, 0, height, Graphics.BOTTOM | Graphics.LEFT);
        g.drawString(right, width, height, Graphics.BOTTOM | Graphics.RIGHT);
    }
}
