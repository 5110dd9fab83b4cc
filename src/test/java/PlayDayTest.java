import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Job 4: a day of play, from the tutorial prompt to a caught fly and the end of the day. */
public class PlayDayTest {
    @Test
    public void catchingFliesScoresWhileTimeDrainsUntilTheDayIsLost() throws Exception {
        Phone.midlet();
        Class<?> game = Phone.type("GameCanvas");
        Phone.press(Phone.FIRE); // Story
        Phone.waitFor("story pages", 60);
        Phone.press(Phone.LEFT_SOFT); // skip the story
        Phone.waitFor("frog info", 15);
        Phone.press(Phone.FIRE);
        Phone.waitFor("day select", 35);
        Phone.press(Phone.FIRE);
        Phone.waitFor("objective select", 55);
        Phone.press(Phone.FIRE);
        Phone.waitFor("loading card", 31);
        for (int i = 0; i < 60 && Phone.screen() != 90; i++) {
            Phone.press(Phone.FIRE);
        }

        assertTrue("tutorial prompt", (Boolean) Phone.get(game, "helpPending"));
        Phone.press(Phone.RIGHT_SOFT); // "Enable Tutorial?" yes: the bug guide opens
        assertTrue((Boolean) Phone.get(game, "hostileMode"));
        Phone.press(Phone.LEFT_SOFT);
        assertTrue("objective card", (Boolean) Phone.get(game, "chargeHeld"));
        Phone.press(Phone.FIRE);
        assertFalse((Boolean) Phone.get(game, "chargeHeld"));
        for (int i = 0; i < 40 && !(Boolean) Phone.get(game, "bossActive"); i++) {
            Thread.sleep(50);
        }
        assertTrue("first tutorial page", (Boolean) Phone.get(game, "bossActive"));
        for (int page = 0; page < 3; page++) {
            Phone.press(Phone.FIRE);
        }
        assertFalse((Boolean) Phone.get(game, "bossActive"));

        // The countdown runs, then flies come to rest on the pads: eat a butterfly or a housefly.
        int health = (Integer) Phone.get(game, "health");
        Object fly = Phone.catchFly(1, 4, 5, 6);
        for (int i = 0; i < 100 && (Integer) Phone.get(game, "cricketCount") == 0; i++) {
            Thread.sleep(50);
        }
        assertTrue("score", (Integer) Phone.get(game, "cricketCount") > 0);
        assertEquals(1, ((int[]) Phone.get(game, "eatCounts"))[((Number) Phone.get(fly, "type")).intValue()]);
        assertTrue("time drains", (Integer) Phone.get(game, "health") < health);

        // Shortcut: the day lasts 1800 ticks (150 s); leave it 30 ticks so the time runs out now.
        Phone.set(game, "health", 30);
        for (int i = 0; i < 300 && !(Boolean) Phone.get(game, "gameEnded"); i++) {
            if ((Boolean) Phone.get(game, "bossActive")) {
                Phone.press(Phone.FIRE); // a tutorial tip holds the time until it is closed
            }
            Thread.sleep(50);
        }
        assertTrue("LOSE", (Boolean) Phone.get(game, "gameEnded"));
        assertFalse((Boolean) Phone.get(game, "doubleScore"));
        Phone.press(Phone.FIRE); // leaves the lose banner
        Phone.waitFor("main menu", 12);
    }
}
