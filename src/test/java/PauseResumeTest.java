import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;

/** The phone pausing the MIDlet freezes play; resuming brings it back. */
public class PauseResumeTest {
    private static Class<?> game;

    @Test
    public void phonePauseFreezesPlayAndResumeRestoresIt() throws Exception {
        MIDlet midlet = Phone.midlet();
        Object canvas = Phone.canvas();
        game = Phone.type("GameCanvas");
        Phone.startEndlessPlay();
        assertTrue("time runs after the countdown", timeRuns());

        // An incoming call: the canvas is hidden and the MIDlet paused.
        Phone.call(canvas, "hideNotify", new Class[0]);
        Phone.call(midlet, "pauseApp", new Class[0]);
        assertEquals("pause menu shown", (byte) 1, Phone.get(canvas, "pauseMenu"));
        assertTrue("time stands still", !timeRuns());

        // The call ends: the MIDlet is started again and the canvas shown; play waits on the
        // pause menu until the player picks Resume.
        Phone.call(midlet, "startApp", new Class[0]);
        Phone.call(canvas, "showNotify", new Class[0]);
        assertTrue("time stands still", !timeRuns());
        Phone.press(Phone.FIRE);
        assertEquals("pause menu closed", (byte) 0, Phone.get(canvas, "pauseMenu"));
        assertTrue("time runs again", timeRuns());
    }

    /** Whether the time gauge drains within 1.5 s. */
    private static boolean timeRuns() throws Exception {
        int start = (Integer) Phone.get(game, "timeLeft");
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            if ((Integer) Phone.get(game, "timeLeft") < start) {
                return true;
            }
        }
        return false;
    }
}
