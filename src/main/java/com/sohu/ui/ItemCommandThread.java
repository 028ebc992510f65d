/*
 * Performs the action picked on a MusicBoxForm, chosen by form.category, after switching back to
 * the main canvas and marking the owner busy. Fixed categories show speed, delete the current
 * local track, call handleSubscription with 1 or 2, or show the order table. Any other category
 * requests content info for the received item at receivedIndex and opens the detail screen. Any
 * exception is printed and handed to owner.failed().
 */
package com.sohu.ui;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

import unnamed.FileUtils;
import unnamed.MusicItem;
import unnamed.MusicInfoStore;

final class ItemCommandThread extends Thread {
	private MusicBoxForm form;
	ItemCommandThread(MusicBoxForm paramMusicBoxForm) {
		form = paramMusicBoxForm;
	}

	public final void run() {
		try {
			form.owner.main.show(form.owner.main.canvas);
			form.owner.busy = true;

			if (form.category.equals("Стоимость тарифа\n")) {
				form.owner.showSpeed("", 0);
				return;
			}
			if (form.category.equals("Удалить")) {
				form.owner.busy=false;

					// The selected entry is read from items until the reload below, so the
					// file and record deletions must come before it.
					FileUtils.delete("file:///"+ ((MusicItem) form.owner.items.elementAt(form.owner.currentIndex)).path());
					form.owner.musicInfo= new MusicInfoStore("musicInfo");
					form.owner.musicInfo.deleteRecord(((MusicItem) form.owner.items.elementAt(form.owner.currentIndex)).id(), 0); 
					// Every playlist entry with the deleted id is removed, and k is stepped back
					// so the element that shifts into k is checked too. playQueueIndex follows the
					// change: with 5 entries and index 3, removing entry 1 gives 2, and removing
					// entry 3 stops the player and keeps 3, which is now the next track. Removing
					// the last entry while it plays resets the index to 0.
					for(int k=0;k<form.owner.playlist.size();k++){
						if(((MusicItem) form.owner.items.elementAt(form.owner.currentIndex)).id().equals(((MusicItem) form.owner.playlist.elementAt(k)).id())){
							if(form.owner.playQueueIndex==k){
								if(form.owner.player.getCurrentPlayer()!=null){
									form.owner.player.stop();
								}	
							}
							if(form.owner.playQueueIndex==k && k==form.owner.playlist.size()-1){
								form.owner.playQueueIndex=0;							
							}
							if(form.owner.playQueueIndex>k){
								form.owner.playQueueIndex--;
							}
							form.owner.playlist.removeElementAt(k);
							k--;
							form.owner.itemCount=form.owner.playlist.size();			
						}
					}
					// The list is reloaded from the store after the deletions, then the store is
					// closed.
					form.owner.items=form.owner.musicInfo.read(0);
					form.owner.musicInfo.close();
					// Deleting the last item leaves currentIndex equal to the new size, so it
					// wraps to 0; index 3 of 4 items, for example, becomes 0.
					if(form.owner.currentIndex==form.owner.items.size()){
						form.owner.currentIndex=0;
					}	
					return;
				
			}

			if (form.category.equals("Установить покупки")) {
				form.owner.handleSubscription(1);
				return;
			}

			if (form.category.equals("Отказаться от подписки")) {
				form.owner.handleSubscription(2);
				return;
			}

			if (form.category.equals("Стоимость подарков")) {
				form.owner.busy = false;
				MusicBoxForm musicboxForm = new MusicBoxForm(form.owner,form.owner.orderTable);
				form.owner.main.show(musicboxForm);
				return;
			}

			// Columns 3 and 4 of the received item give the content id and type, and only
			// non-recommendation items add column 1 as the sender.
			if(form.category.equals("Рекомендации")){
			form.orderUrl = "http://musicbox.example/getcontentinfo/?contentid="
					+ form.owner.receivedItems[form.owner.receivedIndex][3] + "&contenttype="
					+ form.owner.receivedItems[form.owner.receivedIndex][4];
			}
			else{
				form.orderUrl = "http://musicbox.example/getcontentinfo/?contentid="
							+ form.owner.receivedItems[form.owner.receivedIndex][3] + "&contenttype="
							+ form.owner.receivedItems[form.owner.receivedIndex][4] + "&sender="
							+ form.owner.receivedItems[form.owner.receivedIndex][1];
				}
			// Columns 5 to 7 are sent with the URL, as columns 3 to 5 are for catalog content.
			if (form.owner.http.requestContentInfo(form.orderUrl,
							form.owner.receivedItems[form.owner.receivedIndex][5],
							form.owner.receivedItems[form.owner.receivedIndex][6],
							form.owner.receivedItems[form.owner.receivedIndex][7])) {
					form.owner.leftLabel = "Открыть";
					form.owner.contentInfo = form.owner.http.getContentInfo();
					form.owner.orderTable = form.owner.http.getContentDetail();
					form.owner.contentFields = form.owner.http.getContentFields();
					form.owner.contentExtras = form.owner.http.getContentExtras();
					form.owner.selectedRow = 0;
					form.owner.state = 8;
					form.owner.main.canvas.setScreen(form.owner.main.getMainCanvas(),
							1);

					if (form.owner.contentFields != null) {
						String decodedPic = form.owner.contentFields[1];
						if (decodedPic != null) {
								form.owner.contentImage = form.owner
										.decodeImage(decodedPic);
						} else {
							// Without picture data the image is cleared here rather than set to a
							// default cover.
							form.owner.contentImage = null;
						}
					}

				} else {
					if (form.owner.http.getError() != null) {
						Alert alert = new Alert("Ошибка", form.owner.http.getError(),
								null, AlertType.INFO);

						form.owner.main.showAlert(alert, form.owner.main.canvas);
					}

				}
			// Reached only on normal completion. An exception is printed and reported by failed().
			form.owner.busy = false;
		} catch (Exception e) {
			e.printStackTrace();
			form.owner.failed();
		}
	}
}
