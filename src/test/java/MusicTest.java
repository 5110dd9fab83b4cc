import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;

import org.junit.Test;

/**
 * The MIDI tracks /Intro and /Background play through MMAPI's MusicPlayer, and the sound
 * toggle and volume of the options screen act on it. This machine has no audio device, so the
 * players' states (MicroEmulator's MidiAudioPlayer) and the levels the game sets on their
 * VolumeControls (no-ops in MicroEmulator, so recorded here) are what can be seen, not sound.
 */
public class MusicTest {
    private static final int STARTED = 400; // javax.microedition.media.Player.STARTED

    @Test
    public void soundToggleAndVolumeActOnTheMidiTracks() throws Exception {
        Class<?> canvasType = Phone.type("GameCanvas");
        Object music = Phone.get(canvasType, "musicPlayer");
        assertEquals("MusicPlayer", music.getClass().getName());
        assertEquals("SoundBase", Phone.get(canvasType, "soundPlayer").getClass().getName());
        Object[] players = (Object[]) Phone.get(music, "players"); // Intro, Background
        int[] levels = recordVolumes(music);

        // The harness answered the sound prompt "off"; the options screen turns it on.
        Phone.openMenuItem(5);
        Phone.waitFor("options", 70);
        Phone.press(Phone.FIRE);
        waitStarted("Intro", players[0]);
        assertEquals("volume 1 of 4", 25, levels[0]);
        Phone.press(Phone.RIGHT);
        assertEquals("volume 2 of 4", 50, levels[0]);
        Phone.press(Phone.FIRE);
        assertFalse("sound off stops Intro", state(players[0]) == STARTED);
        assertFalse(Boolean.TRUE.equals(Phone.get(music, "soundEnabled")));
        Phone.press(Phone.FIRE);
        waitStarted("Intro", players[0]);

        // Play brings the Background track, at the volume chosen.
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor("main menu", 12);
        Phone.openMenuItem(1);
        Phone.waitFor("frog info", 15);
        Phone.press(Phone.RIGHT_SOFT);
        waitStarted("Background", players[1]);
        assertEquals(50, levels[1]);
        assertFalse("Intro stopped in play", state(players[0]) == STARTED);
    }

    /** A track whose resource failed to load keeps a null player; playing it plays nothing. */
    @Test
    public void aTrackThatFailedToLoadIsSkipped() throws Exception {
        Object music = Phone.get(Phone.type("GameCanvas"), "musicPlayer");
        Object[] players = (Object[]) Phone.get(music, "players");
        Object background = players[1];
        Object soundEnabled = Phone.get(music, "soundEnabled");
        players[1] = null;
        try {
            Phone.set(music, "soundEnabled", true);
            Phone.call(music, "playTrack", new Class<?>[] {int.class, int.class, int.class, int.class}, 1, 50, 1, -1);
        } finally {
            players[1] = background;
            Phone.set(music, "soundEnabled", soundEnabled);
        }
    }

    /** Puts recorders in place of the players' VolumeControls; returns the last level per track. */
    private static int[] recordVolumes(Object music) throws Exception {
        final int[] levels = {-1, -1};
        Object[] controls = (Object[]) Phone.get(music, "volumeControls");
        Class<?> control = Phone.type("javax.microedition.media.control.VolumeControl");
        for (int i = 0; i < controls.length; i++) {
            final int track = i;
            controls[i] = Proxy.newProxyInstance(control.getClassLoader(), new Class<?>[] {control}, (p, m, a) -> {
                if (m.getName().equals("setLevel")) {
                    levels[track] = (Integer) a[0];
                }
                return m.getReturnType() == int.class ? (Object) 0 : m.getReturnType() == boolean.class ? (Object) false : null;
            });
        }
        return levels;
    }

    private static int state(Object player) throws Exception {
        return (Integer) Phone.call(player, "getState", new Class<?>[0]);
    }

    private static void waitStarted(String track, Object player) throws Exception {
        for (int i = 0; i < 100 && state(player) != STARTED; i++) {
            Thread.sleep(50);
        }
        assertTrue(track + " playing", state(player) == STARTED);
    }
}
