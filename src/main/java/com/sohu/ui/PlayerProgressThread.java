/*
 * Drives the scan-or-open action of a ScanConfirmCanvas. When the OK label already names the
 * player, it only refreshes the midlet. Otherwise it runs a scan through the music screen, formats
 * the found count, size and elapsed time into the canvas prompts, and relabels the OK key. The
 * scanning flag keeps a second scan from starting while one is marked as in progress.
 */
package com.sohu.ui;

/**
 * 扫描音乐文件或打开播放器的线程
 */
final class PlayerProgressThread extends Thread {
    private ScanConfirmCanvas player;

    /**
     * 扫描音乐文件或打开播放器的线程
     */
    PlayerProgressThread(ScanConfirmCanvas player) {
        this.player = player;
    }

    public final void run() {

        if (player.okLabel.equals("Плеер") || player.okLabel.equals("Открыть плеер")) {
            ((BaseCanvas) player).midlet.refresh();
            return;
        }
        // Skips when another run has set scanning and not yet cleared it.
        if (player.scanning == true) {
            return;
        }


        long currentTime = 0;
        currentTime = System.currentTimeMillis();
        player.scanning = true;
        ((BaseCanvas) player).midlet.musicScreen.setBusy(true, 1);
        long endTime = System.currentTimeMillis();
        // The elapsed time spans the setBusy call and is given in whole seconds.
        player.scanSeconds = (int) (endTime - currentTime) / 1000;
        // Sizes below 1024 Kb are shown in Kb; larger ones are divided by 1024 into whole Mb, so
        // 3500 Kb shows as 3Mb.
        if (((BaseCanvas) player).midlet.musicScreen.searchResult.totalKb < 1024) {
            player.confirmPrompt = "Найдено: " + ((BaseCanvas) player).midlet.musicScreen.searchResult.fileCount
                    + " файлов, Размер: " + ((BaseCanvas) player).midlet.musicScreen.searchResult.totalKb + "Kb";
        } else {
            player.confirmPrompt = "Найдено: " + ((BaseCanvas) player).midlet.musicScreen.searchResult.fileCount
                    + " файлов, Размер: " + ((BaseCanvas) player).midlet.musicScreen.searchResult.totalKb / 1024 + "Mb";
        }
        player.subtitle = " общее время: " + player.scanSeconds + " секунд";

        player.okLabel = "Открыть плеер";
        // 标签过宽时改用短标签
        if (BaseCanvas.font.stringWidth(player.okLabel) >= (((BaseCanvas) player).width - BaseCanvas.font.stringWidth("00:00")) / 2) {
            player.okLabel = "Плеер";
        }
        // Cleared last so that a later run can scan again.
        player.scanning = false;

    }
}
