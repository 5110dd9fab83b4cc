/*
 * Draws text from three bitmap glyph sheets (small, medium and large) by clipping the shared
 * screen Graphics to one glyph cell at a time and shifting the whole sheet so that cell lands at
 * the pen position. charAdvance gives the pen step for each character and glyphIndex picks the
 * sheet cell. drawTextClipped walks the string twice: once to measure it for left, centred or
 * right alignment, and once to draw it. Text is lowercased before it is measured or drawn, and the
 * Graphics clip is reset to the full screen afterwards.
 */
import javax.microedition.lcdui.Image;

public final class BitmapFont {
    /**
     * Each sheet holds ten cells per row, and each cell is the char width by the char height of
     * its size; the static block below loads the sheets.
     */
    public static Image smallChars;
    public static Image mediumChars;
    public static Image largeChars;
    public static int smallCharWidth = 9;
    public static int smallCharHeight = 9;
    public static int mediumCharWidth = 11;
    public static int mediumCharHeight = 12;
    public static int largeCharWidth = 15;
    public static int largeCharHeight = 18;
    /**
     * Pen x after the last glyph of the latest drawTextClipped call, so a caller can continue the
     * line from there.
     */
    public static int cursorX;
    /**
     * Left edge of the latest centred string; it is updated only when align is 1.
     */
    public static int centerX;

    /**
     * Sums charAdvance over the lowercased text; "hi" at size 1 gives 6 + 2 = 8. It does not add
     * the extra pixel that drawTextClipped puts after each size-2 glyph.
     */
    public static int textWidth(String text, int size) {
        text = text.toLowerCase();
        int width = 0;
        int length = text.length();
        for (int i = 0; i < length; ++i) {
            width += charAdvance(text.charAt(i), size);
        }
        return width;
    }

    // align: 0 = left, 1 = centred, 2 = right-aligned at x
    public static void drawTextClipped(String text, int x, int y, int size, int align, int clipX, int clipY, int clipWidth, int clipHeight) {
        text = text.toLowerCase();
        // With right alignment the text ends one pixel left of x.
        if (align == 2) {
            --x;
        }
        int startX = x;
        int index = 0;
        int drawX = 0;
        int length = text.length();
        // This first pass only measures: x ends at startX plus the full width, with one extra
        // pixel per glyph at size 2.
        for (int i = 0; i < length; ++i) {
            x += charAdvance(text.charAt(i), size);
            x += size == 2 ? 1 : 0;
        }
        if (align == 0) {
            drawX = startX;
        } else if (align == 1) {
            // Centred "hi" at size 1 and x 50 has width 8, so drawing starts at 46.
            drawX = startX - (x - startX) / 2;
            centerX = drawX;
        } else {
            // Right-aligned "hi" at x 50 starts from 49, so drawing starts at 41.
            drawX = startX - (x - startX);
        }
        // glyph sheets hold 10 glyphs per row
        for (int i = 0; i < length; ++i) {
            // Second pass: each glyph gets its own clip, and the pen then steps on by the glyph's
            // advance.
            index = glyphIndex(text.charAt(i));
            int advance = charAdvance(text.charAt(i), size);
            if (size == 1) {
                // The visible rectangle is the glyph cell intersected with the clip rectangle;
                // here its left and top are clamped to the clip origin.
                int visibleX = drawX < clipX ? clipX : drawX;
                int visibleY = y < clipY ? clipY : y;
                // A glyph whose cell starts past the right or bottom screen edge is not drawn, but
                // the pen still advances.
                if (drawX < GameCanvas.WIDTH && y < GameCanvas.HEIGHT) {
                    int visibleHeight;
                    int visibleWidth;
                    // Width is cut at the clip's right edge, capped at clipWidth, or at its left
                    // edge; a 9 px glyph at drawX 172 with clipX 0 and clipWidth 176 keeps 4 px.
                    if (drawX + smallCharWidth > clipX + clipWidth) {
                        visibleWidth = (visibleWidth = clipX + clipWidth - drawX) > clipWidth ? clipWidth : visibleWidth;
                    } else {
                        visibleWidth = drawX < clipX ? drawX + smallCharWidth - clipX : smallCharWidth;
                    }
                    // Height is cut the same way against the clip's bottom and top edges.
                    visibleHeight = y + smallCharHeight > clipY + clipHeight ? (visibleHeight = clipY + clipHeight - y) > clipHeight ? clipHeight : visibleHeight : (visibleHeight = y < clipY ? y + smallCharHeight - clipY : smallCharHeight);
                    // A glyph wholly outside the clip gives a zero or negative size and is
                    // skipped.
                    if (visibleWidth > 0 && visibleHeight > 0) {
                        GameCanvas.graphics.setClip(visibleX, visibleY, visibleWidth, visibleHeight);
                        // The sheet is drawn top-left anchored (20) and shifted left by the cell's
                        // column (index mod 10) and up by its row (index / 10), so only that cell
                        // falls inside the clip; index 12 at size 1 shifts 18 px left and 9 px up.
                        GameCanvas.graphics.drawImage(smallChars, drawX - (index - 10 * (index / 10)) * smallCharWidth, y - smallCharHeight * (index / 10), 20);
                    }
                }
            } else if (size == 2) {
                int visibleX = drawX < clipX ? clipX : drawX;
                int visibleY = y < clipY ? clipY : y;
                if (drawX < GameCanvas.WIDTH && y < GameCanvas.HEIGHT) {
                    int visibleHeight;
                    int visibleWidth;
                    if (drawX + mediumCharWidth > clipX + clipWidth) {
                        visibleWidth = (visibleWidth = clipX + clipWidth - drawX) > clipWidth ? clipWidth : visibleWidth;
                    } else {
                        visibleWidth = drawX < clipX ? drawX + mediumCharWidth - clipX : mediumCharWidth;
                    }
                    visibleHeight = y + mediumCharHeight > clipY + clipHeight ? (visibleHeight = clipY + clipHeight - y) > clipHeight ? clipHeight : visibleHeight : (visibleHeight = y < clipY ? y + mediumCharHeight - clipY : mediumCharHeight);
                    if (visibleWidth > 0 && visibleHeight > 0) {
                        GameCanvas.graphics.setClip(visibleX, visibleY, visibleWidth, visibleHeight);
                        GameCanvas.graphics.drawImage(mediumChars, drawX - (index - 10 * (index / 10)) * mediumCharWidth, y - mediumCharHeight * (index / 10), 20);
                    }
                }
            } else {
                int visibleX = drawX < clipX ? clipX : drawX;
                int visibleY = y < clipY ? clipY : y;
                if (drawX < GameCanvas.WIDTH && y < GameCanvas.HEIGHT) {
                    int visibleHeight;
                    int visibleWidth;
                    if (drawX + largeCharWidth > clipX + clipWidth) {
                        visibleWidth = (visibleWidth = clipX + clipWidth - drawX) > clipWidth ? clipWidth : visibleWidth;
                    } else {
                        visibleWidth = drawX < clipX ? drawX + largeCharWidth - clipX : largeCharWidth;
                    }
                    visibleHeight = y + largeCharHeight > clipY + clipHeight ? (visibleHeight = clipY + clipHeight - y) > clipHeight ? clipHeight : visibleHeight : (visibleHeight = y < clipY ? y + largeCharHeight - clipY : largeCharHeight);
                    if (visibleWidth > 0 && visibleHeight > 0) {
                        GameCanvas.graphics.setClip(visibleX, visibleY, visibleWidth, visibleHeight);
                        GameCanvas.graphics.drawImage(largeChars, drawX - (index - 10 * (index / 10)) * largeCharWidth, y - largeCharHeight * (index / 10), 20);
                    }
                }
            }
            // The pen step matches the measuring pass, so the drawn width equals the width used
            // for alignment.
            drawX += advance + (size == 2 ? 1 : 0);
        }
        // Each glyph narrowed the shared Graphics clip, so the clip is reset to the whole screen
        // for later drawing.
        GameCanvas.graphics.setClip(0, 0, GameCanvas.WIDTH, GameCanvas.HEIGHT);
        cursorX = drawX;
    }

    public static void drawText(String text, int x, int y, int size, int align) {
        // Uses the whole screen as the clip rectangle.
        drawTextClipped(text, x, y, size, align, 0, 0, GameCanvas.WIDTH, GameCanvas.HEIGHT);
    }

    /**
     * Returns the pen step in pixels. Sizes 1 and 2 have their own lists, and any other size uses
     * the large lists; a character found in no list gets the default of 6, 10 or 12. Advances can
     * be narrower than the cell, so the clip windows of neighbouring glyphs overlap.
     */
    private static int charAdvance(char c, int size) {
        if (size == 1) {
            if ("m".indexOf(c) != -1) {
                return 8;
            }
            if ("bcegjknpqstwy".indexOf(c) != -1) {
                return 7;
            }
            if ("?".indexOf(c) != -1) {
                return 5;
            }
            if ("1[]()/".indexOf(c) != -1) {
                return 4;
            }
            if (" ".indexOf(c) != -1) {
                return 3;
            }
            if ("i:.'!".indexOf(c) != -1) {
                return 2;
            }
            return 6;
        }
        if (size == 2) {
            if (".".indexOf(c) != -1) {
                return 6;
            }
            if ("Ii1()',:".indexOf(c) != -1) {
                return 7;
            }
            if ("! ".indexOf(c) != -1) {
                return 8;
            }
            if ("/@MmWw*#".indexOf(c) != -1) {
                return 11;
            }
            return 10;
        }
        // Lists are checked in order and the first match wins, so a space at the large size gets 6
        // from this list.
        if ("Ii ".indexOf(c) != -1) {
            return 6;
        }
        if (".',!()".indexOf(c) != -1) {
            return 7;
        }
        if ("1".indexOf(c) != -1) {
            return 8;
        }
        if (":".indexOf(c) != -1) {
            return 9;
        }
        if ("- ".indexOf(c) != -1) {
            return 10;
        }
        if ("/DdPpTt3?".indexOf(c) != -1) {
            return 11;
        }
        if ("*Qq#".indexOf(c) != -1) {
            return 13;
        }
        if ("@Mm".indexOf(c) != -1) {
            return 14;
        }
        if ("Ww".indexOf(c) != -1) {
            return 15;
        }
        return 12;
    }

    /**
     * Cell number on a sheet: letters map to 0-25 in either case, digits 1-9 to 26-34, and the
     * characters of the final string to 35 onward, so '0' is 35 and a space is 50. A character in
     * none of these gives indexOf -1 and so 34, the cell of '9'.
     */
    private static int glyphIndex(char c) {
        if (c >= 'A' && c <= 'Z') {
            return c - 65;
        }
        if (c >= 'a' && c <= 'z') {
            return c - 97;
        }
        if (c >= '1' && c <= '9') {
            return c - 49 + 26;
        }
        return "0:-()./&\"@!,?#* ".indexOf(c) + 35;
    }

    static {
        // The sheets are read once, when the class is first initialised.
        try {
            smallChars = Image.createImage("/SmallChars.i");
            mediumChars = Image.createImage("/MediumChars.i");
            largeChars = Image.createImage("/LargeChars.i");
        }
        catch (Exception exception) {
            // empty catch block
        }
    }
}
