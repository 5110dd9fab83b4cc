import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;
import java.io.InputStream;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Paints the map, message, title, score and scrolling text screens on a 176 x 208 area, mostly
 * through static state.
 */
public final class GameCanvas extends FullCanvas {
    public static DirectGraphics gfx;
    public ScoreClient menu;

    // Level marker positions on the map, as (x, y) pairs
    public static final short[] unlockValues = {112, 85, 46, 61, 82, 53, 128, 54, 118, 37, 78, 26};

    public byte direction;

    // Current level (0-5)
    public static byte level;
    /**
     * Markers with an index below this value use the second pair of flag frames.
     */
    public static byte bonusStage;
    public static byte lastKey;
    public static byte dirFlag;
    public static byte columnState;
    public static byte offsetZ;
    public static byte chainPos;
    // Main frame counter
    public static int frameCounter;
    // Scroll offset
    public static int scrollOffset2;
    // Per-level flags (bitmask, three bits per level)
    public static int achievementsA;
    /**
     * Same layout as achievementsA, for levels 1 to 5.
     */
    public static int achievementsB;
    public static int achievementsC;
    public static int achievementsD;
    public static int achievementsE;
    public static int achievementsF;

    public static Graphics graphics;

    // Sprites
    public static Image iconSheet;
    public static Image backgroundImage;
    public static Image arrowImage;
    public static Image footerImage;
    public static Image buttonImage;
    public static Image cursorImage;
    public static Image bigPadImage;
    public static Image flagImage;

    // Text lines for the current screen
    public String[] lines;

    // While set, needsRedraw is kept after painting
    public static boolean busy = false;
    // Fills the background and draws the text lines on the next paint
    public static boolean needsRedraw;
    public static boolean alternateHeld;

    // Current screen ID
    public int screenId;
    public boolean awaitingDismiss = false;

    public String statusMessage = "";
    public String contactEmail = "";

    public String[] strings;

    public static int offsetX = 0;
    public static int offsetY = 0;
    public int blinkState;

    private void paintGameScreen() {
        if (needsRedraw) {
            graphics.setColor(0x26, 0xAE, 0xD0);
            graphics.fillRect(0, 0, 176, 208);
        }

        graphics.drawImage(backgroundImage, 0, 0, 20);
        // Anchor 3 centers the cursor on the marker; frameCounter % 5 moves it down by 0-4 px.
        graphics.drawImage(cursorImage,
                unlockValues[level * 2] + 3,
                unlockValues[level * 2 + 1] - 8 + frameCounter % 5,
                3);

        graphics.setClip(0, 0, 176, 208);
        for (int i = 0; i < 6; i++) {
            // Each marker sets its own clip one frame wide, replacing the previous clip.
            if (i < bonusStage) {
                graphics.setClip(unlockValues[i * 2], unlockValues[i * 2 + 1],
                        flagImage.getWidth() / 4, flagImage.getHeight());
                // The flag sheet holds four frames side by side and the clip shows one. Markers
                // below bonusStage shift by half the width to use frames 2 and 3, the others use 0
                // and 1, and the frame flips every 3 ticks. Example: width 64 at tick 4, a passed
                // marker at x draws at x - 48, showing frame 3.
                graphics.drawImage(flagImage,
                        unlockValues[i * 2] - flagImage.getWidth() / 2 - (frameCounter % 6 < 3 ? 0 : flagImage.getWidth() / 4),
                        unlockValues[i * 2 + 1], 20);
            } else {
                graphics.setClip(unlockValues[i * 2], unlockValues[i * 2 + 1],
                        flagImage.getWidth() / 4, flagImage.getHeight());
                graphics.drawImage(flagImage,
                        unlockValues[i * 2] - (frameCounter % 6 < 3 ? 0 : flagImage.getWidth() / 4),
                        unlockValues[i * 2 + 1], 20);
            }
        }

        if (alternateHeld) {
            graphics.setClip(0, 0, 176, 208);
            graphics.setColor(0x26, 0xAE, 0xD0);
            // Blanks everything below the map image so the footer and popup of the other branch
            // don't show through.
            graphics.fillRect(0, backgroundImage.getHeight(), 176, 208 - backgroundImage.getHeight());

            graphics.setColor(0xF5, 0xE3, 0x47);
            graphics.fillRect(0, 49, 176, 130);
            graphics.setColor(0x68, 0x79, 0xBF);
            graphics.fillRect(0, 54, 176, 120);

            BitmapFont.drawText(strings[66], 88, 110, 1, 1);
            drawIcon(graphics, (byte) 6, 5, 155);
            drawIcon(graphics, (byte) 5, 171 - buttonImage.getWidth() / 7, 155);
        } else {
            graphics.setClip(0, 0, 176, 208);
            // Drawn again after the flags so the cursor stays above them; in the alternateHeld
            // branch only the first draw, under the flags, appears.
            graphics.drawImage(cursorImage,
                    unlockValues[level * 2] + 3,
                    unlockValues[level * 2 + 1] - 8 + frameCounter % 5,
                    3);

            // Bottom footer
            gfx.drawImage(footerImage, 176 - footerImage.getWidth(), 208 - footerImage.getHeight(), 20, DirectGraphics.FLIP_HORIZONTAL);
            // The right button is centered vertically in the footer. Example: footer 30 high,
            // button 14 high gives y = 208 - 8 - 14 = 186, 8 px from the footer's top and bottom.
            drawIcon(graphics, (byte) 2, 176 - buttonImage.getWidth() / 7,
                    208 - (footerImage.getHeight() - buttonImage.getHeight()) / 2 - buttonImage.getHeight());

            graphics.drawImage(footerImage, 0, 208 - footerImage.getHeight(), 20);
            drawIcon(graphics, (byte) 3, 5,
                    208 - (footerImage.getHeight() - buttonImage.getHeight()) / 2 - buttonImage.getHeight());

            // The popup is 80 x 30, centered on the current marker and 15 px below it, with three
            // 24 x 26 slots 2 px apart.
            graphics.setColor(0xF5, 0xE3, 0x47);
            graphics.fillRect(unlockValues[level * 2] - 80 + 40,
                    unlockValues[level * 2 + 1] + 15, 80, 30);

            graphics.setColor(0x68, 0x79, 0xBF);
            graphics.fillRect(unlockValues[level * 2] - 78 + 40,
                    unlockValues[level * 2 + 1] + 2 + 15, 24, 26);
            graphics.fillRect(unlockValues[level * 2] - 52 + 40,
                    unlockValues[level * 2 + 1] + 2 + 15, 24, 26);
            graphics.fillRect(unlockValues[level * 2] - 26 + 40,
                    unlockValues[level * 2 + 1] + 2 + 15, 24, 26);

            graphics.setClip(unlockValues[level * 2] - 76 + 40,
                    unlockValues[level * 2 + 1] + 3 + 15, 22, 24);
            // Each slot clips to 22 x 24 and shifts iconSheet left to pick a cell: sheet columns
            // 22, 132 and 0 for the three slots.
            graphics.drawImage(iconSheet,
                    unlockValues[level * 2] - 76 + 40 - 22,
                    unlockValues[level * 2 + 1] + 3 + 15, 20);

            graphics.setClip(unlockValues[level * 2] - 50 + 40,
                    unlockValues[level * 2 + 1] + 3 + 15, 22, 24);
            graphics.drawImage(iconSheet,
                    unlockValues[level * 2] - 50 + 40 - 132,
                    unlockValues[level * 2 + 1] + 3 + 15, 20);

            graphics.setClip(unlockValues[level * 2] - 24 + 40,
                    unlockValues[level * 2 + 1] + 3 + 15, 22, 24);
            graphics.drawImage(iconSheet,
                    unlockValues[level * 2] - 24 + 40 - 0,
                    unlockValues[level * 2 + 1] + 3 + 15, 20);

            // Clear bits 1, 2 and 4 of the level's flags put icon 5 over the left, middle and
            // right slot. A level outside 0-5 reads past unlockValues.
            switch (level) {
                case 0:
                    if ((achievementsA & 1) != 1)
                        drawIcon(graphics, (byte) 5, unlockValues[level * 2] - 74 + 40, unlockValues[level * 2 + 1] + 8 + 15);
                    if ((achievementsA & 2) != 2)
                        drawIcon(graphics, (byte) 5, unlockValues[level * 2] - 48 + 40, unlockValues[level * 2 + 1] + 8 + 15);
                    if ((achievementsA & 4) != 4)
                        drawIcon(graphics, (byte) 5, unlockValues[level * 2] - 22 + 40, unlockValues[level * 2 + 1] + 8 + 15);
                    break;
                case 1:
                    if ((achievementsB & 1) != 1)
                        drawIcon(graphics, (byte) 5, unlockValues[level * 2] - 74 + 40, unlockValues[level * 2 + 1] + 8 + 15);
                    if ((achievementsB & 2) != 2)
                        drawIcon(graphics, (byte) 5, unlockValues[level * 2] - 48 + 40, unlockValues[level * 2 + 1] + 8 + 15);
                    if ((achievementsB & 4) != 4)
                        drawIcon(graphics, (byte) 5, unlockValues[level * 2] - 22 + 40, unlockValues[level * 2 + 1] + 8 + 15);
                    break;
                case 2:
                    if ((achievementsC & 1) != 1)
                        drawIcon(graphics, (byte) 5, unlockValues[level * 2] - 74 + 40, unlockValues[level * 2 + 1] + 8 + 15);
                    if ((achievementsC & 2) != 2)
                        drawIcon(graphics, (byte) 5, unlockValues[level * 2] - 48 + 40, unlockValues[level * 2 + 1] + 8 + 15);
                    if ((achievementsC & 4) != 4)
                        drawIcon(graphics, (byte) 5, unlockValues[level * 2] - 22 + 40, unlockValues[level * 2 + 1] + 8 + 15);
                    break;
                case 3:
                    if ((achievementsD & 1) != 1)
                        drawIcon(graphics, (byte) 5, unlockValues[level * 2] - 74 + 40, unlockValues[level * 2 + 1] + 8 + 15);
                    if ((achievementsD & 2) != 2)
                        drawIcon(graphics, (byte) 5, unlockValues[level * 2] - 48 + 40, unlockValues[level * 2 + 1] + 8 + 15);
                    if ((achievementsD & 4) != 4)
                        drawIcon(graphics, (byte) 5, unlockValues[level * 2] - 22 + 40, unlockValues[level * 2 + 1] + 8 + 15);
                    break;
                case 4:
                    if ((achievementsE & 1) != 1)
                        drawIcon(graphics, (byte) 5, unlockValues[level * 2] - 74 + 40, unlockValues[level * 2 + 1] + 8 + 15);
                    if ((achievementsE & 2) != 2)
                        drawIcon(graphics, (byte) 5, unlockValues[level * 2] - 48 + 40, unlockValues[level * 2 + 1] + 8 + 15);
                    if ((achievementsE & 4) != 4)
                        drawIcon(graphics, (byte) 5, unlockValues[level * 2] - 22 + 40, unlockValues[level * 2 + 1] + 8 + 15);
                    break;
                case 5:
                    if ((achievementsF & 1) != 1)
                        drawIcon(graphics, (byte) 5, unlockValues[level * 2] - 74 + 40, unlockValues[level * 2 + 1] + 8 + 15);
                    if ((achievementsF & 2) != 2)
                        drawIcon(graphics, (byte) 5, unlockValues[level * 2] - 48 + 40, unlockValues[level * 2 + 1] + 8 + 15);
                    if ((achievementsF & 4) != 4)
                        drawIcon(graphics, (byte) 5, unlockValues[level * 2] - 22 + 40, unlockValues[level * 2 + 1] + 8 + 15);
                    break;
            }

            // A line following an empty line is drawn 8 px higher than its normal place and with 2
            // instead of 1 as the fourth argument. Example: i = 2 lands at y 179 instead of 187.
            // The i == 0 test keeps lines[-1] from being read.
            if (needsRedraw) {
                for (int i = 0; i < lines.length; i++) {
                    int textX;
                    int textY;
                    int align;

                    if (i == 0 || !lines[i - 1].equals("")) {
                        textX = 88;
                        textY = 150 + 16 * i + (i != 0 ? 5 : 0);
                        align = 1;
                    } else {
                        textX = 88;
                        textY = 148 + 16 * i - 1;
                        align = 2;
                    }
                    BitmapFont.drawText(lines[i], textX, textY, align, 1);
                }
            }
        }

        // Clearing here means the blue fill and text are drawn once per request; later paints draw
        // over what is already on screen.
        if (!busy) {
            needsRedraw = false;
        }
    }

    private void paintMessageScreen() {
        graphics.setColor(0xF5, 0xE3, 0x47);
        graphics.fillRect(0, 49, 176, 110);
        graphics.setColor(0x68, 0x79, 0xBF);
        graphics.fillRect(0, 54, 176, 100);

        BitmapFont.drawText(strings[50], 88, 85, 1, 1);
        BitmapFont.drawText(strings[51], 88, 105, 1, 1);

        drawIcon(graphics, (byte) 6, 5, 135);
        drawIcon(graphics, (byte) 5, 171 - buttonImage.getWidth() / 7, 135);
    }

    private void paintTitle() {
        graphics.setColor(0x26, 0xAE, 0xD0);
        graphics.fillRect(0, 0, 176, 208);
        // Wraps at 18 chars with 15 px lines; contactEmail appears only while awaitingDismiss.
        drawWrappedText(statusMessage, 88, 74, 2, 1, 15, 18);
        if (awaitingDismiss)
            drawWrappedText(contactEmail, 88, 104, 2, 1, 15, 18);
    }

    private void paintStats() {
        graphics.setColor(0x26, 0xAE, 0xD0);
        graphics.fillRect(0, 0, 176, 208);
        drawBubble(graphics, strings[17], 20);

        if (awaitingDismiss) {
            BitmapFont.drawText(strings[22], 88, 60, 2, 1);
            drawWrappedText(statusMessage, 88, 94, 2, 1, 15, 18);
            drawWrappedText(contactEmail, 88, 134, 2, 1, 15, 18);
        } else {
            BitmapFont.drawText(strings[52], 88, 64, 2, 1);
            BitmapFont.drawText(menu.scores[0] + "", 88, 79, 3, 1);
            BitmapFont.drawText(strings[25], 88, 104, 2, 1);
            BitmapFont.drawText(menu.scores[1] + "", 88, 119, 3, 1);

            // Toggles only on a paint whose frameCounter is a multiple of 40; if no paint falls on
            // that tick, blinkState stays as it was.
            if (frameCounter % 40 == 0)
                blinkState = (byte) ((blinkState + 1) % 2);

            gfx.drawImage(footerImage, 176 - footerImage.getWidth(), 208 - footerImage.getHeight(), 20, DirectGraphics.FLIP_HORIZONTAL);
            drawIcon(graphics, (byte) 2, 176 - buttonImage.getWidth() / 7,
                    208 - (footerImage.getHeight() - buttonImage.getHeight()) / 2 - buttonImage.getHeight());
        }

        // The pad sits 1 px above the bottom edge, moved by offsetX and offsetY, and the animation
        // uses the same origin.
        graphics.drawImage(bigPadImage, 88 - bigPadImage.getWidth() / 2 + offsetX,
                208 - bigPadImage.getHeight() + offsetY - 1, 20);
        drawAnimation(88 - bigPadImage.getWidth() / 2 + offsetX,
                208 - bigPadImage.getHeight() + offsetY - 1, (byte) 0);
    }

    public static String[] loadLines(String resPath) {
        InputStream stream = resPath.getClass().getResourceAsStream(resPath);
        int lineCount = 1;
        StringBuffer sb = new StringBuffer();
        try {
            int ch;
            if (stream != null) {
                while ((ch = stream.read()) != -1) {
                    if (ch != '\r')
                        sb.append((char) ch);
                    if ((char) ch == '\n')
                        lineCount++;
                }
                stream.close();
            }
        } catch (IOException e) {
            // On a read error the text read so far is still split and returned.
            System.out.println("Error " + e);
        }

        // One slot per '\n' plus one. A file ending in '\n' leaves the last slot null, and a
        // missing or empty file gives a single null entry. Example: "ab\ncd" gives {"ab", "cd"}.
        String[] result = new String[lineCount];
        int longest = sb.length();
        StringBuffer current = new StringBuffer();
        int idx = 0;
        for (int i = 0; i < longest; i++) {
            if (sb.charAt(i) == '\n') {
                result[idx++] = current.toString();
                current = new StringBuffer();
            } else if (i == longest - 1) {
                current.append(sb.charAt(i));
                result[idx++] = current.toString();
                current = new StringBuffer();
            } else if (sb.charAt(i) == '\\' && sb.charAt(i + 1) == 'u') {
                // Decode a \\uXXXX escape
                StringBuffer hex = new StringBuffer();
                hex.append(new char[]{
                        sb.charAt(i + 2), sb.charAt(i + 3), sb.charAt(i + 4), sb.charAt(i + 5)
                });
                char c = (char) Integer.parseInt(hex.toString(), 16);
                i += 5;
                current.append(c);
            } else {
                current.append(sb.charAt(i));
            }
        }
        return result;
    }

    /**
     * Draws text in lines of about wrapLen chars, lineH pixels apart, starting at (x0, y0). Any
     * exception, such as a null text, stops drawing quietly and keeps the lines already drawn.
     */
    private static void drawWrappedText(String text, int x0, int y0, int style, int align, int lineH, int wrapLen) {
        try {
            int textLen = text.length();
            int cur = 0;
            int lineNum = 0;
            int left = x0;
            // left equals x0, so dx is x0 whatever align is.
            int dx = (align == 0) ? left : ((align == 1) ? left - (x0 - left) / 2 : left - (x0 - left));
            while (cur < textLen) {
                if (cur + wrapLen < textLen) {
                    // Break at the last space, else just after the last '@'
                    int end = text.lastIndexOf(' ', cur + wrapLen);
                    // A break point before cur means the window holds no space; the line then ends
                    // just after the last '@', which stays on that line.
                    if (end < cur) {
                        end = text.lastIndexOf('@', cur + wrapLen);
                        BitmapFont.drawText(text.substring(cur, end + 1), dx, y0 + lineNum * lineH, style, align);
                    } else {
                        BitmapFont.drawText(text.substring(cur, end), dx, y0 + lineNum * lineH, style, align);
                    }
                    // Skips the break character, so a space is dropped while nothing after an '@'
                    // is lost. Example: "hello world foo bar baz" with wrapLen 18 breaks at index
                    // 15 into "hello world foo" and "bar baz".
                    cur = end + 1;
                    lineNum++;
                } else {
                    BitmapFont.drawText(text.substring(cur), dx, y0 + lineNum * lineH, style, align);
                    cur = textLen;
                }
            }
        } catch (Exception ignore) {
        }
    }


    private void paintLevelSelect() {
        graphics.setColor(0x26, 0xAE, 0xD0);
        graphics.fillRect(0, 0, 176, 40);
        graphics.fillRect(0, 158, 176, 50);

        if (screenId == 60) {
            BitmapFont.drawText(strings[39], 10, 34, 3, 0);
        } else {
            drawBubble(graphics, (screenId != 42) ? strings[15] : strings[20], 20);
        }

        int end = -scrollOffset2 / 16 + 6;
        if (end > lines.length) end = lines.length;

        if (needsRedraw) {
            graphics.fillRect(0, 40, 176, 118);
            for (int i = -scrollOffset2 / 16; i < end; i++) {
                int textX;
                int textY;
                int align;

                if (i == 0 || !lines[i - 1].equals("")) {
                    textX = 88;
                    textY = ((screenId != 42) ? 50 : 60) + 16 * i + scrollOffset2;
                    align = 1;
                } else {
                    textX = 88;
                    textY = ((screenId != 42) ? 48 : 58) + 16 * i + scrollOffset2 - 1;
                    align = 2;
                }
                BitmapFont.drawText(lines[i], textX, textY, align, 1);
            }
        }

        if (scrollOffset2 < 0)
            graphics.drawImage(arrowImage, 171, 40, 24);

        // The down arrow shows only while lines lie below the sixth visible row. Example: 10 lines
        // show it at offset 0 and hide it at -64.
        if (5 - scrollOffset2 / 16 < lines.length - 1)
            gfx.drawImage(arrowImage, 171, 142, 24, DirectGraphics.ROTATE_180);

        graphics.drawImage(bigPadImage, 88 - bigPadImage.getWidth() / 2 + offsetX,
                208 - bigPadImage.getHeight() + offsetY - 1, 20);
        drawAnimation(88 - bigPadImage.getWidth() / 2 + offsetX,
                208 - bigPadImage.getHeight() + offsetY - 1, (byte) 0);

        if (screenId == 60)
            BitmapFont.drawText(strings[2], 3, 197, 1, 0);

        // Full clip before the footer so no earlier clip cuts it.
        graphics.setClip(0, 0, 176, 208);
        gfx.drawImage(footerImage, 176 - footerImage.getWidth(), 208 - footerImage.getHeight(), 20, DirectGraphics.FLIP_HORIZONTAL);
        drawIcon(graphics, (byte) 2, 176 - buttonImage.getWidth() / 7,
                208 - (footerImage.getHeight() - buttonImage.getHeight()) / 2 - buttonImage.getHeight());

        if (screenId == 41) {
            graphics.drawImage(footerImage, 0, 208 - footerImage.getHeight(), 20);
            drawIcon(graphics, (byte) 3, 6,
                    208 - (footerImage.getHeight() - buttonImage.getHeight()) / 2 - buttonImage.getHeight());
        }

        if (!busy) {
            needsRedraw = false;
        }
    }
}
