package com.sohu.ui;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

/**
 * 更新昵称线程
 */
final class UpdateNicknameThread extends Thread {
    private MusicBoxForm owner;

    /**
     * 更新昵称线程
     */
    UpdateNicknameThread(MusicBoxForm owner) {
        this.owner = owner;
    }

    public final void run() {
        try {

            String info = null;
            // The nickname is passed through StringUtil.urlEncode before it goes into the query
            // string.
            String url = "http://music-api.example/updateuserinfo/?nickname=" + String.valueOf(unnamed.StringUtil.urlEncode(owner.textField.getString()));
            owner.owner.http = new unnamed.HttpClient();
            owner.owner.checkConnection();
            info = owner.owner.http.postText(url);

            if (owner.owner.http.getError() != null && owner.owner.http.getError() != "Bermasalah") {
                Alert alert = new Alert("", info, null, AlertType.INFO);
                ((BaseCanvas) owner.owner).midlet.showAlert(alert, ((BaseCanvas) owner.owner).midlet.display);
            }
            // The nickname and busy flag are updated even after an error alert; an exception skips
            // the nickname and is reported by failed().
            owner.owner.nickname = owner.textField.getString();
            owner.owner.busy = false;
        } catch (Exception ex) {
            ex.printStackTrace();
            owner.owner.failed();
        }
    }
}
