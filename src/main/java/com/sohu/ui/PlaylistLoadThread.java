/*
 * Fetches the user's playlist over HTTP into the shared MainCanvas and shows it in a MusicBoxForm,
 * or shows an alert when the list is empty or the request fails.
 */
package com.sohu.ui;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

/**
 * PLAYLIST加载线程
 */
final class PlaylistLoadThread extends Thread {
	private MainCanvas player;

	/**
	 * PLAYLIST加载线程
	 */
	PlaylistLoadThread(MainCanvas player) {
		this.player = player;
	}

	public final void run() {
		try {

			player.http = new unnamed.HttpClient();
			boolean ok = player.http.requestPlaylist("http://music-api.example/qryplaylist/");
			if (ok) {
				player.playlistData = player.http.getPlaylist();
				// A successful request can still return no playlist; that case gets an
				// informational alert instead of the form.
				if (player.playlistData != null) {
					MusicBoxForm musicBaseForm = new MusicBoxForm(((BaseCanvas) player).midlet.getCurrent(), player.playlistData, (byte) 0);
					((BaseCanvas) player).midlet.showForm(musicBaseForm);
				} else {
					Alert alert = new Alert("Tips", "Anda belum membuat daftar main，buat playlist secara online！", null, AlertType.INFO);
					((BaseCanvas) player).midlet.showAlert(alert, ((BaseCanvas) player).midlet.display);
				}
			} else {
				// A failure without error text shows no alert.
				if (player.http.getError() != null) {
					Alert alert = new Alert("Tips", player.http.getError(), null, AlertType.INFO);
					((BaseCanvas) player).midlet.showAlert(alert, ((BaseCanvas) player).midlet.display);
				}
			}
			// busy is cleared on every path; an exception is reported by failed().
			player.busy = false;
		} catch (Exception ex) {
			ex.printStackTrace();
			// failed() is reached on any exception, including one thrown before busy is cleared.
			player.failed();
		}
	}
}
