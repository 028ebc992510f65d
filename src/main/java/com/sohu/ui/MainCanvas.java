package com.sohu.ui;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.HttpClient;
import unnamed.MusicInfoStore;
import unnamed.MusicItem;
import unnamed.MusicPlayer;
import unnamed.Storage;

/**
 * The main screen: the player and every list of the program, one state at a time. It draws a
 * title, the rows with the cursor, the soft-key labels and a busy line.
 */
public final class MainCanvas extends BaseCanvas {
    // the page shown: 1 online, 5 an edit view, 6 the player
    int page;
    boolean busy;
    String title = "";
    boolean titleVisible;
    String leftLabel = "";
    String rightLabel = "";
    int cursor;
    int subState;
    int lastState;
    int previousStage;
    int pendingAction;
    int pendingPage;
    int defaultMode;
    int savedMode;
    boolean loading;
    boolean loadingShown;
    boolean midletPaused;
    boolean searching;
    boolean inputMode;

    // the local library and the play queue
    Vector items = new Vector();
    int currentIndex;
    int itemCount;
    String listName = "Все песни";
    Vector playlist = new Vector();
    int playQueueIndex;
    MusicPlayer player = new MusicPlayer();
    MusicPlayer playerState = player;
    MusicInfoStore musicInfo;
    MusicItem currentItem;
    MusicItem tagEditor;
    int storeRecord;
    String itemId;
    int musicCount;
    String[] musicSet = {"", "", "", "", "", "", "", ""};

    // the user's own lists
    Storage storeNames = new Storage("mylist");
    String[] listNames = {"Все песни", "Создание списка"};
    int selectedList;
    String editListName = "";
    boolean listEditing;
    int menuIndex;
    Vector menuItems = new Vector();
    int option;

    // the online service
    HttpClient http = new HttpClient();
    int mainMenuIndex;
    int action;
    String[][] catalogs;
    int catalogIndex;
    Vector catalogHistory = new Vector();
    String[][] contents;
    int contentsIndex;
    Vector contentsHistory = new Vector();
    Vector catalogPath = new Vector();
    int pageNo = 1;
    int previousPageNo;
    String searchText = "";
    int searchMode;
    boolean exactMatch;
    String[] contentInfo;
    String[][] orderTable;
    String[] contentFields;
    String[] contentExtras;
    Image contentImage;
    int selectedRow;
    String sender = "";
    String[][] favorites;
    int favoriteIndex;
    String[][] playlists;
    int playlistIndex;
    int playlistMenuIndex;
    String[][] playlistData;
    String[][] orderItems;
    int orderIndex;
    String[][] receivedItems;
    int receivedIndex;
    String nickname = "";
    String wapUrl;
    Storage playlistStore = new Storage("download");

    MainCanvas() {
        if (Storage.exists("musicset")) {
            musicSet = Storage.read("musicset");
        }
    }

    /** Shows this canvas with the given page. */
    void show(MainCanvas canvas, int page) {
        canvas.page = page;
        canvas.repaint();
        main.show(canvas);
    }

    void setScreen(MainCanvas canvas, int page) {
        show(canvas, page);
    }

    void showScreen(MainCanvas canvas, int page) {
        show(canvas, page);
    }

    void refresh() {
        repaint();
    }

    /** The rows of the list this state shows. */
    private String[] rows() {
        Vector v = items;
        String[] rows = new String[v.size()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = ((MusicItem) v.elementAt(i)).name();
        }
        return rows;
    }

    protected void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, width, height);
        g.setFont(font);
        g.setColor(0xffffff);
        g.drawString(listName, width / 2, 0, Graphics.TOP | Graphics.HCENTER);
        String[] rows = rows();
        int visible = (height - 3 * lineHeight) / lineHeight;
        int first = Math.max(0, currentIndex - visible + 1);
        for (int i = first; i < rows.length && i < first + visible; i++) {
            int y = (i - first + 1) * lineHeight;
            if (i == currentIndex) {
                g.setColor(0x2050a0);
                g.fillRect(0, y, width, lineHeight);
            }
            g.setColor(0xffffff);
            g.drawString(rows[i], 2, y + 1, Graphics.TOP | Graphics.LEFT);
        }
        if (busy) {
            g.drawString("Подождите...", width / 2, height - lineHeight, Graphics.BOTTOM | Graphics.HCENTER);
        }
        drawSoftKeys(g, leftLabel, rightLabel);
    }

    protected void keyPressed(int key) {
        int size = rows().length;
        int action = getGameAction(key);
        if (size > 0 && (action == LEFT || action == UP)) {
            currentIndex = (currentIndex + size - 1) % size;
        } else if (size > 0 && (action == RIGHT || action == DOWN)) {
            currentIndex = (currentIndex + 1) % size;
        }
        repaint();
    }

    static boolean pointInRect(int px, int py, int x1, int y1, int x2, int y2) {
        return px >= x1 && px <= x2 && py >= y1 && py <= y2;
    }

    boolean checkConnection() {
        return true;
    }

    boolean prepareSearch() {
        return checkConnection();
    }

    Image decodeImage(String url) {
        return null;
    }

    static boolean downloadFile(String url, String folder, String name, String ext) {
        return false;
    }

    static long fileSize(String url) {
        return 0;
    }

    void handleSubscription(int type) {
    }

    void loadList(String storeName) {
    }

    void rebuildList() {
    }

    void refreshPlaylistItems() {
    }

    void refreshPlaylists() {
    }

    void resetSettings() {
    }

    void showInfo() {
    }

    void sendOption(String query) {
    }

    void showSpeed(String text, int type) {
        new OrderThread(this, type, text).start();
    }
}
