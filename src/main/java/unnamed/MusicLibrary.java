package unnamed;

import java.io.InputStream;
import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;

/**
 * Scans the JSR-75 roots, or one folder, and adds each .mp3/.3gp/.aac/.amr file that the
 * "musicInfo" store does not hold yet. Name, artist and album come from an ID3v1 tag when the
 * file has one, else the name is the file name. It is its own counter holder (searchResult,
 * stats) and importer. Paths are kept without "file:///", as the file browser lists them.
 */
public final class MusicLibrary {
    public final MusicLibrary searchResult = this;
    public final MusicLibrary stats = this;
    public final MusicLibrary importer = this;
    /** Songs added and their size, for the whole-library scan. */
    public int fileCount;
    public int totalKb;
    /** Songs added, audio files seen and the added size, for a folder scan. */
    public int totalSongs;
    public int foundSongs;
    public int sizeKb;
    /** Size of the file importFile added last. */
    public int importedSize;
    private String statusText = "";

    /**
     * Scans every root; the status text follows the scan when showStatus is set.
     */
    public void setBusy(boolean showStatus, int depth) {
        fileCount = totalKb = 0;
        Enumeration roots = FileSystemRegistry.listRoots();
        while (roots.hasMoreElements()) {
            search((String) roots.nextElement(), showStatus, depth);
        }
    }

    /**
     * Scans folder and its sub-folders.
     */
    public void search(String folder, boolean showStatus, int depth) {
        if (showStatus) {
            statusText = "Поиск: " + folder;
        }
        Enumeration names = null;
        try {
            FileConnection fc = (FileConnection) Connector.open("file:///" + folder, Connector.READ);
            names = fc.list();
            fc.close();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        while (names.hasMoreElements()) {
            String name = (String) names.nextElement();
            if (name.endsWith("/")) {
                search(folder + name, showStatus, depth + 1);
            } else if (isAudio(name)) {
                importFile(folder + name, showStatus);
            }
        }
    }

    static boolean isAudio(String name) {
        String n = name.toLowerCase();
        return n.endsWith(".mp3") || n.endsWith(".3gp") || n.endsWith(".aac") || n.endsWith(".amr");
    }

    /**
     * Adds one file to the library; false when it is there already or cannot be read.
     */
    public boolean importFile(String path, boolean showStatus) {
        foundSongs++;
        if (showStatus) {
            statusText = "Найдено: " + fileCount + " файлов\n" + path;
        }
        MusicInfoStore store = new MusicInfoStore("musicInfo");
        try {
            if (store.findId(path, 6) >= 0) {
                return false;
            }
            FileConnection fc = (FileConnection) Connector.open("file:///" + path, Connector.READ);
            long size = fc.fileSize();
            String[] tag = readTag(fc, size);
            fc.close();
            String name = path.substring(path.lastIndexOf('/') + 1);
            if (tag[0].length() > 0) {
                name = tag[0];
            }
            store.add(name, tag[1], tag[2], path);
            int kb = (int) (size / 1024);
            fileCount++;
            totalSongs++;
            totalKb += kb;
            sizeKb += kb;
            importedSize = kb;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            store.close();
        }
    }

    /** Title, artist and album of an ID3v1 tag (the last 128 bytes, "TAG"), else empty. */
    private static String[] readTag(FileConnection fc, long size) throws Exception {
        String[] tag = {"", "", ""};
        if (size < 128) {
            return tag;
        }
        InputStream in = fc.openInputStream();
        byte[] b = new byte[128];
        long skip = size - 128;
        while (skip > 0) {
            long done = in.skip(skip);
            if (done <= 0) {
                break;
            }
            skip -= done;
        }
        int n = 0;
        while (n < 128) {
            int r = in.read(b, n, 128 - n);
            if (r < 0) {
                break;
            }
            n += r;
        }
        in.close();
        if (n == 128 && b[0] == 'T' && b[1] == 'A' && b[2] == 'G') {
            for (int i = 0; i < 3; i++) {
                tag[i] = new String(b, 3 + 30 * i, 30, "ISO-8859-1").replace('\0', ' ').replace('|', ' ').trim();
            }
        }
        return tag;
    }

    public String getStatusText() {
        return statusText;
    }
}
