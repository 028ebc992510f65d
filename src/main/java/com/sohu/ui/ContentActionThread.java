/*
 * Runs one action on the selected content row of MainCanvas in its own thread, reading and writing
 * the canvas's shared fields directly and clearing busy when done. With the left label "Удалить"
 * and action code -6 it removes the selected content from the selected playlist and reloads the
 * items. When column 2 of the row is "1" it fetches content details and opens the detail screen.
 * Otherwise it opens a catalog entry or the next page, pushing an "id|type|page" entry on
 * catalogPath and loading that page.
 */
package com.sohu.ui;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

import unnamed.StringUtil;

final class ContentActionThread extends Thread {
	private MainCanvas	screen;
	private final int	actionCode;
	
	ContentActionThread(MainCanvas canvas, int actionCode) {
		this.screen		= canvas;
		this.actionCode = actionCode;
	}

	/**
	 * Every normal path clears busy: the search paging path does it before its early return, and
	 * all other paths do it at the end.
	 */
	public final void run() {
	
		if ((this.screen.leftLabel.equals("Удалить")) && (this.actionCode == -6)) {
			
			// The content id comes from column 1 of the selected row and the playlist id from
			// column 0 of the selected playlist.
			String playlist = "http://musicbox.example/playlist/?contentid="
					+ this.screen.contents[this.screen.contentsIndex][1]
					+ "&optype=2&playlistid=" + this.screen.playlists[this.screen.playlistIndex][0];
	
			String message = this.screen.http.sendPlaylistItemRequest(playlist);
			
			// The alert shows the returned message, not the error text, and the items are reloaded
			// whether or not the request failed.
			if (this.screen.http.getError() != null) {
				Alert alert = new Alert("", message, null,
						AlertType.INFO);
				
				this.screen.main.showAlert(alert, this.screen.main.canvas);
			}

			this.screen.refreshPlaylistItems();
		
		} else if (this.screen.contents[this.screen.contentsIndex][2].equals("1")) {
			
			String url = "http://musicbox.example/getcontentinfo/?contentid="
					+ this.screen.contents[this.screen.contentsIndex][1]
					+ "&contenttype="
					+ this.screen.contents[this.screen.contentsIndex][2];

			// Columns 3 to 5 of the row are sent with the URL, and the detail fields are replaced
			// only when the request succeeds.
			if (this.screen.http.requestContentInfo(url,
					this.screen.contents[this.screen.contentsIndex][3],
					this.screen.contents[this.screen.contentsIndex][4],
					this.screen.contents[this.screen.contentsIndex][5]))
			{
				this.screen.contentInfo = this.screen.http.getContentInfo();
				this.screen.orderTable = this.screen.http.getContentDetail();
				this.screen.contentFields = this.screen.http.getContentFields();
				this.screen.contentExtras = this.screen.http.getContentExtras();
				this.screen.selectedRow = 0;
				this.screen.leftLabel = "Открыть";
				this.screen.state = 8;
				this.screen.main.canvas.setScreen(this.screen.main.getMainCanvas(),1);
				// contentFields[1] is handed to decodeImage, or the default cover is used when it
				// is null; a null contentFields leaves contentImage as it was.
				if (this.screen.contentFields != null) {
					String decodedPic = this.screen.contentFields[1];
					if (decodedPic != null) {
							this.screen.contentImage = this.screen.decodeImage(decodedPic);
					} else {
						this.screen.contentImage = this.screen.main.images.defaultCover;
					}
				}

			} else if (this.screen.http.getError() != null) {
				Alert alert = new Alert("Ошибка", this.screen.http.getError(), null, AlertType.INFO);
				this.screen.main.showAlert(alert, this.screen.main.canvas);
			}

		} else {
	
			// Only the last row is checked for the "Далее" paging marker in column 3, and any
			// other row is opened as a catalog entry.
			if (this.screen.contentsIndex == this.screen.contents.length - 1) {
				if (this.screen.contents[this.screen.contentsIndex][3].equals("Далее")) {
					// The paging row's column 0 holds the current page, so "3" there gives pageNo
					// 4.
					this.screen.pageNo = (1 + Integer.parseInt(this.screen.contents[this.screen.contentsIndex][0]));
					// With mainMenuIndex 1 the next page comes from http.search with the stored
					// search text and mode, and catalogPath is left unchanged.
					if (this.screen.mainMenuIndex == 1) {
			
						if (this.screen.http.search("http://musicbox.example/search/",this.screen.searchText,this.screen.searchMode, this.screen.pageNo))
						{
							this.screen.contents = this.screen.http.getSearchResults();
							if (this.screen.contents != null) {
								this.screen.contentsHistory.addElement(this.screen.contents);
							}
				
							this.screen.contentsIndex = 0;
							this.screen.state = 7;
							this.screen.main.canvas.setScreen(this.screen.main.getMainCanvas(),1);
						} else if (this.screen.http.getError() != null) {
							Alert alert = new Alert("Ошибка",
							this.screen.http.getError(), null,	AlertType.INFO);
							this.screen.main.showAlert(alert, this.screen.main.canvas);
						}
						this.screen.busy = false;
						return;
					}
					// The new entry copies fields 1 and 2 of the top entry and adds the new page,
					// so each page fetched adds one entry.
					this.screen.catalogPath
							.addElement((StringUtil.field((String) this.screen.catalogPath.lastElement(),1))+ "|"+ StringUtil.field((String) this.screen.catalogPath.lastElement(),2) + "|"+ this.screen.pageNo);
				} else {
					// The current page is kept in previousPageNo before a newly opened catalog
					// starts at page 1.
					this.screen.previousPageNo = this.screen.pageNo;
					this.screen.pageNo = 1;
					this.screen.catalogPath
							.addElement(this.screen.contents[this.screen.contentsIndex][1]+ "|"+ this.screen.contents[this.screen.contentsIndex][2] + "|" + this.screen.pageNo);
				}
			} else {
				this.screen.previousPageNo = this.screen.pageNo;
				this.screen.pageNo = 1;
				this.screen.catalogPath
						.addElement(this.screen.contents[this.screen.contentsIndex][1]+ "|"+ this.screen.contents[this.screen.contentsIndex][2] + "|"+ this.screen.pageNo);
			}
			
			// All query values come from the entry just pushed on catalogPath.
			String url = "http://musicbox.example/getcontents/?catalogid="
					+ StringUtil.field((String) this.screen.catalogPath.lastElement(),1)
					+ "&catalogtype="
					+ StringUtil.field((String) this.screen.catalogPath.lastElement(),2)
					+ "&pageno="+ StringUtil.field((String) this.screen.catalogPath.lastElement(),3);
		
			if (this.screen.http.loadContents(url,StringUtil.field((String) this.screen.catalogPath.lastElement(),3))) {
				this.screen.contents = this.screen.http.getContents();

				// Contents are pushed on contentsHistory only when non-null, but the index is
				// reset and the screen switched either way.
				if (this.screen.contents != null) {
					this.screen.contentsHistory.addElement(this.screen.contents);
				}
				this.screen.contentsIndex = 0;
				this.screen.state = 7;
				this.screen.main.canvas.setScreen(this.screen.main.getMainCanvas(),
						1);
			} else if (this.screen.http.getError() != null) {
				// On failure the entry pushed onto catalogPath stays in place, and nothing is
				// shown when no error text is set.
				Alert alert = new Alert("Ошибка",
						this.screen.http.getError(), null, AlertType.INFO);
				this.screen.main.showAlert(alert, this.screen.main.canvas);
			}

		}
		
		this.screen.busy = false;
	}
}
