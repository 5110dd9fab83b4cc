import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * On the scores screen (50) fire opens the invite form; its ok command sends the invite
 * to the app property url2 (frog.jad: 127.0.0.1:8765/invite) and screen 81 shows the reply. A
 * blank address is refused by the form.
 */
public class InviteTest {
    @Test
    public void formSendsTheInviteAndScreen81ShowsTheReply() throws Exception {
        MIDlet midlet = Phone.midlet();
        Object canvas = Phone.canvas();
        Phone.openMenuItem(3);
        Phone.waitFor("scores", 50);
        Phone.press(Phone.FIRE);
        Object display = Phone.get(midlet, "display");
        Displayable form = (Displayable) Phone.call(display, "getCurrent", new Class<?>[0]);
        assertEquals(Form.class, form.getClass());

        HttpServer server = ScoreServer.start(8765);
        try {
            ok(midlet, form, " ", "Hi");
            assertSame("a blank address keeps the form up", form, Phone.call(display, "getCurrent", new Class<?>[0]));

            ok(midlet, form, "friend@example.com", "Try the frog game");
            Phone.waitFor("invite reply", 81);
        } finally {
            server.stop(0);
        }
        assertSame(canvas, Phone.call(display, "getCurrent", new Class<?>[0]));
        assertEquals("Successfully Sent", Phone.get(canvas, "statusMessage"));
        assertFalse((Boolean) Phone.get(canvas, "awaitingDismiss"));
    }

    /** Fills the form's fields and picks its ok command, as the phone does. */
    private static void ok(MIDlet midlet, Displayable form, String address, String message) throws Exception {
        ((TextField) Phone.get(midlet, "emailField")).setString(address);
        ((TextField) Phone.get(midlet, "messageField")).setString(message);
        Phone.call(midlet, "commandAction", new Class<?>[] {javax.microedition.lcdui.Command.class, Displayable.class},
                Phone.get(midlet, "okCommand"), form);
    }
}
