package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The splash fade and the loading bar.
 */
public final class ImageUtil {

    /**
     * The frame of a fade-in over black at step of steps (steps = black): image's pixels with
     * their alpha scaled. At step 0 the fade is over and last, the finished frame, is returned.
     */
    public Image blend(Image image, Image last, int step, int steps) {
        if (step <= 0) {
            return last;
        }
        int w = image.getWidth();
        int h = image.getHeight();
        int[] argb = new int[w * h];
        image.getRGB(argb, 0, w, 0, 0, w, h);
        int alpha = 255 * (steps - step) / steps;
        for (int i = 0; i < argb.length; i++) {
            argb[i] = (alpha << 24) | (argb[i] & 0xffffff);
        }
        Image frame = Image.createImage(w, h);
        Graphics g = frame.getGraphics();
        g.setColor(0);
        g.fillRect(0, 0, w, h);
        g.drawRGB(argb, 0, w, 0, 0, w, h, true);
        return frame;
    }

    /**
     * A bar of the given height at y with a block that moves one step each frame.
     */
    public static void drawLoadingBar(Graphics g, int width, int height, int color, int y, int frame) {
        g.setColor(color);
        g.drawRect(0, y, width - 1, height - 1);
        int block = width / 8;
        g.fillRect((frame * block / 2) % (width - block), y + 2, block, height - 4);
    }
}
