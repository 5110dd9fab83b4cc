import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Full-screen canvas that paints every screen into the offscreen bufferImage through the static
 * graphics and then copies that image to the display. Nearly all game state is static, so it
 * outlives this instance and each new game has to reset it in startGame.
 */
public final class GameCanvas extends FullCanvas {
    public static DirectGraphics directGraphics;
    public ScoreClient menu;
    public static GameState settings;
    public static final String[] objectiveNames = new String[]{
            "Complete all objectives",
            "", "Eat 5,000 pigflies",
            "", "Eat 10,000 flies",
            "", "Eat 1,000 butterflies",
            "", "Get 8,000 points", "",
            "Get 250 Combos", "",
            "Eat 100,000 Insects", "",
            "Eat 3,000 Dragonflies", "",
            "Eat 500 crickets", ""};
    /**
     * One entry per cell of the 3x3 grid that screen 25's cursorIndex walks.
     */
    public static byte[] cellStates = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * startGame resets every slot to -1.
     */
    public static byte[] chainSlots = new byte[]{-1, -1, -1, -1, -1};
    public static byte[] buffer = new byte[4];
    /**
     * Indexed by optionIndex, and only entries 0..2 are checked. Entry 0 is read modulo 1000.
     */
    public static int[] objectiveTargets = new int[4];
    public static int[] eatCounts = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    public byte menuCursor;
    public byte gameState3;
    public byte direction;
    public static byte phase;
    public static byte blinkTimer;
    public static byte animState;
    public static byte delayTimer;
    public static byte chainIndexA;
    public static byte level;
    public static byte chainIndexB;
    public static byte offsetX3;
    public static byte frameCounter2;
    public static byte cursorIndex;
    public static byte lastKey;
    public static byte slot1Fill;
    public static byte gemCount2;
    public static byte chainPos;
    public static byte shieldTimer;
    public static byte dropCounter;
    public static byte gridSize;
    public static byte bounceOffset2;
    public static byte busy2;
    public static byte chainIndexB2;
    public static byte bugCount;
    public static byte levelIndex;
    public static byte eatBonus;
    public static byte gemCount;
    public static byte rowIndex;
    public static byte optionIndex;
    public static byte bonusTimer;
    public static byte dashTimer;
    public static byte hitTimer;
    public static byte jumpTimer;
    public static byte slideTimer;
    public static byte slotFState;
    public static byte bossSpawned;
    public static byte reloadTimer;
    public static int frameCounter;
    public static int animTick;
    public static int scrollOffset2;
    public static int health;
    public static int comboCount;
    public static int totalScore;
    public static int maxHealth;
    public static int pigflyCounter;
    public static int animationFrame;
    public static Graphics graphics;
    public static Image bufferImage;
    public static SpriteList gameState;
    public String[] menuItems;
    public String[] menuItems2;
    public static boolean confirmPending;
    public static boolean gameEnded;
    public static boolean needsRedraw;
    public static boolean finished;
    public static boolean drawing;
    public static boolean hasShield;
    public static boolean doubleScore;
    public static boolean chargeHeld;
    public static boolean allAchieved;
    public static boolean firstRun;
    public static boolean hardMode;
    public static boolean hasBossFight;
    public static boolean bossRequested;
    public static boolean helpPending;
    public static boolean hostileMode;
    public static boolean isFrozen;
    public static boolean alternateHeld;
    public static boolean lowEnergy = false;
    public static boolean confirmExit = false;
    public static boolean slot1Filled = false;
    public static boolean animating3 = false;
    public static boolean animatingBack = false;
    public static boolean animationDone;
    public static boolean isNight;
    public static boolean isPlayerDead;
    public static boolean bossActive;
    public static boolean frozen;
    public static boolean chargeActive;
    public static boolean exitRequested;
    public static boolean animating2 = false;
    public static boolean hudHidden = true;
    public static boolean buttonVisible = false;
    public static boolean busy = false;
    public static boolean canInput = true;
    public static boolean gameOver;
    public static boolean isMuted;
    public static short goldCount;
    public static short silverCount;
    public static short redCount;
    public static short blueCount;
    public static short greenCount;
    public static short damageRate;
    public int screenId;
    public String[][] levelTable;
    public boolean awaitingDismiss = false;
    public String[] strings;
    public byte[] randomRolls = new byte[20];
    public static int columnCount = 0;
    public static int helpPage = 0;
    public static int hitStreak = 0;
    public static int cricketCount;
    public static int bonusDelta;
    public static int deltaKills;
    public static int deltaHits;
    public static int comboCounter;
    public static Random random = new Random(System.currentTimeMillis());

    public final void paint(Graphics graphics2) {
        // Drawing goes to the buffer's Graphics, not to graphics2. The clip is set to the whole
        // 176x208 buffer before any screen painter runs.
        graphics.setClip(0, 0, 176, 208);
        directGraphics = null;
        directGraphics = DirectUtils.getDirectGraphics(graphics);
        // The menu on screen 70, or a pending confirmation, takes priority over every other
        // screen. Screen 45, or hostileMode, comes next.
        if (this.screenId != 70 && !GameCanvas.confirmPending) {
            if (this.screenId != 45 && !GameCanvas.hostileMode) {
                if (this.screenId == 90) {
                    // Screens 90, 60, 50, 55 and 45 repaint only when needsRedraw is set. The
                    // others repaint on every call.
                    if (GameCanvas.needsRedraw) {
                        drawFrame();
                    }
                } else if (this.screenId == 10 || this.screenId == 11 || this.screenId == 12) {
                    paintScene();
                } else if (this.screenId == 82) {
                    drawTitle();
                } else if (this.screenId == 31 || this.screenId == 32) {
                    drawLevelScreen();
                } else if (this.screenId == 81) {
                    paintTitle();
                } else if (this.screenId == 42 || this.screenId == 41) {
                    paintOptions();
                } else if (this.screenId == 60) {
                    if (GameCanvas.needsRedraw) {
                        drawHelpPages();
                    }
                } else if (this.screenId == 50) {
                    if (GameCanvas.needsRedraw) {
                        paintStats();
                    }
                } else if (this.screenId == 55) {
                    if (GameCanvas.needsRedraw) {
                        paintLevelSelect();
                    }
                } else if (this.screenId == 25) {
                    paintGrid();
                } else if (this.screenId == 35) {
                    paintGameScreen();
                } else if (this.screenId == 15) {
                    paintFrogInfo();
                } else if (this.screenId == 20) {
                    drawTitleScreen();
                }
            } else if (GameCanvas.needsRedraw) {
                drawLevelHelp();
            }
        } else {
            paintMenu();
        }
        // The clip is reset because the screen painters may have narrowed it before the border and
        // overlay are drawn.
        graphics.setClip(0, 0, 176, 208);
        graphics.setColor(0, 0, 0);
        // drawRect covers width + 1 pixels, so 175x207 puts the border on the outermost pixels of
        // the 176x208 buffer.
        graphics.drawRect(0, 0, 175, 207);
        if (GameCanvas.busy) {
            // Transition overlay closing in from all four edges
            graphics.setColor(38, 141, 164);
            // The four strips grow with direction. At 7 each side strip is 88 px wide and each top
            // or bottom strip is 104 px tall, so the 176x208 screen is fully covered. At 3 the
            // side strips are 264 / 7 = 37 px after integer division.
            graphics.fillRect(0, 0, (88 * this.direction) / 7, 208);
            graphics.fillRect(176 - ((88 * this.direction) / 7), 0, (88 * this.direction) / 7, 208);
            graphics.fillRect(0, 0, 176, (104 * this.direction) / 7);
            graphics.fillRect(0, 208 - ((104 * this.direction) / 7), 176, (104 * this.direction) / 7);
        }
        graphics2.drawImage(bufferImage, 0, 0, 0);
    }

    public final void showNotify() {
        if (this.screenId != 90) {
            GameCanvas.frozen = false;
            GameCanvas.animating2 = false;
        } else {
            int sound;
            // Inside this branch screenId is always 90, so the test reduces to buttonVisible &&
            // !gameEnded && shieldTimer <= 0.
            if ((this.screenId != 90 || (GameCanvas.buttonVisible && !GameCanvas.gameEnded && GameCanvas.shieldTimer <= 0))) {
                if ((this.screenId == 90 && GameCanvas.bossActive)) {
                    sound = 1;
                    playSound(sound);
                }
            } else {
                if ((!(GameCanvas.chargeHeld || GameCanvas.buttonVisible || GameCanvas.bossActive || GameCanvas.hostileMode) || GameCanvas.gameEnded)) {
                    GameCanvas.frozen = false;
                }
                this.gameState3 = (byte) 0;
                // While animating2 is true, keyPressed ignores every key.
                GameCanvas.animating2 = (!(GameCanvas.helpPending || GameCanvas.chargeHeld || GameCanvas.hostileMode || GameCanvas.bossActive || GameCanvas.gameEnded));
                GameCanvas.chargeActive = false;
                if (GameCanvas.bossActive || GameCanvas.shieldTimer > 0 || GameCanvas.gameEnded || !GameCanvas.buttonVisible) {
                    sound = 1;
                    playSound(sound);
                }
            }
        }
        repaint();
    }

    public final void hideNotify() {
        // needsRedraw makes the screens that repaint only on demand draw again once the canvas is
        // shown.
        GameCanvas.needsRedraw = true;
        GameCanvas.frozen = true;
        if (!(GameCanvas.chargeHeld || GameCanvas.bossActive)) {
            GameCanvas.chargeActive = true;
        }
        // menuCursor is kept only while the menu on screen 70 is up.
        if (this.screenId != 70) {
            this.menuCursor = (byte) 0;
        }
        if (!(GameCanvas.chargeHeld || GameCanvas.bossActive)) {
            this.gameState3 = 1;
        }
        stopSounds();
        repaint();
    }

    public final void keyPressed(int keyCode) {

        int action = 0;
        // The soft-key codes -6 and -7 are not passed to getGameAction, so for them action stays 0
        // and only the keyCode tests match.
        if (keyCode != -6 && keyCode != -7) {
            action = getGameAction(keyCode);
        }
        if ((!GameCanvas.animating2)) {
            if ((this.screenId == 70 || confirmPending)) {
                handleMenuKey(keyCode, action);
            } else if (!(this.screenId != 45 && !GameCanvas.hostileMode)) {
                if (isLeftSoftKey(keyCode)) {
                    if (GameCanvas.hostileMode) {
                        GameCanvas.hostileMode = false;
                        GameCanvas.needsRedraw = true;
                    } else {
                        setPendingScreen(41);
                    }
                } else if (!(action != 2 && keyCode != 52)) {
                    // levelIndex stays within 0..14.
                    if (GameCanvas.levelIndex > 0) {
                        GameCanvas.levelIndex--;
                        GameCanvas.needsRedraw = true;
                    }
                } else if (!((action != 5 && keyCode != 54) || GameCanvas.levelIndex >= 14)) {
                    GameCanvas.levelIndex++;
                    GameCanvas.needsRedraw = true;
                }
            } else if (this.screenId == 55) {
                if (!GameCanvas.alternateHeld) {
                    if (!(action != 1 && keyCode != 50)) {
                        // optionIndex wraps within 0..2, the range isObjectiveComplete handles.
                        GameCanvas.optionIndex--;
                        if (GameCanvas.optionIndex < 0) {
                            GameCanvas.optionIndex = 2;
                        }
                        GameCanvas.needsRedraw = true;
                    } else if (!(action != 6 && keyCode != 56)) {
                        GameCanvas.optionIndex++;
                        if (GameCanvas.optionIndex > 2) {
                            GameCanvas.optionIndex = 0;
                        }
                        GameCanvas.needsRedraw = true;
                    } else if (!(isRightSoftKey(keyCode) || action == 8 || keyCode == 53)) {
                        if (isLeftSoftKey(keyCode)) {
                            setPendingScreen(35);
                            GameCanvas.needsRedraw = true;
                        }
                    } else {
                        setPendingScreen(90);
                        GameCanvas.confirmExit = false;
                        GameCanvas.needsRedraw = true;
                    }
                } else {
                    if (isRightSoftKey(keyCode)) {
                        setPendingScreen(12);
                    } else if (isLeftSoftKey(keyCode)) {
                        GameCanvas.alternateHeld = false;
                    }
                    GameCanvas.needsRedraw = true;
                }
            } else if (this.screenId == 31) {
                // Screen 31 can be left only when animationFrame is at least 170, lowEnergy is set
                // and fire or 5 is pressed.
                if (!((GameCanvas.animationFrame < 170 || !GameCanvas.lowEnergy) || (action != 8 && keyCode != 53))) {
                    this.screenId = 90;
                    GameCanvas.frameCounter = 0;
                }
            } else if (this.screenId == 90) {
                handleKey(keyCode, action);
            } else if (this.screenId == 82) {
                handleLinkKey(keyCode, action);
            } else if (!(this.screenId != 10 && this.screenId != 11 && this.screenId != 12)) {
                handleMainKey(keyCode, action);
            } else if (this.screenId == 50) {
                // While awaitingDismiss is set, the first key only loads the records table and
                // does not navigate.
                if (this.awaitingDismiss) {
                    this.awaitingDismiss = false;
                    this.levelTable = this.menu.records;
                } else if (isLeftSoftKey(keyCode)) {
                    setPendingScreen(12);
                }
            } else if (this.screenId == 81) {
                this.awaitingDismiss = false;
                GameCanvas.gameOver = false;
                setPendingScreen(12);
            } else if (this.screenId != 60) {
                if (!(this.screenId != 42 && this.screenId != 41)) {
                    handleOptionKey(keyCode, action);
                } else if (this.screenId != 25) {

                    if (this.screenId == 15) {
                        if (isLeftSoftKey(keyCode)) {
                            if (GameCanvas.hardMode) {
                                setPendingScreen(12);
                            } else {
                                setPendingScreen(12);
                            }
                        } else if (!(isRightSoftKey(keyCode) || action == 8 || keyCode == 53)) {

                            // Left or right toggles hudHidden.
                            if (action == 2 || keyCode == 52 || action == 5 || keyCode == 54) {
                                GameCanvas.hudHidden = !GameCanvas.hudHidden;
                            }
                        } else if (!GameCanvas.hudHidden && GameCanvas.allAchieved) {
                            if (GameCanvas.hardMode) {
                                setPendingScreen(90);
                            } else {
                                setPendingScreen(35);
                            }
                        } else if (GameCanvas.hudHidden) {
                            if (GameCanvas.hardMode) {
                                setPendingScreen(90);
                            } else {
                                setPendingScreen(35);
                            }
                        }
                    } else if (this.screenId == 35) {
                        handleSettingsKey(keyCode, action);
                    }

                } else if (isLeftSoftKey(keyCode)) {
                    setPendingScreen(12);
                } else if (!(action != 2 && keyCode != 52)) {
                    if (GameCanvas.cursorIndex % 3 > 0) {
                        GameCanvas.cursorIndex = (byte) (GameCanvas.cursorIndex - 1);
                    }
                    GameCanvas.needsRedraw = true;
                } else if (!(action != 5 && keyCode != 54)) {
                    if (GameCanvas.cursorIndex % 3 < 2) {
                        GameCanvas.cursorIndex = (byte) (GameCanvas.cursorIndex + 1);
                    }
                    GameCanvas.needsRedraw = true;
                } else if (!(action != 1 && keyCode != 50)) {
                    if (GameCanvas.cursorIndex / 3 > 0) {
                        GameCanvas.cursorIndex = (byte) (GameCanvas.cursorIndex - 3);
                    }
                    GameCanvas.needsRedraw = true;
                } else if (!(action != 6 && keyCode != 56)) {
                    if (GameCanvas.cursorIndex / 3 < 2) {
                        GameCanvas.cursorIndex = (byte) (GameCanvas.cursorIndex + 3);
                    }
                    GameCanvas.needsRedraw = true;
                }
            } else {
                if (isRightSoftKey(keyCode) || action == 8 || keyCode == 53) {
                    // Help has pages 0..3. Fire on the last page returns to screen 15 through the
                    // branch below.
                    if (GameCanvas.helpPage < 3) {
                        GameCanvas.needsRedraw = true;
                        GameCanvas.helpPage++;
                        this.loadTextPage(60);
                        confirmPending = false;
                        this.menuCursor = (byte) 0;
                        scrollOffset2 = 0;
                        GameCanvas.frameCounter = 0;
                    }
                } else if (isLeftSoftKey(keyCode) || GameCanvas.helpPage >= 3 && (action == 8 || keyCode == 53)) {
                    GameCanvas.needsRedraw = true;
                    setPendingScreen(15);
                }
                if ((action == 6 || keyCode == 56)) {
                    // Each scroll step is 96 px, six 16 px rows. At offset 0 six rows are in view.
                    // With 10 items one step down gives -96, which means 6 + 6 = 12 rows, and that
                    // is not below 10, so scrolling stops there. Scrolling up stops at 0.
                    if ((6 - (scrollOffset2 / 16)) < this.menuItems.length) {
                        GameCanvas.needsRedraw = true;
                        scrollOffset2 -= 96;
                    }
                } else if ((action == 1 || keyCode == 50)) {
                    if (scrollOffset2 < 0) {
                        GameCanvas.needsRedraw = true;
                        scrollOffset2 += 96;
                    }
                }
            }
        }
        return;
    }


    public final void keyRepeated(int keyCode) {
        getGameAction(keyCode);
    }

    public final void keyReleased(int keyCode) {
        getGameAction(keyCode);
    }


    private void startGame(boolean hardMode) {
        this.gameState3 = (byte) 0;
        try {
            Fly.loadImages();
        } catch (Exception e) {
        }

        this.menuItems2 = new String[]{this.strings[5], this.strings[53], this.strings[16], this.strings[21]};
        GameCanvas.gameState = new SpriteList();
        GameCanvas.hardMode = hardMode;
        stopSounds();
        // Hard mode skips configureLevel, so maxHealth and the objective targets keep their
        // previous values.
        if (!GameCanvas.hardMode) {
            configureLevel();
        }

        if (!allAchieved) {
            hudHidden = true;
        }

        // Levels 0, 2 and 4 in normal mode set their own timers to 0 and the rest to -1. The last
        // branch leaves reloadTimer unchanged.
        if (!GameCanvas.hardMode && canInput && GameCanvas.level == 0) {
            GameCanvas.hitTimer = 0;
            GameCanvas.bonusTimer = 0;
            GameCanvas.dashTimer = 0;
            GameCanvas.slotFState = 0;
            GameCanvas.bossSpawned = 0;
            GameCanvas.jumpTimer = -1;
            GameCanvas.slideTimer = -1;
            GameCanvas.reloadTimer = -1;
        } else if (!GameCanvas.hardMode && canInput && GameCanvas.level == 2) {
            GameCanvas.hitTimer = -1;
            GameCanvas.bonusTimer = -1;
            GameCanvas.dashTimer = -1;
            GameCanvas.slotFState = -1;
            GameCanvas.bossSpawned = -1;
            GameCanvas.jumpTimer = 0;
            GameCanvas.slideTimer = 0;
            GameCanvas.reloadTimer = -1;
        } else if (!GameCanvas.hardMode && canInput && GameCanvas.level == 4) {
            GameCanvas.hitTimer = -1;
            GameCanvas.bonusTimer = -1;
            GameCanvas.dashTimer = -1;
            GameCanvas.slotFState = -1;
            GameCanvas.bossSpawned = -1;
            GameCanvas.jumpTimer = -1;
            GameCanvas.slideTimer = -1;
            GameCanvas.reloadTimer = 0;
        } else {
            GameCanvas.hitTimer = -1;
            GameCanvas.bonusTimer = -1;
            GameCanvas.dashTimer = -1;
            GameCanvas.slotFState = -1;
            GameCanvas.bossSpawned = -1;
            GameCanvas.jumpTimer = -1;
            GameCanvas.slideTimer = -1;
        }
        GameCanvas.bossActive = false;
        System.gc();
        GameCanvas.comboCount = 0;
        GameCanvas.chargeActive = false;
        GameCanvas.bonusDelta = 0;
        GameCanvas.deltaKills = 0;
        GameCanvas.deltaHits = 0;
        GameCanvas.comboCounter = 0;
        GameCanvas.pigflyCounter = 0;
        GameCanvas.frozen = false;
        GameCanvas.shieldTimer = 0;
        GameCanvas.needsRedraw = true;
        confirmPending = false;
        GameCanvas.frameCounter = 0;
        GameCanvas.buttonVisible = false;
        GameCanvas.animating2 = false;
        GameCanvas.finished = false;
        GameCanvas.hasShield = false;
        GameCanvas.gameEnded = false;
        GameCanvas.doubleScore = false;
        // chargeHeld starts true, and showNotify and hideNotify check it before changing frozen,
        // chargeActive and gameState3.
        GameCanvas.chargeHeld = true;
        GameCanvas.dropCounter = 0;
        GameCanvas.hitStreak = 0;
        GameCanvas.columnCount = 0;
        // Level 0 gives 25 and level 5 gives 15, stepping down by 2 per level.
        GameCanvas.lastKey = (byte) (25 - (GameCanvas.level * 2));
        // In hard mode this is the maxHealth left from the last configured level.
        GameCanvas.health = GameCanvas.maxHealth;
        GameCanvas.animTick = 0;
        GameCanvas.blinkTimer = (byte) 0;
        GameCanvas.chainIndexA = (byte) 1;
        GameCanvas.delayTimer = (byte) 0;
        GameCanvas.chainPos = (byte) 0;
        GameCanvas.offsetX3 = (byte) 0;
        GameCanvas.frameCounter2 = (byte) 0;
        GameCanvas.cricketCount = 0;
        GameCanvas.phase = (byte) 0;
        GameCanvas.animState = (byte) 8;
        GameCanvas.drawing = false;
        GameCanvas.exitRequested = false;
        GameCanvas.alternateHeld = false;
        GameCanvas.animatingBack = false;
        GameCanvas.slot1Filled = false;
        GameCanvas.animating3 = false;
        GameCanvas.isNight = false;
        GameCanvas.isPlayerDead = false;
        GameCanvas.animationDone = false;
        GameCanvas.isMuted = false;
        GameCanvas.gridSize = (byte) 14;
        GameCanvas.hasBossFight = false;
        GameCanvas.bounceOffset2 = (byte) 0;
        GameCanvas.busy2 = (byte) 0;
        GameCanvas.bugCount = (byte) 0;
        GameCanvas.goldCount = (short) 0;
        GameCanvas.redCount = (short) 0;
        GameCanvas.silverCount = (short) 0;
        GameCanvas.bossRequested = false;
        GameCanvas.blueCount = (short) 0;
        GameCanvas.eatBonus = (byte) 0;
        GameCanvas.gemCount = (byte) 0;
        GameCanvas.greenCount = (short) 0;
        GameCanvas.rowIndex = (byte) 0;
        GameCanvas.damageRate = (short) 1;
        GameCanvas.isFrozen = false;
        // A single loop of 20 resets all four arrays, so its bounds must match their sizes of 20,
        // 11, 9 and 5.
        for (int i11 = 0; i11 < 20; i11++) {
            // nextInt() % 66 lies in -65..65, so every roll is 0..65.
            this.randomRolls[i11] = (byte) Math.abs(random.nextInt() % 66);
            if (i11 < 11) {
                eatCounts[i11] = 0;
            }
            if (i11 < 9) {
                GameCanvas.cellStates[i11] = (byte) 0;
            }
            if (i11 < 5) {
                GameCanvas.chainSlots[i11] = (byte) -1;
            }
        }
        // The score is cleared only at level 0 and carries over into later levels.
        if (GameCanvas.level == (byte) 0) {
            GameCanvas.totalScore = 0;
        }
        playSound(1);
    }

    public static final boolean isObjectiveComplete() {
        boolean achieved = false;
        // optionIndex picks the objective being checked, so its range 0..2 has to match these
        // cases. Any other value returns false.
        switch (optionIndex) {
            case 0:
                // Only the last three digits of the target count here. For example, 400015 % 1000
                // = 15, so level 0 needs 15 eats across eatCounts[4], [5] and [6] together.
                if (eatCounts[4] + eatCounts[5] + eatCounts[6] >= objectiveTargets[0] % 1000) {
                    achieved = true;
                }
                break;
            case 1:
                if (comboCount >= objectiveTargets[1]) {
                    achieved = true;
                }
                break;
            case 2:
                if (cricketCount >= objectiveTargets[2]) {
                    achieved = true;
                }
                break;
            default:
                break;
        }
        return achieved;
    }

    private static void configureLevel() {

        switch (GameCanvas.level) {
            case 0:
                GameCanvas.firstRun = true;
                GameCanvas.maxHealth = 1800;
                buffer[0] = 1;
                // Only 400015 % 1000 = 15 is compared in isObjectiveComplete. The same holds for
                // the other levels' 4000xx values, which give 30, 50, 65, 85 and 100.
                objectiveTargets[0] = 400015;
                buffer[1] = 2;
                objectiveTargets[1] = 3;
                buffer[2] = 3;
                objectiveTargets[2] = 500;
                break;
            case 1:
                GameCanvas.maxHealth = 1800;
                buffer[0] = 1;
                objectiveTargets[0] = 400030;
                buffer[1] = 2;
                objectiveTargets[1] = 5;
                buffer[2] = 3;
                objectiveTargets[2] = 900;
                break;
            case 2:
                GameCanvas.maxHealth = 1800;
                buffer[0] = 1;
                objectiveTargets[0] = 400050;

                buffer[1] = 2;
                objectiveTargets[1] = 7;

                buffer[2] = 3;
                objectiveTargets[2] = 1500;
                break;
            case 3:
                GameCanvas.maxHealth = 1800;
                buffer[0] = 1;
                objectiveTargets[0] = 400065;

                buffer[1] = 2;
                objectiveTargets[1] = 10;

                buffer[2] = 3;
                objectiveTargets[2] = 2200;
                break;
            case 4:
                GameCanvas.maxHealth = 1800;
                buffer[0] = 1;
                objectiveTargets[0] = 400085;

                buffer[1] = 2;
                objectiveTargets[1] = 12;

                buffer[2] = 3;
                objectiveTargets[2] = 3000;
                break;
            case 5:
                GameCanvas.maxHealth = 1800;
                buffer[0] = 1;
                objectiveTargets[0] = 400100;

                buffer[1] = 2;
                objectiveTargets[1] = 15;

                buffer[2] = 3;
                objectiveTargets[2] = 5000;
                break;
            default:
                // For a level above 5 nothing is written, so maxHealth and the targets keep
                // whatever the previous configuration left.
                return;
        }

        // Slot 3 is cleared for every configured level.
        buffer[3] = 0;
        objectiveTargets[3] = 0;
    }
}
