import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import javax.microedition.midlet.MIDlet;

import org.junit.Test;

/** ScoreClient keeps days, trophy counters and scores in RMS for the next start. */
public class SavedProgressTest {
    private static final String[] COUNTERS = {"totalPigflies", "totalHouseflies", "totalButterflies", "bestScore", "totalChains", "totalInsects", "totalDragonflies",
            "totalCrickets", "day1Objectives", "day2Objectives", "day3Objectives", "day4Objectives", "day5Objectives", "day6Objectives"};

    @Test
    public void aNewScoreClientReadsBackWhatTheGameSaved() throws Exception {
        Phone.save(900, 1, false);
        int[] counters = new int[14];
        for (int i = 0; i < 14; i++) {
            counters[i] = 101 * (i + 1);
        }
        // A later day: 4 days unlocked, all objectives met, a lower score.
        Phone.save(450, 4, true, counters);

        // What the game builds on its next start (switchMode(11)).
        Object restarted = Phone.type("ScoreClient").getConstructor(MIDlet.class).newInstance(Phone.midlet());
        assertArrayEquals("best and last score", new int[] {900, 450}, (int[]) Phone.get(restarted, "scores"));
        assertEquals(450, Phone.get(restarted, "lastScore"));
        assertEquals("days unlocked", (byte) 4, Phone.get(restarted, "daysUnlocked"));
        assertEquals("all objectives", true, Phone.get(restarted, "allAchieved"));
        for (int i = 0; i < 14; i++) {
            assertEquals(COUNTERS[i], counters[i], Phone.get(restarted, COUNTERS[i]));
        }
    }
}
