package unnamed;

import javax.microedition.media.Player;

/**
 * Plays the songs of the queue through JSR-135.
 */
public final class MusicPlayer {
    public boolean enabled = true;
    private Player player;
    private int state;

    public Player getCurrentPlayer() {
        return player;
    }

    /** Player.CLOSED (0) when nothing is loaded. */
    public int getState() {
        return state;
    }

    public void stop() {
    }

    public void reset() {
    }
}
