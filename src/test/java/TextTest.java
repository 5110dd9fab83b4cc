import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.microemu.app.util.MIDletResourceLoader;

/**
 * The game's texts: GameCanvas.loadLines reads a resource into lines (MainMidlet loads
 * /myText.txt so), and loadText(int) picks the lines a text screen shows.
 */
public class TextTest {
    /** src/test/resources/escapedText.txt: a CRLF line, an escape inside a line, one at the end. */
    @Test
    public void loadLinesSplitsLinesAndDecodesUnicodeEscapes() throws Exception {
        Class<?> game = Phone.type("GameCanvas");
        // The phone finds the MIDlet's resources through this loader; the tests' one also sees
        // src/test/resources.
        ClassLoader midletResources = MIDletResourceLoader.classLoader;
        MIDletResourceLoader.classLoader = TextTest.class.getClassLoader();
        String[] lines;
        try {
            lines = (String[]) Phone.call(game, "loadLines", new Class<?>[] {String.class}, "/escapedText.txt");
        } finally {
            MIDletResourceLoader.classLoader = midletResources;
        }
        assertArrayEquals(new String[] {"Froggie", "caf\u00e9 au lait", "\u00a9 2004, \u00e9t\u00e9"}, lines);
    }

    @Test
    public void storyShowsItsFourPagesInTurn() throws Exception {
        Phone.openMenuItem(0);
        Phone.waitFor("story", 60);
        Object canvas = Phone.canvas();
        String[] firstLines = {"Once upon a time,", "One day, froggie was", "Froggie imagined himself",
            "Anxious and grateful,"};
        assertEquals(firstLines[0], ((String[]) Phone.get(canvas, "lines"))[0]);
        for (int page = 1; page <= 3; page++) {
            Phone.press(Phone.RIGHT);
            assertEquals("page " + page, firstLines[page], ((String[]) Phone.get(canvas, "lines"))[0]);
        }
        Phone.press(Phone.RIGHT);
        assertEquals("no page after the last", firstLines[3], ((String[]) Phone.get(canvas, "lines"))[0]);
        Phone.press(Phone.LEFT);
        assertEquals(firstLines[2], ((String[]) Phone.get(canvas, "lines"))[0]);
    }
}
