/*
 * Handles a network-backed menu choice by branching first on the canvas's action and then on its
 * option, writing results back into the shared MainCanvas. Every run sets busy and checks the
 * connection with a fresh HttpClient before it branches. Actions 1 and 3 open a MusicBoxForm, hand
 * a WAP address to the platform, or fetch help text and show it as an alert or a form. Action 2
 * sends an option request or opens a form with a query string, and action 4 requests a
 * recommendation list and switches the canvas to state 9.
 */
package com.sohu.ui;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

/**
 * 菜单选项处理线程
 */
final class MenuOptionThread extends Thread {
	private MainCanvas player;

	/**
	 * 菜单选项处理线程
	 */
	MenuOptionThread(MainCanvas player) {
		this.player = player;
	}

	/**
	 * Sets busy and checks the connection before any branch; a failed check clears busy and shows
	 * the error.
	 */
	public final void run() {
		player.busy = true;
		player.http = new unnamed.HttpClient();
		if (!player.checkConnection()) {
			return;
		}

		if (player.action == 1) {
			if (player.option == 0) {
				// Options 0 and 1 open the same form type 88 and differ only in the string
				// argument.
				MusicBoxForm musicBaseForm = new MusicBoxForm(((BaseCanvas) player).midlet.getCurrent(), 88, "1");
				((BaseCanvas) player).midlet.showForm(musicBaseForm);
			} else if (player.option == 1) {
				MusicBoxForm musicBaseForm = new MusicBoxForm(((BaseCanvas) player).midlet.getCurrent(), 88, "2");
				((BaseCanvas) player).midlet.showForm(musicBaseForm);
			} else {
			 	String info = null;
				player.http = new unnamed.HttpClient();
				// The help class is fixed at 4 here; the request's error state decides between an
				// alert with the returned text and a form that gets the result code and text
				// joined by a pipe.
				info = player.http.fetchText("http://music-api.example/help/?class=4");
				if (player.http.getError() != null && player.http.getError() != "Bermasalah") {
					Alert alert = new Alert("", info, null, AlertType.INFO);
					((BaseCanvas) player).midlet.showAlert(alert, ((BaseCanvas) player).midlet.display);
				} else {

					MusicBoxForm musicBaseForm = new MusicBoxForm(((BaseCanvas) player).midlet.getCurrent(), player.http.getResultCode() + "|" + info);
					((BaseCanvas) player).midlet.showForm(musicBaseForm);
				}
				// This branch clears busy and returns on its own, so the shared clear at the end
				// is not reached.
				player.busy = false;
				return;
			}
		} else if (player.action == 2) {
			String url = null;
			if (player.option == 0) {
				url = "?optype=3";
				 // Only option 0 sends its query through the canvas; options 1 to 3 instead pass
				 // their query to a form of type 99.
				 player.sendOption(url);
			} else if (player.option == 1) {
				MusicBoxForm musicBaseForm = new MusicBoxForm(((BaseCanvas) player).midlet.getCurrent(), 99, "?optype=1&level=1");
				((BaseCanvas) player).midlet.showForm(musicBaseForm);
			} else if (player.option == 2) {
				MusicBoxForm musicBaseForm = new MusicBoxForm(((BaseCanvas) player).midlet.getCurrent(), 99, "?optype=1&level=2");
				((BaseCanvas) player).midlet.showForm(musicBaseForm);
			}
			else if (player.option == 3) {
				MusicBoxForm musicBaseForm = new MusicBoxForm(((BaseCanvas) player).midlet.getCurrent(), 99, "?optype=2");
				((BaseCanvas) player).midlet.showForm(musicBaseForm);
			}

		} else if (player.action == 3) {
			if (player.option == 0) {
				try {
					// Without a stored wapUrl a fixed default address is opened; a
					// ConnectionNotFoundException is only printed, and busy is still cleared at
					// the end.
					if (player.wapUrl == null) {
						((BaseCanvas) player).midlet.platformRequest("http://wap.mv.wo.com.cn");
					} else {
						((BaseCanvas) player).midlet.platformRequest(player.wapUrl);
					}
				} catch (ConnectionNotFoundException e) {
					e.printStackTrace();
				}
			} else if (player.option == 1) {
				String info = null;
				player.http = new unnamed.HttpClient();
				info = player.http.fetchText("http://music-api.example/help/?class=" + 1);
				if (player.http.getError() != null && player.http.getError() != "Bermasalah") {
					Alert alert = new Alert("", info, null, AlertType.INFO);
					((BaseCanvas) player).midlet.showAlert(alert, ((BaseCanvas) player).midlet.display);
				} else {
					MusicBoxForm musicBaseForm = new MusicBoxForm(((BaseCanvas) player).midlet.getCurrent(), player.http.getResultCode() + "|" + info);
					((BaseCanvas) player).midlet.showForm(musicBaseForm);
				}
			}
		} else if (player.action == 4) {
			// recmdType is 1 for option 0 and 0 for any other option, and goes straight into the
			// request query.
			int recmdType = 0;
			if (player.option == 0) {
				recmdType = 1;
			}
			// This request uses a fresh client and a second connection check, which also clears
			// busy if it fails.
			player.http = new unnamed.HttpClient();
			if (!player.checkConnection()) {
				return;
			}

			boolean ok = player.http.requestRecommend("http://music-api.example/getrecommend/?optype=" + recmdType);
			if (ok) {
				// On success the received list replaces the old one and the index resets to 0, so
				// state 9 starts at the first entry.
				player.receivedItems = player.http.getRecommendList();
				player.receivedIndex = 0;
				player.state = 9;
				((BaseCanvas) player).midlet.display.show(((BaseCanvas) player).midlet.getCurrent(), 1);
			} else {
				// A failure with no error text shows nothing.
				if (player.http.getError() != null) {
					Alert alert = new Alert("Ошибка", player.http.getError(), null, AlertType.INFO);
					((BaseCanvas) player).midlet.showAlert(alert, ((BaseCanvas) player).midlet.display);
				}
			}
		}
		player.busy = false;
	}
}
