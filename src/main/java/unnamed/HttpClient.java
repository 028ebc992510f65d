package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

/**
 * Client of the online music service. Replies are UTF-8 text: a first line "code|message"
 * (code 0 = success), then one row per line with its cells joined by "|". getError() holds the
 * message of the last reply (null when it had none), or FAILED when the connection failed.
 */
public final class HttpClient {
    /** The status of a request whose connection failed. */
    public static final String FAILED = "Bermasalah";

    private String error;
    private Vector lines;
    private String[][] rows;
    private String[] extras;

    /** Sends a GET, or a POST of body when it is not null, and returns the reply's bytes. */
    public static byte[] read(String url, String body) throws IOException {
        HttpConnection c = (HttpConnection) Connector.open(url);
        InputStream in = null;
        try {
            if (body != null) {
                c.setRequestMethod(HttpConnection.POST);
                c.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
                OutputStream out = c.openOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            if (c.getResponseCode() != HttpConnection.HTTP_OK) {
                throw new IOException("HTTP " + c.getResponseCode());
            }
            in = c.openInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int n;
            while ((n = in.read(buf)) > 0) {
                bytes.write(buf, 0, n);
            }
            return bytes.toByteArray();
        } finally {
            if (in != null) {
                in.close();
            }
            c.close();
        }
    }

    /** Sends the request and keeps its message and rows; true when the code is 0. */
    private boolean send(String url, String body) {
        error = null;
        lines = new Vector();
        rows = null;
        String text;
        try {
            text = new String(read(url, body), "UTF-8");
        } catch (IOException e) {
            error = FAILED;
            return false;
        }
        int start = 0;
        while (start < text.length()) {
            int end = text.indexOf('\n', start);
            if (end < 0) {
                end = text.length();
            }
            if (end > start) {
                lines.addElement(text.substring(start, end));
            }
            start = end + 1;
        }
        if (lines.isEmpty()) {
            error = FAILED;
            return false;
        }
        String status = (String) lines.elementAt(0);
        lines.removeElementAt(0);
        error = StringUtil.field(status, 2);
        if (error.length() == 0) {
            error = null;
        }
        if (!lines.isEmpty()) {
            rows = new String[lines.size()][];
            for (int i = 0; i < rows.length; i++) {
                rows[i] = cells((String) lines.elementAt(i));
            }
        }
        return StringUtil.field(status, 1).equals("0");
    }

    private static String[] cells(String line) {
        Vector v = new Vector();
        int start = 0;
        int end;
        while ((end = line.indexOf('|', start)) >= 0) {
            v.addElement(line.substring(start, end));
            start = end + 1;
        }
        v.addElement(line.substring(start));
        String[] a = new String[v.size()];
        v.copyInto(a);
        return a;
    }

    /** The reply of a command: its message, or FAILED. */
    private String message(String url, String body) {
        send(url, body);
        return error;
    }

    private String cell(int row, int col) {
        return rows != null && rows.length > row && rows[row].length > col ? rows[row][col] : null;
    }

    public String getError() { return error; }

    public boolean loadCatalogs(String url) { return send(url, null); }
    public String[][] getCatalogs() { return rows; }

    public boolean loadContents(String url, String page) { return send(url, null); }
    public String[][] getContents() { return rows; }

    public boolean search(String url, String text, int mode, int page) {
        return send(url + "?keyword=" + StringUtil.urlEncode(text) + "&mode=" + mode + "&pageno=" + page, null);
    }
    public String[][] getSearchResults() { return rows; }

    /** The three extras are the list row's own cells, kept beside the details. */
    public boolean requestContentInfo(String url, String a, String b, String c) {
        extras = new String[] {a, b, c};
        return send(url, null);
    }
    public String[] getContentInfo() { return rows == null ? null : rows[0]; }
    public String[] getContentFields() { return rows == null || rows.length < 2 ? null : rows[1]; }
    public String[] getContentExtras() { return extras; }
    /** The order rows of the details, after the info and link rows. */
    public String[][] getContentDetail() {
        String[][] table = new String[rows == null ? 0 : Math.max(0, rows.length - 2)][];
        for (int i = 0; i < table.length; i++) {
            table[i] = rows[i + 2];
        }
        return table;
    }

    public boolean loadFavorites(String url) { return send(url, null); }
    public String[][] getFavorites() { return rows; }
    public String requestMessage(String url) { return message(url, null); }

    public boolean loadComments(String url) { return send(url, null); }
    /** Each comment as its "user|date|text" line. */
    public Vector getComments() { return lines; }
    public String post(String url, String body) { return message(url, body); }
    public String postText(String url) { return message(url, ""); }

    public boolean requestPlaylist(String url) { return send(url, null); }
    public String[][] getPlaylist() { return rows; }
    public String sendPlaylistRequest(String url) { return message(url, null); }
    public String sendPlaylistItemRequest(String url) { return message(url, null); }

    public String request(String url) { return message(url, null); }
    public String orderId() { return cell(0, 0); }

    public boolean requestProductInfo(String url) { return send(url, null); }
    public String[][] getProductInfo() { return rows; }
    public boolean requestRecommend(String url) { return send(url, null); }
    public String[][] getRecommendList() { return rows; }

    /** Help: the body, or the message when there is none; getResultCode() is the title. */
    public String fetchText(String url) {
        send(url, null);
        return rows == null ? error : cell(0, 1);
    }
    public String getResultCode() { return rows == null ? "" : cell(0, 0); }

    public void checkUpdate(String url) { send(url, null); }
    public String getUpdateType() { return cell(0, 0); }
    public String getUpdateMessage() { return cell(0, 1); }
    public String getUpdateTitle() { return cell(0, 2); }
    public String getUpdateUrl() { return cell(0, 3); }
}
