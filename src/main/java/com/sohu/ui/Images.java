package com.sohu.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Blank placeholders for the missing art: the logo, the dialog background and the default cover.
 */
final class Images {
    Image logoImage;
    Image dialogImage;
    Image defaultCover;

    Images(int width, int height) {
        logoImage = Image.createImage(width / 2, height / 4);
        dialogImage = Image.createImage(width - 8, height / 2);
        Graphics g = dialogImage.getGraphics();
        g.setColor(0x303030);
        g.fillRect(0, 0, width - 8, height / 2);
        defaultCover = Image.createImage(48, 48);
    }
}
