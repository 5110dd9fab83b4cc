import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * CustomBase64 hides the score sent to the server and the score kept in RMS: three bytes become
 * four letters of the game's own alphabet, 'C' pads, and '=' and '&' trade places first.
 */
public class CustomBase64Test {
    /** The wire form the server decodes: alphabet order, bit layout, padding and the =/& swap. */
    @Test
    public void encodesWithTheGameAlphabetAndCPadding() {
        assertEquals("jkCC", CustomBase64.encode("&")); // sent as '=' (61): digits 15, 16
        assertEquals("d5CC", CustomBase64.encode("=")); // sent as '&' (38): digits 9, 32
        assertEquals("sqcC", CustomBase64.encode("ab"));
    }

    /**
     * What ScoreClient sends and stores comes back, for every length modulo 3, once the NULs the
     * encoder leaves at the end are dropped (as the server does).
     */
    @Test
    public void decodeGivesBackWhatWasEncoded() {
        String[] texts = {
            "&uid=1001&gid=7&sc=420&total=5&cc=1421", // 38 characters
            "score=123score2=4scorereal=&420@score3=5", // 40
            "&uid=1001&gid=7&sc=4&total=5&cc=1005", // 36
        };
        for (String text : texts) {
            assertEquals(text, withoutTrailingNuls(CustomBase64.decode(withoutTrailingNuls(CustomBase64.encode(text)))));
        }
    }

    private static String withoutTrailingNuls(String s) {
        int end = s.length();
        while (end > 0 && s.charAt(end - 1) == '\0') {
            end--;
        }
        return s.substring(0, end);
    }
}
