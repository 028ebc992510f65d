package unnamed;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Keeps a String[] under a name in RMS, one record per string. An instance names a list of
 * "|" records (the download tasks) or the stores of the user's own lists.
 */
public final class Storage {
    private final String name;

    public Storage(String name) {
        this.name = name;
    }

    public static void write(String name, String[] values) {
        delete(name);
        try {
            RecordStore rs = RecordStore.openRecordStore(name, true);
            for (int i = 0; i < values.length; i++) {
                byte[] b = values[i].getBytes("UTF-8");
                rs.addRecord(b, 0, b.length);
            }
            rs.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String[] read(String name) {
        try {
            RecordStore rs = RecordStore.openRecordStore(name, true);
            String[] values = new String[rs.getNumRecords()];
            for (int id = 1, i = 0; i < values.length; id++) {
                try {
                    byte[] b = rs.getRecord(id);
                    values[i++] = b == null ? "" : new String(b, "UTF-8");
                } catch (javax.microedition.rms.InvalidRecordIDException e) {
                }
            }
            rs.closeRecordStore();
            return values;
        } catch (Exception e) {
            e.printStackTrace();
            return new String[0];
        }
    }

    public static boolean exists(String name) {
        String[] names = RecordStore.listRecordStores();
        for (int i = 0; names != null && i < names.length; i++) {
            if (names[i].equals(name)) {
                return true;
            }
        }
        return false;
    }

    public static void delete(String name) {
        try {
            if (exists(name)) {
                RecordStore.deleteRecordStore(name);
            }
        } catch (RecordStoreException e) {
            e.printStackTrace();
        }
    }

    /** The records of this store. */
    public String[] read() {
        return read(name);
    }

    /** Replaces the records of this store. */
    public void write(String[] values) {
        write(name, values);
    }

    /**
     * The store name that holds the songs of the user's list listName.
     */
    public String forList(String listName) {
        return name + "_" + listName;
    }

    /**
     * Appends a record unless one with the same first field is there already.
     */
    public boolean add(String record) {
        String[] old = read(name);
        for (int i = 0; i < old.length; i++) {
            if (StringUtil.field(old[i], 1).equals(StringUtil.field(record, 1))) {
                return false;
            }
        }
        String[] all = new String[old.length + 1];
        System.arraycopy(old, 0, all, 0, old.length);
        all[old.length] = record;
        write(name, all);
        return true;
    }
}
