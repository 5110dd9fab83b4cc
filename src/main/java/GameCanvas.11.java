import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends FullCanvas {
	static final int FG_COLOR = 0x26AED0;
	private static final int FROG_X = 88, FROG_Y = 45;
	private static final byte FLY_ANIMATION = 0;
	public static Graphics graphics;
	public static DirectGraphics directGraphics;
	public static boolean needsRedraw, busy = false;
	public static Image frogFace1, miscIcons, arrow, flies, buttonSymbols,
			cellImage, cursorImage, lockImage, frogBody1, speechBubble2,
			mythicalFrogFace1, frogBackdrop, bigPad;
	public static int offsetX = 0, offsetY = 0;
	public static byte level, frameCounter2, confirmation, objectiveType;
	public static int frameCounter, flyEatCount, pigflyEatCount, butterflyEatCount,
			cricketEatCount, insectEatCount, dragonflyEatCount, bestScore,
			comboCount2, achievementsA, achievementsB, achievementsC,
			achievementsD, achievementsE, achievementsF;

	public static boolean hudHidden = true, allAchieved, alternateHeld;
	public static byte cursorIndex;
	public static int[] objectiveTargets = new int[4];
	public static boolean[] buttonStates = new boolean[9];
	public String[] strings;

	// two entries per objective: description line and an empty second line
	public static final String[] objectiveNames = {
			"Complete all objectives", "", "Eat 5,000 pigflies", "",
			"Eat 10,000 flies", "", "Eat 1,000 butterflies", "",
			"Get 8,000 points", "", "Get 250 Combos", "",
			"Eat 100,000 Insects", "", "Eat 3,000 Dragonflies", "",
			"Eat 500 crickets", "" };

	private void paintGrid() {
		graphics.setColor(FG_COLOR);
		// Only the top 160 rows are cleared every frame. The bottom 48 rows, holding the
		// description and soft-key icons, are cleared and redrawn only while needsRedraw is set.
		graphics.fillRect(0, 0, 176, 160);
		if (needsRedraw) {
			graphics.setColor(FG_COLOR);
			graphics.fillRect(0, 160, 176, 48);

		}
		drawBubble(graphics, strings[54], 20);

		for (int i = 0; i < 9; i++) {

			graphics.setClip(0, 0, 176, 208);

			// Cells sit in a 3x3 grid with column i%3 and row i/3, centred at x 38/88/138 and y
			// 63/104/145. For i=5 the centre is (138,104).
			graphics.drawImage(cellImage, 38 + i % 3 * 50, 63 + i / 3 * 41,
					Graphics.HCENTER | Graphics.VCENTER);
			// an unlocked entry shows its own frame of the icon strip, others a lock
			if (buttonStates[i]) {

				graphics.setClip(88 - miscIcons.getWidth() / 9
						- (10 + cellImage.getWidth()) + i % 3
						* (10 + cellImage.getWidth() + 2)
						+ (cellImage.getWidth() - miscIcons.getWidth() / 9) / 2,
						104 - miscIcons.getHeight() - (5 + cellImage.getHeight())
								+ i / 3 * (5 + cellImage.getHeight() + 2)
								+ (cellImage.getHeight() - miscIcons.getHeight())
								/ 2 + 2, miscIcons.getWidth() / 9, miscIcons
								.getHeight());
				// Shifting the strip left by i frame widths puts frame i of miscIcons, which is 9
				// frames wide, inside the clip window set just above.
				graphics
						.drawImage(
								miscIcons,
								88
										- miscIcons.getWidth()
										/ 9
										- (10 + cellImage.getWidth())
										+ i % 3
										* (10 + cellImage.getWidth() + 2)
										+ (cellImage.getWidth() - miscIcons.getWidth() / 9)
										/ 2 - i * (miscIcons.getWidth() / 9),
								104
										- miscIcons.getHeight()
										- (5 + cellImage.getHeight())
										+ i / 3
										* (5 + cellImage.getHeight() + 2)
										+ (cellImage.getHeight() - miscIcons
												.getHeight()) / 2 + 2,
								Graphics.TOP | Graphics.LEFT);
			} else {
				graphics.setClip(0, 0, 176, 208);
				graphics
						.drawImage(
								lockImage,
								38 + i % 3 * 50, 63 + i / 3 * 41,
								Graphics.HCENTER | Graphics.VCENTER);

			}
		}

		graphics.setClip(0, 0, 176, 208);

		// The cursor sits 15 px above its cell and bobs up by 0–4 px as frameCounter cycles mod 5.
		graphics.drawImage(cursorImage, 38 + cursorIndex % 3 * 50, 63
				+ cursorIndex / 3 * 41 - 15 - frameCounter % 5, Graphics.HCENTER
				| Graphics.VCENTER);

		if (needsRedraw) {
			// objectiveNames holds two entries per cell, so cursorIndex must stay within 0–8. The
			// second line at y 175 is then overdrawn with the progress text, and cell 0 gets none.
			BitmapFont.drawText(objectiveNames[2 * cursorIndex], 88, 165, 1, 1);
			BitmapFont.drawText(objectiveNames[2 * cursorIndex + 1], 88, 175, 1,
					1);

			switch (cursorIndex) {
			case 1:
				BitmapFont.drawText("Now at: " + flyEatCount, 88, 175, 1, 1);
				break;
			case 8:
				BitmapFont.drawText("Now at: " + dragonflyEatCount, 88, 175, 1,
						1);
				break;
			case 5:
				BitmapFont.drawText("Now at: " + cricketEatCount, 88, 175, 1, 1);
				break;
			case 6:
				BitmapFont.drawText("Now at: " + insectEatCount, 88, 175, 1, 1);
				break;
			case 7:
				BitmapFont.drawText("Now at: " + comboCount2, 88, 175, 1, 1);
				break;
			case 4:
				BitmapFont.drawText("Highest Score: " + bestScore, 88, 175, 1,
						1);
				break;
			case 3:
				BitmapFont.drawText("Now at: " + butterflyEatCount, 88, 175, 1,
						1);
				break;
			case 2:
				BitmapFont.drawText("Now at: " + pigflyEatCount, 88, 175, 1, 1);
			}

			// The horizontal flip mirrors the left soft-key plate for the right corner.
			directGraphics.drawImage(buttonSymbols, 176 - buttonSymbols.getWidth(), 208
					- buttonSymbols.getHeight(), Graphics.TOP
					| Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
			// flies is treated as a 7-frame strip. The y value centres the icon vertically inside
			// the button plate.
			drawIcon(graphics, (byte) 2, 176 - flies.getWidth() / 7,
					208 - (buttonSymbols.getHeight() - flies.getHeight()) / 2
							- flies.getHeight());

			// While busy, needsRedraw stays set, so the bottom strip is repainted again next
			// frame.
			if (!busy)
				needsRedraw = false;
		}

		// The pad is drawn last so it overlays the grid. At zero offsets its bottom 30 px fall
		// below the 208-px screen. drawAnimation takes the same origin so the animation tracks the
		// pad.
		graphics.drawImage(bigPad, 88 - bigPad.getWidth() / 2 + offsetX, 208
				- bigPad.getHeight() + offsetY + 20 + 10, Graphics.TOP
				| Graphics.LEFT);
		drawAnimation(88 - bigPad.getWidth() / 2 + offsetX,
				208 - bigPad.getHeight() + offsetY + 20 + 10, FLY_ANIMATION);

	}

	private void paintFrogInfo() {
		graphics.setColor(FG_COLOR);
		graphics.fillRect(0, 0, 176, 208);
		drawBubble(graphics, strings[55], 15);

		directGraphics.drawImage(arrow, 20 + frameCounter % 3, 60, Graphics.TOP
				| Graphics.RIGHT, 90);
		directGraphics.drawImage(arrow, 156 - frameCounter % 3, 60, Graphics.TOP
				| Graphics.LEFT, 270);
		// True shows the ordinary frog page and false the mythical frog page. On the mythical
		// page, allAchieved decides between the animated frog and the locked backdrop.
		if (hudHidden) {
			graphics.setClip(0, 0, 176, 208);
			graphics.drawImage(frogBody1, 88, 45 + frogBackdrop.getHeight()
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
			graphics.setClip(0, 0, 176, 208);
			graphics.drawImage(bigPad, 88 - bigPad.getWidth() / 2 + offsetX, 208
					- bigPad.getHeight() + offsetY + 20 - 1, Graphics.TOP
					| Graphics.LEFT);
			drawAnimation(88 - bigPad.getWidth() / 2 + offsetX, 208
					- bigPad.getHeight() + offsetY + 20 - 1, FLY_ANIMATION);
			graphics.drawImage(buttonSymbols, 0, 208 - buttonSymbols.getHeight(),
					Graphics.TOP | Graphics.LEFT);
			drawIcon(graphics, (byte) 6, 3, 208 - (buttonSymbols.getHeight() - flies.getHeight()) / 2 - flies.getHeight());
		} else {
			if (allAchieved) {

				graphics.setClip(0, 0, 176, 208);
				graphics.drawImage(speechBubble2, FROG_X, FROG_Y
						+ frogBackdrop.getHeight() - speechBubble2.getHeight(),
						Graphics.HCENTER | Graphics.TOP);
				graphics
						.setClip(FROG_X - mythicalFrogFace1.getWidth() / 4,
								FROG_Y + (frameCounter % 6 <= 2 ? -2 : -4),
								mythicalFrogFace1.getWidth() / 2,
								mythicalFrogFace1.getHeight());
				// The same two-frame scheme as frogFace1. At ticks 0–2 the offset of +w/2 brings
				// the left frame into the clip at 2 px up. Other ticks show the right frame at 4
				// px up.
				graphics
						.drawImage(
								mythicalFrogFace1,
								FROG_X
										- mythicalFrogFace1.getWidth()
										/ 4
										+ (frameCounter % 6 <= 2 ? mythicalFrogFace1
												.getWidth() / 2 : 0),
								FROG_Y + (frameCounter % 6 <= 2 ? -2 : -4),
								Graphics.HCENTER | Graphics.TOP);
				graphics.setClip(0, 0, 176, 208);
				graphics.drawImage(bigPad, 88 - bigPad.getWidth() / 2 + offsetX,
						208 - bigPad.getHeight() + offsetY + 20 - 1,
						Graphics.TOP | Graphics.LEFT);
				drawAnimation(88 - bigPad.getWidth() / 2 + offsetX, 208
						- bigPad.getHeight() + offsetY + 20 - 1, FLY_ANIMATION);
				graphics.drawImage(buttonSymbols, 0, 208 - buttonSymbols.getHeight(),
						Graphics.TOP | Graphics.LEFT);
				drawIcon(graphics, (byte) 6, 3, 208 - (buttonSymbols.getHeight() - flies.getHeight()) / 2 - flies.getHeight());
			} else {
				// The clip limits frogBackdrop to a 69x42 area behind the lock icon.
				graphics.setClip(57, FROG_Y, 69, 42);
				graphics.drawImage(frogBackdrop, 57,
						FROG_Y, Graphics.TOP
								| Graphics.LEFT);
				graphics.setClip(0, 0, 176, 208);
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
		graphics.setClip(0, 0, 176, 208);
		directGraphics.drawImage(buttonSymbols, 176 - buttonSymbols.getWidth(), 208
				- buttonSymbols.getHeight(), Graphics.TOP
				| Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
		drawIcon(graphics, (byte) 2, 176 - flies.getWidth() / 7,
				208 - (buttonSymbols.getHeight() - flies.getHeight()) / 2
						- flies.getHeight());

	}

	private void paintObjectives() {
		graphics.setColor(FG_COLOR);
		graphics.fillRect(0, 0, 176, 208);
		BitmapFont.drawText("Objectives", 88, 10, 3, 1);
		BitmapFont.drawText("Choose an objective", 88, 40, 1, 1);
		BitmapFont.drawText("FLIES FEAST", 13, 72, 2, 0);
		BitmapFont.drawText("COMBO CRAZY", 13, 98, 2, 0);
		BitmapFont.drawText("POINTS PROUD", 13, 124, 2, 0);

		graphics.setClip(152, 64, 22, 24);
		// Anchor 20 is TOP|LEFT. Each draw slides the strip under the same 22-px window at x 152.
		// Drawing at 130 exposes strip columns 22–43, at 20 columns 132–153, and at 152 columns
		// 0–21.
		graphics.drawImage(miscIcons, 130 , 64, 20);
		graphics.setClip(152, 90, 22, 24);
		graphics.drawImage(miscIcons, 20, 90, 20);
		graphics.setClip(152, 116, 22, 24);
		graphics.drawImage(miscIcons, 152, 116, 20);
		// each bit of the level's achievement mask marks one reached objective
		switch (level) {
		// Levels 0–5 read achievementsA–F, and any other level draws no marks. Bits 1, 2 and 4 map
		// to the rows at y 64, 90 and 116. Frame 5 is drawn over each objective whose bit is
		// clear.
		case 0:
			if ((achievementsA & 1) != 1)
				drawIcon(graphics, (byte) 5, 154, 64 + 5 + 2);
			if ((achievementsA & 2) != 2)
				drawIcon(graphics, (byte) 5, 154, 64 + 26 + 5 + 2);
			if ((achievementsA & 4) != 4)
				drawIcon(graphics, (byte) 5, 154, 64 + 2 * 26 + 5
						+ 2);
			break;
		case 1:
			if ((achievementsB & 1) != 1)
				drawIcon(graphics, (byte) 5, 154, 64 + 5 + 2);
			if ((achievementsB & 2) != 2)
				drawIcon(graphics, (byte) 5, 154, 64 + 26 + 5 + 2);
			if ((achievementsB & 4) != 4)
				drawIcon(graphics, (byte) 5, 154, 64 + 2 * 26 + 5
						+ 2);
			break;
		case 2:
			if ((achievementsC & 1) != 1)
				drawIcon(graphics, (byte) 5, 154, 64 + 5 + 2);
			if ((achievementsC & 2) != 2)
				drawIcon(graphics, (byte) 5, 154, 64 + 26 + 5 + 2);
			if ((achievementsC & 4) != 4)
				drawIcon(graphics, (byte) 5, 154, 64 + 2 * 26 + 5
						+ 2);
			break;
		case 3:
			if ((achievementsD & 1) != 1)
				drawIcon(graphics, (byte) 5, 154, 64 + 5 + 2);
			if ((achievementsD & 2) != 2)
				drawIcon(graphics, (byte) 5, 154, 64 + 26 + 5 + 2);
			if ((achievementsD & 4) != 4)
				drawIcon(graphics, (byte) 5, 154, 64 + 2 * 26 + 5
						+ 2);
			break;
		case 4:
			if ((achievementsE & 1) != 1)
				drawIcon(graphics, (byte) 5, 154, 64 + 5 + 2);
			if ((achievementsE & 2) != 2)
				drawIcon(graphics, (byte) 5, 154, 64 + 26 + 5 + 2);
			if ((achievementsE & 4) != 4)
				drawIcon(graphics, (byte) 5, 154, 64 + 2 * 26 + 5
						+ 2);
			break;
		case 5:
			if ((achievementsF & 1) != 1)
				drawIcon(graphics, (byte) 5, 154, 64 + 5 + 2);
			if ((achievementsF & 2) != 2)
				drawIcon(graphics, (byte) 5, 154, 64 + 26 + 5 + 2);
			if ((achievementsF & 4) != 4)
				drawIcon(graphics, (byte) 5, 154, 64 + 2 * 26 + 5
						+ 2);
			break;
		}

		graphics.setClip(0, 0, 176, 208);
		// The arrow rows sit 2 px below the text rows at 72/98/124. Any objectiveType other than 0
		// or 1 points at the last row.
		directGraphics.drawImage(arrow, 3, objectiveType == 0 ? 74
				: objectiveType == 1 ? 100 : 126, Graphics.TOP | Graphics.LEFT, 270);
		BitmapFont.drawText("Description: ", 88, 150, 1, 1);

		switch (objectiveType) {
		case 0:
			// Only the last three digits of the fly target are printed. A target of 1200 shows as
			// "Get 200 Flies to win".
			BitmapFont.drawText("Get " + (objectiveTargets[objectiveType] % 1000)
					+ " Flies to win", 88, 165, 1, 1);
			break;
		case 1:
			BitmapFont.drawText("Get " + objectiveTargets[objectiveType]
					+ " Combos to win", 88, 165, 1, 1);
			break;
		case 2:
			BitmapFont.drawText("Get " + objectiveTargets[objectiveType]
					+ " Points to win", 88, 165, 1, 1);
		}

		// This draws a 5-px yellow border around a blue panel covering y 54–173, hiding the
		// objective list.
		if (alternateHeld) {
			graphics.setColor(0xF5E347);
			graphics.fillRect(0, 54 - 5, 176, 120 + 10);
			graphics.setColor(0x6879BF);
			graphics.fillRect(0, 54, 176, 120);
			BitmapFont.drawText(strings[50], 88, 135, 1, 1);
			BitmapFont.drawText(strings[58], 88, 155, 1, 1);
			BitmapFont.drawText(strings[59], 88, 175, 1, 1);
			drawIcon(graphics, (byte)6, 5, 205);
			
			drawIcon(graphics, (byte)5, 171 - flies.getWidth()/7, 205);
		} else {
			directGraphics.drawImage(buttonSymbols, 176 - buttonSymbols.getWidth(), 208
					- buttonSymbols.getHeight(), Graphics.TOP
					| Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
			drawIcon(graphics, (byte) 2, 176 - flies.getWidth() / 7,
					208 - (buttonSymbols.getHeight() - flies.getHeight()) / 2
							- flies.getHeight());
			graphics.drawImage(buttonSymbols, 0, 208 - buttonSymbols.getHeight(),
					Graphics.TOP | Graphics.LEFT);
			drawIcon(graphics, (byte)6, 3, 208 - (buttonSymbols.getHeight() - flies.getHeight()) / 2 - flies.getHeight());
		}
		if (!busy)
			needsRedraw = false;

	}
}
