import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.FullCanvas;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Full-screen canvas that owns the game state, loads every image, and switches between screens by
 * numeric id.
 */
public final class GameCanvas extends FullCanvas {
    public MainMidlet midlet ;
    public static DirectGraphics directGraphics ;
    public ScoreClient scene ;
    public static GameLogic logic ;
    /**
     * Indices 0..8 match storedFlag and settingA..settingH of the score record.
     */
    public static boolean[] buttonStates = new boolean [ 9 ] ;
    public static byte[] buffer = new byte [ 4 ] ;
    public byte menuCursor, direction ;
    public static byte phase;
    public static byte animState;
    public static byte delayTimer;
    public static byte level;
    public static byte bonusStage;
    public static byte cursorIndex;
    public static byte levelIndex;
    public static byte animFrame;
    public static byte animIndex;
    public static byte resetFlag;
    public static int frameCounter;
    public static int scrollOffset;
    public static int health;
    public static int maxHealth;
    public static int flyEatCount;
    public static int pigflyEatCount;
    public static int butterflyEatCount;
    public static int bestScore;
    public static int cricketEatCount;
    public static int insectEatCount;
    public static int dragonflyEatCount;
    public static int comboCount2;
    public static int achievementsA;
    public static int achievementsB;
    public static int achievementsC;
    public static int achievementsD;
    public static int achievementsE;
    public static int achievementsF;
    public static int menuOffsetY;
    public static Graphics graphics ;
    public static Image mainLogo, iconSheet, backgroundImage, smallRip, bigRip, arrowImage,
                  arrowImage2, buttonIcon, flameImage, flameAltImage, mainCroak, reflectionImage,
                  cellImage, columnImage, buttonImage, backgroundImage2, frogFace1, cursorImage,
                  bodyImage3, mainCroak2, mainHead2, mainEye3, dotImage, imageBlue,
                  imageRed, imageGreen, shadowBlue, shadowRed, shadowGreen, clockImage, barFlyImage,
                  cellHighlightImage, barFrogImage, lockImage, frogBody1, frogBody2, altFrogSpeechBubble,
                  frogBackdrop, countdownImage, bigPadImage, bodyImageLarge, headImage,
                  capImage, pipeImage, effectPoison, effectShock, flagImage, elecCircImage, bodyImageSmall,
                  faceImage, legImage, secondCroak, imageYellow, imageTeal, imageOrange;
    public String[] lines, menuItems ;
    public static boolean blinkEnabled, confirmPending, needsRedraw, allAchieved, firstRun,
                           hardMode, hostileMode, alternateHeld ;
    public static boolean lowEnergy = false ;
    public static boolean exitRequested ;
    public static boolean animating = true, animating2 = false, musicOn = false, pickConfirmed = false, hudHidden = true ;
    public static boolean gameOver;
    public int screenId ;
    public String[][] levelTable ;
    public String[] texts ;
    public static int columnCount = 0, helpPage = 0, scrollSpeed2 = 0;
    public static int alertTimer;

    public int[] lilyX, lilyY;
    public static Random random = new Random (System.currentTimeMillis());

    /**
     * Sets up state for the screen with the given id and repaints. Ids not listed here only reset
     * animFrame and store the id.
     */
    public final void switchMode ( final int scrID ) {
        needsRedraw = true;
        animFrame = 0;
        if ( scrID == 90 ) {
	    lowEnergy = false;
	    menuOffsetY = 30;

            bonusStage = scene.typeCode;
            allAchieved = scene.storedFlag;
            // buttonStates holds one flag per trophy; these thresholds are repeated in modes 11,
            // 25 and 35 and must change in all three places together.
            buttonStates [0] = allAchieved;
            flyEatCount = scene.settingA;
            buttonStates [1] = flyEatCount >= 5000;
            pigflyEatCount = scene.settingB;
            buttonStates [2] = pigflyEatCount >= 10000;
            butterflyEatCount = scene.settingC;
            buttonStates [3] = butterflyEatCount >= 1000;
            bestScore = scene.settingD;
            buttonStates [4] = bestScore >= 8000;
            cricketEatCount = scene.settingE;
            buttonStates [5] = cricketEatCount >= 250;
            insectEatCount = scene.settingF;
            buttonStates [6] = insectEatCount >= 100000;
            comboCount2 = scene.settingG;
            buttonStates [7] = comboCount2 >= 3000;
            dragonflyEatCount = scene.settingH;
            buttonStates [8] = dragonflyEatCount >= 500;
            achievementsA = scene.settingI;
            achievementsB = scene.settingJ;
            achievementsC = scene.settingK;
            achievementsD = scene.settingL;
            achievementsE = scene.settingM;
            achievementsF = scene.settingN;
            startGame(hardMode);

	    if ( hardMode ) {
	    firstRun = false;
	    // Hard mode always starts from level 0 with 1800 health.
	    health = maxHealth = 1800;
	    level = 0;
	    lines = new String[]{"Who will be the king of", "insect chomping? You? Think", "again. Prove it! Eat!" +
		    " Eat", "to prove your worth!"};
	    }
        }
        else if ( scrID == 10 ) {
	    animating2 = true;
	    midlet.splash.advanceProgress();
	    pause( 30 );
	    initSound();
            midlet.splash.advanceProgress();
            pause(30);
	    // Any image that fails to load skips every load after it. Those images stay null, and
	    // blinkEnabled keeps its old value.
	    try {
	       	backgroundImage2 = Image.createImage("/Story.i");
                mainLogo = Image.createImage ("/MainLogo.i");
	       	backgroundImage = Image.createImage("/Map.i");
			elecCircImage = Image.createImage("/ElecCirc.i");
	       	reflectionImage = Image.createImage("/Reflection.i");
			frogBackdrop = Image.createImage("/FrogSelect.i");
			bigPadImage = Image.createImage("/Bigpad.i");
	       		iconSheet = Image.createImage("/Trophy.i");
	       	countdownImage = Image.createImage("/Countdown.i");
                midlet.splash.advanceProgress();
	       	bodyImage3 = Image.createImage("/Mainbody2.i");
	       	bodyImageLarge = Image.createImage("/Mainbody1.i");
			bodyImageSmall = Image.createImage("/SecondFrog.i");
	       	cellHighlightImage = Image.createImage("/Numbers.i");
	       	frogFace1 = Image.createImage("/FrogFace1.i");
			altFrogSpeechBubble = Image.createImage("/FrogFace2.i");
			effectShock = Image.createImage("/EffectShock.i");
			pipeImage = Image.createImage("/Spidey.i");
			frogBody1 = Image.createImage("/FrogBody1.i");
			frogBody2 = Image.createImage("/FrogBody2.i");
                midlet.splash.advanceProgress();
        	buttonImage = Image.createImage ("/Widgets.i");
			bigRip = Image.createImage("/BigRip.i");
	       	cellImage = Image.createImage("/Lilypad.i");
			mainHead2 = Image.createImage("/Mainhead2.i");
			headImage = Image.createImage("/Mainhead1.i");
	       		mainCroak2 = Image.createImage("/Maincroak2.i");
			arrowImage2 = Image.createImage("/Fly.i");
			flagImage = Image.createImage("/Flag.i");
			smallRip = Image.createImage("/SmallRip.i");
			faceImage = Image.createImage("/SecondHead.i");
			effectPoison = Image.createImage("/EffectPoison.i");
			buttonIcon = Image.createImage("/Button.i");
                midlet.splash.advanceProgress();
	       	imageGreen = Image.createImage("/Tongue60.i");
	       	imageRed = Image.createImage("/Tongue45.i");
	       	barFlyImage = Image.createImage("/BarFly.i");
	       		barFrogImage = Image.createImage("/BarFrog.i");
			clockImage = Image.createImage("/Clock.i");
	       		lockImage = Image.createImage("/Lock.i");
	       		imageOrange = Image.createImage("/Tongue602.i");
 	                imageBlue = Image.createImage("/Tongue30.i");
			imageYellow = Image.createImage("/Tongue302.i");
	       		mainCroak = Image.createImage("/Maincroak.i");
			imageTeal = Image.createImage("/Tongue452.i");
	       		cursorImage = Image.createImage("/MapPointer.i");
            midlet.splash.advanceProgress();
	       	shadowRed = Image.createImage("/Tip45.i");
	       	columnImage = Image.createImage("/Tongue90.i");
	       	shadowGreen = Image.createImage("/Tip60.i");
	       	capImage = Image.createImage("/Tonguetip90.i");
	       	shadowBlue = Image.createImage("/Tip30.i");
			secondCroak = Image.createImage("/SecondCroak.i");
			flameImage = Image.createImage("/Maineye1.i");
			flameAltImage = Image.createImage("/Maineye2.i");
			mainEye3 = Image.createImage("/Maineye3.i");
			dotImage = Image.createImage("/Maineye4.i");
			legImage = Image.createImage("/SecondEye.i");
        	arrowImage = Image.createImage ("/LRUD.i");
	       	midlet.splash.advanceProgress();

			// MIDP 2.0 devices get the blinking effects
			String profiles = System.getProperty("microedition.profiles");
			// Any profile string that contains "2.0" turns blinking on.
			if( profiles.indexOf ("2.0", 0) >= 0 )
				blinkEnabled = true;
			else
				blinkEnabled = false;
    	} catch(Exception e2){
    		System.out.println ("Image not found\n" + e2 );

		}
		// The splash is held for a second at full progress. It is then dropped, so nothing may
		// reach midlet.splash after this branch.
		midlet.splash.advanceProgress();
		pause (1000);
	        frameCounter = 0;
	        midlet.display.setCurrent(midlet.menu);
	        midlet.splash.companyLogo = null;
	        midlet.splash = null;
		animating2 = true;
		hudHidden = true;
        }
        else if ( scrID == 11 )
        {
            animating2 = true;
            scene = new ScoreClient( midlet );
            levelTable = scene.records;
            level = 0;

            bonusStage = scene.typeCode;
            allAchieved = scene.storedFlag;
            buttonStates [0] = allAchieved;
            flyEatCount = scene.settingA;
            buttonStates [1] = flyEatCount >= 5000;
            pigflyEatCount = scene.settingB;
            buttonStates [2] = pigflyEatCount >= 10000;
            butterflyEatCount = scene.settingC;
            buttonStates [3] = butterflyEatCount >= 1000;
            bestScore = scene.settingD;
            buttonStates [4] = bestScore >= 8000;
            cricketEatCount = scene.settingE;
            buttonStates [5] = cricketEatCount >= 250;
            insectEatCount = scene.settingF;
            buttonStates [6] = insectEatCount >= 100000;
            comboCount2 = scene.settingG;
            buttonStates [7] = comboCount2 >= 3000;
            dragonflyEatCount = scene.settingH;
            buttonStates [8] = dragonflyEatCount >= 500;
            achievementsA = scene.settingI;
            achievementsB = scene.settingJ;
            achievementsC = scene.settingK;
            achievementsD = scene.settingL;
            achievementsE = scene.settingM;
            achievementsF = scene.settingN;

            playSound(0);

        }
        else if ( scrID == 12 ) {
	    // menuItems is only built further down, so the very first entry here plays no sound and
	    // later returns to the menu do.
	    if ( menuItems != null ) {
		playSound( 0 );
	    }
	    phase = 0;
	    columnCount = alertTimer = 0;
	    animState = 8;

		// The pad positions are drawn fresh on every entry into this menu.
		lilyX = new int[4];
		lilyY = new int[4];

	    exitRequested = alternateHeld = gameOver = musicOn = pickConfirmed = animating = false;
	    scrollSpeed2 = 1;
	    animIndex = 0;
		// scatter the four lily pads around the screen quadrants
		for(int i=0; i<4; i++) {
			// Columns sit 44 px either side of the 88 px centre, giving x 44 or 132. The abs of a
			// remainder by 20 is 0..19, so the jitter is -10..9.
			lilyX[i] = 176 / 2 + (i%2 == 0 ? -44 : 44);
			lilyX[i] += Math.abs(random.nextInt() % 20)-10;
			// Rows are centred on the free height (208 minus pad height) with a quarter of it
			// above or below; with a 48 px pad, 80 ± 40 gives y 40 or 120, before jitter. i/2
			// picks the row and i%2 the column.
			lilyY[i] = (208 - bigPadImage.getHeight()) / 2 +
					(i/2 == 0 ? -(208 - bigPadImage.getHeight()) : (208 - bigPadImage.getHeight()))/4;
			lilyY[i] += Math.abs(random.nextInt() % 20)-10;
		}

	    // texts must already hold at least 55 entries, or this throws.
	    menuItems = new String[]{ texts[13], texts[14], texts[54], texts[17], texts[15],
									texts[16], texts[20], texts[21] };

	    frameCounter = 0;
	}
        else if ( scrID == 60 ) {
	    alternateHeld = exitRequested = confirmPending = false;
	    menuCursor = 0;
	    scrollOffset = frameCounter = helpPage = 0;
	    loadTextPage(scrID);
        }
	else if ( scrID == 55 ) {
            resetFlag = 0;
            alternateHeld = exitRequested = false;
	    configureLevel();
        }
        else if ( scrID == 42 || scrID == 81 || scrID == 41 ||
            scrID == 50 || scrID == 82 || scrID == 70 ||
            scrID == 25 || scrID == 15 ||
            scrID == 35 || scrID == 45 )
        {
            menuOffsetY = 0;
            phase = 0;
            columnCount = alertTimer = 0;

            	// Modes 50 and 70 show no text page.
            	if(scrID != 50 && scrID != 70)
                    loadTextPage(scrID);

		if(scrID == 25 || scrID == 35) {
            bonusStage = scene.typeCode;
            // typeCode is capped at 6 and level is one below it, so 7 gives bonusStage 6 and level
            // 5. A typeCode of 0 or less is not raised and gives a negative level.
            if(bonusStage > 6) bonusStage = 6;
            level = (byte)(bonusStage-1);
            cursorIndex = 0;
            allAchieved = scene.storedFlag;
            buttonStates [0] = allAchieved;
            flyEatCount = scene.settingA;
            buttonStates [1] = flyEatCount >= 5000;
            pigflyEatCount = scene.settingB;
            buttonStates [2] = pigflyEatCount >= 10000;
            butterflyEatCount = scene.settingC;
            buttonStates [3] = butterflyEatCount >= 1000;
            bestScore = scene.settingD;
            buttonStates [4] = bestScore >= 8000;
            cricketEatCount = scene.settingE;
            buttonStates [5] = cricketEatCount >= 250;
            insectEatCount = scene.settingF;
            buttonStates [6] = insectEatCount >= 100000;
            comboCount2 = scene.settingG;
            buttonStates [7] = comboCount2 >= 3000;
            dragonflyEatCount = scene.settingH;
            buttonStates [8] = dragonflyEatCount >= 500;
            achievementsA = scene.settingI;
            achievementsB = scene.settingJ;
            achievementsC = scene.settingK;
            achievementsD = scene.settingL;
            achievementsE = scene.settingM;
            achievementsF = scene.settingN;
		}
		if( scrID == 45 ) { levelIndex = 0; animFrame = 0;
			// A failure here is ignored, and the screen opens without fly images.
			try { Fly.loadImages(); } catch(Exception ee) { }
		}

            confirmPending = hostileMode = false;
            menuCursor = animIndex = 0;
            scrollOffset = 0;
            exitRequested = alternateHeld = false;
            frameCounter = 0;
	}
	else if ( scrID == 35 ) {
            frameCounter = 0;
            exitRequested = alternateHeld = false;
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
		graphics.fillRect(0, 0, 176, 208);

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
			graphics.fillRect(0, q*3, 176, 3);
			graphics.fillRect(0, 208 - (q+1)*3, 176, 3);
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
			directGraphics.drawImage(reflectionImage, 0, 0, 20, 8192);
			directGraphics.drawImage(reflectionImage, width, 0, 20, 8192);
			directGraphics.drawImage(reflectionImage, 0, height, 20, 8192);
			directGraphics.drawImage(reflectionImage, width, height, 20, 8192);
			directGraphics.drawImage(reflectionImage, width*2, 0, 20, 8192);
			directGraphics.drawImage(reflectionImage, width*2, height, 20, 8192);
		}
	}

}
