/*
 * Downloads an ordered song over HTTP into a file and records the progress in the task store. The
 * thread finds the task record whose first field is the order id and splits it into seven fields.
 * It streams the body in chunks, and after each chunk it rewrites the record, so the progress is
 * saved and repainted.
 */
package com.sohu.ui;

import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.file.FileConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

import unnamed.FileUtils;
import unnamed.StringUtil;

final class SavePlaylistThread extends Thread {
    private final OrderThread owner;

    SavePlaylistThread(OrderThread owner) {
        this.owner = owner;
    }

    /**
     * Downloads the ordered song into the task's folder, named after the song. The task record
     * "orderId|artist|song|done|size|finished|folder" keeps the bytes done, the size and 1 when
     * finished.
     */
    public final void run() {
        MainCanvas canvas = owner.owner;
        String id = canvas.http.orderId();
        String[] tasks = owner.owner.playlistStore.read();
        // Searches back from the last record; if no record after the first one matches, t ends at
        // 0.
        int t = tasks.length - 1;
        while (t > 0 && !StringUtil.field(tasks[t], 1).equals(id)) {
            t--;
        }
        String[] f = new String[7];
        // StringUtil.field counts from 1, so f[0] is the order id and f[6] the folder.
        for (int i = 0; i < 7; i++) {
            f[i] = StringUtil.field(tasks[t], i + 1);
        }
        HttpConnection c = null;
        FileConnection file = null;
        try {
            c = (HttpConnection) Connector.open("http://music.example/download/?orderid=" + id);
            InputStream in = c.openInputStream();
            // getLength gives -1 when the server sends no length.
            f[4] = String.valueOf(c.getLength());
            file = FileUtils.create("file:///" + f[6] + f[2] + ".mp3");
            OutputStream out = file.openOutputStream();
            byte[] buf = new byte[4096];
            long done = 0;
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                done += n;
                f[3] = String.valueOf(done);
                // Reads of 4096, 4096 and 1808 bytes store done as 4096, then 8192, then 10000.
                save(tasks, t, f);
                canvas.repaint();
            }
            out.close();
            in.close();
            f[5] = "1";
            save(tasks, t, f);
        } catch (Exception e) {
            e.printStackTrace();
            canvas.main.showAlert(new Alert("Ошибка", "Не удалось загрузить", null, AlertType.ERROR), canvas);
        } finally {
            FileUtils.close(file);
            FileUtils.close(c);
        }
        canvas.repaint();
    }

    /**
     * Joins the seven fields with '|' and writes the whole task array back to the store.
     */
    private void save(String[] tasks, int t, String[] f) {
        StringBuffer record = new StringBuffer(f[0]);
        for (int i = 1; i < f.length; i++) {
            record.append('|').append(f[i]);
        }
        tasks[t] = record.toString();
        owner.owner.playlistStore.write(tasks);
    }
}
