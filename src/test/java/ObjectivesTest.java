import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;

import org.junit.Before;
import org.junit.Test;

/**
 * A story day is won by one of three objectives picked on screen 55: houseflies eaten, chains
 * completed or points. configureLevel sets each day's targets; isObjectiveComplete checks the
 * picked one. GameCanvas's statics here are this JVM's own copy.
 */
public class ObjectivesTest {
    @Before
    public void freshDay() {
        GameCanvas.hardMode = false;
        GameCanvas.gameEnded = false;
        GameCanvas.levelWon = false;
        GameCanvas.eatCounts = new int[11];
        GameCanvas.chainsCompleted = 0;
        GameCanvas.score = 0;
    }

    private static void configure(int level) throws Exception {
        GameCanvas.level = (byte) level;
        Method m = GameCanvas.class.getDeclaredMethod("configureLevel");
        m.setAccessible(true);
        m.invoke(null);
    }

    /** Flies (as shown, "Get N Flies"), chains and points to reach on the given day. */
    private static int[] targets() {
        return new int[] {GameCanvas.objectiveTargets[0] % 1000, GameCanvas.objectiveTargets[1],
            GameCanvas.objectiveTargets[2]};
    }

    @Test
    public void eachDayAsksForMoreThanTheDayBefore() throws Exception {
        configure(0);
        assertArrayEquals("day 1", new int[] {15, 3, 500}, targets());
        int[] before = targets();
        for (int level = 1; level <= 5; level++) {
            configure(level);
            int[] now = targets();
            for (int i = 0; i < 3; i++) {
                assertTrue("day " + (level + 1) + " objective " + i, now[i] > before[i]);
            }
            assertEquals(1800, GameCanvas.maxTime);
            before = now;
        }
        assertArrayEquals("day 6", new int[] {100, 15, 5000}, before);
    }

    @Test
    public void housefliesObjectiveCountsAllThreeHouseflies() throws Exception {
        configure(1); // 30 flies
        GameCanvas.objective = 0;
        GameCanvas.eatCounts[4] = 10;
        GameCanvas.eatCounts[5] = 10;
        GameCanvas.eatCounts[6] = 9;
        GameCanvas.eatCounts[8] = 20; // pigflies do not count
        assertFalse(GameCanvas.isObjectiveComplete());
        GameCanvas.eatCounts[6] = 10;
        assertTrue(GameCanvas.isObjectiveComplete());
    }

    @Test
    public void chainsAndPointsObjectivesAreMetAtTheirTargets() throws Exception {
        configure(1); // 5 chains, 900 points
        GameCanvas.score = 5000;
        GameCanvas.objective = 1;
        GameCanvas.chainsCompleted = 4;
        assertFalse("chains picked, points do not count", GameCanvas.isObjectiveComplete());
        GameCanvas.chainsCompleted = 5;
        assertTrue(GameCanvas.isObjectiveComplete());

        GameCanvas.objective = 2;
        GameCanvas.chainsCompleted = 0;
        GameCanvas.score = 899;
        assertFalse(GameCanvas.isObjectiveComplete());
        GameCanvas.score = 900;
        assertTrue(GameCanvas.isObjectiveComplete());
    }

    /** The next swallowed insect after the target is reached ends the day as won. */
    @Test
    public void metObjectiveEndsTheStoryDayButNotAnEndlessGame() throws Exception {
        configure(1);
        GameCanvas.objective = 2;
        GameCanvas.score = 900;
        GameCanvas.hardMode = true;
        swallowed().update();
        assertFalse("endless mode has no objective", GameCanvas.gameEnded);

        GameCanvas.hardMode = false;
        swallowed().update();
        assertTrue(GameCanvas.gameEnded);
        assertTrue("won", GameCanvas.levelWon);
    }

    private static Fly swallowed() {
        Fly fly = new Fly(88, 150, 176, 208, 3, (byte) 1, (byte) 1, (byte) 10, (byte) 4, (byte) 1, (byte) 120);
        fly.state = 2;
        return fly;
    }
}
