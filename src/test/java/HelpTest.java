import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Help text (screen 41) scrolls and leads to the bug guide (45), browsed page by page. */
public class HelpTest {
    private static Class<?> game;

    @Test
    public void helpScrollsAndBugGuideBrowsesAllPages() throws Exception {
        Phone.openMenuItem(4);
        Phone.waitFor("help", 41);
        game = Phone.type("GameCanvas");
        assertTrue(((String[]) Phone.get(Phone.canvas(), "lines")).length > 6);
        drawn();
        Phone.press(Phone.DOWN);
        assertEquals("scrolled one page of six rows", -96, Phone.get(game, "textScroll"));
        drawn();

        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor("bug guide", 45);
        drawn();
        // Pages 0..14: every bug, the spiders, then two text pages; right stops at the last.
        for (int page = 1; page <= 15; page++) {
            Phone.press(Phone.RIGHT);
            drawn();
        }
        assertEquals(14, ((Number) Phone.get(game, "bugGuidePage")).intValue());
        Phone.press(Phone.LEFT);
        assertEquals(13, ((Number) Phone.get(game, "bugGuidePage")).intValue());
        drawn();

        Phone.press(Phone.LEFT_SOFT);
        Phone.waitFor("help", 41);
    }

    /** Waits until the page has been painted: the painter clears needsRedraw when it finishes. */
    private static void drawn() throws Exception {
        for (int i = 0; i < 40 && Boolean.TRUE.equals(Phone.get(game, "needsRedraw")); i++) {
            Thread.sleep(50);
        }
        assertEquals("page painted", false, Phone.get(game, "needsRedraw"));
    }
}
