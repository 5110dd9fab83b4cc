import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.InetSocketAddress;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.sun.net.httpserver.HttpServer;

/**
 * On the scores screen (50) the right soft key sends the last score to the server at the
 * app property url (frog.jad: 127.0.0.1:8765), and screen 50 shows the reply, or the error when
 * the server cannot be reached or answers with an error status.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SubmitScoreTest {
    /** The 14 saved counters in saveState's order; an endless game zeroes its first 8 after saving. */
    private static final String[] COUNTERS = {"totalPigflies", "totalHouseflies", "totalButterflies", "bestScore",
        "totalChains", "totalInsects", "totalDragonflies", "totalCrickets", "day1Objectives", "day2Objectives",
        "day3Objectives", "day4Objectives", "day5Objectives", "day6Objectives"};

    /** Runs first, from the main menu, and leads back to it. */
    @Test
    public void aSuccessfulSubmitKeepsTheSavedCounters() throws Exception {
        Object canvas = Phone.canvas();
        int[] counters = {11, 22, 3, 1505, 4, 60, 5, 6, 1, 2, 3, 4, 5, 7};
        saveFinishedGame(canvas, 1505, counters);
        submitWithServerUp();
        assertFalse("no error shown", (Boolean) Phone.get(canvas, "awaitingDismiss"));
        Object restarted = Phone.type("ScoreClient").getConstructor(MIDlet.class).newInstance(Phone.midlet());
        int[] saved = new int[COUNTERS.length];
        for (int i = 0; i < saved.length; i++) {
            saved[i] = (Integer) Phone.get(restarted, COUNTERS[i]);
        }
        assertArrayEquals("counters after the submit", counters, saved);
        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor("main menu", 12);
    }

    @Test
    public void rightSoftKeySubmitsTheLastScoreAndShowsTheReply() throws Exception {
        Object canvas = Phone.canvas();
        saveFinishedGame(canvas, 420);
        submitWithServerUp();
        assertFalse("no error shown", (Boolean) Phone.get(canvas, "awaitingDismiss"));
        String[][] table = (String[][]) Phone.get(canvas, "scoreTable");
        assertArrayEquals("own best, uid 1001 from frog.jad", new String[] {"420", "1001"}, table[1]);
        assertArrayEquals("the server's table", new String[] {"1001", "420"}, table[2]);

        // With the server gone the connection error shows, with the app property email below it
        // (here one with no space or '@' in its first line); a key then brings back the saved table.
        Phone.set(canvas, "contactEmail", "christopher.robinson@example.com");
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor("scores with the error", 50);
        assertTrue((Boolean) Phone.get(canvas, "awaitingDismiss"));
        assertTrue(((String) Phone.get(canvas, "statusMessage")).startsWith("Connection error"));
        assertTrue("the error screen is painted", paints(canvas));
        Phone.press(Phone.FIRE);
        assertFalse((Boolean) Phone.get(canvas, "awaitingDismiss"));
        assertArrayEquals(new String[] {"1001", "420"}, ((String[][]) Phone.get(canvas, "scoreTable"))[2]);

        // A server that answers with an error status shows an error too and keeps the saved table.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8765), 0);
        server.createContext("/score", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        try {
            Phone.press(Phone.RIGHT_SOFT);
            Phone.waitFor("scores with the error", 50);
        } finally {
            server.stop(0);
        }
        assertTrue((Boolean) Phone.get(canvas, "awaitingDismiss"));
        assertTrue(((String) Phone.get(canvas, "statusMessage")).startsWith("Server connection error"));
        Phone.press(Phone.FIRE);
        assertArrayEquals(new String[] {"1001", "420"}, ((String[][]) Phone.get(canvas, "scoreTable"))[2]);
    }

    /** Paints the canvas once, as the phone does; false if the paint has not returned in 5 s. */
    private static boolean paints(Object canvas) throws Exception {
        Graphics g = Image.createImage(176, 208).getGraphics();
        Phone.set(Phone.type("GameCanvas"), "needsRedraw", true);
        Thread painter = new Thread(() -> {
            try {
                Phone.call(canvas, "paint", new Class<?>[] {Graphics.class}, g);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        painter.setDaemon(true);
        painter.start();
        painter.join(5000);
        return !painter.isAlive();
    }

    /** From the main menu to the scores screen (50) and a submit, with the server stand-in up. */
    private static void submitWithServerUp() throws Exception {
        HttpServer server = ScoreServer.start(8765);
        try {
            Phone.openMenuItem(3);
            Phone.waitFor("scores", 50);
            Phone.press(Phone.RIGHT_SOFT);
            Phone.waitFor("scores with the reply", 50);
        } finally {
            server.stop(0);
        }
    }

    /**
     * Saves a score and the counters (the missing ones 0) as the end of an endless game does
     * (GameCanvas's timer task), which then zeroes the game's running totals.
     */
    private static void saveFinishedGame(Object canvas, int score, int... counters) throws Exception {
        Phone.set(Phone.get(canvas, "scoreClient"), "lastScore", score);
        Phone.save(score, 1, false, counters);
        for (int i = 0; i < 8; i++) {
            Phone.set(Phone.type("GameCanvas"), COUNTERS[i], 0);
        }
    }
}
