/*
 * Handles a product or account menu choice picked by the canvas's action field. Action 0 fetches
 * product info over HTTP into orderItems and switches to state 11. Actions 1 to 4 reset option and
 * show a titled section, and action 5 opens a nickname form prefilled with the current nickname.
 * busy is set at the start and cleared at the end.
 */
package com.sohu.ui;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

/**
 * 产品信息线程
 */
final class ProductInfoThread extends Thread {
	private MainCanvas player;

	/**
	 * 产品信息线程
	 */
	ProductInfoThread(MainCanvas player) {
		this.player = player;
	}

	public final void run() {
		player.busy = true;
		switch (player.action) {
			case 0:
				player.http = new unnamed.HttpClient();
				// A failed check has already cleared busy and shown the error.
				if (!player.checkConnection()) {
					return;
				}
				boolean ok = player.http.requestProductInfo("http://music-api.example/getproductinfo/");
				if (ok) {
					player.orderItems = player.http.getProductInfo();
					// Resetting the index starts state 11 at the first order item.
					player.orderIndex = 0;
					player.state = 11;
					((BaseCanvas) player).midlet.display.show(((BaseCanvas) player).midlet.getCurrent(), 1);
				} else {
					if (player.http.getError() != null) {
						Alert alert = new Alert("Ошибка", player.http.getError(), null, AlertType.INFO);
						((BaseCanvas) player).midlet.showAlert(alert, ((BaseCanvas) player).midlet.display);
					}
				}
				break;
			case 1:
				// Cases 1 to 4 differ only in the title label; each resets option to 0 and makes
				// the title visible.
				player.option = 0;
				player.titleVisible = true;
				player.title = unnamed.Labels.SERVICES;
				break;
			case 2:
				player.option = 0;
				player.titleVisible = true;
				player.title = unnamed.Labels.SUBSCRIPTION;
				break;
			case 3:
				player.option = 0;
				player.titleVisible = true;
				player.title = unnamed.Labels.PORTAL;
				break;
			case 4:
				player.option = 0;
				player.titleVisible = true;
				player.title = unnamed.Labels.RECOMMENDATIONS;
				break;
			case 5:
				MusicBoxForm musicBaseForm = new MusicBoxForm(((BaseCanvas) player).midlet.getCurrent(), "Ник", 6, 25, player.nickname);
				((BaseCanvas) player).midlet.showForm(musicBaseForm);
				break;
			default:
				break;
		}
		// Reached by every case except the failed connection check, which clears busy itself.
		player.busy = false;

	}
}
