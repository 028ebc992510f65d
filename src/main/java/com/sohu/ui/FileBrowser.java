/*
 * Shows the device file system as an implicit list, starting from the roots, so the user can step
 * into folders and either pass the current folder to ListActionThread (dirsOnly) or import an
 * audio file. currentPath grows by one folder name, ending in '/', for each folder opened and
 * shrinks in goUp, while inSubdirectory tells whether the list is below the roots. commandAction
 * hands selection and back to separate threads, and the static methods expose the private
 * navigation outside the instance. A listing that fails, or an empty folder when files are shown,
 * sends the browser one level back up.
 */
package com.sohu.ui;

import java.io.IOException;
import java.util.Enumeration;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public final class FileBrowser extends List implements CommandListener {
	/**
	 * Empty at the roots; otherwise a root name followed by the opened folders, such as
	 * "E:/Music/".
	 */
	private String 		currentPath 	= "";
	private Command 	backCommand;
	private Command		okCommand;
	private boolean 	inSubdirectory;
	/**
	 * In dirsOnly mode this is the listed folder, appended as row 0 so it can itself be picked.
	 */
	private String 		lastDirectory;
	
	Displayable parent;
	private boolean 	dirsOnly;
	Main		main;

	public FileBrowser(String title, Main mid, Displayable parent, boolean chooseDir) {
		super(title, List.IMPLICIT);
		main		= mid;
		this.parent = parent;
		dirsOnly	= chooseDir;

		backCommand = new Command("Назад", Command.EXIT, 1);
		okCommand	= new Command("Ок", Command.OK, 1);
		new BrowserStartThread(this).start();

		addCommand(okCommand);
		addCommand(backCommand);
		setCommandListener(this);
	}

	public final void commandAction(Command c, Displayable s) {
		if (c == List.SELECT_COMMAND || c == okCommand) {
			new BrowserSelectThread(this).start();
		}

		if (c == backCommand) {
			new BrowserBackThread(this).start();
			
			// busy is cleared as soon as the back thread starts, without waiting for it.
			main.getMainCanvas().busy = false;	
		}				
	
	}

	/**
	 * Cuts the last folder off currentPath by scanning back from the second-to-last character for
	 * a '/'. "E:/Music/Rock/" becomes "E:/Music/" and "E:/Music/" becomes "E:/". "E:/" reaches
	 * index 0 and shows the roots, and at the roots the method returns to parent.
	 */
	private void goUp() {
		if (inSubdirectory) {
			int minus = currentPath.length() - 2;
			char[] pathArray = currentPath.toCharArray();

			while ((minus > 0) && (pathArray[minus] != '/')) {
				minus--;
			}

			if (minus == 0) {
				inSubdirectory = false;
				showRoots();
			} else {
				currentPath = currentPath.substring(0, minus + 1);
				listDirectory(currentPath);
			}
		} else {
			main.show(parent);
		}
	}

	private void showRoots()
	{
		// inSubdirectory is left as it is; goUp clears it before calling here.
		currentPath = "";

	
		Enumeration rootList = FileSystemRegistry.listRoots();

		deleteAll();

		while(rootList.hasMoreElements()) {
			append((String)rootList.nextElement(), null);		
		}
	}

	private void listDirectory(String dirName) {
		int fileCount = 0;
		String fileName;
		Connection c = null;
		Enumeration directoryList;

		try {
			c = Connector.open("file://localhost/" + dirName);
			directoryList = ((FileConnection)c).list();
			// Cleared only after list() succeeds; on an IOException the browser steps back up to
			// the folder above.
			deleteAll();

			// In dirsOnly mode files are skipped: only names ending in '/' are added, after the
			// folder itself in row 0.
			if (dirsOnly) {
				lastDirectory = dirName;
				append(lastDirectory, null);
				
				while (directoryList.hasMoreElements()) {
					fileName = (String)directoryList.nextElement();

					if (fileName.endsWith("/")) {
						append(fileName,null);
					} 
				}
			} 
			else {
				while (directoryList.hasMoreElements()) { 
					fileCount++;
					fileName = (String)directoryList.nextElement();
					append(fileName, null);
				}
				
				// fileCount includes subfolders, so only a folder with no entries at all triggers
				// the alert and the step back.
				if(fileCount == 0){
					Alert a=new Alert("","Нет файла.",null, AlertType.INFO);
					main.showAlert(a,this);	
					goUp();
				}
			}
		} 
		catch (IOException ioe) {
			ioe.printStackTrace();
			goUp();
		} 
		finally {
			try {
				if (c != null) {
					c.close();
				}
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}
	}

	static void resetToRoots(FileBrowser self) {
		self.showRoots();
	}

	static void openSelected(FileBrowser self) {
		final FileBrowser browser = self;

		// Inside a folder in dirsOnly mode, row 0 is the folder itself, and choosing it starts
		// ListActionThread.
		if (browser.getSelectedIndex() == 0 && browser.inSubdirectory	&& browser.dirsOnly) {
			ListActionThread thread = new ListActionThread(browser);
			thread.start();
		} 
		else {
			String fileName = browser.getString(self.getSelectedIndex());
			String subString = fileName;
			subString = subString.substring((subString.length() - 1), subString.length());
	
			// A name ending in '/' is a folder: it is appended to currentPath and listed.
			if (subString.equals("/")) {
				browser.inSubdirectory = true;
				browser.currentPath = browser.currentPath + fileName;
				browser.listDirectory(browser.currentPath);
			}
			else if ((fileName.toLowerCase().indexOf(".mp3") > 0&& fileName.length() == fileName.toLowerCase().indexOf(".mp3") + 4)
				    || (fileName.toLowerCase().indexOf(".3gp") > 0&& fileName.length() == fileName.toLowerCase().indexOf(".3gp") + 4)
					|| (fileName.toLowerCase().indexOf(".aac") > 0&& fileName.length() == fileName.toLowerCase().indexOf(".aac") + 4)
					|| (fileName.toLowerCase().indexOf(".amr") > 0 && fileName.length() == fileName.toLowerCase().indexOf(".amr") + 4)) {
				
				// The extension test takes the first match in the lowercased name and needs it
				// after position 0 and at the very end, so "Song.MP3" passes but ".mp3" and
				// "a.mp3.bak" do not. importedSize is zeroed so the form reports only this file.
				browser.main.library.importer.importedSize=0;

				if (browser.main.library.importer.importFile(browser.currentPath+ fileName, false)) {
						// The same report form is shown with code 23 when a player exists and is
						// not CLOSED, otherwise with code 22.
						if(browser.main.getMainCanvas().player.getCurrentPlayer()!=null&&browser.main.getMainCanvas().player.getState()!=javax.microedition.media.Player.CLOSED){
							MusicBoxForm musicboxForm = new MusicBoxForm(browser.main.getMainCanvas(),23,"Найдено: 1 \nДобавлено: 1 \nРазмер: "+browser.main.library.importer.importedSize+"Kb Общее время: 0 detik");
							browser.main.show(musicboxForm);
							}else{
						MusicBoxForm musicboxForm = new MusicBoxForm(
								browser.main.getMainCanvas(),
								22,
								"Найдено: 1 \nДобавлено: 1 \nРазмер: " + browser.main.library.importer.importedSize
										+ "Kb Общее время: 0 detik");
						browser.main.show(musicboxForm);}
					} 
		        else {
						Alert a = new Alert(
								"Инфо",
								"Найдено: 1\nДобавлено: 0\nРазмер: 0Mb\nОбщее время: 0 секунд\n",
								null, AlertType.INFO);
						browser.main.showAlert(a, browser.main.canvas);
					}
				} 
		else {

					Alert a = new Alert("","Формат файла не поддерживается!",null, AlertType.INFO);
					browser.main.showAlert(a, browser.main.canvas);
				}
			}
		}

	static void goUpFromCommand(FileBrowser self)
	{
		self.goUp();		
	}

	
}
