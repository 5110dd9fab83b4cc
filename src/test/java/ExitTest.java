/*
 * Drives the exit prompt twice from menu item 7: the left soft key cancels and keeps the main menu
 * (12), while the right soft key confirms, shows goodbye (20) and, after a delay, sets the
 * MIDlet's destroyed flag.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;

/** Exit asks first, then shows goodbye (screen 20) and the MIDlet ends itself. */
public class ExitTest {
    @Test
    public void exitAsksThenSaysGoodbyeAndEndsTheMidlet() throws Exception {
        MIDlet midlet = Phone.midlet();
        Class<?> game = Phone.type("GameCanvas");
        exitPrompt();
        Phone.press(Phone.LEFT_SOFT);
        assertEquals("left soft key cancels", false, Phone.get(game, "exitRequested"));
        assertEquals(12, Phone.screen());

        exitPrompt();
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor("goodbye", 20);
        assertEquals("not ended before the goodbye shows", false, Phone.get(midlet, "destroyed"));
        // About 3.3 s (40 ticks) later the MIDlet calls notifyDestroyed, which sets the flag.
        for (int i = 0; i < 160 && !Boolean.TRUE.equals(Phone.get(midlet, "destroyed")); i++) {
            Thread.sleep(50);
        }
        // The loop above gives notifyDestroyed up to 160 polls of 50 ms, about 8 s, well past the
        // 3.3 s expected.
        assertEquals("notifyDestroyed called", true, Phone.get(midlet, "destroyed"));
    }

    /**
     * Waits up to 60 polls of 50 ms, about 3 s, for exitRequested after opening item 7, so the
     * next key press reaches the prompt, not the menu.
     */
    private static void exitPrompt() throws Exception {
        Phone.openMenuItem(7);
        Class<?> game = Phone.type("GameCanvas");
        for (int i = 0; i < 60 && !Boolean.TRUE.equals(Phone.get(game, "exitRequested")); i++) {
            Thread.sleep(50);
        }
        assertEquals("exit prompt shown", true, Phone.get(game, "exitRequested"));
    }
}
