/*
 * Keeps song records in one RMS store and finds them by the value of a field. Each lookup rebuilds
 * the list of live record ids, then reads each record and decodes it as UTF-8. A song's position
 * is its index in that list, while findId, deleteRecord and update work with record ids.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;

/**
 * The song library in RMS: one record "id|name|artist|album|genre|year|path|duration" per song.
 * A field number counts from 0 (0 = id, 6 = path).
 */
public final class MusicInfoStore {
    private RecordStore rs;

    public MusicInfoStore(String storeName) {
        try {
            // The store is created when it is missing; if opening fails, rs stays null and each
            // later call ends in its own catch.
            rs = RecordStore.openRecordStore(storeName, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Record ids in store order. */
    private int[] ids() throws Exception {
        int[] ids = new int[rs.getNumRecords()];
        // Record ids start at 1 and a deleted id throws, so the scan runs until it has found
        // getNumRecords live ids: with three records and id 3 deleted, ids is {1, 2, 4}.
        for (int id = 1, i = 0; i < ids.length; id++) {
            try {
                rs.getRecordSize(id);
                ids[i++] = id;
            } catch (InvalidRecordIDException e) {
            }
        }
        return ids;
    }

    private String record(int id) throws Exception {
        return new String(rs.getRecord(id), "UTF-8");
    }

    /** The songs from position first on, as MusicItems. */
    public Vector read(int first) {
        Vector v = new Vector();
        try {
            int[] ids = ids();
            // first is an index into ids, not a record id: read(2) on {1, 2, 4} returns only the
            // song of record 4.
            for (int i = first; i < ids.length; i++) {
                v.addElement(new MusicItem(record(ids[i])));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return v;
    }

    /** The record id whose field holds value, or -1. */
    public int findId(String value, int field) {
        try {
            int[] ids = ids();
            for (int i = 0; i < ids.length; i++) {
                // The store's fields count from 0 and StringUtil.field counts from 1, so field 6
                // (path) reads cell 7; the first match wins.
                if (StringUtil.field(record(ids[i]), field + 1).equals(value)) {
                    return ids[i];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public MusicItem findItem(String value, int field) {
        int id = findId(value, field);
        try {
            return id < 0 ? null : new MusicItem(record(id));
        } catch (Exception e) {
            return null;
        }
    }

    public void deleteRecord(String value, int field) {
        int id = findId(value, field);
        try {
            if (id >= 0) {
                rs.deleteRecord(id);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Adds a song; its id is the record id it gets. */
    public void add(String name, String artist, String album, String path) {
        try {
            // Genre, year and duration stay empty.
            byte[] b = (rs.getNextRecordID() + "|" + name + "|" + artist + "|" + album + "|||" + path + "|").getBytes("UTF-8");
            rs.addRecord(b, 0, b.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void update(String id, String name, String artist, String album, String genre, String year, String path, String duration, int recordId) {
        try {
            byte[] b = (id + "|" + name + "|" + artist + "|" + album + "|" + genre + "|" + year + "|" + path + "|" + duration).getBytes("UTF-8");
            rs.setRecord(recordId, b, 0, b.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void close() {
        try {
            rs.closeRecordStore();
        } catch (Exception e) {
        }
    }
}
