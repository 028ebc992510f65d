/*
 * Sends the name typed in the form to the server as a playlist. It renames the selected playlist
 * (optype=3) when the text field label is the rename prompt, and otherwise creates a new playlist
 * (optype=1). The name is URL-encoded, the server message is shown in an alert when an error is
 * set, and busy is cleared before the list is reloaded.
 */
package com.sohu.ui;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

import unnamed.StringUtil;

final class PlaylistSaveThread extends Thread { 
	private MusicBoxForm form;
	
	PlaylistSaveThread(MusicBoxForm paramMusicBoxForm) {
		this.form = paramMusicBoxForm;
	}

	public final void run() {
		this.form.owner.main.show(this.form.owner.main.canvas);
		this.form.owner.busy = true;
		if (this.form.textField.getLabel().equals("Silahkan masukkan nama daftar"))
		{
			
			// The selected playlist's id comes from column 0.
			String url = "http://musicbox.example/doplaylist/?optype=3&playlistid="+ this.form.owner.playlists[this.form.owner.playlistIndex][0]+ "&name="+ StringUtil
					.urlEncode(this.form.textField.getString());
			
			String message = this.form.owner.http.sendPlaylistRequest(url);
			if ((this.form.owner.http.getError() != null)
					&& (this.form.owner.http.getError() != "Bermasalah")) {
				Alert alert = new Alert("", message,
						null, AlertType.INFO);
				
				this.form.owner.main.showAlert(alert, this.form.owner.main.canvas);
			}
			this.form.owner.busy = false;

			this.form.owner.refreshPlaylists();
		} else {
			
			String url = "http://musicbox.example/doplaylist/?optype=1&name="
					+ StringUtil.urlEncode(this.form.textField.getString());
			
			String message = this.form.owner.http.sendPlaylistRequest(url);

			if ((this.form.owner.http.getError() != null)
					&& (this.form.owner.http.getError() != "Bermasalah")) {
				Alert alert = new Alert("", message,
						null, AlertType.INFO);
				
				this.form.owner.main.showAlert(alert, this.form.owner.main.canvas);
			}
			this.form.owner.busy = false;

			this.form.owner.refreshPlaylists();
		}
	}
}
