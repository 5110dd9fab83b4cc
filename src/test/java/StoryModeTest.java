import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/** Story pages -> frog info -> day select -> objective select -> loading card -> play. */
public class StoryModeTest {
    @Test
    public void storyLeadsThroughItsScreensIntoPlay() throws Exception {
        Phone.midlet();
        Class<?> game = Phone.type("GameCanvas");
        Phone.press(Phone.FIRE); // menu item 0, Story
        Phone.waitFor("story pages", 60);
        Phone.press(Phone.RIGHT);
        assertEquals(1, Phone.get(game, "storyPage"));
        Phone.press(Phone.LEFT);
        assertEquals(0, Phone.get(game, "storyPage"));
        for (int page = 1; page <= 3; page++) {
            Phone.press(Phone.RIGHT_SOFT);
            assertEquals(page, Phone.get(game, "storyPage"));
        }
        Phone.press(Phone.RIGHT_SOFT); // on the last page it leaves the story
        Phone.waitFor("frog info", 15);
        Phone.press(Phone.FIRE);
        Phone.waitFor("day select", 35);
        Phone.press(Phone.UP); // a fresh phone has only day 1 unlocked
        assertEquals((byte) 0, Phone.get(game, "level"));
        Phone.press(Phone.FIRE);
        Phone.waitFor("objective select", 55);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.DOWN);
        Phone.press(Phone.DOWN); // three objectives: wraps back to the first
        Phone.press(Phone.DOWN);
        assertEquals((byte) 1, Phone.get(game, "objective"));
        Phone.press(Phone.FIRE);
        Phone.waitFor("loading card", 31);
        for (int i = 0; i < 60 && Phone.screen() != 90; i++) {
            Phone.press(Phone.FIRE); // taken once the loading bar is full
        }
        assertEquals(90, Phone.screen());
        assertFalse((Boolean) Phone.get(game, "hardMode"));
        assertEquals(1800, Phone.get(game, "timeLeft"));
    }
}
