/*
 * Startup screen that fades in a logo, then asks whether to scan the music files and, while a scan
 * runs, shows its progress. paint draws the logo into an offscreen image and blends it while
 * fadeSteps is positive, then sets animationDone, which gates all key handling. The left soft key
 * starts a PlayerProgressThread and the right one exits. The scanning flag switches the dialog
 * from the prompt to a loading bar with the scanner's wrapped status text.
 */
package com.sohu.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.ImageUtil;
import unnamed.StringUtil;

public final class ScanConfirmCanvas extends BaseCanvas
{
    String confirmPrompt;
    String subtitle;
    String okLabel;
    private String statusLines[];
    private Image offscreenImage;
    private boolean animationDone;
    /**
     * Starts at 20 and drops by 5 on each paint once the frame count reaches 10, giving 15, 10, 5,
     * 0, so the dialog appears on the fourth such paint.
     */
    private int fadeSteps;
    private ImageUtil imageBlender;
    int scanSeconds;
    boolean scanning;
	

    public ScanConfirmCanvas()
    {
        confirmPrompt =  "Проверить все ваши музыкальные файлы?";
        subtitle = "";
        okLabel = "Ок";
        offscreenImage = null;
        fadeSteps = 20;
        imageBlender = new ImageUtil();
        // Sized from the width and height already set by BaseCanvas.
        offscreenImage = Image.createImage(super.width, super.height);
    }

    protected final void paint(Graphics g)
    {
        g.setColor(0);
        g.fillRect(0, 0, super.width, super.height);
        Graphics screenGraphics = g;
        // draw the background into the offscreen image for the fade-in
        if(offscreenImage != null)
            g = offscreenImage.getGraphics();
        g.setColor(0xffffff);
        g.fillRect(0, 0, super.width, super.height);
        g.drawImage(super.main.images.logoImage, super.width / 2, super.height / 2, Graphics.HCENTER | Graphics.VCENTER);
        if(super.main.getFrameCount() >= 10)
            fadeSteps -= 5;
        if(fadeSteps > 0)
        {
            screenGraphics.drawImage(imageBlender.blend(offscreenImage, offscreenImage, fadeSteps, 20), 0, 0, 0);
            return;
        }
        animationDone = true;
        screenGraphics.drawImage(super.main.images.dialogImage, super.width / 2, super.height / 2, Graphics.HCENTER | Graphics.VCENTER);
        screenGraphics.setFont(BaseCanvas.font);
        screenGraphics.setColor(0xffffff);
        if(!scanning)
        {
            screenGraphics.drawString(confirmPrompt, super.width / 2, 2 * super.fontHeight, Graphics.HCENTER | Graphics.BOTTOM);
            screenGraphics.drawString(subtitle, super.width / 2, 2 * super.fontHeight + super.lineHeight, Graphics.HCENTER | Graphics.BOTTOM);
            drawSoftKeys(screenGraphics, okLabel, "Выход");
            return;
        }
        ImageUtil.drawLoadingBar(screenGraphics, super.width, super.fontHeight, 0xffffff, 0, super.main.getFrameCount());
        // Width divided by font height is passed as the wrap limit, for example 240 / 16 = 15.
        statusLines = StringUtil.wrap(super.main.scanner.getStatusText(), super.width / super.fontHeight);
        for(int i = 0; i < statusLines.length; i++)
            screenGraphics.drawString(statusLines[i], super.width / 2, 3 * super.fontHeight + i * super.lineHeight, Graphics.HCENTER | Graphics.BOTTOM);

    }

    /**
     * Touches in the bottom row are mapped to the soft-key codes, so taps and keys share one path;
     * each hit area is as wide as its label.
     */
    protected final void pointerPressed(int i, int j)
    {
        // right soft key area
        if(MainCanvas.pointInRect(i, j, super.width - BaseCanvas.font.stringWidth("Выход"), super.height - super.fontHeight, super.width, super.height))
        {
            keyPressed(-7);
            return;
        }
        // left soft key area
        if(MainCanvas.pointInRect(i, j, 0, super.height - super.fontHeight, BaseCanvas.font.stringWidth(okLabel), super.height))
            keyPressed(-6);
    }

    protected final void keyPressed(int i)
    {
        // Keys do nothing until the fade has finished.
        if(!animationDone)
            return;
        if(i == -6)
        {
            new PlayerProgressThread(this).start();
        }
        if(i == -7)
            super.main.exit();
    }
}
