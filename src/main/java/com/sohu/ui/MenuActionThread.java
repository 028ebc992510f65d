/*
 * Runs one main-menu choice off the UI thread, with the branch picked by the canvas's option
 * field, and writes its results straight into the shared MainCanvas fields. Option 0 opens the
 * edit view for the selected item with its stored record. Option 1 copies the current items into
 * the play queue and starts a PageLoaderThread. Options 2 and 3 set busy and open a file browser,
 * option 4 opens a form, and option 5 builds a BluetoothFileSender for the selected item's path.
 * Callers must set option, and for several branches currentIndex, before starting the thread.
 */
package com.sohu.ui;

/**
 * 主菜单选择线程
 */
final class MenuActionThread extends Thread {
    /**
     * Canvas whose fields both select the branch and receive its results; it is shared with the UI
     * that started the thread.
     */
    final MainCanvas player;

    /**
     * 主菜单选择线程
     */
    MenuActionThread(MainCanvas player) {
        this.player = player;
    }

    public final void run() {
        if (player.option == 0) {
            // Check the file
            if (player.itemCount == 0) {
                return;
            }

            player.currentItem = (unnamed.MusicItem) player.items.elementAt(player.currentIndex);

            player.musicInfo = new unnamed.MusicInfoStore("musicInfo");
            // The store is opened, queried by the item's id and closed within this branch;
            // storeRecord keeps the lookup result for use in state 3.
            player.storeRecord = player.musicInfo.findId(player.currentItem.id(), 0);
            player.musicInfo.close();

            player.itemId = player.currentItem.id();

            player.state = 3;
            player.subState = 0;
            player.leftLabel = "Сохранить";
            player.rightLabel = "Назад";
            ((BaseCanvas) player).midlet.display.show(((BaseCanvas) player).midlet.getCurrent(), 5);
        } else if (player.option == 1) {
            // Check the file
            if (player.items.size() == 0) {
                return;
            }

            // The queue is rebuilt from scratch so no earlier entries remain; after this,
            // itemCount tracks the queue size, not the item list.
            player.playlist.removeAllElements();
            for (int i = 0; i < player.items.size(); i++) {
                player.playlist.addElement(player.items.elementAt(i));

            }
            // The selection is kept in playQueueIndex because the cursor is reset to 0 below.
            player.playQueueIndex = player.currentIndex;
            player.itemCount = player.playlist.size();
            player.rebuildList();

            player.leftLabel = "Меню";
            player.rightLabel = "Выбор";
            player.cursor = 0;
            player.state = 0;
            player.savedMode = player.defaultMode;
            ((BaseCanvas) player).midlet.display.show(((BaseCanvas) player).midlet.getCurrent(), 6);


            // Page loading runs in its own thread and starts only after the canvas fields above
            // have been reset.
            PageLoaderThread pageLoader = new PageLoaderThread(this);
            pageLoader.start();
        } else if (player.option == 2) {
            player.busy = true;
            FileBrowser fileBrowser = new FileBrowser("Обзор", ((BaseCanvas) player).midlet, ((BaseCanvas) player).midlet.display, true);
            ((BaseCanvas) player).midlet.showForm(fileBrowser);

        } else if (player.option == 3) {
            player.busy = true;
            FileBrowser fileBrowser = new FileBrowser("Переход", ((BaseCanvas) player).midlet, ((BaseCanvas) player).midlet.display, true);
            ((BaseCanvas) player).midlet.showForm(fileBrowser);
        } else if (player.option == 4) {
            MusicBoxForm musicBaseForm = new MusicBoxForm(((BaseCanvas) player).midlet.getCurrent(), "Удалить", "");
            ((BaseCanvas) player).midlet.showForm(musicBaseForm);
        } else if (player.option == 5) {


            // The item path is prefixed with the file scheme to form a file URL for the sender.
            BluetoothFileSender bluetoothFileSender = new BluetoothFileSender(((BaseCanvas) player).midlet, "file:///" + ((unnamed.MusicItem) player.items.elementAt(player.currentIndex)).path());
        }

    }
}
