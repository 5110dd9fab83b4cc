import com.nokia.mid.ui.FullCanvas;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Full-screen game canvas whose state is almost entirely static, so every instance shares one
 * game. A Timer task started in the constructor advances that state and requests a repaint on each
 * tick.
 */
public final class GameCanvas extends FullCanvas {
    public MainMidlet midlet;
    public ScoreClient menu;
    public Timer timer;
    public static poopout lib;
    /**
     * Vertical offsets cycled on screen 12. animIndex indexes this table and wraps after its 6
     * entries.
     */
    public static final byte[] bounceOffsets = new byte[] {
            0, 2, 4, 6, 4, 2
    };
    public static final short[] positionTable = new short[] {
            112, 85, 46, 61, 82, 53, 128, 54, 118, 37, 78, 26
    };
    public static boolean[] buttonStates = new boolean[9];
    /**
     * Per-cell cooldowns. Every running gameplay tick lowers each positive entry by one, never
     * below zero.
     */
    public static byte[] cellStates = new byte[] {
            0, 0, 0, 0, 0, 0, 0, 0, 0
    };
    /**
     * Up to five chain entries, where -1 marks an unused slot. Five matches the largest
     * columnCount2, which is 5.
     */
    public static byte[] chainSlots = new byte[] {
            -1, -1, -1, -1, -1
    };
    /**
     * Only index 2 is read in this class, when it is added to comboCount2 at the end of a run.
     */
    public static int[] eatCounts = new int[] {
            0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
    };
    public byte gameState3;
    public byte direction;
    public static byte blinkTimer;
    public static byte animState;
    public static byte delayTimer;
    public static byte chainIndexA;
    public static byte glowTimer;
    public static byte level;
    public static byte bonusStage;
    public static byte shakeX;
    public static byte shakeY;
    public static byte lastKey;
    public static byte chainPos;
    public static byte bonusTimer;
    public static byte endTimer;
    public static byte animFrame;
    public static byte eatBonus;
    public static byte animIndex;
    public static byte gemCount;
    public static byte cellRowA;
    public static byte cellRowB;
    public static byte cellRowC;
    public static byte cellRowD;
    public static byte cellRowE;
    public static byte cellRowF;
    public static byte cellRowG;
    public static byte cellRowH;
    public static byte cellRowI;
    public static byte difficulty;
    public static byte hitTimer;
    public static byte bossSpawned;
    public static int frameCounter;
    public static int animTick;
    public static int scrollOffset2;
    public static int minScrollSpeed;
    public static int health;
    public static int columnCount2;
    public static int spawnY;
    public static int totalScore;
    public static int maxHealth;
    public static int flyEatCount;
    public static int pigflyEatCount;
    public static int butterflyEatCount;
    public static int cricketEatCount;
    public static int insectEatCount;
    public static int dragonflyEatCount;
    public static int pigflyCounter;
    public static int bestScore;
    public static int comboCount2;
    public static int achievementsA;
    public static int achievementsB;
    public static int achievementsC;
    public static int achievementsD;
    public static int achievementsE;
    public static int achievementsF;
    public static int animationFrame;
    public static Graphics graphics;
    public static Image bufferImage;
    public static Image dropImage;
    public static SpriteList pool;
    public static boolean gameEnded;
    public static boolean needsRedraw;
    public static boolean scoreChanged;
    public static boolean drawing;
    public static boolean hasShield;
    public static boolean levelComplete;
    public static boolean chargeHeld;
    public static boolean allAchieved;
    public static boolean firstRun;
    public static boolean hardMode;
    public static boolean bossRequested;
    public static boolean waveReady;
    public static boolean helpPending;
    public static boolean hostileMode;
    public static boolean isFrozen;
    public static boolean lowEnergy = false;
    public static boolean bossActive;
    public static boolean frozen;
    public static boolean isShaking;
    public static boolean animating = true;
    public static boolean animating2 = false;
    public static boolean panelOpen = false;
    public static boolean pickConfirmed = false;
    public static boolean hudHidden = true;
    public static boolean musicOn = false;
    public static boolean fadingOut = false;
    public static boolean busy = false;
    public static boolean isMuted;
    public static short goldCount;
    public static short silverCount;
    public static short redCount;
    public static short blueCount;
    public static short greenCount;
    public static short damageRate;
    public int screenId;
    public String[][] levelTable;
    public String contactEmail = "";
    /**
     * Queue of upcoming spawn rolls. Index 0 is consumed, the rest shift left, and a new value
     * from 0 to 65 is appended at index 19.
     */
    public byte[] randomRolls = new byte[20];
    public static int panelX = 0;
    public static int panelY = 0;
    public static int columnCount = 0;
    public static int jumpPower = 0;
    public static int scoreValue;
    public static int bonusDelta;
    public static int deltaKills;
    public static int deltaHits;
    public static int comboCounter;
    public static int alertTimer;

    /**
     * Seeded from the clock, so each launch draws a different spawn sequence.
     */
    public static Random random = new Random(System.currentTimeMillis());

    /**
     * Builds the shared off-screen buffer on first use, starts the tick timer and reads the
     * "email" application property.
     */
    public GameCanvas(MainMidlet m) {
        midlet = m;
        helpPending = true;
        // graphics is static, so the 176x208 buffer is created once and reused by later instances.
        if (graphics == null) {
            bufferImage = Image.createImage(176, 208);
            graphics = bufferImage.getGraphics();
        }

        m.splash.nextFrame();
        m.splash.nextFrame();

        if (timer == null) {
            timer = new Timer();
            // Runs every 83 ms from the start, about 12 ticks a second. The tick counts below
            // convert to time at that rate.
            timer.schedule(new TimerTask() {
                private final GameCanvas canvas;

                {
                    this.canvas = GameCanvas.this;
                }

                public final void run() {
                    // fade counter runs up while fading out, then back down
                    if (fadingOut) {
                        animating2 = true;
                        // Counting from 0 to 8 takes 8 ticks, about 0.66 s. startRequest fires
                        // once at 8, then the else branch counts back down over another 8 ticks
                        // and clears busy at 0.
                        canvas.direction++;
                        if (canvas.direction > 7) {
                            fadingOut = false;
                            canvas.startRequest(jumpPower);
                        }
                    } else if (canvas.direction > 0) {
                        canvas.direction--;
                        if (canvas.direction == 0) {
                            busy = false;
                            animating2 = false;
                        }
                    }

                    // Freezes play on screen 90 while bonusTimer counts down. The 50 ticks set
                    // when a later chain starts last about 4.2 s. While shaking, the countdown
                    // pauses.
                    if (canvas.screenId == 90 && bonusTimer > 0 && !isShaking) {
                        frozen = true;
                        animating2 = true;
                        bonusTimer--;
                        if (bonusTimer == 0 && !isShaking) {
                            frozen = false;
                            animating2 = false;
                        }
                    }
                    // Raises a redraw every 5 ticks. Wrapping at 10 keeps the byte from
                    // overflowing.
                    if (hostileMode || chargeHeld) {
                        gemCount++;
                        if ((gemCount % 5) == 0) {
                            needsRedraw = true;
                            if (gemCount >= 10) {
                                gemCount = 0;
                            }
                        }
                    }

                    // Recomputed every tick, so lowEnergy follows animationFrame in both
                    // directions.
                    lowEnergy = animationFrame >= 170;

                    // Runs after the bonusTimer block and overrides its animating2 = true while
                    // frozen or shaking, when gameState3 is 1 or bossActive is set.
                    if (canvas.screenId == 90 && (frozen || isShaking) && (canvas.gameState3 == 1 || bossActive)) {
                        animating2 = false;
                    }

                    // Holding charge on screen 90 sets frozen again on every tick, which stops the
                    // counters below.
                    if (canvas.screenId == 90 && chargeHeld) {
                        frozen = true;
                    }

                    // With music off these are zeroed every tick, before the gameplay checks
                    // further down, so once play is running animating2 is cleared there.
                    if (canvas.screenId == 90 && !musicOn) {
                        columnCount = 0;
                        alertTimer = 0;
                    }

                    // Nothing below runs while frozen or on screen 30. The repaint at the end
                    // still runs.
                    if (!frozen && canvas.screenId != 30) {
                        // Wrapping to 49 rather than 0 keeps frameCounter past the >= 45 start
                        // gate, so a long game does not re-enter the start-up branch.
                        if (++frameCounter == 9999) {
                            frameCounter = 49;
                        }
                        // Requests a collection every 100 ticks, about every 8.3 s.
                        if ((frameCounter % 100) == 0) {
                            System.gc();
                        }

                        if (canvas.screenId == 90) {
                            if (!gameEnded) {
                                // The first 45 ticks, about 3.7 s, take the else branch instead,
                                // with no health loss and no spawns.
                                if (frameCounter >= 45) {
                                    // damageRate rises by one every 2400 ticks, about every 3.3
                                    // minutes.
                                    if ((frameCounter % 2400) == 0) {
                                        damageRate++;
                                    }
                                    if (hudHidden && columnCount <= 0) {
                                        animating2 = false;
                                    }
                                    if (!hudHidden && (columnCount <= 0 || alertTimer <= 0)) {
                                        animating2 = false;
                                    }
                                    // Clamps the score to zero on each running tick, before the
                                    // hardMode bonus below adds to it.
                                    if (scoreValue < 0) {
                                        scoreValue = 0;
                                    }
                                    // The subtraction can overshoot. For example, health 3 with
                                    // damageRate 5 gives -2, which the next check pins to 0,
                                    // ending the game.
                                    if (health > 0) {
                                        health -= damageRate;
                                    }
                                    if (health < (maxHealth / 4) && firstRun) {
                                        firstRun = false;
                                    }

                                    if (health <= 0) {
                                        health = 0;
                                        gameEnded = true;
                                        if (hardMode && health < maxHealth / 4) {
                                            lastKey = 10;
                                        } else if (hardMode && health < 3 * maxHealth / 4) {
                                            lastKey = 14;
                                        } else if (hardMode) {
                                            lastKey = 18;
                                        }
                                    }

                                    // In hardMode, once the score passes 100, every 50 ticks adds
                                    // a hundredth of health. Health 5000 adds 50.
                                    if (hardMode && scoreValue > 100 && frameCounter % 50 == 0) {
                                        scoreValue += health / 100;
                                        scoreChanged = true;
                                    }

                                    // These timers count only while above 0. When blinkTimer or
                                    // glowTimer reaches 0, animState returns to 8.
                                    if (blinkTimer > 0) {
                                        blinkTimer--;
                                        if (blinkTimer == 0) {
                                            animState = 8;
                                            if (isMuted) {
                                                isMuted = false;
                                            }
                                        }
                                    }
                                    if (delayTimer > 0) {
                                        delayTimer--;
                                        if (delayTimer == 0) {
                                            chainIndexA = 1;
                                        }
                                    }
                                    if (glowTimer > 0) {
                                        glowTimer--;
                                        if (glowTimer <= 0) {
                                            animState = 8;
                                        }
                                    }

                                    // Cooldown
                                    for (int a1 = 0; a1 < cellStates.length; a1++) {
                                        if (cellStates[a1] > 0) {
                                            cellStates[a1]--;
                                        }
                                    }
                                    // Each spawn counter fires after passing its limit, resets,
                                    // and sets its cellRow flag even when level or mode gating
                                    // skips the Fly. Here that is 111 ticks, about 9.2 s.
                                    goldCount++;
                                    if (goldCount > 110) {
                                        int side = Math.abs(random.nextInt()) % 3;
                                        int yPos = Math.abs(random.nextInt()) % 2;
                                        int lane = 10 + (Math.abs(random.nextInt()) % 10);
                                        int anim = side * 3 + (Math.abs(random.nextInt()) % 3);
                                        int posType = 1 + (Math.abs(random.nextInt()) % 3);
                                        goldCount = 0;
                                        // The 176 and 208 passed to every Fly match the off-screen
                                        // buffer size.
                                        if (hardMode || level > 1) {
                                            pool.insertSorted(new Fly(yPos == 1 ? -31 : 176,
                                                    side == 0 ? 27 : side == 1 ? 68 : 109, 176, 208, 3,
                                                    (byte) 7, (byte) yPos, (byte) lane, (byte) anim, (byte) posType,
                                                    (byte) 120));
                                        }
                                        // A flag value of 2 is kept; any other value is raised to
                                        // 1. The same rule holds for every cellRow flag below.
                                        if (cellRowC != 2) {
                                            cellRowC = 1;
                                        }
                                    }
                                    // Counts only while hasShield is false, and this task never
                                    // clears hasShield. This spawn therefore happens at most once
                                    // until hasShield is cleared.
                                    if (!hasShield) {
                                        greenCount++;
                                    }
                                    if (!hasShield && greenCount > 300) {
                                        // Uses % 9 here, so sides 2 to 8 all map to the 137
                                        // position.
                                        int side = Math.abs(random.nextInt()) % 9;
                                        hasShield = true;
                                        if (hardMode || level > 3) {
                                            pool.insertSorted(new Fly(side == 0 ? 37 : side == 1 ? 86 : 137,
                                                    -Fly.sprites[11].getHeight(), 176, 208, 4, (byte) 11, (byte) 2,
                                                    (byte) 2, (byte) side, (byte) 1, (byte) 120));
                                        }
                                        greenCount = 0;
                                        if (cellRowI != 2) {
                                            cellRowI = 1;
                                        }
                                    }
                                    silverCount++;
                                    // Fires after 371 ticks, about 31 s, and the Fly appears only
                                    // in hardMode.
                                    if (silverCount > 370) {
                                        int side = Math.abs(random.nextInt()) % 3;
                                        int yPos = Math.abs(random.nextInt()) % 2;
                                        int lane = 10 + (Math.abs(random.nextInt()) % 10);
                                        int anim = side * 3 + (Math.abs(random.nextInt()) % 3);
                                        int posType = 1 + (Math.abs(random.nextInt()) % 3);
                                        silverCount = 0;
                                        if (hardMode) {
                                            pool.insertSorted(new Fly(yPos == 1 ? -31 : 176,
                                                    side == 0 ? 27 : side == 1 ? 68 : 109, 176, 208, 3,
                                                    (byte) 3, (byte) yPos, (byte) lane, (byte) anim, (byte) posType,
                                                    (byte) 65));
                                        }
                                        if (cellRowE != 2) {
                                            cellRowE = 1;
                                        }
                                    }

                                    blueCount++;
                                    // The flag is raised two ticks before the wave becomes ready,
                                    // which happens at 251 ticks, about 21 s.
                                    if (cellRowG != 2 && blueCount == 249) {
                                        cellRowG = 1;
                                    }
                                    if (blueCount > 250) {
                                        blueCount = 0;
                                        waveReady = true;
                                        // Once eatBonus passes 3, meaning four ready waves with no
                                        // chain started, drawing is cleared. Starting a chain
                                        // resets eatBonus to 0.
                                        eatBonus++;
                                        if (eatBonus > 3) {
                                            drawing = false;
                                        }
                                    }
                                    // Spawns regardless of level or mode, then clears the request,
                                    // so one request gives one Fly.
                                    if (bossRequested) {
                                        int side = Math.abs(random.nextInt()) % 3;
                                        int yPos = Math.abs(random.nextInt()) % 2;
                                        int lane = 10 + (Math.abs(random.nextInt()) % 10);
                                        int anim = side * 3 + (Math.abs(random.nextInt()) % 3);
                                        int posType = 1 + (Math.abs(random.nextInt()) % 3);
                                        pool.insertSorted(new Fly(yPos == 1 ? -31 : 176,
                                                side == 0 ? 27 : side == 1 ? 68 : 109, 176, 208, 3,
                                                (byte) 1, (byte) yPos, (byte) lane, (byte) anim, (byte) posType,
                                                (byte) 120));
                                        bossRequested = false;
                                        if (cellRowD != 2) {
                                            cellRowD = 1;
                                        }
                                    }
                                    redCount++;
                                    // Fires after 231 ticks, about 19 s, and needs a level above 0
                                    // or hardMode.
                                    if (redCount > 230) {
                                        int side = Math.abs(random.nextInt()) % 3;
                                        int yPos = Math.abs(random.nextInt()) % 2;
                                        int lane = 10 + (Math.abs(random.nextInt()) % 10);
                                        int anim = side * 3 + (Math.abs(random.nextInt()) % 3);
                                        int posType = 1 + (Math.abs(random.nextInt()) % 3);
                                        redCount = 0;
                                        if (hardMode || level > 0) {
                                            pool.insertSorted(new Fly(yPos == 1 ? -31 : 176,
                                                    side == 0 ? 27 : side == 1 ? 68 : 109, 176, 208, 3,
                                                    (byte) 1, (byte) yPos, (byte) lane, (byte) anim, (byte) posType,
                                                    (byte) 120));
                                        }
                                        if (cellRowD != 2) {
                                            cellRowD = 1;
                                        }
                                    }
                                    // lastKey must be nonzero here. A zero modulus throws
                                    // ArithmeticException, and an exception leaving run() stops
                                    // the Timer thread for good.
                                    if ((frameCounter % lastKey) == 0) {
                                        // Gives a 9 in 10 chance of a roll-driven spawn on each
                                        // such tick.
                                        if (Math.abs(random.nextInt()) % 10 > 0) {
                                            int side = Math.abs(random.nextInt()) % 3;
                                            // Read before the shift below, so the oldest queued
                                            // roll is the one used.
                                            byte num = canvas.randomRolls[0];
                                            int yPos = Math.abs(random.nextInt()) % 2;
                                            int lane = 10 + (Math.abs(random.nextInt()) % 10);
                                            int anim = side * 3 + (Math.abs(random.nextInt()) % 3);
                                            int posType = 1 + (Math.abs(random.nextInt()) % 3);
                                            // shift the queue of upcoming rolls and append a new one
                                            for (int var1 = 0; var1 < 19; var1++) {
                                                canvas.randomRolls[var1] = canvas.randomRolls[var1 + 1];
                                            }
                                            canvas.randomRolls[19] = (byte) (Math.abs(random.nextInt()) % 66);
                                            // The bands over 0 to 65 shrink by one value each: 11,
                                            // 10, 9, 8, 7, 6, 5, 4, 3, 2 and 1 values, 66 in all.
                                            // A band of n values comes up about n/66 of the time,
                                            // so 0 to 10 comes up about one time in six.
                                            if (num >= 0 && num <= 10) {
                                                pool.insertSorted(new Fly(yPos == 1 ? -31 : 176,
                                                        side == 0 ? 27 : side == 1 ? 68 : 109, 176, 208,
                                                        3, (byte) 4, (byte) yPos, (byte) lane, (byte) anim,
                                                        (byte) posType, (byte) num));
                                                if (cellRowA != 2) {
                                                    cellRowA = 1;
                                                }
                                            } else if (num >= 11 && num <= 20) {
                                                pool.insertSorted(new Fly(yPos == 1 ? -31 : 176,
                                                        side == 0 ? 27 : side == 1 ? 68 : 109, 176, 208,
                                                        3, (byte) 8, (byte) yPos, (byte) lane, (byte) anim,
                                                        (byte) posType, (byte) num));
                                                if (cellRowB != 2) {
                                                    cellRowB = 1;
                                                }
                                            } else if (num >= 21 && num <= 29) {
                                                pool.insertSorted(new Fly(yPos == 1 ? -31 : 176,
                                                        side == 0 ? 27 : side == 1 ? 68 : 109, 176, 208,
                                                        3, (byte) 5, (byte) yPos, (byte) lane, (byte) anim,
                                                        (byte) posType, (byte) num));
                                                if (cellRowA != 2) {
                                                    cellRowA = 1;
                                                }
                                            } else if (num >= 30 && num <= 37) {
                                                pool.insertSorted(new Fly(yPos == 1 ? -31 : 176,
                                                        side == 0 ? 27 : side == 1 ? 68 : 109, 176, 208,
                                                        3, (byte) 9, (byte) yPos, (byte) lane, (byte) anim,
                                                        (byte) posType, (byte) num));
                                                if (cellRowB != 2) {
                                                    cellRowB = 1;
                                                }
                                            } else if (num >= 38 && num <= 44) {
                                                pool.insertSorted(new Fly(yPos == 1 ? -31 : 176,
                                                        side == 0 ? 27 : side == 1 ? 68 : 109, 176, 208,
                                                        3, (byte) 6, (byte) yPos, (byte) lane, (byte) anim,
                                                        (byte) posType, (byte) num));
                                                if (cellRowA != 2) {
                                                    cellRowA = 1;
                                                }
                                            } else if (num >= 45 && num <= 50) {
                                                pool.insertSorted(new Fly(yPos == 1 ? -31 : 176,
                                                        side == 0 ? 27 : side == 1 ? 68 : 109, 176, 208,
                                                        3, (byte) 10, (byte) yPos, (byte) lane, (byte) anim,
                                                        (byte) posType, (byte) num));
                                                if (cellRowB != 2) {
                                                    cellRowB = 1;
                                                }
                                            } else if (num >= 51 && num <= 55) {
                                                pool.insertSorted(new Fly(yPos == 1 ? -31 : 176,
                                                        side == 0 ? 27 : side == 1 ? 68 : 109, 176, 208,
                                                        3, (byte) 0, (byte) yPos, (byte) lane, (byte) anim,
                                                        (byte) posType, (byte) num));
                                                if (cellRowH != 2) {
                                                    cellRowH = 1;
                                                }
                                            } else if (num >= 56 && num <= 59) {
                                                pool.insertSorted(new Fly(yPos == 1 ? -31 : 176,
                                                        side == 0 ? 27 : side == 1 ? 68 : 109, 176, 208,
                                                        3, (byte) 4, (byte) yPos, (byte) lane, (byte) anim,
                                                        (byte) posType, (byte) num));
                                                if (cellRowA != 2) {
                                                    cellRowA = 1;
                                                }
                                            } else if (num >= 60 && num <= 62) {
                                                // Below level 2 and outside hardMode, rolls 60 to 62
                                                // fall back to the same Fly kind as 21 to 29.
                                                if (hardMode || level >= 2) {
                                                    pool.insertSorted(new Fly(yPos == 1 ? -31 : 176,
                                                            side == 0 ? 27 : side == 1 ? 68 : 109, 176,
                                                            208, 3, (byte) 2, (byte) yPos, (byte) lane,
                                                            (byte) anim, (byte) posType, (byte) num));
                                                } else {
                                                    pool.insertSorted(new Fly(yPos == 1 ? -31 : 176,
                                                            side == 0 ? 27 : side == 1 ? 68 : 109, 176,
                                                            208, 3, (byte) 5, (byte) yPos, (byte) lane,
                                                            (byte) anim, (byte) posType, (byte) num));
                                                }
                                                if (cellRowE != 2) {
                                                    cellRowE = 1;
                                                }
                                            } else if (num >= 63 && num <= 64) {
                                                // Passes 43 as the last argument, not the roll
                                                // itself.
                                                pool.insertSorted(new Fly(yPos == 1 ? -31 : 176,
                                                        side == 0 ? 27 : side == 1 ? 68 : 109, 176, 208,
                                                        3, (byte) 6, (byte) yPos, (byte) lane, (byte) anim,
                                                        (byte) posType, (byte) 43));
                                                if (cellRowA != 2) {
                                                    cellRowA = 1;
                                                }
                                            } else if (num == 65) {
                                                // Below level 4 and outside hardMode, a 65 falls
                                                // back to the same Fly as 63 and 64.
                                                if (hardMode || level >= 4) {
                                                    pool.insertSorted(new Fly(yPos == 1 ? -31 : 176,
                                                            side == 0 ? 27 : side == 1 ? 68 : 109, 176,
                                                            208, 3, (byte) 3, (byte) yPos, (byte) lane,
                                                            (byte) anim, (byte) posType, (byte) 65));
                                                } else {
                                                    pool.insertSorted(new Fly(yPos == 1 ? -31 : 176,
                                                            side == 0 ? 27 : side == 1 ? 68 : 109, 176,
                                                            208, 3, (byte) 6, (byte) yPos, (byte) lane,
                                                            (byte) anim, (byte) posType, (byte) 43));
                                                }
                                                if (cellRowE != 2) {
                                                    cellRowE = 1;
                                                }
                                            }
                                        }
                                        // Gives a 6 in 10 chance of a second spawn. The inner % 6
                                        // > 2 then picks kind 12 or kind 13 with even odds.
                                        if (Math.abs(random.nextInt()) % 10 > 3) {
                                            int side = Math.abs(random.nextInt()) % 3;
                                            int lane = 10 + (Math.abs(random.nextInt()) % 10);
                                            // Here anim is side + 3k instead of the 3·side + k
                                            // used above. Both give 0 to 8, but here anim % 3
                                            // equals side.
                                            int anim = side + (Math.abs(random.nextInt()) % 3) * 3;
                                            int posType = 1 + (Math.abs(random.nextInt()) % 3);
                                            if (Math.abs(random.nextInt()) % 6 > 2) {
                                                pool.insertSorted(new Fly(side == 0 ? 37 : side == 1 ? 86 : 137,
                                                        -dropImage.getHeight(), 176, 208, 3,
                                                        (byte) 12, (byte) 0, (byte) lane, (byte) anim, (byte) posType,
                                                        (byte) 0));
                                            } else {
                                                pool.insertSorted(new Fly(side == 0 ? 37 : side == 1 ? 86 : 137,
                                                        -dropImage.getHeight(), 176, 208, 3,
                                                        (byte) 13, (byte) 0, (byte) lane, (byte) anim, (byte) posType,
                                                        (byte) 0));
                                            }
                                            if (cellRowF != 2) {
                                                cellRowF = 1;
                                            }
                                        }
                                        // A chain starts only when a wave is ready, none is
                                        // drawing, neither hostileMode nor bossActive is set, and
                                        // columnCount is 0.
                                        if (!hostileMode && !bossActive && !drawing
                                                && waveReady && columnCount == 0) {
                                            drawing = true;
                                            chainPos = 0;
                                            if (bossSpawned != 0) {
                                                bonusTimer = 50;
                                            }
                                            blueCount = 0;
                                            eatBonus = 0;
                                            // Picks two to five entries. chainSlots is reset first
                                            // so unused slots stay -1.
                                            columnCount2 = 2 + Math.abs(random.nextInt()) % 4;
                                            for (int a1 = 0; a1 < 5; a1++) {
                                                chainSlots[a1] = -1;
                                            }
                                            for (int a1 = 0; a1 < columnCount2; a1++) {
                                                int lane = Math.abs(random.nextInt()) % 4;
                                                // The largest index is 4*4 + 3 = 19, the last slot
                                                // of the 20-entry roll queue.
                                                chainSlots[a1] = canvas.randomRolls[a1 * 4 + lane];
                                            }
                                            // The first chain freezes play with bossActive
                                            // instead. bossSpawned then stays at 1, so later
                                            // chains get the 50-tick bonusTimer above.
                                            if (bossSpawned == 0 && !isShaking && !frozen) {
                                                bossActive = true;
                                                bossSpawned = 1;
                                                frozen = true;
                                                animating2 = false;
                                            }
                                        }
                                    }
                                } else {
                                    // In the start-up branch, holding charge keeps frameCounter at
                                    // 0, so the 45-tick gate is not passed while charge is held.
                                    if (chargeHeld) {
                                        frameCounter = 0;
                                        gemCount++;
                                        if ((gemCount % 5) == 0) {
                                            needsRedraw = true;
                                            if (gemCount >= 10) {
                                                gemCount = 0;
                                            }
                                        }
                                    } else if (level == 0 && hitTimer == 0) {
                                        // On level 0 this freeze happens once, because hitTimer
                                        // stays at 1 afterwards.
                                        bossActive = true;
                                        hitTimer = 1;
                                        needsRedraw = true;
                                        frozen = true;
                                        animating2 = false;
                                    }

                                    // While bossActive is set, the start-up countdown restarts on
                                    // every tick.
                                    if (bossActive) {
                                        frameCounter = 0;
                                    }
                                }
                            } else {
                                // Runs on every tick while gameEnded is set, resetting the effect
                                // timers and charge.
                                animState = 8;
                                chargeHeld = false;
                                glowTimer = 0;
                                blinkTimer = 0;
                                // save the run's totals once
                                if (hardMode && !isFrozen) {
                                    animTick = scoreValue;
                                    flyEatCount += deltaHits;
                                    pigflyEatCount += deltaKills;
                                    butterflyEatCount += comboCounter;
                                    if (scoreValue > bestScore) {
                                        bestScore = scoreValue;
                                    }
                                    cricketEatCount += spawnY;
                                    insectEatCount += bonusDelta;
                                    comboCount2 += eatCounts[2];
                                    dragonflyEatCount += pigflyCounter;

                                    canvas.menu.lastScore = animTick;
                                    canvas.menu.saveState(animTick, canvas.levelTable, bonusStage,
                                            allAchieved, flyEatCount, pigflyEatCount,
                                            butterflyEatCount, bestScore,
                                            cricketEatCount, insectEatCount, comboCount2, dragonflyEatCount,
                                            achievementsA, achievementsB, achievementsC, achievementsD, achievementsE,
                                            achievementsF);

                                    // isFrozen stays set after the save, so this block adds and
                                    // saves the totals once per game. The running totals are then
                                    // zeroed so a later save does not count them again.
                                    isFrozen = true;
                                    animTick = 0;
                                    flyEatCount = 0;
                                    pigflyEatCount = 0;
                                    butterflyEatCount = 0;
                                    bestScore = 0;
                                    cricketEatCount = 0;
                                    insectEatCount = 0;
                                    comboCount2 = 0;
                                    dragonflyEatCount = 0;
                                }
                                if (levelComplete) {
                                    // endTimer is a byte. Capping it at 101 keeps it from wrapping
                                    // past 127 to a negative value and repeating the endTimer == 1
                                    // step.
                                    if (endTimer < 101) {
                                        endTimer++;
                                    }
                                    // Runs once, on the first end tick. It adds this level's score
                                    // to totalScore and folds the counters into the totals.
                                    if (endTimer == 1) {
                                        totalScore += scoreValue;
                                        animTick = totalScore;
                                        flyEatCount += deltaHits;
                                        pigflyEatCount += deltaKills;
                                        butterflyEatCount += comboCounter;
                                        if (scoreValue > bestScore) {
                                            bestScore = scoreValue;
                                        }
                                        cricketEatCount += spawnY;
                                        insectEatCount += bonusDelta;
                                        comboCount2 += eatCounts[2];
                                        dragonflyEatCount += pigflyCounter;
                                        // mark the cleared difficulty for this level
                                        switch (level) {
                                            case 0:
                                                // Bits 1, 2 and 4 stand for difficulty 0, 1 and 2,
                                                // and each case sets at most one bit. For example,
                                                // clearing level 3 on difficulty 1 does
                                                // achievementsD |= 2.
                                                if (difficulty == 0 && (achievementsA & 1) != 1) {
                                                    achievementsA |= 1;
                                                    break;
                                                }
                                                if (difficulty == 1 && (achievementsA & 2) != 2) {
                                                    achievementsA |= 2;
                                                    break;
                                                }
                                                if (difficulty == 2 && (achievementsA & 4) != 4) {
                                                    achievementsA |= 4;
                                                }
                                                break;
                                            case 1:
                                                if (difficulty == 0 && (achievementsB & 1) != 1) {
                                                    achievementsB |= 1;
                                                    break;
                                                }
                                                if (difficulty == 1 && (achievementsB & 2) != 2) {
                                                    achievementsB |= 2;
                                                    break;
                                                }
                                                if (difficulty == 2 && (achievementsB & 4) != 4) {
                                                    achievementsB |= 4;
                                                }
                                                break;
                                            case 2:
                                                if (difficulty == 0 && (achievementsC & 1) != 1) {
                                                    achievementsC |= 1;
                                                    break;
                                                }
                                                if (difficulty == 1 && (achievementsC & 2) != 2) {
                                                    achievementsC |= 2;
                                                    break;
                                                }
                                                if (difficulty == 2 && (achievementsC & 4) != 4) {
                                                    achievementsC |= 4;
                                                }
                                                break;
                                            case 3:
                                                if (difficulty == 0 && (achievementsD & 1) != 1) {
                                                    achievementsD |= 1;
                                                    break;
                                                }
                                                if (difficulty == 1 && (achievementsD & 2) != 2) {
                                                    achievementsD |= 2;
                                                    break;
                                                }
                                                if (difficulty == 2 && (achievementsD & 4) != 4) {
                                                    achievementsD |= 4;
                                                }
                                                break;
                                            case 4:
                                                if (difficulty == 0 && (achievementsE & 1) != 1) {
                                                    achievementsE |= 1;
                                                    break;
                                                }
                                                if (difficulty == 1 && (achievementsE & 2) != 2) {
                                                    achievementsE |= 2;
                                                    break;
                                                }
                                                if (difficulty == 2 && (achievementsE & 4) != 4) {
                                                    achievementsE |= 4;
                                                }
                                                break;
                                            case 5:
                                                if (difficulty == 0 && (achievementsF & 1) != 1) {
                                                    achievementsF |= 1;
                                                    break;
                                                }
                                                if (difficulty == 1 && (achievementsF & 2) != 2) {
                                                    achievementsF |= 2;
                                                    break;
                                                }
                                                if (difficulty == 2 && (achievementsF & 4) != 4) {
                                                    achievementsF |= 4;
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                        // True only when each of the six values, masked with 7,
                                        // equals 7, meaning all three difficulties are cleared on
                                        // every level.
                                        allAchieved = (achievementsA & 7) == 7 && (achievementsB & 7) == 7
                                                && (achievementsC & 7) == 7 && (achievementsD & 7) == 7
                                                && (achievementsE & 7) == 7 && (achievementsF & 7) == 7;
                                    }
                                    // Runs once, 99 ticks (about 8.2 s) after the level ends.
                                    if (endTimer == 100) {
                                        animating2 = true;
                                        // level stops at 6. Past 5, screen 12 is requested instead
                                        // of the next level.
                                        if (level <= 5) {
                                            level++;
                                        }
                                        if (level > 5) {
                                            // While a fade is busy the screen request is skipped.
                                            if (!busy) {
                                                canvas.setPendingScreen(12);
                                            }
                                        } else {
                                            // Raises bonusStage by one when it is not above level.
                                            // For example, with level now 2 and bonusStage 2, it
                                            // becomes 3.
                                            if (bonusStage - 1 < level) {
                                                bonusStage++;
                                            }
                                            if (!busy) {
                                                canvas.setPendingScreen(35);
                                            }
                                        }
                                        canvas.menu.lastScore = 0;
                                        canvas.menu.saveState(canvas.menu.scoreTable[1], canvas.levelTable, bonusStage,
                                                allAchieved, flyEatCount, pigflyEatCount, butterflyEatCount,
                                                bestScore, cricketEatCount, insectEatCount, comboCount2,
                                                dragonflyEatCount, achievementsA, achievementsB, achievementsC,
                                                achievementsD, achievementsE, achievementsF);
                                    }
                                } else {
                                    // Capped at 41, so the endTimer == 40 step matches on one tick
                                    // only.
                                    if (endTimer < 41) {
                                        endTimer++;
                                    }
                                    // short shake at game over
                                    if (endTimer < 15) {
                                        // Java's % keeps the dividend's sign, so each offset is
                                        // -1, 0 or 1 during endTimer 1 to 14.
                                        shakeX = (byte) (random.nextInt() % 2);
                                        shakeY = (byte) (random.nextInt() % 2);
                                    } else {
                                        shakeX = 0;
                                        shakeY = 0;
                                    }
                                    // About 3.3 s after game over, this requests screen 50 in
                                    // hardMode and screen 12 otherwise.
                                    if (endTimer == 40 && !busy) {
                                        animating2 = false;
                                        if (hardMode) {
                                            canvas.setPendingScreen(50);
                                        } else {
                                            canvas.setPendingScreen(12);
                                        }
                                    }
                                }
                            }
                            // Sprites keep updating on screen 90 after the game ends, through the
                            // whole end sequence. They stop only while frozen.
                            pool.update();
                        } else if (canvas.screenId != 45 && canvas.screenId != 31) {
                            if (canvas.screenId == 12) {
                                if ((frameCounter % 3) == 0) {
                                    animIndex++;
                                }
                                // A full bounce cycle is 6 steps of 3 ticks each, 18 ticks or
                                // about 1.5 s.
                                if (animIndex > bounceOffsets.length - 1) {
                                    animIndex = 0;
                                }
                            } else if (canvas.screenId == 11) {
                                if ((frameCounter % 5) == 0) {
                                    needsRedraw = true;
                                }
                            } else if (canvas.screenId == 10) {
                                // slide the panels in or out
                                if (animating) {
                                    // When opening, panelX reaches exactly 176 after 8 steps of
                                    // 22. panelY goes 0, 6, …, 42 and stops after 7 steps.
                                    if (panelX < 176) {
                                        panelX += 22;
                                    }
                                    if (panelY < 41) {
                                        panelY += 6;
                                    }
                                } else {
                                    // The closing steps differ. panelX from 176 goes 151, 126, …
                                    // 1, -24, so the check below uses <= 0 to catch the overshoot.
                                    if (panelX > 0) {
                                        panelX -= 25;
                                    }
                                    if (panelY > 0) {
                                        panelY -= 6;
                                    }
                                }
                                if (panelX <= 0 && panelY <= 0) {
                                    // The screen change waits until any fade has finished. The
                                    // panel flags are cleared either way.
                                    if (canvas.direction <= 0) {
                                        canvas.setPendingScreen(11);
                                    }
                                    panelOpen = false;
                                    pickConfirmed = false;
                                }
                            } else if (canvas.screenId == 50) {
                                if ((frameCounter % 40) == 0) {
                                    needsRedraw = true;
                                }
                            } else if (canvas.screenId != 31 && canvas.screenId != 32) {
                                // Scrolls by 2 per tick down to minScrollSpeed and redraws on
                                // every third tick.
                                if (canvas.screenId == 60 && scrollOffset2 > minScrollSpeed) {
                                    scrollOffset2 -= 2;
                                    if ((frameCounter % 3) == 0) {
                                        needsRedraw = true;
                                    }
                                } else if (canvas.screenId == 20 && frameCounter > 40) {
                                    // On screen 20 the app exits once frameCounter passes 40,
                                    // about 3.3 s. Sounds are stopped before destroyApp and
                                    // notifyDestroyed.
                                    stopSounds();
                                    canvas.midlet.destroyApp(false);
                                    ((MIDlet) canvas.midlet).notifyDestroyed();
                                }
                            } else if (canvas.midlet.splash != null) {
                                ((Canvas) canvas.midlet.splash).repaint();
                            }
                        } else {
                            // On screens 45 and 31, animFrame cycles through 0, 1 and 2, advancing
                            // one step every 3 ticks.
                            if ((frameCounter % 3) == 0) {
                                animFrame++;
                                needsRedraw = true;
                            }
                            if (animFrame > 2) {
                                animFrame = 0;
                            }
                        }
                    }
                    ((Canvas) canvas).repaint();
                }
            }, 0L, 83L);
        }
        // On an exception, contactEmail is left as an empty string.
        try {
            contactEmail = ((MIDlet) midlet).getAppProperty("email");
        } catch (Exception e) {
            contactEmail = "";
        }
    }
}
