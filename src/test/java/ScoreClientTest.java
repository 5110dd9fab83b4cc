import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

/**
 * ScoreClient keeps the player's record in the RMS store gid + MIDlet-Name ("7Frog" from
 * frog.jad: gid 7, uid 1001). The game's classes live in MicroEmulator's class loader, so the
 * client is built and called by reflection, as the game does on its next start (switchMode(11)).
 */
public class ScoreClientTest {
    /** The table last sent by the server ({score, name} in row 1, {name, score} below) is kept. */
    @Test
    public void scoreTableAndNameComeBackAfterARestart() throws Exception {
        String[][] table = {
            {"true", ""}, {"420", "Ann"}, {"1001", "420"}, {"2002", "380"}, {"3003", "310"}, {"4004", "50"}, {"-", "0"},
        };
        Phone.set(Phone.canvas(), "scoreTable", table); // as a successful submit leaves it
        Phone.save(420, 2, false);

        Object restarted = Phone.type("ScoreClient").getConstructor(MIDlet.class).newInstance(Phone.midlet());
        String[][] read = (String[][]) Phone.get(restarted, "scoreTable");
        assertArrayEquals("score and name", new String[] {"420", "Ann"}, read[1]);
        for (int row = 2; row <= 6; row++) {
            assertArrayEquals("row " + row, table[row], read[row]);
        }
        assertEquals((byte) 2, Phone.get(restarted, "daysUnlocked"));
    }

    /**
     * Beside the plain score the record holds it three more ways: between '&' and '@' in a
     * CustomBase64 padding text, in octal plus the gid, and plus the uid (cc, which the server
     * checks against the score sent).
     */
    @Test
    public void recordHoldsTheScoreInItsEncodings() throws Exception {
        Phone.save(420, 1, false);
        Object client = Phone.get(Phone.canvas(), "scoreClient");
        assertEquals("score + uid", 1421, Phone.get(client, "cc"));

        RecordStore store = RecordStore.openRecordStore("7Frog", false);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
        store.closeRecordStore();
        in.readInt(); // best
        assertEquals(420, in.readInt());
        String padded = CustomBase64.decode(in.readUTF());
        assertTrue(padded, padded.contains("scorereal=&420@"));
        assertEquals("last score", 420, in.readInt());
        for (int i = 0; i < 1 + 2 * 5 + 1; i++) {
            in.readUTF(); // name, the five table rows, first-run time
        }
        assertEquals("420 + 7 in octal", "653", in.readUTF());
        assertEquals(1421, in.readInt());
    }
}
