import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** The scores screen (50) shows the best and the last saved score. */
public class ScoresTest {
    @Test
    public void showsBestAndLastSavedScore() throws Exception {
        // Two games end, the better one first.
        Phone.save(700, 1, false);
        Phone.save(300, 1, false);
        Phone.openMenuItem(3);
        Phone.waitFor("scores", 50);
        Object scores = Phone.get(Phone.canvas(), "scoreClient");
        assertFalse("an upload error is shown instead", (Boolean) Phone.get(Phone.canvas(), "awaitingDismiss"));
        int[] shown = (int[]) Phone.get(scores, "scores");
        assertEquals("high score", 700, shown[0]);
        assertEquals("last score", 300, shown[1]);

        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor("main menu", 12);
    }
}
