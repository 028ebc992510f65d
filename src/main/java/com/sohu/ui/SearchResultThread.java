/*
 * Finishes a music search. It deletes the musicInfo store, calls setBusy(false, 0) on the music
 * screen and, if the canvas still marks a search as active, formats the found file count, size and
 * elapsed seconds into a summary. The summary goes to a MusicBoxForm whose type depends on whether
 * a usable player exists. The searching flag is cleared before the form is shown.
 */
package com.sohu.ui;

/**
 * 搜索结果提示线程
 */
final class SearchResultThread extends Thread {
    private MainCanvas player;

    /**
     * 搜索结果提示线程
     */
    SearchResultThread(MainCanvas player) {
        this.player = player;
    }

    public final void run() {

        // The stored music info is removed at the start of every run, even when no search is
        // active.
        unnamed.Storage.delete("musicInfo");

        long currentTime = 0;
        currentTime = System.currentTimeMillis();
        ((BaseCanvas) player).midlet.musicScreen.setBusy(false, 0);
        // Without an active search, nothing is shown.
        if (player.searching == false) {
            return;
        }


        long endTime = System.currentTimeMillis();
        int seconds = (int) (endTime - currentTime) / 1000;

        String searchresult = "";

        // Below 1024 Kb the size is given in Kb, otherwise in whole Mb, so 2048 Kb shows as 2Mb.
        if (((BaseCanvas) player).midlet.musicScreen.searchResult.totalKb < 1024) {
            searchresult = "Найдено:  "
                    + ((BaseCanvas) player).midlet.musicScreen.searchResult.fileCount + " файлов, "
                    + "Размер: " + ((BaseCanvas) player).midlet.musicScreen.searchResult.totalKb + "Kb, "
                    + "общее время: " + seconds + " секунд";
        } else {
            searchresult = "Найдено:  "
                    + ((BaseCanvas) player).midlet.musicScreen.searchResult.fileCount + " файлов, "
                    + "Размер: " + ((BaseCanvas) player).midlet.musicScreen.searchResult.totalKb / 1024 + "Mb, "
                    + "общее время: " + seconds + " секунд";
        }


        player.searching = false;
        // Form type 23 needs a player that exists and is not closed; any other case gets type
        // 22.
        if (player.player.getCurrentPlayer() != null && player.player.getState() != javax.microedition.media.Player.CLOSED) {
            MusicBoxForm musicBaseForm = new MusicBoxForm(((BaseCanvas) player).midlet.getCurrent(), 23, searchresult);
            ((BaseCanvas) player).midlet.showForm(musicBaseForm);
        } else {
            MusicBoxForm musicBaseForm = new MusicBoxForm(((BaseCanvas) player).midlet.getCurrent(), 22, searchresult);
            ((BaseCanvas) player).midlet.showForm(musicBaseForm);
        }

    }
}
