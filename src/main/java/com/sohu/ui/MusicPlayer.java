package com.sohu.ui;

import javax.microedition.io.Connector;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

/**
 * Plays one song file through JSR-135 and starts the next one of the queue at its end. It keeps
 * its own state and volume level, since a host player may report neither.
 */
final class MusicPlayer implements PlayerListener {
    boolean enabled = true;
    private final MainCanvas owner;
    private Player player;
    private int state;
    int volume = 50;

    MusicPlayer(MainCanvas owner) {
        this.owner = owner;
    }

    /** Plays a library path (without "file:///"). */
    void play(String path) throws Exception {
        stop();
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        String type = ext.equals("mp3") ? "audio/mpeg" : ext.equals("3gp") ? "audio/3gpp" : "audio/" + ext;
        player = Manager.createPlayer(Connector.openInputStream("file:///" + path), type);
        player.addPlayerListener(this);
        player.realize();
        player.prefetch();
        setVolume(0);
        player.start();
        state = Player.STARTED;
    }

    /** Pauses or resumes. */
    void toggle() throws Exception {
        if (state == Player.STARTED) {
            player.stop();
            state = Player.PREFETCHED;
        } else if (player != null) {
            player.start();
            state = Player.STARTED;
        }
    }

    void setVolume(int change) {
        volume = Math.max(0, Math.min(100, volume + change));
        VolumeControl vc = (VolumeControl) player.getControl("VolumeControl");
        if (vc != null) {
            vc.setLevel(volume);
        }
    }

    Player getCurrentPlayer() {
        return player;
    }

    /** Player.STARTED, Player.PREFETCHED when paused, or Player.CLOSED (0) when nothing is loaded. */
    int getState() {
        return state;
    }

    void stop() {
        if (player != null) {
            player.close();
        }
        player = null;
        state = Player.CLOSED;
    }

    void reset() {
        stop();
    }

    public void playerUpdate(Player p, String event, Object data) {
        if (p == player && event.equals(END_OF_MEDIA) && enabled) {
            owner.playNext(1);
        }
    }
}
