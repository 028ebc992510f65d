/*
 * Stands in for the receiving phone: the MIDlet sends songs to it by Bluetooth. An OBEX Object
 * Push server on BlueCove's emulator stack that saves each file it receives, under the name it
 * was sent with, into the folder given as the first argument. Its friendly name comes from
 * stubs/bluecove.emulator.properties.  Usage: ObexReceiver FOLDER
 */
package standin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.obex.HeaderSet;
import javax.obex.Operation;
import javax.obex.ResponseCodes;
import javax.obex.ServerRequestHandler;
import javax.obex.SessionNotifier;

import com.intel.bluetooth.MicroeditionConnector;

public class ObexReceiver extends ServerRequestHandler {
    private final File folder;

    ObexReceiver(File folder) {
        this.folder = folder;
    }

    public static void main(String[] args) throws IOException {
        File folder = new File(args[0]);
        folder.mkdirs();
        // the Object Push class 0x1105, written out: a URL reads "1105" as a 128-bit UUID
        SessionNotifier server = (SessionNotifier) MicroeditionConnector.open(
                "btgoep://localhost:0000110500001000800000805F9B34FB");
        System.out.println("receiver ready, saving into " + folder.getAbsolutePath());
        while (true) {
            server.acceptAndOpen(new ObexReceiver(folder));
        }
    }

    public int onPut(Operation op) {
        try {
            String name = (String) op.getReceivedHeaders().getHeader(HeaderSet.NAME);
            File file = new File(folder, new File(name).getName());
            InputStream in = op.openInputStream();
            OutputStream out = new FileOutputStream(file);
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0;) {
                out.write(b, 0, n);
            }
            out.close();
            in.close();
            System.out.println("received " + file.getName() + ", " + file.length() + " bytes");
            return ResponseCodes.OBEX_HTTP_OK;
        } catch (IOException e) {
            e.printStackTrace();
            return ResponseCodes.OBEX_HTTP_INTERNAL_ERROR;
        }
    }
}
