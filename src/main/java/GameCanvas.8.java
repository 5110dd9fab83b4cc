import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Full-screen canvas that keeps the game's drawing state in static fields and lays out for a 176
 * by 208 screen.
 */
public final class GameCanvas extends FullCanvas {

    public static DirectGraphics directGraphics;
    public GameWorld world;
    public static GameMidlet midlet;
    /**
     * -1 marks an empty chain slot, and all five slots start empty.
     */
    public static byte[] chainSequence = {-1, -1, -1, -1, -1};
    public static int[] objectiveTargets = new int[4];
    public static int[] eatCounts = new int[11];
    public static byte frogFrame;
    public static byte animState;
    public static byte glowTimer;
    public static byte delayTimer;
    public static byte animationTimer;
    public static byte level; // current difficulty tier index
    public static byte barOffsetY;
    public static byte chainIndex;
    public static byte barOffsetZ;
    public static byte gemCount;
    public static byte objectiveType; // current objective type
    public static byte tongueOffsetX;
    public static byte tipOffsetX;
    public static byte tipOffsetY;
    public static byte tutorialFoodPage;
    public static byte tutorialAvoidPage;
    public static byte tutorialBasicsPage;
    public static byte tutorialLadybugPage;
    public static byte tutorialBonusPage;
    public static byte tutorialHouseflyPage;
    public static byte tutorialSequencePage;
    public static byte tutorialCricketPage;
    public static int comboCount;
    public static Graphics graphics;
    public static Image frogFace;
    public static Image frogImage;
    public static Image tongueImage;
    public static Image tongueTipImage;
    public String[] lines;
    public static boolean repaintNeeded;
    public static boolean chainMode;
    public static boolean hardMode;
    public static boolean tongueActive = false;
    public static boolean tongueCatching = false;
    public static boolean animationDone;
    public static boolean retractToggle;
    public static boolean frozen; // timer flow (pause)
    public static boolean directionalFrame = true;
    public static boolean hudHidden = false;
    public static boolean busy = false;
    public static boolean tongueExtending;
    public byte[] offsetsX = new byte[10];
    public byte[] offsetsY = new byte[10];
    public static int actionTimer = 0;
    public static int score;
    public static int tongueLength;
    public static int tongueDirection;
    public static int targetX;
    public static int targetY;
    public static int segmentStepX;
    public static int segmentStepY;
    public static int tipX;
    public static int tipY;

    /**
     * Draws the tongue for one frame and changes its length by one segment. It grows while
     * tongueExtending is set and shrinks otherwise. Segment i sits i*segmentStepX to the left of
     * and i*segmentStepY above the base point (88 + frog width - 12, 163). That point is shifted
     * by offsetsX[9], offsetsY[9] and tongueOffsetX.
     */
    private void animateSlide() {
        Graphics g = graphics;
        if (tongueExtending) {
            // The clip limits drawing to the top 159 rows. The base row is at y 163, so the lowest
            // part of the tongue is cut at the clip edge.
            g.setClip(0, 0, 176, 159);

            // The tongue only grows while the game is running
            if (!frozen && animState != 7 && animState != 6) {
                tongueLength++;
            }

            // Growth stops once the tongue's vertical reach covers the distance from the base row
            // at y 163 up to the target. With targetY 63 and segmentStepY 10 it stops at length
            // 10. If segmentStepY is 0 or less, this test never ends extension for a target above
            // y 163.
            if (tongueLength * segmentStepY >= 163 - targetY) {
                tongueExtending = false;
                animationDone = true;
            }

            // Directions 3, 6 and 9 are drawn mirrored
            for (int i = 0; i < tongueLength; i++) {
                if (tongueDirection != 3 && tongueDirection != 6 && tongueDirection != 9) {
                    // The anchor 8|0x10 is RIGHT|TOP and is used for directions 1, 4 and 7. The
                    // anchor 4|0x10 is LEFT|TOP and is used for the other unmirrored directions.
                    // Directions 3, 6 and 9 go through DirectGraphics with anchor 20, which is
                    // LEFT|TOP, and a horizontal flip.
                    g.drawImage(tongueImage,
                            88 - i * segmentStepX + frogImage.getWidth() - 12 + offsetsX[9] + tongueOffsetX,
                            163 - i * segmentStepY + offsetsY[9],
                            (tongueDirection != 1 && tongueDirection != 4 && tongueDirection != 7 ? 4 : 8) | 0x10);
                } else {
                    directGraphics.drawImage(tongueImage,
                            88 - i * segmentStepX + frogImage.getWidth() - 12 + offsetsX[9] + tongueOffsetX,
                            163 - i * segmentStepY + offsetsY[9], 20, DirectGraphics.FLIP_HORIZONTAL);
                }
                if (!tongueExtending && i == tongueLength - 1) {
                    // Target reached: draw the last segment and the tip at the target
                    tipX = targetX - (tongueDirection != 3 && tongueDirection != 6 && tongueDirection != 9 ? 3 : -3)
                            + offsetsX[9] + tipOffsetX;
                    tipY = targetY + offsetsY[9] + tipOffsetY;
                    if (tongueDirection != 3 && tongueDirection != 6 && tongueDirection != 9) {
                        g.drawImage(tongueImage, targetX + offsetsX[9], targetY + offsetsY[9],
                                (tongueDirection != 1 && tongueDirection != 4 && tongueDirection != 7 ? 4 : 8) | 0x10);
                        g.drawImage(tongueTipImage, tipX, tipY,
                                (tongueDirection != 1 && tongueDirection != 4 && tongueDirection != 7 ? 4 : 8) | 0x10);
                    } else {
                        directGraphics.drawImage(tongueImage, targetX + offsetsX[9], targetY + offsetsY[9], 20,
                                DirectGraphics.FLIP_HORIZONTAL);
                        directGraphics.drawImage(tongueTipImage, tipX, tipY, 20, DirectGraphics.FLIP_HORIZONTAL);
                    }
                    i++; // ends the loop
                } else if (i == tongueLength - 1) {
                    // Draw the tip at the end of the last segment
                    tipX = 88 - i * segmentStepX + frogImage.getWidth() - 12
                            - (tongueDirection != 3 && tongueDirection != 6 && tongueDirection != 9 ? 3 : -3)
                            + offsetsX[9] + tongueOffsetX + tipOffsetX;
                    tipY = 163 - i * segmentStepY + offsetsY[9] + tipOffsetY;
                    if (tongueDirection != 3 && tongueDirection != 6 && tongueDirection != 9) {
                        g.drawImage(tongueTipImage, tipX, tipY,
                                (tongueDirection != 1 && tongueDirection != 4 && tongueDirection != 7 ? 4 : 8) | 0x10);
                    } else {
                        directGraphics.drawImage(tongueTipImage, tipX, tipY, 20, DirectGraphics.FLIP_HORIZONTAL);
                    }
                }
            }
        } else if (!tongueExtending) {
            g.setClip(0, 0, 176, 159);

            // Draw the retracting tongue
            for (int i = 0; i < tongueLength; i++) {
                tipX = 88 - i * segmentStepX + frogImage.getWidth() - 12
                        - (tongueDirection != 3 && tongueDirection != 6 && tongueDirection != 9 ? 3 : -3)
                        + offsetsX[9] + tongueOffsetX + tipOffsetX;
                tipY = 163 - i * segmentStepY + offsetsY[9] + tipOffsetY;
                if (tongueDirection != 3 && tongueDirection != 6 && tongueDirection != 9) {
                    g.drawImage(tongueImage,
                            88 - i * segmentStepX + frogImage.getWidth() - 12 + offsetsX[9] + tongueOffsetX,
                            163 - i * segmentStepY + offsetsY[9],
                            (tongueDirection != 1 && tongueDirection != 4 && tongueDirection != 7 ? 4 : 8) | 0x10);
                    if (i == tongueLength - 1) {
                        g.drawImage(tongueTipImage, tipX, tipY,
                                (tongueDirection != 1 && tongueDirection != 4 && tongueDirection != 7 ? 4 : 8) | 0x10);
                    }
                } else {
                    directGraphics.drawImage(tongueImage,
                            88 - i * segmentStepX + frogImage.getWidth() - 12 + offsetsX[9] + tongueOffsetX,
                            163 - i * segmentStepY + offsetsY[9], 20, DirectGraphics.FLIP_HORIZONTAL);
                    if (i == tongueLength - 1) {
                        directGraphics.drawImage(tongueTipImage, tipX, tipY, 20, DirectGraphics.FLIP_HORIZONTAL);
                    }
                }
            }

            if (tongueLength > 0) {
                // Shrinking pauses under the same conditions as growth: while frozen, or while
                // animState is 6 or 7.
                if (!frozen && animState != 7 && animState != 6) {
                    tongueLength--;
                    // Reaching zero ends the tongue action, so both tongue flags are cleared
                    // together.
                    if (tongueLength <= 0) {
                        tongueActive = false;
                        tongueCatching = false;
                    }
                }
                // retractToggle flips on every retract frame that still has length, even while
                // frozen. So animationDone is cleared on every second such frame.
                if (retractToggle) {
                    animationDone = false;
                    retractToggle = false;
                } else {
                    retractToggle = true;
                }
            }

            // Tongue fully retracted: pick the frog frame
            if (tongueLength <= 0) {
                if (directionalFrame) {
                    if (tongueDirection == 2 || tongueDirection == 5 || tongueDirection == 8) {
                        frogFrame = 0;
                    }
                    if (tongueDirection == 1 || tongueDirection == 4 || tongueDirection == 7) {
                        frogFrame = 3;
                    }
                    if (tongueDirection != 3 && tongueDirection != 6 && tongueDirection != 9) {
                        return;
                    }
                    frogFrame = 5;
                } else {
                    // Without directional frames, the frog goes back to frame 0 only once
                    // actionTimer is zero or below.
                    if (actionTimer > 0) {
                        return;
                    }
                    frogFrame = 0;
                }
            }
        }
    }

    /**
     * Draws the tutorial panel over the bottom of the screen. Only the first page field above zero
     * is shown, checked in this order: basics, food, avoid, ladybug, bonus, housefly, sequence,
     * cricket. A page number with no case draws just the panel, the face and the prompt.
     */
    private static void drawTutorial() {
        Graphics g = graphics;

        g.setColor(245, 227, 71);
        g.fillRect(0, 148, 176, 70);

        g.setColor(104, 121, 191);
        g.fillRect(0, 152, 176, 68);

        // The 37 by 30 clip shows only part of frogFace. The clip is then reset to the full 176 by
        // 208 screen so the text is not cut.
        g.setClip(10, 155, 37, 30);
        g.drawImage(frogFace, 10, 155, 20);
        g.setClip(0, 0, 176, 208);

        BitmapFont.drawText("PRESS 5", 88, 198, 1, 1);

        // Basic controls
        if (tutorialBasicsPage > 0) {
            switch (tutorialBasicsPage) {
                case 1:
                    BitmapFont.drawText("Eat as much as", 50, 153, 1, 0);
                    BitmapFont.drawText("you can before", 50, 166, 1, 0);
                    BitmapFont.drawText("time runs out.", 50, 179, 1, 0);
                    break;
                case 2:
                    BitmapFont.drawText("Eat insects landed", 50, 153, 1, 0);
                    BitmapFont.drawText("on lilypads by", 50, 166, 1, 0);
                    BitmapFont.drawText("pressing the numbers", 50, 179, 1, 0);
                    break;
                case 3:
                    BitmapFont.drawText("time your catch", 50, 153, 1, 0);
                    BitmapFont.drawText("as the tongue", 50, 166, 1, 0);
                    BitmapFont.drawText("takes time to reach.", 50, 179, 1, 0);
                    break;
            }
        }
        // Insects to eat
        else if (tutorialFoodPage > 0) {
            switch (tutorialFoodPage) {
                case 1:
                    BitmapFont.drawText("EAT THESE", 50, 155, 2, 0);
                    BitmapFont.drawText("INSECTS!", 50, 173, 2, 0);
                    break;
                case 2:
                    BitmapFont.drawText("Houseflies,", 50, 153, 1, 0);
                    BitmapFont.drawText("dragonflies,", 50, 166, 1, 0);
                    BitmapFont.drawText("and goldenflies.", 50, 179, 1, 0);
                    break;
                case 3:
                    BitmapFont.drawText("Especially,", 50, 153, 1, 0);
                    BitmapFont.drawText("ladybugs, and", 50, 166, 1, 0);
                    BitmapFont.drawText("crickets.", 50, 179, 1, 0);
                    break;
            }
        }
        // Insects to avoid
        else if (tutorialAvoidPage > 0) {
            switch (tutorialAvoidPage) {
                case 1:
                    BitmapFont.drawText("AVOID THESE", 50, 155, 2, 0);
                    BitmapFont.drawText("INSECTS!", 50, 173, 2, 0);
                    break;
                case 2:
                    BitmapFont.drawText("Bees,", 50, 153, 1, 0);
                    BitmapFont.drawText("pigflies,", 50, 166, 1, 0);
                    BitmapFont.drawText("and spiders.", 50, 179, 1, 0);
                    break;
            }
        }
        // Ladybugs
        else if (tutorialLadybugPage > 0) {
            switch (tutorialLadybugPage) {
                case 1:
                    BitmapFont.drawText("Eat the ladybugs", 50, 160, 1, 0);
                    BitmapFont.drawText("before they leave!", 50, 175, 1, 0);
                    break;
            }
        }
        // Ladybug time bonus
        else if (tutorialBonusPage > 0) {
            switch (tutorialBonusPage) {
                case 1:
                    BitmapFont.drawText("Eat every ladybug", 50, 160, 1, 0);
                    BitmapFont.drawText("to get time bonus!", 50, 175, 1, 0);
                    break;
            }
        }
        // Houseflies
        else if (tutorialHouseflyPage > 0) {
            switch (tutorialHouseflyPage) {
                case 1:
                    BitmapFont.drawText("Houseflies are", 50, 160, 1, 0);
                    BitmapFont.drawText("the main food!", 50, 175, 1, 0);
                    break;
                case 2:
                    BitmapFont.drawText("Continue eating", 50, 153, 1, 0);
                    BitmapFont.drawText("them and get", 50, 166, 1, 0);
                    BitmapFont.drawText("more points.", 50, 179, 1, 0);
                    break;
                case 3:
                    BitmapFont.drawText("Just avoid", 50, 153, 1, 0);
                    BitmapFont.drawText("pigflies and bees", 50, 166, 1, 0);
                    BitmapFont.drawText("for more bonus.", 50, 179, 1, 0);
                    break;
            }
        }
        // Insect sequence
        else if (tutorialSequencePage > 0) {
            switch (tutorialSequencePage) {
                case 1:
                    BitmapFont.drawText("Eat the insects in", 50, 160, 1, 0);
                    BitmapFont.drawText("the shown sequence.", 50, 175, 1, 0);
                    break;
                case 2:
                    BitmapFont.drawText("Complete the", 50, 153, 1, 0);
                    BitmapFont.drawText("sequence for extra", 50, 166, 1, 0);
                    BitmapFont.drawText("time and points", 50, 179, 1, 0);
                    break;
                case 3:
                    BitmapFont.drawText("and an extra", 50, 160, 1, 0);
                    BitmapFont.drawText("butterfly to eat.", 50, 175, 1, 0);
                    break;
            }
        }
        // Crickets
        else if (tutorialCricketPage > 0) {
            switch (tutorialCricketPage) {
                case 1:
                    BitmapFont.drawText("Eat the cricket", 50, 160, 1, 0);
                    BitmapFont.drawText("for 300 points.", 50, 175, 1, 0);
                    break;
                case 2:
                    BitmapFont.drawText("Ignore this one", 50, 153, 1, 0);
                    BitmapFont.drawText("and the next one", 50, 166, 1, 0);
                    BitmapFont.drawText("will never appear.", 50, 179, 1, 0);
                    break;
            }
        }

        // Clear the repaint request unless busy
        if (!busy) {
            repaintNeeded = false;
        }
    }

    /**
     * Draws the objective box across the middle of the screen: a yellow band from y 34 to 174 with
     * a blue inset from 39 to 169.
     */
    private void drawObjective() {
        // Outer border (yellow)
        graphics.setColor(245, 227, 71);
        graphics.fillRect(0, 34, 176, 140);
        // Inner background (blue)
        graphics.setColor(104, 121, 191);
        graphics.fillRect(0, 39, 176, 130);

        if (!hardMode) {
            // Show objective progress
            BitmapFont.drawText("OBJECTIVE", 88, 50, 2, 1);

            // Objective description
            switch (objectiveType) {
                // Objective types other than 0, 1 and 2 show only the heading.
                case 0: // Fly eating objective
                    BitmapFont.drawText("Houseflies: ", 88, 80, 2, 1);
                    // Only the last three digits of the target are shown, so a target of 1025
                    // reads as 25. eatCounts entries 4, 5 and 6 are added together as the housefly
                    // count.
                    BitmapFont.drawText(
                            "" + (eatCounts[4] + eatCounts[5] + eatCounts[6]) + "/" + objectiveTargets[0] % 1000, 88,
                            93, 3, 1);
                    break;
                case 1: // Combo objective
                    BitmapFont.drawText("Combos: ", 88, 80, 2, 1);
                    BitmapFont.drawText(comboCount + "/" + objectiveTargets[1], 88, 93, 3, 1);
                    break;
                case 2: // Points objective
                    BitmapFont.drawText("Points: ", 88, 80, 2, 1);
                    BitmapFont.drawText(score + "/" + objectiveTargets[2], 88, 93, 3, 1);
                    break;
            }
        } else {
            // Show the objective's text lines
            BitmapFont.drawText("OBJECTIVE", 88, 45, 2, 1);

            // In hard mode lines must not be null. Lines are spaced 16 pixels apart from y 65, so
            // three lines sit at 65, 81 and 97, above the chain heading at 120.
            for (int i = 0; i < lines.length; i++) {
                BitmapFont.drawText(lines[i], 88, 65 + (i * 16), 1, 1);
            }
        }

        // Show the next insect of the chain
        if (!(!chainMode || chainSequence[chainIndex] == -1)) {
            BitmapFont.drawText("Next in chain:", 88, 120, 2, 1);
            Graphics g = graphics;
            // Each value range maps to one sprite. Only the first third of the sheet's width is
            // clipped in, so the first frame shows. Values below -1 or above 65 draw the heading
            // with no sprite.
            if (chainSequence[chainIndex] >= 0 && chainSequence[chainIndex] <= 10) {
                g.setClip(74, 136, Fly.sprites[4].getWidth() / 3, Fly.sprites[4].getHeight());
                g.drawImage(Fly.sprites[4], 74, 136, 20);
            } else if (chainSequence[chainIndex] >= 11 && chainSequence[chainIndex] <= 20) {
                g.setClip(74, 136, Fly.sprites[8].getWidth() / 3, Fly.sprites[8].getHeight());
                g.drawImage(Fly.sprites[8], 74, 136, 20);
            } else if (chainSequence[chainIndex] >= 21 && chainSequence[chainIndex] <= 29) {
                g.setClip(74, 136, Fly.sprites[5].getWidth() / 3, Fly.sprites[5].getHeight());
                g.drawImage(Fly.sprites[5], 74, 136, 20);
            } else if (chainSequence[chainIndex] >= 30 && chainSequence[chainIndex] <= 37) {
                g.setClip(74, 136, Fly.sprites[9].getWidth() / 3, Fly.sprites[9].getHeight());
                g.drawImage(Fly.sprites[9], 74, 136, 20);
            } else if (chainSequence[chainIndex] >= 38 && chainSequence[chainIndex] <= 44) {
                g.setClip(74, 136, Fly.sprites[6].getWidth() / 3, Fly.sprites[6].getHeight());
                g.drawImage(Fly.sprites[6], 74, 136, 20);
            } else if (chainSequence[chainIndex] >= 45 && chainSequence[chainIndex] <= 50) {
                g.setClip(74, 136, Fly.sprites[10].getWidth() / 3, Fly.sprites[10].getHeight());
                g.drawImage(Fly.sprites[10], 74, 136, 20);
            } else if (chainSequence[chainIndex] >= 51 && chainSequence[chainIndex] <= 55) {
                g.setClip(74, 136, Fly.sprites[0].getWidth() / 3, Fly.sprites[0].getHeight());
                g.drawImage(Fly.sprites[0], 74, 136, 20);
            } else if (chainSequence[chainIndex] >= 56 && chainSequence[chainIndex] <= 59) {
                g.setClip(74, 136, Fly.sprites[4].getWidth() / 3, Fly.sprites[4].getHeight());
                g.drawImage(Fly.sprites[4], 74, 136, 20);
            } else if (chainSequence[chainIndex] >= 60 && chainSequence[chainIndex] <= 62) {
                // Values 60 to 62 use sprite 5 only in normal mode below level 2. Otherwise they
                // use sprite 2, drawn 3 pixels higher.
                if (!hardMode && level < 2) {
                    g.setClip(74, 136, Fly.sprites[5].getWidth() / 3, Fly.sprites[5].getHeight());
                    g.drawImage(Fly.sprites[5], 74, 136, 20);
                } else {
                    g.setClip(74, 133, Fly.sprites[2].getWidth() / 3, Fly.sprites[2].getHeight());
                    g.drawImage(Fly.sprites[2], 74, 133, 20);
                }
            } else if (chainSequence[chainIndex] >= 63 && chainSequence[chainIndex] <= 64) {
                g.setClip(74, 136, Fly.sprites[6].getWidth() / 3, Fly.sprites[6].getHeight());
                g.drawImage(Fly.sprites[6], 74, 136, 20);
            } else if (chainSequence[chainIndex] == 65) {
                // Value 65 uses sprite 3 in hard mode or from level 4 on, and sprite 6 otherwise.
                if (hardMode || level >= 4) {
                    g.setClip(74, 136, Fly.sprites[3].getWidth() / 3, Fly.sprites[3].getHeight());
                    g.drawImage(Fly.sprites[3], 74, 136, 20);
                } else {
                    g.setClip(74, 136, Fly.sprites[6].getWidth() / 3, Fly.sprites[6].getHeight());
                    g.drawImage(Fly.sprites[6], 74, 136, 20);
                }
            }
        }

        // Press 5 hint
        if (!hudHidden && gemCount < 5) {
            BitmapFont.drawText("Press 5 to continue", 88, 154, 1, 1);
        }

        // Clear the repaint request unless busy
        if (!busy) {
            repaintNeeded = false;
        }
    }
}
