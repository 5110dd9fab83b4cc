import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * Job 15: on the scores screen (50) the right soft key sends the last score to the server at the
 * app property url (frog.jad: 127.0.0.1:8765), and screen 50 shows the reply, or the error when
 * the server cannot be reached.
 */
public class SubmitScoreTest {
    @Test
    public void rightSoftKeySubmitsTheLastScoreAndShowsTheReply() throws Exception {
        Object canvas = Phone.canvas();
        saveFinishedGame(canvas, 420);
        HttpServer server = ScoreServer.start(8765);
        try {
            Phone.openMenuItem(3);
            Phone.waitFor("scores", 50);
            Phone.press(Phone.RIGHT_SOFT);
            Phone.waitFor("scores with the reply", 50);
        } finally {
            server.stop(0);
        }
        assertFalse("no error shown", (Boolean) Phone.get(canvas, "awaitingDismiss"));
        String[][] table = (String[][]) Phone.get(canvas, "menuTexts");
        assertArrayEquals("own best, uid 1001 from frog.jad", new String[] {"420", "1001"}, table[1]);
        assertArrayEquals("the server's table", new String[] {"1001", "420"}, table[2]);

        // With the server gone the connection error shows; a key then brings back the saved table.
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor("scores with the error", 50);
        assertTrue((Boolean) Phone.get(canvas, "awaitingDismiss"));
        assertTrue(((String) Phone.get(canvas, "statusMessage")).startsWith("Connection error"));
        Phone.press(Phone.FIRE);
        assertFalse((Boolean) Phone.get(canvas, "awaitingDismiss"));
        assertArrayEquals(new String[] {"1001", "420"}, ((String[][]) Phone.get(canvas, "menuTexts"))[2]);
    }

    /** Saves a score as the end of an endless game does (GameCanvas's timer task). */
    private static void saveFinishedGame(Object canvas, int score) throws Exception {
        Object client = Phone.get(canvas, "menu");
        Phone.set(client, "lastScore", score);
        Class<?>[] types = new Class<?>[18];
        Object[] args = new Object[18];
        types[0] = int.class;
        args[0] = score;
        types[1] = String[][].class;
        args[1] = Phone.get(canvas, "menuTexts");
        types[2] = byte.class;
        args[2] = (byte) 1;
        types[3] = boolean.class;
        args[3] = false;
        for (int i = 4; i < 18; i++) {
            types[i] = int.class;
            args[i] = 0;
        }
        Phone.call(client, "saveState", types, args);
    }
}
