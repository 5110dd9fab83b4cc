import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.microemu.app.ui.Message;

/**
 * The about screen's right soft key opens the links screen (82); left/right pick a link
 * and fire hands its address to the phone through MIDlet.platformRequest, which MicroEmulator's
 * headless device reports as a message.
 */
public class LinksTest {
    @Test
    public void arrowsPickALinkAndFireRequestsIt() throws Exception {
        BlockingQueue<String> messages = new LinkedBlockingQueue<String>();
        Message.addListener((level, title, text, thrown) -> messages.add(text));
        Phone.openMenuItem(6);
        Phone.waitFor("about", 42);
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor("more games", 82);
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.LEFT);
        assertEquals((byte) 1, Phone.get(Phone.canvas(), "linkIndex"));

        Phone.press(Phone.FIRE);
        String request = null;
        for (String m; request == null && (m = messages.poll(5, TimeUnit.SECONDS)) != null; ) {
            if (m.contains("handle the following URL")) {
                request = m;
            }
        }
        assertNotNull("platformRequest reached MicroEmulator", request);
        assertEquals("MIDlet requests that the device handle the following URL: "
                + "http://www.portal.example/index-wap.php?m=game&c=shw_gamedetail&gameId=10641", request);
    }
}
