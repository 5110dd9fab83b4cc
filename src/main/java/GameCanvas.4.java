import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.FullCanvas;
import java.util.Random;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends FullCanvas {

	public MainMidlet midlet;

	public static DirectGraphics directGraphics;

	public ScoreClient menu;

	public static GameState gameState2, settings;

	/**
	 * Rises and falls again over six steps for a looping animation.
	 */
	public static final byte animFrames[] = {
		0, 2, 4, 6, 4, 2
	};

	public static final short[] dragonflyTable = {
		112,
		85,
		46,
		61,
		82,
		53,
		128,
		54,
		118,
		37,
		78,
		26
	};

	public static boolean buttons[] = new boolean[9];
	public static byte insectStates[] = {
		0,
		0,
		0,
		0,
		0,
		0,
		0,
		0,
		0
	};
	public static byte byte1Entries[] = new byte[4];
	public static int bufferCounters[] = {
		0,
		0,
		0,
		0,
		0,
		0,
		0,
		0,
		0,
		0,
		0
	};
	public byte pendingStep;
	public static byte currentDay,
	                   bonusStage;
	public static int frameCount;
	public static int lifeCount = 1;
	public static int
	flyEatCount,
	pigflyEatCount,
	butterflyEatCount,
	cricketEatCount,
	insectEatCount,
	dragonflyEatCount,
	bestScore,
	comboCount2,
	achievementsA,
	achievementsB,
	achievementsC,
	achievementsD,
	achievementsE,
	achievementsF;
	public static int randomIndex = 0;
	// Width of the loading bar, grows in steps while the game over screen is prepared
	public static int loadingProgress;
	public static Image markerImage,
	                    iconStrip;
	public String textLines[];
	public static boolean vibrateEnabled = true,
			              canVibrate,
			              allAchieved,
			              imagesLoaded = false,
			              starting,
			              b_animating2 = false,
			              screenPending = false,
			              b_chargeUp2 = false;
	public int mode;
	public String levels[][];
	public boolean awaitingDismiss = false;
	public String statusMessage = "";
	public static int storyPage = 0;
	public static int pendingScreen = 0;
	public static Random random = new Random(System.currentTimeMillis());

	private void loadText(int screen) {
		if (screen == 42) {
			textLines = new String[] {
				"",
				"Developed by:",
				"Greenleaf Studio",
				"www.greenleaf.example"
			};
		} else if (screen == 60) {
			// A page outside 0 to 3 leaves textLines as the previous call set it.
			switch (storyPage) {
				case 0:
					textLines = new String[] {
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
					textLines = new String[] {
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
					textLines = new String[] {
						"Froggie imagined himself",
						"having an amazing feast as",
						"the old frog describes",
						"the place to him."
					};
					break;
				case 3:
					textLines = new String[] {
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
			textLines = new String[] {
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
			switch (currentDay) {
				case 0:
					textLines = new String[] {
						"Day 1 - Shallow Pond",
						"The first step to paradise"
					};
					break;
				case 1:
					textLines = new String[] {
						"Day 2 - Beetle Puddle",
						"Uninvited guests"
					};
					break;
				case 2:
					textLines = new String[] {
						"Day 3 - Sticky Swamp",
						"More food, more stress"
					};
					break;
				case 3:
					textLines = new String[] {
						"Day 4 - Widow Lagoon",
						"Attack of the eight-",
						"legged creeps"
					};
					break;
				case 4:
					textLines = new String[] {
						"Day 5 - Fly Marshes",
						"Flies on rampage"
					};
					break;
				case 5:
					textLines = new String[] {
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
	private static void drawMenuItem(Graphics graphics, String text, int y) {
		BitmapFont.drawText(text, 88, y, 3, 1);
		// frameCount % 6 switches pose every three frames; the 27x16 clip shows one half of the
		// marker at a time, and the -width/2 offset brings the other half into view.
		graphics.setClip(BitmapFont.textX - markerImage.getWidth() / 2 + (frameCount % 6 <= 2 ? 0 : -4) + 10,
				y - BitmapFont.textOffsetY + (frameCount % 6 <= 2 ? -2 : 0) + 9, 27, 16);
		graphics.drawImage(markerImage,
				BitmapFont.textX - markerImage.getWidth() / 2 + (frameCount % 6 <= 2 ? 0 : -markerImage.getWidth() / 2) + (frameCount % 6 <= 2 ? 0 : -4) + 10,
				y - BitmapFont.textOffsetY + (frameCount % 6 <= 2 ? -2 : 0) + 9, 20);
		// The right marker is placed by mirroring the left one about the 176-pixel screen width.
		graphics.setClip(176 - BitmapFont.textX - markerImage.getWidth() / 2 + 5 + (frameCount % 6 <= 2 ? 4 : 0) + markerImage.getWidth() / 2 - 13,
				y - BitmapFont.textOffsetY + (frameCount % 6 <= 2 ? 0 : -2) + 9, 27, 16);
		// 8192 flips the image horizontally
		directGraphics.drawImage(markerImage,
				176 - BitmapFont.textX - markerImage.getWidth() / 2 + 5 + (frameCount % 6 <= 2 ? 0 : -markerImage.getWidth() / 2) + (frameCount % 6 <= 2 ? 4 : 0)
				+ markerImage.getWidth() / 2 - 13, y - BitmapFont.textOffsetY + (frameCount % 6 <= 2 ? 0 : -2) + 9, 20, 8192);
		// Restores the full 176x208 clip that later drawing relies on.
		graphics.setClip(0, 0, 176, 208);
	}

	// Draws one of the seven frames of the icon strip
	private static void drawIcon(Graphics graphics, byte frame, int x, int y) {
		graphics.setClip(x, y, iconStrip.getWidth() / 7, iconStrip.getHeight());
		// Frames are equal slices of the strip; with a 140-pixel strip each frame is 20 wide and
		// frame 3 is drawn at x - 60 so that it falls inside the clip.
		graphics.drawImage(iconStrip, x - iconStrip.getWidth() / 7 * frame, y, 20);
		graphics.setClip(0, 0, 176, 208);
	}

	/**
	 * Interruption is ignored, so the pause can end early.
	 */
	public static void pause(int millis) {
		try {
			Thread.sleep(millis);
		} catch (Exception e) {}
	}

	private static boolean isRightSoftKey(int int0) {
		return int0 == -7;
	}

	private static boolean isLeftSoftKey(int int0) {
		return int0 == -6;
	}

	public final void setPendingScreen(int screen) {
		pendingScreen = screen;
		screenPending = true;
		pendingStep = 1;
		b_chargeUp2 = true;
		b_animating2 = true;
	}

	/**
	 * Decides the screen mode before the worker starts: 31 for codes 90, 11 and 45, 32 for 80 and
	 * 81, and 30 for any other code.
	 */
	public final void startRequest(final int code) {
		starting = true;
		loadingProgress = 0;
		mode = 30;
		starting = false;
		// The modulus matches the eleven entries of bufferCounters.
		randomIndex = Math.abs(random.nextInt()) % 11;
		imagesLoaded = false;

		if (code != 90 && code != 11 && code != 45) {
			if (code == 80 || code == 81)
				mode = 32;
		} else {
			mode = 31;
			// Images for code 90 are loaded on the calling thread, so they are ready before the
			// progress bar starts filling.
			if (code == 90) {
				try {
					Fly.loadImages();
				} catch (Exception e) {}
				imagesLoaded = true;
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
							levels = menu.submitScore(menu.lastScore, 5);
							// The first cell is "true" on success; otherwise the second cell holds
							// the message to show.
							if(levels[0][0].equals("true")) {
								awaitingDismiss = false;
								menu.saveState(menu.scores[1], levels, bonusStage, allAchieved, flyEatCount, pigflyEatCount, butterflyEatCount, bestScore, cricketEatCount, insectEatCount, comboCount2, dragonflyEatCount, achievementsA, achievementsB, achievementsC, achievementsD, achievementsE, achievementsF);
							} else {
								awaitingDismiss = true;
								statusMessage = levels[0][1];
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
							String arrString1[][] = menu.sendInvite(midlet.name, midlet.value);
							awaitingDismiss = true;
							// The message is taken from the reply even on success.
							if(arrString1[0][0].equals("true")) awaitingDismiss = false;
							statusMessage = arrString1[0][1];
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
			// gameState2 decides.
			if(gameState2.enabled && (settings == null || settings.enabled)) {
				stopSounds();
				gameState2.enabled = false;
				if(settings != null) settings.enabled = false;
			} else {
				gameState2.enabled = true;
				if(settings != null) settings.enabled = true;
				// Mode 90 gets sound 1; every other mode gets sound 0.
				if(mode == 90) playSound(1);
				else playSound(0);
			}
		} catch (Exception e) {}
	}

	private void toggleVibrate() {
		if(vibrateEnabled) {
			vibrateEnabled = false;
		} else {
			vibrateEnabled = true;
			// A 300 ms buzz confirms the setting, only on devices that can vibrate.
			if(canVibrate)
				midlet.display.vibrate(300);
		}
	}

	public static void stopSounds() {
		try {
			// gameState2 is stopped first, so when settings is null the exception it raises comes
			// after these stops have already run.
			for (int i = 0; i < 0x2; i++) gameState2.stop(i, 0);
			settings.stop(0, 0);
			settings.stop(1, 0);
		} catch (Exception e) {}
	}

	private static void playSound(int intX) {
		// Stopping first means only one sound plays at a time.
		stopSounds();
		if(intX == 0) {
			// Volume is 25 per life, e.g. lifeCount 4 gives 100.
			if(settings == null) gameState2.play(0, lifeCount * 0x19, 0x1, 1);
			else settings.play(0, lifeCount * 0x19, 0x1, 1);
		} else if(intX == 1) {
			// The loop count for sound 1 differs between the two players: 999 here, -1 on
			// settings.
			if(settings == null) gameState2.play(0x1, lifeCount * 0x19, 0x1, 999);
			else settings.play(0x1, lifeCount * 0x19, 0x1, -1);
		} else {
			// Other ids go only through gameState2, and a failure leaves the game silent.
			try {
				gameState2.play(intX, lifeCount * 0x19, 0x1, 1);
			} catch (Exception e) {}
		}
	}

	// The player class "e" is only loaded when the device supports the Mobile Media API
	private final static void initSound() {
		try {
			// Throws when the media API is missing; settings then stays null, which every sound
			// method checks for.
			Class.forName("javax.microedition.media.Player");
			settings = (GameState)Class.forName("e").newInstance();
			gameState2 = new GameState();
			gameState2.init();
		} catch (Exception exception) {
			gameState2 = new GameState();
			gameState2.init();
		}
	}
}
