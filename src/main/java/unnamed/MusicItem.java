/*
 * Splits one '|' record into eight fields, which the getters read by position, four setters change
 * and record() joins back. Missing fields become "", so "1|song|||||c/x.mp3|" gives id "1", name
 * "song", path "c/x.mp3" and an empty duration, and record() writes all eight back.
 */
package unnamed;

/**
 * One song of the library, the record "id|name|artist|album|genre|year|path|duration" of the
 * "musicInfo" store. The tag editor edits a copy through its setters.
 */
public class MusicItem {
    final String[] fields = new String[8];

    public MusicItem(String record) {
        for (int i = 0; i < fields.length; i++) {
            fields[i] = StringUtil.field(record, i + 1);
        }
    }

    public String id() { return fields[0]; }
    public String name() { return fields[1]; }
    public String artist() { return fields[2]; }
    public String album() { return fields[3]; }
    public String genre() { return fields[4]; }
    public String year() { return fields[5]; }
    public String path() { return fields[6]; }
    public String duration() { return fields[7]; }

    public void setTitle(String s) { fields[1] = s; }
    public void setArtist(String s) { fields[2] = s; }
    public void setAlbum(String s) { fields[3] = s; }
    public void setGenre(String s) { fields[4] = s; }

    /**
     * Starting the buffer with the id and putting '|' before each later field gives exactly seven
     * separators and none at either end.
     */
    public String record() {
        StringBuffer sb = new StringBuffer(fields[0]);
        for (int i = 1; i < fields.length; i++) {
            sb.append('|').append(fields[i]);
        }
        return sb.toString();
    }
}
