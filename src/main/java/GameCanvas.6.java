import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.FullCanvas;
import java.util.Random;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Full-screen Nokia canvas. All drawing state is static and shared by every instance, so one
 * drawAnimation call sees what the previous call left behind.
 */
public final class GameCanvas extends FullCanvas {

    public MainMidlet midlet;

    /**
     * Paints the horizontally mirrored copies. It must draw to the same surface as graphics, or
     * the mirrored halves will not land beside their originals.
     */
    public static DirectGraphics directGraphics;

    /**
     * The shock and poison overlays are drawn only while this is above zero.
     */
    public static byte effectTimer;
    public static byte animState;
    /**
     * The bar strip for animState 9 is drawn only while this is above zero.
     */
    public static byte glowTimer;

    public static int frameCounter;

    public static Graphics graphics;

    public static Image flameImage;
    public static Image flameAltImage;
    public static Image mainCroak;
    public static Image bodyImage3;
    public static Image mainCroak2;
    public static Image crestImage;
    public static Image mainEye3;
    public static Image dotImage;
    public static Image barFlyImage;
    public static Image bigPadImage;
    public static Image bodyImageLarge;
    public static Image headImage;
    public static Image effectPoison;
    public static Image effectShock;
    public static Image barImage;
    public static Image bodyImageMedium;
    public static Image faceImage;
    public static Image legImage;
    public static Image secondCroak;

    /**
     * Chooses the large or medium body for bases 0 and 1. Bases 2 to 5 ignore it.
     */
    public static boolean largeForm = true;
    public static int columnCount = 0;
    /**
     * Assigned only on some frames and kept between calls and between branches. A frame that
     * assigns nothing reuses whatever value was last written.
     */
    public static int bounceOffset = 0;
    public static int alertTimer;

    public static Random random = new Random(System.currentTimeMillis());

    /**
     * Draws the creature with its top-left at x, y in the pose given by base (0 to 5), then any
     * animState overlay. Parts are centred on bigPadImage using the body's size. Any other base
     * draws no body, but the overlays still run. All images, graphics and directGraphics must be
     * set before the call.
     */
    private static void drawAnimation(int x, int y, byte base) {
        // Resets the clip to the whole 176x208 screen. The animState 9 branch leaves a narrow clip
        // behind, and without this reset the next body would be cut to it.
        graphics.setClip(0, 0, 176, 208);
        // The medium form drops its idle bounce and shows the still pose whenever columnCount or
        // alertTimer is positive.
        if (!largeForm && base == 0 && (columnCount > 0 || alertTimer > 0)) {
            base = (byte) 1;
        }
        if (base == 0) {
            if (largeForm) {
                // bob up and down over a 20-frame cycle
                if (frameCounter % 20 == 5 || frameCounter % 20 == 15) {
                    // Only these frames assign a value. The offset sits at -3 from frame 15
                    // through frame 4, goes -6, -9, then peaks at -12 on frame 10. It never
                    // returns to 0.
                    bounceOffset = -3;
                }
                if (frameCounter % 20 == 6 || frameCounter % 20 == 14) {
                    bounceOffset = -6;
                }
                if (frameCounter % 20 == 8 || frameCounter % 20 == 12) {
                    bounceOffset = -9;
                }
                if (frameCounter % 20 == 10) {
                    bounceOffset = -12;
                }
                // Three 1-pixel columns, 5, 4 and 3 pixels high, painted in this order so each one
                // overpaints the last. The result is a dark top pixel, three light pixels and one
                // green pixel at the bottom. They are drawn before the croak pair so the croaks
                // cover any overlap.
                graphics.setColor(3, 3, 3);
                graphics.fillRect(
                        x + (bigPadImage.getWidth() - bodyImageLarge.getWidth()) / 2 + 17 + 18,
                        y + (bigPadImage.getHeight() - bodyImageLarge.getHeight()) / 2 + 14 - 1 + bounceOffset,
                        1, 5);
                graphics.setColor(115, 215, 8);
                graphics.fillRect(
                        x + (bigPadImage.getWidth() - bodyImageLarge.getWidth()) / 2 + 17 + 18,
                        y + (bigPadImage.getHeight() - bodyImageLarge.getHeight()) / 2 + 14 - 1 + 1 + bounceOffset,
                        1, 4);
                graphics.setColor(222, 255, 171);
                graphics.fillRect(
                        x + (bigPadImage.getWidth() - bodyImageLarge.getWidth()) / 2 + 17 + 18,
                        y + (bigPadImage.getHeight() - bodyImageLarge.getHeight()) / 2 + 14 - 1 + 1 + bounceOffset,
                        1, 3);
                // The left croak at +17 and its mirror at +36 bob together. The body is drawn
                // after them and hides their overlap.
                graphics.drawImage(mainCroak,
                        x + (bigPadImage.getWidth() - bodyImageLarge.getWidth()) / 2 + 17,
                        y + (bigPadImage.getHeight() - bodyImageLarge.getHeight()) / 2 + 14 - 1 + bounceOffset,
                        Graphics.LEFT | Graphics.TOP);
                directGraphics.drawImage(mainCroak,
                        x + (bigPadImage.getWidth() - bodyImageLarge.getWidth()) / 2 + 17 + 19,
                        y + (bigPadImage.getHeight() - bodyImageLarge.getHeight()) / 2 + 14 - 1 + bounceOffset,
                        Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
                graphics.drawImage(bodyImageLarge,
                        x + (bigPadImage.getWidth() - bodyImageLarge.getWidth()) / 2 + 1,
                        y + (bigPadImage.getHeight() - bodyImageLarge.getHeight()) / 2 + 7,
                        Graphics.LEFT | Graphics.TOP);
                // Frames 0 and 2 of every 30 show flameImage, and frame 1 shows flameAltImage.
                // This gives a 3-frame flicker once per cycle. The mirrored copy sits 21 pixels to
                // the right.
                if (frameCounter % 30 == 0 || frameCounter % 30 == 2) {
                    graphics.drawImage(flameImage,
                            x + (bigPadImage.getWidth() - bodyImageLarge.getWidth()) / 2 + 18,
                            y + (bigPadImage.getHeight() - bodyImageLarge.getHeight()) / 2 + 14 - 1,
                            Graphics.LEFT | Graphics.TOP);
                    directGraphics.drawImage(flameImage,
                            x + (bigPadImage.getWidth() - bodyImageLarge.getWidth()) / 2 + 18 + 21,
                            y + (bigPadImage.getHeight() - bodyImageLarge.getHeight()) / 2 + 14 - 1,
                            Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
                }
                if (frameCounter % 30 == 1) {
                    graphics.drawImage(flameAltImage,
                            x + (bigPadImage.getWidth() - bodyImageLarge.getWidth()) / 2 + 18,
                            y + (bigPadImage.getHeight() - bodyImageLarge.getHeight()) / 2 + 14 - 1,
                            Graphics.LEFT | Graphics.TOP);
                    directGraphics.drawImage(flameAltImage,
                            x + (bigPadImage.getWidth() - bodyImageLarge.getWidth()) / 2 + 18 + 21,
                            y + (bigPadImage.getHeight() - bodyImageLarge.getHeight()) / 2 + 14 - 1,
                            Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
                }
            } else {
                // Same hold-last-value timing as the large form, at two-thirds the height: peak
                // -8, resting at -2.
                if (frameCounter % 20 == 5 || frameCounter % 20 == 15) {
                    bounceOffset = -2;
                }
                if (frameCounter % 20 == 6 || frameCounter % 20 == 14) {
                    bounceOffset = -4;
                }
                if (frameCounter % 20 == 8 || frameCounter % 20 == 12) {
                    bounceOffset = -6;
                }
                if (frameCounter % 20 == 10) {
                    bounceOffset = -8;
                }

                graphics.drawImage(secondCroak,
                        x + (bigPadImage.getWidth() - bodyImageMedium.getWidth()) / 2 + 20,
                        y + (bigPadImage.getHeight() - bodyImageMedium.getHeight()) / 2 + 7 + 5 + bounceOffset,
                        Graphics.LEFT | Graphics.TOP);
                directGraphics.drawImage(secondCroak,
                        x + (bigPadImage.getWidth() - bodyImageMedium.getWidth()) / 2 + 20 + 13,
                        y + (bigPadImage.getHeight() - bodyImageMedium.getHeight()) / 2 + 7 + 5 + bounceOffset,
                        Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
                graphics.drawImage(bodyImageMedium,
                        x + (bigPadImage.getWidth() - bodyImageMedium.getWidth()) / 2 + 1,
                        y + (bigPadImage.getHeight() - bodyImageMedium.getHeight()) / 2 + 7,
                        Graphics.LEFT | Graphics.TOP);
                // The legs show for a single frame in every 30.
                if (frameCounter % 30 == 0) {
                    graphics.drawImage(legImage,
                            x + (bigPadImage.getWidth() - bodyImageMedium.getWidth()) / 2 + 22,
                            y + (bigPadImage.getHeight() - bodyImageMedium.getHeight()) / 2 + 7 + 8,
                            Graphics.LEFT | Graphics.TOP);
                    directGraphics.drawImage(legImage,
                            x + (bigPadImage.getWidth() - bodyImageMedium.getWidth()) / 2 + 22 + 14,
                            y + (bigPadImage.getHeight() - bodyImageMedium.getHeight()) / 2 + 7 + 8,
                            Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
                }
            }
        } else if (base == 1) {
            if (largeForm) {
                graphics.drawImage(bodyImageLarge,
                        x + (bigPadImage.getWidth() - bodyImageLarge.getWidth()) / 2 + 1,
                        y + (bigPadImage.getHeight() - bodyImageLarge.getHeight()) / 2 + 7,
                        Graphics.LEFT | Graphics.TOP);
                graphics.drawImage(headImage,
                        x + (bigPadImage.getWidth() - bodyImageLarge.getWidth()) / 2 + 17,
                        y + (bigPadImage.getHeight() - bodyImageLarge.getHeight()) / 2 - 1,
                        Graphics.LEFT | Graphics.TOP);
                // In the still pose, animState 6 or 7 holds the alternate flame steadily instead
                // of flickering.
                if (animState == 6 || animState == 7) {
                    graphics.drawImage(flameAltImage,
                            x + (bigPadImage.getWidth() - bodyImageLarge.getWidth()) / 2 + 18,
                            y + (bigPadImage.getHeight() - bodyImageLarge.getHeight()) / 2 + 14 - 1,
                            Graphics.LEFT | Graphics.TOP);
                    directGraphics.drawImage(flameAltImage,
                            x + (bigPadImage.getWidth() - bodyImageLarge.getWidth()) / 2 + 18 + 21,
                            y + (bigPadImage.getHeight() - bodyImageLarge.getHeight()) / 2 + 14 - 1,
                            Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
                }
            } else {
                // This branch places the body one pixel further left than the idle medium body.
                graphics.drawImage(bodyImageMedium,
                        x + (bigPadImage.getWidth() - bodyImageMedium.getWidth()) / 2,
                        y + (bigPadImage.getHeight() - bodyImageMedium.getHeight()) / 2 + 7,
                        Graphics.LEFT | Graphics.TOP);
                graphics.drawImage(faceImage,
                        x + (bigPadImage.getWidth() - bodyImageMedium.getWidth()) / 2 + 19,
                        y + (bigPadImage.getHeight() - bodyImageMedium.getHeight()) / 2 + 7 - 9,
                        Graphics.LEFT | Graphics.TOP);
                if (animState == 6 || animState == 7) {
                    graphics.drawImage(legImage,
                            x + (bigPadImage.getWidth() - bodyImageMedium.getWidth()) / 2 + 22,
                            y + (bigPadImage.getHeight() - bodyImageMedium.getHeight()) / 2 + 7 + 8,
                            Graphics.LEFT | Graphics.TOP);
                    directGraphics.drawImage(legImage,
                            x + (bigPadImage.getWidth() - bodyImageMedium.getWidth()) / 2 + 22 + 14,
                            y + (bigPadImage.getHeight() - bodyImageMedium.getHeight()) / 2 + 7 + 8,
                            Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
                }
            }
        } else if (base == 2) {
            // Bases 2 to 5 always centre by bodyImageLarge's size, whatever largeForm is.
            graphics.drawImage(bodyImage3,
                    x + (bigPadImage.getWidth() - bodyImageLarge.getWidth()) / 2,
                    y + (bigPadImage.getHeight() - bodyImageLarge.getHeight()) / 2,
                    Graphics.LEFT | Graphics.TOP);
            graphics.drawImage(crestImage,
                    x + (bigPadImage.getWidth() - bodyImageLarge.getWidth()) / 2 + 7,
                    y + (bigPadImage.getHeight() - bodyImageLarge.getHeight()) / 2 - 3,
                    Graphics.LEFT | Graphics.TOP);
            if (animState == 6 || animState == 7) {
                graphics.drawImage(dotImage,
                        x + (bigPadImage.getWidth() - bodyImageLarge.getWidth()) / 2 + 14,
                        y + (bigPadImage.getHeight() - bodyImageLarge.getHeight()) / 2 + 16,
                        Graphics.LEFT | Graphics.TOP);
                graphics.drawImage(dotImage,
                        x + (bigPadImage.getWidth() - bodyImageLarge.getWidth()) / 2 + 30,
                        y + (bigPadImage.getHeight() - bodyImageLarge.getHeight()) / 2 + 6,
                        Graphics.LEFT | Graphics.TOP);
            }
        } else if (base == 3) {
            if (frameCounter % 20 == 5 || frameCounter % 20 == 15) {
                bounceOffset = -2;
            }
            if (frameCounter % 20 == 6 || frameCounter % 20 == 14) {
                bounceOffset = -4;
            }
            if (frameCounter % 20 == 8 || frameCounter % 20 == 12) {
                bounceOffset = -6;
            }
            if (frameCounter % 20 == 10) {
                bounceOffset = -8;
            }
            // The croak moves diagonally up and left with the bounce. At frame 10 it is shifted 8
            // left and 8 up.
            graphics.drawImage(mainCroak2,
                    x + (bigPadImage.getWidth() - bodyImageLarge.getWidth()) / 2 + 15
                    + bounceOffset,
                    y + (bigPadImage.getHeight() - bodyImageLarge.getHeight()) / 2 + 6
                    + bounceOffset,
                    Graphics.LEFT | Graphics.TOP);
            graphics.drawImage(bodyImage3,
                    x + (bigPadImage.getWidth() - bodyImageLarge.getWidth()) / 2,
                    y + (bigPadImage.getHeight() - bodyImageLarge.getHeight()) / 2,
                    Graphics.LEFT | Graphics.TOP);
            // Same 30-frame timing as the flames: mainEye3 on frames 0 and 2, dotImage on frame 1.
            if (frameCounter % 30 == 0 || frameCounter % 30 == 2) {
                graphics.drawImage(mainEye3,
                        x + (bigPadImage.getWidth() - bodyImageLarge.getWidth()) / 2 + 14,
                        y + (bigPadImage.getHeight() - bodyImageLarge.getHeight()) / 2 + 16,
                        Graphics.LEFT | Graphics.TOP);
                graphics.drawImage(mainEye3,
                        x + (bigPadImage.getWidth() - bodyImageLarge.getWidth()) / 2 + 30,
                        y + (bigPadImage.getHeight() - bodyImageLarge.getHeight()) / 2 + 6,
                        Graphics.LEFT | Graphics.TOP);
            }
            if (frameCounter % 30 == 1) {
                graphics.drawImage(dotImage,
                        x + (bigPadImage.getWidth() - bodyImageLarge.getWidth()) / 2 + 14,
                        y + (bigPadImage.getHeight() - bodyImageLarge.getHeight()) / 2 + 16,
                        Graphics.LEFT | Graphics.TOP);
                graphics.drawImage(dotImage,
                        x + (bigPadImage.getWidth() - bodyImageLarge.getWidth()) / 2 + 30,
                        y + (bigPadImage.getHeight() - bodyImageLarge.getHeight()) / 2 + 6,
                        Graphics.LEFT | Graphics.TOP);
            }
        } else if (base == 4) {
            // Mirror of base 2. The crest moves from +7 to +24, and the two dots swap rows so the
            // higher one is on the left.
            directGraphics.drawImage(bodyImage3,
                    x + (bigPadImage.getWidth() - bodyImageLarge.getWidth()) / 2,
                    y + (bigPadImage.getHeight() - bodyImageLarge.getHeight()) / 2,
                    Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
            directGraphics.drawImage(crestImage,
                    x + (bigPadImage.getWidth() - bodyImageLarge.getWidth()) / 2 + 24,
                    y + (bigPadImage.getHeight() - bodyImageLarge.getHeight()) / 2 - 3,
                    Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
            if (animState == 6 || animState == 7) {
                directGraphics.drawImage(dotImage,
                        x + (bigPadImage.getWidth() - bodyImageLarge.getWidth()) / 2 + 28,
                        y + (bigPadImage.getHeight() - bodyImageLarge.getHeight()) / 2 + 6,
                        Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
                directGraphics.drawImage(dotImage,
                        x + (bigPadImage.getWidth() - bodyImageLarge.getWidth()) / 2 + 45,
                        y + (bigPadImage.getHeight() - bodyImageLarge.getHeight()) / 2 + 16,
                        Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
            }
        } else if (base == 5) {
            if (frameCounter % 20 == 5 || frameCounter % 20 == 15) {
                bounceOffset = -2;
            }
            if (frameCounter % 20 == 6 || frameCounter % 20 == 14) {
                bounceOffset = -4;
            }
            if (frameCounter % 20 == 8 || frameCounter % 20 == 12) {
                bounceOffset = -6;
            }
            if (frameCounter % 20 == 10) {
                bounceOffset = -8;
            }
            // The bounce is subtracted on x, so the croak rises up and to the right, mirroring
            // base 3. At frame 10 its x offset is 24 + 8 = 32.
            directGraphics.drawImage(mainCroak2,
                    x + (bigPadImage.getWidth() - bodyImageLarge.getWidth()) / 2 + 24
                    - bounceOffset,
                    y + (bigPadImage.getHeight() - bodyImageLarge.getHeight()) / 2 + 7
                    + bounceOffset,
                    Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
            directGraphics.drawImage(bodyImage3,
                    x + (bigPadImage.getWidth() - bodyImageLarge.getWidth()) / 2,
                    y + (bigPadImage.getHeight() - bodyImageLarge.getHeight()) / 2,
                    Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
            if (frameCounter % 30 == 0 || frameCounter % 30 == 2) {
                directGraphics.drawImage(mainEye3,
                        x + (bigPadImage.getWidth() - bodyImageLarge.getWidth()) / 2 + 28,
                        y + (bigPadImage.getHeight() - bodyImageLarge.getHeight()) / 2 + 6,
                        Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
                directGraphics.drawImage(mainEye3,
                        x + (bigPadImage.getWidth() - bodyImageLarge.getWidth()) / 2 + 45,
                        y + (bigPadImage.getHeight() - bodyImageLarge.getHeight()) / 2 + 16,
                        Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
            }
            if (frameCounter % 30 == 1) {
                directGraphics.drawImage(dotImage,
                        x + (bigPadImage.getWidth() - bodyImageLarge.getWidth()) / 2 + 28,
                        y + (bigPadImage.getHeight() - bodyImageLarge.getHeight()) / 2 + 6,
                        Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
                directGraphics.drawImage(dotImage,
                        x + (bigPadImage.getWidth() - bodyImageLarge.getWidth()) / 2 + 45,
                        y + (bigPadImage.getHeight() - bodyImageLarge.getHeight()) / 2 + 16,
                        Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
            }
        }
        // A fresh unseeded Random each call, so the sparks jump to new spots every frame. The
        // modulo needs bigPadImage to be at least 4 pixels wide and high, or it divides by zero.
        if (animState == 6 && effectTimer > 0) {
            Random random1 = new Random();
            for (int i = 0; i < 3; i++) {
                // For example, with bigPadImage 80 wide and barFlyImage 20 wide, the start is 88 -
                // 10 + 20 + 4 - 12 = 90, and drawX ranges over 90 to 109.
                int drawX =
                        88 - bigPadImage.getWidth() / 8 + barFlyImage.getWidth() + 4 - 12
                        + Math.abs(random1.nextInt()) % (bigPadImage.getWidth() / 4);
                int drawY =
                        208 - 7 * bigPadImage.getHeight() / 8 + Math.abs(random1.nextInt())
                        % (bigPadImage.getHeight() / 4);
                // effectShock holds two frames side by side. The clip shows one frame minus its
                // first 13 columns. With a 60-pixel sheet, frame 1 is drawn 43 pixels left, so
                // columns 43 to 59 show.
                graphics.setClip(drawX, drawY, effectShock.getWidth() / 2 - 13, effectShock.getHeight());
                graphics.drawImage(effectShock,
                        drawX
                        - Math.abs(random1.nextInt()) % 2 * effectShock.getWidth() / 2
                        - 13, drawY, Graphics.LEFT | Graphics.TOP);
            }
            // The clip is restored before the text so the label is not cut to the last spark. The
            // label is centred between barFlyImage's right edge and the screen edge, at half
            // screen height.
            graphics.setClip(0, 0, 176, 208);
            BitmapFont.drawText(Fly.popupTexts[12],
                    (176 + barFlyImage.getWidth()) / 2, 104, 3, 1);
            // Ends the draw here. Nothing after this point applies to animState 6.
            return;
        }
        if (animState == 7 && effectTimer > 0) {
            Random random2 = new Random();
            // Seven poison puffs over a band twice as wide and tall as the shock band. The modulo
            // needs bigPadImage to be at least 2 pixels wide and high.
            for (int i = 0; i < 7; i++) {
                int drawX =
                        88 - bigPadImage.getWidth() / 4 + barFlyImage.getWidth() + 4 - 12
                        + Math.abs(random2.nextInt()) % (bigPadImage.getWidth() / 2);
                int drawY =
                        208 - 3 * bigPadImage.getHeight() / 4 + Math.abs(random2.nextInt())
                        % (bigPadImage.getHeight() / 2);
                // effectPoison holds three frames side by side. Shifting left by 0, 1 or 2 thirds
                // puts one of them under the one-third-wide clip.
                graphics.setClip(drawX, drawY, effectPoison.getWidth() / 3, effectPoison.getHeight());
                graphics.drawImage(effectPoison,
                        drawX
                        - Math.abs(random2.nextInt()) % 3 * effectPoison.getWidth() / 3,
                        drawY, Graphics.LEFT | Graphics.TOP);
            }
            graphics.setClip(0, 0, 176, 208);
            BitmapFont.drawText(Fly.popupTexts[13],
                    (176 + barFlyImage.getWidth()) / 2, 104, 3, 1);
            return;
        }
        if (animState == 9 && glowTimer > 0) {
            int drawX;
            // show one quarter-width frame of the strip at a time
            graphics.setClip(x + (bigPadImage.getWidth() - bodyImageLarge.getWidth()) / 2
                    + 6,
                    y + (bigPadImage.getHeight() - bodyImageLarge.getHeight()) / 2 + 1,
                    barImage.getWidth() / 4, barImage.getHeight());
            // Plays frames 0, 1, 2, 3, 2, 1, 0 over 7 ticks. Frame f is drawn f quarter-widths
            // left so it falls under the clip. With an 80-pixel strip, frame 3 is drawn 60 left
            // and columns 60 to 79 show.
            switch (frameCounter % 7) {
                case 0:
                case 6:
                    drawX = x + (bigPadImage.getWidth() - bodyImageLarge.getWidth()) / 2 + 6;
                    break;
                case 1:
                case 5:
                    drawX =
                            x + (bigPadImage.getWidth() - bodyImageLarge.getWidth()) / 2 + 6
                            - barImage.getWidth() / 4;
                    break;
                case 2:
                case 4:
                    drawX =
                            (x + (bigPadImage.getWidth() - bodyImageLarge.getWidth()) / 2
                            + 6) - 2 * barImage.getWidth() / 4;
                    break;
                case 3:
                    drawX =
                            (x + (bigPadImage.getWidth() - bodyImageLarge.getWidth()) / 2
                            + 6) - 3 * barImage.getWidth() / 4;
                    break;
                // Reached only if frameCounter is negative. It returns without drawing and leaves
                // the narrowed clip in place.
                default:
                    return;
            }
            graphics.drawImage(barImage,
                    drawX,
                    y + (bigPadImage.getHeight() - bodyImageLarge.getHeight()) / 2 + 1,
                    Graphics.LEFT | Graphics.TOP);
        }
    }
}
