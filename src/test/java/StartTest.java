import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** MainMidlet starts with the splash, asks for sound, shows the logo, then the menu. */
public class StartTest {
    @Test
    public void splashSoundPromptAndLogoLeadToTheMainMenu() throws Exception {
        // Phone.midlet() waits for the sound prompt (10), answers "no" with the left soft key,
        // waits for the logo (11), presses fire and waits for the main menu (12).
        Object midlet = Phone.midlet();
        Class<?> game = Phone.type("GameCanvas");
        assertTrue("splash ran to its end", (Boolean) Phone.get(Phone.type("SplashScreen"), "finished"));
        assertNull("splash dropped once the images were loaded", Phone.get(midlet, "splash"));
        assertNotNull("the last image of the load", Phone.get(game, "arrowImage"));
        Object display = Phone.get(midlet, "display");
        assertSame(Phone.canvas(), Phone.call(display, "getCurrent", new Class[0]));
        assertEquals(12, Phone.screen());
        assertFalse("sound turned off by the \"no\" answer", (Boolean) Phone.get(Phone.get(game, "soundPlayer"), "soundEnabled"));
    }
}
