package unnamed;

import java.util.Vector;

/**
 * Client of the online music service. Replies are UTF-8 text: a first line "code|message"
 * (code 0 = success), then one row per line with its cells joined by "|".
 */
public final class HttpClient {
    /** The status of a request whose connection failed. */
    public static final String FAILED = "Bermasalah";

    public String getError() { return null; }
    public void checkUpdate(String url) { }
    public String fetchText(String url) { return null; }
    public String getResultCode() { return null; }
    public boolean loadCatalogs(String url) { return false; }
    public String[][] getCatalogs() { return null; }
    public boolean loadContents(String url, String page) { return false; }
    public String[][] getContents() { return null; }
    public boolean search(String url, String text, int mode, int page) { return false; }
    public String[][] getSearchResults() { return null; }
    public boolean requestContentInfo(String url, String a, String b, String c) { return false; }
    public String[] getContentInfo() { return null; }
    public String[][] getContentDetail() { return null; }
    public String[] getContentFields() { return null; }
    public String[] getContentExtras() { return null; }
    public boolean loadFavorites(String url) { return false; }
    public String[][] getFavorites() { return null; }
    public String requestMessage(String url) { return null; }
    public boolean loadComments(String url) { return false; }
    public Vector getComments() { return null; }
    public String post(String url, String body) { return null; }
    public String postText(String url) { return null; }
    public boolean requestPlaylist(String url) { return false; }
    public String[][] getPlaylist() { return null; }
    public String sendPlaylistRequest(String url) { return null; }
    public String sendPlaylistItemRequest(String url) { return null; }
    public String request(String url) { return null; }
    public String orderId() { return null; }
    public boolean requestProductInfo(String url) { return false; }
    public String[][] getProductInfo() { return null; }
    public boolean requestRecommend(String url) { return false; }
    public String[][] getRecommendList() { return null; }
    public String getUpdateType() { return null; }
    public String getUpdateMessage() { return null; }
    public String getUpdateTitle() { return null; }
    public String getUpdateUrl() { return null; }
}
