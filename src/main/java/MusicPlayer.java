/*
 * Loads MIDI tracks from resources and starts one at a time on a new thread. The constructor
 * builds one Player and VolumeControl per name in trackNames, realized and prefetched up front.
 * playTrack records the track index, sets its volume and starts a thread whose run starts that
 * player only if none is already started and the device is marked ready. playerUpdate changes the
 * inherited soundEnabled flag and ready on device availability events, and those flags gate later
 * playTrack and run calls.
 */
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.PlayerListener;
import javax.microedition.media.control.VolumeControl;

public class MusicPlayer
extends SoundBase implements Runnable, PlayerListener {
    /**
     * One player per track name, in trackNames order; a slot stays null when its resource could
     * not be made into a player.
     */
    private Player[] players;
    private VolumeControl[] volumeControls;
    /**
     * The track that run tries to start; playTrack sets it.
     */
    public int currentIndex = 0;
    public String[] trackNames = new String[]{"Intro", "Background"};
    public int trackCount = trackNames.length;
    public Thread thread;
    /**
     * False while the audio device is unavailable; run starts nothing then.
     */
    private boolean ready;

    public MusicPlayer() {
        this.createPlayers();
        this.soundEnabled = true;
        this.ready = true;
    }

    /**
     * Each resource is read as "/" plus the track name, e.g. "/Intro", as MIDI, then realized and
     * prefetched here, so run finds it PREFETCHED.
     */
    public final void createPlayers() {
        this.players = new Player[this.trackCount];
        this.volumeControls = new VolumeControl[this.trackCount];
        for (int i = 0; i < this.trackCount; ++i) {
            try {
                InputStream inputStream = this.getClass().getResourceAsStream(new StringBuffer().append("/").append(this.trackNames[i]).toString());
                this.players[i] = Manager.createPlayer(inputStream, "audio/midi");
                if (this.players[i] != null) {
                    this.players[i].realize();
                    this.players[i].prefetch();
                    this.players[i].setLoopCount(1);
                }
            }
            catch (Exception failed) {}
            // The listener is added only to players that exist; a null slot makes the volume
            // lookup below throw, which is caught and leaves that control null.
            if (this.players[i] != null) {
                this.players[i].addPlayerListener(this);
            }
            try {
                this.volumeControls[i] = (VolumeControl)this.players[i].getControl("VolumeControl");
            }
            catch (Exception failed) {}
        }
    }

    public final void setVolume(int track, int level) {
        try {
            // A missing control or a failing call is ignored, so the volume stays as it was.
            this.volumeControls[track].setLevel(level);
        }
        catch (Exception failed) {
            // empty catch block
        }
    }

    public final void stopTrack(int track, int option) {
        // Only a running player is stopped. A failed stop is tried once more.
        if (this.players[track] != null && this.players[track].getState() == Player.STARTED) {
            try {
                this.players[track].stop();
            }
            catch (Exception ex) {
                try {
                    this.players[track].stop();
                }
                catch (Exception exception) {
                    // empty catch block
                }
            }
        }
    }

    /**
     * Each call makes a new thread. currentIndex and the volume are set even when sound is
     * disabled or the player is null, and in those cases nothing starts.
     */
    public final void playTrack(int track, int level, int option, int loopCount) {
        this.currentIndex = track;
        this.setVolume(track, level);
        if (this.soundEnabled && this.players[track] != null) {
            this.players[track].setLoopCount(loopCount);
            this.thread = new Thread(this);
            this.thread.start();
        }
    }

    @Override
    public void run() {
        try {
            boolean playing = false;
            for (int i = 0; i < this.trackCount; ++i) {
                // Looks for a player that is already started.
                if (this.players[this.currentIndex] == null || this.players[this.currentIndex].getState() != Player.STARTED) continue;
                playing = true;
            }
            // No new start while a player is already started, the slot is empty, or the device is
            // marked unavailable.
            if (playing || this.players[this.currentIndex] == null || !this.ready) {
                return;
            }
            try {
                // Only REALIZED or PREFETCHED players are started.
                if (this.players[this.currentIndex].getState() == Player.PREFETCHED || this.players[this.currentIndex].getState() == Player.REALIZED) {
                    this.players[this.currentIndex].start();
                }
            }
            catch (Exception exception) {
                return;
            }
        }
        catch (Exception exception) {
            return;
        }
    }

    @Override
    public void playerUpdate(Player player, String event, Object eventData) {
        if (event == PlayerListener.DEVICE_UNAVAILABLE) {
            // Sound stays off until a later DEVICE_AVAILABLE event turns it back on.
            this.soundEnabled = false;
            this.ready = false;
        } else if (event == PlayerListener.DEVICE_AVAILABLE) {
            this.soundEnabled = true;
            this.ready = true;
        }
    }
}
