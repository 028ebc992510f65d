/*
 * Places an order for one row of the owner's orderTable on a background thread. With non-empty
 * text it only shows a form and returns. Otherwise it sends an order request through a new
 * HttpClient and alerts any reply other than the success string. If the client then reports an
 * order id, the row's sale type picks the follow-up: a progress thread, or a checked download that
 * adds a playlist record and starts a save thread. Any exception is printed and reported through
 * owner.failed().
 */
package com.sohu.ui;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

import unnamed.HttpClient;

final class OrderThread extends Thread {
    
    /**
     * Package-visible, unlike the other fields; this thread object itself is handed to
     * ProgressThread and SavePlaylistThread.
     */
    final MainCanvas owner;
    private final int type;
    private final String text;
    
    OrderThread(MainCanvas _owner,int _type,String _text){
        owner=_owner;
        type=_type;
        text=_text;
    }
    
    public final void run(){
            try {
                String reply = null;
                // Type 1 always reads row 0, and other types read the selected row, e.g. type 0
                // with selectedRow 3 reads orderTable[3].
                int row = (type==1? 0 : owner.selectedRow);
                                String contentid;
// When contentInfo[1] is "1", the row's first column is the content id. Otherwise contentInfo[0] is
// used.
if(owner.contentInfo[1].equals("1")){
	contentid = owner.orderTable[row][0];
}else{
	contentid = owner.contentInfo[0];
}
                                // Non-empty text shows a form instead of ordering. Type 0 shows
                                // the price only when column 5 is non-empty; otherwise it falls
                                // through with reply null.
                                if(text.length()>0){
                                    if (type == 0)
                                        {
                                                if (owner.orderTable[row][5].length() > 0)
                                                {
                                                 MusicBoxForm musicBoxForm=
                                                        new MusicBoxForm(owner.navigator.currentScreen(),"Стоимость тарифа\n",owner.orderTable[row][5]);
                                                                owner.navigator.showScreen(musicBoxForm);
                                                                owner.busy=false;
                                                                return;
                                                }
                                        }else{
                                           MusicBoxForm musicBoxForm=
                                                new MusicBoxForm(owner.navigator.currentScreen(),owner.orderTable);
                                                        owner.navigator.showScreen(musicBoxForm);
                                                        owner.busy=false;
                                                        return;
                                        }
                                }else{
                                    // A new client replaces the owner's shared http field, so the
                                    // order-id check below refers to this request. On the text
                                    // path that falls through, no request is made and the check
                                    // reads whatever client the owner already held.
                                    owner.http = new HttpClient();
                                    // The sender parameter is added only when owner.sender is
                                    // non-empty; apart from that, both URLs are identical.
                                    if(owner.sender.length()>0)
                                    reply=owner.http.request("http://music.example/order/?" + "contentid=" + contentid + "&contenttype="
                                                  + owner.contentInfo[1] + "&subcontentid=" + owner.orderTable[row][0] + "&srctype="
                                                  + owner.orderTable[row][1] +"&saletype=" + owner.orderTable[row][2] + "&productid=" + owner.orderTable[row][3] 
                                                  + "&sender=" + owner.sender);

                                    else{
                                        
                                    reply=owner.http.request("http://music.example/order/?" + "contentid=" + contentid + "&contenttype="
                                                  + owner.contentInfo[1] + "&subcontentid=" + owner.orderTable[row][0] + "&srctype="
                                                  + owner.orderTable[row][1] +"&saletype=" + owner.orderTable[row][2] + "&productid=" + owner.orderTable[row][3]
                                                  );
                                    }
                                }
                                // A null reply or the exact success string shows no alert.
                                if(reply!=null&&!reply.equals("Успешно.")){
                                    Alert alert=new Alert("",reply,null,AlertType.INFO);
                                owner.navigator.showScreen(alert,owner.navigator.current);
                        }
                                // The follow-up runs only when the client reports an order id;
                                // without one, busy is cleared and the thread ends.
                                if (owner.http.orderId() != null)
                                {
                                        // These checks read the ordered row. Sale types "1" and "3"
                                        // switch to stage 12 and hand off to ProgressThread, which
                                        // clears busy when the order is done.
                                        if(owner.orderTable[row][2].equals("1") || owner.orderTable[row][2].equals("3"))
                                        {
                                            owner.busy=true;
                                            // The current state is saved in previousStage before
                                            // switching to stage 12, and the screen is redrawn
                                            // with mode 1 before the progress thread starts.
                                            owner.previousStage=owner.state;
                                            owner.state = 12;
                                            owner.leftLabel = "";
                                            owner.navigator.current.showScreen(owner.navigator.currentScreen(),1);
                                            owner.loadingShown = false;
                                            ProgressThread thread=new ProgressThread(OrderThread.this);
                                            thread.start();
                                            return;
                                        }
                                        else if(owner.orderTable[row][2].equals("4"))
                                        {

                                            // Sale type 4 needs a download folder in the last
                                            // musicSet slot. When that slot is empty, the user is
                                            // sent to stage 13 with new soft-key labels and
                                            // previousStage 8, and busy is cleared.
                                            if(owner.orderTable[row][2].equals("4") && owner.musicSet[owner.musicSet.length-1].equals("")){
                                                Alert alert= new Alert("Инфо","Пожалуйста выберите папку для загрузки.",null,AlertType.INFO);
                                                owner.navigator.showScreen(alert,owner.navigator.current);
                                                owner.leftLabel = "Сохранить.";
                                                owner.rightLabel = "Назад";
                                                owner.previousStage=8;
                                                owner.state = 13;
                                                owner.navigator.current.showScreen(owner.navigator.currentScreen(),5);
                                                owner.busy=false;
                                                return;
                                            }
                                            // 5242880 is 5 × 1024 × 1024; the order stops with an
                                            // alert when fileSize reports less than that for the
                                            // folder.
                                            if(MainCanvas.fileSize("file:///"+owner.musicSet[owner.musicSet.length-1])<5242880L){                                                
                                                Alert alert= new Alert("Инфо","Осталось меньше,чем 5MB памяти!",null,AlertType.INFO);
                                                owner.navigator.showScreen(alert,owner.navigator.current);
                                                owner.busy=false;
                                                return;
                                            }

                                            // An empty artist (contentInfo[3]) or album
                                            // (contentInfo[2]) falls back to a placeholder label.
                                            String artist = owner.contentInfo[3].equals("") ? "Неизвестный" : owner.contentInfo[3];
                                            String album = owner.contentInfo[2].equals("") ? "Неизвестный" : owner.contentInfo[2];
                                            // The record is pipe-separated as
                                            // id|artist|album|0|0|0|folder. A false from add is
                                            // reported as an existing name and ends the order.
                                            if (!owner.playlistStore.add((new StringBuffer(String.valueOf(owner.http.orderId()))).append("|").append(artist).append("|").append(album).append("|0|0|0|").append(owner.musicSet[owner.musicSet.length-1]).toString())){
                                                Alert alert= new Alert("Инфо","Такое название уже существует!",null,AlertType.INFO);
                                                owner.navigator.showScreen(alert,owner.navigator.current);
                                                owner.busy=false;
                                                return;
                                            }
                                            // Saving runs on its own thread; unlike the progress
                                            // path, busy is cleared here right after it starts.
                                            SavePlaylistThread thread=new SavePlaylistThread(OrderThread.this);
                                            thread.start();
                                        }
                                }
                                // Reached with no order id, with a sale type other than 1, 3 or 4,
                                // or after the save thread starts.
                                owner.busy=false;
            } catch (Exception e) {
                e.printStackTrace();
                owner.failed();
            }
    }
}
