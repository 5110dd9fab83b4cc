/**
 * The sound player every phone has. It plays nothing itself; MusicPlayer overrides playTrack and
 * stopTrack where the Mobile Media API is present.
 */
public class SoundBase {
    public boolean soundEnabled = true;

    public void init() {
    }

    public void playTrack(int track, int level, int option, int loopCount) {
    }

    public void stopTrack(int track, int option) {
    }
}
