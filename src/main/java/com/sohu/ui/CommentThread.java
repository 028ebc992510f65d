/*
 * Posts a comment on a background thread. It redisplays the current screen, sets the shared busy
 * flag and sends an XML body built from the form's fields and typed text. Any non-null reply is
 * shown in an alert, then busy is cleared and the owner refreshed.
 */
package com.sohu.ui;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

final class CommentThread extends Thread {
    
    private MusicBoxForm owner;
    
    
    CommentThread(MusicBoxForm form){
            owner=form;
        }
    
    public final void run(){
        String str;
        owner.owner.navigator.showScreen(owner.owner.navigator.current);
        owner.owner.busy=true;
        // The body is joined in a fixed order: start tag, detail text, type attribute, extra info,
        // comment start, typed text, comment end.
        if((str = owner.owner.http.post("http://music.example/comment/",(new StringBuffer(String.valueOf(owner.commentXmlStart))).append(owner.detailText).append(owner.commentTypeAttr).append(owner.extraInfo).append(owner.commStart).append(owner.textField.getString()).append(owner.commentEnd).toString()))!=null&&str!="Bermasalah"){
            Alert alert = new Alert("", (new StringBuffer()).append(str).toString(), null, AlertType.INFO);
            owner.owner.navigator.showScreen(alert, owner.owner.navigator.current);
        }
        owner.owner.busy=false;
        owner.owner.refresh();


    }
}
