import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The trophies grid (screen 25) unlocks trophies from the saved counters. */
public class TrophiesTest {
    @Test
    public void gridShowsTrophiesEarnedBySavedCountersAndCursorMoves() throws Exception {
        // All objectives met (trophy 0), 250 combos (trophy 5), 9,999 of 10,000 flies (not 2).
        Phone.save(0, 1, true, 0, 9999, 0, 0, 250);
        Phone.openMenuItem(2);
        Phone.waitFor("trophies", 25);
        Class<?> game = Phone.type("GameCanvas");
        assertArrayEquals(new boolean[] {true, false, false, false, false, true, false, false, false},
                (boolean[]) Phone.get(game, "trophiesEarned"));

        // The cursor walks the 3x3 grid and stops at its edges.
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.DOWN);
        assertEquals(4, ((Number) Phone.get(game, "trophyCursor")).intValue());
        Phone.press(Phone.LEFT);
        Phone.press(Phone.LEFT);
        assertEquals(3, ((Number) Phone.get(game, "trophyCursor")).intValue());

        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor("main menu", 12);
    }
}
