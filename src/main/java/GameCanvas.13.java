import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends FullCanvas {

	public static DirectGraphics directGraphics;
	public ScoreClient menu;
	public static GameState gameState2;
	public static GameState settings;
	public byte menuCursor;
	public byte linkIndex;
	public static byte level;
	public static byte columnState;
	public static byte bonusTimer;
	public static byte dropCounter;
	public static byte gridSize;
	public static byte selectedItem;
	public static byte animFrame;
	public static int frameCounter;
	public static int scrollOffset2;
	public static int lifeCount = 1;
	public static int randomIndex = 0;
	public static int animationFrame;
	public static int menuOffsetY;
	public static Graphics graphics;
	public static Image arrowImage;
	public static Image footerImage;
	public static Image buttonImage;
	public static Image background;
	public static Image bigPadImage;
	public String[] lines;
	public static boolean soundOn = true;
	public static boolean blinkEnabled;
	public static boolean needsRedraw;
	public static boolean hardMode;
	public static boolean alternateHeld;
	public static boolean lowEnergy = false;
	public static boolean confirmExit = false;
	public static boolean exitRequested;
	public static boolean busy = false;
	public static boolean canInput = true;
	public int screenId;
	public String insectName = "";
	public String insectEffect = "";
	public String[] strings;
	public static int offsetX = 0;
	public static int offsetY = 0;
	public static int helpPage = 0;
	public static int cellX;

	private void drawHelpPages() {

		graphics.setColor(38, 174, 208);

		graphics.fillRect(0, 0, 176, 208);
		graphics.setClip(0, 0, background.getWidth(), background.getHeight() / 4);
		// The background holds the four help pages stacked vertically. The clip shows one quarter,
		// and the image is shifted up by helpPage quarters. With a 400 px tall image, page 2 is
		// drawn at y = -200.
		graphics.drawImage(background, 0, 0 - helpPage * background.getHeight() / 4, Graphics.TOP | Graphics.LEFT);

		// The full-screen clip is restored so the later drawing is not cut off at the page height.
		graphics.setClip(0, 0, 176, 208);
		if (helpPage < 3) {
			graphics.drawImage(footerImage, 0, 208 - footerImage.getHeight(), Graphics.TOP | Graphics.LEFT);
		}
		directGraphics.drawImage(footerImage, 176 - footerImage.getWidth(), 208 - footerImage.getHeight(),
				Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);

		int min = -scrollOffset2 / 16;
		int max = min + 6;
		if (max > lines.length) {
			max = lines.length;
		}

		for (int y = min; y < max; ++y) {
			// a line that follows an empty line is drawn as a heading
			boolean isHeading = (y != 0) && (lines[y - 1].equals(""));

			// Headings are raised 2 px. When screenId is 42, the font numbers used for headings
			// and body text are swapped.
			BitmapFont.drawText(lines[y], 88, isHeading ? (78 + y * 16 + scrollOffset2 - 1) : (80 + y * 16 + scrollOffset2),
					isHeading ? ((screenId == 42) ? 1 : 2) :
						((screenId == 42) ? 2 : 1), 1);
		}

		// The up arrow appears only after scrolling away from the first line.
		if (scrollOffset2 < 0) {
			graphics.drawImage(arrowImage, 88 + 73, 75, Graphics.TOP | Graphics.LEFT);
		}
		// 5 - scrollOffset2 / 16 is the index of the last visible line. The down arrow shows while
		// more lines follow it.
		if (5 - scrollOffset2 / 16 < lines.length - 1) {
			directGraphics.drawImage(arrowImage, 88 + 73, 168, Graphics.TOP | Graphics.LEFT,
					DirectGraphics.ROTATE_180);
		}

		BitmapFont.drawText("Page " + (helpPage + 1) + " of 4", 88, 198, 1, 1);
		if (helpPage < 3) {
			// This centres the button vertically within the footer strip.
			drawIcon(graphics, (byte)3, 6,
					208 - (footerImage.getHeight() - buttonImage.getHeight()) / 2 - buttonImage.getHeight());
		}

		// A seventh of buttonImage's width is used as the icon width, so this icon sits flush with
		// the right edge.
		drawIcon(graphics, (byte)4, 176 - buttonImage.getWidth() / 7,
				208 - (footerImage.getHeight() - buttonImage.getHeight()) / 2 - buttonImage.getHeight());

		// While busy is set, needsRedraw stays true, so the screen keeps repainting.
		if (!busy) {
			needsRedraw = false;
		}
	}

	private void drawOptions() {

		graphics.setColor(38, 174, 208);

		graphics.fillRect(0, 0, 176, 208);

		drawBubble(graphics, strings[16], 20);

		// Four bars, each 10 px further right and 3 px taller than the last. The first lifeCount
		// bars are filled. For i = 4 the bar is at x 143 and 19 px tall.
		for (int i = 1; i < 5; ++i) {
			graphics.setColor(0, 0, 0);
			graphics.drawRect(113 + (i - 1) * 10, (55 + menuOffsetY) - (i - 1) * 3, 5, 10 + (i - 1) * 3);
			graphics.setColor(70 + (i - 1) * 50, 100 + (i - 1) * 50, 80);
			if (lifeCount >= i) {
				graphics.fillRect(114 + (i - 1) * 10, (56 + menuOffsetY) - (i - 1) * 3, 4, 9 + (i - 1) * 3);
			}
		}

		graphics.setClip(0, 0, 176, 208);
		BitmapFont.drawText(strings[48], 88, 148, 1, 1);
		BitmapFont.drawText(strings[49], 88, 160, 1, 1);
		BitmapFont.drawText(strings[56], 88, 172, 1, 1);

		BitmapFont.drawText(strings[27], 27, 57 + menuOffsetY, 1, 0);
		BitmapFont.drawText(": " + (gameState2.flag ? strings[28] : strings[29]), 83, 57 + menuOffsetY, 1, 0);

		BitmapFont.drawText(strings[38], 27, 77 + menuOffsetY, 1, 0);
		BitmapFont.drawText(": " + (soundOn ? strings[28] : strings[29]), 83, 77 + menuOffsetY, 1, 0);

		if (screenId != 90) {
			BitmapFont.drawText(strings[67], 27, 97, 1, 0);
			BitmapFont.drawText(": " + (canInput ? "enabled" : "disabled"), 83, 97, 1, 0);

			BitmapFont.drawText(strings[60], 27, 117, 1, 0);
		}

		// Cursor rows 0 and 1 move with menuOffsetY, while rows 2 and 3 stay at fixed y.
		directGraphics.drawImage(arrowImage, 17,
				menuCursor == 0 ? (58 + menuOffsetY) : (menuCursor == 1 ? (78 + menuOffsetY) : (menuCursor == 2 ? 98 : 118)),
						Graphics.TOP | Graphics.LEFT, DirectGraphics.ROTATE_270);

		graphics.drawImage(bigPadImage, 88 - bigPadImage.getWidth() / 2 + offsetX, 208 - bigPadImage.getHeight() + offsetY + 29, Graphics.TOP | Graphics.LEFT);
		drawPadOverlay(88 - bigPadImage.getWidth() / 2 + offsetX, 208 - bigPadImage.getHeight() + offsetY + 29, (byte)0);

		// The alternateHeld overlay takes precedence over the exit prompt. Both are drawn last so
		// they cover the menu.
		if (alternateHeld) {
			graphics.setColor(0xf5e347);
			graphics.fillRect(0, 49, 176, 110);
			graphics.setColor(0x6879bf);
			graphics.fillRect(0, 54, 176, 100);
			BitmapFont.drawText(strings[64], 88, 80, 1, 1);
			BitmapFont.drawText(strings[65], 88, 100, 1, 1);
			if (frameCounter % 10 < 5) {
				BitmapFont.drawText("press 5 to continue", 88, 135, 1, 1);
			}
		} else if (exitRequested) {
			graphics.setColor(0xf5e347);
			graphics.fillRect(0, 49, 176, 110);
			graphics.setColor(0x6879bf);
			graphics.fillRect(0, 54, 176, 100);
			BitmapFont.drawText(strings[61], 88, 70, 1, 1);
			BitmapFont.drawText(strings[62], 88, 90, 1, 1);
			BitmapFont.drawText(strings[63], 88, 110, 1, 1);
			drawIcon(graphics, (byte)6 , 5, 135);
			drawIcon(graphics, (byte)5 , 171 - buttonImage.getWidth() / 7, 135);
		} else {
			directGraphics.drawImage(footerImage, 176 - footerImage.getWidth(), 208 - footerImage.getHeight(),
					Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
			drawIcon(graphics, (byte)2, 176 - buttonImage.getWidth() / 7,
				208 - (footerImage.getHeight() - buttonImage.getHeight()) / 2 - buttonImage.getHeight());
			graphics.drawImage(footerImage, 0, 208 - footerImage.getHeight(), Graphics.TOP | Graphics.LEFT);

			drawIcon(graphics, (byte)6, 3, 208 - (footerImage.getHeight() - buttonImage.getHeight()) / 2 - buttonImage.getHeight());
		}
	}

	private void drawTitle() {

		graphics.setColor(38, 174, 208);

		graphics.fillRect(0, 0, 176, 208);
		drawBubble(graphics, strings[19], 20);

		if (blinkEnabled) {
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

		directGraphics.drawImage(footerImage, 176 - footerImage.getWidth(), 208 - footerImage.getHeight(),
				Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);

		drawIcon(graphics, (byte)2, 176 - buttonImage.getWidth() / 7,
		208 - (footerImage.getHeight() - buttonImage.getHeight()) / 2 - buttonImage.getHeight());
	}

	private void drawLevelScreen() {
		graphics.setColor(38, 141, 164);
		graphics.fillRect(0, 0, 176, 208);
		if (confirmExit) {
			// level is zero-based, so level 0 is shown as "LEVEL 1".
			BitmapFont.drawText(hardMode ? "ENDLESS" : ("LEVEL " + (level + 1)), 88,
					10, 3, 1);
			// Each sprite sheet holds three frames side by side. For a 96 px sheet a frame is 32
			// px, and cellX = 72 centres it on x 88.
			cellX = 88 - Fly.sprites[randomIndex].getWidth() / 6;
			insectName = "";
			insectEffect = "";

			graphics.setClip(cellX, 80, Fly.sprites[randomIndex].getWidth() / 3, Fly.sprites[randomIndex].getHeight());
			// The clip exposes only frame animFrame of the sheet.
			graphics.drawImage(Fly.sprites[randomIndex], cellX - animFrame * Fly.sprites[randomIndex].getWidth() / 3, 80, 20);
			// An index outside 0 to 10 leaves both texts empty.
			switch (randomIndex) {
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

			if (!lowEnergy) {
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
			graphics.fillRect(0, 173, 176, 11);
			graphics.setColor(0x6879bf);
			graphics.fillRect(2, 175, 172, 7);
			graphics.setColor(0xf5e347);
			// The bar's inner area spans x 2 to 173, and the fill grows animationFrame px from x
			// 3.
			graphics.fillRect(3, 176, animationFrame, 5);
			return;
		}
		String t = strings[34];
		BitmapFont.drawText(screenId == 32 ? strings[35] : strings[36], 88,
				99, 2, 1);
		BitmapFont.drawText(t.substring(0, t.length() - 3 + frameCounter % 12 / 3), 88
				- BitmapFont.textWidth(t, 1) / 2, 114, 1, 0);
	}
}
