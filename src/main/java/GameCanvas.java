import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.FullCanvas;
import java.util.Random;
import java.util.Timer;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Nokia full-screen canvas. Almost all state below is static, so it is shared by every instance
 * and outlives any one canvas for the life of the VM; it changes only when something assigns it.
 */
public final class GameCanvas extends FullCanvas
{
  public MainMidlet midlet;
  /**
   * Static, so one DirectGraphics reference is shared by all instances rather than held per
   * canvas.
   */
  public static DirectGraphics directGraphics;
  public Menu menu;
  public Timer timer;
  public static GameState gameState2;
  public static GameState settings;
  /**
   * Six steps rise 0, 2, 4, 6 and fall back through 4, 2. Wrapping the index from 5 to 0 repeats
   * the pattern smoothly, since 0 is not duplicated at the seam.
   */
  public static final byte[] bounceOffsets = { 
    (byte)0, (byte)2, (byte)4, (byte)6, (byte)4, (byte)2 };

  /**
   * Eighteen entries: a text at every even index and an empty string at every odd one, so the nine
   * names sit at indices 0, 2, 4 and so on up to 16.
   */
  public static final String[] objectiveNames = { 
    "Complete all objectives", "", "Eat 5,000 pigflies", "", "Eat 10,000 flies", 
    "", "Eat 1,000 butterflies", "", "Get 8,000 points", 
    "", "Get 250 Combos", "", "Eat 100,000 Insects", 
    "", "Eat 3,000 Dragonflies", "", "Eat 500 crickets", "" };

  public static final short[] positionTable = { (short)112, 
    (short)85, (short)46, (short)61, (short)82, (short)53, (short)128, 
    (short)54, (short)118, (short)37, (short)78, (short)26 };

  /**
   * Nine entries, the same length as cellStates below.
   */
  public static boolean[] buttonStates = new boolean[9];
  /**
   * Written out as zeros, which is the value a new byte[9] would hold anyway.
   */
  public static byte[] cellStates = { 
    (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, 
    (byte)0, (byte)0, (byte)0, (byte)0 };

  /**
   * All five slots start at -1, not the zero a plain new byte[5] would give. Any code that resets
   * these slots must write -1 back to match this starting state.
   */
  public static byte[] chainSlots = { -1, -1, -1, -1, -1 };

  public static byte[] buffer = new byte[4];

  public static int[] objectiveTargets = new int[4];

  /**
   * Eleven counters, all starting at zero.
   */
  public static int[] eatCounts = { 
    0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

  public byte menuCursor;
  public byte gameState3;
  public byte selectedItem;
  public byte linkIndex;
  public byte direction;
  /**
   * Byte fields hold -128 to 127. A counter stepped past 127 wraps to -128 instead of stopping.
   */
  public static byte phase;
  public static byte blinkTimer;
  public static byte animState;
  public static byte delayTimer;
  public static byte chainIndexA;
  public static byte glowTimer;
  public static byte level;
  public static byte bonusStage;
  public static byte offsetX3;
  public static byte frameCounter2;
  public static byte cursorIndex;
  public static byte lastKey;
  public static byte dirFlag;
  public static byte columnState;
  public static byte offsetZ;
  public static byte chainPos;
  public static byte bonusTimer;
  public static byte dropCounter;
  public static byte gridSize;
  public static byte bounceOffset2;
  public static byte busy2;
  public static byte hintStep;
  public static byte bugCount;
  public static byte levelIndex;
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
  public static byte rowIndex;
  public static byte flagByteRUpper;
  public static byte barOffsetX;
  public static byte barOffsetY;
  public static byte barOffsetZ;
  public static byte shieldTimer;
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
  public static int minScrollSpeed;
  /**
   * Starts at one, not at the zero default of the ints around it.
   */
  public static int lifeCount = 1;
  public static int health;
  public static int columnCount2;
  public static int comboCount;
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
  public static int randomIndex = 0;
  public static int animationFrame;
  public static int menuOffsetY;
  public static Graphics graphics;
  public static Image bufferImage;
  public static Image mainLogo;
  public static Image iconSheet;
  public static Image backgroundImage;
  public static Image bubbleImage;
  public static Image bigRip;
  public static Image arrowImage;
  public static Image animating;
  public static Image footerImage;
  public static Image flameImage;
  public static Image flameAltImage;
  public static Image mainCroak;
  public static Image reflectionImage;
  public static Image cellImage;
  public static Image columnImage;
  public static Image buttonImage;
  public static Image backgroundImage2;
  public static Image frogFace1;
  public static Image cursorImage;
  public static Image bodyImage3;
  public static Image mainCroak2;
  public static Image crestImage;
  public static Image mainEye3;
  public static Image dotImage;
  public static Image imageBlue;
  public static Image imageRed;
  public static Image imageGreen;
  public static Image shadowBlue;
  public static Image shadowRed;
  public static Image shadowGreen;
  public static Image clockImage;
  public static Image barFlyImage;
  public static Image cellHighlightImage;
  public static Image barFrogImage;
  public static Image lockImage;
  public static Image frogBody1;
  public static Image altFrogSpeechBubble;
  public static Image altMythicalFrogImage;
  public static Image frogBackdrop;
  public static Image countdownImage;
  public static Image bodyImage;
  public static Image bigPadImage;
  public static Image bodyImageLarge;
  public static Image headImage;
  public static Image currentShadow;
  public static Image capImage;
  public static Image pipeImage;
  public static Image effectPoison;
  public static Image effectShock;
  public static Image flagImage;
  public static Image barImage;
  public static Image bodyImageSmall;
  public static Image faceImage;
  public static Image legImage;
  public static Image secondCroak;
  public static Image bodyImage2;
  public static Image headImage2;
  public static Image imageYellow;
  public static Image imageTeal;
  public static Image imageOrange;
  public static SpriteSheet spriteSheet;
  public String[] lines;
  public String[] menuItems;
  public String[] menuItems2;
  /**
   * Sound starts on and music starts off.
   */
  public static boolean soundOn = true;
  public static boolean blinkEnabled;
  public static boolean confirmPending;
  public static boolean gameEnded;
  public static boolean needsRedraw;
  public static boolean finished;
  public static boolean scoreChanged;
  public static boolean drawing;
  public static boolean hasShield;
  public static boolean doubleScore;
  public static boolean chargeHeld;
  public static boolean allAchieved;
  public static boolean firstRun;
  public static boolean hardMode;
  public static boolean hasBossFight;
  public static boolean bossRequested;
  public static boolean waveReady;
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
  /**
   * Like movedDown, hudHidden and canInput, this flag starts true. Code that resets flags to false
   * would not restore it to its starting value.
   */
  public static boolean animating_h = true;

  public static boolean animating2 = false;

  public static boolean musicOn = false;

  public static boolean pickConfirmed = false;
  public static boolean movedUp = false;
  public static boolean movedDown = true;
  public static boolean scrolled = false;
  public static boolean hudHidden = true;
  public static boolean buttonVisible = false;

  public static boolean chargeActive2 = false;
  public static boolean busy = false;
  public static boolean redrawSlot2;
  public static boolean canInput = true;
  public static boolean gameOver;
  public static boolean isMuted;
  public static short shortA;
  public static short shortB;
  public static short shortC;
  public static short shortD;
  public static short shortE;
  public static short shortF;
  public int screenId;
  public String[][] menuTexts;
  public boolean awaitingDismiss = false;

  public String statusMessage = "";

  public String contactEmail = "";
  public String currentText;
  public String insectName = "";

  public String insectEffect = "";
  public String[] strings;
  /**
   * These per-instance arrays are created with a fixed length: ten, ten and twenty.
   */
  public byte[] tileMap = new byte[10];
  public byte[] tileFlags = new byte[10];
  public byte[] randomRolls = new byte[20];

  public static int panelX = 0;

  public static int panelY = 0;

  public static int offsetX = 0;

  public static int offsetY = 0;

  public static int columnCount = 0;

  public static int helpPage = 0;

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

  public static int anchorX = 0;

  public static int anchorY = 0;

  public static int scrollSpeed2 = 0;

  public static int hitStreak = 0;

  public static int baseX = 0;

  public static int baseY = 0;

  public static int slotOffsetX = 0;

  public static int slotOffsetY = 0;

  public static int chargeLevel = 0;

  public static int bounceOffset = 0;
  public static int cricketCount;
  public static int bonusDelta;
  public static int tailX;
  public static int tailY;
  public static int cellX;
  public static int cellY;
  public static int deltaKills;
  public static int deltaHits;
  public static int comboCounter;
  public static int alertTimer;
  public static int sequenceType;
  public static int baseX2;
  public static int baseY2;
  public static int slot2OffsetX;
  public static int slot2OffsetY;
  public static int tipX;
  public static int tipY;
  public int[] lilyX;
  public int[] lilyY;
  /**
   * Seeded from the clock once, when the class initializes, and shared by all instances. Each run
   * gets a different sequence, but two loads within the same millisecond would draw identical
   * numbers.
   */
  public static Random random = new Random(System.currentTimeMillis());
  public int blinkState;
}
