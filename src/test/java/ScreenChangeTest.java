/*
 * Drives the game's canvas by reflection through the Phone helper, starting each test from the
 * main menu (12). One test samples the screen, fade step, busy flag and key lock every few
 * milliseconds during a change to screen 42, then checks that the fade rose to 8 on screen 12 and
 * fell back to 0 on the new screen. The other test holds or stalls the worker to catch each
 * waiting screen: 30 for a plain change, 32 for a score submission and 31 before play.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;

/**
 * Every screen change: setPendingScreen starts the fade, the canvas timer closes it (direction 1
 * to 8) and calls startRequest, which shows a waiting screen while a worker thread sets the new
 * screen up in switchMode; the timer then opens the fade (8 to 0) and frees the keys.
 */
public class ScreenChangeTest {
    /**
     * Canvas shared by the helper and both tests; it is set anew before each test.
     */
    private Object canvas;

    @Before
    public void onTheMainMenu() throws Exception {
        Phone.midlet();
        canvas = Phone.canvas();
        // An earlier test may leave another screen up; waitFor then blocks until the menu shows.
        if (Phone.screen() != 12) {
            change(12);
        }
        Phone.waitFor("main menu", 12);
    }

    /**
     * Looks setPendingScreen up by its int parameter, so the int screen number is passed as a
     * boxed argument.
     */
    private void change(int screen) throws Exception {
        Phone.call(canvas, "setPendingScreen", new Class<?>[] {int.class}, screen);
    }

    @Test
    public void fadeClosesThenTheScreenChangesThenItOpens() throws Exception {
        Class<?> game = Phone.type("GameCanvas");
        List<int[]> seen = new ArrayList<>(); // {screen, direction, busy, key lock}
        change(42); // About
        for (int i = 0; i < 2500; i++) {
            int screen = Phone.screen();
            int direction = ((Number) Phone.get(canvas, "fadeStep")).intValue();
            boolean busy = (Boolean) Phone.get(game, "busy");
            seen.add(new int[] {screen, direction, busy ? 1 : 0, (Boolean) Phone.get(game, "inputLocked") ? 1 : 0});
            if (screen == 42 && !busy) {
                break;
            }
            Thread.sleep(2);
        }
        // top is the index of the first sample at step 8; the samples before it belong to the
        // closing half.
        int top = 0;
        while (top < seen.size() && seen.get(top)[1] != 8) {
            top++;
        }
        assertTrue("the fade reaches 8", top < seen.size());
        for (int i = 0; i < top; i++) {
            int[] s = seen.get(i);
            assertEquals("closing, direction " + s[1], 12, s[0]);
            assertTrue("keys locked while closing", s[2] == 1 && s[3] == 1);
            // seen.get(i + 1) stays in range because i < top and top < seen.size().
            assertTrue("closes step by step", s[1] >= 1 && s[1] <= seen.get(i + 1)[1]);
        }
        // Each sample is compared with the one before it; once the step is below 8, the screen
        // must no longer be 12.
        for (int i = top + 1; i < seen.size(); i++) {
            int[] s = seen.get(i);
            assertTrue("opens step by step", s[1] <= seen.get(i - 1)[1]);
            if (s[1] < 8) {
                assertNotEquals("screen changed at 8, direction " + s[1], 12, s[0]);
            }
            if (s[1] > 0) {
                assertEquals("busy while opening", 1, s[2]);
            }
        }
        int[] last = seen.get(seen.size() - 1);
        assertEquals(42, last[0]);
        assertEquals(0, last[1]);
        assertEquals("busy cleared", 0, last[2]);
        assertFalse("key lock cleared", (Boolean) Phone.get(game, "inputLocked"));
    }

    @Test
    public void waitingScreenDependsOnTheRequest() throws Exception {
        Class<?> game = Phone.type("GameCanvas");

        // Any other screen waits on 30: hold the worker at its first draw in switchMode(12).
        Random random = (Random) Phone.get(game, "random");
        // Replaces the game's static random, so the worker blocks in switchMode's first nextInt
        // call until release is counted down.
        HoldingRandom holding = new HoldingRandom();
        Phone.set(game, "random", holding);
        try {
            change(12);
            assertTrue("worker reached switchMode", holding.reached.await(5, TimeUnit.SECONDS));
            assertEquals(30, Phone.screen());
        } finally {
            // Releases the worker and restores the original random even when an assertion fails,
            // so later changes are not held.
            holding.release.countDown();
            Phone.set(game, "random", random);
        }
        Phone.waitFor("main menu", 12);

        // A score submission waits on 32 while the server has not answered.
        Object client = Phone.get(canvas, "scoreClient");
        String url = (String) Phone.get(client, "url");
        // Listens on a free loopback port with a backlog of 1 and never writes a reply, so the
        // client keeps waiting while the socket is open.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            // accept gives up after 5 s with a SocketTimeoutException instead of hanging the test.
            server.setSoTimeout(5000);
            Phone.set(client, "url", "http://127.0.0.1:" + server.getLocalPort() + "/score");
            change(80);
            try (Socket request = server.accept()) {
                assertEquals(32, Phone.screen());
            }
        } finally {
            Phone.set(client, "url", url);
        }
        // Closing the socket without a reply makes the submit fail, and the scores screen shows
        // the connection error.
        Phone.waitFor("scores, with the connection error", 50);

        // Play waits on the loading card, 31, while the worker fills its bar.
        change(90);
        Phone.waitFor("loading card", 31);
    }

    /** Stops the calling thread inside switchMode until released; other callers pass. */
    private static final class HoldingRandom extends Random {
        final CountDownLatch reached = new CountDownLatch(1);
        final CountDownLatch release = new CountDownLatch(1);

        @Override
        public int nextInt() {
            // Only a call that has switchMode on its stack waits; other calls return a number at
            // once.
            for (StackTraceElement frame : new Throwable().getStackTrace()) {
                if (frame.getMethodName().equals("switchMode")) {
                    reached.countDown();
                    try {
                        // The wait is capped at 5 s, so a missing release cannot hang the worker
                        // forever.
                        release.await(5, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        // Restores the interrupt flag that catching the exception cleared.
                        Thread.currentThread().interrupt();
                    }
                    break;
                }
            }
            return super.nextInt();
        }
    }
}
