import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Full-screen Nokia canvas whose drawing code assumes a 176x208 screen, with 88 as the horizontal
 * centre. Nearly all state is static and shared between the screens that screenId selects.
 */
public final class GameCanvas extends FullCanvas {
    public MainMidlet midlet;
    public GameData menu;
    public static Rect gameState1;
    public static Rect gameState2;
    public static boolean[] buttonStates = new boolean[9];
    public static byte[] cellStates = {0, 0, 0, 0, 0, 0, 0, 0, 0};
    public static byte[] buffer = new byte[4];
    public byte menuCursor;
    public byte selectedItem;
    public byte linkIndex;
    public byte direction;
    public static byte flagByteF;
    public static byte level;
    public static byte bonusStage;
    public static byte busy2;
    public static byte hintStep;
    public static byte levelIndex;
    public static byte animFrame;
    public static byte cellRowA;
    public static byte cellRowB;
    public static byte cellRowC;
    public static byte cellRowD;
    public static byte cellRowE;
    public static byte cellRowF;
    public static byte cellRowG;
    public static byte cellRowH;
    public static byte cellRowI;
    public static int frameCounter;
    /**
     * The options menu keeps this between 0 and 4 as a sound level; 0 stops sounds and disables
     * gameState1 and gameState2.
     */
    public static int lifeCount = 1;
    public static int scrollOffset2;
    public static Graphics graphics;
    public static DirectGraphics directGraphics;
    public static Image arrowImage;
    public static Image footerImage;
    public static Image buttonImage;
    public static Image bigPadImage;
    public static Image pipeImage;
    public static boolean hardMode;
    public static boolean helpPending;
    public static boolean alternateHeld = false;
    public static boolean frozen;
    public static boolean exitRequested;
    public static boolean animating = true;
    public static boolean animating2 = false;
    public static boolean musicOn = false;
    public static boolean pickConfirmed = false;
    public static boolean movedUp = false;
    public static boolean movedDown = true;
    public static boolean scrolled = false;
    public static boolean blinkEnabled;
    public static boolean busy;
    public static boolean canInput = true;
    public static boolean confirmPending;
    public static boolean needsRedraw;
    public int screenId;
    public String[] strings;
    public String[][] levelTable;
    public String[] lines;
    public String[] menuItems;
    public String insectName = "";
    public String insectEffect = "";
    public static int offsetX = 0;
    public static int offsetY = 0;
    public static int helpPage = 0;

    // Draws one page of the insect help; levelIndex selects the page.
    private void drawBugsHelp() {
        graphics.setColor(38, 174, 208);
        graphics.fillRect(0, 0, 176, 208);
        drawBubble(graphics, "THE BUGS", 20);

        // Pages run from 0 to 14. Pages 0 to 11 index Fly.sprites, page 12 uses pipeImage, and
        // pages 13 and 14 are text only.
        if (levelIndex == 14) {
            BitmapFont.drawText("Complete either one of", 88, 80, 1, 1);
            BitmapFont.drawText("the objectives to go", 88, 100, 1, 1);
            BitmapFont.drawText("to the next level.", 88, 120, 1, 1);
        } else if (levelIndex == 13) {
            BitmapFont.drawText("The bar at your left", 88, 70, 1, 1);
            BitmapFont.drawText("shows you how much", 88, 90, 1, 1);
            BitmapFont.drawText("time you have left.", 88, 110, 1, 1);
            BitmapFont.drawText("Once the little frog", 88, 130, 1, 1);
            BitmapFont.drawText("reaches the bottom of", 88, 150, 1, 1);
            BitmapFont.drawText("the bar, the game ends.", 88, 170, 1, 1);
        } else if (levelIndex == 12) {
            // pipeImage holds two frames side by side, so x centres one half-width frame on 88.
            // The clip shows only that frame.
            int x = 88 - (pipeImage.getWidth() / 4);
            graphics.setClip(x, 50, pipeImage.getWidth() / 2, pipeImage.getHeight());
            // Shifting the strip left by a frame width shows the second frame. The first frame
            // shows for 2 of every 6 frameCounter values.
            graphics.drawImage(pipeImage, x - (frameCounter % 6 < 2 ? 0 : pipeImage.getWidth() / 2), 50, 20);

            BitmapFont.drawText("Spiders", 88, 100, 2, 1);
            BitmapFont.drawText("Try not to touch them", 88, 120, 1, 1);
            BitmapFont.drawText("Poisonous spiders", 88, 140, 1, 1);
            BitmapFont.drawText("Minus 6 time units", 88, 153, 1, 1);
            BitmapFont.drawText("Electrical spiders", 88, 170, 1, 1);
            BitmapFont.drawText("Minus 100 points", 88, 183, 1, 1);
        } else if (levelIndex == 11) {
            // This sprite holds four frames, so a frame is width/4 and centring subtracts width/8.
            int x = 88 - (Fly.sprites[levelIndex].getWidth() / 8);
            graphics.setClip(x, 50, Fly.sprites[levelIndex].getWidth() / 4, Fly.sprites[levelIndex].getHeight());
            // The clip shows one frame, and shifting the strip left by animFrame frame widths
            // selects it. animFrame must be 0 to 3 here, or the clip shows empty space.
            graphics.drawImage(Fly.sprites[levelIndex], x - (animFrame * Fly.sprites[levelIndex].getWidth() / 4), 50, 20);

            BitmapFont.drawText("Crickets", 88, 100, 2, 1);
            BitmapFont.drawText("Eat them when they", 88, 120, 1, 1);
            BitmapFont.drawText("jump out for 300 points.", 88, 133, 1, 1);
            BitmapFont.drawText("Ignore them, and the", 88, 146, 1, 1);
            BitmapFont.drawText("next cricket will never", 88, 159, 1, 1);
            BitmapFont.drawText("appear", 88, 172, 1, 1);
        } else {
            // The remaining sprites hold three frames, so a frame is width/3 and centring
            // subtracts width/6. With a 90 pixel strip, x = 73 and each frame is 30 wide.
            int x = 88 - (Fly.sprites[levelIndex].getWidth() / 6);
            // Cleared on every draw so a page never shows text left over from the last page drawn.
            insectName = "";
            insectEffect = "";

            graphics.setClip(x, 50, Fly.sprites[levelIndex].getWidth() / 3, Fly.sprites[levelIndex].getHeight());
            graphics.drawImage(Fly.sprites[levelIndex], x - (animFrame * Fly.sprites[levelIndex].getWidth() / 3), 50, 20);

            switch (levelIndex) {
                case 0:
                    insectName = "Bee";
                    insectEffect = "minus 3 time units";
                    break;
                case 1:
                    insectName = "Butterfly";
                    insectEffect = "adds 100 points";
                    break;
                case 2:
                    insectName = "Dragonfly";
                    insectEffect = "shields from spiders";
                    break;
                case 3:
                    insectName = "Goldenfly";
                    insectEffect = "insects stop longer";
                    break;
                case 4:
                    insectName = "Housefly 1";
                    insectEffect = "adds 3 points";
                    break;
                case 5:
                    insectName = "Housefly 2";
                    insectEffect = "adds 10 points";
                    break;
                case 6:
                    insectName = "Housefly 3";
                    insectEffect = "adds 19 points";
                    break;
                case 7:
                    insectName = "Ladybug";
                    insectEffect = "adds 1 time unit";
                    break;
                case 8:
                    insectName = "Pigfly 1";
                    insectEffect = "minus 2 points";
                    break;
                case 9:
                    insectName = "Pigfly 2";
                    insectEffect = "minus 7 points";
                    break;
                case 10:
                    insectName = "Pigfly 3";
                    insectEffect = "minus 15 points";
                    break;
            }

            BitmapFont.drawText(insectName, 88, 100, 2, 1);
            BitmapFont.drawText(insectEffect, 88, 120, 1, 1);

            if (levelIndex == 7) {
                BitmapFont.drawText("Do not miss any", 88, 140, 1, 1);
                BitmapFont.drawText("for more bonus", 88, 153, 1, 1);
                BitmapFont.drawText("time. Miss one and", 88, 166, 1, 1);
                BitmapFont.drawText("the bonus resets.", 88, 179, 1, 1);
            }
        }

        // The clip must be reset to the full screen here. Otherwise the arrows and footer below
        // would be cut to the sprite frame.
        graphics.setClip(0, 0, 176, 208);

        // Page arrows: left one only after the first page, right one only before the last
        if (levelIndex > 0) {
            // Anchor 24 is TOP|RIGHT. The arrow is rotated 90 degrees here and 270 degrees for the
            // right arrow.
            directGraphics.drawImage(arrowImage, 18, 103, 24, 90);
        }

        if (levelIndex < 14) {
            directGraphics.drawImage(arrowImage, 158, 103, 20, 270);
        }

        // 8192 is DirectGraphics.FLIP_HORIZONTAL. The footer is anchored at the bottom-right
        // corner through its own size.
        directGraphics.drawImage(footerImage, 176 - footerImage.getWidth(), 208 - footerImage.getHeight(), 20, 8192);
        // The y value centres the button in the footer height. With a 30 pixel footer and a 20
        // pixel button, y = 208 - 5 - 20 = 183.
        drawIcon(graphics, (byte) 2, 176 - (buttonImage.getWidth() / 7), 208 - ((footerImage.getHeight() - buttonImage.getHeight()) / 2) - buttonImage.getHeight());

        // While alternateHeld is set, needsRedraw stays true, so the page keeps being redrawn.
        if (!alternateHeld) {
            needsRedraw = false;
        }
    }

    private void drawTitleScreen() {
        graphics.setColor(38, 174, 208);
        graphics.fillRect(0, 0, 176, 208);
        // The pad is bottom-aligned one pixel above the screen edge and moved by offsetX and
        // offsetY. drawAnimation gets the same origin so its frames line up with the pad.
        graphics.drawImage(bigPadImage, 88 - (bigPadImage.getWidth() / 2) + offsetX, 208 - bigPadImage.getHeight() + offsetY - 1, 20);
        drawAnimation(88 - (bigPadImage.getWidth() / 2) + offsetX, 208 - bigPadImage.getHeight() + offsetY - 1, (byte) 0);
        BitmapFont.drawText(strings[30], 88, 84, 2, 1);
        BitmapFont.drawText(strings[41], 88, 99, 1, 1);
        BitmapFont.drawText(strings[42], 88, 109, 1, 1);
    }

    // Key handling for the sound prompt, the splash and the main menu.
    private void handleMainKey(int keyCode, int gameAction) {
        // Screen 10 takes only the two soft keys; other keys fall through and do nothing.
        if (screenId == 10) {
            if (isRightSoftKey(keyCode)) {
                musicOn = true;
                pickConfirmed = false;
                animating2 = true;
                animating = false;
                return;
            } else if (isLeftSoftKey(keyCode)) {
                toggleSound();
                // This sound level of 0 is the value the options menu treats as sounds stopped.
                lifeCount = 0;
                pickConfirmed = true;
                musicOn = false;
                animating2 = true;
                animating = false;
                return;
            }
        } else if (screenId == 11) {
            setPendingScreen(12);
            animating2 = true;
            needsRedraw = true;
            return;
        } else if (exitRequested) {
            if (isRightSoftKey(keyCode)) {
                setPendingScreen(20);
                return;
            } else if (isLeftSoftKey(keyCode)) {
                exitRequested = false;
                return;
            }
        } else if (gameAction == FIRE || keyCode == KEY_NUM5 || isRightSoftKey(keyCode)) {
            // A selection is acted on only when musicOn is set. Otherwise FIRE restarts the
            // animation with flagByteF set to 1.
            if (musicOn) {
                if (selectedItem == 0) {
                    hardMode = false;
                    setPendingScreen(60);
                } else if (selectedItem == 1) {
                    // The mode picked with item 1 starts with all nine cell rows at 2.
                    cellRowA = 2;
                    cellRowB = cellRowC = cellRowD = cellRowE = cellRowF = cellRowG = cellRowH = cellRowI = 2;
                    hardMode = true;
                    setPendingScreen(15);
                } else if (selectedItem == 2) {
                    setPendingScreen(25);
                } else if (selectedItem == 3) {
                    setPendingScreen(50);
                } else if (selectedItem == 4) {
                    setPendingScreen(41);
                } else if (selectedItem == 5) {
                    setPendingScreen(70);
                } else if (selectedItem == 6) {
                    setPendingScreen(42);
                } else {
                    exitRequested = true;
                }

                musicOn = false;
                pickConfirmed = false;
            } else {
                animating2 = true;
                animating = true;
                flagByteF = 1;
            }
        } else if (gameAction != RIGHT && keyCode != KEY_NUM6 && gameAction != UP && keyCode != KEY_NUM2) {
            if (gameAction == LEFT || keyCode == KEY_NUM4 || gameAction == DOWN || keyCode == KEY_NUM8) {
                --selectedItem;
                movedUp = true;
                movedDown = false;
                scrolled = true;
                animating2 = true;
                if (selectedItem < 0) {
                    // Wraps to the last item, so the selection always stays within menuItems.
                    selectedItem = (byte) (menuItems.length - 1);
                }

                repaint();
            }
        } else {
            ++selectedItem;
            movedDown = true;
            movedUp = false;
            scrolled = true;
            animating2 = true;
            if (selectedItem > menuItems.length - 1) {
                selectedItem = 0;
            }

            repaint();
        }

    }

    // Key handling for the screen of links to other games.
    private void handleLinkKey(int keyCode, int gameAction) {
        if (isLeftSoftKey(keyCode)) {
            setPendingScreen(12);
        } else if (gameAction == LEFT || keyCode == KEY_NUM4) {
            // The link index is clamped to 0..3 with no wrap-around.
            if (linkIndex > 0) {
                --linkIndex;
            }
        } else if (gameAction == RIGHT || keyCode == KEY_NUM6) {
            if (linkIndex < 3) {
                ++linkIndex;
            }
        } else if ((gameAction == FIRE || keyCode == KEY_NUM5) && blinkEnabled) {
            try {
                if (linkIndex == 0) {
                    midlet.platformRequest("http://www.portal.example/index-wap.php?m=game&c=shw_gamedetail&gameId=10546");
                } else if (linkIndex == 1) {
                    midlet.platformRequest("http://www.portal.example/index-wap.php?m=game&c=shw_gamedetail&gameId=10641");
                } else if (linkIndex == 2) {
                    midlet.platformRequest("http://www.portal.example/index-wap.php?m=game&c=shw_gamedetail&gameId=10543");
                } else {
                    midlet.platformRequest("http://www.studio.example");
                }

                return;
            } catch (Exception e) {
                return;
            }
        }

    }

    // Key handling for the options menu: volume, vibration, toggle and data reset.
    private void handleMenuKey(int keyCode, int gameAction) {
        // The reset prompt comes before every other key. A right soft key saves zeroed data, then
        // busy shows a notice that only 5 or FIRE dismisses.
        if (exitRequested) {
            if (isRightSoftKey(keyCode)) {
                menu.lastScore = 0;
                menu.saveState(0, levelTable, (byte) 1, false, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
                exitRequested = false;
                busy = true;
            } else if (isLeftSoftKey(keyCode)) {
                exitRequested = false;
            }
        } else if (busy) {
            if (keyCode == KEY_NUM5 || gameAction == FIRE) {
                busy = false;
            }
        } else if (isLeftSoftKey(keyCode)) {
            // A left soft key first cancels a pending confirmation and puts the cursor back on row
            // 2. It leaves the screen only when nothing is pending.
            if (confirmPending) {
                confirmPending = false;
                menuCursor = 2;
                frozen = true;
            } else {
                setPendingScreen(12);
            }
        } else if (gameAction == UP || keyCode == KEY_NUM2) {
            // Screen 90 has two rows (0..1) and the other option screens four (0..3), both
            // wrapping.
            if (screenId == 90) {
                --menuCursor;
                if (menuCursor < 0) {
                    menuCursor = 1;
                }
            } else {
                --menuCursor;
                if (menuCursor < 0) {
                    menuCursor = 3;
                }
            }
        } else if (gameAction == DOWN || keyCode == KEY_NUM8) {
            if (screenId == 90) {
                ++menuCursor;
                if (menuCursor > 1) {
                    menuCursor = 0;
                }
            } else {
                ++menuCursor;
                if (menuCursor > 3) {
                    menuCursor = 0;
                }
            }
        } else if (menuCursor == 0) {
            if (isRightSoftKey(keyCode) || gameAction == FIRE || keyCode == KEY_NUM5) {
                toggleSound();
                // After toggling, a sound level of 0 is raised to 1.
                if (lifeCount <= 0) {
                    lifeCount = 1;
                }
            }

            if (keyCode == KEY_NUM4 || gameAction == LEFT) {
                --lifeCount;
                // Reaching 0 stops sounds and disables both gameState rects. Going back to 1
                // re-enables them.
                if (lifeCount == 0) {
                    stopSounds();
                    gameState1.enabled = false;
                    gameState2.enabled = false;
                } else {
                    // Screen 90 plays sound 1 as the level preview, and other screens play sound
                    // 0.
                    playSound(screenId == 90 ? 1 : 0);
                }

                if (lifeCount < 0) {
                    lifeCount = 0;
                }
            } else if (keyCode == KEY_NUM6 || gameAction == RIGHT) {
                ++lifeCount;
                if (lifeCount == 1) {
                    gameState1.enabled = true;
                    gameState2.enabled = true;
                }

                playSound(screenId == 90 ? 1 : 0);
                if (lifeCount > 4) {
                    lifeCount = 4;
                }
            }
        } else if (menuCursor == 1) {
            if (isRightSoftKey(keyCode) || gameAction == FIRE || keyCode == KEY_NUM5) {
                toggleVibrate();
            }
        } else if (menuCursor == 2) {
            if (isRightSoftKey(keyCode) || gameAction == FIRE || keyCode == KEY_NUM5) {
                canInput = !canInput;
                helpPending = false;
            }
        } else if (menuCursor == 3 && (isRightSoftKey(keyCode) || gameAction == FIRE || keyCode == KEY_NUM5)) {
            exitRequested = true;
        }

        // Every key repaints, including keys that changed nothing.
        repaint();
    }

    // Key handling for the level selection screen.
    private void handleSettingsKey(int keyCode, int gameAction) {
        // While busy, only the soft keys act: right leaves to screen 12, left cancels.
        if (busy) {
            needsRedraw = true;
            if (isRightSoftKey(keyCode)) {
                setPendingScreen(12);
            } else if (isLeftSoftKey(keyCode)) {
                busy = false;
            }
        } else if (isLeftSoftKey(keyCode)) {
            busy = true;
        } else if (!isRightSoftKey(keyCode) && keyCode != KEY_NUM5 && gameAction != FIRE) {
            if (gameAction != DOWN && keyCode != KEY_NUM8) {
                if (gameAction != UP && keyCode != KEY_NUM2) {
                    // Keys other than up and down return here without reloading the page.
                    return;
                }
                // Up raises the level to at most bonusStage - 1 and never past 5. With bonusStage
                // 3 the highest level is 2.
                if (level < bonusStage - 1 && level < 5) {
                    ++level;
                }
            } else if (level > 0) {
                --level;
            }

            // The text page is reloaded only after up or down, so it matches the new level.
            loadTextPage(35);
            needsRedraw = true;
        } else {
            setPendingScreen(55);
        }

    }

    // Key handling for the scrolling text screens; on screen 60 left/right also turn the help page.
    private void handleOptionKey(int keyCode, int gameAction) {
        if (isLeftSoftKey(keyCode)) {
            setPendingScreen(12);
        } else if (isRightSoftKey(keyCode)) {
            // Only screens 60 and 41 have a right soft key target. On other screens the key does
            // nothing.
            if (screenId == 60) {
                setPendingScreen(15);
            } else if (screenId == 41) {
                setPendingScreen(45);
            }
        } else {
            if (gameAction == DOWN || keyCode == KEY_NUM8) {
                if (6 - scrollOffset2 / 16 < lines.length) {
                    needsRedraw = true;
                    scrollOffset2 -= 96;
                }
            } else if (gameAction == UP || keyCode == KEY_NUM2) {
                // Scrolling up stops at 0, the top of the text.
                if (scrollOffset2 < 0) {
                    needsRedraw = true;
                    scrollOffset2 += 96;
                }
            } else if (gameAction == LEFT || keyCode == KEY_NUM4) {
                // Only screen 60 turns pages, between 0 and 3. A new page resets scroll, cursor,
                // pending confirmation and frameCounter, so it starts at its top.
                if (screenId == 60 && helpPage > 0) {
                    needsRedraw = true;
                    --helpPage;
                    loadTextPage(60);
                    confirmPending = false;
                    menuCursor = 0;
                    scrollOffset2 = 0;
                    frameCounter = 0;
                }
            } else if ((gameAction == RIGHT || keyCode == KEY_NUM6) && screenId == 60 && helpPage < 3) {
                needsRedraw = true;
                ++helpPage;
                loadTextPage(60);
                confirmPending = false;
                menuCursor = 0;
                scrollOffset2 = 0;
                frameCounter = 0;
            }

            repaint();
        }

    }

}
