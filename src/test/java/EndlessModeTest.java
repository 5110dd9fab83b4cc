import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Endless play until the time runs out, then the stats screen; the run is saved. */
public class EndlessModeTest {
    @Test
    public void gameOverShowsAndSavesTheRun() throws Exception {
        Object midlet = Phone.midlet();
        Object canvas = Phone.canvas();
        Class<?> game = Phone.type("GameCanvas");
        Phone.startEndlessPlay();
        assertTrue((Boolean) Phone.get(game, "hardMode"));
        Phone.catchFly(1, 4, 5, 6);

        // Shortcut: a run starts with 1800 ticks (150 s); leave it 30 ticks so the time runs out now.
        Phone.set(game, "timeLeft", 30);
        Phone.waitFor("stats", 50);
        int score = (Integer) Phone.get(game, "score");
        assertTrue("score", score > 0);
        int[] shown = (int[]) Phone.get(Phone.get(canvas, "scoreClient"), "scores");
        assertEquals("last score", score, shown[1]);
        assertTrue("best score", shown[0] >= score);

        // What a restart reads back from the record store.
        Object saved = Phone.type("ScoreClient").getConstructor(Phone.type("javax.microedition.midlet.MIDlet")).newInstance(midlet);
        assertEquals(score, ((int[]) Phone.get(saved, "scores"))[1]);
        assertEquals("best score", score, Phone.get(saved, "bestScore"));
        assertEquals("insects eaten", Phone.get(game, "insectsCaught"), Phone.get(saved, "totalInsects"));
    }
}
