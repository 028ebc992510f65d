package com.sohu.ui;

import javax.microedition.io.Connector;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

import unnamed.MusicItem;

/**
 * Plays one song file through JSR-135 and starts the next one of the queue at its end. It keeps
 * its own state and volume level, since a host player may report neither.
 */
final class MusicPlayer implements PlayerListener {
    boolean enabled = true;
    private final MainCanvas owner;
    private volatile Player player;
    private String path;
    private volatile int state;
    private long pausedAt;
    private int requests;
    int volume = 50;

    MusicPlayer(MainCanvas owner) {
        this.owner = owner;
    }

    /**
     * Plays a library path (without "file:///"). The host takes seconds to open a long song, and to
     * close one that has just started, so neither is done under the lock; of songs asked for at
     * once only the queue's current one starts.
     */
    void play(String path) throws Exception {
        Player old;
        int request;
        synchronized (this) {
            if (!queued(path)) {
                return;
            }
            // the song stops at once but stays the current one, paused at 0, while the new one opens
            old = player;
            this.path = path;
            pausedAt = 0;
            state = Player.PREFETCHED;
            request = requests;
        }
        if (old != null) {
            old.close();
        }
        open(path, 0, request);
    }

    /** Opens the song and starts it at time (microseconds), unless it was stopped or left meanwhile. */
    private void open(String path, long time, int request) throws Exception {
        String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase();
        String type = ext.equals("mp3") ? "audio/mpeg" : ext.equals("3gp") ? "audio/3gpp" : "audio/" + ext;
        Player p = Manager.createPlayer(Connector.openInputStream("file:///" + path), type);
        Player old = p;
        synchronized (this) {
            if (request == requests && queued(path)) {
                old = player;
                player = p;
                state = Player.STARTED;
            }
        }
        if (old != null) {
            old.close();
        }
        if (old != p) {
            p.addPlayerListener(this);
            p.realize();
            p.prefetch();
            p.setMediaTime(time);
            setLevel(p);
            p.start();
        }
    }

    /** Whether the song is the one at the queue's position. */
    private boolean queued(String path) {
        int i = owner.playQueueIndex;
        return i < owner.playlist.size() && path.equals(((MusicItem) owner.playlist.elementAt(i)).path());
    }

    /**
     * Pauses or resumes. The host's player closes itself when it stops, so a resume opens the
     * song again at the time it was paused.
     */
    void toggle() throws Exception {
        Player paused = null;
        String song;
        int request;
        synchronized (this) {
            if (player == null) {
                return;
            }
            if (state == Player.STARTED) {
                pausedAt = player.getMediaTime();
                state = Player.PREFETCHED;
                paused = player;
            }
            song = path;
            request = requests;
        }
        if (paused != null) {
            paused.stop();
        } else {
            open(song, pausedAt, request);
        }
    }

    /** The position in the song, in microseconds. */
    synchronized long getMediaTime() {
        return state == Player.STARTED ? player.getMediaTime() : pausedAt;
    }

    void setVolume(int change) {
        volume = Math.max(0, Math.min(100, volume + change));
        setLevel(player);
    }

    private void setLevel(Player p) {
        VolumeControl vc = (VolumeControl) p.getControl("VolumeControl");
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

    /** Stops the song, and the songs still being opened. */
    void stop() {
        Player old;
        synchronized (this) {
            requests++;
            old = player;
            player = null;
            state = Player.CLOSED;
        }
        if (old != null) {
            old.close();
        }
    }

    void reset() {
        stop();
    }

    public void playerUpdate(Player p, String event, Object data) {
        if (p == player && state == Player.STARTED && event.equals(END_OF_MEDIA) && enabled) {
            owner.playNext(1);
        }
    }
}
