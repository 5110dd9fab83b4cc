import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Nokia full-screen canvas. Almost all state below is static, so it is shared by every instance
 * and outlives any one canvas for the life of the VM; it changes only when something assigns it.
 */
public final class GameCanvas extends FullCanvas
{
  static final int WIDTH = 176;
  static final int HEIGHT = 208;
  static final int FG_COLOR = 0x26AED0;
  private static final int FROG_X = 88, FROG_Y = 45;
  private static final byte IDLE_POSE = 0;
  public MainMidlet midlet;
  /**
   * Static, so one DirectGraphics reference is shared by all instances rather than held per
   * canvas.
   */
  public static DirectGraphics directGraphics;
  public ScoreClient scoreClient;
  public Timer timer;
  public static SoundBase soundPlayer;
  public static SoundBase musicPlayer;
  /**
   * Six steps rise 0, 2, 4, 6 and fall back through 4, 2. Wrapping the index from 5 to 0 repeats
   * the pattern smoothly, since 0 is not duplicated at the seam.
   */
  public static final byte[] bounceOffsets = { 
    0, 2, 4, 6, 4, 2 };

  /**
   * Eighteen entries: a text at every even index and an empty string at every odd one, so the nine
   * names sit at indices 0, 2, 4 and so on up to 16.
   */
  public static final String[] trophyNames = { 
    "Complete all objectives", "", "Eat 5,000 pigflies", "", "Eat 10,000 flies", 
    "", "Eat 1,000 butterflies", "", "Get 8,000 points", 
    "", "Get 250 Combos", "", "Eat 100,000 Insects", 
    "", "Eat 3,000 Dragonflies", "", "Eat 500 crickets", "" };

  public static final short[] mapPositions = { 112, 
    85, 46, 61, 82, 53, 128, 
    54, 118, 37, 78, 26 };

  /**
   * Nine entries, the same length as rippleTimers below.
   */
  public static boolean[] trophiesEarned = new boolean[9];
  /**
   * Written out as zeros, which is the value a new byte[9] would hold anyway.
   */
  public static byte[] rippleTimers = { 
    0, 0, 0, 0, 0, 
    0, 0, 0, 0 };

  /**
   * All five slots start at -1, not the zero a plain new byte[5] would give. Any code that resets
   * these slots must write -1 back to match this starting state.
   */
  public static byte[] chainSlots = { -1, -1, -1, -1, -1 };

  public static byte[] objectiveKinds = new byte[4];

  public static int[] objectiveTargets = new int[4];

  /**
   * Eleven counters, all starting at zero.
   */
  public static int[] eatCounts = { 
    0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

  public byte menuCursor;
  public byte pauseMenu;
  public byte selectedItem;
  public byte linkIndex;
  public byte fadeStep;
  /**
   * Byte fields hold -128 to 127. A counter stepped past 127 wraps to -128 instead of stopping.
   */
  public static byte frogPose;
  public static byte effectTimer;
  public static byte powerUp;
  public static byte slowMoTimer;
  public static byte speedDivisor;
  public static byte dragonflyTimer;
  public static byte level;
  public static byte daysUnlocked;
  public static byte shakeX;
  public static byte shakeY;
  public static byte trophyCursor;
  public static byte spawnInterval;
  public static byte tongueOffsetX;
  public static byte tongueTipOffsetX;
  public static byte tongueTipOffsetY;
  public static byte chainPos;
  public static byte chainPreviewTimer;
  public static byte endStep;
  public static byte comboState;
  public static byte comboStreak;
  public static byte comboBonus;
  public static byte popupStack;
  public static byte lastCatch;
  public static byte bugGuidePage;
  public static byte insectFrame;
  public static byte chainWaves;
  public static byte bounceIndex;
  public static byte blinkCounter;
  public static byte houseflySpawned;
  public static byte pigflySpawned;
  public static byte ladybugSpawned;
  public static byte butterflySpawned;
  public static byte powerUpFlySpawned;
  public static byte spiderSpawned;
  public static byte waveSpawned;
  public static byte beeSpawned;
  public static byte cricketSpawned;
  public static byte ladybugCount;
  public static byte objective;
  public static byte tongue2OffsetX;
  public static byte tongue2TipOffsetX;
  public static byte tongue2TipOffsetY;
  public static byte tipGoodFly;
  public static byte tipAnyFly;
  public static byte tipBasics;
  public static byte tipLadybug;
  public static byte tipLadybugAgain;
  public static byte tipHousefly;
  public static byte tipChain;
  public static byte tipCricket;
  public static int frameCounter;
  public static int savedScore;
  public static int textScroll;
  public static int storyScrollLimit;
  /**
   * Starts at one, not at the zero default of the ints around it.
   */
  public static int volume = 1;
  public static int timeLeft;
  public static int chainLength;
  public static int chainsCompleted;
  public static int totalScore;
  public static int maxTime;
  public static int totalPigflies;
  public static int totalHouseflies;
  public static int totalButterflies;
  public static int totalChains;
  public static int totalInsects;
  public static int totalCrickets;
  public static int cricketsCaught;
  public static int bestScore;
  public static int totalDragonflies;
  public static int day1Objectives;
  public static int day2Objectives;
  public static int day3Objectives;
  public static int day4Objectives;
  public static int day5Objectives;
  public static int day6Objectives;
  public static int loadingInsect = 0;
  public static int loadingProgress;
  public static int optionsOffsetY;
  public static Graphics graphics;
  public static Image bufferImage;
  public static Image mainLogo;
  public static Image trophyImage;
  public static Image mapImage;
  public static Image smallRip;
  public static Image bigRip;
  public static Image arrowImage;
  public static Image flyImage;
  public static Image footerImage;
  public static Image mainEye1;
  public static Image mainEye2;
  public static Image mainCroak;
  public static Image reflectionImage;
  public static Image lilypadImage;
  public static Image tongue90;
  public static Image buttonImage;
  public static Image storyImage;
  public static Image frogFace1;
  public static Image cursorImage;
  public static Image mainBody2;
  public static Image mainCroak2;
  public static Image mainHead2;
  public static Image mainEye3;
  public static Image mainEye4;
  public static Image tongue30;
  public static Image tongue45;
  public static Image tongue60;
  public static Image tip30;
  public static Image tip45;
  public static Image tip60;
  public static Image clockImage;
  public static Image barFlyImage;
  public static Image numbersImage;
  public static Image barFrogImage;
  public static Image lockImage;
  public static Image frogBody1;
  public static Image frogBody2;
  public static Image frogFace2;
  public static Image frogSelectImage;
  public static Image countdownImage;
  public static Image tongueImage;
  public static Image bigPadImage;
  public static Image mainBody1;
  public static Image mainHead1;
  public static Image tongueTipImage;
  public static Image tongueTip90;
  public static Image spiderImage;
  public static Image effectPoison;
  public static Image effectShock;
  public static Image flagImage;
  public static Image elecCircImage;
  public static Image secondFrog;
  public static Image secondHead;
  public static Image secondEye;
  public static Image secondCroak;
  public static Image tongue2Image;
  public static Image tongue2TipImage;
  public static Image tongue302;
  public static Image tongue452;
  public static Image tongue602;
  public static SpriteList flies;
  public String[] lines;
  public String[] menuItems;
  public String[] pauseItems;
  /**
   * Vibration starts on.
   */
  public static boolean vibrationOn = true;
  public static boolean midp2;
  public static boolean optionsShown;
  public static boolean gameEnded;
  public static boolean needsRedraw;
  public static boolean tongueReached;
  public static boolean scoreChanged;
  public static boolean chainActive;
  public static boolean cricketActive;
  public static boolean levelWon;
  public static boolean objectiveShown;
  public static boolean allAchieved;
  public static boolean firstRun;
  public static boolean hardMode;
  public static boolean comboActive;
  public static boolean bonusButterfly;
  public static boolean waveReady;
  public static boolean tutorialPrompt;
  public static boolean bugGuideShown;
  public static boolean totalsSaved;
  public static boolean menuPrompt;
  public static boolean loadingDone = false;

  public static boolean flyImagesLoaded = false;

  public static boolean tongueBusy = false;

  public static boolean tongue2Busy = false;

  public static boolean firstTongueOut = false;
  public static boolean tongue2Reached;
  public static boolean tongueRetractToggle;
  public static boolean tongue2RetractToggle;
  public static boolean tutorialShown;
  public static boolean frozen;
  public static boolean paused;
  public static boolean exitRequested;
  /**
   * Like movedDown, ordinaryFrog and tutorialOn, this flag starts true. Code that resets flags to
   * false would not restore it to its starting value.
   */
  public static boolean extending = true;

  public static boolean inputLocked = false;

  public static boolean pickArmed = false;

  public static boolean pickConfirmed = false;
  public static boolean movedUp = false;
  public static boolean movedDown = true;
  public static boolean scrolled = false;
  public static boolean ordinaryFrog = true;
  public static boolean countdownDone = false;

  public static boolean fadingOut = false;
  public static boolean busy = false;
  public static boolean tongue2Extending;
  public static boolean tutorialOn = true;
  public static boolean inviteFormShown;
  public static boolean isMuted;
  public static short ladybugSpawnTimer;
  public static short goldenflySpawnTimer;
  public static short butterflySpawnTimer;
  public static short waveTimer;
  public static short cricketSpawnTimer;
  public static short timeMultiplier;
  public int screenId;
  public String[][] scoreTable;
  public boolean awaitingDismiss = false;

  public String statusMessage = "";

  public String contactEmail = "";
  public String neighbourItem;
  public String insectName = "";

  public String insectEffect = "";
  public String[] strings;
  /**
   * These per-instance arrays are created with a fixed length: ten, ten and twenty.
   */
  public byte[] jitterX = new byte[10];
  public byte[] jitterY = new byte[10];
  public byte[] randomRolls = new byte[20];

  public static int panelX = 0;

  public static int panelY = 0;

  public static int offsetX = 0;

  public static int offsetY = 0;

  public static int tongueLength = 0;

  public static int storyPage = 0;

  public static int clipX = 0;

  public static int clipWidth = 0;

  public static int imageX = 0;

  /**
   * The only scroll field given a non-zero starting value.
   */
  public static int scrollSpeed = 16;

  public static int scrollOffset;

  public static int letterSpacing = 0;

  public static int letterDrop = 0;

  public static int leftArrowX = 0;

  public static int rightArrowX = 0;

  public static int arrowFlight = 0;

  public static int tongueKey = 0;

  public static int tongueTargetX = 0;

  public static int tongueTargetY = 0;

  public static int tongueStepX = 0;

  public static int tongueStepY = 0;

  public static int pendingScreen = 0;

  public static int bounceOffset = 0;
  public static int score;
  public static int insectsCaught;
  public static int tongueTipX;
  public static int tongueTipY;
  public static int cellX;
  public static int cellY;
  public static int housefliesCaught;
  public static int pigfliesCaught;
  public static int butterfliesCaught;
  public static int tongue2Length;
  public static int tongue2Key;
  public static int tongue2TargetX;
  public static int tongue2TargetY;
  public static int tongue2StepX;
  public static int tongue2StepY;
  public static int tongue2TipX;
  public static int tongue2TipY;
  public int[] lilyX;
  public int[] lilyY;
  /**
   * Seeded from the clock once, when the class initializes, and shared by all instances. Each run
   * gets a different sequence, but two loads within the same millisecond would draw identical
   * numbers.
   */
  public static Random random = new Random(System.currentTimeMillis());
  public int blinkState;

    /**
     * Builds the shared off-screen buffer on first use, starts the tick timer and reads the
     * "email" application property.
     */
    public GameCanvas(MainMidlet m) {
        midlet = m;
        tutorialPrompt = true;
        // graphics is static, so the 176x208 buffer is created once and reused by later instances.
        if (graphics == null) {
            bufferImage = Image.createImage(WIDTH, HEIGHT);
            graphics = bufferImage.getGraphics();
        }

        m.splash.advanceProgress();
        m.splash.advanceProgress();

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
                        inputLocked = true;
                        // Counting from 0 to 8 takes 8 ticks, about 0.66 s. startRequest fires
                        // once at 8, then the else branch counts back down over another 8 ticks
                        // and clears busy at 0.
                        canvas.fadeStep++;
                        if (canvas.fadeStep > 7) {
                            fadingOut = false;
                            canvas.startRequest(pendingScreen);
                        }
                    } else if (canvas.fadeStep > 0) {
                        canvas.fadeStep--;
                        if (canvas.fadeStep == 0) {
                            busy = false;
                            inputLocked = false;
                        }
                    }

                    // Freezes play on screen 90 while chainPreviewTimer counts down. The 50 ticks
                    // set when a later chain starts last about 4.2 s. While paused, the countdown
                    // pauses.
                    if (canvas.screenId == 90 && chainPreviewTimer > 0 && !paused) {
                        frozen = true;
                        inputLocked = true;
                        chainPreviewTimer--;
                        if (chainPreviewTimer == 0 && !paused) {
                            frozen = false;
                            inputLocked = false;
                        }
                    }
                    // Raises a redraw every 5 ticks. Wrapping at 10 keeps the byte from
                    // overflowing.
                    if (bugGuideShown || objectiveShown) {
                        blinkCounter++;
                        if ((blinkCounter % 5) == 0) {
                            needsRedraw = true;
                            if (blinkCounter >= 10) {
                                blinkCounter = 0;
                            }
                        }
                    }

                    // Recomputed every tick, so loadingDone follows loadingProgress in both
                    // directions.
                    loadingDone = loadingProgress >= 170;

                    // Runs after the chainPreviewTimer block and overrides its inputLocked = true
                    // while frozen or paused, when pauseMenu is 1 or tutorialShown is set.
                    if (canvas.screenId == 90 && (frozen || paused) && (canvas.pauseMenu == 1 || tutorialShown)) {
                        inputLocked = false;
                    }

                    // The objective card on screen 90 sets frozen again on every tick, which stops
                    // the counters below.
                    if (canvas.screenId == 90 && objectiveShown) {
                        frozen = true;
                    }

                    // Until the countdown is done these are zeroed every tick, before the gameplay
                    // checks further down, so once play is running inputLocked is cleared there.
                    if (canvas.screenId == 90 && !countdownDone) {
                        tongueLength = 0;
                        tongue2Length = 0;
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
                                // with no time loss and no spawns.
                                if (frameCounter >= 45) {
                                    // timeMultiplier rises by one every 2400 ticks, about every 3.3
                                    // minutes.
                                    if ((frameCounter % 2400) == 0) {
                                        timeMultiplier++;
                                    }
                                    if (ordinaryFrog && tongueLength <= 0) {
                                        inputLocked = false;
                                    }
                                    if (!ordinaryFrog && (tongueLength <= 0 || tongue2Length <= 0)) {
                                        inputLocked = false;
                                    }
                                    // Clamps the score to zero on each running tick, before the
                                    // hardMode bonus below adds to it.
                                    if (score < 0) {
                                        score = 0;
                                    }
                                    // The subtraction can overshoot. For example, timeLeft 3 with
                                    // timeMultiplier 5 gives -2, which the next check pins to 0,
                                    // ending the game.
                                    if (timeLeft > 0) {
                                        timeLeft -= timeMultiplier;
                                    }
                                    if (timeLeft < (maxTime / 4) && firstRun) {
                                        firstRun = false;
                                    }

                                    if (timeLeft <= 0) {
                                        timeLeft = 0;
                                        gameEnded = true;
                                        if (hardMode && timeLeft < maxTime / 4) {
                                            spawnInterval = 10;
                                        } else if (hardMode && timeLeft < 3 * maxTime / 4) {
                                            spawnInterval = 14;
                                        } else if (hardMode) {
                                            spawnInterval = 18;
                                        }
                                    }

                                    // In hardMode, once the score passes 100, every 50 ticks adds
                                    // a hundredth of timeLeft. timeLeft 5000 adds 50.
                                    if (hardMode && score > 100 && frameCounter % 50 == 0) {
                                        score += timeLeft / 100;
                                        scoreChanged = true;
                                    }

                                    // These timers count only while above 0. When effectTimer or
                                    // dragonflyTimer reaches 0, powerUp returns to 8.
                                    if (effectTimer > 0) {
                                        effectTimer--;
                                        if (effectTimer == 0) {
                                            powerUp = 8;
                                            if (isMuted) {
                                                isMuted = false;
                                            }
                                        }
                                    }
                                    if (slowMoTimer > 0) {
                                        slowMoTimer--;
                                        if (slowMoTimer == 0) {
                                            speedDivisor = 1;
                                        }
                                    }
                                    if (dragonflyTimer > 0) {
                                        dragonflyTimer--;
                                        if (dragonflyTimer <= 0) {
                                            powerUp = 8;
                                        }
                                    }

                                    // Cooldown
                                    for (int i = 0; i < rippleTimers.length; i++) {
                                        if (rippleTimers[i] > 0) {
                                            rippleTimers[i]--;
                                        }
                                    }
                                    // Each spawn counter fires after passing its limit, resets,
                                    // and sets its spawned flag even when level or mode gating
                                    // skips the Fly. Here that is 111 ticks, about 9.2 s.
                                    ladybugSpawnTimer++;
                                    if (ladybugSpawnTimer > 110) {
                                        int side = Math.abs(random.nextInt()) % 3;
                                        int direction = Math.abs(random.nextInt()) % 2;
                                        int restTime = 10 + (Math.abs(random.nextInt()) % 10);
                                        int slot = side * 3 + (Math.abs(random.nextInt()) % 3);
                                        int speed = 1 + (Math.abs(random.nextInt()) % 3);
                                        ladybugSpawnTimer = 0;
                                        // The WIDTH and HEIGHT passed to every Fly match the
                                        // off-screen buffer size.
                                        if (hardMode || level > 1) {
                                            flies.insertSorted(new Fly(direction == 1 ? -31 : WIDTH,
                                                    side == 0 ? 27 : side == 1 ? 68 : 109, WIDTH, HEIGHT, 3,
                                                    (byte) 7, (byte) direction, (byte) restTime, (byte) slot, (byte) speed,
                                                    (byte) 120));
                                        }
                                        // A flag value of 2 is kept; any other value is raised to
                                        // 1. The same rule holds for every spawned flag below.
                                        if (ladybugSpawned != 2) {
                                            ladybugSpawned = 1;
                                        }
                                    }
                                    // Counts only while cricketActive is false, and this task never
                                    // clears cricketActive. This spawn therefore happens at most
                                    // once until cricketActive is cleared.
                                    if (!cricketActive) {
                                        cricketSpawnTimer++;
                                    }
                                    if (!cricketActive && cricketSpawnTimer > 300) {
                                        // Uses % 9 here, so sides 2 to 8 all map to the 137
                                        // position.
                                        int side = Math.abs(random.nextInt()) % 9;
                                        cricketActive = true;
                                        if (hardMode || level > 3) {
                                            flies.insertSorted(new Fly(side == 0 ? 37 : side == 1 ? 86 : 137,
                                                    -Fly.images[11].getHeight(), WIDTH, HEIGHT, 4, (byte) 11, (byte) 2,
                                                    (byte) 2, (byte) side, (byte) 1, (byte) 120));
                                        }
                                        cricketSpawnTimer = 0;
                                        if (cricketSpawned != 2) {
                                            cricketSpawned = 1;
                                        }
                                    }
                                    goldenflySpawnTimer++;
                                    // Fires after 371 ticks, about 31 s, and the Fly appears only
                                    // in hardMode.
                                    if (goldenflySpawnTimer > 370) {
                                        int side = Math.abs(random.nextInt()) % 3;
                                        int direction = Math.abs(random.nextInt()) % 2;
                                        int restTime = 10 + (Math.abs(random.nextInt()) % 10);
                                        int slot = side * 3 + (Math.abs(random.nextInt()) % 3);
                                        int speed = 1 + (Math.abs(random.nextInt()) % 3);
                                        goldenflySpawnTimer = 0;
                                        if (hardMode) {
                                            flies.insertSorted(new Fly(direction == 1 ? -31 : WIDTH,
                                                    side == 0 ? 27 : side == 1 ? 68 : 109, WIDTH, HEIGHT, 3,
                                                    (byte) 3, (byte) direction, (byte) restTime, (byte) slot, (byte) speed,
                                                    (byte) 65));
                                        }
                                        if (powerUpFlySpawned != 2) {
                                            powerUpFlySpawned = 1;
                                        }
                                    }

                                    waveTimer++;
                                    // The flag is raised two ticks before the wave becomes ready,
                                    // which happens at 251 ticks, about 21 s.
                                    if (waveSpawned != 2 && waveTimer == 249) {
                                        waveSpawned = 1;
                                    }
                                    if (waveTimer > 250) {
                                        waveTimer = 0;
                                        waveReady = true;
                                        // Once chainWaves passes 3, meaning four ready waves with
                                        // no chain started, chainActive is cleared. Starting a
                                        // chain resets chainWaves to 0.
                                        chainWaves++;
                                        if (chainWaves > 3) {
                                            chainActive = false;
                                        }
                                    }
                                    // Spawns regardless of level or mode, then clears the request,
                                    // so one request gives one Fly.
                                    if (bonusButterfly) {
                                        int side = Math.abs(random.nextInt()) % 3;
                                        int direction = Math.abs(random.nextInt()) % 2;
                                        int restTime = 10 + (Math.abs(random.nextInt()) % 10);
                                        int slot = side * 3 + (Math.abs(random.nextInt()) % 3);
                                        int speed = 1 + (Math.abs(random.nextInt()) % 3);
                                        flies.insertSorted(new Fly(direction == 1 ? -31 : WIDTH,
                                                side == 0 ? 27 : side == 1 ? 68 : 109, WIDTH, HEIGHT, 3,
                                                (byte) 1, (byte) direction, (byte) restTime, (byte) slot, (byte) speed,
                                                (byte) 120));
                                        bonusButterfly = false;
                                        if (butterflySpawned != 2) {
                                            butterflySpawned = 1;
                                        }
                                    }
                                    butterflySpawnTimer++;
                                    // Fires after 231 ticks, about 19 s, and needs a level above 0
                                    // or hardMode.
                                    if (butterflySpawnTimer > 230) {
                                        int side = Math.abs(random.nextInt()) % 3;
                                        int direction = Math.abs(random.nextInt()) % 2;
                                        int restTime = 10 + (Math.abs(random.nextInt()) % 10);
                                        int slot = side * 3 + (Math.abs(random.nextInt()) % 3);
                                        int speed = 1 + (Math.abs(random.nextInt()) % 3);
                                        butterflySpawnTimer = 0;
                                        if (hardMode || level > 0) {
                                            flies.insertSorted(new Fly(direction == 1 ? -31 : WIDTH,
                                                    side == 0 ? 27 : side == 1 ? 68 : 109, WIDTH, HEIGHT, 3,
                                                    (byte) 1, (byte) direction, (byte) restTime, (byte) slot, (byte) speed,
                                                    (byte) 120));
                                        }
                                        if (butterflySpawned != 2) {
                                            butterflySpawned = 1;
                                        }
                                    }
                                    // spawnInterval must be nonzero here. A zero modulus throws
                                    // ArithmeticException, and an exception leaving run() stops
                                    // the Timer thread for good.
                                    if ((frameCounter % spawnInterval) == 0) {
                                        // Gives a 9 in 10 chance of a roll-driven spawn on each
                                        // such tick.
                                        if (Math.abs(random.nextInt()) % 10 > 0) {
                                            int side = Math.abs(random.nextInt()) % 3;
                                            // Read before the shift below, so the oldest queued
                                            // roll is the one used.
                                            byte roll = canvas.randomRolls[0];
                                            int direction = Math.abs(random.nextInt()) % 2;
                                            int restTime = 10 + (Math.abs(random.nextInt()) % 10);
                                            int slot = side * 3 + (Math.abs(random.nextInt()) % 3);
                                            int speed = 1 + (Math.abs(random.nextInt()) % 3);
                                            // shift the queue of upcoming rolls and append a new one
                                            for (int i = 0; i < 19; i++) {
                                                canvas.randomRolls[i] = canvas.randomRolls[i + 1];
                                            }
                                            canvas.randomRolls[19] = (byte) (Math.abs(random.nextInt()) % 66);
                                            // The bands over 0 to 65 shrink by one value each: 11,
                                            // 10, 9, 8, 7, 6, 5, 4, 3, 2 and 1 values, 66 in all.
                                            // A band of n values comes up about n/66 of the time,
                                            // so 0 to 10 comes up about one time in six.
                                            if (roll >= 0 && roll <= 10) {
                                                flies.insertSorted(new Fly(direction == 1 ? -31 : WIDTH,
                                                        side == 0 ? 27 : side == 1 ? 68 : 109, WIDTH, HEIGHT,
                                                        3, (byte) 4, (byte) direction, (byte) restTime, (byte) slot,
                                                        (byte) speed, (byte) roll));
                                                if (houseflySpawned != 2) {
                                                    houseflySpawned = 1;
                                                }
                                            } else if (roll >= 11 && roll <= 20) {
                                                flies.insertSorted(new Fly(direction == 1 ? -31 : WIDTH,
                                                        side == 0 ? 27 : side == 1 ? 68 : 109, WIDTH, HEIGHT,
                                                        3, (byte) 8, (byte) direction, (byte) restTime, (byte) slot,
                                                        (byte) speed, (byte) roll));
                                                if (pigflySpawned != 2) {
                                                    pigflySpawned = 1;
                                                }
                                            } else if (roll >= 21 && roll <= 29) {
                                                flies.insertSorted(new Fly(direction == 1 ? -31 : WIDTH,
                                                        side == 0 ? 27 : side == 1 ? 68 : 109, WIDTH, HEIGHT,
                                                        3, (byte) 5, (byte) direction, (byte) restTime, (byte) slot,
                                                        (byte) speed, (byte) roll));
                                                if (houseflySpawned != 2) {
                                                    houseflySpawned = 1;
                                                }
                                            } else if (roll >= 30 && roll <= 37) {
                                                flies.insertSorted(new Fly(direction == 1 ? -31 : WIDTH,
                                                        side == 0 ? 27 : side == 1 ? 68 : 109, WIDTH, HEIGHT,
                                                        3, (byte) 9, (byte) direction, (byte) restTime, (byte) slot,
                                                        (byte) speed, (byte) roll));
                                                if (pigflySpawned != 2) {
                                                    pigflySpawned = 1;
                                                }
                                            } else if (roll >= 38 && roll <= 44) {
                                                flies.insertSorted(new Fly(direction == 1 ? -31 : WIDTH,
                                                        side == 0 ? 27 : side == 1 ? 68 : 109, WIDTH, HEIGHT,
                                                        3, (byte) 6, (byte) direction, (byte) restTime, (byte) slot,
                                                        (byte) speed, (byte) roll));
                                                if (houseflySpawned != 2) {
                                                    houseflySpawned = 1;
                                                }
                                            } else if (roll >= 45 && roll <= 50) {
                                                flies.insertSorted(new Fly(direction == 1 ? -31 : WIDTH,
                                                        side == 0 ? 27 : side == 1 ? 68 : 109, WIDTH, HEIGHT,
                                                        3, (byte) 10, (byte) direction, (byte) restTime, (byte) slot,
                                                        (byte) speed, (byte) roll));
                                                if (pigflySpawned != 2) {
                                                    pigflySpawned = 1;
                                                }
                                            } else if (roll >= 51 && roll <= 55) {
                                                flies.insertSorted(new Fly(direction == 1 ? -31 : WIDTH,
                                                        side == 0 ? 27 : side == 1 ? 68 : 109, WIDTH, HEIGHT,
                                                        3, (byte) 0, (byte) direction, (byte) restTime, (byte) slot,
                                                        (byte) speed, (byte) roll));
                                                if (beeSpawned != 2) {
                                                    beeSpawned = 1;
                                                }
                                            } else if (roll >= 56 && roll <= 59) {
                                                flies.insertSorted(new Fly(direction == 1 ? -31 : WIDTH,
                                                        side == 0 ? 27 : side == 1 ? 68 : 109, WIDTH, HEIGHT,
                                                        3, (byte) 4, (byte) direction, (byte) restTime, (byte) slot,
                                                        (byte) speed, (byte) roll));
                                                if (houseflySpawned != 2) {
                                                    houseflySpawned = 1;
                                                }
                                            } else if (roll >= 60 && roll <= 62) {
                                                // Below level 2 and outside hardMode, rolls 60 to 62
                                                // fall back to the same Fly kind as 21 to 29.
                                                if (hardMode || level >= 2) {
                                                    flies.insertSorted(new Fly(direction == 1 ? -31 : WIDTH,
                                                            side == 0 ? 27 : side == 1 ? 68 : 109, WIDTH,
                                                            HEIGHT, 3, (byte) 2, (byte) direction, (byte) restTime,
                                                            (byte) slot, (byte) speed, (byte) roll));
                                                } else {
                                                    flies.insertSorted(new Fly(direction == 1 ? -31 : WIDTH,
                                                            side == 0 ? 27 : side == 1 ? 68 : 109, WIDTH,
                                                            HEIGHT, 3, (byte) 5, (byte) direction, (byte) restTime,
                                                            (byte) slot, (byte) speed, (byte) roll));
                                                }
                                                if (powerUpFlySpawned != 2) {
                                                    powerUpFlySpawned = 1;
                                                }
                                            } else if (roll >= 63 && roll <= 64) {
                                                // Passes 43 as the last argument, not the roll
                                                // itself.
                                                flies.insertSorted(new Fly(direction == 1 ? -31 : WIDTH,
                                                        side == 0 ? 27 : side == 1 ? 68 : 109, WIDTH, HEIGHT,
                                                        3, (byte) 6, (byte) direction, (byte) restTime, (byte) slot,
                                                        (byte) speed, (byte) 43));
                                                if (houseflySpawned != 2) {
                                                    houseflySpawned = 1;
                                                }
                                            } else if (roll == 65) {
                                                // Below level 4 and outside hardMode, a 65 falls
                                                // back to the same Fly as 63 and 64.
                                                if (hardMode || level >= 4) {
                                                    flies.insertSorted(new Fly(direction == 1 ? -31 : WIDTH,
                                                            side == 0 ? 27 : side == 1 ? 68 : 109, WIDTH,
                                                            HEIGHT, 3, (byte) 3, (byte) direction, (byte) restTime,
                                                            (byte) slot, (byte) speed, (byte) 65));
                                                } else {
                                                    flies.insertSorted(new Fly(direction == 1 ? -31 : WIDTH,
                                                            side == 0 ? 27 : side == 1 ? 68 : 109, WIDTH,
                                                            HEIGHT, 3, (byte) 6, (byte) direction, (byte) restTime,
                                                            (byte) slot, (byte) speed, (byte) 43));
                                                }
                                                if (powerUpFlySpawned != 2) {
                                                    powerUpFlySpawned = 1;
                                                }
                                            }
                                        }
                                        // Gives a 6 in 10 chance of a second spawn. The inner % 6
                                        // > 2 then picks kind 12 or kind 13 with even odds.
                                        if (Math.abs(random.nextInt()) % 10 > 3) {
                                            int side = Math.abs(random.nextInt()) % 3;
                                            int restTime = 10 + (Math.abs(random.nextInt()) % 10);
                                            // Here slot is side + 3k instead of the 3·side + k
                                            // used above. Both give 0 to 8, but here slot % 3
                                            // equals side.
                                            int slot = side + (Math.abs(random.nextInt()) % 3) * 3;
                                            int speed = 1 + (Math.abs(random.nextInt()) % 3);
                                            if (Math.abs(random.nextInt()) % 6 > 2) {
                                                flies.insertSorted(new Fly(side == 0 ? 37 : side == 1 ? 86 : 137,
                                                        -spiderImage.getHeight(), WIDTH, HEIGHT, 3,
                                                        (byte) 12, (byte) 0, (byte) restTime, (byte) slot, (byte) speed,
                                                        (byte) 0));
                                            } else {
                                                flies.insertSorted(new Fly(side == 0 ? 37 : side == 1 ? 86 : 137,
                                                        -spiderImage.getHeight(), WIDTH, HEIGHT, 3,
                                                        (byte) 13, (byte) 0, (byte) restTime, (byte) slot, (byte) speed,
                                                        (byte) 0));
                                            }
                                            if (spiderSpawned != 2) {
                                                spiderSpawned = 1;
                                            }
                                        }
                                        // A chain starts only when a wave is ready, none is active,
                                        // neither bugGuideShown nor tutorialShown is set, and
                                        // tongueLength is 0.
                                        if (!bugGuideShown && !tutorialShown && !chainActive
                                                && waveReady && tongueLength == 0) {
                                            chainActive = true;
                                            chainPos = 0;
                                            if (tipChain != 0) {
                                                chainPreviewTimer = 50;
                                            }
                                            waveTimer = 0;
                                            chainWaves = 0;
                                            // Picks two to five entries. chainSlots is reset first
                                            // so unused slots stay -1.
                                            chainLength = 2 + Math.abs(random.nextInt()) % 4;
                                            for (int i = 0; i < 5; i++) {
                                                chainSlots[i] = -1;
                                            }
                                            for (int i = 0; i < chainLength; i++) {
                                                int pick = Math.abs(random.nextInt()) % 4;
                                                // The largest index is 4*4 + 3 = 19, the last slot
                                                // of the 20-entry roll queue.
                                                chainSlots[i] = canvas.randomRolls[i * 4 + pick];
                                            }
                                            // The first chain freezes play with tutorialShown
                                            // instead. tipChain then stays at 1, so later
                                            // chains get the 50-tick chainPreviewTimer above.
                                            if (tipChain == 0 && !paused && !frozen) {
                                                tutorialShown = true;
                                                tipChain = 1;
                                                frozen = true;
                                                inputLocked = false;
                                            }
                                        }
                                    }
                                } else {
                                    // In the start-up branch, the objective card keeps frameCounter
                                    // at 0, so the 45-tick gate is not passed while it is shown.
                                    if (objectiveShown) {
                                        frameCounter = 0;
                                        blinkCounter++;
                                        if ((blinkCounter % 5) == 0) {
                                            needsRedraw = true;
                                            if (blinkCounter >= 10) {
                                                blinkCounter = 0;
                                            }
                                        }
                                    } else if (level == 0 && tipBasics == 0) {
                                        // On level 0 this freeze happens once, because tipBasics
                                        // stays at 1 afterwards.
                                        tutorialShown = true;
                                        tipBasics = 1;
                                        needsRedraw = true;
                                        frozen = true;
                                        inputLocked = false;
                                    }

                                    // While tutorialShown is set, the start-up countdown restarts
                                    // on every tick.
                                    if (tutorialShown) {
                                        frameCounter = 0;
                                    }
                                }
                            } else {
                                // Runs on every tick while gameEnded is set, resetting the effect
                                // timers and the objective card.
                                powerUp = 8;
                                objectiveShown = false;
                                dragonflyTimer = 0;
                                effectTimer = 0;
                                // save the run's totals once
                                if (hardMode && !totalsSaved) {
                                    savedScore = score;
                                    totalPigflies += pigfliesCaught;
                                    totalHouseflies += housefliesCaught;
                                    totalButterflies += butterfliesCaught;
                                    if (score > bestScore) {
                                        bestScore = score;
                                    }
                                    totalChains += chainsCompleted;
                                    totalInsects += insectsCaught;
                                    totalDragonflies += eatCounts[2];
                                    totalCrickets += cricketsCaught;

                                    canvas.scoreClient.lastScore = savedScore;
                                    canvas.scoreClient.saveState(savedScore, canvas.scoreTable, daysUnlocked,
                                            allAchieved, totalPigflies, totalHouseflies,
                                            totalButterflies, bestScore,
                                            totalChains, totalInsects, totalDragonflies, totalCrickets,
                                            day1Objectives, day2Objectives, day3Objectives, day4Objectives, day5Objectives,
                                            day6Objectives);

                                    // totalsSaved stays set after the save, so this block adds and
                                    // saves the totals once per game. The running totals are then
                                    // zeroed so a later save does not count them again.
                                    totalsSaved = true;
                                    savedScore = 0;
                                    totalPigflies = 0;
                                    totalHouseflies = 0;
                                    totalButterflies = 0;
                                    bestScore = 0;
                                    totalChains = 0;
                                    totalInsects = 0;
                                    totalDragonflies = 0;
                                    totalCrickets = 0;
                                }
                                if (levelWon) {
                                    // endStep is a byte. Capping it at 101 keeps it from wrapping
                                    // past 127 to a negative value and repeating the endStep == 1
                                    // step.
                                    if (endStep < 101) {
                                        endStep++;
                                    }
                                    // Runs once, on the first end tick. It adds this level's score
                                    // to totalScore and folds the counters into the totals.
                                    if (endStep == 1) {
                                        totalScore += score;
                                        savedScore = totalScore;
                                        totalPigflies += pigfliesCaught;
                                        totalHouseflies += housefliesCaught;
                                        totalButterflies += butterfliesCaught;
                                        if (score > bestScore) {
                                            bestScore = score;
                                        }
                                        totalChains += chainsCompleted;
                                        totalInsects += insectsCaught;
                                        totalDragonflies += eatCounts[2];
                                        totalCrickets += cricketsCaught;
                                        // mark the cleared difficulty for this level
                                        switch (level) {
                                            case 0:
                                                // Bits 1, 2 and 4 stand for difficulty 0, 1 and 2,
                                                // and each case sets at most one bit. For example,
                                                // clearing level 3 on difficulty 1 does
                                                // day4Objectives |= 2.
                                                if (objective == 0 && (day1Objectives & 1) != 1) {
                                                    day1Objectives |= 1;
                                                    break;
                                                }
                                                if (objective == 1 && (day1Objectives & 2) != 2) {
                                                    day1Objectives |= 2;
                                                    break;
                                                }
                                                if (objective == 2 && (day1Objectives & 4) != 4) {
                                                    day1Objectives |= 4;
                                                }
                                                break;
                                            case 1:
                                                if (objective == 0 && (day2Objectives & 1) != 1) {
                                                    day2Objectives |= 1;
                                                    break;
                                                }
                                                if (objective == 1 && (day2Objectives & 2) != 2) {
                                                    day2Objectives |= 2;
                                                    break;
                                                }
                                                if (objective == 2 && (day2Objectives & 4) != 4) {
                                                    day2Objectives |= 4;
                                                }
                                                break;
                                            case 2:
                                                if (objective == 0 && (day3Objectives & 1) != 1) {
                                                    day3Objectives |= 1;
                                                    break;
                                                }
                                                if (objective == 1 && (day3Objectives & 2) != 2) {
                                                    day3Objectives |= 2;
                                                    break;
                                                }
                                                if (objective == 2 && (day3Objectives & 4) != 4) {
                                                    day3Objectives |= 4;
                                                }
                                                break;
                                            case 3:
                                                if (objective == 0 && (day4Objectives & 1) != 1) {
                                                    day4Objectives |= 1;
                                                    break;
                                                }
                                                if (objective == 1 && (day4Objectives & 2) != 2) {
                                                    day4Objectives |= 2;
                                                    break;
                                                }
                                                if (objective == 2 && (day4Objectives & 4) != 4) {
                                                    day4Objectives |= 4;
                                                }
                                                break;
                                            case 4:
                                                if (objective == 0 && (day5Objectives & 1) != 1) {
                                                    day5Objectives |= 1;
                                                    break;
                                                }
                                                if (objective == 1 && (day5Objectives & 2) != 2) {
                                                    day5Objectives |= 2;
                                                    break;
                                                }
                                                if (objective == 2 && (day5Objectives & 4) != 4) {
                                                    day5Objectives |= 4;
                                                }
                                                break;
                                            case 5:
                                                if (objective == 0 && (day6Objectives & 1) != 1) {
                                                    day6Objectives |= 1;
                                                    break;
                                                }
                                                if (objective == 1 && (day6Objectives & 2) != 2) {
                                                    day6Objectives |= 2;
                                                    break;
                                                }
                                                if (objective == 2 && (day6Objectives & 4) != 4) {
                                                    day6Objectives |= 4;
                                                }
                                                break;
                                            default:
                                                break;
                                        }
                                        // True only when each of the six values, masked with 7,
                                        // equals 7, meaning all three difficulties are cleared on
                                        // every level.
                                        allAchieved = (day1Objectives & 7) == 7 && (day2Objectives & 7) == 7
                                                && (day3Objectives & 7) == 7 && (day4Objectives & 7) == 7
                                                && (day5Objectives & 7) == 7 && (day6Objectives & 7) == 7;
                                    }
                                    // Runs once, 99 ticks (about 8.2 s) after the level ends.
                                    if (endStep == 100) {
                                        inputLocked = true;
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
                                            // Raises daysUnlocked by one when it is not above
                                            // level. For example, with level now 2 and daysUnlocked
                                            // 2, it becomes 3.
                                            if (daysUnlocked - 1 < level) {
                                                daysUnlocked++;
                                            }
                                            if (!busy) {
                                                canvas.setPendingScreen(35);
                                            }
                                        }
                                        canvas.scoreClient.lastScore = 0;
                                        canvas.scoreClient.saveState(canvas.scoreClient.scores[1], canvas.scoreTable, daysUnlocked,
                                                allAchieved, totalPigflies, totalHouseflies, totalButterflies,
                                                bestScore, totalChains, totalInsects, totalDragonflies,
                                                totalCrickets, day1Objectives, day2Objectives, day3Objectives,
                                                day4Objectives, day5Objectives, day6Objectives);
                                    }
                                } else {
                                    // Capped at 41, so the endStep == 40 step matches on one tick
                                    // only.
                                    if (endStep < 41) {
                                        endStep++;
                                    }
                                    // short shake at game over
                                    if (endStep < 15) {
                                        // Java's % keeps the dividend's sign, so each offset is
                                        // -1, 0 or 1 during endStep 1 to 14.
                                        shakeX = (byte) (random.nextInt() % 2);
                                        shakeY = (byte) (random.nextInt() % 2);
                                    } else {
                                        shakeX = 0;
                                        shakeY = 0;
                                    }
                                    // About 3.3 s after game over, this requests screen 50 in
                                    // hardMode and screen 12 otherwise.
                                    if (endStep == 40 && !busy) {
                                        inputLocked = false;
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
                            flies.removeDone();
                        } else if (canvas.screenId != 45 && canvas.screenId != 31) {
                            if (canvas.screenId == 12) {
                                if ((frameCounter % 3) == 0) {
                                    bounceIndex++;
                                }
                                // A full bounce cycle is 6 steps of 3 ticks each, 18 ticks or
                                // about 1.5 s.
                                if (bounceIndex > bounceOffsets.length - 1) {
                                    bounceIndex = 0;
                                }
                            } else if (canvas.screenId == 11) {
                                if ((frameCounter % 5) == 0) {
                                    needsRedraw = true;
                                }
                            } else if (canvas.screenId == 10) {
                                // slide the panels in or out
                                if (extending) {
                                    // When opening, panelX reaches exactly 176 after 8 steps of
                                    // 22. panelY goes 0, 6, …, 42 and stops after 7 steps.
                                    if (panelX < WIDTH) {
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
                                    if (canvas.fadeStep <= 0) {
                                        canvas.setPendingScreen(11);
                                    }
                                    pickArmed = false;
                                    pickConfirmed = false;
                                }
                            } else if (canvas.screenId == 50) {
                                if ((frameCounter % 40) == 0) {
                                    needsRedraw = true;
                                }
                            } else if (canvas.screenId != 31 && canvas.screenId != 32) {
                                // Scrolls by 2 per tick down to storyScrollLimit and redraws on
                                // every third tick.
                                if (canvas.screenId == 60 && textScroll > storyScrollLimit) {
                                    textScroll -= 2;
                                    if ((frameCounter % 3) == 0) {
                                        needsRedraw = true;
                                    }
                                } else if (canvas.screenId == 20 && frameCounter > 40) {
                                    // On screen 20 the app exits once frameCounter passes 40,
                                    // about 3.3 s. Sounds are stopped before destroyApp and
                                    // notifyDestroyed.
                                    stopSounds();
                                    canvas.midlet.destroyApp(false);
                                    canvas.midlet.notifyDestroyed();
                                }
                            } else if (canvas.midlet.splash != null) {
                                canvas.midlet.splash.repaint();
                            }
                        } else {
                            // On screens 45 and 31, insectFrame cycles through 0, 1 and 2,
                            // advancing one step every 3 ticks.
                            if ((frameCounter % 3) == 0) {
                                insectFrame++;
                                needsRedraw = true;
                            }
                            if (insectFrame > 2) {
                                insectFrame = 0;
                            }
                        }
                    }
                    canvas.repaint();
                }
            }, 0L, 83L);
        }
        // On an exception, contactEmail is left as an empty string.
        try {
            contactEmail = midlet.getAppProperty("email");
        } catch (Exception e) {
            contactEmail = "";
        }
    }

    public final void paint(Graphics graphics2) {
        // Drawing goes to the buffer's Graphics, not to graphics2. The clip is set to the whole
        // 176x208 buffer before any screen painter runs.
        graphics.setClip(0, 0, WIDTH, HEIGHT);
        directGraphics = null;
        directGraphics = DirectUtils.getDirectGraphics(graphics);
        // The menu on screen 70, or a pending confirmation, takes priority over every other
        // screen. Screen 45, or bugGuideShown, comes next.
        if (this.screenId != 70 && !GameCanvas.optionsShown) {
            if (this.screenId != 45 && !GameCanvas.bugGuideShown) {
                if (this.screenId == 90) {
                    // Screens 90, 60, 50, 55 and 45 repaint only when needsRedraw is set. The
                    // others repaint on every call.
                    if (GameCanvas.needsRedraw) {
                        paintPlay();
                    }
                } else if (this.screenId == 10 || this.screenId == 11 || this.screenId == 12) {
                    paintScene();
                } else if (this.screenId == 82) {
                    paintLinks();
                } else if (this.screenId == 31 || this.screenId == 32) {
                    paintLoading();
                } else if (this.screenId == 81) {
                    paintInviteResult();
                } else if (this.screenId == 42 || this.screenId == 41) {
                    paintTextPage();
                } else if (this.screenId == 60) {
                    if (GameCanvas.needsRedraw) {
                        paintStory();
                    }
                } else if (this.screenId == 50) {
                    if (GameCanvas.needsRedraw) {
                        paintScores();
                    }
                } else if (this.screenId == 55) {
                    if (GameCanvas.needsRedraw) {
                        paintObjectives();
                    }
                } else if (this.screenId == 25) {
                    paintTrophies();
                } else if (this.screenId == 35) {
                    paintDayMap();
                } else if (this.screenId == 15) {
                    paintFrogInfo();
                } else if (this.screenId == 20) {
                    paintGoodbye();
                }
            } else if (GameCanvas.needsRedraw) {
                paintBugGuide();
            }
        } else {
            paintOptions();
        }
        // The clip is reset because the screen painters may have narrowed it before the border and
        // overlay are drawn.
        graphics.setClip(0, 0, WIDTH, HEIGHT);
        graphics.setColor(0, 0, 0);
        // drawRect covers width + 1 pixels, so 175x207 puts the border on the outermost pixels of
        // the 176x208 buffer.
        graphics.drawRect(0, 0, 175, 207);
        if (GameCanvas.busy) {
            // Transition overlay closing in from all four edges
            graphics.setColor(38, 141, 164);
            // The four strips grow with fadeStep. At 7 each side strip is 88 px wide and each top
            // or bottom strip is 104 px tall, so the 176x208 screen is fully covered. At 3 the
            // side strips are 264 / 7 = 37 px after integer division.
            graphics.fillRect(0, 0, (88 * this.fadeStep) / 7, HEIGHT);
            graphics.fillRect(WIDTH - ((88 * this.fadeStep) / 7), 0, (88 * this.fadeStep) / 7, HEIGHT);
            graphics.fillRect(0, 0, WIDTH, (104 * this.fadeStep) / 7);
            graphics.fillRect(0, HEIGHT - ((104 * this.fadeStep) / 7), WIDTH, (104 * this.fadeStep) / 7);
        }
        graphics2.drawImage(bufferImage, 0, 0, 0);
    }

    public final void showNotify() {
        if (this.screenId != 90) {
            GameCanvas.frozen = false;
            GameCanvas.inputLocked = false;
        } else {
            // Inside this branch screenId is always 90, so the test reduces to countdownDone &&
            // !gameEnded && chainPreviewTimer <= 0.
            if ((this.screenId != 90 || (GameCanvas.countdownDone && !GameCanvas.gameEnded && GameCanvas.chainPreviewTimer <= 0))) {
                if ((this.screenId == 90 && GameCanvas.tutorialShown)) {
                    playSound(1);
                }
            } else {
                if ((!(GameCanvas.objectiveShown || GameCanvas.countdownDone || GameCanvas.tutorialShown || GameCanvas.bugGuideShown) || GameCanvas.gameEnded)) {
                    GameCanvas.frozen = false;
                }
                this.pauseMenu = 0;
                // While inputLocked is true, keyPressed ignores every key.
                GameCanvas.inputLocked = (!(GameCanvas.tutorialPrompt || GameCanvas.objectiveShown || GameCanvas.bugGuideShown || GameCanvas.tutorialShown || GameCanvas.gameEnded));
                GameCanvas.paused = false;
                if (GameCanvas.tutorialShown || GameCanvas.chainPreviewTimer > 0 || GameCanvas.gameEnded || !GameCanvas.countdownDone) {
                    playSound(1);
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
        if (!(GameCanvas.objectiveShown || GameCanvas.tutorialShown)) {
            GameCanvas.paused = true;
        }
        // menuCursor is kept only while the menu on screen 70 is up.
        if (this.screenId != 70) {
            this.menuCursor = 0;
        }
        if (!(GameCanvas.objectiveShown || GameCanvas.tutorialShown)) {
            this.pauseMenu = 1;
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
        if ((!GameCanvas.inputLocked)) {
            if ((this.screenId == 70 || optionsShown)) {
                handleOptionsKey(keyCode, action);
            } else if (!(this.screenId != 45 && !GameCanvas.bugGuideShown)) {
                if (isLeftSoftKey(keyCode)) {
                    if (GameCanvas.bugGuideShown) {
                        GameCanvas.bugGuideShown = false;
                        GameCanvas.needsRedraw = true;
                    } else {
                        setPendingScreen(41);
                    }
                } else if (!(action != LEFT && keyCode != KEY_NUM4)) {
                    // bugGuidePage stays within 0..14.
                    if (GameCanvas.bugGuidePage > 0) {
                        GameCanvas.bugGuidePage--;
                        GameCanvas.needsRedraw = true;
                    }
                } else if (!((action != RIGHT && keyCode != KEY_NUM6) || GameCanvas.bugGuidePage >= 14)) {
                    GameCanvas.bugGuidePage++;
                    GameCanvas.needsRedraw = true;
                }
            } else if (this.screenId == 55) {
                if (!GameCanvas.menuPrompt) {
                    if (!(action != UP && keyCode != KEY_NUM2)) {
                        // objective wraps within 0..2, the range isObjectiveComplete handles.
                        GameCanvas.objective--;
                        if (GameCanvas.objective < 0) {
                            GameCanvas.objective = 2;
                        }
                        GameCanvas.needsRedraw = true;
                    } else if (!(action != DOWN && keyCode != KEY_NUM8)) {
                        GameCanvas.objective++;
                        if (GameCanvas.objective > 2) {
                            GameCanvas.objective = 0;
                        }
                        GameCanvas.needsRedraw = true;
                    } else if (!(isRightSoftKey(keyCode) || action == FIRE || keyCode == KEY_NUM5)) {
                        if (isLeftSoftKey(keyCode)) {
                            setPendingScreen(35);
                            GameCanvas.needsRedraw = true;
                        }
                    } else {
                        setPendingScreen(90);
                        GameCanvas.flyImagesLoaded = false;
                        GameCanvas.needsRedraw = true;
                    }
                } else {
                    if (isRightSoftKey(keyCode)) {
                        setPendingScreen(12);
                    } else if (isLeftSoftKey(keyCode)) {
                        GameCanvas.menuPrompt = false;
                    }
                    GameCanvas.needsRedraw = true;
                }
            } else if (this.screenId == 31) {
                // Screen 31 can be left only when loadingProgress is at least 170, loadingDone is
                // set and fire or 5 is pressed.
                if (!((GameCanvas.loadingProgress < 170 || !GameCanvas.loadingDone) || (action != FIRE && keyCode != KEY_NUM5))) {
                    this.screenId = 90;
                    GameCanvas.frameCounter = 0;
                }
            } else if (this.screenId == 90) {
                handlePlayKey(keyCode, action);
            } else if (this.screenId == 82) {
                handleLinkKey(keyCode, action);
            } else if (!(this.screenId != 10 && this.screenId != 11 && this.screenId != 12)) {
                handleMainKey(keyCode, action);
            } else if (this.screenId == 50) {
                // While awaitingDismiss is set, the first key only loads the records table and
                // does not navigate.
                if (this.awaitingDismiss) {
                    this.awaitingDismiss = false;
                    this.scoreTable = this.scoreClient.scoreTable;
                } else if (isLeftSoftKey(keyCode)) {
                    setPendingScreen(12);
                } else if (isRightSoftKey(keyCode)) {
                    setPendingScreen(80);
                } else if (action == FIRE || keyCode == KEY_NUM5) {
                    GameCanvas.inviteFormShown = true;
                    this.midlet.showInviteForm();
                }
            } else if (this.screenId == 81) {
                this.awaitingDismiss = false;
                GameCanvas.inviteFormShown = false;
                setPendingScreen(12);
            } else if (this.screenId != 60) {
                if (!(this.screenId != 42 && this.screenId != 41)) {
                    handleTextPageKey(keyCode, action);
                } else if (this.screenId != 25) {

                    if (this.screenId == 15) {
                        if (isLeftSoftKey(keyCode)) {
                            if (GameCanvas.hardMode) {
                                setPendingScreen(12);
                            } else {
                                setPendingScreen(12);
                            }
                        } else if (!(isRightSoftKey(keyCode) || action == FIRE || keyCode == KEY_NUM5)) {

                            // Left or right toggles ordinaryFrog.
                            if (action == LEFT || keyCode == KEY_NUM4 || action == RIGHT || keyCode == KEY_NUM6) {
                                GameCanvas.ordinaryFrog = !GameCanvas.ordinaryFrog;
                            }
                        } else if (!GameCanvas.ordinaryFrog && GameCanvas.allAchieved) {
                            if (GameCanvas.hardMode) {
                                setPendingScreen(90);
                            } else {
                                setPendingScreen(35);
                            }
                        } else if (GameCanvas.ordinaryFrog) {
                            if (GameCanvas.hardMode) {
                                setPendingScreen(90);
                            } else {
                                setPendingScreen(35);
                            }
                        }
                    } else if (this.screenId == 35) {
                        handleDayMapKey(keyCode, action);
                    }

                } else if (isLeftSoftKey(keyCode)) {
                    setPendingScreen(12);
                } else if (!(action != LEFT && keyCode != KEY_NUM4)) {
                    if (GameCanvas.trophyCursor % 3 > 0) {
                        GameCanvas.trophyCursor = (byte) (GameCanvas.trophyCursor - 1);
                    }
                    GameCanvas.needsRedraw = true;
                } else if (!(action != RIGHT && keyCode != KEY_NUM6)) {
                    if (GameCanvas.trophyCursor % 3 < 2) {
                        GameCanvas.trophyCursor = (byte) (GameCanvas.trophyCursor + 1);
                    }
                    GameCanvas.needsRedraw = true;
                } else if (!(action != UP && keyCode != KEY_NUM2)) {
                    if (GameCanvas.trophyCursor / 3 > 0) {
                        GameCanvas.trophyCursor = (byte) (GameCanvas.trophyCursor - 3);
                    }
                    GameCanvas.needsRedraw = true;
                } else if (!(action != DOWN && keyCode != KEY_NUM8)) {
                    if (GameCanvas.trophyCursor / 3 < 2) {
                        GameCanvas.trophyCursor = (byte) (GameCanvas.trophyCursor + 3);
                    }
                    GameCanvas.needsRedraw = true;
                }
            } else {
                if (isRightSoftKey(keyCode) || action == FIRE || keyCode == KEY_NUM5) {
                    // Help has pages 0..3. Fire on the last page returns to screen 15 through the
                    // else below.
                    if (GameCanvas.storyPage < 3) {
                        GameCanvas.needsRedraw = true;
                        GameCanvas.storyPage++;
                        this.loadText(60);
                        optionsShown = false;
                        this.menuCursor = 0;
                        textScroll = 0;
                        GameCanvas.frameCounter = 0;
                    } else {
                        GameCanvas.needsRedraw = true;
                        setPendingScreen(15);
                    }
                } else if (isLeftSoftKey(keyCode)) {
                    GameCanvas.needsRedraw = true;
                    setPendingScreen(15);
                }
                if ((action == DOWN || keyCode == KEY_NUM8)) {
                    // Each scroll step is 96 px, six 16 px rows. At offset 0 six rows are in view.
                    // With 10 items one step down gives -96, which means 6 + 6 = 12 rows, and that
                    // is not below 10, so scrolling stops there. Scrolling up stops at 0.
                    if ((6 - (textScroll / 16)) < this.lines.length) {
                        GameCanvas.needsRedraw = true;
                        textScroll -= 96;
                    }
                } else if ((action == UP || keyCode == KEY_NUM2)) {
                    if (textScroll < 0) {
                        GameCanvas.needsRedraw = true;
                        textScroll += 96;
                    }
                } else if (action == LEFT || keyCode == KEY_NUM4 || action == RIGHT || keyCode == KEY_NUM6) {
                    // Left and right turn the page in handleTextPageKey.
                    handleTextPageKey(keyCode, action);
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
        this.pauseMenu = 0;
        try {
            Fly.loadImages();
        } catch (Exception e) {
        }

        this.pauseItems = new String[]{this.strings[5], this.strings[53], this.strings[16], this.strings[21]};
        GameCanvas.flies = new SpriteList();
        GameCanvas.hardMode = hardMode;
        stopSounds();
        // Hard mode skips configureLevel, so maxTime and the objective targets keep their
        // previous values.
        if (!GameCanvas.hardMode) {
            configureLevel();
        }

        if (!allAchieved) {
            ordinaryFrog = true;
        }

        // Levels 0, 2 and 4 in normal mode set their own timers to 0 and the rest to -1.
        if (!GameCanvas.hardMode && tutorialOn && GameCanvas.level == 0) {
            GameCanvas.tipBasics = 0;
            GameCanvas.tipGoodFly = 0;
            GameCanvas.tipAnyFly = 0;
            GameCanvas.tipHousefly = 0;
            GameCanvas.tipChain = 0;
            GameCanvas.tipLadybug = -1;
            GameCanvas.tipLadybugAgain = -1;
            GameCanvas.tipCricket = -1;
        } else if (!GameCanvas.hardMode && tutorialOn && GameCanvas.level == 2) {
            GameCanvas.tipBasics = -1;
            GameCanvas.tipGoodFly = -1;
            GameCanvas.tipAnyFly = -1;
            GameCanvas.tipHousefly = -1;
            GameCanvas.tipChain = -1;
            GameCanvas.tipLadybug = 0;
            GameCanvas.tipLadybugAgain = 0;
            GameCanvas.tipCricket = -1;
        } else if (!GameCanvas.hardMode && tutorialOn && GameCanvas.level == 4) {
            GameCanvas.tipBasics = -1;
            GameCanvas.tipGoodFly = -1;
            GameCanvas.tipAnyFly = -1;
            GameCanvas.tipHousefly = -1;
            GameCanvas.tipChain = -1;
            GameCanvas.tipLadybug = -1;
            GameCanvas.tipLadybugAgain = -1;
            GameCanvas.tipCricket = 0;
        } else {
            GameCanvas.tipBasics = -1;
            GameCanvas.tipGoodFly = -1;
            GameCanvas.tipAnyFly = -1;
            GameCanvas.tipHousefly = -1;
            GameCanvas.tipChain = -1;
            GameCanvas.tipLadybug = -1;
            GameCanvas.tipLadybugAgain = -1;
            GameCanvas.tipCricket = -1;
        }
        GameCanvas.tutorialShown = false;
        System.gc();
        GameCanvas.chainsCompleted = 0;
        GameCanvas.paused = false;
        GameCanvas.insectsCaught = 0;
        GameCanvas.housefliesCaught = 0;
        GameCanvas.pigfliesCaught = 0;
        GameCanvas.butterfliesCaught = 0;
        GameCanvas.cricketsCaught = 0;
        GameCanvas.frozen = false;
        GameCanvas.chainPreviewTimer = 0;
        GameCanvas.needsRedraw = true;
        optionsShown = false;
        GameCanvas.frameCounter = 0;
        GameCanvas.countdownDone = false;
        GameCanvas.inputLocked = false;
        GameCanvas.tongueReached = false;
        GameCanvas.cricketActive = false;
        GameCanvas.gameEnded = false;
        GameCanvas.levelWon = false;
        // objectiveShown starts true, and showNotify and hideNotify check it before changing
        // frozen, paused and pauseMenu.
        GameCanvas.objectiveShown = true;
        GameCanvas.endStep = 0;
        GameCanvas.tongueKey = 0;
        GameCanvas.tongueLength = 0;
        // Level 0 gives 25 and level 5 gives 15, stepping down by 2 per level.
        GameCanvas.spawnInterval = (byte) (25 - (GameCanvas.level * 2));
        // In hard mode this is the maxTime left from the last configured level.
        GameCanvas.timeLeft = GameCanvas.maxTime;
        GameCanvas.savedScore = 0;
        GameCanvas.effectTimer = 0;
        GameCanvas.speedDivisor = 1;
        GameCanvas.slowMoTimer = 0;
        GameCanvas.chainPos = 0;
        GameCanvas.shakeX = 0;
        GameCanvas.shakeY = 0;
        GameCanvas.score = 0;
        GameCanvas.frogPose = 0;
        GameCanvas.powerUp = 8;
        GameCanvas.chainActive = false;
        GameCanvas.exitRequested = false;
        GameCanvas.menuPrompt = false;
        GameCanvas.firstTongueOut = false;
        GameCanvas.tongueBusy = false;
        GameCanvas.tongue2Busy = false;
        GameCanvas.tongueRetractToggle = false;
        GameCanvas.tongue2RetractToggle = false;
        GameCanvas.tongue2Reached = false;
        GameCanvas.isMuted = false;
        GameCanvas.comboState = 14;
        GameCanvas.comboActive = false;
        GameCanvas.comboStreak = 0;
        GameCanvas.comboBonus = 0;
        GameCanvas.lastCatch = 0;
        GameCanvas.ladybugSpawnTimer = 0;
        GameCanvas.butterflySpawnTimer = 0;
        GameCanvas.goldenflySpawnTimer = 0;
        GameCanvas.bonusButterfly = false;
        GameCanvas.waveTimer = 0;
        GameCanvas.chainWaves = 0;
        GameCanvas.blinkCounter = 0;
        GameCanvas.cricketSpawnTimer = 0;
        GameCanvas.ladybugCount = 0;
        GameCanvas.timeMultiplier = 1;
        GameCanvas.totalsSaved = false;
        // A single loop of 20 resets all four arrays, so its bounds must match their sizes of 20,
        // 11, 9 and 5.
        for (int i = 0; i < 20; i++) {
            // nextInt() % 66 lies in -65..65, so every roll is 0..65.
            this.randomRolls[i] = (byte) Math.abs(random.nextInt() % 66);
            if (i < 11) {
                eatCounts[i] = 0;
            }
            if (i < 9) {
                GameCanvas.rippleTimers[i] = 0;
            }
            if (i < 5) {
                GameCanvas.chainSlots[i] = -1;
            }
        }
        // The score is cleared only at level 0 and carries over into later levels.
        if (GameCanvas.level == 0) {
            GameCanvas.totalScore = 0;
        }
        playSound(1);
    }

    public static final boolean isObjectiveComplete() {
        boolean achieved = false;
        // objective picks the objective being checked, so its range 0..2 has to match these
        // cases. Any other value returns false.
        switch (objective) {
            case 0:
                // Only the last three digits of the target count here. For example, 400015 % 1000
                // = 15, so level 0 needs 15 eats across eatCounts[4], [5] and [6] together.
                if (eatCounts[4] + eatCounts[5] + eatCounts[6] >= objectiveTargets[0] % 1000) {
                    achieved = true;
                }
                break;
            case 1:
                if (chainsCompleted >= objectiveTargets[1]) {
                    achieved = true;
                }
                break;
            case 2:
                if (score >= objectiveTargets[2]) {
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
                GameCanvas.maxTime = 1800;
                objectiveKinds[0] = 1;
                // Only 400015 % 1000 = 15 is compared in isObjectiveComplete. The same holds for
                // the other levels' 4000xx values, which give 30, 50, 65, 85 and 100.
                objectiveTargets[0] = 400015;
                objectiveKinds[1] = 2;
                objectiveTargets[1] = 3;
                objectiveKinds[2] = 3;
                objectiveTargets[2] = 500;
                break;
            case 1:
                GameCanvas.maxTime = 1800;
                objectiveKinds[0] = 1;
                objectiveTargets[0] = 400030;
                objectiveKinds[1] = 2;
                objectiveTargets[1] = 5;
                objectiveKinds[2] = 3;
                objectiveTargets[2] = 900;
                break;
            case 2:
                GameCanvas.maxTime = 1800;
                objectiveKinds[0] = 1;
                objectiveTargets[0] = 400050;

                objectiveKinds[1] = 2;
                objectiveTargets[1] = 7;

                objectiveKinds[2] = 3;
                objectiveTargets[2] = 1500;
                break;
            case 3:
                GameCanvas.maxTime = 1800;
                objectiveKinds[0] = 1;
                objectiveTargets[0] = 400065;

                objectiveKinds[1] = 2;
                objectiveTargets[1] = 10;

                objectiveKinds[2] = 3;
                objectiveTargets[2] = 2200;
                break;
            case 4:
                GameCanvas.maxTime = 1800;
                objectiveKinds[0] = 1;
                objectiveTargets[0] = 400085;

                objectiveKinds[1] = 2;
                objectiveTargets[1] = 12;

                objectiveKinds[2] = 3;
                objectiveTargets[2] = 3000;
                break;
            case 5:
                GameCanvas.maxTime = 1800;
                objectiveKinds[0] = 1;
                objectiveTargets[0] = 400100;

                objectiveKinds[1] = 2;
                objectiveTargets[1] = 15;

                objectiveKinds[2] = 3;
                objectiveTargets[2] = 5000;
                break;
            default:
                // For a level above 5 nothing is written, so maxTime and the targets keep
                // whatever the previous configuration left.
                return;
        }

        // Slot 3 is cleared for every configured level.
        objectiveKinds[3] = 0;
        objectiveTargets[3] = 0;
    }

	private void loadText(int screen) {
		if (screen == 42) {
			lines = new String[] {
				"",
				"Developed by:",
				"Greenleaf Studio",
				"www.greenleaf.example"
			};
		} else if (screen == 60) {
			// A page outside 0 to 3 leaves lines as the previous call set it.
			switch (storyPage) {
				case 0:
					lines = new String[] {
						"Once upon a time,",
						"there lived a little",
						"frog named froggie,",
						"who always wanted to",
						"get away from the place",
						"he stays with little",
						"insects for food to",
						"frog's paradise."
					};
					break;
				case 1:
					lines = new String[] {
						"One day, froggie was",
						"trying hard to eat a",
						"smelly, skinny fly.",
						"Noticed by an old frog,",
						"the old frog told",
						"Froggie of a place",
						"with bountiful amount",
						"of juicy insects."
					};
					break;
				case 2:
					lines = new String[] {
						"Froggie imagined himself",
						"having an amazing feast as",
						"the old frog describes",
						"the place to him."
					};
					break;
				case 3:
					lines = new String[] {
						"Anxious and grateful,",
						"Froggie thanked the old",
						"frog and ventured forth",
						"to the new place of",
						"food, and the journey",
						"begins"
					};
					break;
				default:
					break;
			}
		} else if (screen == 41) {
			lines = new String[] {
				"",
				"Key Config",
				"Press the numbers on",
				"the lilypad as insects",
				"rest on it to catch",
				"it before it leaves.",
				" ",
				"Try to eat as many",
				"houseflies, butterflies,",
				"dragonflies, ladybugs,",
				"and goldenflies as",
				"you can.",
				" ",
				"Avoid pigflies, bees,",
				"and spiders.",
				"",
				"Chains",
				"When a chain comes",
				"into effect, eat the",
				"insects shown in",
				"sequence to get bonus",
				"points. A chain expires",
				"after a certain period",
				"of time",
				"",
				"Houseflies",
				"Continuously eat",
				"houseflies to get bonus",
				"points. Eating other",
				"insects except for",
				"ladybugs and butterflies",
				"breaks the streak",
				"",
				"Ladybug streak",
				"Ladybugs will appear",
				"at regular intervals.",
				"Try not to miss eating",
				"them for more bonus",
				"time.",
				"",
				"3 Chains",
				"Complete 3 chains in",
				"a row to get an",
				"extra butterfly",
				"",
				"Click next to",
				"",
				"know your food"
			};
		} else if (screen == 35) {
			// A day outside 0 to 5 keeps the previous lines.
			switch (level) {
				case 0:
					lines = new String[] {
						"Day 1 - Shallow Pond",
						"The first step to paradise"
					};
					break;
				case 1:
					lines = new String[] {
						"Day 2 - Beetle Puddle",
						"Uninvited guests"
					};
					break;
				case 2:
					lines = new String[] {
						"Day 3 - Sticky Swamp",
						"More food, more stress"
					};
					break;
				case 3:
					lines = new String[] {
						"Day 4 - Widow Lagoon",
						"Attack of the eight-",
						"legged creeps"
					};
					break;
				case 4:
					lines = new String[] {
						"Day 5 - Fly Marshes",
						"Flies on rampage"
					};
					break;
				case 5:
					lines = new String[] {
						"Day 6 - Frog Paradise",
						"The grass is always",
						"greener on the other",
						"side of the hill"
					};
					break;
				default:
					break;
			}
		}
	}

	// Draws the text with an animated marker on its left and a mirrored one on its right
	private static void drawHeading(Graphics graphics, String text, int y) {
		BitmapFont.drawText(text, 88, y, 3, 1);
		// frameCounter % 6 switches pose every three frames; the 27x16 clip shows one half of the
		// marker at a time, and the -width/2 offset brings the other half into view.
		graphics.setClip(BitmapFont.cursorX - flyImage.getWidth() / 2 + (frameCounter % 6 <= 2 ? 0 : -4) + 10,
				y - BitmapFont.largeCharHeight + (frameCounter % 6 <= 2 ? -2 : 0) + 9, 27, 16);
		graphics.drawImage(flyImage,
				BitmapFont.cursorX - flyImage.getWidth() / 2 + (frameCounter % 6 <= 2 ? 0 : -flyImage.getWidth() / 2) + (frameCounter % 6 <= 2 ? 0 : -4) + 10,
				y - BitmapFont.largeCharHeight + (frameCounter % 6 <= 2 ? -2 : 0) + 9, 20);
		// The right marker is placed by mirroring the left one about the 176-pixel screen width.
		graphics.setClip(WIDTH - BitmapFont.cursorX - flyImage.getWidth() / 2 + 5 + (frameCounter % 6 <= 2 ? 4 : 0) + flyImage.getWidth() / 2 - 13,
				y - BitmapFont.largeCharHeight + (frameCounter % 6 <= 2 ? 0 : -2) + 9, 27, 16);
		// the right marker is flipped horizontally
		directGraphics.drawImage(flyImage,
				WIDTH - BitmapFont.cursorX - flyImage.getWidth() / 2 + 5 + (frameCounter % 6 <= 2 ? 0 : -flyImage.getWidth() / 2) + (frameCounter % 6 <= 2 ? 4 : 0)
				+ flyImage.getWidth() / 2 - 13, y - BitmapFont.largeCharHeight + (frameCounter % 6 <= 2 ? 0 : -2) + 9, 20, DirectGraphics.FLIP_HORIZONTAL);
		// Restores the full 176x208 clip that later drawing relies on.
		graphics.setClip(0, 0, WIDTH, HEIGHT);
	}

	// Draws one of the seven frames of the icon strip
	private static void drawIcon(Graphics graphics, byte frame, int x, int y) {
		graphics.setClip(x, y, buttonImage.getWidth() / 7, buttonImage.getHeight());
		// Frames are equal slices of the strip; with a 140-pixel strip each frame is 20 wide and
		// frame 3 is drawn at x - 60 so that it falls inside the clip.
		graphics.drawImage(buttonImage, x - buttonImage.getWidth() / 7 * frame, y, 20);
		graphics.setClip(0, 0, WIDTH, HEIGHT);
	}

	/**
	 * Interruption is ignored, so the pause can end early.
	 */
	public static void pause(int millis) {
		try {
			Thread.sleep(millis);
		} catch (Exception e) {}
	}

	private static boolean isRightSoftKey(int keyCode) {
		return keyCode == -7;
	}

	private static boolean isLeftSoftKey(int keyCode) {
		return keyCode == -6;
	}

	public final void setPendingScreen(int screen) {
		pendingScreen = screen;
		fadingOut = true;
		fadeStep = 1;
		busy = true;
		inputLocked = true;
	}

	/**
	 * Decides the screen mode before the worker starts: 31 for codes 90, 11 and 45, 32 for 80 and
	 * 81, and 30 for any other code.
	 */
	public final void startRequest(final int code) {
		frozen = true;
		loadingProgress = 0;
		screenId = 30;
		frozen = false;
		// The modulus matches the eleven entries of eatCounts.
		loadingInsect = Math.abs(random.nextInt()) % 11;
		flyImagesLoaded = false;

		if (code != 90 && code != 11 && code != 45) {
			if (code == 80 || code == 81)
				screenId = 32;
		} else {
			screenId = 31;
			// Images for code 90 are loaded on the calling thread, so they are ready before the
			// progress bar starts filling.
			if (code == 90) {
				try {
					Fly.loadImages();
				} catch (Exception e) {}
				flyImagesLoaded = true;
			}
		}

		(new Thread() {

			// Copied into a field so the worker can replace it: code 80 is passed on to switchMode
			// as 50.
			public int requestCode = code;

			public final void run() {
				try {
					if (requestCode == 90) {
						// Ten 200 ms steps of 17 each, so the bar reaches 170 after about two
						// seconds.
						pause(200);
						loadingProgress = 17;
						pause(200);
						loadingProgress = 34;
						pause(200);
						loadingProgress = 51;
						pause(200);
						loadingProgress = 68;
						pause(200);
						loadingProgress = 85;
						pause(200);
						loadingProgress = 102;
						pause(200);
						loadingProgress = 119;
						pause(200);
						loadingProgress = 136;
						pause(200);
						loadingProgress = 153;
						pause(200);
						loadingProgress = 170;
					} else if (requestCode == 80) {
						try {
							scoreTable = scoreClient.submitScore(scoreClient.lastScore, 5);
							// The first cell is "true" on success; otherwise the second cell holds
							// the message to show.
							if(scoreTable[0][0].equals("true")) {
								awaitingDismiss = false;
								// Saves the new table with what is already saved: the end of an endless
								// game has zeroed this canvas's totals and bestScore.
								scoreClient.saveState(scoreClient.scores[1], scoreTable, scoreClient.daysUnlocked, scoreClient.allAchieved,
										scoreClient.totalPigflies, scoreClient.totalHouseflies, scoreClient.totalButterflies, scoreClient.bestScore,
										scoreClient.totalChains, scoreClient.totalInsects, scoreClient.totalDragonflies, scoreClient.totalCrickets,
										scoreClient.day1Objectives, scoreClient.day2Objectives, scoreClient.day3Objectives,
										scoreClient.day4Objectives, scoreClient.day5Objectives, scoreClient.day6Objectives);
							} else {
								awaitingDismiss = true;
								statusMessage = scoreTable[0][1];
							}
						} catch (Exception e) {
							awaitingDismiss = true;
							statusMessage = "Connection error...";
						}
						// Reached on success and on failure alike, so switchMode always gets 50
						// after a score submission.
						requestCode = 50;
					} else if (requestCode == 81) {
						try {
							String reply[][] = scoreClient.inviteFriend(midlet.inviteEmail, midlet.inviteMessage);
							awaitingDismiss = true;
							// The message is taken from the reply even on success.
							if(reply[0][0].equals("true")) awaitingDismiss = false;
							statusMessage = reply[0][1];
						} catch (Exception e) {
							awaitingDismiss = true;
							statusMessage = "Connection error...";
						}
					}
				} catch (Exception e) {}
				switchMode(requestCode);
			}

		}) .start();
	}

	private void toggleSound() {
		try {
			// Sound counts as on only when both players are enabled; with no second player only
			// soundPlayer decides.
			if(soundPlayer.soundEnabled && (musicPlayer == null || musicPlayer.soundEnabled)) {
				stopSounds();
				soundPlayer.soundEnabled = false;
				if(musicPlayer != null) musicPlayer.soundEnabled = false;
			} else {
				soundPlayer.soundEnabled = true;
				if(musicPlayer != null) musicPlayer.soundEnabled = true;
				// Mode 90 gets sound 1; every other mode gets sound 0.
				if(screenId == 90) playSound(1);
				else playSound(0);
			}
		} catch (Exception e) {}
	}

	private void toggleVibrate() {
		if(vibrationOn) {
			vibrationOn = false;
		} else {
			vibrationOn = true;
			// A 300 ms buzz confirms the setting, only on devices that can vibrate.
			if(midp2)
				midlet.display.vibrate(300);
		}
	}

	public static void stopSounds() {
		try {
			// soundPlayer is stopped first, so when musicPlayer is null the exception it raises
			// comes after these stops have already run.
			for (int i = 0; i < 0x2; i++) soundPlayer.stopTrack(i, 0);
			musicPlayer.stopTrack(0, 0);
			musicPlayer.stopTrack(1, 0);
		} catch (Exception e) {}
	}

	private static void playSound(int sound) {
		// Stopping first means only one sound plays at a time.
		stopSounds();
		if(sound == 0) {
			// Volume is 25 per level, e.g. volume 4 gives 100.
			if(musicPlayer == null) soundPlayer.playTrack(0, volume * 0x19, 0x1, 1);
			else musicPlayer.playTrack(0, volume * 0x19, 0x1, 1);
		} else if(sound == 1) {
			// The loop count for sound 1 differs between the two players: 999 here, -1 on
			// musicPlayer.
			if(musicPlayer == null) soundPlayer.playTrack(0x1, volume * 0x19, 0x1, 999);
			else musicPlayer.playTrack(0x1, volume * 0x19, 0x1, -1);
		} else {
			// Other ids go only through soundPlayer, and a failure leaves the game silent.
			try {
				soundPlayer.playTrack(sound, volume * 0x19, 0x1, 1);
			} catch (Exception e) {}
		}
	}

	// The player class MusicPlayer is only loaded when the device supports the Mobile Media API
	private final static void initSound() {
		try {
			// Throws when the media API is missing; musicPlayer then stays null, which every sound
			// method checks for.
			Class.forName("javax.microedition.media.Player");
			musicPlayer = (SoundBase)Class.forName("MusicPlayer").newInstance();
			soundPlayer = new SoundBase();
			soundPlayer.init();
		} catch (Exception exception) {
			soundPlayer = new SoundBase();
			soundPlayer.init();
		}
	}

    /**
     * Sets up state for the screen with the given id and repaints. Ids not listed here only reset
     * insectFrame and store the id.
     */
    public final void switchMode ( final int scrID ) {
        needsRedraw = true;
        insectFrame = 0;
        if ( scrID == 90 ) {
	    loadingDone = false;
	    optionsOffsetY = 30;

            daysUnlocked = scoreClient.daysUnlocked;
            allAchieved = scoreClient.allAchieved;
            // trophiesEarned holds one flag per trophy; these thresholds are repeated in modes 11,
            // 25 and 35 and must change in all three places together.
            trophiesEarned [0] = allAchieved;
            totalPigflies = scoreClient.totalPigflies;
            trophiesEarned [1] = totalPigflies >= 5000;
            totalHouseflies = scoreClient.totalHouseflies;
            trophiesEarned [2] = totalHouseflies >= 10000;
            totalButterflies = scoreClient.totalButterflies;
            trophiesEarned [3] = totalButterflies >= 1000;
            bestScore = scoreClient.bestScore;
            trophiesEarned [4] = bestScore >= 8000;
            totalChains = scoreClient.totalChains;
            trophiesEarned [5] = totalChains >= 250;
            totalInsects = scoreClient.totalInsects;
            trophiesEarned [6] = totalInsects >= 100000;
            totalDragonflies = scoreClient.totalDragonflies;
            trophiesEarned [7] = totalDragonflies >= 3000;
            totalCrickets = scoreClient.totalCrickets;
            trophiesEarned [8] = totalCrickets >= 500;
            day1Objectives = scoreClient.day1Objectives;
            day2Objectives = scoreClient.day2Objectives;
            day3Objectives = scoreClient.day3Objectives;
            day4Objectives = scoreClient.day4Objectives;
            day5Objectives = scoreClient.day5Objectives;
            day6Objectives = scoreClient.day6Objectives;
            startGame(hardMode);

	    if ( hardMode ) {
	    firstRun = false;
	    // Hard mode always starts from level 0 with 1800 time.
	    timeLeft = maxTime = 1800;
	    level = 0;
	    lines = new String[]{"Who will be the king of", "insect chomping? You? Think", "again. Prove it! Eat!" +
		    " Eat", "to prove your worth!"};
	    }
        }
        else if ( scrID == 10 ) {
	    inputLocked = true;
	    midlet.splash.advanceProgress();
	    pause( 30 );
	    initSound();
            midlet.splash.advanceProgress();
            pause(30);
	    // Any image that fails to load skips every load after it. Those images stay null, and
	    // midp2 keeps its old value.
	    try {
	       	storyImage = Image.createImage("/Story.i");
                mainLogo = Image.createImage ("/MainLogo.i");
	       	mapImage = Image.createImage("/Map.i");
			elecCircImage = Image.createImage("/ElecCirc.i");
	       	reflectionImage = Image.createImage("/Reflection.i");
			frogSelectImage = Image.createImage("/FrogSelect.i");
			bigPadImage = Image.createImage("/Bigpad.i");
	       		trophyImage = Image.createImage("/Trophy.i");
	       	countdownImage = Image.createImage("/Countdown.i");
                midlet.splash.advanceProgress();
	       	mainBody2 = Image.createImage("/Mainbody2.i");
	       	mainBody1 = Image.createImage("/Mainbody1.i");
			secondFrog = Image.createImage("/SecondFrog.i");
	       	numbersImage = Image.createImage("/Numbers.i");
	       	frogFace1 = Image.createImage("/FrogFace1.i");
			frogFace2 = Image.createImage("/FrogFace2.i");
			effectShock = Image.createImage("/EffectShock.i");
			spiderImage = Image.createImage("/Spidey.i");
			frogBody1 = Image.createImage("/FrogBody1.i");
			frogBody2 = Image.createImage("/FrogBody2.i");
                midlet.splash.advanceProgress();
        	buttonImage = Image.createImage ("/Widgets.i");
			bigRip = Image.createImage("/BigRip.i");
	       	lilypadImage = Image.createImage("/Lilypad.i");
			mainHead2 = Image.createImage("/Mainhead2.i");
			mainHead1 = Image.createImage("/Mainhead1.i");
	       		mainCroak2 = Image.createImage("/Maincroak2.i");
			flyImage = Image.createImage("/Fly.i");
			flagImage = Image.createImage("/Flag.i");
			smallRip = Image.createImage("/SmallRip.i");
			secondHead = Image.createImage("/SecondHead.i");
			effectPoison = Image.createImage("/EffectPoison.i");
			footerImage = Image.createImage("/Button.i");
                midlet.splash.advanceProgress();
	       	tongue60 = Image.createImage("/Tongue60.i");
	       	tongue45 = Image.createImage("/Tongue45.i");
	       	barFlyImage = Image.createImage("/BarFly.i");
	       		barFrogImage = Image.createImage("/BarFrog.i");
			clockImage = Image.createImage("/Clock.i");
	       		lockImage = Image.createImage("/Lock.i");
	       		tongue602 = Image.createImage("/Tongue602.i");
 	                tongue30 = Image.createImage("/Tongue30.i");
			tongue302 = Image.createImage("/Tongue302.i");
	       		mainCroak = Image.createImage("/Maincroak.i");
			tongue452 = Image.createImage("/Tongue452.i");
	       		cursorImage = Image.createImage("/MapPointer.i");
            midlet.splash.advanceProgress();
	       	tip45 = Image.createImage("/Tip45.i");
	       	tongue90 = Image.createImage("/Tongue90.i");
	       	tip60 = Image.createImage("/Tip60.i");
	       	tongueTip90 = Image.createImage("/Tonguetip90.i");
	       	tip30 = Image.createImage("/Tip30.i");
			secondCroak = Image.createImage("/SecondCroak.i");
			mainEye1 = Image.createImage("/Maineye1.i");
			mainEye2 = Image.createImage("/Maineye2.i");
			mainEye3 = Image.createImage("/Maineye3.i");
			mainEye4 = Image.createImage("/Maineye4.i");
			secondEye = Image.createImage("/SecondEye.i");
        	arrowImage = Image.createImage ("/LRUD.i");
	       	midlet.splash.advanceProgress();

			// MIDP 2.0 devices get the blinking effects
			String profiles = System.getProperty("microedition.profiles");
			// Any profile string that contains "2.0" turns blinking on.
			if( profiles.indexOf ("2.0", 0) >= 0 )
				midp2 = true;
			else
				midp2 = false;
    	} catch(Exception e2){
    		System.out.println ("Image not found\n" + e2 );

		}
		// The splash is held for a second at full progress. It is then dropped, so nothing may
		// reach midlet.splash after this branch.
		midlet.splash.advanceProgress();
		pause (1000);
	        frameCounter = 0;
	        midlet.splash.companyLogo = null;
	        midlet.splash = null;
		inputLocked = true;
		ordinaryFrog = true;
		// Shown last, so that showNotify, which clears inputLocked, comes after it is set.
	        midlet.display.setCurrent(midlet.canvas);
        }
        else if ( scrID == 11 )
        {
            inputLocked = true;
            scoreClient = new ScoreClient( midlet );
            scoreTable = scoreClient.scoreTable;
            level = 0;

            daysUnlocked = scoreClient.daysUnlocked;
            allAchieved = scoreClient.allAchieved;
            trophiesEarned [0] = allAchieved;
            totalPigflies = scoreClient.totalPigflies;
            trophiesEarned [1] = totalPigflies >= 5000;
            totalHouseflies = scoreClient.totalHouseflies;
            trophiesEarned [2] = totalHouseflies >= 10000;
            totalButterflies = scoreClient.totalButterflies;
            trophiesEarned [3] = totalButterflies >= 1000;
            bestScore = scoreClient.bestScore;
            trophiesEarned [4] = bestScore >= 8000;
            totalChains = scoreClient.totalChains;
            trophiesEarned [5] = totalChains >= 250;
            totalInsects = scoreClient.totalInsects;
            trophiesEarned [6] = totalInsects >= 100000;
            totalDragonflies = scoreClient.totalDragonflies;
            trophiesEarned [7] = totalDragonflies >= 3000;
            totalCrickets = scoreClient.totalCrickets;
            trophiesEarned [8] = totalCrickets >= 500;
            day1Objectives = scoreClient.day1Objectives;
            day2Objectives = scoreClient.day2Objectives;
            day3Objectives = scoreClient.day3Objectives;
            day4Objectives = scoreClient.day4Objectives;
            day5Objectives = scoreClient.day5Objectives;
            day6Objectives = scoreClient.day6Objectives;

            playSound(0);

        }
        else if ( scrID == 12 ) {
	    // menuItems is only built further down, so the very first entry here plays no sound and
	    // later returns to the menu do.
	    if ( menuItems != null ) {
		playSound( 0 );
	    }
	    frogPose = 0;
	    tongueLength = tongue2Length = 0;
	    powerUp = 8;

		// The pad positions are drawn fresh on every entry into this menu.
		lilyX = new int[4];
		lilyY = new int[4];

	    exitRequested = menuPrompt = inviteFormShown = pickArmed = pickConfirmed = extending = false;
	    arrowFlight = 1;
	    bounceIndex = 0;
		// scatter the four lily pads around the screen quadrants
		for(int i=0; i<4; i++) {
			// Columns sit 44 px either side of the 88 px centre, giving x 44 or 132. The abs of a
			// remainder by 20 is 0..19, so the jitter is -10..9.
			lilyX[i] = WIDTH / 2 + (i%2 == 0 ? -44 : 44);
			lilyX[i] += Math.abs(random.nextInt() % 20)-10;
			// Rows are centred on the free height (208 minus pad height) with a quarter of it
			// above or below; with a 48 px pad, 80 ± 40 gives y 40 or 120, before jitter. i/2
			// picks the row and i%2 the column.
			lilyY[i] = (HEIGHT - bigPadImage.getHeight()) / 2 +
					(i/2 == 0 ? -(HEIGHT - bigPadImage.getHeight()) : (HEIGHT - bigPadImage.getHeight()))/4;
			lilyY[i] += Math.abs(random.nextInt() % 20)-10;
		}

	    // texts must already hold at least 55 entries, or this throws.
	    menuItems = new String[]{ strings[13], strings[14], strings[54], strings[17], strings[15],
									strings[16], strings[20], strings[21] };

	    frameCounter = 0;
	}
        else if ( scrID == 60 ) {
	    menuPrompt = exitRequested = optionsShown = false;
	    menuCursor = 0;
	    textScroll = frameCounter = storyPage = 0;
	    loadText(scrID);
        }
	else if ( scrID == 55 ) {
            objective = 0;
            menuPrompt = exitRequested = false;
	    configureLevel();
        }
        else if ( scrID == 42 || scrID == 81 || scrID == 41 ||
            scrID == 50 || scrID == 82 || scrID == 70 ||
            scrID == 25 || scrID == 15 ||
            scrID == 35 || scrID == 45 )
        {
            optionsOffsetY = 0;
            frogPose = 0;
            tongueLength = tongue2Length = 0;

            	// Modes 50 and 70 show no text page.
            	if(scrID != 50 && scrID != 70)
                    loadText(scrID);

		if(scrID == 25 || scrID == 35) {
            daysUnlocked = scoreClient.daysUnlocked;
            // The saved days count is capped at 6 and level is one below it, so 7 gives
            // daysUnlocked 6 and level 5. A count of 0 or less is not raised and gives a negative
            // level.
            if(daysUnlocked > 6) daysUnlocked = 6;
            level = (byte)(daysUnlocked-1);
            trophyCursor = 0;
            allAchieved = scoreClient.allAchieved;
            trophiesEarned [0] = allAchieved;
            totalPigflies = scoreClient.totalPigflies;
            trophiesEarned [1] = totalPigflies >= 5000;
            totalHouseflies = scoreClient.totalHouseflies;
            trophiesEarned [2] = totalHouseflies >= 10000;
            totalButterflies = scoreClient.totalButterflies;
            trophiesEarned [3] = totalButterflies >= 1000;
            bestScore = scoreClient.bestScore;
            trophiesEarned [4] = bestScore >= 8000;
            totalChains = scoreClient.totalChains;
            trophiesEarned [5] = totalChains >= 250;
            totalInsects = scoreClient.totalInsects;
            trophiesEarned [6] = totalInsects >= 100000;
            totalDragonflies = scoreClient.totalDragonflies;
            trophiesEarned [7] = totalDragonflies >= 3000;
            totalCrickets = scoreClient.totalCrickets;
            trophiesEarned [8] = totalCrickets >= 500;
            day1Objectives = scoreClient.day1Objectives;
            day2Objectives = scoreClient.day2Objectives;
            day3Objectives = scoreClient.day3Objectives;
            day4Objectives = scoreClient.day4Objectives;
            day5Objectives = scoreClient.day5Objectives;
            day6Objectives = scoreClient.day6Objectives;
		}
		if( scrID == 45 ) { bugGuidePage = 0; insectFrame = 0;
			// A failure here is ignored, and the screen opens without fly images.
			try { Fly.loadImages(); } catch(Exception ee) { }
		}

            optionsShown = bugGuideShown = false;
            menuCursor = bounceIndex = 0;
            textScroll = 0;
            exitRequested = menuPrompt = false;
            frameCounter = 0;
	}
	else if ( scrID == 35 ) {
            frameCounter = 0;
            exitRequested = menuPrompt = false;
        }
	else if ( scrID == 20 ) {
            stopSounds();
            frameCounter = 0;
        }
        // Mode 90 starts play without changing screenId, so the previous screen id stays in place.
        if(scrID != 90) screenId = scrID;

       // Every mode switch ends with a repaint and a garbage collection, since each switch can
       // leave large images or tables behind.
       repaint(); System.gc();
    }

	private static void drawBackdrop() {
		int red = 0, green = 0, blue = 0;
		int width;
		int height;
		int baseGreen;
		int baseBlue;

		width = reflectionImage.getWidth();
		height = reflectionImage.getHeight();

		// the water shade pulses back and forth over a 22 frame cycle
		if(frameCounter % 22 < 12) {
			// Frames 0..11 raise baseGreen 141..174 and baseBlue 164..208; frames 12..21 drop them
			// 171..144 and 204..168, so the edge shade pulses.
			baseGreen = 141 + (frameCounter % 22) * 3;
			baseBlue = 164 + (frameCounter % 22) * 4;
		}
		else {
			baseGreen = 207 - (frameCounter % 22) * 3;
			baseBlue = 252 - (frameCounter % 22) * 4;
		}

		graphics.setColor(37, 207, 252);
		// The screen size is fixed at 176x208 throughout this drawing code.
		graphics.fillRect(0, 0, WIDTH, HEIGHT);

		// Strips are painted in pairs from the top and bottom edges inward, 3 px high, green +3
		// and blue +4 per pair, so the last pair always lands on 207,252, the fill colour. For
		// example baseGreen 141 gives 22 pairs (66 px each side) and blue 164+88=252.
		for(int q = 0; q < (207 - baseGreen) / 3; q++) {
			if(q == 0) {
				red = 0x26;
				green = baseGreen;
				blue = baseBlue;
			}

			graphics.setColor(red, green, blue);
			graphics.fillRect(0, q*3, WIDTH, 3);
			graphics.fillRect(0, HEIGHT - (q+1)*3, WIDTH, 3);
			green += 3;
			blue += 4;
		}

		if(frameCounter % 12 < 6) {
			graphics.drawImage(reflectionImage, 0, 0, Graphics.TOP | Graphics.LEFT);
			// Tiles are laid out 3 wide and 2 high, so three widths must reach 176 px.
			graphics.drawImage(reflectionImage, width, 0, Graphics.TOP | Graphics.LEFT);
			graphics.drawImage(reflectionImage, 0, height, Graphics.TOP | Graphics.LEFT);
			graphics.drawImage(reflectionImage, width, height, Graphics.TOP | Graphics.LEFT);
			graphics.drawImage(reflectionImage, width*2, 0, Graphics.TOP | Graphics.LEFT);
			graphics.drawImage(reflectionImage, width*2, height, Graphics.TOP | Graphics.LEFT);
		}
		else {
			// alternate frames draw the reflection mirrored horizontally
			directGraphics.drawImage(reflectionImage, 0, 0, 20, DirectGraphics.FLIP_HORIZONTAL);
			directGraphics.drawImage(reflectionImage, width, 0, 20, DirectGraphics.FLIP_HORIZONTAL);
			directGraphics.drawImage(reflectionImage, 0, height, 20, DirectGraphics.FLIP_HORIZONTAL);
			directGraphics.drawImage(reflectionImage, width, height, 20, DirectGraphics.FLIP_HORIZONTAL);
			directGraphics.drawImage(reflectionImage, width*2, 0, 20, DirectGraphics.FLIP_HORIZONTAL);
			directGraphics.drawImage(reflectionImage, width*2, height, 20, DirectGraphics.FLIP_HORIZONTAL);
		}
	}

    /**
     * Draws the creature with its top-left at x, y in the pose given by base (0 to 5), then any
     * powerUp overlay. Parts are centred on bigPadImage using the body's size. Any other base
     * draws no body, but the overlays still run. All images, graphics and directGraphics must be
     * set before the call.
     */
    private static void drawFrog(int x, int y, byte base) {
        // Resets the clip to the whole 176x208 screen. The powerUp 9 branch leaves a narrow clip
        // behind, and without this reset the next body would be cut to it.
        graphics.setClip(0, 0, WIDTH, HEIGHT);
        // The mythical frog drops its idle bounce and shows the still pose whenever tongueLength or
        // tongue2Length is positive.
        if (!ordinaryFrog && base == 0 && (tongueLength > 0 || tongue2Length > 0)) {
            base = 1;
        }
        if (base == 0) {
            if (ordinaryFrog) {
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
                        x + (bigPadImage.getWidth() - mainBody1.getWidth()) / 2 + 17 + 18,
                        y + (bigPadImage.getHeight() - mainBody1.getHeight()) / 2 + 14 - 1 + bounceOffset,
                        1, 5);
                graphics.setColor(115, 215, 8);
                graphics.fillRect(
                        x + (bigPadImage.getWidth() - mainBody1.getWidth()) / 2 + 17 + 18,
                        y + (bigPadImage.getHeight() - mainBody1.getHeight()) / 2 + 14 - 1 + 1 + bounceOffset,
                        1, 4);
                graphics.setColor(222, 255, 171);
                graphics.fillRect(
                        x + (bigPadImage.getWidth() - mainBody1.getWidth()) / 2 + 17 + 18,
                        y + (bigPadImage.getHeight() - mainBody1.getHeight()) / 2 + 14 - 1 + 1 + bounceOffset,
                        1, 3);
                // The left croak at +17 and its mirror at +36 bob together. The body is drawn
                // after them and hides their overlap.
                graphics.drawImage(mainCroak,
                        x + (bigPadImage.getWidth() - mainBody1.getWidth()) / 2 + 17,
                        y + (bigPadImage.getHeight() - mainBody1.getHeight()) / 2 + 14 - 1 + bounceOffset,
                        Graphics.LEFT | Graphics.TOP);
                directGraphics.drawImage(mainCroak,
                        x + (bigPadImage.getWidth() - mainBody1.getWidth()) / 2 + 17 + 19,
                        y + (bigPadImage.getHeight() - mainBody1.getHeight()) / 2 + 14 - 1 + bounceOffset,
                        Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
                graphics.drawImage(mainBody1,
                        x + (bigPadImage.getWidth() - mainBody1.getWidth()) / 2 + 1,
                        y + (bigPadImage.getHeight() - mainBody1.getHeight()) / 2 + 7,
                        Graphics.LEFT | Graphics.TOP);
                // Frames 0 and 2 of every 30 show mainEye1, and frame 1 shows mainEye2.
                // This gives a 3-frame flicker once per cycle. The mirrored copy sits 21 pixels to
                // the right.
                if (frameCounter % 30 == 0 || frameCounter % 30 == 2) {
                    graphics.drawImage(mainEye1,
                            x + (bigPadImage.getWidth() - mainBody1.getWidth()) / 2 + 18,
                            y + (bigPadImage.getHeight() - mainBody1.getHeight()) / 2 + 14 - 1,
                            Graphics.LEFT | Graphics.TOP);
                    directGraphics.drawImage(mainEye1,
                            x + (bigPadImage.getWidth() - mainBody1.getWidth()) / 2 + 18 + 21,
                            y + (bigPadImage.getHeight() - mainBody1.getHeight()) / 2 + 14 - 1,
                            Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
                }
                if (frameCounter % 30 == 1) {
                    graphics.drawImage(mainEye2,
                            x + (bigPadImage.getWidth() - mainBody1.getWidth()) / 2 + 18,
                            y + (bigPadImage.getHeight() - mainBody1.getHeight()) / 2 + 14 - 1,
                            Graphics.LEFT | Graphics.TOP);
                    directGraphics.drawImage(mainEye2,
                            x + (bigPadImage.getWidth() - mainBody1.getWidth()) / 2 + 18 + 21,
                            y + (bigPadImage.getHeight() - mainBody1.getHeight()) / 2 + 14 - 1,
                            Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
                }
            } else {
                // Same hold-last-value timing as the ordinary frog, at two-thirds the height: peak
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
                        x + (bigPadImage.getWidth() - secondFrog.getWidth()) / 2 + 20,
                        y + (bigPadImage.getHeight() - secondFrog.getHeight()) / 2 + 7 + 5 + bounceOffset,
                        Graphics.LEFT | Graphics.TOP);
                directGraphics.drawImage(secondCroak,
                        x + (bigPadImage.getWidth() - secondFrog.getWidth()) / 2 + 20 + 13,
                        y + (bigPadImage.getHeight() - secondFrog.getHeight()) / 2 + 7 + 5 + bounceOffset,
                        Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
                graphics.drawImage(secondFrog,
                        x + (bigPadImage.getWidth() - secondFrog.getWidth()) / 2 + 1,
                        y + (bigPadImage.getHeight() - secondFrog.getHeight()) / 2 + 7,
                        Graphics.LEFT | Graphics.TOP);
                // The eyes show for a single frame in every 30.
                if (frameCounter % 30 == 0) {
                    graphics.drawImage(secondEye,
                            x + (bigPadImage.getWidth() - secondFrog.getWidth()) / 2 + 22,
                            y + (bigPadImage.getHeight() - secondFrog.getHeight()) / 2 + 7 + 8,
                            Graphics.LEFT | Graphics.TOP);
                    directGraphics.drawImage(secondEye,
                            x + (bigPadImage.getWidth() - secondFrog.getWidth()) / 2 + 22 + 14,
                            y + (bigPadImage.getHeight() - secondFrog.getHeight()) / 2 + 7 + 8,
                            Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
                }
            }
        } else if (base == 1) {
            if (ordinaryFrog) {
                graphics.drawImage(mainBody1,
                        x + (bigPadImage.getWidth() - mainBody1.getWidth()) / 2 + 1,
                        y + (bigPadImage.getHeight() - mainBody1.getHeight()) / 2 + 7,
                        Graphics.LEFT | Graphics.TOP);
                graphics.drawImage(mainHead1,
                        x + (bigPadImage.getWidth() - mainBody1.getWidth()) / 2 + 17,
                        y + (bigPadImage.getHeight() - mainBody1.getHeight()) / 2 - 1,
                        Graphics.LEFT | Graphics.TOP);
                // In the still pose, powerUp 6 or 7 holds mainEye2 steadily instead
                // of flickering.
                if (powerUp == 6 || powerUp == 7) {
                    graphics.drawImage(mainEye2,
                            x + (bigPadImage.getWidth() - mainBody1.getWidth()) / 2 + 18,
                            y + (bigPadImage.getHeight() - mainBody1.getHeight()) / 2 + 14 - 1,
                            Graphics.LEFT | Graphics.TOP);
                    directGraphics.drawImage(mainEye2,
                            x + (bigPadImage.getWidth() - mainBody1.getWidth()) / 2 + 18 + 21,
                            y + (bigPadImage.getHeight() - mainBody1.getHeight()) / 2 + 14 - 1,
                            Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
                }
            } else {
                // This branch places the body one pixel further left than the idle mythical frog.
                graphics.drawImage(secondFrog,
                        x + (bigPadImage.getWidth() - secondFrog.getWidth()) / 2,
                        y + (bigPadImage.getHeight() - secondFrog.getHeight()) / 2 + 7,
                        Graphics.LEFT | Graphics.TOP);
                graphics.drawImage(secondHead,
                        x + (bigPadImage.getWidth() - secondFrog.getWidth()) / 2 + 19,
                        y + (bigPadImage.getHeight() - secondFrog.getHeight()) / 2 + 7 - 9,
                        Graphics.LEFT | Graphics.TOP);
                if (powerUp == 6 || powerUp == 7) {
                    graphics.drawImage(secondEye,
                            x + (bigPadImage.getWidth() - secondFrog.getWidth()) / 2 + 22,
                            y + (bigPadImage.getHeight() - secondFrog.getHeight()) / 2 + 7 + 8,
                            Graphics.LEFT | Graphics.TOP);
                    directGraphics.drawImage(secondEye,
                            x + (bigPadImage.getWidth() - secondFrog.getWidth()) / 2 + 22 + 14,
                            y + (bigPadImage.getHeight() - secondFrog.getHeight()) / 2 + 7 + 8,
                            Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
                }
            }
        } else if (base == 2) {
            // Bases 2 to 5 always centre by mainBody1's size, whatever ordinaryFrog is.
            graphics.drawImage(mainBody2,
                    x + (bigPadImage.getWidth() - mainBody1.getWidth()) / 2,
                    y + (bigPadImage.getHeight() - mainBody1.getHeight()) / 2,
                    Graphics.LEFT | Graphics.TOP);
            graphics.drawImage(mainHead2,
                    x + (bigPadImage.getWidth() - mainBody1.getWidth()) / 2 + 7,
                    y + (bigPadImage.getHeight() - mainBody1.getHeight()) / 2 - 3,
                    Graphics.LEFT | Graphics.TOP);
            if (powerUp == 6 || powerUp == 7) {
                graphics.drawImage(mainEye4,
                        x + (bigPadImage.getWidth() - mainBody1.getWidth()) / 2 + 14,
                        y + (bigPadImage.getHeight() - mainBody1.getHeight()) / 2 + 16,
                        Graphics.LEFT | Graphics.TOP);
                graphics.drawImage(mainEye4,
                        x + (bigPadImage.getWidth() - mainBody1.getWidth()) / 2 + 30,
                        y + (bigPadImage.getHeight() - mainBody1.getHeight()) / 2 + 6,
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
                    x + (bigPadImage.getWidth() - mainBody1.getWidth()) / 2 + 15
                    + bounceOffset,
                    y + (bigPadImage.getHeight() - mainBody1.getHeight()) / 2 + 6
                    + bounceOffset,
                    Graphics.LEFT | Graphics.TOP);
            graphics.drawImage(mainBody2,
                    x + (bigPadImage.getWidth() - mainBody1.getWidth()) / 2,
                    y + (bigPadImage.getHeight() - mainBody1.getHeight()) / 2,
                    Graphics.LEFT | Graphics.TOP);
            // Same 30-frame timing as mainEye1 and mainEye2: mainEye3 on frames 0 and 2, mainEye4
            // on frame 1.
            if (frameCounter % 30 == 0 || frameCounter % 30 == 2) {
                graphics.drawImage(mainEye3,
                        x + (bigPadImage.getWidth() - mainBody1.getWidth()) / 2 + 14,
                        y + (bigPadImage.getHeight() - mainBody1.getHeight()) / 2 + 16,
                        Graphics.LEFT | Graphics.TOP);
                graphics.drawImage(mainEye3,
                        x + (bigPadImage.getWidth() - mainBody1.getWidth()) / 2 + 30,
                        y + (bigPadImage.getHeight() - mainBody1.getHeight()) / 2 + 6,
                        Graphics.LEFT | Graphics.TOP);
            }
            if (frameCounter % 30 == 1) {
                graphics.drawImage(mainEye4,
                        x + (bigPadImage.getWidth() - mainBody1.getWidth()) / 2 + 14,
                        y + (bigPadImage.getHeight() - mainBody1.getHeight()) / 2 + 16,
                        Graphics.LEFT | Graphics.TOP);
                graphics.drawImage(mainEye4,
                        x + (bigPadImage.getWidth() - mainBody1.getWidth()) / 2 + 30,
                        y + (bigPadImage.getHeight() - mainBody1.getHeight()) / 2 + 6,
                        Graphics.LEFT | Graphics.TOP);
            }
        } else if (base == 4) {
            // Mirror of base 2. The head moves from +7 to +24, and the two eyes swap rows so the
            // higher one is on the left.
            directGraphics.drawImage(mainBody2,
                    x + (bigPadImage.getWidth() - mainBody1.getWidth()) / 2,
                    y + (bigPadImage.getHeight() - mainBody1.getHeight()) / 2,
                    Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
            directGraphics.drawImage(mainHead2,
                    x + (bigPadImage.getWidth() - mainBody1.getWidth()) / 2 + 24,
                    y + (bigPadImage.getHeight() - mainBody1.getHeight()) / 2 - 3,
                    Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
            if (powerUp == 6 || powerUp == 7) {
                directGraphics.drawImage(mainEye4,
                        x + (bigPadImage.getWidth() - mainBody1.getWidth()) / 2 + 28,
                        y + (bigPadImage.getHeight() - mainBody1.getHeight()) / 2 + 6,
                        Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
                directGraphics.drawImage(mainEye4,
                        x + (bigPadImage.getWidth() - mainBody1.getWidth()) / 2 + 45,
                        y + (bigPadImage.getHeight() - mainBody1.getHeight()) / 2 + 16,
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
                    x + (bigPadImage.getWidth() - mainBody1.getWidth()) / 2 + 24
                    - bounceOffset,
                    y + (bigPadImage.getHeight() - mainBody1.getHeight()) / 2 + 7
                    + bounceOffset,
                    Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
            directGraphics.drawImage(mainBody2,
                    x + (bigPadImage.getWidth() - mainBody1.getWidth()) / 2,
                    y + (bigPadImage.getHeight() - mainBody1.getHeight()) / 2,
                    Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
            if (frameCounter % 30 == 0 || frameCounter % 30 == 2) {
                directGraphics.drawImage(mainEye3,
                        x + (bigPadImage.getWidth() - mainBody1.getWidth()) / 2 + 28,
                        y + (bigPadImage.getHeight() - mainBody1.getHeight()) / 2 + 6,
                        Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
                directGraphics.drawImage(mainEye3,
                        x + (bigPadImage.getWidth() - mainBody1.getWidth()) / 2 + 45,
                        y + (bigPadImage.getHeight() - mainBody1.getHeight()) / 2 + 16,
                        Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
            }
            if (frameCounter % 30 == 1) {
                directGraphics.drawImage(mainEye4,
                        x + (bigPadImage.getWidth() - mainBody1.getWidth()) / 2 + 28,
                        y + (bigPadImage.getHeight() - mainBody1.getHeight()) / 2 + 6,
                        Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
                directGraphics.drawImage(mainEye4,
                        x + (bigPadImage.getWidth() - mainBody1.getWidth()) / 2 + 45,
                        y + (bigPadImage.getHeight() - mainBody1.getHeight()) / 2 + 16,
                        Graphics.LEFT | Graphics.TOP, DirectGraphics.FLIP_HORIZONTAL);
            }
        }
        // A fresh unseeded Random each call, so the sparks jump to new spots every frame. The
        // modulo needs bigPadImage to be at least 4 pixels wide and high, or it divides by zero.
        if (powerUp == 6 && effectTimer > 0) {
            Random random1 = new Random();
            for (int i = 0; i < 3; i++) {
                // For example, with bigPadImage 80 wide and barFlyImage 20 wide, the start is 88 -
                // 10 + 20 + 4 - 12 = 90, and drawX ranges over 90 to 109.
                int drawX =
                        88 - bigPadImage.getWidth() / 8 + barFlyImage.getWidth() + 4 - 12
                        + Math.abs(random1.nextInt()) % (bigPadImage.getWidth() / 4);
                int drawY =
                        HEIGHT - 7 * bigPadImage.getHeight() / 8 + Math.abs(random1.nextInt())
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
            graphics.setClip(0, 0, WIDTH, HEIGHT);
            BitmapFont.drawText(Fly.POPUP_TEXT[12],
                    (WIDTH + barFlyImage.getWidth()) / 2, 104, 3, 1);
            // Ends the draw here. Nothing after this point applies to powerUp 6.
            return;
        }
        if (powerUp == 7 && effectTimer > 0) {
            Random random2 = new Random();
            // Seven poison puffs over a band twice as wide and tall as the shock band. The modulo
            // needs bigPadImage to be at least 2 pixels wide and high.
            for (int i = 0; i < 7; i++) {
                int drawX =
                        88 - bigPadImage.getWidth() / 4 + barFlyImage.getWidth() + 4 - 12
                        + Math.abs(random2.nextInt()) % (bigPadImage.getWidth() / 2);
                int drawY =
                        HEIGHT - 3 * bigPadImage.getHeight() / 4 + Math.abs(random2.nextInt())
                        % (bigPadImage.getHeight() / 2);
                // effectPoison holds three frames side by side. Shifting left by 0, 1 or 2 thirds
                // puts one of them under the one-third-wide clip.
                graphics.setClip(drawX, drawY, effectPoison.getWidth() / 3, effectPoison.getHeight());
                graphics.drawImage(effectPoison,
                        drawX
                        - Math.abs(random2.nextInt()) % 3 * effectPoison.getWidth() / 3,
                        drawY, Graphics.LEFT | Graphics.TOP);
            }
            graphics.setClip(0, 0, WIDTH, HEIGHT);
            BitmapFont.drawText(Fly.POPUP_TEXT[13],
                    (WIDTH + barFlyImage.getWidth()) / 2, 104, 3, 1);
            return;
        }
        if (powerUp == 9 && dragonflyTimer > 0) {
            int drawX;
            // show one quarter-width frame of the strip at a time
            graphics.setClip(x + (bigPadImage.getWidth() - mainBody1.getWidth()) / 2
                    + 6,
                    y + (bigPadImage.getHeight() - mainBody1.getHeight()) / 2 + 1,
                    elecCircImage.getWidth() / 4, elecCircImage.getHeight());
            // Plays frames 0, 1, 2, 3, 2, 1, 0 over 7 ticks. Frame f is drawn f quarter-widths
            // left so it falls under the clip. With an 80-pixel strip, frame 3 is drawn 60 left
            // and columns 60 to 79 show.
            switch (frameCounter % 7) {
                case 0:
                case 6:
                    drawX = x + (bigPadImage.getWidth() - mainBody1.getWidth()) / 2 + 6;
                    break;
                case 1:
                case 5:
                    drawX =
                            x + (bigPadImage.getWidth() - mainBody1.getWidth()) / 2 + 6
                            - elecCircImage.getWidth() / 4;
                    break;
                case 2:
                case 4:
                    drawX =
                            (x + (bigPadImage.getWidth() - mainBody1.getWidth()) / 2
                            + 6) - 2 * elecCircImage.getWidth() / 4;
                    break;
                case 3:
                    drawX =
                            (x + (bigPadImage.getWidth() - mainBody1.getWidth()) / 2
                            + 6) - 3 * elecCircImage.getWidth() / 4;
                    break;
                // Reached only if frameCounter is negative. It returns without drawing and leaves
                // the narrowed clip in place.
                default:
                    return;
            }
            graphics.drawImage(elecCircImage,
                    drawX,
                    y + (bigPadImage.getHeight() - mainBody1.getHeight()) / 2 + 1,
                    Graphics.LEFT | Graphics.TOP);
        }
    }

    // Each slot shows one frame (a third of the sprite strip); its clip height depends on
    // chainPreviewTimer and the slot index.
    private static void drawChainPreview() {
        if (!chainActive) return;
        graphics.setClip(0, 0, WIDTH, HEIGHT);

        for (int i = 0; i < chainLength; i++) {
            // Codes outside 0 to 65, such as the initial -1, match no range and leave the slot
            // blank.
            if (chainSlots[i] >= 0 && chainSlots[i] <= 10) {
                graphics.setClip(
                        (WIDTH - chainLength * 33) / 2 + i * 33,
                        99 + (36 - Fly.images[4].getHeight()) / 2,
                        Fly.images[4].getWidth() / 3,
                        (39 - chainPreviewTimer - i * 4) * 6 <= 0 ? 0 : (39 - chainPreviewTimer - i * 4) * 6);
                graphics.drawImage(Fly.images[4], (WIDTH - chainLength * 33) / 2 + i * 33, 99 + (36 - Fly.images[4].getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
            } else if (chainSlots[i] >= 11 && chainSlots[i] <= 20) {
                graphics.setClip(
                        (WIDTH - chainLength * 33) / 2 + i * 33,
                        99 + (36 - Fly.images[8].getHeight()) / 2,
                        Fly.images[8].getWidth() / 3,
                        (39 - chainPreviewTimer - i * 4) * 6 <= 0 ? 0 : (39 - chainPreviewTimer - i * 4) * 6);
                graphics.drawImage(Fly.images[8], (WIDTH - chainLength * 33) / 2 + i * 33, 99 + (36 - Fly.images[8].getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
            } else if (chainSlots[i] >= 21 && chainSlots[i] <= 29) {
                graphics.setClip(
                        (WIDTH - chainLength * 33) / 2 + i * 33,
                        99 + (36 - Fly.images[5].getHeight()) / 2,
                        Fly.images[5].getWidth() / 3,
                        (39 - chainPreviewTimer - i * 4) * 6 <= 0 ? 0 : (39 - chainPreviewTimer - i * 4) * 6);
                graphics.drawImage(Fly.images[5], (WIDTH - chainLength * 33) / 2 + i * 33, 99 + (36 - Fly.images[5].getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
            } else if (chainSlots[i] >= 30 && chainSlots[i] <= 37) {
                graphics.setClip(
                        (WIDTH - chainLength * 33) / 2 + i * 33,
                        99 + (36 - Fly.images[9].getHeight()) / 2,
                        Fly.images[9].getWidth() / 3,
                        (39 - chainPreviewTimer - i * 4) * 6 <= 0 ? 0 : (39 - chainPreviewTimer - i * 4) * 6);
                graphics.drawImage(Fly.images[9], (WIDTH - chainLength * 33) / 2 + i * 33, 99 + (36 - Fly.images[9].getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
            } else if (chainSlots[i] >= 38 && chainSlots[i] <= 44) {
                graphics.setClip(
                        (WIDTH - chainLength * 33) / 2 + i * 33,
                        99 + (36 - Fly.images[6].getHeight()) / 2,
                        Fly.images[6].getWidth() / 3,
                        (39 - chainPreviewTimer - i * 4) * 6 <= 0 ? 0 : (39 - chainPreviewTimer - i * 4) * 6);
                graphics.drawImage(Fly.images[6], (WIDTH - chainLength * 33) / 2 + i * 33, 99 + (36 - Fly.images[6].getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
            } else if (chainSlots[i] >= 45 && chainSlots[i] <= 50) {
                graphics.setClip(
                        (WIDTH - chainLength * 33) / 2 + i * 33,
                        99 + (36 - Fly.images[10].getHeight()) / 2,
                        Fly.images[10].getWidth() / 3,
                        (39 - chainPreviewTimer - i * 4) * 6 <= 0 ? 0 : (39 - chainPreviewTimer - i * 4) * 6);
                graphics.drawImage(Fly.images[10], (WIDTH - chainLength * 33) / 2 + i * 33, 99 + (36 - Fly.images[10].getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
            } else if (chainSlots[i] >= 51 && chainSlots[i] <= 55) {
                graphics.setClip(
                        (WIDTH - chainLength * 33) / 2 + i * 33,
                        99 + (36 - Fly.images[0].getHeight()) / 2,
                        Fly.images[0].getWidth() / 3,
                        (39 - chainPreviewTimer - i * 4) * 6 <= 0 ? 0 : (39 - chainPreviewTimer - i * 4) * 6);
                graphics.drawImage(Fly.images[0], (WIDTH - chainLength * 33) / 2 + i * 33, 99 + (36 - Fly.images[0].getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
            } else if (chainSlots[i] >= 56 && chainSlots[i] <= 59) {
                graphics.setClip(
                        (WIDTH - chainLength * 33) / 2 + i * 33,
                        99 + (36 - Fly.images[4].getHeight()) / 2,
                        Fly.images[4].getWidth() / 3,
                        (39 - chainPreviewTimer - i * 4) * 6 <= 0 ? 0 : (39 - chainPreviewTimer - i * 4) * 6);
                graphics.drawImage(Fly.images[4], (WIDTH - chainLength * 33) / 2 + i * 33, 99 + (36 - Fly.images[4].getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
            } else if (chainSlots[i] >= 60 && chainSlots[i] <= 62) {
                // Codes 60 to 62 use sprite 2 from level 2 or in hard mode, otherwise sprite 5.
                if (hardMode || level >= 2) {
                    graphics.setClip(
                            (WIDTH - chainLength * 33) / 2 + i * 33,
                            99 + (36 - Fly.images[2].getHeight()) / 2,
                            Fly.images[2].getWidth() / 3,
                            (39 - chainPreviewTimer - i * 4) * 6 <= 0 ? 0 : (39 - chainPreviewTimer - i * 4) * 6);
                    graphics.drawImage(Fly.images[2], (WIDTH - chainLength * 33) / 2 + i * 33, 99 + (36 - Fly.images[2].getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
                } else {
                    graphics.setClip(
                            (WIDTH - chainLength * 33) / 2 + i * 33,
                            99 + (36 - Fly.images[5].getHeight()) / 2,
                            Fly.images[5].getWidth() / 3,
                            (39 - chainPreviewTimer - i * 4) * 6 <= 0 ? 0 : (39 - chainPreviewTimer - i * 4) * 6);
                    graphics.drawImage(Fly.images[5], (WIDTH - chainLength * 33) / 2 + i * 33, 99 + (36 - Fly.images[5].getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
                }
            } else if (chainSlots[i] >= 63 && chainSlots[i] <= 64) {
                graphics.setClip(
                        (WIDTH - chainLength * 33) / 2 + i * 33,
                        99 + (36 - Fly.images[6].getHeight()) / 2,
                        Fly.images[6].getWidth() / 3,
                        (39 - chainPreviewTimer - i * 4) * 6 <= 0 ? 0 : (39 - chainPreviewTimer - i * 4) * 6);
                graphics.drawImage(Fly.images[6], (WIDTH - chainLength * 33) / 2 + i * 33, 99 + (36 - Fly.images[6].getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
            } else if (chainSlots[i] == 65) {
                // Code 65 uses sprite 6 below level 4 in normal mode, otherwise sprite 3.
                if (!hardMode && level < 4) {
                    graphics.setClip(
                            (WIDTH - chainLength * 33) / 2 + i * 33,
                            99 + (36 - Fly.images[6].getHeight()) / 2,
                            Fly.images[6].getWidth() / 3,
                            (39 - chainPreviewTimer - i * 4) * 6 <= 0 ? 0 : (39 - chainPreviewTimer - i * 4) * 6);
                    graphics.drawImage(Fly.images[6], (WIDTH - chainLength * 33) / 2 + i * 33, 99 + (36 - Fly.images[6].getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
                } else {
                    graphics.setClip(
                            (WIDTH - chainLength * 33) / 2 + i * 33,
                            99 + (36 - Fly.images[3].getHeight()) / 2,
                            Fly.images[3].getWidth() / 3,
                            (39 - chainPreviewTimer - i * 4) * 6 <= 0 ? 0 : (39 - chainPreviewTimer - i * 4) * 6);
                    graphics.drawImage(Fly.images[3], (WIDTH - chainLength * 33) / 2 + i * 33, 99 + (36 - Fly.images[3].getHeight()) / 2, Graphics.TOP | Graphics.LEFT);
                }
            }
        }
        // Restores the full-screen clip so whatever is drawn next is not cut to the last slot's
        // box.
        graphics.setClip(0, 0, WIDTH, HEIGHT);
    }

    // Grows the tongue segment by segment while animating, then shrinks it back; tongueKey 3, 6 or
    // 9 draws it mirrored.
    private void drawTongue() {
        if (extending) {
            // The bottom 49 px stay outside the clip so the tongue never covers that strip.
            graphics.setClip(0, 0, WIDTH, HEIGHT - 49);
            // Adds one segment per call. Being frozen or in powerUp 6 or 7 holds the length but
            // the tongue is still redrawn.
            if (!frozen && powerUp != 7 && powerUp != 6) {
                tongueLength++;
            }

            // Growth stops once the segments reach from y 163 up to tongueTargetY. With
            // tongueTargetY 43 and tongueStepY 8 that is 15 segments, since 15 * 8 = 120 = 163 -
            // 43. A tongueStepY of 0 never stops it unless tongueTargetY is 163 or more.
            if (tongueLength * tongueStepY >= (213 - 50) - tongueTargetY) {
                extending = false;
                tongueReached = true;
            }

            for (int i = 0; i < tongueLength; i++) {
                if (tongueKey == 3 || tongueKey == 6 || tongueKey == 9) {
                    // Anchor 20 is TOP | LEFT. tongueKey 3, 6 and 9 flip the image, 1, 4 and 7
                    // anchor it by the right edge, and any other value by the left.
                    directGraphics.drawImage(tongueImage, 88 - i * tongueStepX + barFlyImage.getWidth() - 12 + jitterX[9] + tongueOffsetX, 163 - i * tongueStepY + jitterY[9], 20, DirectGraphics.FLIP_HORIZONTAL);
                } else {
                    // Segment i sits i * tongueStepX left of and i * tongueStepY above segment 0,
                    // which is at y 163 plus jitterY[9].
                    graphics.drawImage(tongueImage, 88 - i * tongueStepX + barFlyImage.getWidth() - 12 + jitterX[9] + tongueOffsetX, 163 - i * tongueStepY + jitterY[9], Graphics.TOP | ((tongueKey == 1 || tongueKey == 4 || tongueKey == 7) ? Graphics.RIGHT : Graphics.LEFT));
                }

                // On the call where growth ends, the last segment also draws the tongue at
                // tongueTargetX, tongueTargetY with the tip beside it. The i++ pushes i past
                // tongueLength so the loop ends.
                if (!extending && i == tongueLength - 1) {
                    // The tip sits 3 px left of the tongue, or 3 px right when mirrored.
                    tongueTipX = tongueTargetX - (tongueKey == 3 || tongueKey == 6 || tongueKey == 9 ? -3 : 3) + jitterX[9] + tongueTipOffsetX;
                    tongueTipY = tongueTargetY + jitterY[9] + tongueTipOffsetY;

                    if (tongueKey == 3 || tongueKey == 6 || tongueKey == 9) {
                        directGraphics.drawImage(tongueImage, tongueTargetX + jitterX[9], tongueTargetY + jitterY[9], 20, DirectGraphics.FLIP_HORIZONTAL);
                        directGraphics.drawImage(tongueTipImage, tongueTipX, tongueTipY, 20, DirectGraphics.FLIP_HORIZONTAL);
                    } else {
                        graphics.drawImage(tongueImage, tongueTargetX + jitterX[9], tongueTargetY + jitterY[9], Graphics.TOP | ((tongueKey == 1 || tongueKey == 4 || tongueKey == 7) ? Graphics.RIGHT : Graphics.LEFT));
                        graphics.drawImage(tongueTipImage, tongueTipX, tongueTipY, Graphics.TOP | ((tongueKey == 1 || tongueKey == 4 || tongueKey == 7) ? Graphics.RIGHT : Graphics.LEFT));
                    }
                    i++;
                } else if (i == tongueLength - 1) {
                    tongueTipX = 88 - i * tongueStepX + barFlyImage.getWidth() - 12 - (tongueKey == 3 || tongueKey == 6 || tongueKey == 9 ? -3 : 3) + jitterX[9] + tongueOffsetX + tongueTipOffsetX;
                    tongueTipY = 163 - i * tongueStepY + jitterY[9] + tongueTipOffsetY;

                    if (tongueKey == 3 || tongueKey == 6 || tongueKey == 9) {
                        directGraphics.drawImage(tongueTipImage, tongueTipX, tongueTipY, 20, DirectGraphics.FLIP_HORIZONTAL);
                    } else {
                        graphics.drawImage(tongueTipImage, tongueTipX, tongueTipY, Graphics.TOP | ((tongueKey == 1 || tongueKey == 4 || tongueKey == 7) ? Graphics.RIGHT : Graphics.LEFT));
                    }
                }
            }
        } else if (!extending) {
            graphics.setClip(0, 0, WIDTH, HEIGHT - 49);
            // The shrinking pass redraws every remaining segment and puts the tip on the
            // outermost one.
            for (int i = 0; i < tongueLength; i++) {
                tongueTipX = 88 - i * tongueStepX + barFlyImage.getWidth() - 12 - (tongueKey == 3 || tongueKey == 6 || tongueKey == 9 ? -3 : 3) + jitterX[9] + tongueOffsetX + tongueTipOffsetX;
                tongueTipY = 163 - i * tongueStepY + jitterY[9] + tongueTipOffsetY;

                if (tongueKey == 3 || tongueKey == 6 || tongueKey == 9) {
                    directGraphics.drawImage(tongueImage, 88 - i * tongueStepX + barFlyImage.getWidth() - 12 + jitterX[9] + tongueOffsetX, 163 - i * tongueStepY + jitterY[9], 20, DirectGraphics.FLIP_HORIZONTAL);
                    if (i == tongueLength - 1) directGraphics.drawImage(tongueTipImage, tongueTipX, tongueTipY, 20, DirectGraphics.FLIP_HORIZONTAL);
                } else {
                    graphics.drawImage(tongueImage, 88 - i * tongueStepX + barFlyImage.getWidth() - 12 + jitterX[9] + tongueOffsetX, 163 - i * tongueStepY + jitterY[9], Graphics.TOP | ((tongueKey == 1 || tongueKey == 4 || tongueKey == 7) ? Graphics.RIGHT : Graphics.LEFT));
                    if (i == tongueLength - 1) graphics.drawImage(tongueTipImage, tongueTipX, tongueTipY, Graphics.TOP | ((tongueKey == 1 || tongueKey == 4 || tongueKey == 7) ? Graphics.RIGHT : Graphics.LEFT));
                }
            }

            if (tongueLength > 0) {
                if (!frozen && powerUp != 7 && powerUp != 6) {
                    // The length shrinks only while not frozen and not in powerUp 6 or 7.
                    // Removing the last segment clears tongueBusy and firstTongueOut.
                    tongueLength--;
                    if (tongueLength <= 0) {
                        tongueBusy = false;
                        firstTongueOut = false;
                    }
                }

                // tongueRetractToggle flips on every call while segments remain, even when frozen,
                // so tongueReached is cleared on every second such call.
                if (tongueRetractToggle) {
                    tongueReached = false;
                    tongueRetractToggle = false;
                } else {
                    tongueRetractToggle = true;
                }
            }

            // Once the tongue is gone with ordinaryFrog set, frogPose follows tongueKey: 0 for 2,
            // 5, 8; 3 for 1, 4, 7; 5 for 3, 6, 9. Any other value leaves it unchanged.
            if (tongueLength <= 0) {
                if (ordinaryFrog) {
                    if (tongueKey == 2 || tongueKey == 5 || tongueKey == 8) frogPose = 0;
                    if (tongueKey == 1 || tongueKey == 4 || tongueKey == 7) frogPose = 3;
                    if (tongueKey == 3 || tongueKey == 6 || tongueKey == 9) frogPose = 5;
                } else {
                    // Without ordinaryFrog, frogPose is reset to 0 only after tongue2Length has run
                    // out.
                    if (tongue2Length > 0) return;
                    frogPose = 0;
                }
            }
        }
    }

    /**
     * Draws the tongue for one frame and changes its length by one segment. It grows while
     * tongue2Extending is set and shrinks otherwise. Segment i sits i*tongue2StepX to the left of
     * and i*tongue2StepY above the base point (88 + frog width - 12, 163). That point is shifted
     * by jitterX[9], jitterY[9] and tongue2OffsetX.
     */
    private void drawTongue2() {
        if (tongue2Extending) {
            // The clip limits drawing to the top 159 rows. The base row is at y 163, so the lowest
            // part of the tongue is cut at the clip edge.
            graphics.setClip(0, 0, WIDTH, 159);

            // The tongue only grows while the game is running
            if (!frozen && powerUp != 7 && powerUp != 6) {
                tongue2Length++;
            }

            // Growth stops once the tongue's vertical reach covers the distance from the base row
            // at y 163 up to the target. With tongue2TargetY 63 and tongue2StepY 10 it stops at
            // length 10. If tongue2StepY is 0 or less, this test never ends extension for a target
            // above y 163.
            if (tongue2Length * tongue2StepY >= 163 - tongue2TargetY) {
                tongue2Extending = false;
                tongue2Reached = true;
            }

            // Directions 3, 6 and 9 are drawn mirrored
            for (int i = 0; i < tongue2Length; i++) {
                if (tongue2Key != 3 && tongue2Key != 6 && tongue2Key != 9) {
                    // The anchor 8|0x10 is RIGHT|TOP and is used for directions 1, 4 and 7. The
                    // anchor 4|0x10 is LEFT|TOP and is used for the other unmirrored directions.
                    // Directions 3, 6 and 9 go through DirectGraphics with anchor 20, which is
                    // LEFT|TOP, and a horizontal flip.
                    graphics.drawImage(tongue2Image,
                            88 - i * tongue2StepX + barFlyImage.getWidth() - 12 + jitterX[9] + tongue2OffsetX,
                            163 - i * tongue2StepY + jitterY[9],
                            (tongue2Key != 1 && tongue2Key != 4 && tongue2Key != 7 ? 4 : 8) | 0x10);
                } else {
                    directGraphics.drawImage(tongue2Image,
                            88 - i * tongue2StepX + barFlyImage.getWidth() - 12 + jitterX[9] + tongue2OffsetX,
                            163 - i * tongue2StepY + jitterY[9], 20, DirectGraphics.FLIP_HORIZONTAL);
                }
                if (!tongue2Extending && i == tongue2Length - 1) {
                    // Target reached: draw the last segment and the tip at the target
                    tongue2TipX = tongue2TargetX - (tongue2Key != 3 && tongue2Key != 6 && tongue2Key != 9 ? 3 : -3)
                            + jitterX[9] + tongue2TipOffsetX;
                    tongue2TipY = tongue2TargetY + jitterY[9] + tongue2TipOffsetY;
                    if (tongue2Key != 3 && tongue2Key != 6 && tongue2Key != 9) {
                        graphics.drawImage(tongue2Image, tongue2TargetX + jitterX[9], tongue2TargetY + jitterY[9],
                                (tongue2Key != 1 && tongue2Key != 4 && tongue2Key != 7 ? 4 : 8) | 0x10);
                        graphics.drawImage(tongue2TipImage, tongue2TipX, tongue2TipY,
                                (tongue2Key != 1 && tongue2Key != 4 && tongue2Key != 7 ? 4 : 8) | 0x10);
                    } else {
                        directGraphics.drawImage(tongue2Image, tongue2TargetX + jitterX[9], tongue2TargetY + jitterY[9], 20,
                                DirectGraphics.FLIP_HORIZONTAL);
                        directGraphics.drawImage(tongue2TipImage, tongue2TipX, tongue2TipY, 20, DirectGraphics.FLIP_HORIZONTAL);
                    }
                    i++; // ends the loop
                } else if (i == tongue2Length - 1) {
                    // Draw the tip at the end of the last segment
                    tongue2TipX = 88 - i * tongue2StepX + barFlyImage.getWidth() - 12
                            - (tongue2Key != 3 && tongue2Key != 6 && tongue2Key != 9 ? 3 : -3)
                            + jitterX[9] + tongue2OffsetX + tongue2TipOffsetX;
                    tongue2TipY = 163 - i * tongue2StepY + jitterY[9] + tongue2TipOffsetY;
                    if (tongue2Key != 3 && tongue2Key != 6 && tongue2Key != 9) {
                        graphics.drawImage(tongue2TipImage, tongue2TipX, tongue2TipY,
                                (tongue2Key != 1 && tongue2Key != 4 && tongue2Key != 7 ? 4 : 8) | 0x10);
                    } else {
                        directGraphics.drawImage(tongue2TipImage, tongue2TipX, tongue2TipY, 20, DirectGraphics.FLIP_HORIZONTAL);
                    }
                }
            }
        } else if (!tongue2Extending) {
            graphics.setClip(0, 0, WIDTH, 159);

            // Draw the retracting tongue
            for (int i = 0; i < tongue2Length; i++) {
                tongue2TipX = 88 - i * tongue2StepX + barFlyImage.getWidth() - 12
                        - (tongue2Key != 3 && tongue2Key != 6 && tongue2Key != 9 ? 3 : -3)
                        + jitterX[9] + tongue2OffsetX + tongue2TipOffsetX;
                tongue2TipY = 163 - i * tongue2StepY + jitterY[9] + tongue2TipOffsetY;
                if (tongue2Key != 3 && tongue2Key != 6 && tongue2Key != 9) {
                    graphics.drawImage(tongue2Image,
                            88 - i * tongue2StepX + barFlyImage.getWidth() - 12 + jitterX[9] + tongue2OffsetX,
                            163 - i * tongue2StepY + jitterY[9],
                            (tongue2Key != 1 && tongue2Key != 4 && tongue2Key != 7 ? 4 : 8) | 0x10);
                    if (i == tongue2Length - 1) {
                        graphics.drawImage(tongue2TipImage, tongue2TipX, tongue2TipY,
                                (tongue2Key != 1 && tongue2Key != 4 && tongue2Key != 7 ? 4 : 8) | 0x10);
                    }
                } else {
                    directGraphics.drawImage(tongue2Image,
                            88 - i * tongue2StepX + barFlyImage.getWidth() - 12 + jitterX[9] + tongue2OffsetX,
                            163 - i * tongue2StepY + jitterY[9], 20, DirectGraphics.FLIP_HORIZONTAL);
                    if (i == tongue2Length - 1) {
                        directGraphics.drawImage(tongue2TipImage, tongue2TipX, tongue2TipY, 20, DirectGraphics.FLIP_HORIZONTAL);
                    }
                }
            }

            if (tongue2Length > 0) {
                // Shrinking pauses under the same conditions as growth: while frozen, or while
                // powerUp is 6 or 7.
                if (!frozen && powerUp != 7 && powerUp != 6) {
                    tongue2Length--;
                    // Reaching zero ends the tongue action, so both tongue flags are cleared
                    // together.
                    if (tongue2Length <= 0) {
                        tongue2Busy = false;
                        firstTongueOut = false;
                    }
                }
                // tongue2RetractToggle flips on every retract frame that still has length, even
                // while frozen. So tongue2Reached is cleared on every second such frame.
                if (tongue2RetractToggle) {
                    tongue2Reached = false;
                    tongue2RetractToggle = false;
                } else {
                    tongue2RetractToggle = true;
                }
            }

            // Tongue fully retracted: pick the frog frame
            if (tongue2Length <= 0) {
                if (ordinaryFrog) {
                    if (tongue2Key == 2 || tongue2Key == 5 || tongue2Key == 8) {
                        frogPose = 0;
                    }
                    if (tongue2Key == 1 || tongue2Key == 4 || tongue2Key == 7) {
                        frogPose = 3;
                    }
                    if (tongue2Key != 3 && tongue2Key != 6 && tongue2Key != 9) {
                        return;
                    }
                    frogPose = 5;
                } else {
                    // Without directional frames, the frog goes back to frame 0 only once
                    // tongueLength is zero or below.
                    if (tongueLength > 0) {
                        return;
                    }
                    frogPose = 0;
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

        graphics.setColor(245, 227, 71);
        graphics.fillRect(0, 148, WIDTH, 70);

        graphics.setColor(104, 121, 191);
        graphics.fillRect(0, 152, WIDTH, 68);

        // The 37 by 30 clip shows only part of frogFace1. The clip is then reset to the full 176 by
        // 208 screen so the text is not cut.
        graphics.setClip(10, 155, 37, 30);
        graphics.drawImage(frogFace1, 10, 155, 20);
        graphics.setClip(0, 0, WIDTH, HEIGHT);

        BitmapFont.drawText("PRESS 5", 88, 198, 1, 1);

        // Basic controls
        if (tipBasics > 0) {
            switch (tipBasics) {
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
        else if (tipGoodFly > 0) {
            switch (tipGoodFly) {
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
        else if (tipAnyFly > 0) {
            switch (tipAnyFly) {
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
        else if (tipLadybug > 0) {
            switch (tipLadybug) {
                case 1:
                    BitmapFont.drawText("Eat the ladybugs", 50, 160, 1, 0);
                    BitmapFont.drawText("before they leave!", 50, 175, 1, 0);
                    break;
            }
        }
        // Ladybug time bonus
        else if (tipLadybugAgain > 0) {
            switch (tipLadybugAgain) {
                case 1:
                    BitmapFont.drawText("Eat every ladybug", 50, 160, 1, 0);
                    BitmapFont.drawText("to get time bonus!", 50, 175, 1, 0);
                    break;
            }
        }
        // Houseflies
        else if (tipHousefly > 0) {
            switch (tipHousefly) {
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
        else if (tipChain > 0) {
            switch (tipChain) {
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
        else if (tipCricket > 0) {
            switch (tipCricket) {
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
            needsRedraw = false;
        }
    }

    /**
     * Draws the objective box across the middle of the screen: a yellow band from y 34 to 174 with
     * a blue inset from 39 to 169.
     */
    private void drawObjective() {
        // Outer border (yellow)
        graphics.setColor(245, 227, 71);
        graphics.fillRect(0, 34, WIDTH, 140);
        // Inner background (blue)
        graphics.setColor(104, 121, 191);
        graphics.fillRect(0, 39, WIDTH, 130);

        if (!hardMode) {
            // Show objective progress
            BitmapFont.drawText("OBJECTIVE", 88, 50, 2, 1);

            // Objective description
            switch (objective) {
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
                    BitmapFont.drawText(chainsCompleted + "/" + objectiveTargets[1], 88, 93, 3, 1);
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
        if (!(!chainActive || chainSlots[chainPos] == -1)) {
            BitmapFont.drawText("Next in chain:", 88, 120, 2, 1);
            // Each value range maps to one sprite. Only the first third of the sheet's width is
            // clipped in, so the first frame shows. Values below -1 or above 65 draw the heading
            // with no sprite.
            if (chainSlots[chainPos] >= 0 && chainSlots[chainPos] <= 10) {
                graphics.setClip(74, 136, Fly.images[4].getWidth() / 3, Fly.images[4].getHeight());
                graphics.drawImage(Fly.images[4], 74, 136, 20);
            } else if (chainSlots[chainPos] >= 11 && chainSlots[chainPos] <= 20) {
                graphics.setClip(74, 136, Fly.images[8].getWidth() / 3, Fly.images[8].getHeight());
                graphics.drawImage(Fly.images[8], 74, 136, 20);
            } else if (chainSlots[chainPos] >= 21 && chainSlots[chainPos] <= 29) {
                graphics.setClip(74, 136, Fly.images[5].getWidth() / 3, Fly.images[5].getHeight());
                graphics.drawImage(Fly.images[5], 74, 136, 20);
            } else if (chainSlots[chainPos] >= 30 && chainSlots[chainPos] <= 37) {
                graphics.setClip(74, 136, Fly.images[9].getWidth() / 3, Fly.images[9].getHeight());
                graphics.drawImage(Fly.images[9], 74, 136, 20);
            } else if (chainSlots[chainPos] >= 38 && chainSlots[chainPos] <= 44) {
                graphics.setClip(74, 136, Fly.images[6].getWidth() / 3, Fly.images[6].getHeight());
                graphics.drawImage(Fly.images[6], 74, 136, 20);
            } else if (chainSlots[chainPos] >= 45 && chainSlots[chainPos] <= 50) {
                graphics.setClip(74, 136, Fly.images[10].getWidth() / 3, Fly.images[10].getHeight());
                graphics.drawImage(Fly.images[10], 74, 136, 20);
            } else if (chainSlots[chainPos] >= 51 && chainSlots[chainPos] <= 55) {
                graphics.setClip(74, 136, Fly.images[0].getWidth() / 3, Fly.images[0].getHeight());
                graphics.drawImage(Fly.images[0], 74, 136, 20);
            } else if (chainSlots[chainPos] >= 56 && chainSlots[chainPos] <= 59) {
                graphics.setClip(74, 136, Fly.images[4].getWidth() / 3, Fly.images[4].getHeight());
                graphics.drawImage(Fly.images[4], 74, 136, 20);
            } else if (chainSlots[chainPos] >= 60 && chainSlots[chainPos] <= 62) {
                // Values 60 to 62 use sprite 5 only in normal mode below level 2. Otherwise they
                // use sprite 2, drawn 3 pixels higher.
                if (!hardMode && level < 2) {
                    graphics.setClip(74, 136, Fly.images[5].getWidth() / 3, Fly.images[5].getHeight());
                    graphics.drawImage(Fly.images[5], 74, 136, 20);
                } else {
                    graphics.setClip(74, 133, Fly.images[2].getWidth() / 3, Fly.images[2].getHeight());
                    graphics.drawImage(Fly.images[2], 74, 133, 20);
                }
            } else if (chainSlots[chainPos] >= 63 && chainSlots[chainPos] <= 64) {
                graphics.setClip(74, 136, Fly.images[6].getWidth() / 3, Fly.images[6].getHeight());
                graphics.drawImage(Fly.images[6], 74, 136, 20);
            } else if (chainSlots[chainPos] == 65) {
                // Value 65 uses sprite 3 in hard mode or from level 4 on, and sprite 6 otherwise.
                if (hardMode || level >= 4) {
                    graphics.setClip(74, 136, Fly.images[3].getWidth() / 3, Fly.images[3].getHeight());
                    graphics.drawImage(Fly.images[3], 74, 136, 20);
                } else {
                    graphics.setClip(74, 136, Fly.images[6].getWidth() / 3, Fly.images[6].getHeight());
                    graphics.drawImage(Fly.images[6], 74, 136, 20);
                }
            }
        }

        // Press 5 hint
        if (!countdownDone && blinkCounter < 5) {
            BitmapFont.drawText("Press 5 to continue", 88, 154, 1, 1);
        }

        // Clear the repaint request unless busy
        if (!busy) {
            needsRedraw = false;
        }
    }

    
    private void paintPlay() {
        
        // The condition is (gameEnded && levelWon) || endStep == 100. The lines appear one by
        // one as endStep passes 15, 25 and 40.
        if (gameEnded && levelWon || endStep == 100) { // win screen
            GameCanvas.graphics.setColor(245, 227, 71);
            GameCanvas.graphics.fillRect(0, 0, WIDTH, HEIGHT);
            GameCanvas.graphics.setColor(104, 121, 191);
            GameCanvas.graphics.fillRect(5, 5, 166, 120);
            GameCanvas.graphics.fillRect(5, 130, 166, 73);
            
            BitmapFont.drawText("WIN", 88, 20, 3, 1);
            
            if (endStep > 15) {
                BitmapFont.drawText("Score:", 20, 50, 2, 0);
                BitmapFont.drawText(score + "", WIDTH - 20, 50, 2, 2);
            }
            
            if (endStep > 25) {
                BitmapFont.drawText("Eaten:", 20, 70, 2, 0);
                BitmapFont.drawText(insectsCaught + "", WIDTH - 20, 70, 2, 2);
            }
            
            if (endStep > 40) {
                BitmapFont.drawText("TOTAL", 88, 150, 3, 1);
                BitmapFont.drawText(totalScore + "", 88, 180, 2, 1);
            }
            
        } else if (gameEnded) { // lose screen
            GameCanvas.graphics.setColor(245, 227, 71);
            // The lose banner is offset by shakeX and shakeY. It is 178 px wide, so a small
            // sideways shift still covers the 176 px screen.
            GameCanvas.graphics.fillRect(0 + shakeX, 74 + shakeY, 178, 60);
            GameCanvas.graphics.setColor(104, 121, 191);
            GameCanvas.graphics.fillRect(0 + shakeX, 79 + shakeY, 178, 50);
            
            if (hardMode) {
                BitmapFont.drawText("GAME", 88 + shakeX, 83 + shakeY, 3, 1);
                BitmapFont.drawText("OVER", 88 + shakeX, 105 + shakeY, 3, 1);                
            } else {
                BitmapFont.drawText("YOU", 88 + shakeX, 83 + shakeY, 3, 1);
                BitmapFont.drawText("LOSE!", 88 + shakeX, 105 + shakeY, 3, 1);
            }
            
        } else { // running gameplay
            // The clip is reset before drawing the backdrop, because the previous frame may have
            // left a narrow clip from the cells or the countdown.
            GameCanvas.graphics.setClip(0, 0, WIDTH, HEIGHT);

            drawBackdrop();
            
            if (frameCounter % 6 == 1) {
                for (int i = 0; i < 10; i++) {
                    // nextInt() can be negative, so each jitter is -1, 0 or 1. It is refreshed
                    // only when frameCounter % 6 == 1, so it holds steady for six frames.
                    jitterX[i] = (byte) (random.nextInt() % 2);
                    jitterY[i] = (byte) (random.nextInt() % 2);
                }
            }
            
            if (!paused) {
                for (int i = 0; i < 9; i++) {
                    // i % 3 is the column and i / 3 is the row, with 50 px column and 41 px row
                    // steps. Adding barFlyImage width + 4 - 12 moves the grid right, past the left
                    // sidebar filled below.
                    cellX = 38 + i % 3 * 50 + barFlyImage.getWidth() + 4 - 12 + jitterX[i];
                    cellY = 63 + i / 3 * 41 - 30 + jitterY[i];
                    GameCanvas.graphics.drawImage(lilypadImage, cellX, cellY, Graphics.VCENTER | Graphics.HCENTER);
                    // The clip is one third of numbersImage in each direction. Together with
                    // the shift in the next call, cell i shows the frame at column i % 3, row i /
                    // 3 of a 3x3 sheet.
                    GameCanvas.graphics.setClip(
                            88 - numbersImage.getWidth() / 3 - (lilypadImage.getWidth() + 3) + i % 3 * (10 + lilypadImage.getWidth() + 2) + (lilypadImage.getWidth() - numbersImage.getWidth() / 3) / 2,
                            104 - numbersImage.getHeight() - (lilypadImage.getHeight() - 10) + i / 3 * (5 + lilypadImage.getHeight() + 2) + (lilypadImage.getHeight() - numbersImage.getHeight()) / 2 + 2,
                            numbersImage.getWidth() / 3,
                            numbersImage.getHeight() / 3
                    );
                    // This subtracts the column times a frame width and the row times a frame
                    // height from the clip origin, so the wanted frame lands inside the clip. The
                    // anchor 20 is TOP | LEFT.
                    GameCanvas.graphics.drawImage(
                            numbersImage,
                            88 - numbersImage.getWidth() / 3 - (lilypadImage.getWidth() + 3) + i % 3 * (10 + lilypadImage.getWidth() + 2) + (lilypadImage.getWidth() - numbersImage.getWidth() / 3) / 2 - i % 3 * (numbersImage.getWidth() / 3),
                            104 - numbersImage.getHeight() - (lilypadImage.getHeight() - 10) + i / 3 * (5 + lilypadImage.getHeight() + 2) + (lilypadImage.getHeight() - numbersImage.getHeight()) / 2 + 2 - i / 3 * (numbersImage.getHeight() / 3),
                            20
                    );

                    // four rotated bubble quarters around the cell, shifted on odd values
                    if (rippleTimers[i] > 0 && rippleTimers[i] % 2 == 0) {
                        // Each quarter gets its own 19x18 or 18x19 clip next to the cell, with the
                        // sides swapped for the rotated copies. Zero or negative rippleTimers
                        // values draw no bubbles.
                        GameCanvas.graphics.setClip(cellX - 2 - 19, cellY + 2, 19, 18);
                        GameCanvas.graphics.drawImage(GameCanvas.smallRip, cellX - 2, cellY + 2, Graphics.TOP | Graphics.RIGHT);
                        GameCanvas.graphics.setClip(cellX - 2 - 18, cellY - 2 - 19, 18, 19);
                        GameCanvas.directGraphics.drawImage(GameCanvas.smallRip, cellX - 2, cellY - 2, Graphics.BOTTOM | Graphics.RIGHT, DirectGraphics.ROTATE_270);
                        GameCanvas.graphics.setClip(cellX + 2, cellY - 2 - 18, 19, 18);
                        GameCanvas.directGraphics.drawImage(GameCanvas.smallRip, cellX + 2, cellY - 2, Graphics.BOTTOM | Graphics.LEFT, DirectGraphics.ROTATE_180);
                        GameCanvas.graphics.setClip(cellX + 2, cellY + 2, 18, 19);
                        GameCanvas.directGraphics.drawImage(GameCanvas.smallRip, cellX + 2, cellY + 2, Graphics.TOP | Graphics.LEFT, DirectGraphics.ROTATE_90);
                    } else if (rippleTimers[i] > 0 && rippleTimers[i] % 2 == 1) {
                        GameCanvas.graphics.setClip(cellX - 2 - 19, cellY + 2, 19, 18);
                        // Odd values move each image by 19 px along its clip, so a different part
                        // of smallRip shows inside the same box.
                        GameCanvas.graphics.drawImage(GameCanvas.smallRip, cellX - 2 + 19, cellY + 2, Graphics.TOP | Graphics.RIGHT);
                        GameCanvas.graphics.setClip(cellX - 2 - 18, cellY - 2 - 19, 18, 19);
                        GameCanvas.directGraphics.drawImage(GameCanvas.smallRip, cellX - 2, cellY - 2 + 19, Graphics.BOTTOM | Graphics.RIGHT, DirectGraphics.ROTATE_270);
                        GameCanvas.graphics.setClip(cellX + 2, cellY - 2 - 18, 19, 18);
                        GameCanvas.directGraphics.drawImage(GameCanvas.smallRip, cellX + 2 - 19, cellY - 2, Graphics.BOTTOM | Graphics.LEFT, DirectGraphics.ROTATE_180);
                        GameCanvas.graphics.setClip(cellX + 2, cellY + 2, 18, 19);
                        GameCanvas.directGraphics.drawImage(GameCanvas.smallRip, cellX + 2, cellY + 2 - 19, Graphics.TOP | Graphics.LEFT, DirectGraphics.ROTATE_90);
                    }
                    // The full clip must be restored before the next cell's drawImage, or that
                    // cell would be cut by this cell's last quarter clip.
                    GameCanvas.graphics.setClip(0, 0, WIDTH, HEIGHT);
                }
            }
            
            GameCanvas.graphics.drawImage(
                    bigPadImage,
                    88 - bigPadImage.getWidth() / 2 + barFlyImage.getWidth() + 4 - 12 + jitterX[9],
                    HEIGHT - bigPadImage.getHeight() + jitterY[9],
                    Graphics.TOP | Graphics.LEFT
            );

            if (!paused) {
                flies.paintAll(GameCanvas.graphics);
            }

            GameCanvas.graphics.setClip(0, 0, WIDTH, HEIGHT);
            
            GameCanvas.graphics.setColor(104, 121, 191);
            GameCanvas.graphics.fillRect(0, 0, barFlyImage.getWidth() + 4, HEIGHT);
            GameCanvas.graphics.setColor(245, 227, 71);
            GameCanvas.graphics.fillRect(0, 0, barFlyImage.getWidth() + 63, 20);
            GameCanvas.graphics.setColor(104, 121, 191);
            GameCanvas.graphics.fillRect(2, 2, barFlyImage.getWidth() + 60, 17);
            GameCanvas.graphics.drawImage(clockImage, 2 + 2, 23 + 2, Graphics.TOP | Graphics.LEFT);
            
             // At a quarter of the time or less, the gauge background turns red on three of every
             // six frames, which makes it blink.
             if (timeLeft <= maxTime / 4 && frameCounter % 6 >= 3) {
                GameCanvas.graphics.setColor(200, 0, 0);
                GameCanvas.graphics.fillRect(4, 65, 16, 122);
                GameCanvas.graphics.setColor(254, 254, 254);
            } else {
                GameCanvas.graphics.setColor(254, 254, 254);
                GameCanvas.graphics.fillRect(4, 65, 16, 122);
                GameCanvas.graphics.setColor(3, 3, 3);
            }

            GameCanvas.graphics.fillRect(6, 66, 12, 120);

            // An enlarged score is drawn for a single frame only, because the flag is cleared
            // straight away.
            if (scoreChanged) {
                BitmapFont.drawText(score + "", 40 - 2, 0 + 2, 3, 1);
                scoreChanged = false;
            } else {
                BitmapFont.drawText(score + "", 40, 0 + 5, 2, 1);
            }

            // Icon 0 appears only outside the menu, after the countdown, and with neither pause
            // overlay showing.
            if (pauseMenu != 1 && countdownDone && chainPreviewTimer <= 0 && !paused) {
                drawIcon(GameCanvas.graphics, (byte) 0, 2 + 1, HEIGHT - buttonImage.getHeight() - 2 - 1);
            }

            if (pauseMenu == 1 && !exitRequested && !menuPrompt) {
                drawIcon(GameCanvas.graphics, (byte) 6, 2 + 1, HEIGHT - buttonImage.getHeight() - 2 - 1);
            }

            if (pauseMenu != 1 && countdownDone && chainPreviewTimer <= 0) {
                GameCanvas.directGraphics.drawImage(footerImage, WIDTH - footerImage.getWidth(), HEIGHT - footerImage.getHeight(), Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                GameCanvas.graphics.drawImage(cursorImage, 153, 191, Graphics.TOP | Graphics.LEFT);
            }
            // The gauge is 120 px tall, from y 66 down to 186. maxTime must be nonzero. For
            // example, max 100 and timeLeft 50 give a red fill from y 126 with height 60.
            if (timeLeft >= 0) {
                GameCanvas.graphics.setColor(189, 22, 0);
                GameCanvas.graphics.fillRect(
                        6,
                        66 + (maxTime - timeLeft) * 120 / maxTime,
                        12,
                        120 - (maxTime - timeLeft) * 120 / maxTime
                );
                GameCanvas.graphics.setColor(255, 80, 80);
                GameCanvas.graphics.fillRect(
                        8,
                        66 + (maxTime - timeLeft) * 120 / maxTime,
                        8,
                        120 - (maxTime - timeLeft) * 120 / maxTime
                );
            }

            // Orange covers the part above the bottom quarter, which is 30 px, ending at y 156.
            // timeLeft 50 of 100 gives 30 px from y 126 to 156.
            if (timeLeft >= maxTime / 4) {
                GameCanvas.graphics.setColor(195, 92, 0);
                GameCanvas.graphics.fillRect(
                        6,
                        156 - (timeLeft * 120 / maxTime - 30),
                        12,
                        timeLeft * 120 / maxTime - 30
                );
                GameCanvas.graphics.setColor(255, 162, 0);
                GameCanvas.graphics.fillRect(
                        8,
                        156 - (timeLeft * 120 / maxTime - 30),
                        8,
                        timeLeft * 120 / maxTime - 30
                );
            }

            // Yellow covers the part above three quarters, which is 90 px, ending at y 96. Full
            // time gives 30 px from y 66 to 96.
            if (timeLeft >= maxTime * 3 / 4) {
                GameCanvas.graphics.setColor(155, 153, 3);
                GameCanvas.graphics.fillRect(
                        6,
                        96 - (timeLeft * 120 / maxTime - 90),
                        12,
                        timeLeft * 120 / maxTime - 90
                );
                GameCanvas.graphics.setColor(255, 252, 0);
                GameCanvas.graphics.fillRect(
                        8,
                        96 - (timeLeft * 120 / maxTime - 90),
                        8,
                        timeLeft * 120 / maxTime - 90
                );
            }

            // The frog's bottom sits on the top of the fill. At a quarter of the time or less, the
            // x shake stays between -1 and 1, since frameCounter % 5 == 4 gives 4 - 4 - 1 = -1.
            GameCanvas.graphics.drawImage(
                    barFrogImage,
                    2 + (timeLeft <= maxTime / 4
                    ? (frameCounter % 5 < 4 ? frameCounter % 3 - 1 : 4 - frameCounter % 5 - 1)
                    : 0),
                    186 - timeLeft * 120 / maxTime,
                    Graphics.BOTTOM | Graphics.LEFT
            );
            
            drawTongue();

            if (!ordinaryFrog) {
                drawTongue2();
            }

            GameCanvas.graphics.setClip(0, 0, WIDTH, HEIGHT);
            drawFrog(
                    88 - bigPadImage.getWidth() / 2 + barFlyImage.getWidth() + 4 - 12 + jitterX[9],
                    HEIGHT - bigPadImage.getHeight() + jitterY[9],
                    frogPose
            );
            
            // countdownImage is treated as five equal frames. Only the first branch sets clipWidth
            // and clipX, so frameCounter must pass through 0 to 9 before the next two branches
            // reuse them. For example, a width of 250 gives a 50 px window at clipX 63, and imageX
            // 63 - 100 = -37 shows the third frame.
            if (frameCounter < 10) {
                clipWidth = countdownImage.getWidth() / 5;
                clipX = (WIDTH - clipWidth) / 2;
                imageX = clipX - clipWidth * 2;
            } else if (frameCounter < 20) {
                imageX = clipX - clipWidth;
            } else if (frameCounter < 30) {
                imageX = clipX;
            } else if (frameCounter < 40) {
                // The window widens to two frames, and shifting by three frame widths shows the
                // fourth and fifth frames together.
                clipWidth = countdownImage.getWidth() / 5 * 2;
                clipX = (WIDTH - clipWidth) / 2;
                imageX = clipX - countdownImage.getWidth() / 5 * 3;
            } else if (frameCounter < 45) {
                // Once countdownDone is true, the countdown block at the end of this method stops
                // drawing.
                countdownDone = true;
                inputLocked = false;
            }
        }
        
        // Overlays need the full screen, but the countdown or cell clips may still be active here.
        GameCanvas.graphics.setClip(0, 0, WIDTH, HEIGHT);

        if (chainPreviewTimer > 0) {
            GameCanvas.graphics.setColor(245, 227, 71);
            GameCanvas.graphics.fillRect(0, 69, WIDTH, 70);
            GameCanvas.graphics.setColor(104, 121, 191);
            GameCanvas.graphics.fillRect(0, 74, WIDTH, 60);
            BitmapFont.drawText("PAUSED", 88, 25, 3, 1);
            BitmapFont.drawText("Next Chain:", 88, 80, 3, 1);
            drawChainPreview();
        }

        if (paused) {
            GameCanvas.graphics.setColor(245, 227, 71);
            GameCanvas.graphics.fillRect(0, 49, WIDTH, 110);
            GameCanvas.graphics.setColor(104, 121, 191);
            GameCanvas.graphics.fillRect(0, 54, WIDTH, 100);
            BitmapFont.drawText("PAUSED", 88, 10, 3, 1);
        }

        if (pauseMenu == 1) {
            if (exitRequested) {
                // strings must have at least 67 entries, because indices 50, 51 and 66 are read
                // here.
                BitmapFont.drawText(strings[50], 88, 85, 1, 1);
                BitmapFont.drawText(strings[51], 88, 105, 1, 1);
                drawIcon(GameCanvas.graphics, (byte) 6, 5, 135);
                // The x is 171 minus one seventh of buttonImage width.
                drawIcon(GameCanvas.graphics, (byte) 5, 171 - buttonImage.getWidth() / 7, 135);
             } else if (menuPrompt) {
                BitmapFont.drawText(strings[66], 88, 95, 1, 1);
                drawIcon(GameCanvas.graphics, (byte) 6, 5, 135);
                drawIcon(GameCanvas.graphics, (byte) 5, 171 - buttonImage.getWidth() / 7, 135);
            } else {
                int itemCount = pauseItems.length;
                for (int i = 0; i < itemCount; i++) {
                    if (i != menuCursor) {
                        BitmapFont.drawText(pauseItems[i], 88, 73 + i * 16, 1, 1);
                    }
                }
                // The selected item is drawn last, larger and raised 2 px. menuCursor must be a
                // valid index into pauseItems.
                BitmapFont.drawText(pauseItems[menuCursor], 88, 73 + menuCursor * 16 - 2, 2, 1);
            }

            // needsRedraw is left set while busy, so the menu keeps being repainted.
            if (!busy) {
                needsRedraw = false;
            }
        }

        // The early return skips the objective, the tutorial and the countdown while the prompt is
        // up.
        if (!hardMode && tutorialPrompt) {
            GameCanvas.graphics.setColor(245, 227, 71);  
            GameCanvas.graphics.fillRect(5, 5, 166, 198);
            GameCanvas.graphics.setColor(104, 121, 191);  
            GameCanvas.graphics.fillRect(10, 10, 156, 188);
            BitmapFont.drawText("Enable", 88, 81, 3, 1);
            BitmapFont.drawText("Tutorial?", 88, 109, 3, 1);
            drawIcon(GameCanvas.graphics, (byte) 6, 15, WIDTH);
            drawIcon(GameCanvas.graphics, (byte) 5, 161 - buttonImage.getWidth() / 7, WIDTH);
            needsRedraw = false;
            return;
        }

        if (objectiveShown) {
            drawObjective();
            return;
        }
        
        if (tutorialShown) {
            drawTutorial();
            return;
        }
        
        // The countdown band is drawn over everything else until countdownDone is set, which
        // happens only in the gameplay branch.
        if (!countdownDone) {
            GameCanvas.graphics.setClip(0, 0, WIDTH, HEIGHT);
            GameCanvas.graphics.setColor(104, 121, 191);
            GameCanvas.graphics.fillRect(
                    0,
                    (HEIGHT - countdownImage.getHeight()) / 2 - 10,
                    WIDTH,
                    countdownImage.getHeight() + 20
            );
            GameCanvas.graphics.setColor(245, 227, 71);
            GameCanvas.graphics.fillRect(
                    0,
                    (HEIGHT - countdownImage.getHeight()) / 2 - 5,
                    WIDTH,
                    countdownImage.getHeight() + 10
            );
            GameCanvas.graphics.setClip(
                    clipX,
                    (HEIGHT - countdownImage.getHeight()) / 2,
                    clipWidth,
                    countdownImage.getHeight()
            );
            GameCanvas.graphics.drawImage(
                    countdownImage,
                    imageX,
                    (HEIGHT - countdownImage.getHeight()) / 2,
                    Graphics.TOP | Graphics.LEFT
            );
        }
    }

  /**
   * Paints by screenId: 10 is the sound prompt, 11 is the logo, and anything else is the main
   * menu.
   */
  private void paintScene() {
    // "Enable Sound?" prompt
    if (screenId == 10) {
      drawBackdrop();
      graphics.drawImage(footerImage, 0, HEIGHT - footerImage.getHeight(), 20);
      // FLIP_HORIZONTAL mirrors the footer into the bottom-right corner.
      directGraphics.drawImage(footerImage, WIDTH - footerImage.getWidth(), HEIGHT - footerImage.getHeight(), 20, DirectGraphics.FLIP_HORIZONTAL);
      if (extending) {
        // The blue border shows only once the panel reaches the full width of 176. It is 5 px
        // taller than the yellow panel on each side.
        if (panelX >= WIDTH) {
          graphics.setColor(104, 121, 191);
          graphics.fillRect(WIDTH / 2 - panelX / 2, HEIGHT / 2 - panelY / 2 - 5, panelX, panelY + 10);
          // This centres the button vertically in the footer. With footer 30 and button 20 it
          // gives y = 208 - 5 - 20 = 183. One seventh of buttonImage's width is taken as one
          // icon's width.
          drawIcon(graphics, (byte) 6, 3, HEIGHT - (footerImage.getHeight() - buttonImage.getHeight()) / 2 - buttonImage.getHeight());
          drawIcon(graphics, (byte) 5, WIDTH - buttonImage.getWidth() / 7 - 3, HEIGHT - (footerImage.getHeight() - buttonImage.getHeight()) / 2 - buttonImage.getHeight());
        }
        graphics.setColor(245, 227, 71);
        graphics.fillRect(WIDTH / 2 - panelX / 2, HEIGHT / 2 - panelY / 2, panelX, panelY);
        // The text is clipped to the panel, so it is revealed as the panel grows.
        BitmapFont.drawTextClipped("Enable Sound?", WIDTH / 2, HEIGHT / 2 - BitmapFont.largeCharHeight / 2, 3, 1, WIDTH / 2 - panelX / 2, HEIGHT / 2 - panelY / 2, panelX, panelY);
        // While the panel is growing, the button-bob branches and the repeat draw below are
        // skipped.
        return;
      } else
      if (pickArmed) {
        // the left button bobs
        drawIcon(graphics, (byte) 6, 3, HEIGHT - (footerImage.getHeight() - buttonImage.getHeight()) / 2 - buttonImage.getHeight() + (frameCounter % 3 == 0 ? 0 : -2));
        drawIcon(graphics, (byte) 5, WIDTH - buttonImage.getWidth() / 7 - 3, HEIGHT - (footerImage.getHeight() - buttonImage.getHeight()) / 2 - buttonImage.getHeight());
      } else
      if (pickConfirmed) {
        // the right button bobs
        drawIcon(graphics, (byte) 6, 3, HEIGHT - (footerImage.getHeight() - buttonImage.getHeight()) / 2 - buttonImage.getHeight());
        drawIcon(graphics, (byte) 5, WIDTH - buttonImage.getWidth() / 7 - 3, HEIGHT - (footerImage.getHeight() - buttonImage.getHeight()) / 2 - buttonImage.getHeight() + (frameCounter % 3 == 0 ? 0 : -2));
      }
      graphics.setColor(245, 227, 71);
      graphics.fillRect(WIDTH / 2 - panelX / 2, HEIGHT / 2 - panelY / 2, panelX, panelY);
      BitmapFont.drawTextClipped("Enable Sound?", WIDTH / 2, HEIGHT / 2 - BitmapFont.largeCharHeight / 2, 3, 1, WIDTH / 2 - panelX / 2, HEIGHT / 2 - panelY / 2, panelX, panelY);
    } else if (screenId == 11) {
      // logo with a blinking prompt until loading is done
      if (needsRedraw) {
        graphics.drawImage(mainLogo, WIDTH / 2, 0, 17);
        // The prompt blinks, showing for 5 of every 10 frames.
        if (frameCounter % 10 < 5) {
          BitmapFont.drawText(strings[12], WIDTH / 2, HEIGHT / 2, 3, 1);
        }
        // Repainting continues while loading and stops after the first frame drawn once loading is
        // false.
        if (!busy) {
          needsRedraw = false;
        }
      }
    } else {
      drawBackdrop();
      for (int i = 0; i < 4; i++) {
        if (frameCounter % 42 == 0) {
          // New spots are chosen every 42 frames, including frame 0, so lilyX and lilyY need 4
          // entries before the first paint. i%2 picks the left or right side, ±44 from the centre.
          // i/2 picks the upper or lower quarter of the area above the paddle.
          // abs(nextInt()%20)-10 adds -10..9 px of jitter.
          lilyX[i] = WIDTH / 2 + (i % 2 == 0 ? -44 : 44) + Math.abs(random.nextInt() % 20) - 10;
          lilyY[i] = (HEIGHT - bigPadImage.getHeight()) / 2 + (i / 2 == 0 ? -(HEIGHT - bigPadImage.getHeight()) : HEIGHT - bigPadImage.getHeight()) / 4 + Math.abs(random.nextInt() % 20) - 10;
        }
        graphics.drawImage(lilypadImage, lilyX[i], lilyY[i], 3);
      }

      if (frameCounter % 21 == 0) {
        graphics.setClip(43, HEIGHT - bigPadImage.getHeight() / 2 - 26 + 2, 28, 26);
        // This runs on frames 0 and 1 of every 21. DirectGraphics rotation 270 or 180 is used,
        // each draw inside its own clip window, and the two frames are offset 2 px down and 2 px
        // up.
        directGraphics.drawImage(bigRip, 71, HEIGHT - bigPadImage.getHeight() / 2 + 26 + 2, 40, DirectGraphics.ROTATE_270);
        graphics.setClip(103, HEIGHT - bigPadImage.getHeight() / 2 - 28 + 2, 26, 28);
        directGraphics.drawImage(bigRip, 77, HEIGHT - bigPadImage.getHeight() / 2 + 2, 36, DirectGraphics.ROTATE_180);
      }
      if (frameCounter % 21 == 1) {
        graphics.setClip(43, HEIGHT - bigPadImage.getHeight() / 2 - 26 - 2, 28, 26);
        directGraphics.drawImage(bigRip, 71, HEIGHT - bigPadImage.getHeight() / 2 - 2, 40, DirectGraphics.ROTATE_270);
        graphics.setClip(103, HEIGHT - bigPadImage.getHeight() / 2 - 28 - 2, 26, 28);
        directGraphics.drawImage(bigRip, 103, HEIGHT - bigPadImage.getHeight() / 2 - 2, 36, DirectGraphics.ROTATE_180);
      }
      if (frameCounter % 21 == 0) {
        // The paddle jitter of 0 or 1 px changes once every 21 frames. The tongue and the letter
        // clip reuse it, so they shake together.
        offsetX = Math.abs(random.nextInt() % 2);
        offsetY = Math.abs(random.nextInt() % 2);
      }
      // This restores the full-screen clip that the bigRip draws narrowed. It must come before the
      // paddle and every later unclipped draw.
      graphics.setClip(0, 0, WIDTH, HEIGHT);
      graphics.drawImage(bigPadImage, WIDTH / 2 - (bigPadImage.getWidth() / 2) + offsetX, HEIGHT - bigPadImage.getHeight() + offsetY - 1, 20);

      // menu item slides out while the next one slides in
      if (scrolled) {
        // A new scroll restarts at the full width 176. Each frame subtracts scrollSpeed, so 176/16
        // gives 11 drawn frames. At 176, menuItems[selectedItem] sits off screen at x 264 and
        // neighbourItem sits at the centre, 88. At 0 the two have swapped places.
        if (scrollOffset <= 0) {
          scrollOffset = WIDTH;
        }
        if (movedUp) {
          // The neighbour wraps around: after the last item comes item 0.
          if (selectedItem == menuItems.length - 1) {
            neighbourItem = menuItems[0];
          } else {
            neighbourItem = menuItems[selectedItem + 1];
          }
          BitmapFont.drawText(menuItems[selectedItem], WIDTH / 2 + scrollOffset, 69, 3, 1);
          // Arrow positions read BitmapFont.cursorX and centerX just after a drawText call, so
          // each arrow pair must stay directly behind its text.
          graphics.setClip(BitmapFont.cursorX - (flyImage.getWidth() / 2) + (frameCounter % 6 <= 2 ? 0 : -4) + 8, 69 - BitmapFont.largeCharHeight + (frameCounter % 6 <= 2 ? 2 : 0) + 6, 27, 16);
          // In the second arrow pose, which lasts 3 of every 6 frames, the image moves left by
          // half its width while the 27 px clip stays in place. The clip therefore shows the other
          // half of flyImage. FLIP_HORIZONTAL mirrors this arrow.
          directGraphics.drawImage(flyImage, BitmapFont.cursorX - (flyImage.getWidth() / 2) + (frameCounter % 6 <= 2 ? 0 : -(flyImage.getWidth() / 2)) + (frameCounter % 6 <= 2 ? 0 : -4) + 8, 69 - BitmapFont.largeCharHeight + (frameCounter % 6 <= 2 ? 2 : 0) + 6, 20, DirectGraphics.FLIP_HORIZONTAL);
          graphics.setClip(BitmapFont.centerX + (frameCounter % 6 <= 2 ? 0 : -4) - 9, 69 - BitmapFont.largeCharHeight + (frameCounter % 6 <= 2 ? 2 : 0) + 6, 27, 16);
          directGraphics.drawImage(flyImage, BitmapFont.centerX + (frameCounter % 6 <= 2 ? 0 : -(flyImage.getWidth() / 2)) + (frameCounter % 6 <= 2 ? 0 : -4) - 9, 69 - BitmapFont.largeCharHeight + (frameCounter % 6 <= 2 ? 2 : 0) + 6, 20, DirectGraphics.FLIP_HORIZONTAL);

          BitmapFont.drawText(neighbourItem, WIDTH / 2 + (scrollOffset - WIDTH), 69, 3, 1);
          graphics.setClip(BitmapFont.cursorX - (flyImage.getWidth() / 2) + (frameCounter % 6 <= 2 ? 0 : -4) + 8, 69 - BitmapFont.largeCharHeight + (frameCounter % 6 <= 2 ? 2 : 0) + 6, 27, 16);
          directGraphics.drawImage(flyImage, BitmapFont.cursorX - (flyImage.getWidth() / 2) + (frameCounter % 6 <= 2 ? 0 : -(flyImage.getWidth() / 2)) + (frameCounter % 6 <= 2 ? 0 : -4) + 8, 69 - BitmapFont.largeCharHeight + (frameCounter % 6 <= 2 ? 2 : 0) + 6, 20, DirectGraphics.FLIP_HORIZONTAL);
          graphics.setClip(BitmapFont.centerX + (frameCounter % 6 <= 2 ? 0 : -4) - 9, 69 - BitmapFont.largeCharHeight + (frameCounter % 6 <= 2 ? 2 : 0) + 6, 27, 16);
          directGraphics.drawImage(flyImage, BitmapFont.centerX + (frameCounter % 6 <= 2 ? 0 : -(flyImage.getWidth() / 2)) + (frameCounter % 6 <= 2 ? 0 : -4) - 9, 69 - BitmapFont.largeCharHeight + (frameCounter % 6 <= 2 ? 2 : 0) + 6, 20, DirectGraphics.FLIP_HORIZONTAL);
        } else if (movedDown) {
          // The neighbour wraps around: before item 0 comes the last item.
          if (selectedItem == 0) {
            neighbourItem = menuItems[menuItems.length - 1];
          } else {
            neighbourItem = menuItems[selectedItem - 1];
          }
          BitmapFont.drawText(menuItems[selectedItem], WIDTH / 2 - scrollOffset, 69, 3, 1);
          graphics.setClip(BitmapFont.cursorX - (flyImage.getWidth() / 2) + 10 + (frameCounter % 6 <= 2 ? 4 : 0), 69 - BitmapFont.largeCharHeight + (frameCounter % 6 <= 2 ? 0 : 2) + 6, 27, 16);
          graphics.drawImage(flyImage, BitmapFont.cursorX - (flyImage.getWidth() / 2) + 10 + (frameCounter % 6 <= 2 ? 0 : -(flyImage.getWidth() / 2)) + (frameCounter % 6 <= 2 ? 4 : 0), 69 - BitmapFont.largeCharHeight + (frameCounter % 6 <= 2 ? 0 : 2) + 6, 20);
          graphics.setClip(BitmapFont.centerX - (flyImage.getWidth() / 2) + 5 + (frameCounter % 6 <= 2 ? 4 : 0) + (flyImage.getWidth() / 2) - 10, 69 - BitmapFont.largeCharHeight + (frameCounter % 6 <= 2 ? 0 : 2) + 6, 27, 16);
          graphics.drawImage(flyImage, BitmapFont.centerX - (flyImage.getWidth() / 2) + 5 + (frameCounter % 6 <= 2 ? 0 : -(flyImage.getWidth() / 2)) + (frameCounter % 6 <= 2 ? 4 : 0) + (flyImage.getWidth() / 2) - 10, 69 - BitmapFont.largeCharHeight + (frameCounter % 6 <= 2 ? 0 : 2) + 6, 20);
          BitmapFont.drawText(neighbourItem, WIDTH / 2 - (scrollOffset - WIDTH), 69, 3, 1);
          graphics.setClip(BitmapFont.cursorX - (flyImage.getWidth() / 2) + 10 + (frameCounter % 6 <= 2 ? 4 : 0), 69 - BitmapFont.largeCharHeight + (frameCounter % 6 <= 2 ? 0 : 2) + 6, 27, 16);
          graphics.drawImage(flyImage, BitmapFont.cursorX - (flyImage.getWidth() / 2) + 10 + (frameCounter % 6 <= 2 ? 0 : -(flyImage.getWidth() / 2)) + (frameCounter % 6 <= 2 ? 4 : 0), 69 - BitmapFont.largeCharHeight + (frameCounter % 6 <= 2 ? 0 : 2) + 6, 20);
          graphics.setClip(BitmapFont.centerX - (flyImage.getWidth() / 2) + 5 + (frameCounter % 6 <= 2 ? 4 : 0) + (flyImage.getWidth() / 2) - 10, 69 - BitmapFont.largeCharHeight + (frameCounter % 6 <= 2 ? 0 : 2) + 6, 27, 16);
          graphics.drawImage(flyImage, BitmapFont.centerX - (flyImage.getWidth() / 2) + 5 + (frameCounter % 6 <= 2 ? 0 : -(flyImage.getWidth() / 2)) + (frameCounter % 6 <= 2 ? 4 : 0) + (flyImage.getWidth() / 2) - 10, 69 - BitmapFont.largeCharHeight + (frameCounter % 6 <= 2 ? 0 : 2) + 6, 20);
        }
        scrollOffset -= scrollSpeed;
        // Ending the scroll also clears inputLocked, so no letter drop follows a scroll.
        if (scrollOffset <= 0) {
          scrolled = false;
          inputLocked = false;
        }
      }
      // the letters of the chosen item spread apart and fall
      else if (inputLocked && !extending && !busy) {
        String middleLetter;
        int middleX;
        if (menuItems[selectedItem].length() % 2 == 0) {
          // For even lengths the divisor is length/2 - 1. When the length is 2 this loop never
          // runs, so the zero divisor is never evaluated. Each item needs at least one character,
          // or the substring calls go out of range.
          for (int i = 0; i < menuItems[selectedItem].length() / 2 - 1; i++) {
            // Outer letters start at y 69 and step down towards the middle letters at 109. For
            // "ABCD", A and D sit at 69 while B and C sit at 109, 2*letterSpacing and
            // letterSpacing from the centre. Each letterDrop adds 20 px. The clip hides letters
            // that fall below 208 - mainBody1 height + offsetY + 10.
            BitmapFont.drawTextClipped(menuItems[selectedItem].substring(i, i + 1), WIDTH / 2 - letterSpacing * (menuItems[selectedItem].length() / 2 - i), 69 + i * 40 / (menuItems[selectedItem].length() / 2 - 1) + letterDrop * 20, 3, 1, 0, 0, WIDTH, HEIGHT - mainBody1.getHeight() + offsetY + 10);
            BitmapFont.drawTextClipped(menuItems[selectedItem].substring(menuItems[selectedItem].length() - i - 1, menuItems[selectedItem].length() - i), WIDTH / 2 + letterSpacing * (menuItems[selectedItem].length() / 2 - i), 69 + i * 40 / (menuItems[selectedItem].length() / 2 - 1) + letterDrop * 20, 3, 1, 0, 0, WIDTH, HEIGHT - mainBody1.getHeight() + offsetY + 10);
          }
          BitmapFont.drawTextClipped(menuItems[selectedItem].substring(menuItems[selectedItem].length() / 2 - 1, menuItems[selectedItem].length() / 2), WIDTH / 2 - letterSpacing, 109 + letterDrop * 20, 3, 1, 0, 0, WIDTH, HEIGHT - mainBody1.getHeight() + offsetY + 10);
          middleLetter = menuItems[selectedItem].substring(menuItems[selectedItem].length() / 2, menuItems[selectedItem].length() / 2 + 1);
          middleX = WIDTH / 2 + letterSpacing;
        } else {
          for (int i = 0; i < menuItems[selectedItem].length() / 2; i++) {
            // Odd lengths divide by length/2 + 1, which is never zero. For length 5 the outer
            // pairs land at 69 and 82 and the middle letter at 109.
            BitmapFont.drawTextClipped(menuItems[selectedItem].substring(i, i + 1), WIDTH / 2 - letterSpacing * (menuItems[selectedItem].length() / 2 - i), 69 + i * 40 / ((menuItems[selectedItem].length() / 2) + 1) + letterDrop * 20, 3, 1, 0, 0, WIDTH, HEIGHT - mainBody1.getHeight() + offsetY + 10);
            BitmapFont.drawTextClipped(menuItems[selectedItem].substring(menuItems[selectedItem].length() - i - 1, menuItems[selectedItem].length() - i), WIDTH / 2 + letterSpacing * (menuItems[selectedItem].length() / 2 - i), 69 + i * 40 / ((menuItems[selectedItem].length() / 2) + 1) + letterDrop * 20, 3, 1, 0, 0, WIDTH, HEIGHT - mainBody1.getHeight() + offsetY + 10);
          }
          middleLetter = menuItems[selectedItem].substring(menuItems[selectedItem].length() / 2, menuItems[selectedItem].length() / 2 + 1);
          middleX = WIDTH / 2;
        }
        BitmapFont.drawTextClipped(middleLetter, middleX, 109 + letterDrop * 20, 3, 1, 0, 0, WIDTH, HEIGHT - mainBody1.getHeight() + offsetY + 10);

        // The two arrows fly out diagonally by 8 px per frame from the anchors saved in the idle
        // branch.
        graphics.setClip(leftArrowX + (frameCounter % 6 <= 2 ? 0 : -4) - 9 - arrowFlight * 8, 69 - BitmapFont.largeCharHeight + (frameCounter % 6 <= 2 ? 2 : 0) + 6 - arrowFlight * 8, 27, 16);
        directGraphics.drawImage(flyImage, leftArrowX + (frameCounter % 6 <= 2 ? 0 : -(flyImage.getWidth() / 2)) + (frameCounter % 6 <= 2 ? 0 : -4) - 9 - arrowFlight * 8, 69 - BitmapFont.largeCharHeight + (frameCounter % 6 <= 2 ? 2 : 0) + 6 - arrowFlight * 8, 20, DirectGraphics.FLIP_HORIZONTAL);
        graphics.setClip(rightArrowX - (flyImage.getWidth() / 2) + 10 + (frameCounter % 6 <= 2 ? 4 : 0) + arrowFlight * 8, 69 - BitmapFont.largeCharHeight + (frameCounter % 6 <= 2 ? 0 : 2) + 6 - arrowFlight * 8, 27, 16);
        graphics.drawImage(flyImage, rightArrowX - (flyImage.getWidth() / 2) + 10 + (frameCounter % 6 <= 2 ? 0 : -(flyImage.getWidth() / 2)) + (frameCounter % 6 <= 2 ? 4 : 0) + arrowFlight * 8, 69 - BitmapFont.largeCharHeight + (frameCounter % 6 <= 2 ? 0 : 2) + 6 - arrowFlight * 8, 20);
        arrowFlight++;
        // After 8 drop frames, 160 px, the pick is confirmed.
        if (letterDrop >= 8) {
          pickConfirmed = true;
        }
      }
      // idle: the selected item bounces between its arrows
      else if (!fadingOut && !inviteFormShown) {
        // bounceIndex must stay within 0..5 to index bounceOffsets. The text and its arrows share
        // the same offset.
        BitmapFont.drawText(menuItems[selectedItem], WIDTH / 2, 69 + bounceOffsets[bounceIndex], 3, 1);
        if (movedUp) {
          graphics.setClip(BitmapFont.cursorX - (flyImage.getWidth() / 2) + (frameCounter % 6 <= 2 ? 0 : -4) + 8, 69 - BitmapFont.largeCharHeight + (frameCounter % 6 <= 2 ? 2 : 0) + 6 + bounceOffsets[bounceIndex], 27, 16);
          directGraphics.drawImage(flyImage, BitmapFont.cursorX - (flyImage.getWidth() / 2) + (frameCounter % 6 <= 2 ? 0 : -(flyImage.getWidth() / 2)) + (frameCounter % 6 <= 2 ? 0 : -4) + 8, 69 - BitmapFont.largeCharHeight + (frameCounter % 6 <= 2 ? 2 : 0) + 6 + bounceOffsets[bounceIndex], 20, DirectGraphics.FLIP_HORIZONTAL);
          graphics.setClip(BitmapFont.centerX + (frameCounter % 6 <= 2 ? 0 : -4) - 9, 69 - BitmapFont.largeCharHeight + (frameCounter % 6 <= 2 ? 2 : 0) + 6 + bounceOffsets[bounceIndex], 27, 16);
          directGraphics.drawImage(flyImage, BitmapFont.centerX + (frameCounter % 6 <= 2 ? 0 : -(flyImage.getWidth() / 2)) + (frameCounter % 6 <= 2 ? 0 : -4) - 9, 69 - BitmapFont.largeCharHeight + (frameCounter % 6 <= 2 ? 2 : 0) + 6 + bounceOffsets[bounceIndex], 20, DirectGraphics.FLIP_HORIZONTAL);
        } else if (movedDown) {
          graphics.setClip(BitmapFont.cursorX - (flyImage.getWidth() / 2) + 10 + (frameCounter % 6 <= 2 ? 4 : 0), 69 - BitmapFont.largeCharHeight + (frameCounter % 6 <= 2 ? 0 : 2) + 6 + bounceOffsets[bounceIndex], 27, 16);
          graphics.drawImage(flyImage, BitmapFont.cursorX - (flyImage.getWidth() / 2) + 10 + (frameCounter % 6 <= 2 ? 0 : -(flyImage.getWidth() / 2)) + (frameCounter % 6 <= 2 ? 4 : 0), 69 - BitmapFont.largeCharHeight + (frameCounter % 6 <= 2 ? 0 : 2) + 6 + bounceOffsets[bounceIndex], 20);
          graphics.setClip(BitmapFont.centerX - (flyImage.getWidth() / 2) + 5 + (frameCounter % 6 <= 2 ? 4 : 0) + (flyImage.getWidth() / 2) - 10, 69 - BitmapFont.largeCharHeight + (frameCounter % 6 <= 2 ? 0 : 2) + 6 + bounceOffsets[bounceIndex], 27, 16);
          graphics.drawImage(flyImage, BitmapFont.centerX - (flyImage.getWidth() / 2) + 5 + (frameCounter % 6 <= 2 ? 0 : -(flyImage.getWidth() / 2)) + (frameCounter % 6 <= 2 ? 4 : 0) + (flyImage.getWidth() / 2) - 10, 69 - BitmapFont.largeCharHeight + (frameCounter % 6 <= 2 ? 0 : 2) + 6 + bounceOffsets[bounceIndex], 20);
        }
        // These anchors and arrowFlight = 1 seed the arrow flight of the letter drop.
        leftArrowX = BitmapFont.centerX;
        rightArrowX = BitmapFont.cursorX;
        arrowFlight = 1;
      }
      // the tongue grows up towards the menu text
      if (extending) {
        // Tongue pieces are clipped to the tip's width and cut off at y 159 + offsetY.
        graphics.setClip(WIDTH / 2 - (tongueTip90.getWidth() / 2) + offsetX, 0, tongueTip90.getWidth(), 159 + offsetY);
        tongueLength++;
        // The tongue grows one 20 px segment per frame until it spans 163 - (69 +
        // largeCharHeight). With a 14 px char height the target is 80, reached at count 4, which
        // is stepped back to 3.
        if (tongueLength * 20 >= 163 - (69 + BitmapFont.largeCharHeight)) {
          tongueLength--;
          extending = false;
        }
        for (int i = 0; i < tongueLength; i++) {
          graphics.drawImage(tongue90, WIDTH / 2 + offsetX, 163 - 20 * i + offsetY, 17);
          if (!extending && i == tongueLength - 1) {
            // 163 - (163 - (69 + h)) is 69 + h, so the final segment and head butt against the
            // bottom of the menu text line.
            graphics.drawImage(tongue90, WIDTH / 2 + offsetX, 163 - (163 - (69 + BitmapFont.largeCharHeight)) + offsetY, 17);
            graphics.drawImage(tongueTip90, WIDTH / 2 + offsetX, 163 - (163 - (69 + BitmapFont.largeCharHeight)) + offsetY, 17);
          } else if (i == tongueLength - 1) {
            graphics.drawImage(tongueTip90, WIDTH / 2 + offsetX, 163 - 20 * i + offsetY, 17);
          }
        }
        // Growth pins the spacing at 7 and the drop at 0 so the shrink phase starts the letter
        // spread from there.
        letterSpacing = 7;
        letterDrop = 0;
      }
      // the tongue shrinks back down
      else if (!extending) {
        graphics.setClip(WIDTH / 2 - (tongueTip90.getWidth() / 2) + offsetX, 0, tongueTip90.getWidth(), 159 + offsetY);
        for (int i = 0; i < tongueLength; i++) {
          graphics.drawImage(tongue90, WIDTH / 2 + offsetX, 163 - 20 * i + offsetY, 17);
          if (i == tongueLength - 1) {
            graphics.drawImage(tongueTip90, WIDTH / 2 + offsetX, 163 - 20 * i + offsetY, 17);
          }
        }
        if (tongueLength > 0) {
          tongueLength--;
        }
        if (tongueLength <= 0) {
          frogPose = 0;
        }
        // The spacing runs 7, 5, 3, 1 and then stays at 1. letterDrop grows by one each frame in
        // this branch.
        letterSpacing -= 2;
        if (letterSpacing <= 0) {
          letterSpacing = 1;
        }
        letterDrop++;
      }
      // This is drawn after the tongue so the paddle animation covers its base.
      drawFrog(WIDTH / 2 - (bigPadImage.getWidth() / 2) + offsetX, HEIGHT - bigPadImage.getHeight() + offsetY - 1, frogPose);
      // pickArmed is set before handleMainKey(KEY_NUM5, FIRE), the press of the 5 key.
      if (pickConfirmed) {
        pickArmed = true;
        handleMainKey(KEY_NUM5, FIRE);
        inputLocked = false;
      }
      // The message screen paints over the scene. Without it, the footer and left icon are drawn
      // instead.
      if (exitRequested) {
        paintExitPrompt();
      }
      if (!exitRequested) {
        graphics.drawImage(footerImage, 0, HEIGHT - footerImage.getHeight(), 20);
        drawIcon(graphics, (byte) 6, 3, HEIGHT - (footerImage.getHeight() - buttonImage.getHeight()) / 2 - buttonImage.getHeight());
      }
    }
  }

	private void paintTrophies() {
		graphics.setColor(FG_COLOR);
		// Only the top 160 rows are cleared every frame. The bottom 48 rows, holding the
		// description and soft-key icons, are cleared and redrawn only while needsRedraw is set.
		graphics.fillRect(0, 0, WIDTH, 160);
		if (needsRedraw) {
			graphics.setColor(FG_COLOR);
			graphics.fillRect(0, 160, WIDTH, 48);

		}
		drawHeading(graphics, strings[54], 20);

		for (int i = 0; i < 9; i++) {

			graphics.setClip(0, 0, WIDTH, HEIGHT);

			// Cells sit in a 3x3 grid with column i%3 and row i/3, centred at x 38/88/138 and y
			// 63/104/145. For i=5 the centre is (138,104).
			graphics.drawImage(lilypadImage, 38 + i % 3 * 50, 63 + i / 3 * 41,
					Graphics.HCENTER | Graphics.VCENTER);
			// an unlocked entry shows its own frame of the icon strip, others a lock
			if (trophiesEarned[i]) {

				graphics.setClip(88 - trophyImage.getWidth() / 9
						- (10 + lilypadImage.getWidth()) + i % 3
						* (10 + lilypadImage.getWidth() + 2)
						+ (lilypadImage.getWidth() - trophyImage.getWidth() / 9) / 2,
						104 - trophyImage.getHeight() - (5 + lilypadImage.getHeight())
								+ i / 3 * (5 + lilypadImage.getHeight() + 2)
								+ (lilypadImage.getHeight() - trophyImage.getHeight())
								/ 2 + 2, trophyImage.getWidth() / 9, trophyImage
								.getHeight());
				// Shifting the strip left by i frame widths puts frame i of trophyImage, which is 9
				// frames wide, inside the clip window set just above.
				graphics
						.drawImage(
								trophyImage,
								88
										- trophyImage.getWidth()
										/ 9
										- (10 + lilypadImage.getWidth())
										+ i % 3
										* (10 + lilypadImage.getWidth() + 2)
										+ (lilypadImage.getWidth() - trophyImage.getWidth() / 9)
										/ 2 - i * (trophyImage.getWidth() / 9),
								104
										- trophyImage.getHeight()
										- (5 + lilypadImage.getHeight())
										+ i / 3
										* (5 + lilypadImage.getHeight() + 2)
										+ (lilypadImage.getHeight() - trophyImage
												.getHeight()) / 2 + 2,
								Graphics.TOP | Graphics.LEFT);
			} else {
				graphics.setClip(0, 0, WIDTH, HEIGHT);
				graphics
						.drawImage(
								lockImage,
								38 + i % 3 * 50, 63 + i / 3 * 41,
								Graphics.HCENTER | Graphics.VCENTER);

			}
		}

		graphics.setClip(0, 0, WIDTH, HEIGHT);

		// The cursor sits 15 px above its cell and bobs up by 0–4 px as frameCounter cycles mod 5.
		graphics.drawImage(cursorImage, 38 + trophyCursor % 3 * 50, 63
				+ trophyCursor / 3 * 41 - 15 - frameCounter % 5, Graphics.HCENTER
				| Graphics.VCENTER);

		if (needsRedraw) {
			// trophyNames holds two entries per cell, so trophyCursor must stay within 0–8. The
			// second line at y 175 is then overdrawn with the progress text, and cell 0 gets none.
			BitmapFont.drawText(trophyNames[2 * trophyCursor], 88, 165, 1, 1);
			BitmapFont.drawText(trophyNames[2 * trophyCursor + 1], 88, 175, 1,
					1);

			switch (trophyCursor) {
			case 1:
				BitmapFont.drawText("Now at: " + totalPigflies, 88, 175, 1, 1);
				break;
			case 8:
				BitmapFont.drawText("Now at: " + totalCrickets, 88, 175, 1,
						1);
				break;
			case 5:
				BitmapFont.drawText("Now at: " + totalChains, 88, 175, 1, 1);
				break;
			case 6:
				BitmapFont.drawText("Now at: " + totalInsects, 88, 175, 1, 1);
				break;
			case 7:
				BitmapFont.drawText("Now at: " + totalDragonflies, 88, 175, 1, 1);
				break;
			case 4:
				BitmapFont.drawText("Highest Score: " + bestScore, 88, 175, 1,
						1);
				break;
			case 3:
				BitmapFont.drawText("Now at: " + totalButterflies, 88, 175, 1,
						1);
				break;
			case 2:
				BitmapFont.drawText("Now at: " + totalHouseflies, 88, 175, 1, 1);
			}

			// The horizontal flip mirrors the left soft-key plate for the right corner.
			directGraphics.drawImage(footerImage, WIDTH - footerImage.getWidth(), HEIGHT
					- footerImage.getHeight(), Graphics.TOP
					| Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
			// flies is treated as a 7-frame strip. The y value centres the icon vertically inside
			// the button plate.
			drawIcon(graphics, (byte) 2, WIDTH - buttonImage.getWidth() / 7,
					HEIGHT - (footerImage.getHeight() - buttonImage.getHeight()) / 2
							- buttonImage.getHeight());

			// While busy, needsRedraw stays set, so the bottom strip is repainted again next
			// frame.
			if (!busy)
				needsRedraw = false;
		}

		// The pad is drawn last so it overlays the grid. At zero offsets its bottom 30 px fall
		// below the 208-px screen. drawFrog takes the same origin so the frog tracks the
		// pad.
		graphics.drawImage(bigPadImage, 88 - bigPadImage.getWidth() / 2 + offsetX, HEIGHT
				- bigPadImage.getHeight() + offsetY + 20 + 10, Graphics.TOP
				| Graphics.LEFT);
		drawFrog(88 - bigPadImage.getWidth() / 2 + offsetX,
				HEIGHT - bigPadImage.getHeight() + offsetY + 20 + 10, IDLE_POSE);

	}

	private void paintFrogInfo() {
		graphics.setColor(FG_COLOR);
		graphics.fillRect(0, 0, WIDTH, HEIGHT);
		drawHeading(graphics, strings[55], 15);

		directGraphics.drawImage(arrowImage, 20 + frameCounter % 3, 60, Graphics.TOP
				| Graphics.RIGHT, DirectGraphics.ROTATE_90);
		directGraphics.drawImage(arrowImage, 156 - frameCounter % 3, 60, Graphics.TOP
				| Graphics.LEFT, DirectGraphics.ROTATE_270);
		// True shows the ordinary frog page and false the mythical frog page. On the mythical
		// page, allAchieved decides between the animated frog and the locked backdrop.
		if (ordinaryFrog) {
			graphics.setClip(0, 0, WIDTH, HEIGHT);
			graphics.drawImage(frogBody1, 88, 45 + frogSelectImage.getHeight()
					- frogBody1.getHeight(), Graphics.HCENTER | Graphics.TOP);
			graphics
					.setClip(88 - frogFace1.getWidth() / 4, 45
							+ (frameCounter % 6 <= 2 ? -2 : 0),
							frogFace1.getWidth() / 2, frogFace1.getHeight());
			// With HCENTER the left edge is x minus w/2, and the clip shows only 88-w/4 to 88+w/4,
			// so frogFace1 holds two frames side by side. At ticks 0–2 of every 6, x is 88+w/4 and
			// the left frame shows, raised 2 px. Otherwise x is 88-w/4 and the right frame shows.
			// For w=60, x is 103 or 73.
			graphics
					.drawImage(
							frogFace1,
							88 - (frogFace1.getWidth()
									/ 4
									+ (frameCounter % 6 <= 2 ? -frogFace1
											.getWidth() / 2 : 0)), 45
									+ (frameCounter % 6 <= 2 ? -2 : 0),
							Graphics.HCENTER | Graphics.TOP);

			BitmapFont.drawText("I can shoot so fast that", 88, 45 + 55, 1, 1);
			BitmapFont.drawText("even the mythical frog", 88, 115,
					1, 1);

			BitmapFont.drawText("living in the sacred", 88, 130, 1, 1);
			BitmapFont.drawText("pond cannot beat me!", 88, 145, 1,
					1);
			graphics.setClip(0, 0, WIDTH, HEIGHT);
			graphics.drawImage(bigPadImage, 88 - bigPadImage.getWidth() / 2 + offsetX, HEIGHT
					- bigPadImage.getHeight() + offsetY + 20 - 1, Graphics.TOP
					| Graphics.LEFT);
			drawFrog(88 - bigPadImage.getWidth() / 2 + offsetX, HEIGHT
					- bigPadImage.getHeight() + offsetY + 20 - 1, IDLE_POSE);
			graphics.drawImage(footerImage, 0, HEIGHT - footerImage.getHeight(),
					Graphics.TOP | Graphics.LEFT);
			drawIcon(graphics, (byte) 6, 3, HEIGHT - (footerImage.getHeight() - buttonImage.getHeight()) / 2 - buttonImage.getHeight());
		} else {
			if (allAchieved) {

				graphics.setClip(0, 0, WIDTH, HEIGHT);
				graphics.drawImage(frogBody2, FROG_X, FROG_Y
						+ frogSelectImage.getHeight() - frogBody2.getHeight(),
						Graphics.HCENTER | Graphics.TOP);
				graphics
						.setClip(FROG_X - frogFace2.getWidth() / 4,
								FROG_Y + (frameCounter % 6 <= 2 ? -2 : -4),
								frogFace2.getWidth() / 2,
								frogFace2.getHeight());
				// The same two-frame scheme as frogFace1. At ticks 0–2 the offset of +w/2 brings
				// the left frame into the clip at 2 px up. Other ticks show the right frame at 4
				// px up.
				graphics
						.drawImage(
								frogFace2,
								FROG_X
										- frogFace2.getWidth()
										/ 4
										+ (frameCounter % 6 <= 2 ? frogFace2
												.getWidth() / 2 : 0),
								FROG_Y + (frameCounter % 6 <= 2 ? -2 : -4),
								Graphics.HCENTER | Graphics.TOP);
				graphics.setClip(0, 0, WIDTH, HEIGHT);
				graphics.drawImage(bigPadImage, 88 - bigPadImage.getWidth() / 2 + offsetX,
						HEIGHT - bigPadImage.getHeight() + offsetY + 20 - 1,
						Graphics.TOP | Graphics.LEFT);
				drawFrog(88 - bigPadImage.getWidth() / 2 + offsetX, HEIGHT
						- bigPadImage.getHeight() + offsetY + 20 - 1, IDLE_POSE);
				graphics.drawImage(footerImage, 0, HEIGHT - footerImage.getHeight(),
						Graphics.TOP | Graphics.LEFT);
				drawIcon(graphics, (byte) 6, 3, HEIGHT - (footerImage.getHeight() - buttonImage.getHeight()) / 2 - buttonImage.getHeight());
			} else {
				// The clip limits frogSelectImage to a 69x42 area behind the lock icon.
				graphics.setClip(57, FROG_Y, 69, 42);
				graphics.drawImage(frogSelectImage, 57,
						FROG_Y, Graphics.TOP
								| Graphics.LEFT);
				graphics.setClip(0, 0, WIDTH, HEIGHT);
				graphics.drawImage(lockImage, 88, FROG_Y + 10, Graphics.HCENTER
						| Graphics.TOP);
				BitmapFont.drawText("Complete all objectives", 88, 165, 1, 1);
				BitmapFont.drawText("to unlock me.", 88, 180, 1, 1);
			}
			BitmapFont.drawText("I am the Mythical frog!", 88, 45 + 55, 1, 1);

			BitmapFont.drawText("I can shoot two tongues", 88, 115,
					1, 1);

			BitmapFont.drawText("where no frog can! I may", 88, 130, 1, 1);
			BitmapFont.drawText("be slower but I can eat more!", 88, 145, 1, 1);
		}

		// The clip is reset so the right soft-key icon is never cut by a clip left from a branch.
		graphics.setClip(0, 0, WIDTH, HEIGHT);
		directGraphics.drawImage(footerImage, WIDTH - footerImage.getWidth(), HEIGHT
				- footerImage.getHeight(), Graphics.TOP
				| Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
		drawIcon(graphics, (byte) 2, WIDTH - buttonImage.getWidth() / 7,
				HEIGHT - (footerImage.getHeight() - buttonImage.getHeight()) / 2
						- buttonImage.getHeight());

	}

	private void paintObjectives() {
		graphics.setColor(FG_COLOR);
		graphics.fillRect(0, 0, WIDTH, HEIGHT);
		BitmapFont.drawText("Objectives", 88, 10, 3, 1);
		BitmapFont.drawText("Choose an objective", 88, 40, 1, 1);
		BitmapFont.drawText("FLIES FEAST", 13, 72, 2, 0);
		BitmapFont.drawText("COMBO CRAZY", 13, 98, 2, 0);
		BitmapFont.drawText("POINTS PROUD", 13, 124, 2, 0);

		graphics.setClip(152, 64, 22, 24);
		// Anchor 20 is TOP|LEFT. Each draw slides the strip under the same 22-px window at x 152.
		// Drawing at 130 exposes strip columns 22–43, at 20 columns 132–153, and at 152 columns
		// 0–21.
		graphics.drawImage(trophyImage, 130 , 64, 20);
		graphics.setClip(152, 90, 22, 24);
		graphics.drawImage(trophyImage, 20, 90, 20);
		graphics.setClip(152, 116, 22, 24);
		graphics.drawImage(trophyImage, 152, 116, 20);
		// each bit of the level's achievement mask marks one reached objective
		switch (level) {
		// Levels 0–5 read day1Objectives to day6Objectives, and any other level draws no marks.
		// Bits 1, 2 and 4 map to the rows at y 64, 90 and 116. Frame 5 is drawn over each objective
		// whose bit is clear.
		case 0:
			if ((day1Objectives & 1) != 1)
				drawIcon(graphics, (byte) 5, 154, 64 + 5 + 2);
			if ((day1Objectives & 2) != 2)
				drawIcon(graphics, (byte) 5, 154, 64 + 26 + 5 + 2);
			if ((day1Objectives & 4) != 4)
				drawIcon(graphics, (byte) 5, 154, 64 + 2 * 26 + 5
						+ 2);
			break;
		case 1:
			if ((day2Objectives & 1) != 1)
				drawIcon(graphics, (byte) 5, 154, 64 + 5 + 2);
			if ((day2Objectives & 2) != 2)
				drawIcon(graphics, (byte) 5, 154, 64 + 26 + 5 + 2);
			if ((day2Objectives & 4) != 4)
				drawIcon(graphics, (byte) 5, 154, 64 + 2 * 26 + 5
						+ 2);
			break;
		case 2:
			if ((day3Objectives & 1) != 1)
				drawIcon(graphics, (byte) 5, 154, 64 + 5 + 2);
			if ((day3Objectives & 2) != 2)
				drawIcon(graphics, (byte) 5, 154, 64 + 26 + 5 + 2);
			if ((day3Objectives & 4) != 4)
				drawIcon(graphics, (byte) 5, 154, 64 + 2 * 26 + 5
						+ 2);
			break;
		case 3:
			if ((day4Objectives & 1) != 1)
				drawIcon(graphics, (byte) 5, 154, 64 + 5 + 2);
			if ((day4Objectives & 2) != 2)
				drawIcon(graphics, (byte) 5, 154, 64 + 26 + 5 + 2);
			if ((day4Objectives & 4) != 4)
				drawIcon(graphics, (byte) 5, 154, 64 + 2 * 26 + 5
						+ 2);
			break;
		case 4:
			if ((day5Objectives & 1) != 1)
				drawIcon(graphics, (byte) 5, 154, 64 + 5 + 2);
			if ((day5Objectives & 2) != 2)
				drawIcon(graphics, (byte) 5, 154, 64 + 26 + 5 + 2);
			if ((day5Objectives & 4) != 4)
				drawIcon(graphics, (byte) 5, 154, 64 + 2 * 26 + 5
						+ 2);
			break;
		case 5:
			if ((day6Objectives & 1) != 1)
				drawIcon(graphics, (byte) 5, 154, 64 + 5 + 2);
			if ((day6Objectives & 2) != 2)
				drawIcon(graphics, (byte) 5, 154, 64 + 26 + 5 + 2);
			if ((day6Objectives & 4) != 4)
				drawIcon(graphics, (byte) 5, 154, 64 + 2 * 26 + 5
						+ 2);
			break;
		}

		graphics.setClip(0, 0, WIDTH, HEIGHT);
		// The arrow rows sit 2 px below the text rows at 72/98/124. Any objective other than 0
		// or 1 points at the last row.
		directGraphics.drawImage(arrowImage, 3, objective == 0 ? 74
				: objective == 1 ? 100 : 126, Graphics.TOP | Graphics.LEFT, DirectGraphics.ROTATE_270);
		BitmapFont.drawText("Description: ", 88, 150, 1, 1);

		switch (objective) {
		case 0:
			// Only the last three digits of the fly target are printed. A target of 1200 shows as
			// "Get 200 Flies to win".
			BitmapFont.drawText("Get " + (objectiveTargets[objective] % 1000)
					+ " Flies to win", 88, 165, 1, 1);
			break;
		case 1:
			BitmapFont.drawText("Get " + objectiveTargets[objective]
					+ " Combos to win", 88, 165, 1, 1);
			break;
		case 2:
			BitmapFont.drawText("Get " + objectiveTargets[objective]
					+ " Points to win", 88, 165, 1, 1);
		}

		// This draws a 5-px yellow border around a blue panel covering y 54–173, hiding the
		// objective list.
		if (menuPrompt) {
			graphics.setColor(0xF5E347);
			graphics.fillRect(0, 54 - 5, WIDTH, 120 + 10);
			graphics.setColor(0x6879BF);
			graphics.fillRect(0, 54, WIDTH, 120);
			BitmapFont.drawText(strings[50], 88, 135, 1, 1);
			BitmapFont.drawText(strings[58], 88, 155, 1, 1);
			BitmapFont.drawText(strings[59], 88, 175, 1, 1);
			drawIcon(graphics, (byte)6, 5, 205);
			
			drawIcon(graphics, (byte)5, 171 - buttonImage.getWidth()/7, 205);
		} else {
			directGraphics.drawImage(footerImage, WIDTH - footerImage.getWidth(), HEIGHT
					- footerImage.getHeight(), Graphics.TOP
					| Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
			drawIcon(graphics, (byte) 2, WIDTH - buttonImage.getWidth() / 7,
					HEIGHT - (footerImage.getHeight() - buttonImage.getHeight()) / 2
							- buttonImage.getHeight());
			graphics.drawImage(footerImage, 0, HEIGHT - footerImage.getHeight(),
					Graphics.TOP | Graphics.LEFT);
			drawIcon(graphics, (byte)6, 3, HEIGHT - (footerImage.getHeight() - buttonImage.getHeight()) / 2 - buttonImage.getHeight());
		}
		if (!busy)
			needsRedraw = false;

	}

    private void paintDayMap() {
        if (needsRedraw) {
            graphics.setColor(FG_COLOR);
            graphics.fillRect(0, 0, WIDTH, HEIGHT);
        }

        graphics.drawImage(mapImage, 0, 0, 20);
        // Anchor 3 centers the cursor on the marker; frameCounter % 5 moves it down by 0-4 px.
        graphics.drawImage(cursorImage,
                mapPositions[level * 2] + 3,
                mapPositions[level * 2 + 1] - 8 + frameCounter % 5,
                3);

        graphics.setClip(0, 0, WIDTH, HEIGHT);
        for (int i = 0; i < 6; i++) {
            // Each marker sets its own clip one frame wide, replacing the previous clip.
            if (i < daysUnlocked) {
                graphics.setClip(mapPositions[i * 2], mapPositions[i * 2 + 1],
                        flagImage.getWidth() / 4, flagImage.getHeight());
                // The flag sheet holds four frames side by side and the clip shows one. Markers
                // below daysUnlocked shift by half the width to use frames 2 and 3, the others use
                // 0 and 1, and the frame flips every 3 ticks. Example: width 64 at tick 4, a passed
                // marker at x draws at x - 48, showing frame 3.
                graphics.drawImage(flagImage,
                        mapPositions[i * 2] - flagImage.getWidth() / 2 - (frameCounter % 6 < 3 ? 0 : flagImage.getWidth() / 4),
                        mapPositions[i * 2 + 1], 20);
            } else {
                graphics.setClip(mapPositions[i * 2], mapPositions[i * 2 + 1],
                        flagImage.getWidth() / 4, flagImage.getHeight());
                graphics.drawImage(flagImage,
                        mapPositions[i * 2] - (frameCounter % 6 < 3 ? 0 : flagImage.getWidth() / 4),
                        mapPositions[i * 2 + 1], 20);
            }
        }

        if (menuPrompt) {
            graphics.setClip(0, 0, WIDTH, HEIGHT);
            graphics.setColor(FG_COLOR);
            // Blanks everything below the map image so the footer and popup of the other branch
            // don't show through.
            graphics.fillRect(0, mapImage.getHeight(), WIDTH, HEIGHT - mapImage.getHeight());

            graphics.setColor(0xF5, 0xE3, 0x47);
            graphics.fillRect(0, 49, WIDTH, 130);
            graphics.setColor(0x68, 0x79, 0xBF);
            graphics.fillRect(0, 54, WIDTH, 120);

            BitmapFont.drawText(strings[66], 88, 110, 1, 1);
            drawIcon(graphics, (byte) 6, 5, 155);
            drawIcon(graphics, (byte) 5, 171 - buttonImage.getWidth() / 7, 155);
        } else {
            graphics.setClip(0, 0, WIDTH, HEIGHT);
            // Drawn again after the flags so the cursor stays above them; in the menuPrompt
            // branch only the first draw, under the flags, appears.
            graphics.drawImage(cursorImage,
                    mapPositions[level * 2] + 3,
                    mapPositions[level * 2 + 1] - 8 + frameCounter % 5,
                    3);

            // Bottom footer
            directGraphics.drawImage(footerImage, WIDTH - footerImage.getWidth(), HEIGHT - footerImage.getHeight(), 20, DirectGraphics.FLIP_HORIZONTAL);
            // The right button is centered vertically in the footer. Example: footer 30 high,
            // button 14 high gives y = 208 - 8 - 14 = 186, 8 px from the footer's top and bottom.
            drawIcon(graphics, (byte) 2, WIDTH - buttonImage.getWidth() / 7,
                    HEIGHT - (footerImage.getHeight() - buttonImage.getHeight()) / 2 - buttonImage.getHeight());

            graphics.drawImage(footerImage, 0, HEIGHT - footerImage.getHeight(), 20);
            drawIcon(graphics, (byte) 3, 5,
                    HEIGHT - (footerImage.getHeight() - buttonImage.getHeight()) / 2 - buttonImage.getHeight());

            // The popup is 80 x 30, centered on the current marker and 15 px below it, with three
            // 24 x 26 slots 2 px apart.
            graphics.setColor(0xF5, 0xE3, 0x47);
            graphics.fillRect(mapPositions[level * 2] - 80 + 40,
                    mapPositions[level * 2 + 1] + 15, 80, 30);

            graphics.setColor(0x68, 0x79, 0xBF);
            graphics.fillRect(mapPositions[level * 2] - 78 + 40,
                    mapPositions[level * 2 + 1] + 2 + 15, 24, 26);
            graphics.fillRect(mapPositions[level * 2] - 52 + 40,
                    mapPositions[level * 2 + 1] + 2 + 15, 24, 26);
            graphics.fillRect(mapPositions[level * 2] - 26 + 40,
                    mapPositions[level * 2 + 1] + 2 + 15, 24, 26);

            graphics.setClip(mapPositions[level * 2] - 76 + 40,
                    mapPositions[level * 2 + 1] + 3 + 15, 22, 24);
            // Each slot clips to 22 x 24 and shifts trophyImage left to pick a cell: sheet columns
            // 22, 132 and 0 for the three slots.
            graphics.drawImage(trophyImage,
                    mapPositions[level * 2] - 76 + 40 - 22,
                    mapPositions[level * 2 + 1] + 3 + 15, 20);

            graphics.setClip(mapPositions[level * 2] - 50 + 40,
                    mapPositions[level * 2 + 1] + 3 + 15, 22, 24);
            graphics.drawImage(trophyImage,
                    mapPositions[level * 2] - 50 + 40 - 132,
                    mapPositions[level * 2 + 1] + 3 + 15, 20);

            graphics.setClip(mapPositions[level * 2] - 24 + 40,
                    mapPositions[level * 2 + 1] + 3 + 15, 22, 24);
            graphics.drawImage(trophyImage,
                    mapPositions[level * 2] - 24 + 40 - 0,
                    mapPositions[level * 2 + 1] + 3 + 15, 20);

            // Clear bits 1, 2 and 4 of the level's flags put icon 5 over the left, middle and
            // right slot. A level outside 0-5 reads past mapPositions.
            switch (level) {
                case 0:
                    if ((day1Objectives & 1) != 1)
                        drawIcon(graphics, (byte) 5, mapPositions[level * 2] - 74 + 40, mapPositions[level * 2 + 1] + 8 + 15);
                    if ((day1Objectives & 2) != 2)
                        drawIcon(graphics, (byte) 5, mapPositions[level * 2] - 48 + 40, mapPositions[level * 2 + 1] + 8 + 15);
                    if ((day1Objectives & 4) != 4)
                        drawIcon(graphics, (byte) 5, mapPositions[level * 2] - 22 + 40, mapPositions[level * 2 + 1] + 8 + 15);
                    break;
                case 1:
                    if ((day2Objectives & 1) != 1)
                        drawIcon(graphics, (byte) 5, mapPositions[level * 2] - 74 + 40, mapPositions[level * 2 + 1] + 8 + 15);
                    if ((day2Objectives & 2) != 2)
                        drawIcon(graphics, (byte) 5, mapPositions[level * 2] - 48 + 40, mapPositions[level * 2 + 1] + 8 + 15);
                    if ((day2Objectives & 4) != 4)
                        drawIcon(graphics, (byte) 5, mapPositions[level * 2] - 22 + 40, mapPositions[level * 2 + 1] + 8 + 15);
                    break;
                case 2:
                    if ((day3Objectives & 1) != 1)
                        drawIcon(graphics, (byte) 5, mapPositions[level * 2] - 74 + 40, mapPositions[level * 2 + 1] + 8 + 15);
                    if ((day3Objectives & 2) != 2)
                        drawIcon(graphics, (byte) 5, mapPositions[level * 2] - 48 + 40, mapPositions[level * 2 + 1] + 8 + 15);
                    if ((day3Objectives & 4) != 4)
                        drawIcon(graphics, (byte) 5, mapPositions[level * 2] - 22 + 40, mapPositions[level * 2 + 1] + 8 + 15);
                    break;
                case 3:
                    if ((day4Objectives & 1) != 1)
                        drawIcon(graphics, (byte) 5, mapPositions[level * 2] - 74 + 40, mapPositions[level * 2 + 1] + 8 + 15);
                    if ((day4Objectives & 2) != 2)
                        drawIcon(graphics, (byte) 5, mapPositions[level * 2] - 48 + 40, mapPositions[level * 2 + 1] + 8 + 15);
                    if ((day4Objectives & 4) != 4)
                        drawIcon(graphics, (byte) 5, mapPositions[level * 2] - 22 + 40, mapPositions[level * 2 + 1] + 8 + 15);
                    break;
                case 4:
                    if ((day5Objectives & 1) != 1)
                        drawIcon(graphics, (byte) 5, mapPositions[level * 2] - 74 + 40, mapPositions[level * 2 + 1] + 8 + 15);
                    if ((day5Objectives & 2) != 2)
                        drawIcon(graphics, (byte) 5, mapPositions[level * 2] - 48 + 40, mapPositions[level * 2 + 1] + 8 + 15);
                    if ((day5Objectives & 4) != 4)
                        drawIcon(graphics, (byte) 5, mapPositions[level * 2] - 22 + 40, mapPositions[level * 2 + 1] + 8 + 15);
                    break;
                case 5:
                    if ((day6Objectives & 1) != 1)
                        drawIcon(graphics, (byte) 5, mapPositions[level * 2] - 74 + 40, mapPositions[level * 2 + 1] + 8 + 15);
                    if ((day6Objectives & 2) != 2)
                        drawIcon(graphics, (byte) 5, mapPositions[level * 2] - 48 + 40, mapPositions[level * 2 + 1] + 8 + 15);
                    if ((day6Objectives & 4) != 4)
                        drawIcon(graphics, (byte) 5, mapPositions[level * 2] - 22 + 40, mapPositions[level * 2 + 1] + 8 + 15);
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

    private void paintExitPrompt() {
        graphics.setColor(0xF5, 0xE3, 0x47);
        graphics.fillRect(0, 49, WIDTH, 110);
        graphics.setColor(0x68, 0x79, 0xBF);
        graphics.fillRect(0, 54, WIDTH, 100);

        BitmapFont.drawText(strings[50], 88, 85, 1, 1);
        BitmapFont.drawText(strings[51], 88, 105, 1, 1);

        drawIcon(graphics, (byte) 6, 5, 135);
        drawIcon(graphics, (byte) 5, 171 - buttonImage.getWidth() / 7, 135);
    }

    private void paintInviteResult() {
        graphics.setColor(FG_COLOR);
        graphics.fillRect(0, 0, WIDTH, HEIGHT);
        // Wraps at 18 chars with 15 px lines; contactEmail appears only while awaitingDismiss.
        drawWrappedText(statusMessage, 88, 74, 2, 1, 15, 18);
        if (awaitingDismiss)
            drawWrappedText(contactEmail, 88, 104, 2, 1, 15, 18);
    }

    private void paintScores() {
        graphics.setColor(FG_COLOR);
        graphics.fillRect(0, 0, WIDTH, HEIGHT);
        drawHeading(graphics, strings[17], 20);

        if (awaitingDismiss) {
            BitmapFont.drawText(strings[22], 88, 60, 2, 1);
            drawWrappedText(statusMessage, 88, 94, 2, 1, 15, 18);
            drawWrappedText(contactEmail, 88, 134, 2, 1, 15, 18);
        } else {
            BitmapFont.drawText(strings[52], 88, 64, 2, 1);
            BitmapFont.drawText(scoreClient.scores[0] + "", 88, 79, 3, 1);
            BitmapFont.drawText(strings[25], 88, 104, 2, 1);
            BitmapFont.drawText(scoreClient.scores[1] + "", 88, 119, 3, 1);

            // Toggles only on a paint whose frameCounter is a multiple of 40; if no paint falls on
            // that tick, blinkState stays as it was.
            if (frameCounter % 40 == 0)
                blinkState = (byte) ((blinkState + 1) % 2);

            directGraphics.drawImage(footerImage, WIDTH - footerImage.getWidth(), HEIGHT - footerImage.getHeight(), 20, DirectGraphics.FLIP_HORIZONTAL);
            drawIcon(graphics, (byte) 2, WIDTH - buttonImage.getWidth() / 7,
                    HEIGHT - (footerImage.getHeight() - buttonImage.getHeight()) / 2 - buttonImage.getHeight());
        }

        // The pad sits 1 px above the bottom edge, moved by offsetX and offsetY, and the animation
        // uses the same origin.
        graphics.drawImage(bigPadImage, 88 - bigPadImage.getWidth() / 2 + offsetX,
                HEIGHT - bigPadImage.getHeight() + offsetY - 1, 20);
        drawFrog(88 - bigPadImage.getWidth() / 2 + offsetX,
                HEIGHT - bigPadImage.getHeight() + offsetY - 1, IDLE_POSE);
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
        int length = sb.length();
        StringBuffer current = new StringBuffer();
        int idx = 0;
        for (int i = 0; i < length; i++) {
            if (sb.charAt(i) == '\n') {
                result[idx++] = current.toString();
                current = new StringBuffer();
            } else if (i == length - 1) {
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
                // An escape at the very end also ends the last line.
                if (i == length - 1)
                    result[idx++] = current.toString();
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
                    // just after the last '@', which stays on that line, or with no '@' either
                    // after wrapLen chars.
                    if (end < cur) {
                        end = text.lastIndexOf('@', cur + wrapLen);
                        if (end < cur)
                            end = cur + wrapLen - 1;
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

    private void paintTextPage() {
        graphics.setColor(FG_COLOR);
        graphics.fillRect(0, 0, WIDTH, 40);
        graphics.fillRect(0, 158, WIDTH, 50);

        if (screenId == 60) {
            BitmapFont.drawText(strings[39], 10, 34, 3, 0);
        } else {
            drawHeading(graphics, (screenId != 42) ? strings[15] : strings[20], 20);
        }

        int end = -textScroll / 16 + 6;
        if (end > lines.length) end = lines.length;

        if (needsRedraw) {
            graphics.fillRect(0, 40, WIDTH, 118);
            for (int i = -textScroll / 16; i < end; i++) {
                int textX;
                int textY;
                int align;

                if (i == 0 || !lines[i - 1].equals("")) {
                    textX = 88;
                    textY = ((screenId != 42) ? 50 : 60) + 16 * i + textScroll;
                    align = 1;
                } else {
                    textX = 88;
                    textY = ((screenId != 42) ? 48 : 58) + 16 * i + textScroll - 1;
                    align = 2;
                }
                BitmapFont.drawText(lines[i], textX, textY, align, 1);
            }
        }

        if (textScroll < 0)
            graphics.drawImage(arrowImage, 171, 40, 24);

        // The down arrow shows only while lines lie below the sixth visible row. Example: 10 lines
        // show it at offset 0 and hide it at -64.
        if (5 - textScroll / 16 < lines.length - 1)
            directGraphics.drawImage(arrowImage, 171, 142, 24, DirectGraphics.ROTATE_180);

        graphics.drawImage(bigPadImage, 88 - bigPadImage.getWidth() / 2 + offsetX,
                HEIGHT - bigPadImage.getHeight() + offsetY - 1, 20);
        drawFrog(88 - bigPadImage.getWidth() / 2 + offsetX,
                HEIGHT - bigPadImage.getHeight() + offsetY - 1, IDLE_POSE);

        if (screenId == 60)
            BitmapFont.drawText(strings[2], 3, 197, 1, 0);

        // Full clip before the footer so no earlier clip cuts it.
        graphics.setClip(0, 0, WIDTH, HEIGHT);
        directGraphics.drawImage(footerImage, WIDTH - footerImage.getWidth(), HEIGHT - footerImage.getHeight(), 20, DirectGraphics.FLIP_HORIZONTAL);
        drawIcon(graphics, (byte) 2, WIDTH - buttonImage.getWidth() / 7,
                HEIGHT - (footerImage.getHeight() - buttonImage.getHeight()) / 2 - buttonImage.getHeight());

        if (screenId == 41) {
            graphics.drawImage(footerImage, 0, HEIGHT - footerImage.getHeight(), 20);
            drawIcon(graphics, (byte) 3, 6,
                    HEIGHT - (footerImage.getHeight() - buttonImage.getHeight()) / 2 - buttonImage.getHeight());
        }

        if (!busy) {
            needsRedraw = false;
        }
    }

	private void paintStory() {

		graphics.setColor(FG_COLOR);

		graphics.fillRect(0, 0, WIDTH, HEIGHT);
		graphics.setClip(0, 0, storyImage.getWidth(), storyImage.getHeight() / 4);
		// The background holds the four help pages stacked vertically. The clip shows one quarter,
		// and the image is shifted up by storyPage quarters. With a 400 px tall image, page 2 is
		// drawn at y = -200.
		graphics.drawImage(storyImage, 0, 0 - storyPage * storyImage.getHeight() / 4, Graphics.TOP | Graphics.LEFT);

		// The full-screen clip is restored so the later drawing is not cut off at the page height.
		graphics.setClip(0, 0, WIDTH, HEIGHT);
		if (storyPage < 3) {
			graphics.drawImage(footerImage, 0, HEIGHT - footerImage.getHeight(), Graphics.TOP | Graphics.LEFT);
		}
		directGraphics.drawImage(footerImage, WIDTH - footerImage.getWidth(), HEIGHT - footerImage.getHeight(),
				Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);

		int min = -textScroll / 16;
		int max = min + 6;
		if (max > lines.length) {
			max = lines.length;
		}

		for (int y = min; y < max; ++y) {
			// a line that follows an empty line is drawn as a heading
			boolean isHeading = (y != 0) && (lines[y - 1].equals(""));

			// Headings are raised 3 px. When screenId is 42, the font numbers used for headings
			// and body text are swapped.
			BitmapFont.drawText(lines[y], 88, isHeading ? (78 + y * 16 + textScroll - 1) : (80 + y * 16 + textScroll),
					isHeading ? ((screenId == 42) ? 1 : 2) :
						((screenId == 42) ? 2 : 1), 1);
		}

		// The up arrow appears only after scrolling away from the first line.
		if (textScroll < 0) {
			graphics.drawImage(arrowImage, 88 + 73, 75, Graphics.TOP | Graphics.LEFT);
		}
		// 5 - textScroll / 16 is the index of the last visible line. The down arrow shows while
		// more lines follow it.
		if (5 - textScroll / 16 < lines.length - 1) {
			directGraphics.drawImage(arrowImage, 88 + 73, 168, Graphics.TOP | Graphics.LEFT,
					DirectGraphics.ROTATE_180);
		}

		BitmapFont.drawText("Page " + (storyPage + 1) + " of 4", 88, 198, 1, 1);
		if (storyPage < 3) {
			// This centres the button vertically within the footer strip.
			drawIcon(graphics, (byte)3, 6,
					HEIGHT - (footerImage.getHeight() - buttonImage.getHeight()) / 2 - buttonImage.getHeight());
		}

		// A seventh of buttonImage's width is used as the icon width, so this icon sits flush with
		// the right edge.
		drawIcon(graphics, (byte)4, WIDTH - buttonImage.getWidth() / 7,
				HEIGHT - (footerImage.getHeight() - buttonImage.getHeight()) / 2 - buttonImage.getHeight());

		// While busy is set, needsRedraw stays true, so the screen keeps repainting.
		if (!busy) {
			needsRedraw = false;
		}
	}

	private void paintOptions() {

		graphics.setColor(FG_COLOR);

		graphics.fillRect(0, 0, WIDTH, HEIGHT);

		drawHeading(graphics, strings[16], 20);

		// Four bars, each 10 px further right and 3 px taller than the last. The first volume
		// bars are filled. For i = 4 the bar is at x 143 and 19 px tall.
		for (int i = 1; i < 5; ++i) {
			graphics.setColor(0, 0, 0);
			graphics.drawRect(113 + (i - 1) * 10, (55 + optionsOffsetY) - (i - 1) * 3, 5, 10 + (i - 1) * 3);
			graphics.setColor(70 + (i - 1) * 50, 100 + (i - 1) * 50, 80);
			if (volume >= i) {
				graphics.fillRect(114 + (i - 1) * 10, (56 + optionsOffsetY) - (i - 1) * 3, 4, 9 + (i - 1) * 3);
			}
		}

		graphics.setClip(0, 0, WIDTH, HEIGHT);
		BitmapFont.drawText(strings[48], 88, 148, 1, 1);
		BitmapFont.drawText(strings[49], 88, 160, 1, 1);
		BitmapFont.drawText(strings[56], 88, 172, 1, 1);

		BitmapFont.drawText(strings[27], 27, 57 + optionsOffsetY, 1, 0);
		BitmapFont.drawText(": " + (soundPlayer.soundEnabled ? strings[28] : strings[29]), 83, 57 + optionsOffsetY, 1, 0);

		BitmapFont.drawText(strings[38], 27, 77 + optionsOffsetY, 1, 0);
		BitmapFont.drawText(": " + (vibrationOn ? strings[28] : strings[29]), 83, 77 + optionsOffsetY, 1, 0);

		if (screenId != 90) {
			BitmapFont.drawText(strings[67], 27, 97, 1, 0);
			BitmapFont.drawText(": " + (tutorialOn ? "enabled" : "disabled"), 83, 97, 1, 0);

			BitmapFont.drawText(strings[60], 27, 117, 1, 0);
		}

		// Cursor rows 0 and 1 move with optionsOffsetY, while rows 2 and 3 stay at fixed y.
		directGraphics.drawImage(arrowImage, 17,
				menuCursor == 0 ? (58 + optionsOffsetY) : (menuCursor == 1 ? (78 + optionsOffsetY) : (menuCursor == 2 ? 98 : 118)),
						Graphics.TOP | Graphics.LEFT, DirectGraphics.ROTATE_270);

		graphics.drawImage(bigPadImage, 88 - bigPadImage.getWidth() / 2 + offsetX, HEIGHT - bigPadImage.getHeight() + offsetY + 29, Graphics.TOP | Graphics.LEFT);
		drawFrog(88 - bigPadImage.getWidth() / 2 + offsetX, HEIGHT - bigPadImage.getHeight() + offsetY + 29, IDLE_POSE);

		// The menuPrompt overlay takes precedence over the exit prompt. Both are drawn last so
		// they cover the menu.
		if (menuPrompt) {
			graphics.setColor(0xf5e347);
			graphics.fillRect(0, 49, WIDTH, 110);
			graphics.setColor(0x6879bf);
			graphics.fillRect(0, 54, WIDTH, 100);
			BitmapFont.drawText(strings[64], 88, 80, 1, 1);
			BitmapFont.drawText(strings[65], 88, 100, 1, 1);
			if (frameCounter % 10 < 5) {
				BitmapFont.drawText("press 5 to continue", 88, 135, 1, 1);
			}
		} else if (exitRequested) {
			graphics.setColor(0xf5e347);
			graphics.fillRect(0, 49, WIDTH, 110);
			graphics.setColor(0x6879bf);
			graphics.fillRect(0, 54, WIDTH, 100);
			BitmapFont.drawText(strings[61], 88, 70, 1, 1);
			BitmapFont.drawText(strings[62], 88, 90, 1, 1);
			BitmapFont.drawText(strings[63], 88, 110, 1, 1);
			drawIcon(graphics, (byte)6 , 5, 135);
			drawIcon(graphics, (byte)5 , 171 - buttonImage.getWidth() / 7, 135);
		} else {
			directGraphics.drawImage(footerImage, WIDTH - footerImage.getWidth(), HEIGHT - footerImage.getHeight(),
					Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
			drawIcon(graphics, (byte)2, WIDTH - buttonImage.getWidth() / 7,
				HEIGHT - (footerImage.getHeight() - buttonImage.getHeight()) / 2 - buttonImage.getHeight());
			graphics.drawImage(footerImage, 0, HEIGHT - footerImage.getHeight(), Graphics.TOP | Graphics.LEFT);

			drawIcon(graphics, (byte)6, 3, HEIGHT - (footerImage.getHeight() - buttonImage.getHeight()) / 2 - buttonImage.getHeight());
		}
	}

	private void paintLinks() {

		graphics.setColor(FG_COLOR);

		graphics.fillRect(0, 0, WIDTH, HEIGHT);
		drawHeading(graphics, strings[19], 20);

		if (midp2) {
			if (frameCounter % 10 < 5) {
				graphics.setColor(0xff0000);
				graphics.fillRect(28, 166, 120, 24);
				// linkIndex runs from 0 to 3. The left arrow is hidden at 0 and the right arrow at
				// 3.
				if (linkIndex < 3) {
					BitmapFont.drawText(strings[44], 88, 168, 1, 1);
					BitmapFont.drawText(strings[45], 88, 178, 1, 1);
				} else {
					BitmapFont.drawText(strings[44], 88, 168, 1, 1);
					BitmapFont.drawText(strings[46], 88, 178, 1, 1);
				}
			}
		} else {
			if (frameCounter % 15 < 10) {
				graphics.setColor(0xff0000);
				graphics.fillRect(28, 166, 120, 24);
				BitmapFont.drawText(strings[47], 88, 168, 1, 1);
				BitmapFont.drawText("http://www.gamestudio.example", 88, 178, 1, 1);
			}
		}

		if (linkIndex > 0) {
			// frameCounter % 9 / 3 steps through 0, 1 and 2, nudging each arrow inward by up to 2
			// px.
			directGraphics.drawImage(arrowImage, 3 + frameCounter % 9 / 3, 96,
					Graphics.TOP | Graphics.LEFT, DirectGraphics.ROTATE_90);
		}
		if (linkIndex < 3) {
			directGraphics.drawImage(arrowImage, 173 - frameCounter % 9 / 3, 96,
					Graphics.TOP | Graphics.RIGHT,
					DirectGraphics.ROTATE_270);
		}

		directGraphics.drawImage(footerImage, WIDTH - footerImage.getWidth(), HEIGHT - footerImage.getHeight(),
				Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);

		drawIcon(graphics, (byte)2, WIDTH - buttonImage.getWidth() / 7,
		HEIGHT - (footerImage.getHeight() - buttonImage.getHeight()) / 2 - buttonImage.getHeight());
	}

	private void paintLoading() {
		graphics.setColor(38, 141, 164);
		graphics.fillRect(0, 0, WIDTH, HEIGHT);
		if (flyImagesLoaded) {
			// level is zero-based, so level 0 is shown as "LEVEL 1".
			BitmapFont.drawText(hardMode ? "ENDLESS" : ("LEVEL " + (level + 1)), 88,
					10, 3, 1);
			// Each sprite sheet holds three frames side by side. For a 96 px sheet a frame is 32
			// px, and cellX = 72 centres it on x 88.
			cellX = 88 - Fly.images[loadingInsect].getWidth() / 6;
			insectName = "";
			insectEffect = "";

			graphics.setClip(cellX, 80, Fly.images[loadingInsect].getWidth() / 3, Fly.images[loadingInsect].getHeight());
			// The clip exposes only frame insectFrame of the sheet.
			graphics.drawImage(Fly.images[loadingInsect], cellX - insectFrame * Fly.images[loadingInsect].getWidth() / 3, 80, 20);
			// An index outside 0 to 10 leaves both texts empty.
			switch (loadingInsect) {
			case 0:
				insectName = "Bee";
				insectEffect = "minus 3 time units";
				break;
			case 1:
				insectName = "Butterfly";
				insectEffect = "add 100 points";
				break;
			case 2:
				insectName = "Dragonfly";
				insectEffect = "shield from spiders";
				break;
			case 3:
				insectName = "Goldenfly";
				insectEffect = "insects stop longer";
				break;
			case 4:
				insectName = "Housefly 1";
				insectEffect = "add 3 points";
				break;
			case 5:
				insectName = "Housefly 2";
				insectEffect = "add 10 points";
				break;
			case 6:
				insectName = "Housefly 3";
				insectEffect = "add 19 points";
				break;
			case 7:
				insectName = "Ladybug";
				insectEffect = "add 1 time unit";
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

            BitmapFont.drawText(insectName, 88, 88+32, 2, 1);
			BitmapFont.drawText(insectEffect, 88, 88+52, 1, 1);

			if (!loadingDone) {
				String t = strings[34];
				// This shows the text minus 3 to 0 trailing characters, cycling every 12 frames,
				// so strings[34] needs at least three. x comes from the full width, so the text
				// does not shift as it grows.
				BitmapFont.drawText(t.substring(0, t.length() - 3 + frameCounter % 12 / 3),
						88 - BitmapFont.textWidth(t, 1) / 2,
						193, 1, 0);
			} else {
				if (frameCounter % 20 < 14) {
					BitmapFont.drawText("Press 5 to continue", 88, 193, 1, 1);
				}
			}

			graphics.setColor(0xfafafa);
			graphics.fillRect(0, 173, WIDTH, 11);
			graphics.setColor(0x6879bf);
			graphics.fillRect(2, 175, 172, 7);
			graphics.setColor(0xf5e347);
			// The bar's inner area spans x 2 to 173, and the fill grows loadingProgress px from x
			// 3.
			graphics.fillRect(3, WIDTH, loadingProgress, 5);
			return;
		}
		String t = strings[34];
		BitmapFont.drawText(screenId == 32 ? strings[35] : strings[36], 88,
				99, 2, 1);
		BitmapFont.drawText(t.substring(0, t.length() - 3 + frameCounter % 12 / 3), 88
				- BitmapFont.textWidth(t, 1) / 2, 114, 1, 0);
	}

    // Draws one page of the insect help; bugGuidePage selects the page.
    private void paintBugGuide() {
        graphics.setColor(FG_COLOR);
        graphics.fillRect(0, 0, WIDTH, HEIGHT);
        drawHeading(graphics, "THE BUGS", 20);

        // Pages run from 0 to 14. Pages 0 to 11 index Fly.images, page 12 uses spiderImage, and
        // pages 13 and 14 are text only.
        if (bugGuidePage == 14) {
            BitmapFont.drawText("Complete either one of", 88, 80, 1, 1);
            BitmapFont.drawText("the objectives to go", 88, 100, 1, 1);
            BitmapFont.drawText("to the next level.", 88, 120, 1, 1);
        } else if (bugGuidePage == 13) {
            BitmapFont.drawText("The bar at your left", 88, 70, 1, 1);
            BitmapFont.drawText("shows you how much", 88, 90, 1, 1);
            BitmapFont.drawText("time you have left.", 88, 110, 1, 1);
            BitmapFont.drawText("Once the little frog", 88, 130, 1, 1);
            BitmapFont.drawText("reaches the bottom of", 88, 150, 1, 1);
            BitmapFont.drawText("the bar, the game ends.", 88, 170, 1, 1);
        } else if (bugGuidePage == 12) {
            // spiderImage holds two frames side by side, so x centres one half-width frame on 88.
            // The clip shows only that frame.
            int x = 88 - (spiderImage.getWidth() / 4);
            graphics.setClip(x, 50, spiderImage.getWidth() / 2, spiderImage.getHeight());
            // Shifting the strip left by a frame width shows the second frame. The first frame
            // shows for 2 of every 6 frameCounter values.
            graphics.drawImage(spiderImage, x - (frameCounter % 6 < 2 ? 0 : spiderImage.getWidth() / 2), 50, 20);

            BitmapFont.drawText("Spiders", 88, 100, 2, 1);
            BitmapFont.drawText("Try not to touch them", 88, 120, 1, 1);
            BitmapFont.drawText("Poisonous spiders", 88, 140, 1, 1);
            BitmapFont.drawText("Minus 6 time units", 88, 153, 1, 1);
            BitmapFont.drawText("Electrical spiders", 88, 170, 1, 1);
            BitmapFont.drawText("Minus 100 points", 88, 183, 1, 1);
        } else if (bugGuidePage == 11) {
            // This sprite holds four frames, so a frame is width/4 and centring subtracts width/8.
            int x = 88 - (Fly.images[bugGuidePage].getWidth() / 8);
            graphics.setClip(x, 50, Fly.images[bugGuidePage].getWidth() / 4, Fly.images[bugGuidePage].getHeight());
            // The clip shows one frame, and shifting the strip left by insectFrame frame widths
            // selects it. insectFrame must be 0 to 3 here, or the clip shows empty space.
            graphics.drawImage(Fly.images[bugGuidePage], x - (insectFrame * Fly.images[bugGuidePage].getWidth() / 4), 50, 20);

            BitmapFont.drawText("Crickets", 88, 100, 2, 1);
            BitmapFont.drawText("Eat them when they", 88, 120, 1, 1);
            BitmapFont.drawText("jump out for 300 points.", 88, 133, 1, 1);
            BitmapFont.drawText("Ignore them, and the", 88, 146, 1, 1);
            BitmapFont.drawText("next cricket will never", 88, 159, 1, 1);
            BitmapFont.drawText("appear", 88, 172, 1, 1);
        } else {
            // The remaining sprites hold three frames, so a frame is width/3 and centring
            // subtracts width/6. With a 90 pixel strip, x = 73 and each frame is 30 wide.
            int x = 88 - (Fly.images[bugGuidePage].getWidth() / 6);
            // Cleared on every draw so a page never shows text left over from the last page drawn.
            insectName = "";
            insectEffect = "";

            graphics.setClip(x, 50, Fly.images[bugGuidePage].getWidth() / 3, Fly.images[bugGuidePage].getHeight());
            graphics.drawImage(Fly.images[bugGuidePage], x - (insectFrame * Fly.images[bugGuidePage].getWidth() / 3), 50, 20);

            switch (bugGuidePage) {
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

            if (bugGuidePage == 7) {
                BitmapFont.drawText("Do not miss any", 88, 140, 1, 1);
                BitmapFont.drawText("for more bonus", 88, 153, 1, 1);
                BitmapFont.drawText("time. Miss one and", 88, 166, 1, 1);
                BitmapFont.drawText("the bonus resets.", 88, 179, 1, 1);
            }
        }

        // The clip must be reset to the full screen here. Otherwise the arrows and footer below
        // would be cut to the sprite frame.
        graphics.setClip(0, 0, WIDTH, HEIGHT);

        // Page arrows: left one only after the first page, right one only before the last
        if (bugGuidePage > 0) {
            // Anchor 24 is TOP|RIGHT. The arrow is rotated 90 degrees here and 270 degrees for the
            // right arrow.
            directGraphics.drawImage(arrowImage, 18, 103, 24, DirectGraphics.ROTATE_90);
        }

        if (bugGuidePage < 14) {
            directGraphics.drawImage(arrowImage, 158, 103, 20, DirectGraphics.ROTATE_270);
        }

        // The footer is anchored at the bottom-right corner through its own size.
        directGraphics.drawImage(footerImage, WIDTH - footerImage.getWidth(), HEIGHT - footerImage.getHeight(), 20, DirectGraphics.FLIP_HORIZONTAL);
        // The y value centres the button in the footer height. With a 30 pixel footer and a 20
        // pixel button, y = 208 - 5 - 20 = 183.
        drawIcon(graphics, (byte) 2, WIDTH - (buttonImage.getWidth() / 7), HEIGHT - ((footerImage.getHeight() - buttonImage.getHeight()) / 2) - buttonImage.getHeight());

        // While busy is set, needsRedraw stays true, so the page keeps being redrawn.
        if (!busy) {
            needsRedraw = false;
        }
    }

    private void paintGoodbye() {
        graphics.setColor(FG_COLOR);
        graphics.fillRect(0, 0, WIDTH, HEIGHT);
        // The pad is bottom-aligned one pixel above the screen edge and moved by offsetX and
        // offsetY. drawFrog gets the same origin so its frames line up with the pad.
        graphics.drawImage(bigPadImage, 88 - (bigPadImage.getWidth() / 2) + offsetX, HEIGHT - bigPadImage.getHeight() + offsetY - 1, 20);
        drawFrog(88 - (bigPadImage.getWidth() / 2) + offsetX, HEIGHT - bigPadImage.getHeight() + offsetY - 1, IDLE_POSE);
        BitmapFont.drawText(strings[30], 88, 84, 2, 1);
        BitmapFont.drawText(strings[41], 88, 99, 1, 1);
        BitmapFont.drawText(strings[42], 88, 109, 1, 1);
    }

    // Key handling for the sound prompt, the splash and the main menu.
    private void handleMainKey(int keyCode, int gameAction) {
        // Screen 10 takes only the two soft keys; other keys fall through and do nothing.
        if (screenId == 10) {
            if (isRightSoftKey(keyCode)) {
                pickArmed = true;
                pickConfirmed = false;
                inputLocked = true;
                extending = false;
                return;
            } else if (isLeftSoftKey(keyCode)) {
                toggleSound();
                // This sound level of 0 is the value the options menu treats as sounds stopped.
                volume = 0;
                pickConfirmed = true;
                pickArmed = false;
                inputLocked = true;
                extending = false;
                return;
            }
        } else if (screenId == 11) {
            setPendingScreen(12);
            inputLocked = true;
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
            // A selection is acted on only when pickArmed is set. Otherwise FIRE restarts the
            // animation with frogPose set to 1.
            if (pickArmed) {
                if (selectedItem == 0) {
                    hardMode = false;
                    setPendingScreen(60);
                } else if (selectedItem == 1) {
                    // Endless mode, item 1, starts with all nine spawned flags at 2.
                    houseflySpawned = 2;
                    pigflySpawned = ladybugSpawned = butterflySpawned = powerUpFlySpawned = spiderSpawned = waveSpawned = beeSpawned = cricketSpawned = 2;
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

                pickArmed = false;
                pickConfirmed = false;
            } else {
                inputLocked = true;
                extending = true;
                frogPose = 1;
            }
        } else if (gameAction != RIGHT && keyCode != KEY_NUM6 && gameAction != UP && keyCode != KEY_NUM2) {
            if (gameAction == LEFT || keyCode == KEY_NUM4 || gameAction == DOWN || keyCode == KEY_NUM8) {
                --selectedItem;
                movedUp = true;
                movedDown = false;
                scrolled = true;
                inputLocked = true;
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
            inputLocked = true;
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
        } else if ((gameAction == FIRE || keyCode == KEY_NUM5) && midp2) {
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
    private void handleOptionsKey(int keyCode, int gameAction) {
        // The reset prompt comes before every other key. A right soft key saves zeroed data, then
        // busy shows a notice that only 5 or FIRE dismisses.
        if (exitRequested) {
            if (isRightSoftKey(keyCode)) {
                scoreClient.lastScore = 0;
                // saveState only ever raises the best score, so it is cleared here first.
                scoreClient.scores[0] = 0;
                scoreClient.saveState(0, scoreTable, (byte) 1, false, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
                exitRequested = false;
                menuPrompt = true;
            } else if (isLeftSoftKey(keyCode)) {
                exitRequested = false;
            }
        } else if (menuPrompt) {
            if (keyCode == KEY_NUM5 || gameAction == FIRE) {
                menuPrompt = false;
            }
        } else if (isLeftSoftKey(keyCode)) {
            // A left soft key first cancels a pending confirmation and puts the cursor back on row
            // 2. It leaves the screen only when nothing is pending.
            if (optionsShown) {
                optionsShown = false;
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
                // A sound level of 0 is raised to 1 before toggling, so the track turned on is
                // not started at volume 0.
                if (volume <= 0) {
                    volume = 1;
                }
                toggleSound();
            }

            if (keyCode == KEY_NUM4 || gameAction == LEFT) {
                --volume;
                // Reaching 0 stops sounds and disables both sound players. Going back to 1
                // re-enables them.
                if (volume <= 0) {
                    stopSounds();
                    soundPlayer.soundEnabled = false;
                    musicPlayer.soundEnabled = false;
                } else {
                    // Screen 90 plays sound 1 as the level preview, and other screens play sound
                    // 0.
                    playSound(screenId == 90 ? 1 : 0);
                }

                if (volume < 0) {
                    volume = 0;
                }
            } else if (keyCode == KEY_NUM6 || gameAction == RIGHT) {
                ++volume;
                if (volume == 1) {
                    soundPlayer.soundEnabled = true;
                    musicPlayer.soundEnabled = true;
                }

                playSound(screenId == 90 ? 1 : 0);
                if (volume > 4) {
                    volume = 4;
                }
            }
        } else if (menuCursor == 1) {
            if (isRightSoftKey(keyCode) || gameAction == FIRE || keyCode == KEY_NUM5) {
                toggleVibrate();
            }
        } else if (menuCursor == 2) {
            if (isRightSoftKey(keyCode) || gameAction == FIRE || keyCode == KEY_NUM5) {
                tutorialOn = !tutorialOn;
                tutorialPrompt = false;
            }
        } else if (menuCursor == 3 && (isRightSoftKey(keyCode) || gameAction == FIRE || keyCode == KEY_NUM5)) {
            exitRequested = true;
        }

        // Every key repaints, including keys that changed nothing.
        repaint();
    }

    // Key handling for the level selection screen.
    private void handleDayMapKey(int keyCode, int gameAction) {
        // While busy, only the soft keys act: right leaves to screen 12, left cancels.
        if (menuPrompt) {
            needsRedraw = true;
            if (isRightSoftKey(keyCode)) {
                setPendingScreen(12);
            } else if (isLeftSoftKey(keyCode)) {
                menuPrompt = false;
            }
        } else if (isLeftSoftKey(keyCode)) {
            menuPrompt = true;
        } else if (!isRightSoftKey(keyCode) && keyCode != KEY_NUM5 && gameAction != FIRE) {
            if (gameAction != DOWN && keyCode != KEY_NUM8) {
                if (gameAction != UP && keyCode != KEY_NUM2) {
                    // Keys other than up and down return here without reloading the page.
                    return;
                }
                // Up raises the level to at most daysUnlocked - 1 and never past 5. With
                // daysUnlocked 3 the highest level is 2.
                if (level < daysUnlocked - 1 && level < 5) {
                    ++level;
                }
            } else if (level > 0) {
                --level;
            }

            // The text page is reloaded only after up or down, so it matches the new level.
            loadText(35);
            needsRedraw = true;
        } else {
            setPendingScreen(55);
        }

    }

    // Key handling for the scrolling text screens; on screen 60 left/right also turn the help page.
    private void handleTextPageKey(int keyCode, int gameAction) {
        if (isLeftSoftKey(keyCode)) {
            setPendingScreen(12);
        } else if (isRightSoftKey(keyCode)) {
            // Screens 60, 41 and 42 have a right soft key target.
            if (screenId == 60) {
                setPendingScreen(15);
            } else if (screenId == 41) {
                setPendingScreen(45);
            } else if (screenId == 42) {
                setPendingScreen(82);
            }
        } else {
            if (gameAction == DOWN || keyCode == KEY_NUM8) {
                if (6 - textScroll / 16 < lines.length) {
                    needsRedraw = true;
                    textScroll -= 96;
                }
            } else if (gameAction == UP || keyCode == KEY_NUM2) {
                // Scrolling up stops at 0, the top of the text.
                if (textScroll < 0) {
                    needsRedraw = true;
                    textScroll += 96;
                }
            } else if (gameAction == LEFT || keyCode == KEY_NUM4) {
                // Only screen 60 turns pages, between 0 and 3. A new page resets scroll, cursor,
                // pending confirmation and frameCounter, so it starts at its top.
                if (screenId == 60 && storyPage > 0) {
                    needsRedraw = true;
                    --storyPage;
                    loadText(60);
                    optionsShown = false;
                    menuCursor = 0;
                    textScroll = 0;
                    frameCounter = 0;
                }
            } else if ((gameAction == RIGHT || keyCode == KEY_NUM6) && screenId == 60 && storyPage < 3) {
                needsRedraw = true;
                ++storyPage;
                loadText(60);
                optionsShown = false;
                menuCursor = 0;
                textScroll = 0;
                frameCounter = 0;
            }

            repaint();
        }

    }

   // Handles a key press: dialogs, hint pages, the help prompt, the pause menu, board keys 1-9 and the end screen.
   private void handlePlayKey(int keyCode, int action) {
      // Branch order decides which state takes the key: an open exit prompt first, then the
      // main-menu prompt, then tutorial steps, then help, soft keys, menu, board and end screen. A
      // press reaches only one of them.
      if (exitRequested) {
         needsRedraw = true;
         // The right soft key confirms and moves to screen 20. The left soft key only closes the
         // prompt; pauseMenu is left as it was, so the pause menu is still open behind it.
         if (isRightSoftKey(keyCode)) {
            this.setPendingScreen(20);
         } else if (isLeftSoftKey(keyCode)) {
            exitRequested = false;
         }
      } else if (menuPrompt) {
         needsRedraw = true;
         // Same confirm and cancel pair as the exit prompt, leading to screen 12 instead.
         if (isRightSoftKey(keyCode)) {
            this.setPendingScreen(12);
         } else if (isLeftSoftKey(keyCode)) {
            menuPrompt = false;
         }
      } else if (tutorialShown && (action == FIRE || keyCode == KEY_NUM5)) {
         needsRedraw = true;
         // Only the first counter above zero advances on a press, so the stages run in this order.
         // Counted from 1, tipBasics, tipGoodFly, tipHousefly and tipChain pass their limit after
         // three presses, tipAnyFly and tipCricket after two, and tipLadybug and tipLadybugAgain
         // after one. Setting a counter to -1 marks it finished, because only positive values
         // advance.
         if (tipBasics > 0) {
            ++tipBasics;
            if (tipBasics > 3) {
               tutorialShown = false;
               frozen = false;
               // This is the only stage that locks input by itself; the others rely on the
               // check after the chain.
               tipBasics = -1;
               inputLocked = true;
            }
         } else if (tipGoodFly > 0) {
            ++tipGoodFly;
            if (tipGoodFly > 3) {
               tutorialShown = false;
               frozen = false;
               tipGoodFly = -1;
            }
         } else if (tipAnyFly > 0) {
            ++tipAnyFly;
            if (tipAnyFly > 2) {
               tutorialShown = false;
               frozen = false;
               tipAnyFly = -1;
            }
         } else if (tipHousefly > 0) {
            ++tipHousefly;
            if (tipHousefly > 3) {
               tutorialShown = false;
               frozen = false;
               tipHousefly = -1;
            }
         } else if (tipChain > 0) {
            ++tipChain;
            if (tipChain > 3) {
               tutorialShown = false;
               frozen = false;
               // Closing this stage also sets chainPreviewTimer to 50. While chainPreviewTimer
               // stays above zero, both soft-key branches below are blocked.
               chainPreviewTimer = 50;
               tipChain = -1;
            }
         } else if (tipLadybug > 0) {
            ++tipLadybug;
            if (tipLadybug > 1) {
               tutorialShown = false;
               frozen = false;
               tipLadybug = -1;
            }
         } else if (tipLadybugAgain > 0) {
            ++tipLadybugAgain;
            if (tipLadybugAgain > 1) {
               tutorialShown = false;
               frozen = false;
               tipLadybugAgain = -1;
            }
         } else if (tipCricket > 0) {
            ++tipCricket;
            if (tipCricket > 2) {
               tutorialShown = false;
               frozen = false;
               tipCricket = -1;
            }
         }

         // When a stage has just closed the tutorial panel, input is locked again only while a
         // tongue is still out.
         if (!tutorialShown && (tongueLength != 0 || tongue2Length != 0)) {
            inputLocked = true;
         }
      } else if (!hardMode && tutorialPrompt) {
         needsRedraw = true;
         bugGuidePage = 0;
         insectFrame = 0;
         // Declining clears tutorialOn and sets every stage counter except tipCricket to -1, so the
         // tutorial steps above never advances those.
         if (isLeftSoftKey(keyCode)) {
            tutorialPrompt = false;
            tutorialOn = false;
            tipBasics = -1;
            tipGoodFly = -1;
            tipAnyFly = -1;
            tipHousefly = -1;
            tipChain = -1;
            tipLadybug = -1;
            tipLadybugAgain = -1;
         } else if (isRightSoftKey(keyCode)) {
            // Accepting turns on bugGuideShown and sets tutorialOn again.
            tutorialPrompt = false;
            bugGuideShown = true;
            tutorialOn = true;
         }
      } else if (isRightSoftKey(keyCode) && this.pauseMenu == 0 && !objectiveShown && !gameEnded && countdownDone && chainPreviewTimer <= 0 && !tutorialShown) {
         paused = true;
         this.menuCursor = 0;
         this.pauseMenu = 1;
         frozen = true;
         stopSounds();
      } else if (isLeftSoftKey(keyCode) && this.pauseMenu == 0 && !gameEnded && chainPreviewTimer <= 0 && countdownDone && !tutorialShown) {
         // The left soft key toggles objectiveShown. Releasing unfreezes play and plays sound 1;
         // holding freezes play and stops sounds.
         if (objectiveShown) {
            needsRedraw = true;
            paused = false;
            frozen = false;
            objectiveShown = false;
            this.pauseMenu = 0;
            // The first two terms repeat the gate that admits board keys. Any of the listed states
            // locks input on unfreeze, and the same test runs when the pause menu resumes.
            if (ordinaryFrog && tongueLength == 0 || !ordinaryFrog && (tongueLength == 0 || tongue2Length == 0) || chainPreviewTimer > 0 || gameEnded || !countdownDone || effectTimer > 0) {
               inputLocked = true;
            }

            playSound(1);
         } else {
            paused = true;
            frozen = true;
            objectiveShown = true;
            stopSounds();
         }
      } else if (!countdownDone && !gameEnded && !tutorialShown && objectiveShown && (action == FIRE || keyCode == KEY_NUM5)) {
         objectiveShown = false;
         needsRedraw = true;
         if (!paused) {
            inputLocked = true;
         }

         if (countdownDone) {
            paused = true;
            frozen = true;
         } else {
            paused = false;
            frozen = false;
         }
      } else if (this.pauseMenu > 0 && !objectiveShown && !tutorialShown) {
         // UP or the 2 key moves the cursor up, and DOWN or the 8 key moves it down. Fire, the 5
         // key or the right soft key selects.
         if (action != UP && keyCode != KEY_NUM2) {
            if (action != DOWN && keyCode != KEY_NUM8) {
               if (action == FIRE || keyCode == KEY_NUM5 || isRightSoftKey(keyCode)) {
                  needsRedraw = true;
                  // Item 0 resumes play, item 1 raises the main-menu prompt, item 2 sets
                  // optionsShown and resets the cursor, and any higher index raises the exit
                  // prompt. Only item 0 closes the menu.
                  if (this.menuCursor == 0) {
                     if (ordinaryFrog && tongueLength == 0 || !ordinaryFrog && (tongueLength == 0 || tongue2Length == 0) || chainPreviewTimer > 0 || gameEnded || !countdownDone || effectTimer > 0) {
                        inputLocked = true;
                     }

                     paused = false;
                     frozen = false;
                     this.pauseMenu = 0;
                     playSound(1);
                  } else if (this.menuCursor == 1) {
                     menuPrompt = true;
                  } else if (this.menuCursor == 2) {
                     optionsShown = true;
                     this.menuCursor = 0;
                  } else {
                     exitRequested = true;
                  }
               }
            } else {
               ++this.menuCursor;
               // Wraps past the last item back to 0; for example, with four items index 3 goes to
               // 0.
               if (this.menuCursor > this.pauseItems.length - 1) {
                  this.menuCursor = 0;
               }

               needsRedraw = true;
            }
         } else {
            --this.menuCursor;
            // menuCursor is a byte, so stepping up from 0 gives -1, which wraps to the last item
            // here.
            if (this.menuCursor < 0) {
               this.menuCursor = (byte) (this.pauseItems.length - 1);
            }

            needsRedraw = true;
         }
      } else if (!gameEnded && this.pauseMenu == 0 && frameCounter >= 45 && !objectiveShown && !tutorialShown && (ordinaryFrog && tongueLength == 0 || !ordinaryFrog && (tongueLength == 0 || tongue2Length == 0))) {
         // Keys 1-3, 4-6 and 7-9 form rows from top to bottom with tongueTargetY near 35, 74 and
         // 113. Columns start at x 38, 88 and 138 plus the panel width; for key 1 with a 20-pixel
         // panel, tongueTargetX = 38 + 20 + 4 - 6 = 56.
         if (keyCode == KEY_NUM1) {
            // With ordinaryFrog set, each press overwrites slot 1. Otherwise the first press fills
            // slot 1 and sets tongueBusy, the second fills slot 2 and sets tongue2Busy, and later
            // presses do nothing until those flags are cleared.
            if (ordinaryFrog) {
               inputLocked = true;
               tongueKey = 1;
               tongueTargetX = 38 + barFlyImage.getWidth() + 4 - 6;
               tongueTargetY = 35;
               tongueImage = tongue60;
               tongueTipImage = tip60;
               // Offsets follow the loaded image size; for a 30-pixel-wide tongue60, tongueStepX
               // is 30 - 8 = 22.
               tongueStepX = tongueImage.getWidth() - 8;
               tongueStepY = tongueImage.getHeight() - 7;
               tongueOffsetX = -2;
               tongueTipOffsetX = -2;
               tongueTipOffsetY = -2;
               extending = true;
               // In the ordinaryFrog layout, frogPose is 2 for the left column, 1 for the middle
               // and 4 for the right. The two-slot layout always uses 1.
               frogPose = 2;
            } else if (!tongueBusy) {
               // firstTongueOut is set by the first placement without locking input; every
               // later placement sets inputLocked.
               if (firstTongueOut) {
                  inputLocked = true;
               } else {
                  firstTongueOut = true;
               }

               tongueBusy = true;
               tongueKey = 1;
               tongueTargetX = 38 + barFlyImage.getWidth() - 1;
               tongueTargetY = 31;
               tongueImage = tongue602;
               tongueTipImage = tip60;
               tongueStepX = tongueImage.getWidth() - 6;
               tongueStepY = tongueImage.getHeight() - 4;
               tongueOffsetX = 17;
               tongueTipOffsetX = 0;
               tongueTipOffsetY = -2;
               extending = true;
               frogPose = 1;
            } else if (!tongue2Busy) {
               if (firstTongueOut) {
                  inputLocked = true;
               } else {
                  firstTongueOut = true;
               }

               tongue2Busy = true;
               // Slot 2 records the pressed digit in tongue2Key, just as slot 1 records it in
               // tongueKey.
               tongue2Key = 1;
               tongue2TargetX = 38 + barFlyImage.getWidth() + 1;
               tongue2TargetY = 31;
               tongue2Image = tongue602;
               tongue2TipImage = tip60;
               tongue2StepX = tongue2Image.getWidth() - 6;
               tongue2StepY = tongue2Image.getHeight() - 4;
               tongue2OffsetX = 20;
               tongue2TipOffsetX = 0;
               tongue2TipOffsetY = -2;
               tongue2Extending = true;
               frogPose = 1;
            }
         } else if (keyCode == KEY_NUM2) {
            if (ordinaryFrog) {
               inputLocked = true;
               tongueKey = 2;
               tongueTargetX = 88 + barFlyImage.getWidth() + 4 - 16;
               tongueTargetY = 33;
               tongueImage = tongue90;
               tongueTipImage = tongueTip90;
               tongueStepX = 0;
               tongueStepY = tongueImage.getHeight() - 13;
               tongueOffsetX = 0;
               tongueTipOffsetX = 0;
               tongueTipOffsetY = 0;
               extending = true;
               frogPose = 1;
            } else if (!tongueBusy) {
               if (firstTongueOut) {
                  inputLocked = true;
               } else {
                  firstTongueOut = true;
               }

               tongueBusy = true;
               tongueKey = 2;
               tongueTargetX = 88 + barFlyImage.getWidth() + 4 - 17;
               tongueTargetY = 33;
               tongueImage = tongue90;
               tongueTipImage = tongueTip90;
               tongueStepX = 0;
               tongueStepY = tongueImage.getHeight() - 18;
               tongueOffsetX = -1;
               tongueTipOffsetX = 0;
               tongueTipOffsetY = 0;
               extending = true;
               frogPose = 1;
            } else if (!tongue2Busy) {
               if (firstTongueOut) {
                  inputLocked = true;
               } else {
                  firstTongueOut = true;
               }

               tongue2Busy = true;
               tongue2Key = 2;
               tongue2TargetX = 88 + barFlyImage.getWidth() + 4 - 13;
               tongue2TargetY = 33;
               tongue2Image = tongue90;
               tongue2TipImage = tongueTip90;
               tongue2StepX = 0;
               tongue2StepY = tongue2Image.getHeight() - 18;
               tongue2OffsetX = 3;
               tongue2TipOffsetX = 0;
               tongue2TipOffsetY = 0;
               tongue2Extending = true;
               frogPose = 1;
            }
         } else if (keyCode == KEY_NUM3) {
            if (ordinaryFrog) {
               inputLocked = true;
               tongueKey = 3;
               tongueTargetX = 138 + barFlyImage.getWidth() + 4 - 17;
               tongueTargetY = 36;
               tongueImage = tongue60;
               tongueTipImage = tip60;
               // Right-column x offsets are negated, mirroring the left column; the middle column
               // always uses 0.
               tongueStepX = -(tongueImage.getWidth() - 8);
               tongueStepY = tongueImage.getHeight() - 9;
               tongueOffsetX = 9;
               tongueTipOffsetX = 2;
               tongueTipOffsetY = -2;
               extending = true;
               frogPose = 4;
            } else if (!tongueBusy) {
               if (firstTongueOut) {
                  inputLocked = true;
               } else {
                  firstTongueOut = true;
               }

               tongueBusy = true;
               tongueKey = 3;
               tongueTargetX = 138 + barFlyImage.getWidth() + 4 - 24;
               tongueTargetY = 34;
               tongueImage = tongue602;
               tongueTipImage = tip60;
               tongueStepX = -(tongueImage.getWidth() - 6);
               tongueStepY = tongueImage.getHeight() - 4;
               tongueOffsetX = -12;
               tongueTipOffsetX = 0;
               tongueTipOffsetY = -2;
               extending = true;
               frogPose = 1;
            } else if (!tongue2Busy) {
               if (firstTongueOut) {
                  inputLocked = true;
               } else {
                  firstTongueOut = true;
               }

               tongue2Busy = true;
               tongue2Key = 3;
               tongue2TargetX = 138 + barFlyImage.getWidth() + 4 - 21;
               tongue2TargetY = 34;
               tongue2Image = tongue602;
               tongue2TipImage = tip60;
               tongue2StepX = -(tongue2Image.getWidth() - 6);
               tongue2StepY = tongue2Image.getHeight() - 4;
               tongue2OffsetX = -9;
               tongue2TipOffsetX = 0;
               tongue2TipOffsetY = -2;
               tongue2Extending = true;
               frogPose = 1;
            }
         } else if (keyCode == KEY_NUM4) {
            if (ordinaryFrog) {
               inputLocked = true;
               tongueKey = 4;
               tongueTargetX = 38 + barFlyImage.getWidth() + 4 - 8;
               tongueTargetY = 74;
               tongueImage = tongue45;
               tongueTipImage = tip45;
               tongueStepX = tongueImage.getWidth() - 8;
               tongueStepY = tongueImage.getHeight() - 7;
               tongueOffsetX = 0;
               tongueTipOffsetX = -2;
               tongueTipOffsetY = -2;
               extending = true;
               frogPose = 2;
            } else if (!tongueBusy) {
               if (firstTongueOut) {
                  inputLocked = true;
               } else {
                  firstTongueOut = true;
               }

               tongueBusy = true;
               tongueKey = 4;
               tongueTargetX = 38 + barFlyImage.getWidth() - 2;
               tongueTargetY = 74;
               tongueImage = tongue452;
               tongueTipImage = tip45;
               tongueStepX = tongueImage.getWidth() - 6;
               tongueStepY = tongueImage.getHeight() - 2;
               tongueOffsetX = 18;
               tongueTipOffsetX = 1;
               tongueTipOffsetY = -4;
               extending = true;
               frogPose = 1;
            } else if (!tongue2Busy) {
               if (firstTongueOut) {
                  inputLocked = true;
               } else {
                  firstTongueOut = true;
               }

               tongue2Busy = true;
               tongue2Key = 4;
               tongue2TargetX = 38 + barFlyImage.getWidth() + 2;
               tongue2TargetY = 74;
               tongue2Image = tongue452;
               tongue2TipImage = tip45;
               tongue2StepX = tongue2Image.getWidth() - 6;
               tongue2StepY = tongue2Image.getHeight() - 2;
               tongue2OffsetX = 22;
               tongue2TipOffsetX = 1;
               tongue2TipOffsetY = -4;
               tongue2Extending = true;
               frogPose = 1;
            }
         } else if (keyCode == KEY_NUM5) {
            if (ordinaryFrog) {
               inputLocked = true;
               tongueKey = 5;
               tongueTargetX = 88 + barFlyImage.getWidth() + 4 - 16;
               tongueTargetY = 74;
               tongueImage = tongue90;
               tongueTipImage = tongueTip90;
               tongueStepX = 0;
               tongueStepY = tongueImage.getHeight() - 23;
               tongueOffsetX = 0;
               tongueTipOffsetX = 0;
               tongueTipOffsetY = 0;
               extending = true;
               frogPose = 1;
            } else if (!tongueBusy) {
               if (firstTongueOut) {
                  inputLocked = true;
               } else {
                  firstTongueOut = true;
               }

               tongueBusy = true;
               tongueKey = 5;
               tongueTargetX = 88 + barFlyImage.getWidth() + 4 - 17;
               tongueTargetY = 74;
               tongueImage = tongue90;
               tongueTipImage = tongueTip90;
               tongueStepX = 0;
               tongueStepY = tongueImage.getHeight() - 24;
               tongueOffsetX = -1;
               tongueTipOffsetX = 0;
               tongueTipOffsetY = 0;
               extending = true;
               frogPose = 1;
            } else if (!tongue2Busy) {
               if (firstTongueOut) {
                  inputLocked = true;
               } else {
                  firstTongueOut = true;
               }

               tongue2Busy = true;
               tongue2Key = 5;
               tongue2TargetX = 88 + barFlyImage.getWidth() + 4 - 13;
               tongue2TargetY = 74;
               tongue2Image = tongue90;
               tongue2TipImage = tongueTip90;
               tongue2StepX = 0;
               tongue2StepY = tongue2Image.getHeight() - 24;
               tongue2OffsetX = 3;
               tongue2TipOffsetX = 0;
               tongue2TipOffsetY = 0;
               tongue2Extending = true;
               frogPose = 1;
            }
         } else if (keyCode == KEY_NUM6) {
            if (ordinaryFrog) {
               inputLocked = true;
               tongueKey = 6;
               tongueTargetX = 138 + barFlyImage.getWidth() + 4 - 18;
               tongueTargetY = 74;
               tongueImage = tongue45;
               tongueTipImage = tip45;
               tongueStepX = -(tongueImage.getWidth() - 8);
               tongueStepY = tongueImage.getHeight() - 7;
               tongueOffsetX = 6;
               tongueTipOffsetX = 2;
               tongueTipOffsetY = -2;
               extending = true;
               frogPose = 4;
            } else if (!tongueBusy) {
               if (firstTongueOut) {
                  inputLocked = true;
               } else {
                  firstTongueOut = true;
               }

               tongueBusy = true;
               tongueKey = 6;
               tongueTargetX = 138 + barFlyImage.getWidth() + 4 - 22;
               tongueTargetY = 74;
               tongueImage = tongue452;
               tongueTipImage = tip45;
               tongueStepX = -(tongueImage.getWidth() - 6);
               tongueStepY = tongueImage.getHeight() - 2;
               tongueOffsetX = -14;
               tongueTipOffsetX = -1;
               tongueTipOffsetY = -4;
               extending = true;
               frogPose = 1;
            } else if (!tongue2Busy) {
               if (firstTongueOut) {
                  inputLocked = true;
               } else {
                  firstTongueOut = true;
               }

               tongue2Busy = true;
               tongue2Key = 6;
               tongue2TargetX = 138 + barFlyImage.getWidth() + 4 - 18;
               tongue2TargetY = 74;
               tongue2Image = tongue452;
               tongue2TipImage = tip45;
               tongue2StepX = -(tongue2Image.getWidth() - 6);
               tongue2StepY = tongue2Image.getHeight() - 2;
               tongue2OffsetX = -10;
               tongue2TipOffsetX = -1;
               tongue2TipOffsetY = -4;
               tongue2Extending = true;
               frogPose = 1;
            }
         } else if (keyCode == KEY_NUM7) {
            if (ordinaryFrog) {
               inputLocked = true;
               tongueKey = 7;
               tongueTargetX = 38 + barFlyImage.getWidth() + 4 - 8;
               tongueTargetY = 113;
               tongueImage = tongue30;
               tongueTipImage = tip30;
               tongueStepX = tongueImage.getWidth() - 3;
               tongueStepY = tongueImage.getHeight() - 3;
               tongueOffsetX = 6;
               tongueTipOffsetX = -2;
               tongueTipOffsetY = -2;
               extending = true;
               frogPose = 2;
            } else if (!tongueBusy) {
               if (firstTongueOut) {
                  inputLocked = true;
               } else {
                  firstTongueOut = true;
               }

               tongueBusy = true;
               tongueKey = 7;
               tongueTargetX = 38 + barFlyImage.getWidth() + 3;
               tongueTargetY = 113;
               tongueImage = tongue302;
               tongueTipImage = tip30;
               tongueStepX = tongueImage.getWidth() - 4;
               tongueStepY = tongueImage.getHeight() - 4;
               tongueOffsetX = 27;
               tongueTipOffsetX = -2;
               tongueTipOffsetY = -2;
               extending = true;
               frogPose = 1;
            } else if (!tongue2Busy) {
               if (firstTongueOut) {
                  inputLocked = true;
               } else {
                  firstTongueOut = true;
               }

               tongue2Busy = true;
               tongue2Key = 7;
               tongue2TargetX = 38 + barFlyImage.getWidth() + 6;
               tongue2TargetY = 113;
               tongue2Image = tongue302;
               tongue2TipImage = tip30;
               tongue2StepX = tongue2Image.getWidth() - 4;
               tongue2StepY = tongue2Image.getHeight() - 4;
               tongue2OffsetX = 30;
               tongue2TipOffsetX = -2;
               tongue2TipOffsetY = -2;
               tongue2Extending = true;
               frogPose = 1;
            }
         } else if (keyCode == KEY_NUM8) {
            if (ordinaryFrog) {
               inputLocked = true;
               tongueKey = 8;
               tongueTargetX = 88 + barFlyImage.getWidth() + 4 - 16;
               tongueTargetY = 115;
               tongueImage = tongue90;
               tongueTipImage = tongueTip90;
               tongueStepX = 0;
               tongueStepY = tongueImage.getHeight() - 22;
               tongueOffsetX = 0;
               tongueTipOffsetX = 0;
               tongueTipOffsetY = 0;
               extending = true;
               frogPose = 1;
            } else if (!tongueBusy) {
               if (firstTongueOut) {
                  inputLocked = true;
               } else {
                  firstTongueOut = true;
               }

               tongueBusy = true;
               tongueKey = 8;
               tongueTargetX = 88 + barFlyImage.getWidth() + 4 - 17;
               tongueTargetY = 115;
               tongueImage = tongue90;
               tongueTipImage = tongueTip90;
               tongueStepX = 0;
               tongueStepY = tongueImage.getHeight() - 28;
               tongueOffsetX = -1;
               tongueTipOffsetX = 0;
               tongueTipOffsetY = 0;
               extending = true;
               frogPose = 1;
            } else if (!tongue2Busy) {
               if (firstTongueOut) {
                  inputLocked = true;
               } else {
                  firstTongueOut = true;
               }

               tongue2Busy = true;
               tongue2Key = 8;
               tongue2TargetX = 88 + barFlyImage.getWidth() + 4 - 13;
               tongue2TargetY = 115;
               tongue2Image = tongue90;
               tongue2TipImage = tongueTip90;
               tongue2StepX = 0;
               tongue2StepY = tongue2Image.getHeight() - 28;
               tongue2OffsetX = 3;
               tongue2TipOffsetX = 0;
               tongue2TipOffsetY = 0;
               tongue2Extending = true;
               frogPose = 1;
            }
         } else if (keyCode == KEY_NUM9) {
            if (ordinaryFrog) {
               inputLocked = true;
               tongueKey = 9;
               tongueTargetX = 138 + barFlyImage.getWidth() + 4 - 17;
               tongueTargetY = 113;
               tongueImage = tongue30;
               tongueTipImage = tip30;
               tongueStepX = -(tongueImage.getWidth() - 3);
               tongueStepY = tongueImage.getHeight() - 3;
               tongueOffsetX = 1;
               tongueTipOffsetX = 2;
               tongueTipOffsetY = -2;
               extending = true;
               frogPose = 4;
            } else if (!tongueBusy) {
               if (firstTongueOut) {
                  inputLocked = true;
               } else {
                  firstTongueOut = true;
               }

               tongueBusy = true;
               tongueKey = 9;
               tongueTargetX = 138 + barFlyImage.getWidth() + 4 - 22;
               tongueTargetY = 110;
               tongueImage = tongue302;
               tongueTipImage = tip30;
               tongueStepX = -(tongueImage.getWidth() - 4);
               tongueStepY = tongueImage.getHeight() - 4;
               tongueOffsetX = -22;
               tongueTipOffsetX = 2;
               tongueTipOffsetY = -2;
               extending = true;
               frogPose = 1;
            } else if (!tongue2Busy) {
               if (firstTongueOut) {
                  inputLocked = true;
               } else {
                  firstTongueOut = true;
               }

               tongue2Busy = true;
               tongue2Key = 9;
               tongue2TargetX = 138 + barFlyImage.getWidth() + 4 - 18;
               tongue2TargetY = 110;
               tongue2Image = tongue302;
               tongue2TipImage = tip30;
               tongue2StepX = -(tongue2Image.getWidth() - 4);
               tongue2StepY = tongue2Image.getHeight() - 4;
               tongue2OffsetX = -18;
               tongue2TipOffsetX = 2;
               tongue2TipOffsetY = -2;
               tongue2Extending = true;
               frogPose = 1;
            }
         }
      } else {
         // On the end screen with levelWon, each fire or 5 press moves endStep to the
         // next of 15, 25, 40 and 99. Only the last move locks input, and once at 99
         // further presses change nothing.
         if (gameEnded && levelWon) {
            if (action == FIRE || keyCode == KEY_NUM5) {
               if (endStep < 15) {
                  endStep = 15;
               } else if (endStep < 25) {
                  endStep = 25;
               } else if (endStep < 40) {
                  endStep = 40;
               } else if (endStep < 99) {
                  inputLocked = true;
                  endStep = 99;
               }
            }
         } else if (gameEnded && (action == FIRE || keyCode == KEY_NUM5) && endStep < 39) {
            inputLocked = true;
            endStep = 39;
         }
      }

      // Repaints after every key, whether or not any state changed.
      this.repaint();
   }
}
