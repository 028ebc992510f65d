/*
 * Runs every screen of the program on one canvas, chosen by the integer state: rows() builds the
 * list a state shows, index() and setIndex() pick the cursor field that state owns, heading() its
 * title, and paint draws them in a scrolling window above a status line and the soft-key labels.
 * keyPressed routes keys by state, handing chosen rows to select() and the right soft key to
 * back(). Network, file and playback jobs run in worker threads that set busy, share these fields
 * and call back into methods below such as failed, loadList and playSong.
 */
package com.sohu.ui;

import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import unnamed.FileUtils;
import unnamed.HttpClient;
import unnamed.MusicInfoStore;
import unnamed.MusicItem;
import unnamed.Storage;
import unnamed.StringUtil;

/**
 * The main screen: the player and every list of the program, one state at a time. It draws a
 * title, the rows with the cursor, the soft-key labels and a busy line.
 */
public final class MainCanvas extends BaseCanvas {
    /**
     * Set while a worker job runs; paint shows the wait line while it, loading or searching is
     * true, and failed() clears it.
     */
    boolean busy;
    String title = "";
    boolean titleVisible;
    String leftLabel = "";
    String rightLabel = "";
    /**
     * Index of the first row drawn; paint moves it so the row at index() stays inside the visible
     * window.
     */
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
    /**
     * The player's cursor in items, the list shown in state 0.
     */
    int currentIndex;
    int itemCount;
    String listName = "Все песни";
    /**
     * The play queue, which can differ from the list on screen; playQueueIndex points into it and
     * the status line names its song.
     */
    Vector playlist = new Vector();
    int playQueueIndex;
    MusicPlayer player = new MusicPlayer(this);
    /**
     * The same player object under a second name.
     */
    MusicPlayer playerState = player;
    MusicInfoStore musicInfo;
    MusicItem currentItem;
    MusicItem tagEditor;
    int storeRecord;
    String itemId;
    int musicCount;
    /**
     * Eight settings strings kept in the "musicset" store; showInfo labels slot 7 as the download
     * folder and slot 4 as the lyrics folder.
     */
    String[] musicSet = {"", "", "", "", "", "", "", ""};

    // the user's own lists
    Storage storeNames = new Storage("mylist");
    /**
     * Names of the user's lists, read from "mylist" when stored. The last entry acts as the
     * create-list row: select opens the naming form for it, renaming skips it and showInfo leaves
     * it out of the count.
     */
    String[] listNames = {"Создание списка"};
    private Vector editorSongs;
    int selectedList;
    String editListName = "";
    boolean listEditing;
    /**
     * Cursor for every state that index() does not map to a field of its own.
     */
    int menuIndex;
    /**
     * In the list editor (state 19), the songs marked for the list.
     */
    Vector menuItems = new Vector();
    int option;

    // the online service
    HttpClient http = new HttpClient();
    int mainMenuIndex;
    int action;
    String[][] catalogs;
    int catalogIndex;
    /**
     * Earlier catalog levels; back() pops one only while more than one is kept, so the first level
     * stays.
     */
    Vector catalogHistory = new Vector();
    String[][] contents;
    int contentsIndex;
    /**
     * Earlier content pages, popped by back() the same way as catalogHistory.
     */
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
    /**
     * Download tasks, one record each; StringUtil.field reads field 3 as the name, 4 as the amount
     * done, 5 as the size, 6 as a finished flag and 7 as the path the file name follows.
     */
    Storage playlistStore = new Storage("download");

    /**
     * Loads the saved settings and list names when their stores exist; otherwise the defaults
     * above stay.
     */
    MainCanvas() {
        if (Storage.exists("musicset")) {
            musicSet = Storage.read("musicset");
        }
        if (Storage.exists("mylist")) {
            listNames = Storage.read("mylist");
        }
    }

    /**
     * Row order matches the branches of select() for state 1, i from 0 to 10.
     */
    private static final String[] MAIN_MENU = {"Мои списки", "Добавить файл", "Добавить папку", "Обновить библиотеку",
        "Настройки", "Онлайн музыка", "Проверить обновления", "Загрузки", "Помощь", "О программе", "Выход"};
    /**
     * The chosen row becomes mainMenuIndex, which later screens read: 1 gives the search heading,
     * 3 favorites and 4 playlists in back().
     */
    private static final String[] ONLINE_MENU = {"Каталоги", "Поиск", "Ещё", "Избранное", "Мои плейлисты"};
    /**
     * In the detail state these follow the order rows; select() subtracts orderTable.length to
     * find which one was chosen.
     */
    private static final String[] DETAIL_ACTIONS = {"Комментарии", "Рекомендовать другу", "Текст песни", "В плейлист", "Подарить"};
    private static final String[] PLAYLIST_MENU = {"Создать", "Удалить", "Переименовать"};
    /** The "more" menu by action, then its sub-menus, whose rows are the options of MenuOptionThread. */
    private static final String[][] MORE_MENU = {{"Продукты", unnamed.Labels.SERVICES, unnamed.Labels.SUBSCRIPTION,
        unnamed.Labels.PORTAL, unnamed.Labels.RECOMMENDATIONS, "Ник"}, {"Подключить услугу", "Отключить услугу", "Справка"},
        {"Состояние услуги", "Тариф 1", "Тариф 2", "Отключить услугу"}, {"WAP-портал", "Справка"}, {"Рекомендации", "Подарки"}};
    /**
     * The chosen row is stored in option for MenuActionThread; row 1 is also what FIRE on a new
     * song in the player requests.
     */
    private static final String[] SONG_MENU = {"Редактор тегов", "Играть этот список", "Копировать",
        "Переместить", "Удалить", "Отправить по Bluetooth"};
    /**
     * Rows 0 and 1 open a folder browser, rows 2 and 3 a confirmation form.
     */
    private static final String[] SETTINGS = {"Папка загрузки", "Папка текста", "Сброс настроек", "Инфо"};
    /**
     * Tag editor rows read "label: value", and keyPressed cuts the label and its two-character
     * separator to get the value back.
     */
    private static final String[] TAGS = {"Название", "Исполнитель", "Альбом", "Жанр"};
    /**
     * Rows of the info screen (state 10), filled by showInfo.
     */
    private String[] infoRows;

    /**
     * Shows this canvas; the page (1 online, 5 an edit view, 6 the player) follows from the state,
     * which is what paint draws. The tag editor starts on a copy of the song. An alert on screen
     * stays: it goes back to this canvas by itself.
     */
    void show(final MainCanvas canvas, int page) {
        // Only on first entry: subState 1 keeps later calls from replacing an edit in progress
        // with a fresh copy. Edits go to this copy built from the song's record and reach
        // currentItem only in saveTags.
        if (canvas.state == 3 && canvas.subState == 0) {
            canvas.tagEditor = new MusicItem(canvas.currentItem.record());
            canvas.subState = 1;
            canvas.menuIndex = 0;
            canvas.title = "Редактор тегов";
        }
        canvas.repaint();
        // setCurrent is queued with callSerially so it runs after calls already queued, such as
        // the one showAlert uses to put up its alert; the check then finds that alert current and
        // leaves it.
        final Display display = Display.getDisplay(main);
        display.callSerially(new Runnable() {
            public void run() {
                if (!(display.getCurrent() instanceof Alert)) {
                    display.setCurrent(canvas);
                }
            }
        });
    }

    void setScreen(MainCanvas canvas, int page) {
        show(canvas, page);
    }

    void showScreen(MainCanvas canvas, int page) {
        show(canvas, page);
    }

    /**
     * Only repaints; what is drawn comes from the state.
     */
    void refresh() {
        repaint();
    }

    /** The rows of the list this state shows. */
    private String[] rows() {
        // Every call builds the rows anew from the current data, so changes show at the next
        // paint; the default covers the player (state 0), listing items.
        switch (state) {
            case 1:
                return MAIN_MENU;
            case 2:
                return SONG_MENU;
            case 3:
                // Built from tagEditor, so an edited tag shows as soon as the form returns.
                return new String[] {TAGS[0] + ": " + tagEditor.name(), TAGS[1] + ": " + tagEditor.artist(),
                    TAGS[2] + ": " + tagEditor.album(), TAGS[3] + ": " + tagEditor.genre()};
            case 4:
                // Row 0 is every song, so row i shows listNames[i - 1]; select and keyPressed
                // subtract one accordingly.
                String[] lists = new String[listNames.length + 1];
                lists[0] = "Все песни";
                System.arraycopy(listNames, 0, lists, 1, listNames.length);
                return lists;
            case 5:
                return SETTINGS;
            case 19:
                // Marks follow membership in menuItems, so a toggle in select shows on the next
                // paint.
                String[] marked = new String[editorSongs.size()];
                for (int i = 0; i < marked.length; i++) {
                    marked[i] = (menuItems.contains(editorSongs.elementAt(i)) ? "[x] " : "[ ] ") + ((MusicItem) editorSongs.elementAt(i)).name();
                }
                return marked;
            case 10:
                return infoRows;
            case 16:
                // With inputMode set, the two rows of the search form, which select edits;
                // otherwise the online menu.
                return inputMode ? new String[] {"Ключевое слово: " + searchText, "Точное совпадение: " + (exactMatch ? "да" : "нет")} : ONLINE_MENU;
            case 6:
                // column picks cells per table row, e.g. cell 3 with cell 4 for contents, cell 0
                // alone for catalogs.
                return column(catalogs, 0, -1);
            case 7:
                return column(contents, 3, 4);
            case 14:
                return column(favorites, 2, 3);
            case 17:
                return column(playlists, 1, -1);
            case 18:
                return PLAYLIST_MENU;
            case 15:
                return MORE_MENU[titleVisible ? action : 0];
            case 11:
                String[] products = column(orderItems, 1, 2);
                for (int i = 0; i < products.length; i++) {
                    // A cell 3 of "0" leaves the name as it is; any other value adds the connected
                    // mark.
                    products[i] += orderItems[i][3].equals("0") ? "" : " (подключено)";
                }
                return products;
            case 9:
                return column(receivedItems, 5, 1);
            case 12:
                return new String[0];
            case 13:
                return new String[] {"Папка загрузки: " + musicSet[7]};
            case 20:
                String[] tasks = playlistStore.read();
                for (int i = 0; i < tasks.length; i++) {
                    String done = StringUtil.field(tasks[i], 4);
                    String size = StringUtil.field(tasks[i], 5);
                    // Example: field 4 of 512 and field 5 of 2048 give 512 * 100 / 2048 = 25%; a
                    // field 6 of "1" shows done instead, and a size of "0" shows 0% without
                    // dividing. The product is taken in long so large sizes don't overflow.
                    tasks[i] = StringUtil.field(tasks[i], 3) + " " + (StringUtil.field(tasks[i], 6).equals("1") ? "готово"
                            : (size.equals("0") ? "0" : String.valueOf(Long.parseLong(done) * 100 / Long.parseLong(size))) + "%");
                }
                return tasks;
            case 8:
                // Order rows come first, then the five fixed actions; select tells them apart by
                // comparing the row with orderTable.length.
                String[] detail = column(orderTable, 4, 5);
                String[] all = new String[detail.length + DETAIL_ACTIONS.length];
                System.arraycopy(detail, 0, all, 0, detail.length);
                System.arraycopy(DETAIL_ACTIONS, 0, all, detail.length, DETAIL_ACTIONS.length);
                return all;
            default:
                String[] rows = new String[items.size()];
                for (int i = 0; i < rows.length; i++) {
                    MusicItem item = (MusicItem) items.elementAt(i);
                    // Name and artist joined by " - ", or the name alone when the artist is empty.
                    rows[i] = item.artist().length() > 0 ? item.name() + " - " + item.artist() : item.name();
                }
                return rows;
        }
    }

    /** One row per table row: its cell a, then " - " and cell b when b is given and not empty. */
    private static String[] column(String[][] table, int a, int b) {
        // A null table gives no rows, so a state whose data hasn't arrived draws an empty list.
        String[] rows = new String[table == null ? 0 : table.length];
        for (int i = 0; i < rows.length; i++) {
            // Example: a row {"Rock", ""} with a = 0 and b = 1 gives "Rock"; with b = -1 cell b is
            // never read.
            rows[i] = table[i][a] + (b >= 0 && table[i][b].length() > 0 ? " - " + table[i][b] : "");
        }
        return rows;
    }

    /** The cursor of the list this state shows. */
    private int index() {
        // States with their own cursor field; every other state shares menuIndex. In state 15,
        // option is the cursor inside a sub-menu and action the cursor on the top row.
        switch (state) {
            case 0:
                return currentIndex;
            case 6:
                return catalogIndex;
            case 7:
                return contentsIndex;
            case 8:
                return selectedRow;
            case 14:
                return favoriteIndex;
            case 17:
                return playlistIndex;
            case 18:
                return playlistMenuIndex;
            case 15:
                return titleVisible ? option : action;
            case 11:
                return orderIndex;
            case 9:
                return receivedIndex;
            default:
                return menuIndex;
        }
    }

    private void setIndex(int i) {
        // Must map states to the same fields as index(), or the cursor moved would not be the one
        // drawn.
        switch (state) {
            case 0:
                currentIndex = i;
                break;
            case 6:
                catalogIndex = i;
                break;
            case 7:
                contentsIndex = i;
                break;
            case 8:
                selectedRow = i;
                break;
            case 14:
                favoriteIndex = i;
                break;
            case 17:
                playlistIndex = i;
                break;
            case 18:
                playlistMenuIndex = i;
                break;
            case 15:
                if (titleVisible) {
                    option = i;
                } else {
                    action = i;
                }
                break;
            case 11:
                orderIndex = i;
                break;
            case 9:
                receivedIndex = i;
                break;
            default:
                menuIndex = i;
        }
    }

    /** Opens a menu state. */
    private void open(int newState, String heading) {
        // Resets menuIndex and the scroll, but a state that index() maps to its own field keeps
        // that field's old value.
        state = newState;
        title = heading;
        menuIndex = 0;
        cursor = 0;
        leftLabel = "Выбор";
        rightLabel = "Назад";
    }

    /** Back to the player. */
    private void player() {
        // currentIndex is kept, so the player returns to the song it left.
        state = 0;
        cursor = 0;
        leftLabel = "Меню";
        rightLabel = "Выбор";
    }

    /** FIRE or the left soft key on row i. */
    private void select(int i) {
        if (state == 1) {
            // player() runs first, so a worker started below finds the player state unless the
            // branch opens another menu.
            player();
            if (i == 0) {
                open(4, "Мои списки");
            } else if (i == 1) {
                new FileListThread(this).start();
            } else if (i == 2) {
                new FolderListThread(this).start();
            } else if (i == 3) {
                // Set before the thread starts so the wait line appears on this key's repaint.
                searching = true;
                new SearchResultThread(this).start();
            } else if (i == 4) {
                open(5, "Настройки");
            } else if (i == 5) {
                open(16, "Онлайн музыка");
            } else if (i == 6) {
                busy = true;
                new UpdateCheckThread(this).start();
            } else if (i == 7) {
                open(20, "Загрузки");
            } else if (i == 8 || i == 9) {
                // Rows 8 and 9 share one form, told apart by the flag.
                main.show(new MusicBoxForm(this, i == 8));
            } else {
                main.exit();
            }
        } else if (state == 4) {
            // The last row is the create-list entry, which asks for a name; row 0 loads every
            // song, any other row that list's store.
            if (i == listNames.length) {
                main.show(new MusicBoxForm(this, "Имя списка", 4, 20, ""));
            } else {
                loadList(i == 0 ? "musicInfo" : storeNames.forList(listNames[i - 1]));
            }
        } else if (state == 19) {
            Object song = editorSongs.elementAt(i);
            // removeElement returns false when the song was not marked, so one press toggles it.
            if (!menuItems.removeElement(song)) {
                menuItems.addElement(song);
            }
        } else if (state == 2) {
            player();
            // The chosen SONG_MENU row, read by MenuActionThread.
            option = i;
            new MenuActionThread(this).start();
        } else if (state == 16 && inputMode) {
            if (i == 0) {
                main.show(new MusicBoxForm(this, "Ключевое слово", 4, 20, searchText));
            } else {
                exactMatch = !exactMatch;
            }
        } else if (state == 16) {
            // A new online section starts with empty histories, so back() can't step into levels
            // of the section left before.
            mainMenuIndex = i;
            menuIndex = 0;
            contentsHistory.removeAllElements();
            catalogPath.removeAllElements();
            catalogHistory.removeAllElements();
            new MainMenuThread(this).start();
        } else if (state == 6) {
            busy = true;
            new CatalogLoadThread(this).start();
        } else if (state == 14) {
            busy = true;
            new ContentInfoThread(this).start();
        } else if (state == 8 && i < orderTable.length) {
            // An order row: its cell 5 goes to OrderThread.
            new OrderThread(this, 0, orderTable[i][5]).start();
        } else if (state == 8) {
            busy = true;
            // Turns the row into a DETAIL_ACTIONS index; e.g. with 2 order rows, row 4 becomes 2,
            // the lyrics.
            i -= orderTable.length;
            if (i == 0) {
                new CommentLoadThread(this).start();
            } else if (i == 1) {
                // The recommend form needs no request, so busy is cleared at once.
                busy = false;
                main.show(new MusicBoxForm(this, 1, contentInfo[0], contentInfo[1]));
            } else if (i == 2) {
                new LyricLoadThread(this).start();
            } else if (i == 3) {
                new PlaylistLoadThread(this).start();
            } else {
                // Only row 4, the gift action, reaches here; its label goes to OrderThread.
                new OrderThread(this, 1, DETAIL_ACTIONS[i]).start();
            }
        } else if (state == 13) {
            main.show(new FileBrowser("Установить папку ", main, this, true));
        } else if (state == 20) {
            main.show(new MusicBoxForm(this, 33, ""));
        } else if (state == 17) {
            busy = true;
            new ContentPageThread(this).start();
        } else if (state == 18) {
            // Back to the playlist list before the worker runs; playlistMenuIndex keeps the chosen
            // option.
            state = 17;
            leftLabel = "Опции";
            new PlaylistMenuThread(this).start();
        } else if (state == 15) {
            busy = true;
            if (titleVisible) {
                new MenuOptionThread(this).start();
            } else {
                new ProductInfoThread(this).start();
            }
        } else if (state == 11) {
            new SubscribeThread(this).start();
        } else if (state == 9) {
            // option 0 titles the form as recommendations, else as gifts; cell 2 of the row is its
            // text.
            main.show(new MusicBoxForm(this, option == 0 ? "Рекомендации" : "Смотреть подарки", receivedItems[i][2]));
        } else if (state == 5) {
            if (i < 2) {
                main.show(new FileBrowser(i == 0 ? "Установить папку " : "Папка текста", main, this, true));
            } else {
                // Row 2 passes code 55 with no text, row 3 code 77 with a question asking to show
                // the library and memory details.
                main.show(new MusicBoxForm(this, i == 2 ? 55 : 77, i == 2 ? "" : "Показать сведения о библиотеке и памяти?"));
            }
        }
    }

    /**
     * Clears to black and draws the heading centred on the top line; rows start one lineHeight
     * below.
     */
    protected void paint(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, width, height);
        g.setFont(font);
        g.setColor(0xffffff);
        g.drawString(heading(), width / 2, 0, Graphics.TOP | Graphics.HCENTER);
        int top = lineHeight;
        // The detail state puts the cover and contentInfo[2..4] above the list, which starts below
        // the taller of the two; e.g. a 48-pixel cover with lineHeight 14 beats 42, so top = 14 +
        // 48 + 2 = 64.
        if (state == 8) {
            if (contentImage != null) {
                g.drawImage(contentImage, 2, top, Graphics.TOP | Graphics.LEFT);
            }
            int x = contentImage == null ? 2 : contentImage.getWidth() + 4;
            for (int i = 2; i < 5; i++) {
                g.drawString(contentInfo[i], x, top + (i - 2) * lineHeight, Graphics.TOP | Graphics.LEFT);
            }
            top += Math.max(contentImage == null ? 0 : contentImage.getHeight(), 3 * lineHeight) + 2;
        }
        String[] rows = rows();
        // Leaves two lines at the bottom for the status line and soft keys; e.g. height 320, top
        // 14 and lineHeight 14 give (320 - 14 - 28) / 14 = 19 rows.
        int visible = (height - top - 2 * lineHeight) / lineHeight;
        // Scrolls just enough to show index(): with 19 rows, cursor 0 and index 25, max(min(0,
        // 25), 25 - 19 + 1) = 7, so rows 7 to 25 are drawn; a selected row above the window
        // becomes the first row.
        cursor = Math.max(Math.min(cursor, index()), index() - visible + 1);
        for (int i = cursor; i < rows.length && i < cursor + visible; i++) {
            int y = (i - cursor) * lineHeight + top;
            if (i == index()) {
                g.setColor(0x2050a0);
                g.fillRect(0, y, width, lineHeight);
            }
            g.setColor(0xffffff);
            g.drawString(rows[i], 2, y + 1, Graphics.TOP | Graphics.LEFT);
        }
        if (state == 0 && player.getCurrentPlayer() != null) {
            // Media time is in microseconds; e.g. 65 seconds draw as 1:05, the ":0" padding
            // single-digit seconds.
            long t = player.getMediaTime() / 1000000;
            // The status line names the queued song, not the one under the cursor.
            String song = ((MusicItem) playlist.elementAt(playQueueIndex)).name();
            g.drawString((player.getState() == javax.microedition.media.Player.STARTED ? "> " : "|| ") + t / 60 + (t % 60 < 10 ? ":0" : ":") + t % 60
                    + " Громк. " + player.volume + " " + song, 0, height - lineHeight, Graphics.BOTTOM | Graphics.LEFT);
        }
        if (busy || loading || searching) {
            // Shares the line above the soft keys with the status line.
            g.drawString("Подождите...", width / 2, height - lineHeight, Graphics.BOTTOM | Graphics.HCENTER);
        }
        drawSoftKeys(g, leftLabel, rightLabel);
    }

    /**
     * States with a fixed heading; the rest show the title that open() or other code set.
     */
    private String heading() {
        switch (state) {
            case 0:
                return listName;
            case 6:
                return "Каталоги";
            case 7:
                return mainMenuIndex == 1 ? "Поиск: " + searchText : "Музыка";
            case 8:
                return "Подробно";
            case 14:
                return "Избранное";
            case 17:
            case 18:
                return "Мои плейлисты";
            case 15:
                return titleVisible ? title : "Ещё";
            case 11:
                return "Продукты";
            case 9:
                // option 0 gives the recommendations heading, 1 the gifts heading.
                return MORE_MENU[4][option];
            case 13:
                return "Папка загрузки";
            default:
                return title;
        }
    }

    /** The right soft key: one level up in the online screens, else back to the player. */
    private void back() {
        // Pops one content level and shows the one under it; catalogPath loses its last level too,
        // except in search results.
        if (state == 7 && contentsHistory.size() > 1) {
            contentsHistory.removeElementAt(contentsHistory.size() - 1);
            contents = (String[][]) contentsHistory.lastElement();
            contentsIndex = 0;
            if (mainMenuIndex != 1 && catalogPath.size() > 0) {
                catalogPath.removeElementAt(catalogPath.size() - 1);
            }
        } else if (state == 6 && catalogHistory.size() > 1) {
            // Same for catalogs; the first level is never popped, so back then leaves the catalogs
            // instead.
            catalogHistory.removeElementAt(catalogHistory.size() - 1);
            catalogs = (String[][]) catalogHistory.lastElement();
            catalogIndex = 0;
        } else if (state == 13) {
            // The download folder screen returns to the state stored in previousStage.
            state = previousStage;
            leftLabel = "Открыть";
        } else if (state == 8) {
            // The detail view returns to the list it came from: mainMenuIndex 3 to favorites, 2 to
            // the received list, any other to contents.
            state = mainMenuIndex == 3 ? 14 : mainMenuIndex == 2 ? 9 : 7;
            leftLabel = mainMenuIndex == 3 || mainMenuIndex == 4 ? "Удалить" : "Открыть";
        } else if (state == 7 && mainMenuIndex == 4 || state == 18) {
            contentsHistory.removeAllElements();
            catalogPath.removeAllElements();
            state = 17;
            leftLabel = "Опции";
        } else if (state == 9 || state == 11 || state == 15 && titleVisible) {
            // From the received list (9) back into the sub-menu, so titleVisible becomes true;
            // from products (11) or a sub-menu to the top "more" menu.
            titleVisible = state == 9;
            state = 15;
            leftLabel = "Опции";
        } else if (state == 7 && mainMenuIndex == 0) {
            // Catalog contents down to one level return to the catalogs.
            contentsHistory.removeAllElements();
            catalogPath.removeAllElements();
            state = 6;
            leftLabel = "Выбор";
        } else if (state == 6 || state == 7 || state == 14 || state == 17 || state == 15 || state == 16 && inputMode) {
            inputMode = false;
            open(16, "Онлайн музыка");
        } else {
            player();
        }
    }

    /**
     * Branches are tried in order and the first match wins, so the player's own keys come before
     * the generic back, select and move branches.
     */
    protected void keyPressed(int key) {
        int size = rows().length;
        // -6 and -7 act as the left and right soft keys; they skip getGameAction so a soft key
        // never also counts as FIRE or a direction.
        int game = key == -6 || key == -7 ? 0 : getGameAction(key);
        if (state == 0 && key == KEY_STAR) {
            open(1, "Главное меню");
        } else if (state == 0 && (game == UP || game == DOWN) && player.getCurrentPlayer() != null) {
            player.setVolume(game == UP ? 10 : -10);
        } else if (state == 0 && (game == FIRE || key == -7) && size > 0) {
            // The song under the cursor is compared by reference with the queued one: the same
            // object pauses or resumes, any other starts playback through option 1, the "play this
            // list" row of SONG_MENU.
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
            // Saves the records of the marked songs as the list's store, then makes that list
            // current in the player.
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
            // Cuts "label: " off the row, e.g. "Альбом: X" drops 6 + 2 characters; the form gets
            // at most 20 characters.
            String value = rows()[menuIndex].substring(TAGS[menuIndex].length() + 2);
            main.show(new MusicBoxForm(this, value.length() > 20 ? value.substring(0, 20) : value, TAGS[menuIndex], menuIndex));
        } else if (key == -7 && state != 0) {
            back();
        } else if (state == 16 && inputMode && key == -6) {
            // Leaves the search form and starts the search worker.
            inputMode = false;
            leftLabel = "Выбор";
            new SearchThread(this).start();
        } else if (state == 7 && (key == -6 || game == FIRE) && size > 0) {
            busy = true;
            // The key goes along so the worker can tell the left soft key from FIRE.
            new ContentActionThread(this, key).start();
        } else if (state == 14 && key == -6 && size > 0) {
            busy = true;
            new CollectDeleteThread(this).start();
        } else if (state == 17 && key == -6) {
            // The left soft key on the playlists opens their option menu (state 18), cursor on its
            // first row.
            state = 18;
            playlistMenuIndex = 0;
        } else if (state != 0 && (key == -6 || game == FIRE) && size > 0) {
            select(index());
        } else if (size > 0 && (game == LEFT || game == UP || game == RIGHT || game == DOWN)) {
            // Moves and wraps: adding size - 1 steps back without going negative; e.g. size 5,
            // index 0, UP gives 4, and DOWN from 4 gives 0.
            setIndex((index() + (game == LEFT || game == UP ? size - 1 : 1)) % size);
            // In the player, moving the cursor while a player exists plays the new song at once.
            if (state == 0 && player.getCurrentPlayer() != null) {
                option = 1;
                new MenuActionThread(this).start();
            }
        }
        repaint();
    }

    /** Writes the edited tags to the song's record and to the song everywhere it is listed. */
    private void saveTags() {
        // Writes under itemId and storeRecord, which must already name the song's record, then
        // copies the four tags onto currentItem so every list holding that object shows them.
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
        // Edges count as inside.
        return px >= x1 && px <= x2 && py >= y1 && py <= y2;
    }

    /** Asks the service for any reply; when there is none, says so and clears busy. */
    boolean checkConnection() {
        try {
            // Only whether any reply arrives is checked; the body is ignored.
            HttpClient.read("http://musicbox.example/", null);
            return true;
        } catch (Exception e) {
            failed();
            return false;
        }
    }

    /** A job that could not go on: says so and clears busy. */
    void failed() {
        busy = false;
        // The alert returns to this canvas when dismissed.
        main.showAlert(new Alert("Ошибка", HttpClient.FAILED, null, AlertType.ERROR), this);
    }

    boolean prepareSearch() {
        return checkConnection();
    }

    /** The picture at url, or the default cover when it can't be had. */
    Image decodeImage(String url) {
        try {
            // Any failure, a bad image included, gives the shared default cover.
            byte[] data = HttpClient.read(url, null);
            return Image.createImage(data, 0, data.length);
        } catch (Exception e) {
            return main.images.defaultCover;
        }
    }

    /** Saves what url serves as folder + name + ext on the memory card. */
    static boolean downloadFile(String url, String folder, String name, String ext) {
        FileConnection file = null;
        try {
            // The whole body is held in memory before the file is created; the connection is
            // closed in finally on success and on failure.
            byte[] data = HttpClient.read(url, null);
            file = FileUtils.create("file:///" + folder + name + ext);
            OutputStream out = file.openOutputStream();
            out.write(data);
            out.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            FileUtils.close(file);
        }
    }

    /** The free space of the memory card that holds url; 0 when it can't be read. */
    static long fileSize(String url) {
        FileConnection file = null;
        try {
            file = (FileConnection) Connector.open(url);
            // A path that doesn't exist reads as 0, the same as a failure.
            return file.exists() ? file.availableSize() : 0;
        } catch (Exception e) {
            return 0;
        } finally {
            FileUtils.close(file);
        }
    }

    /** Subscribes (1) or unsubscribes (2) the product under the cursor; the products are reloaded. */
    void handleSubscription(int type) {
        // The reply is shown only when the client reports an error; the products are reloaded
        // either way and busy is cleared for the worker that called.
        String reply = http.request("http://music-api.example/subscribe/?productid=" + orderItems[orderIndex][0] + "&optype=" + type);
        if (http.getError() != null) {
            main.showAlert(new Alert("", reply, null, AlertType.INFO), this);
        }
        if (http.requestProductInfo("http://music-api.example/getproductinfo/")) {
            orderItems = http.getProductInfo();
        }
        busy = false;
    }

    /** Makes a list the player's current list: "musicInfo" is every song, else a user list's store. */
    void loadList(String storeName) {
        if (storeName.equals("musicInfo")) {
            musicInfo = new MusicInfoStore(storeName);
            items = musicInfo.read(0);
            musicInfo.close();
            listName = "Все песни";
        } else {
            // A user list's store holds one song record per string, each turned back into a
            // MusicItem.
            String[] songs = Storage.read(storeName);
            items = new Vector();
            for (int i = 0; i < songs.length; i++) {
                items.addElement(new MusicItem(songs[i]));
            }
            // Strips the prefix forList adds, so the heading is the list's own name.
            listName = storeName.substring(storeNames.forList("").length());
        }
        // The cursor goes to the first song and the player state returns.
        currentIndex = 0;
        player();
    }

    /** After a new list is named, the list editor: every song, to be marked for the list. */
    protected void showNotify() {
        // pendingAction 1 is set elsewhere before the naming form; it is cleared first so later
        // showNotify calls don't reopen the editor.
        if (pendingAction == 1) {
            pendingAction = 0;
            MusicInfoStore store = new MusicInfoStore("musicInfo");
            editorSongs = store.read(0);
            store.close();
            open(19, editListName);
            // Matches the left soft key branch for state 19 in keyPressed.
            leftLabel = "Сохранить";
        }
    }

    /** The list is drawn from items, so a new queue only needs a repaint. */
    void rebuildList() {
        repaint();
    }

    /** Plays the song step places after the current one in the queue. */
    void playNext(int step) {
        // Adding size keeps backward steps in range; e.g. size 5, index 0, step -1 gives (0 - 1 +
        // 5) % 5 = 4. Needs a non-empty queue.
        playQueueIndex = (playQueueIndex + step + playlist.size()) % playlist.size();
        playSong();
    }

    /** Plays the queue's song at playQueueIndex; a song that cannot be opened is reported. */
    void playSong() {
        try {
            player.play(((MusicItem) playlist.elementAt(playQueueIndex)).path());
        } catch (Exception e) {
            e.printStackTrace();
            // Stops the player after the failure; the alert then returns to this canvas.
            player.stop();
            main.showAlert(new Alert("Ошибка", "Не удалось открыть файл", null, AlertType.ERROR), this);
        }
        // Repaints on both paths so the status line follows.
        repaint();
    }

    /** Reloads the open playlist's songs in its place. */
    void refreshPlaylistItems() {
        // Drops the playlist's last path level, then calls run() rather than start(), so the
        // reload finishes on this thread before the method returns.
        catalogPath.removeElementAt(catalogPath.size() - 1);
        new ContentPageThread(this).run();
    }

    /** Loads the user's online playlists and shows them. */
    void refreshPlaylists() {
        // A fresh client for every call.
        http = new HttpClient();
        if (http.requestPlaylist("http://music-api.example/qryplaylist/")) {
            playlists = http.getPlaylist();
            // Keeps the cursor in range; e.g. index 5 with 3 playlists becomes 2, and no playlists
            // give 0.
            playlistIndex = playlists == null ? 0 : Math.min(playlistIndex, playlists.length - 1);
            state = 17;
            leftLabel = "Опции";
            show(this, 1);
        } else if (http.getError() != null) {
            main.showAlert(new Alert("Ошибка", http.getError(), null, AlertType.INFO), this);
        }
    }

    /** Writes the default settings back. */
    void resetSettings() {
        // All eight slots become empty and are saved at once.
        musicSet = new String[] {"", "", "", "", "", "", "", ""};
        Storage.write("musicset", musicSet);
    }

    /** Shows the library and memory figures. */
    void showInfo() {
        Runtime rt = Runtime.getRuntime();
        // The list count leaves out the create-list entry; memory is shown in kilobytes.
        infoRows = new String[] {"Песен: " + items.size(), "Списков: " + (listNames.length - 1),
            "Папка загрузки: " + musicSet[7], "Папка текста: " + musicSet[4],
            "Память: " + rt.freeMemory() / 1024 + " из " + rt.totalMemory() / 1024 + "Kb"};
        open(10, "Инфо");
        // No left label, since select does nothing in state 10.
        leftLabel = "";
    }

    /** A request to the service's options, e.g. "?optype=3"; the reply is shown. */
    void sendOption(String query) {
        // The reply is shown only when the client reports an error.
        String reply = http.request("http://music-api.example/service/" + query);
        if (http.getError() != null) {
            main.showAlert(new Alert("", reply, null, AlertType.INFO), this);
        }
    }

    void showSpeed(String text, int type) {
        // Runs the order request of this type on its own thread with the given text.
        new OrderThread(this, type, text).start();
    }
}
