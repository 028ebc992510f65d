package com.sohu.ui;

import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.HttpClient;
import unnamed.MusicInfoStore;
import unnamed.MusicItem;
import unnamed.Storage;

/**
 * The main screen: the player and every list of the program, one state at a time. It draws a
 * title, the rows with the cursor, the soft-key labels and a busy line.
 */
public final class MainCanvas extends BaseCanvas {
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
    MusicPlayer player = new MusicPlayer(this);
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
    String[] listNames = {"Создание списка"};
    private Vector editorSongs;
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
        if (Storage.exists("mylist")) {
            listNames = Storage.read("mylist");
        }
    }

    private static final String[] MAIN_MENU = {"Мои списки", "Добавить файл", "Добавить папку", "Обновить библиотеку",
        "Настройки", "Помощь", "О программе", "Выход"};
    private static final String[] SONG_MENU = {"Редактор тегов", "Играть этот список", "Копировать",
        "Переместить", "Удалить", "Отправить по Bluetooth"};
    private static final String[] SETTINGS = {"Папка загрузки", "Папка текста", "Сброс настроек", "Инфо"};
    private static final String[] TAGS = {"Название", "Исполнитель", "Альбом", "Жанр"};
    private String[] infoRows;

    /**
     * Shows this canvas; the page (1 online, 5 an edit view, 6 the player) follows from the state,
     * which is what paint draws. The tag editor starts on a copy of the song.
     */
    void show(MainCanvas canvas, int page) {
        if (canvas.state == 3 && canvas.subState == 0) {
            canvas.tagEditor = new MusicItem(canvas.currentItem.record());
            canvas.subState = 1;
            canvas.menuIndex = 0;
            canvas.title = "Редактор тегов";
        }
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
        switch (state) {
            case 1:
                return MAIN_MENU;
            case 2:
                return SONG_MENU;
            case 3:
                return new String[] {TAGS[0] + ": " + tagEditor.name(), TAGS[1] + ": " + tagEditor.artist(),
                    TAGS[2] + ": " + tagEditor.album(), TAGS[3] + ": " + tagEditor.genre()};
            case 4:
                String[] lists = new String[listNames.length + 1];
                lists[0] = "Все песни";
                System.arraycopy(listNames, 0, lists, 1, listNames.length);
                return lists;
            case 5:
                return SETTINGS;
            case 19:
                String[] marked = new String[editorSongs.size()];
                for (int i = 0; i < marked.length; i++) {
                    marked[i] = (menuItems.contains(editorSongs.elementAt(i)) ? "[x] " : "[ ] ") + ((MusicItem) editorSongs.elementAt(i)).name();
                }
                return marked;
            case 10:
                return infoRows;
            default:
                String[] rows = new String[items.size()];
                for (int i = 0; i < rows.length; i++) {
                    MusicItem item = (MusicItem) items.elementAt(i);
                    rows[i] = item.artist().length() > 0 ? item.name() + " - " + item.artist() : item.name();
                }
                return rows;
        }
    }

    /** The cursor of the list this state shows. */
    private int index() {
        return state == 0 ? currentIndex : menuIndex;
    }

    private void setIndex(int i) {
        if (state == 0) {
            currentIndex = i;
        } else {
            menuIndex = i;
        }
    }

    /** Opens a menu state. */
    private void open(int newState, String heading) {
        state = newState;
        title = heading;
        menuIndex = 0;
        cursor = 0;
        leftLabel = "Выбор";
        rightLabel = "Назад";
    }

    /** Back to the player. */
    private void player() {
        state = 0;
        cursor = 0;
        leftLabel = "Меню";
        rightLabel = "Выбор";
    }

    /** FIRE or the left soft key on row i. */
    private void select(int i) {
        if (state == 1) {
            player();
            if (i == 0) {
                open(4, "Мои списки");
            } else if (i == 1) {
                new FileListThread(this).start();
            } else if (i == 2) {
                new FolderListThread(this).start();
            } else if (i == 3) {
                searching = true;
                new SearchResultThread(this).start();
            } else if (i == 4) {
                open(5, "Настройки");
            } else if (i == 5 || i == 6) {
                main.show(new MusicBoxForm(this, i == 5));
            } else {
                main.exit();
            }
        } else if (state == 4) {
            if (i == listNames.length) {
                main.show(new MusicBoxForm(this, "Имя списка", 4, 20, ""));
            } else {
                loadList(i == 0 ? "musicInfo" : storeNames.forList(listNames[i - 1]));
            }
        } else if (state == 19) {
            Object song = editorSongs.elementAt(i);
            if (!menuItems.removeElement(song)) {
                menuItems.addElement(song);
            }
        } else if (state == 2) {
            player();
            option = i;
            new MenuActionThread(this).start();
        } else if (state == 5) {
            if (i < 2) {
                main.show(new FileBrowser(i == 0 ? "Установить папку " : "Папка текста", main, this, true));
            } else {
                main.show(new MusicBoxForm(this, i == 2 ? 55 : 77, i == 2 ? "" : "Показать сведения о библиотеке и памяти?"));
            }
        }
    }

    protected void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, width, height);
        g.setFont(font);
        g.setColor(0xffffff);
        g.drawString(state == 0 ? listName : title, width / 2, 0, Graphics.TOP | Graphics.HCENTER);
        String[] rows = rows();
        int visible = (height - 3 * lineHeight) / lineHeight;
        cursor = Math.max(Math.min(cursor, index()), index() - visible + 1);
        for (int i = cursor; i < rows.length && i < cursor + visible; i++) {
            int y = (i - cursor + 1) * lineHeight;
            if (i == index()) {
                g.setColor(0x2050a0);
                g.fillRect(0, y, width, lineHeight);
            }
            g.setColor(0xffffff);
            g.drawString(rows[i], 2, y + 1, Graphics.TOP | Graphics.LEFT);
        }
        if (state == 0 && player.getCurrentPlayer() != null) {
            long t = player.getCurrentPlayer().getMediaTime() / 1000000;
            String song = ((MusicItem) playlist.elementAt(playQueueIndex)).name();
            g.drawString((player.getState() == javax.microedition.media.Player.STARTED ? "> " : "|| ") + t / 60 + (t % 60 < 10 ? ":0" : ":") + t % 60
                    + " Громк. " + player.volume + " " + song, 0, height - lineHeight, Graphics.BOTTOM | Graphics.LEFT);
        }
        if (busy || loading || searching) {
            g.drawString("Подождите...", width / 2, height - lineHeight, Graphics.BOTTOM | Graphics.HCENTER);
        }
        drawSoftKeys(g, leftLabel, rightLabel);
    }

    protected void keyPressed(int key) {
        int size = rows().length;
        int game = key == -6 || key == -7 ? 0 : getGameAction(key);
        if (state == 0 && key == KEY_STAR) {
            open(1, "Главное меню");
        } else if (state == 0 && (game == UP || game == DOWN) && player.getCurrentPlayer() != null) {
            player.setVolume(game == UP ? 10 : -10);
        } else if (state == 0 && (game == FIRE || key == -7) && size > 0) {
            if (player.getCurrentPlayer() != null && playlist.elementAt(playQueueIndex) == items.elementAt(currentIndex)) {
                try {
                    player.toggle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                option = 1;
                new MenuActionThread(this).start();
            }
        } else if (state == 0 && key == -6 && size > 0) {
            open(2, ((MusicItem) items.elementAt(currentIndex)).name());
        } else if (state == 3 && key == -6) {
            saveTags();
        } else if (state == 19 && key == -6) {
            String[] songs = new String[menuItems.size()];
            for (int i = 0; i < songs.length; i++) {
                songs[i] = ((MusicItem) menuItems.elementAt(i)).record();
            }
            Storage.write(storeNames.forList(editListName), songs);
            loadList(storeNames.forList(editListName));
        } else if (state == 4 && key == KEY_POUND && menuIndex > 0 && menuIndex < listNames.length) {
            selectedList = menuIndex - 1;
            editListName = listNames[selectedList];
            main.show(new MusicBoxForm(this, "Пожалуйста\nвведите имя списка ", 4, 20, editListName));
        } else if (state == 3 && game == FIRE) {
            String value = rows()[menuIndex].substring(TAGS[menuIndex].length() + 2);
            main.show(new MusicBoxForm(this, value.length() > 20 ? value.substring(0, 20) : value, TAGS[menuIndex], menuIndex));
        } else if (key == -7 && state != 0) {
            player();
        } else if (state != 0 && (key == -6 || game == FIRE)) {
            select(index());
        } else if (size > 0 && (game == LEFT || game == UP || game == RIGHT || game == DOWN)) {
            setIndex((index() + (game == LEFT || game == UP ? size - 1 : 1)) % size);
            if (state == 0 && player.getCurrentPlayer() != null) {
                option = 1;
                new MenuActionThread(this).start();
            }
        }
        repaint();
    }

    /** Writes the edited tags to the song's record and to the song everywhere it is listed. */
    private void saveTags() {
        musicInfo = new MusicInfoStore("musicInfo");
        musicInfo.update(itemId, tagEditor.name(), tagEditor.artist(), tagEditor.album(), tagEditor.genre(),
                tagEditor.year(), tagEditor.path(), tagEditor.duration(), storeRecord);
        musicInfo.close();
        currentItem.setTitle(tagEditor.name());
        currentItem.setArtist(tagEditor.artist());
        currentItem.setAlbum(tagEditor.album());
        currentItem.setGenre(tagEditor.genre());
        player();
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

    /** Makes a list the player's current list: "musicInfo" is every song, else a user list's store. */
    void loadList(String storeName) {
        if (storeName.equals("musicInfo")) {
            musicInfo = new MusicInfoStore(storeName);
            items = musicInfo.read(0);
            musicInfo.close();
            listName = "Все песни";
        } else {
            String[] songs = Storage.read(storeName);
            items = new Vector();
            for (int i = 0; i < songs.length; i++) {
                items.addElement(new MusicItem(songs[i]));
            }
            listName = storeName.substring(storeNames.forList("").length());
        }
        currentIndex = 0;
        player();
    }

    /** After a new list is named, the list editor: every song, to be marked for the list. */
    protected void showNotify() {
        if (pendingAction == 1) {
            pendingAction = 0;
            MusicInfoStore store = new MusicInfoStore("musicInfo");
            editorSongs = store.read(0);
            store.close();
            open(19, editListName);
            leftLabel = "Сохранить";
        }
    }

    /** The list is drawn from items, so a new queue only needs a repaint. */
    void rebuildList() {
        repaint();
    }

    /** Plays the song step places after the current one in the queue. */
    void playNext(int step) {
        playQueueIndex = (playQueueIndex + step + playlist.size()) % playlist.size();
        playSong();
    }

    /** Plays the queue's song at playQueueIndex; a song that cannot be opened is reported. */
    void playSong() {
        try {
            player.play(((MusicItem) playlist.elementAt(playQueueIndex)).path());
        } catch (Exception e) {
            e.printStackTrace();
            player.stop();
            main.showAlert(new Alert("Ошибка", "Не удалось открыть файл", null, AlertType.ERROR), this);
        }
        repaint();
    }

    void refreshPlaylistItems() {
    }

    void refreshPlaylists() {
    }

    /** Writes the default settings back. */
    void resetSettings() {
        musicSet = new String[] {"", "", "", "", "", "", "", ""};
        Storage.write("musicset", musicSet);
    }

    /** Shows the library and memory figures. */
    void showInfo() {
        Runtime rt = Runtime.getRuntime();
        infoRows = new String[] {"Песен: " + items.size(), "Списков: " + (listNames.length - 1),
            "Папка загрузки: " + musicSet[7], "Папка текста: " + musicSet[4],
            "Память: " + rt.freeMemory() / 1024 + " из " + rt.totalMemory() / 1024 + "Kb"};
        open(10, "Инфо");
        leftLabel = "";
    }

    void sendOption(String query) {
    }

    void showSpeed(String text, int type) {
        new OrderThread(this, type, text).start();
    }
}
