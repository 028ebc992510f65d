/*
 * Acts on a file browser selection by branching on the browser's title. Two titles store the
 * chosen path into a musicSet slot of the current screen, and one copies the current song to the
 * chosen folder. Another moves the song and rewrites its stored record and matching playlist
 * entries. Any other title runs a song search in the chosen folder and reports the totals. Every
 * branch first shows the browser's parent screen; the copy, move and search branches end by
 * clearing the screen's busy flag.
 */
package com.sohu.ui;

import javax.microedition.lcdui.AlertType;

import unnamed.FileUtils;
import unnamed.MusicInfoStore;
import unnamed.MusicItem;
import unnamed.Storage;

final class ListActionThread extends Thread {

    private FileBrowser list;
    
    ListActionThread(FileBrowser browser){
            list=browser;
        }
        
    public final void run (){
       // Slot 7 is also written to storage under the "musicset" key; the text-folder branch below
       // changes only slot 4 in memory.
       if(list.getTitle().equals("Установить папку ")){
                list.main.currentScreen().musicSet[7]=list.getString(list.getSelectedIndex());
                         list.main.showScreen(list.parent);
                         Storage.write("musicset",list.main.currentScreen().musicSet);
		return;
            }
            if(list.getTitle().equals("Папка текста")){
                list.main.currentScreen().musicSet[4]=list.getString(list.getSelectedIndex());
                list.main.showScreen(list.parent);
		return;
            }
            if(list.getTitle().equals("Обзор")){
                list.main.showScreen(list.parent);

                boolean moved;
                String dst_dir=null;
                String src_file=null;
                src_file="file:///"+((MusicItem)(list.main.currentScreen().items.elementAt(list.main.currentScreen().currentIndex))).path();
                dst_dir="file:///"+list.getString(list.getSelectedIndex());
                // The copy result alone picks the message, and the source file stays where it was.
                moved=FileUtils.copy(src_file, dst_dir);

                java.lang.String message;
		if(moved){
                
                    message = "Успешно скопировано.";
                }else{
                    message = "Не удалось скопировать";
                }

                javax.microedition.lcdui.Alert alert = new javax.microedition.lcdui.Alert("", message, null, AlertType.INFO);

                list.main.showScreen(alert,list.main.current);
                list.main.currentScreen().busy=false;
		return;
            }
            if(list.getTitle().equals("Переход")){
                list.main.showScreen(list.parent);

                boolean moved=true;
                String src_file=null;
                String dst_dir=null;
                src_file="file:///"+((MusicItem)(list.main.currentScreen().items.elementAt(list.main.currentScreen().currentIndex))).path();
                dst_dir="file:///"+list.getString(list.getSelectedIndex());
                if(!(src_file==null||dst_dir==null||(!src_file.toLowerCase().startsWith("file://"))||(!dst_dir.toLowerCase().startsWith("file://")))){
                    String src_dir = src_file.substring(0, src_file.lastIndexOf('/') + 1);

                    if(src_dir.equalsIgnoreCase(dst_dir))
                        moved=true;
                    else {
                        // A move is a copy followed by deleting the source. The delete runs only
                        // after a successful copy, and moved holds the result of the last step
                        // that ran.
                        moved=FileUtils.copy(src_file, dst_dir);
                        if(moved){
                            moved=FileUtils.delete(src_file);
                        } 
                    }
                } else{
                    moved=false;
                }

                java.lang.String message;
		if(moved){
                    // oldPath is taken before items is reloaded below, because later lookups
                    // through currentIndex need the old list.
                    String oldPath = ((MusicItem)(list.main.currentScreen().items.elementAt(list.main.currentScreen().currentIndex))).path();
                    // A fresh store is opened for the update and closed once the playlist has been
                    // fixed up.
                    list.main.currentScreen().musicInfo=new MusicInfoStore("musicInfo");


                    // findId is given the item's id and 0, and its result is passed to update as
                    // the last argument.
                    int id = list.main.currentScreen().musicInfo.findId(((MusicItem)(list.main.currentScreen().items.elementAt(list.main.currentScreen().currentIndex))).id(),0);
						
                    // Tag fields are passed through unchanged; only the path becomes the chosen
                    // folder plus the old file name, e.g. a/b/song.mp3 moved to c/ becomes
                    // c/song.mp3.
                    list.main.currentScreen().musicInfo.update(((MusicItem)(list.main.currentScreen().items.elementAt(list.main.currentScreen().currentIndex))).id(),
            ((MusicItem)(list.main.currentScreen().items.elementAt(list.main.currentScreen().currentIndex))).name(),
            ((MusicItem)(list.main.currentScreen().items.elementAt(list.main.currentScreen().currentIndex))).artist(),
            ((MusicItem)(list.main.currentScreen().items.elementAt(list.main.currentScreen().currentIndex))).album(),
            ((MusicItem)(list.main.currentScreen().items.elementAt(list.main.currentScreen().currentIndex))).genre(),
            ((MusicItem)(list.main.currentScreen().items.elementAt(list.main.currentScreen().currentIndex))).year(),
            (new StringBuffer()).append(list.getString(list.getSelectedIndex())).append(oldPath.substring(oldPath.lastIndexOf('/') + 1)).toString(), (
            (MusicItem)(list.main.currentScreen().items.elementAt(list.main.currentScreen().currentIndex))).duration(), id

            );
				// items is replaced with what the store now holds, so currentIndex refers to the
				// reloaded list from here on.
				list.main.currentScreen().items=list.main.currentScreen().musicInfo.read(0);

                    // Every playlist entry whose path equals oldPath is swapped for the store item
                    // found by the new path, with 6 as findItem's second argument.
                    for(int i=0;i<list.main.currentScreen().playlist.size();i++){
                        if(((MusicItem)(list.main.currentScreen().playlist.elementAt(i))).path().equals(oldPath)){
                            list.main.currentScreen().playlist.setElementAt(list.main.currentScreen().musicInfo.findItem((new StringBuffer()).append(list.getString(list.getSelectedIndex())).append(oldPath.substring(oldPath.lastIndexOf('/') + 1)).toString(),6),i);
                        }
                    }
                    list.main.currentScreen().musicInfo.close();
                    message = "Mobile Music";
                }else{
                    message = "Не удалось переместить";
                }

                javax.microedition.lcdui.Alert alert = new javax.microedition.lcdui.Alert("", message, null, AlertType.INFO);
                list.main.showScreen(alert,list.main.current);
                list.main.currentScreen().busy=false;
		return;
            }
            // Search branch: loading stays set while the search runs and is cleared at the end.
            list.main.currentScreen().loading=true;
                    list.main.showScreen(list.parent);
            long beg;
            long end;
            int song_len;
            // The counters are reset so the summary covers only this search.
            list.main.songSearch.stats.totalSongs = 0;
            list.main.songSearch.stats.sizeKb = 0;
            list.main.songSearch.stats.foundSongs = 0;
            beg = System.currentTimeMillis();
            // The search runs synchronously on this thread, with false and 0 as its further
            // arguments.
            list.main.songSearch.search(list.getString(list.getSelectedIndex()),false,0);
            end = System.currentTimeMillis();
            // The cast applies to the millisecond difference before the integer division, so 2500
            // ms gives 2 seconds.
            song_len = (int)(end - beg)/1000;
            java.lang.String search_result="";
            java.lang.String search_result_kbmb="Kb";
            int song_sizekbmb=0;
            // Sizes under 1024 KB are shown in KB. Larger sizes are divided by 1024 and truncated,
            // e.g. 3000 KB shows as 2Mb.
            if(list.main.songSearch.stats.sizeKb < 1024){
				search_result = "Найдено: " + list.main.songSearch.stats.foundSongs +" песня, от: " + (list.main.songSearch.stats.foundSongs - list.main.songSearch.stats.totalSongs) + " песни в библиотеке. " +
				 "Всего: " + list.main.songSearch.stats.totalSongs + " файл " + "Размер: " + list.main.songSearch.stats.sizeKb + "Kb, "+ "общее время: " + 
				 song_len + " секунд";
            } else {
				song_sizekbmb=list.main.songSearch.stats.sizeKb/1024;
				search_result_kbmb="Mb";
           	 	search_result = "Найдено: " + list.main.songSearch.stats.foundSongs +" песня, от: "+ (list.main.songSearch.stats.foundSongs - list.main.songSearch.stats.totalSongs) + " песни в библиотеке. " +
				 "Всего: " + list.main.songSearch.stats.totalSongs + " файл " + "Размер: " + song_sizekbmb + search_result_kbmb+ ", общее время: " + 
				 song_len + " секунд";
            }
				// When no songs were counted only an alert is shown; otherwise a MusicBoxForm
				// displays the summary.
				if (list.main.songSearch.stats.totalSongs == 0){
						javax.microedition.lcdui.Alert alert = new javax.microedition.lcdui.Alert("", search_result, null, AlertType.INFO);
					list.main.showScreen(alert,list.main.current);
				}else{
					// Mode 23 is used when a player exists and is not CLOSED. Mode 22 is used when
					// there is no player or it is closed.
					if(list.main.currentScreen().player.getCurrentPlayer()!=null){
						if(list.main.currentScreen().player.getState()!=javax.microedition.media.Player.CLOSED){
							MusicBoxForm musicBoxForm=
							new MusicBoxForm(list.main.currentScreen(),23,search_result);
							list.main.showScreen(musicBoxForm);
						}else{
							MusicBoxForm musicBoxForm=
							new MusicBoxForm(list.main.currentScreen(),22,search_result);
							list.main.showScreen(musicBoxForm);
						}
					}else{
						MusicBoxForm musicBoxForm=
						new MusicBoxForm(list.main.currentScreen(),22,search_result);
						list.main.showScreen(musicBoxForm);
					}
				}
            // Both flags are cleared whichever way the summary was shown.
            list.main.currentScreen().loading=false;
            list.main.currentScreen().busy=false;
	return;
        
        
    }
}
