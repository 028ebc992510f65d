/*
 * Sends a song from the song menu over Bluetooth, inside BlueCove's emulated stack in this JVM.
 * The MIDlet's threads use one default stack set up once per class. A receiving phone runs
 * ObexReceiver on a thread-local stack of its own. After each test that stack is shut down, so the
 * next test starts with no phone in range. One test sends 600000 seeded random bytes and compares
 * the saved file; the other starts no receiver and expects the no-device alert.
 */
package com.sohu.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.intel.bluetooth.BlueCoveImpl;

import unnamed.MusicItem;

/** BlueCove's emulator in this JVM: the MIDlet's threads share one stack, the receiver has its own. */
public class BluetoothTest extends EmulatorBoot {
    static Object midletStack;
    static volatile Object receiverStack;
    MainCanvas canvas;

    @BeforeClass
    public static void bluetooth() throws Exception {
        // These properties are set before getThreadBluetoothStackID below, the first call here
        // that touches a stack.
        System.setProperty("bluecove.stack", "emulator");
        System.setProperty("bluecove.emu.rmiRegistryPort", "0");
        System.setProperty("bluecove.emulator.properties", "stubs/bluecove.emulator.properties");
        midletStack = BlueCoveImpl.getThreadBluetoothStackID();
        // Making this the default stack lets the threads the MIDlet starts, not just the test
        // thread, reach the same emulated air.
        BlueCoveImpl.setDefaultThreadBluetoothStackID(midletStack);
    }

    @Before
    public void player() {
        canvas = app.canvas;
        app.show(canvas);
    }

    /** Ends the receiving phone's stack, so that it leaves the emulated air. */
    @After
    public void stopReceiver() throws Exception {
        if (receiverStack != null) {
            // Shutdown acts on the calling thread's stack, so the test thread switches to the
            // receiver's stack and then back; otherwise its later Bluetooth calls would go to the
            // stack just ended.
            BlueCoveImpl.setThreadBluetoothStackID(receiverStack);
            BlueCoveImpl.shutdownThreadBluetoothStack();
            BlueCoveImpl.setThreadBluetoothStackID(midletStack);
            receiverStack = null;
        }
    }

    /** Starts song menu option 5 on the song at this path of the root. */
    void send(String path) {
        // A single item whose path field (the seventh) is "c/" plus path, selected as the current
        // song; option 5 with run() called directly performs the send on the test thread.
        canvas.items = new Vector();
        canvas.items.addElement(new MusicItem("1|song|||||c/" + path + "|"));
        canvas.currentIndex = 0;
        canvas.option = 5;
        new MenuActionThread(canvas).run();
    }

    /** Starts the receiving phone on a stack of its own, saving into this folder. */
    static void startReceiver(final File received) throws Exception {
        Thread phone = new Thread() {
            public void run() {
                try {
                    BlueCoveImpl.useThreadLocalBluetoothStack();
                    // Gives the receiving stack an address of its own, separate from the MIDlet's
                    // stack.
                    BlueCoveImpl.setConfigProperty("bluecove.deviceAddress", "0B10000000AA");
                    // This volatile field is set only once the stack exists, and startReceiver
                    // waits for it, so the phone is present before send begins discovery.
                    receiverStack = BlueCoveImpl.getThreadBluetoothStackID();
                    standin.ObexReceiver.main(new String[] {received.getPath()});
                } catch (Exception e) {
                    System.out.println("receiver ended: " + e);
                }
            }
        };
        // A daemon thread, so a receiver still waiting for transfers cannot keep the JVM running.
        phone.setDaemon(true);
        phone.start();
        assertTrue(waitFor(new Condition() {
            public boolean holds() {
                return receiverStack != null;
            }
        }));
    }

    Condition home = new Condition() {
        public boolean holds() {
            return current() == app.homeScreen;
        }
    };

    @Test
    public void theSongArrivesWholeAtTheReceivingPhone() throws Exception {
        final File received = new File("target/bt-received").getAbsoluteFile();
        clear(received);
        startReceiver(received);
        byte[] bytes = new byte[600000];
        // The fixed seed yields the same content on every run, which the end of the test compares
        // byte for byte.
        new Random(5).nextBytes(bytes);
        new File(root, "bt").mkdirs();
        FileOutputStream out = new FileOutputStream(new File(root, "bt/song.mp3"));
        out.write(bytes);
        out.close();

        send("bt/song.mp3");
        // Waits until the sender list carries this title, which is when its rows can be chosen.
        assertTrue(waitFor(new Condition() {
            public boolean holds() {
                return current() instanceof BluetoothFileSender && ((List) current()).getTitle().equals("Cari perangkat");
            }
        }));
        BluetoothFileSender sender = (BluetoothFileSender) current();
        assertEquals("Receiving phone", sender.getString(0));
        // SELECT_COMMAND on the list picks its selected row, the receiving phone at row 0.
        sender.commandAction(List.SELECT_COMMAND, sender);
        assertAlert("Terkirim!");
        assertArrayEquals(bytes, Files.readAllBytes(new File(received, "song.mp3").toPath()));
        assertTrue(waitFor(home));
    }

    @Test
    public void withNoPhoneAroundItSaysSoAndGoesHome() throws Exception {
        // No receiver is started and this file is never written; the only expected result is the
        // no-device alert, then the home screen.
        send("bt/none.mp3");
        assertAlert("Perangkat bluetooth tidak ditemukan！");
        assertTrue(waitFor(home));
    }
}
