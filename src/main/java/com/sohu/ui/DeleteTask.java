/*
 * Deletes the download task under the cursor on its own thread: removes its .mp3 file, rewrites
 * the task store without its record, then repaints.
 */
package com.sohu.ui;

import unnamed.FileUtils;
import unnamed.StringUtil;

final class DeleteTask extends Thread {
    private final MusicBoxForm owner;

    DeleteTask(MusicBoxForm owner) {
        this.owner = owner;
    }

    /** Removes the download task under the cursor and its file. */
    public final void run() {
        MainCanvas canvas = owner.owner;
        String[] tasks = canvas.playlistStore.read();
        String task = tasks[canvas.menuIndex];
        // The path is field 7 followed by field 3 and ".mp3".
        FileUtils.delete("file:///" + StringUtil.field(task, 7) + StringUtil.field(task, 3) + ".mp3");
        String[] left = new String[tasks.length - 1];
        System.arraycopy(tasks, 0, left, 0, canvas.menuIndex);
        // E.g. 4 tasks, cursor 1: left gets task 0, then tasks 2 and 3 at 1 and 2.
        System.arraycopy(tasks, canvas.menuIndex + 1, left, canvas.menuIndex, left.length - canvas.menuIndex);
        canvas.playlistStore.write(left);
        canvas.menuIndex = 0;
        canvas.repaint();
    }
}
