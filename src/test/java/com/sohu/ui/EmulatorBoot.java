package com.sohu.ui;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.microemu.device.DeviceFactory;
import org.microemu.device.j2se.J2SEButton;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * Boots MicroEmulator's headless host once per JVM with the MIDlet and JSR-75 rooted at
 * target/test-home/.microemulator/filesystem (root "c/").
 */
public abstract class EmulatorBoot {
    static File root;
    static Main app;

    @BeforeClass
    public static synchronized void boot() throws Exception {
        if (app != null) {
            return;
        }
        // the PulseAudio server of the tests' ALSA config, at the pom's PULSE_SERVER: a null sink
        // that plays at real speed
        File socket = new File(System.getenv("PULSE_SERVER").substring("unix:".length()));
        final Process pulse = new ProcessBuilder("pulseaudio", "-n", "--daemonize=no", "--use-pid-file=no", "--exit-idle-time=-1",
                "-L", "module-null-sink", "-L", "module-native-protocol-unix auth-anonymous=1 socket=" + socket)
                .redirectErrorStream(true).redirectOutput(new File("target/pulse.log")).start();
        Runtime.getRuntime().addShutdownHook(new Thread() {
            public void run() {
                pulse.destroy();
            }
        });
        for (int i = 0; i < 100 && !socket.exists(); i++) {
            Thread.sleep(50);
        }
        File home = new File("target/test-home").getAbsoluteFile();
        root = new File(home, ".microemulator/filesystem/c");
        clear(root);
        System.setProperty("user.home", home.getPath());
        org.microemu.app.Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
                "--impl", "org.microemu.cldc.file.FileSystem", Main.class.getName()});
        for (int i = 0; i < 100 && (Main.instance == null || Main.instance.canvas == null); i++) {
            Thread.sleep(50);
        }
        app = Main.instance;
    }

    /** Empties the folder. */
    static void clear(File dir) {
        File[] files = dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            clear(files[i]);
            files[i].delete();
        }
        dir.mkdirs();
    }

    static Displayable current() {
        return Display.getDisplay(app).getCurrent();
    }

    /** Waits up to 10 s for the condition, polled every 50 ms. */
    static boolean waitFor(Condition c) throws Exception {
        for (int i = 0; i < 200; i++) {
            if (c.holds()) {
                return true;
            }
            Thread.sleep(50);
        }
        return c.holds();
    }

    /** Opens each row of the browser in turn, once the row is listed. */
    static void browse(final FileBrowser b, String[] path) throws Exception {
        for (int i = 0; i < path.length; i++) {
            final String row = path[i];
            assertTrue(row, waitFor(new Condition() {
                public boolean holds() {
                    for (int r = 0; r < b.size(); r++) {
                        if (b.getString(r).equals(row)) {
                            b.setSelectedIndex(r, true);
                            return true;
                        }
                    }
                    return false;
                }
            }));
            FileBrowser.openSelected(b);
        }
    }

    /** Waits for an alert with this text on screen. */
    static void assertAlert(String text) throws Exception {
        assertAlertMatching(java.util.regex.Pattern.quote(text));
    }

    /** Waits for an alert whose text matches this pattern. */
    static void assertAlertMatching(final String text) throws Exception {
        assertTrue(text, waitFor(new Condition() {
            public boolean holds() {
                return current() instanceof Alert && ((Alert) current()).getString().matches(text);
            }
        }));
    }

    /** Waits for a form on screen. */
    static MusicBoxForm form() throws Exception {
        boolean shown = waitFor(new Condition() {
            public boolean holds() {
                return current() instanceof MusicBoxForm;
            }
        });
        assertTrue("a form, but " + current(), shown);
        return (MusicBoxForm) current();
    }

    /** Starts the music service stand-in and points the host's HTTP proxy at it. */
    static standin.MusicService serve(standin.MusicService service) {
        service.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(service.port()));
        return service;
    }

    /** Presses one of the commands the form shows, named by its field. */
    static void press(MusicBoxForm form, String command) throws Exception {
        Field f = MusicBoxForm.class.getDeclaredField(command);
        f.setAccessible(true);
        Method shown = Displayable.class.getDeclaredMethod("getCommands");
        shown.setAccessible(true);
        assertTrue(command + " is not on the form", ((Vector) shown.invoke(form)).contains(f.get(form)));
        form.commandAction((Command) f.get(form), form);
    }

    /**
     * Presses a button of the phone as its user does, through the host's input method: the soft
     * keys "SOFT1" and "SOFT2" with the command they carry, the others by name, typing c unless
     * it is '\0'.
     */
    static void key(String name, char c) {
        Vector buttons = new Vector(DeviceFactory.getDevice().getSoftButtons());
        buttons.addAll(DeviceFactory.getDevice().getButtons());
        J2SEInputMethod input = (J2SEInputMethod) DeviceFactory.getDevice().getInputMethod();
        for (int i = 0; i < buttons.size(); i++) {
            J2SEButton button = (J2SEButton) buttons.elementAt(i);
            if (button.getName().equals(name)) {
                input.buttonPressed(button, c);
                input.buttonReleased(button, c);
                return;
            }
        }
        throw new IllegalArgumentException(name);
    }

    /** Types the text on the keyboard, as into the window of the emulator. */
    static void typeOnKeyboard(String text) {
        for (int i = 0; i < text.length(); i++) {
            key("5", text.charAt(i));
        }
    }

    interface Condition {
        boolean holds() throws Exception;
    }

    /** A file of size bytes under the root, ending with an ID3v1 tag when title is given. */
    static File song(String path, int size, String title, String artist) throws Exception {
        File f = new File(root, path);
        f.getParentFile().mkdirs();
        byte[] b = new byte[size];
        if (title != null) {
            byte[] tag = new byte[128];
            System.arraycopy("TAG".getBytes(), 0, tag, 0, 3);
            System.arraycopy(title.getBytes(), 0, tag, 3, title.length());
            System.arraycopy(artist.getBytes(), 0, tag, 33, artist.length());
            System.arraycopy(tag, 0, b, size - 128, 128);
        }
        FileOutputStream out = new FileOutputStream(f);
        out.write(b);
        out.close();
        return f;
    }
}
