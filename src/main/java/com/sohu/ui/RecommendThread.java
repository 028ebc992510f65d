/*
 * Posts a recommendation by joining the form's fixed XML fragments with its detail text, content
 * type, extra info, phone number and message. The main canvas is shown and busy is set during the
 * call, and the reply is shown when an error is set.
 */
package com.sohu.ui;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

final class RecommendThread extends Thread { 
	private MusicBoxForm form;

	RecommendThread(MusicBoxForm paramMusicBoxForm) {
		this.form = paramMusicBoxForm;
	}

	public final void run() {
		this.form.owner.main.show(this.form.owner.main.canvas);
		this.form.owner.busy = true;
	
		String reply = this.form.owner.http
				.post("http://musicbox.example/recommend/",
						this.form.recommendXmlStart + this.form.detailText
								+ this.form.contentTypeAttr + this.form.extraInfo
								+ this.form.receiverStart
								+ this.form.phoneField.getString()
								+ this.form.msgStart
								+ this.form.textField.getString()
								+ this.form.recommendEnd);
		
		if ((this.form.owner.http.getError() != null)
				&& (this.form.owner.http.getError() != "Bermasalah")) {
			Alert alert = new Alert("", reply, null,
					AlertType.INFO);

			this.form.owner.main.showAlert(alert, this.form.owner.main.canvas);
		}

		this.form.owner.busy = false;
	}
}
