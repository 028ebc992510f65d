/*
 * Acts on the playlist menu row at playlistMenuIndex: 0 opens an empty name form, and 1 deletes
 * the selected playlist on the server (optype=2) and reloads the list. 2 opens a name form filled
 * with the selected playlist's name from column 1. Cases 1 and 2 show an alert instead when
 * playlists is null, and other indexes do nothing.
 */
package com.sohu.ui;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

//根据屏幕中的播放列表菜单选项来操作
final class PlaylistMenuThread extends Thread { 	
	private MainCanvas screen;
	
	PlaylistMenuThread(MainCanvas canvas) {
		screen = canvas;
	}
	
	public final void run() {
		switch (screen.playlistMenuIndex) {
		case 0:
			
			MusicBoxForm createForm = new MusicBoxForm(screen.main.getMainCanvas(),
					"Masukkan nama daftar", 9, 25, "");
			screen.main.show(createForm);
			return;

		case 1:

			if (screen.playlists == null) {
				Alert alert = new Alert("Tips", "Kosong，operasi salah", null,
						AlertType.INFO);
				screen.main.showAlert(alert, screen.main.canvas);
			}
		    else {
				screen.busy = true;
				String url = "http://musicbox.example/doplaylist/?optype=2&playlistid="
						+ screen.playlists[screen.playlistIndex][0];
				String message = screen.http.sendPlaylistRequest(url);
				if (screen.http.getError() != null
						&& screen.http.getError() != "Bermasalah") {
					Alert alert = new Alert("", message, null,
							AlertType.INFO);
		
					screen.main.showAlert(alert, screen.main.canvas);
				}
				screen.refreshPlaylists();
				screen.busy = false;
			}
		
			return;

		case 2:

			if (screen.playlists  == null) {
				Alert alert = new Alert("Tips", "Kosong，operasi salah", null,
						AlertType.INFO);
				screen.main.showAlert(alert, screen.main.canvas);
			} else {
				// PlaylistSaveThread renames instead of creating when its text field label equals
				// this prompt.
				MusicBoxForm renameForm = new MusicBoxForm(screen.main
						.getMainCanvas(), "Silahkan masukkan nama daftar",
						9, 25,
						screen.playlists[screen.playlistIndex][1]);
				screen.main.show(renameForm);
			}
			return;
		}
	}
}
