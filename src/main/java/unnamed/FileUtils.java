package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

/**
 * File copy and delete over JSR-75; urls start with "file:///".
 */
public final class FileUtils {

    /**
     * Copies the file src into the folder dstDir (ending with "/") under its own name.
     */
    public static boolean copy(String src, String dstDir) {
        FileConnection in = null;
        FileConnection out = null;
        try {
            in = (FileConnection) Connector.open(src, Connector.READ);
            out = (FileConnection) Connector.open(dstDir + src.substring(src.lastIndexOf('/') + 1));
            if (!in.exists() || out.exists()) {
                return false;
            }
            out.create();
            InputStream is = in.openInputStream();
            OutputStream os = out.openOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = is.read(buf)) > 0) {
                os.write(buf, 0, n);
            }
            is.close();
            os.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    public static boolean delete(String url) {
        FileConnection fc = null;
        try {
            fc = (FileConnection) Connector.open(url);
            fc.delete();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            close(fc);
        }
    }

    /** Opens the file at url, emptied when it exists, else created. */
    public static FileConnection create(String url) throws IOException {
        FileConnection file = (FileConnection) Connector.open(url);
        if (file.exists()) {
            file.truncate(0);
        } else {
            file.create();
        }
        return file;
    }

    /** Closes the connection, if any, whatever its state. */
    public static void close(Connection c) {
        try {
            if (c != null) {
                c.close();
            }
        } catch (Exception e) {
        }
    }
}
