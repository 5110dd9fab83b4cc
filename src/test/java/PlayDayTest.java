import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import javax.microedition.midlet.MIDlet;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * A day of play, from the tutorial prompt to a caught fly and the end of the day. The tests
 * share one phone, and the tutorial prompt comes only in its first day: the lost day runs first.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PlayDayTest {
    /** From the main menu through the story, day 1 and the first objective (houseflies) to play. */
    private static void startDayOne() throws Exception {
        Phone.midlet();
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
    }

    /** Lets play run until done (at most 15 s); a tutorial tip holds play until fire closes it. */
    private static void playUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            if ((Boolean) Phone.get(Phone.type("GameCanvas"), "tutorialShown")) {
                Phone.press(Phone.FIRE);
            }
            Thread.sleep(50);
        }
    }

    /**
     * Presses fire on the end banner until it leads on, as a player would. Fire shows the win
     * banner's lines and cuts the lose banner short, and a tutorial tip that came up as the day
     * ended holds the banner until fire has closed its pages. A day that ends during a strike
     * keeps the keys locked, and the banner leads on by itself.
     */
    private static void leaveEndBanner() throws Exception {
        for (int i = 0; i < 300 && Phone.screen() == 90; i++) {
            if ((Boolean) Phone.get(Phone.type("GameCanvas"), "inputLocked")) {
                Thread.sleep(50);
            } else {
                Phone.press(Phone.FIRE);
            }
        }
    }

    @Test
    public void catchingFliesScoresWhileTimeDrainsUntilTheDayIsLost() throws Exception {
        Class<?> game = Phone.type("GameCanvas");
        startDayOne();
        assertTrue("tutorial prompt", (Boolean) Phone.get(game, "tutorialPrompt"));
        Phone.press(Phone.RIGHT_SOFT); // "Enable Tutorial?" yes: the bug guide opens
        assertTrue((Boolean) Phone.get(game, "bugGuideShown"));
        Phone.press(Phone.LEFT_SOFT);
        assertTrue("objective card", (Boolean) Phone.get(game, "objectiveShown"));
        Phone.press(Phone.FIRE);
        assertFalse((Boolean) Phone.get(game, "objectiveShown"));
        for (int i = 0; i < 40 && !(Boolean) Phone.get(game, "tutorialShown"); i++) {
            Thread.sleep(50);
        }
        assertTrue("first tutorial page", (Boolean) Phone.get(game, "tutorialShown"));
        for (int page = 0; page < 3; page++) {
            Phone.press(Phone.FIRE);
        }
        assertFalse((Boolean) Phone.get(game, "tutorialShown"));

        // The countdown runs, then flies come to rest on the pads: eat a butterfly or a housefly.
        int timeLeft = (Integer) Phone.get(game, "timeLeft");
        Object fly = Phone.catchFly(1, 4, 5, 6);
        playUntil(() -> (Integer) Phone.get(game, "score") > 0);
        assertTrue("score", (Integer) Phone.get(game, "score") > 0);
        assertEquals(1, ((int[]) Phone.get(game, "eatCounts"))[((Number) Phone.get(fly, "type")).intValue()]);
        assertTrue("time drains", (Integer) Phone.get(game, "timeLeft") < timeLeft);

        // Shortcut: the day lasts 1800 ticks (150 s); leave it 30 ticks so the time runs out now.
        Phone.set(game, "timeLeft", 30);
        playUntil(() -> (Boolean) Phone.get(game, "gameEnded"));
        assertTrue("LOSE", (Boolean) Phone.get(game, "gameEnded"));
        assertFalse((Boolean) Phone.get(game, "levelWon"));
        leaveEndBanner();
        Phone.waitFor("main menu", 12);
    }

    @Test
    public void meetingTheObjectiveWinsTheDayAndUnlocksTheNext() throws Exception {
        Class<?> game = Phone.type("GameCanvas");
        startDayOne();
        Phone.press(Phone.FIRE); // objective card
        assertEquals("houseflies picked", (byte) 0, Phone.get(game, "objective"));

        // Shortcut: day 1 asks for 15 houseflies (eatCounts 4, 5 and 6); count 14 as eaten already.
        int[] eaten = (int[]) Phone.get(game, "eatCounts");
        eaten[4] = 14;
        eaten[5] = 0;
        eaten[6] = 0;
        Phone.catchFly(4, 5, 6);
        playUntil(() -> (Boolean) Phone.get(game, "gameEnded"));
        assertTrue("WIN", (Boolean) Phone.get(game, "gameEnded"));
        assertTrue((Boolean) Phone.get(game, "levelWon"));
        leaveEndBanner();
        Phone.waitFor("day map", 35);
        assertEquals("day 2 unlocked", (byte) 2, Phone.get(game, "daysUnlocked"));
        assertEquals("day 2 shown", (byte) 1, Phone.get(game, "level"));
        Object saved = Phone.type("ScoreClient").getConstructor(MIDlet.class).newInstance(Phone.midlet());
        assertEquals("days saved", (byte) 2, Phone.get(saved, "daysUnlocked"));
    }
}
