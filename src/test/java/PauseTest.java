import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The pause menu in play: resume, exit prompt, back to the main menu; hiding pauses too. */
public class PauseTest {
    @Test
    public void pauseMenuResumesOrLeavesPlay() throws Exception {
        Phone.midlet();
        Object canvas = Phone.canvas();
        Class<?> game = Phone.type("GameCanvas");
        Phone.startEndlessPlay(); // endless play starts with no tutorial

        Phone.press(Phone.RIGHT_SOFT);
        assertEquals("pause menu", (byte) 1, Phone.get(canvas, "pauseMenu"));
        int timeLeft = (Integer) Phone.get(game, "timeLeft");
        Thread.sleep(500);
        assertEquals("time stands still", timeLeft, Phone.get(game, "timeLeft"));
        Phone.press(Phone.FIRE); // Resume
        assertEquals((byte) 0, Phone.get(canvas, "pauseMenu"));
        Thread.sleep(500);
        assertTrue("time runs again", (Integer) Phone.get(game, "timeLeft") < timeLeft);

        Phone.call(canvas, "hideNotify", new Class[0]); // the phone hides the game
        Phone.call(canvas, "showNotify", new Class[0]);
        assertEquals("paused on return", (byte) 1, Phone.get(canvas, "pauseMenu"));
        Phone.press(Phone.UP); // Exit, the last of the four items
        Phone.press(Phone.FIRE);
        assertTrue("exit prompt", (Boolean) Phone.get(game, "exitRequested"));
        Phone.press(Phone.LEFT_SOFT); // no
        Phone.press(Phone.DOWN);
        Phone.press(Phone.DOWN); // Main Menu
        Phone.press(Phone.FIRE);
        assertTrue("back to menu prompt", (Boolean) Phone.get(game, "menuPrompt"));
        Phone.press(Phone.RIGHT_SOFT); // yes
        Phone.waitFor("main menu", 12);
    }
}
