import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Full-screen canvas with a fixed 176 by 208 layout. The static graphics and directGraphics fields
 * must be set before the drawing helpers run.
 */
public final class GameCanvas extends FullCanvas {
    static final int WIDTH = 176;
    static final int HEIGHT = 208;
    public static byte level;
    public static byte flagByteF;
    public static boolean animatingBack = false;
    public static boolean frozen;
    public static boolean hardMode;
    public static int alertTimer;
    public static boolean isNight;
    public static boolean hudHidden = true;
    public byte[] offsetX2 = new byte[10];
    public byte[] offsetY2 = new byte[10];
    public static byte flagByteR;
    public static byte flagByteS;
    public static byte flagByteT;
    public static byte flagByteV;
    public static byte flagByteZ;
    public static int baseX = 0;
    public static int baseY = 0;
    public static int slotOffsetX = 0;
    public static int slotOffsetY = 0;
    public static byte flagByteG;
    public static byte animState;
    public static int columnCount = 0;
    public static boolean animating = true;
    public static boolean finished;
    public MainMenu menu;
    public static GameState settings;
    public static boolean drawing;
    public static Graphics graphics;
    public static int columnCount2;
    public static boolean slot1Filled = false;
    /**
     * Five slot codes read by drawColumns. A value of -1 draws nothing.
     */
    public static byte[] chainSlots = {-1, -1, -1, -1, -1};
    public static int tailX;
    public static int tailY;
    public static Image barFlyImage;
    public static Image bodyImage;
    public static Image currentShadow;
    public static DirectGraphics directGraphics;

    // Each slot shows one frame (a third of the sprite strip); its clip height depends on flagByteV and the slot index.
    private static void drawColumns() {
        if (!drawing) return;
        graphics.setClip(0, 0, WIDTH, HEIGHT);

        for (int i = 0; i < columnCount2; i++) {
            // Codes outside 0 to 65, such as the initial -1, match no range and leave the slot
            // blank.
            if (chainSlots[i] >= 0 && chainSlots[i] <= 10) {
                graphics.setClip(
                        (WIDTH - columnCount2 * 33) / 2 + i * 33,
                        99 + (36 - Fly.sprites[4].getHeight()) / 2,
                        Fly.sprites[4].getWidth() / 3,
                        (39 - flagByteV - i * 4) * 6 <= 0 ? 0 : (39 - flagByteV - i * 4) * 6);
                graphics.drawImage(Fly.sprites[4], (WIDTH - columnCount2 * 33) / 2 + i * 33, 99 + (36 - Fly.sprites[4].getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
            } else if (chainSlots[i] >= 11 && chainSlots[i] <= 20) {
                graphics.setClip(
                        (WIDTH - columnCount2 * 33) / 2 + i * 33,
                        99 + (36 - Fly.sprites[8].getHeight()) / 2,
                        Fly.sprites[8].getWidth() / 3,
                        (39 - flagByteV - i * 4) * 6 <= 0 ? 0 : (39 - flagByteV - i * 4) * 6);
                graphics.drawImage(Fly.sprites[8], (WIDTH - columnCount2 * 33) / 2 + i * 33, 99 + (36 - Fly.sprites[8].getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
            } else if (chainSlots[i] >= 21 && chainSlots[i] <= 29) {
                graphics.setClip(
                        (WIDTH - columnCount2 * 33) / 2 + i * 33,
                        99 + (36 - Fly.sprites[5].getHeight()) / 2,
                        Fly.sprites[5].getWidth() / 3,
                        (39 - flagByteV - i * 4) * 6 <= 0 ? 0 : (39 - flagByteV - i * 4) * 6);
                graphics.drawImage(Fly.sprites[5], (WIDTH - columnCount2 * 33) / 2 + i * 33, 99 + (36 - Fly.sprites[5].getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
            } else if (chainSlots[i] >= 30 && chainSlots[i] <= 37) {
                graphics.setClip(
                        (WIDTH - columnCount2 * 33) / 2 + i * 33,
                        99 + (36 - Fly.sprites[9].getHeight()) / 2,
                        Fly.sprites[9].getWidth() / 3,
                        (39 - flagByteV - i * 4) * 6 <= 0 ? 0 : (39 - flagByteV - i * 4) * 6);
                graphics.drawImage(Fly.sprites[9], (WIDTH - columnCount2 * 33) / 2 + i * 33, 99 + (36 - Fly.sprites[9].getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
            } else if (chainSlots[i] >= 38 && chainSlots[i] <= 44) {
                graphics.setClip(
                        (WIDTH - columnCount2 * 33) / 2 + i * 33,
                        99 + (36 - Fly.sprites[6].getHeight()) / 2,
                        Fly.sprites[6].getWidth() / 3,
                        (39 - flagByteV - i * 4) * 6 <= 0 ? 0 : (39 - flagByteV - i * 4) * 6);
                graphics.drawImage(Fly.sprites[6], (WIDTH - columnCount2 * 33) / 2 + i * 33, 99 + (36 - Fly.sprites[6].getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
            } else if (chainSlots[i] >= 45 && chainSlots[i] <= 50) {
                graphics.setClip(
                        (WIDTH - columnCount2 * 33) / 2 + i * 33,
                        99 + (36 - Fly.sprites[10].getHeight()) / 2,
                        Fly.sprites[10].getWidth() / 3,
                        (39 - flagByteV - i * 4) * 6 <= 0 ? 0 : (39 - flagByteV - i * 4) * 6);
                graphics.drawImage(Fly.sprites[10], (WIDTH - columnCount2 * 33) / 2 + i * 33, 99 + (36 - Fly.sprites[10].getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
            } else if (chainSlots[i] >= 51 && chainSlots[i] <= 55) {
                graphics.setClip(
                        (WIDTH - columnCount2 * 33) / 2 + i * 33,
                        99 + (36 - Fly.sprites[0].getHeight()) / 2,
                        Fly.sprites[0].getWidth() / 3,
                        (39 - flagByteV - i * 4) * 6 <= 0 ? 0 : (39 - flagByteV - i * 4) * 6);
                graphics.drawImage(Fly.sprites[0], (WIDTH - columnCount2 * 33) / 2 + i * 33, 99 + (36 - Fly.sprites[0].getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
            } else if (chainSlots[i] >= 56 && chainSlots[i] <= 59) {
                graphics.setClip(
                        (WIDTH - columnCount2 * 33) / 2 + i * 33,
                        99 + (36 - Fly.sprites[4].getHeight()) / 2,
                        Fly.sprites[4].getWidth() / 3,
                        (39 - flagByteV - i * 4) * 6 <= 0 ? 0 : (39 - flagByteV - i * 4) * 6);
                graphics.drawImage(Fly.sprites[4], (WIDTH - columnCount2 * 33) / 2 + i * 33, 99 + (36 - Fly.sprites[4].getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
            } else if (chainSlots[i] >= 60 && chainSlots[i] <= 62) {
                // Codes 60 to 62 use sprite 2 from level 2 or in hard mode, otherwise sprite 5.
                if (hardMode || level >= 2) {
                    graphics.setClip(
                            (WIDTH - columnCount2 * 33) / 2 + i * 33,
                            99 + (36 - Fly.sprites[2].getHeight()) / 2,
                            Fly.sprites[2].getWidth() / 3,
                            (39 - flagByteV - i * 4) * 6 <= 0 ? 0 : (39 - flagByteV - i * 4) * 6);
                    graphics.drawImage(Fly.sprites[2], (WIDTH - columnCount2 * 33) / 2 + i * 33, 99 + (36 - Fly.sprites[2].getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
                } else {
                    graphics.setClip(
                            (WIDTH - columnCount2 * 33) / 2 + i * 33,
                            99 + (36 - Fly.sprites[5].getHeight()) / 2,
                            Fly.sprites[5].getWidth() / 3,
                            (39 - flagByteV - i * 4) * 6 <= 0 ? 0 : (39 - flagByteV - i * 4) * 6);
                    graphics.drawImage(Fly.sprites[5], (WIDTH - columnCount2 * 33) / 2 + i * 33, 99 + (36 - Fly.sprites[5].getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
                }
            } else if (chainSlots[i] >= 63 && chainSlots[i] <= 64) {
                graphics.setClip(
                        (WIDTH - columnCount2 * 33) / 2 + i * 33,
                        99 + (36 - Fly.sprites[6].getHeight()) / 2,
                        Fly.sprites[6].getWidth() / 3,
                        (39 - flagByteV - i * 4) * 6 <= 0 ? 0 : (39 - flagByteV - i * 4) * 6);
                graphics.drawImage(Fly.sprites[6], (WIDTH - columnCount2 * 33) / 2 + i * 33, 99 + (36 - Fly.sprites[6].getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
            } else if (chainSlots[i] == 65) {
                // Code 65 uses sprite 6 below level 4 in normal mode, otherwise sprite 3.
                if (!hardMode && level < 4) {
                    graphics.setClip(
                            (WIDTH - columnCount2 * 33) / 2 + i * 33,
                            99 + (36 - Fly.sprites[6].getHeight()) / 2,
                            Fly.sprites[6].getWidth() / 3,
                            (39 - flagByteV - i * 4) * 6 <= 0 ? 0 : (39 - flagByteV - i * 4) * 6);
                    graphics.drawImage(Fly.sprites[6], (WIDTH - columnCount2 * 33) / 2 + i * 33, 99 + (36 - Fly.sprites[6].getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
                } else {
                    graphics.setClip(
                            (WIDTH - columnCount2 * 33) / 2 + i * 33,
                            99 + (36 - Fly.sprites[3].getHeight()) / 2,
                            Fly.sprites[3].getWidth() / 3,
                            (39 - flagByteV - i * 4) * 6 <= 0 ? 0 : (39 - flagByteV - i * 4) * 6);
                    graphics.drawImage(Fly.sprites[3], (WIDTH - columnCount2 * 33) / 2 + i * 33, 99 + (36 - Fly.sprites[3].getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
                }
            }
        }
        // Restores the full-screen clip so whatever is drawn next is not cut to the last slot's
        // box.
        graphics.setClip(0, 0, WIDTH, HEIGHT);
    }

    // Grows the body segment by segment while animating, then shrinks it back; hitStreak 3, 6 or 9 draws it mirrored.
    private void drawAnimation() {
        if (animating) {
            // The bottom 49 px stay outside the clip so the body never covers that strip.
            graphics.setClip(0, 0, WIDTH, HEIGHT - 49);
            // Adds one segment per call. Being frozen or in animState 6 or 7 holds the length but
            // the body is still redrawn.
            if (!frozen && animState != 7 && animState != 6) {
                columnCount++;
            }

            // Growth stops once the segments reach from y 163 up to baseY. With baseY 43 and
            // slotOffsetY 8 that is 15 segments, since 15 * 8 = 120 = 163 - 43. A slotOffsetY of 0
            // never stops it unless baseY is 163 or more.
            if (columnCount * slotOffsetY >= (213 - 50) - baseY) {
                animating = false;
                finished = true;
            }

            for (int i = 0; i < columnCount; i++) {
                if (hitStreak == 3 || hitStreak == 6 || hitStreak == 9) {
                    // Anchor 20 is TOP | LEFT. hitStreak 3, 6 and 9 flip the image, 1, 4 and 7
                    // anchor it by the right edge, and any other value by the left.
                    directGraphics.drawImage(bodyImage, 88 - i * slotOffsetX + barFlyImage.getWidth() - 12 + offsetX2[9] + flagByteR, 163 - i * slotOffsetY + offsetY2[9], 20, DirectGraphics.FLIP_HORIZONTAL);
                } else {
                    // Segment i sits i * slotOffsetX left of and i * slotOffsetY above segment 0,
                    // which is at y 163 plus offsetY2[9].
                    graphics.drawImage(bodyImage, 88 - i * slotOffsetX + barFlyImage.getWidth() - 12 + offsetX2[9] + flagByteR, 163 - i * slotOffsetY + offsetY2[9], Graphics.TOP | ((hitStreak == 1 || hitStreak == 4 || hitStreak == 7) ? Graphics.RIGHT : Graphics.LEFT));
                }

                // On the call where growth ends, the last segment also draws the body at baseX,
                // baseY with the shadow beside it. The i++ pushes i past columnCount so the loop
                // ends.
                if (!animating && i == columnCount - 1) {
                    // The shadow sits 3 px left of the body, or 3 px right when mirrored.
                    tailX = baseX - (hitStreak == 3 || hitStreak == 6 || hitStreak == 9 ? -3 : 3) + offsetX2[9] + flagByteS;
                    tailY = baseY + offsetY2[9] + flagByteT;

                    if (hitStreak == 3 || hitStreak == 6 || hitStreak == 9) {
                        directGraphics.drawImage(bodyImage, baseX + offsetX2[9], baseY + offsetY2[9], 20, DirectGraphics.FLIP_HORIZONTAL);
                        directGraphics.drawImage(currentShadow, tailX, tailY, 20, DirectGraphics.FLIP_HORIZONTAL);
                    } else {
                        graphics.drawImage(bodyImage, baseX + offsetX2[9], baseY + offsetY2[9], Graphics.TOP | ((hitStreak == 1 || hitStreak == 4 || hitStreak == 7) ? Graphics.RIGHT : Graphics.LEFT));
                        graphics.drawImage(currentShadow, tailX, tailY, Graphics.TOP | ((hitStreak == 1 || hitStreak == 4 || hitStreak == 7) ? Graphics.RIGHT : Graphics.LEFT));
                    }
                    i++;
                } else if (i == columnCount - 1) {
                    tailX = 88 - i * slotOffsetX + barFlyImage.getWidth() - 12 - (hitStreak == 3 || hitStreak == 6 || hitStreak == 9 ? -3 : 3) + offsetX2[9] + flagByteR + flagByteS;
                    tailY = 163 - i * slotOffsetY + offsetY2[9] + flagByteT;

                    if (hitStreak == 3 || hitStreak == 6 || hitStreak == 9) {
                        directGraphics.drawImage(currentShadow, tailX, tailY, 20, DirectGraphics.FLIP_HORIZONTAL);
                    } else {
                        graphics.drawImage(currentShadow, tailX, tailY, Graphics.TOP | ((hitStreak == 1 || hitStreak == 4 || hitStreak == 7) ? Graphics.RIGHT : Graphics.LEFT));
                    }
                }
            }
        } else if (!animating) {
            graphics.setClip(0, 0, WIDTH, HEIGHT - 49);
            // The shrinking pass redraws every remaining segment and puts the shadow on the
            // outermost one.
            for (int i = 0; i < columnCount; i++) {
                tailX = 88 - i * slotOffsetX + barFlyImage.getWidth() - 12 - (hitStreak == 3 || hitStreak == 6 || hitStreak == 9 ? -3 : 3) + offsetX2[9] + flagByteR + flagByteS;
                tailY = 163 - i * slotOffsetY + offsetY2[9] + flagByteT;

                if (hitStreak == 3 || hitStreak == 6 || hitStreak == 9) {
                    directGraphics.drawImage(bodyImage, 88 - i * slotOffsetX + barFlyImage.getWidth() - 12 + offsetX2[9] + flagByteR, 163 - i * slotOffsetY + offsetY2[9], 20, DirectGraphics.FLIP_HORIZONTAL);
                    if (i == columnCount - 1) directGraphics.drawImage(currentShadow, tailX, tailY, 20, DirectGraphics.FLIP_HORIZONTAL);
                } else {
                    graphics.drawImage(bodyImage, 88 - i * slotOffsetX + barFlyImage.getWidth() - 12 + offsetX2[9] + flagByteR, 163 - i * slotOffsetY + offsetY2[9], Graphics.TOP | ((hitStreak == 1 || hitStreak == 4 || hitStreak == 7) ? Graphics.RIGHT : Graphics.LEFT));
                    if (i == columnCount - 1) graphics.drawImage(currentShadow, tailX, tailY, Graphics.TOP | ((hitStreak == 1 || hitStreak == 4 || hitStreak == 7) ? Graphics.RIGHT : Graphics.LEFT));
                }
            }

            if (columnCount > 0) {
                if (!frozen && animState != 7 && animState != 6) {
                    // The length shrinks only while not frozen and not in animState 6 or 7.
                    // Removing the last segment clears slot1Filled and animatingBack.
                    columnCount--;
                    if (columnCount <= 0) {
                        slot1Filled = false;
                        animatingBack = false;
                    }
                }

                // isNight flips on every call while segments remain, even when frozen, so finished
                // is cleared on every second such call.
                if (isNight) {
                    finished = false;
                    isNight = false;
                } else {
                    isNight = true;
                }
            }

            // Once the body is gone with hudHidden set, flagByteF follows hitStreak: 0 for 2, 5,
            // 8; 3 for 1, 4, 7; 5 for 3, 6, 9. Any other value leaves it unchanged.
            if (columnCount <= 0) {
                if (hudHidden) {
                    if (hitStreak == 2 || hitStreak == 5 || hitStreak == 8) flagByteF = 0;
                    if (hitStreak == 1 || hitStreak == 4 || hitStreak == 7) flagByteF = 3;
                    if (hitStreak == 3 || hitStreak == 6 || hitStreak == 9) flagByteF = 5;
                } else {
                    // Without hudHidden, flagByteF is reset to 0 only after alertTimer has run
                    // out.
                    if (alertTimer > 0) return;
                    flagByteF = 0;
                }
            }
        }
    }

}
