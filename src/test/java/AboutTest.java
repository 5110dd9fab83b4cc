/*
 * Opens About through menu item 6, waits until the painter clears needsRedraw, checks that the
 * canvas's lines include the credits heading, then leaves with the left soft key for the main
 * menu, screen 12.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/** About (screen 42) shows the credits. */
public class AboutTest {
    @Test
    public void aboutShowsCredits() throws Exception {
        Phone.openMenuItem(6);
        Phone.waitFor("about", 42);
        Class<?> game = Phone.type("GameCanvas");
        // Polls at most 40 times, 50 ms apart, so the paint gets about 2 s.
        for (int i = 0; i < 40 && Boolean.TRUE.equals(Phone.get(game, "needsRedraw")); i++) {
            Thread.sleep(50);
        }
        assertEquals("credits painted", false, Phone.get(game, "needsRedraw"));
        assertTrue(Arrays.asList((String[]) Phone.get(Phone.canvas(), "lines")).contains("Developed by:"));

        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor("main menu", 12);
    }
}
