import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;

/** Options (screen 70): volume 0-4, vibration, tutorial, and reset of the saved data. */
public class OptionsTest {
    @Test
    public void optionsChangeSettingsAndResetErasesSavedData() throws Exception {
        Phone.save(700, 3, true, 5000, 0, 0, 700, 250);
        Phone.openMenuItem(5);
        Phone.waitFor("options", 70);
        Class<?> game = Phone.type("GameCanvas");
        Object sound = Phone.get(game, "soundPlayer");
        // The start-up prompt was answered "no sound": volume 0. Right raises it up to 4.
        assertEquals(0, Phone.get(game, "volume"));
        for (int i = 0; i < 5; i++) {
            Phone.press(Phone.RIGHT);
        }
        assertEquals(4, Phone.get(game, "volume"));
        assertEquals(true, Phone.get(sound, "soundEnabled"));
        Phone.press(Phone.LEFT);
        assertEquals(3, Phone.get(game, "volume"));

        boolean vibration = (Boolean) Phone.get(game, "vibrationOn");
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        assertEquals("vibration toggled", !vibration, Phone.get(game, "vibrationOn"));
        boolean tutorial = (Boolean) Phone.get(game, "tutorialOn");
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        assertEquals("tutorial toggled", !tutorial, Phone.get(game, "tutorialOn"));

        // Reset asks first; the right soft key confirms, then a notice waits for 5.
        Phone.press(Phone.DOWN);
        Phone.press(Phone.FIRE);
        assertEquals("confirm prompt", true, Phone.get(game, "exitRequested"));
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals("erased notice", true, Phone.get(game, "menuPrompt"));
        Phone.press(Phone.FIRE);
        assertEquals(false, Phone.get(game, "menuPrompt"));

        // The record store holds nothing of the old progress.
        Object saved = Phone.type("ScoreClient").getConstructor(MIDlet.class).newInstance(Phone.midlet());
        assertArrayEquals(new int[] {0, 0}, (int[]) Phone.get(saved, "scores"));
        assertEquals((byte) 1, Phone.get(saved, "daysUnlocked"));
        assertEquals(false, Phone.get(saved, "allAchieved"));
        for (String counter : new String[] {"totalPigflies", "bestScore", "totalChains"}) {
            assertEquals(counter, 0, Phone.get(saved, counter));
        }

        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor("main menu", 12);
    }
}
