/*
 * Runs the main-menu choice at mainMenuIndex off the UI thread, marking the canvas busy first and
 * clearing it at the end. Choices 0 and 3 make a new HttpClient and check the connection before
 * loading the root catalog or the favorites. Choice 1 only enters text input, 2 switches screens,
 * 4 reloads playlists, and other indexes do nothing.
 */
package com.sohu.ui;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

import unnamed.HttpClient;

final class MainMenuThread extends Thread { 
	private MainCanvas screen;
	
	MainMenuThread(MainCanvas canvas) {
		screen = canvas;
	}

	public final void run() {
		screen.busy = true;
	
		switch (screen.mainMenuIndex) {
		case 0:
			// 连接网络
			screen.http = new HttpClient();

			if (screen.checkConnection() == false) {
				// A failed check has already cleared busy and shown the error.
				return;
			}
			String catalogUrl = "http://musicbox.example/getcatalog/?catalogid=0";
			if (screen.http.loadCatalogs(catalogUrl)) {

				// Catalogs are pushed on catalogHistory only when non-null; the index and screen
				// change anyway.
				screen.catalogs = screen.http.getCatalogs();
				if (screen.catalogs != null) {
					screen.catalogHistory.addElement(screen.catalogs);
				}
				screen.catalogIndex = 0;
				

				screen.state = 6;

				screen.main.canvas.setScreen(screen.main.getMainCanvas(),
						1);

			} else if (screen.http.getError() != null) {

				Alert alert = new Alert("Ошибка",
						screen.http.getError(), null, AlertType.INFO);
				screen.main.showAlert(alert, screen.main.canvas);
			}

			break;

		case 1:
			screen.inputMode = true;

			screen.leftLabel = "Ок";
			break;

		case 2:
			// busy is cleared before the screen switch, as well as at the end.
			screen.busy = false;
			screen.leftLabel = "Опции";
			screen.state = 15;
			screen.main.canvas.setScreen(screen.main.getMainCanvas(),
					1);
			break;

		case 3:
			// 连接网络
			screen.http = new HttpClient();

			if (screen.checkConnection() == false) {
				return;
			}

			String favoritesUrl = "http://musicbox.example/qrycollect/";
			if (screen.http.loadFavorites(favoritesUrl)) {

				screen.favorites = screen.http.getFavorites();
				screen.favoriteIndex = 0;
				screen.leftLabel = "Удалить";
				screen.state = 14;
				screen.main.canvas.setScreen(screen.main.getMainCanvas(), 1);
			} else if (screen.http.getError() != null) {

				Alert alert = new Alert("Ошибка",
						screen.http.getError(), null, AlertType.INFO);
				screen.main.showAlert(alert, screen.main.canvas);
			}

			break;

		case 4:
			screen.refreshPlaylists();

			break;
		default:
			break;
		}
		
		screen.busy = false;
	}
}
