/*
 * Checks the main menu's eight items and its selection index, which wraps at both ends, then fires
 * on the chosen item and expects the About screen.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Up/down cycle the eight menu items; fire acts on the selected one. */
public class MainMenuTest {
    @Test
    public void upAndDownCycleTheItemsAndFireOpensTheSelectedOne() throws Exception {
        Phone.midlet();
        assertEquals(8, ((String[]) Phone.get(Phone.canvas(), "menuItems")).length);
        assertEquals(0, selected());
        Phone.press(Phone.DOWN);
        assertEquals("down wraps from the first item to the last", 7, selected());
        Phone.press(Phone.UP);
        assertEquals("up wraps from the last item to the first", 0, selected());
        Phone.press(Phone.DOWN);
        // From item 0, down goes to 7 and down again to 6, the same item AboutTest opens for
        // About.
        Phone.press(Phone.DOWN);
        assertEquals("About", ((String[]) Phone.get(Phone.canvas(), "menuItems"))[selected()]);
        Phone.press(Phone.FIRE);
        Phone.waitFor("About", 42);
    }

    /**
     * Reads selectedItem as a Number, so the check works whatever integer type the field has.
     */
    private static int selected() throws Exception {
        return ((Number) Phone.get(Phone.canvas(), "selectedItem")).intValue();
    }
}
