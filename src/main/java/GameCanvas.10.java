import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.FullCanvas;
import java.util.Random;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * This is a full-screen canvas with layout fixed to a 176x208 screen. Its state is static and
 * shared across instances.
 */
public final class GameCanvas extends FullCanvas {
  public static DirectGraphics directGraphics;
  public static GameState settings;
  /**
   * This is a six-frame bounce cycle that rises to 6 px and falls back.
   */
  public static final byte[] bounceOffsets = {
    0, 2, 4, 6, 4, 2
  };
  public byte selectedItem;
  public static byte phase;
  public static byte dirFlag;
  public static byte flipDuration;
  public static byte menuState;
  public static byte menuStep;
  public static byte menuCounter;
  public static byte animIndex;
  public static int frameCounter;
  public static Graphics graphics;
  public static Image mainLogo;
  public static Image bigRip;
  public static Image arrowImage2;
  public static Image footerImage;
  public static Image lilyImage;
  public static Image columnImage;
  public static Image buttonImage;
  public static Image paddleImage;
  public static Image bodyImageLarge;
  public static Image headImage;
  public String[] menuItems;
  public static boolean needsRedraw;
  public static boolean exitRequested;
  public static boolean animating = true, animating2 = false, musicOn = false, pickConfirmed = false, movedUp = false, movedDown = true;
  public static boolean scrolled = false, chargeActive = false, loading = false;
  public static boolean hideMenuText;
  public int screenId;
  public String temp_menuItem1;
  public String[] strings;
  public static int panelX = 0;
  public static int panelY = 0;
  public static int offsetX = 0;
  public static int offsetY = 0;
  public static int columnCount = 0;
  /**
   * Slide speed in px per frame. 176 must stay a multiple of it or the last frame overshoots below
   * 0.
   */
  public static int menuSlideX2 = 16;
  public static int menuSlideX;
  public static int letterSpacing = 0;
  public static int letterDrop = 0;
  public static int anchorX = 0;
  public static int anchorY = 0;
  public static int scrollSpeed2 = 0;
  public int[] lilyX;
  public int[] lilyY;
  public static Random random = new Random(System.currentTimeMillis());

  /**
   * Paints by screenId: 10 is the sound prompt, 11 is the logo, and anything else is the main
   * menu.
   */
  private void paintScene() {
    // "Enable Sound?" prompt
    if (screenId == 10) {
      drawBackdrop();
      graphics.drawImage(footerImage, 0, 208 - footerImage.getHeight(), 20);
      // FLIP_HORIZONTAL mirrors the footer into the bottom-right corner.
      directGraphics.drawImage(footerImage, 176 - footerImage.getWidth(), 208 - footerImage.getHeight(), 20, 8192);
      if (animating) {
        // The blue border shows only once the panel reaches the full width of 176. It is 5 px
        // taller than the yellow panel on each side.
        if (panelX >= 176) {
          graphics.setColor(104, 121, 191);
          graphics.fillRect(176 / 2 - panelX / 2, 208 / 2 - panelY / 2 - 5, panelX, panelY + 10);
          // This centres the button vertically in the footer. With footer 30 and button 20 it
          // gives y = 208 - 5 - 20 = 183. One seventh of buttonImage's width is taken as one
          // icon's width.
          drawIcon(graphics, (byte) 6, 3, 208 - (footerImage.getHeight() - buttonImage.getHeight()) / 2 - buttonImage.getHeight());
          drawIcon(graphics, (byte) 5, 176 - buttonImage.getWidth() / 7 - 3, 208 - (footerImage.getHeight() - buttonImage.getHeight()) / 2 - buttonImage.getHeight());
        }
        graphics.setColor(245, 227, 71);
        graphics.fillRect(176 / 2 - panelX / 2, 208 / 2 - panelY / 2, panelX, panelY);
        // The text is clipped to the panel, so it is revealed as the panel grows.
        BitmapFont.drawTextClipped("Enable Sound?", 176 / 2, 208 / 2 - BitmapFont.largeCharHeight / 2, 3, 1, 176 / 2 - panelX / 2, 208 / 2 - panelY / 2, panelX, panelY);
        // While the panel is growing, the button-bob branches and the repeat draw below are
        // skipped.
        return;
      } else
      if (musicOn) {
        // the left button bobs
        drawIcon(graphics, (byte) 6, 3, 208 - (footerImage.getHeight() - buttonImage.getHeight()) / 2 - buttonImage.getHeight() + (frameCounter % 3 == 0 ? 0 : -2));
        drawIcon(graphics, (byte) 5, 176 - buttonImage.getWidth() / 7 - 3, 208 - (footerImage.getHeight() - buttonImage.getHeight()) / 2 - buttonImage.getHeight());
      } else
      if (pickConfirmed) {
        // the right button bobs
        drawIcon(graphics, (byte) 6, 3, 208 - (footerImage.getHeight() - buttonImage.getHeight()) / 2 - buttonImage.getHeight());
        drawIcon(graphics, (byte) 5, 176 - buttonImage.getWidth() / 7 - 3, 208 - (footerImage.getHeight() - buttonImage.getHeight()) / 2 - buttonImage.getHeight() + (frameCounter % 3 == 0 ? 0 : -2));
      }
      graphics.setColor(245, 227, 71);
      graphics.fillRect(176 / 2 - panelX / 2, 208 / 2 - panelY / 2, panelX, panelY);
      BitmapFont.drawTextClipped("Enable Sound?", 176 / 2, 208 / 2 - BitmapFont.largeCharHeight / 2, 3, 1, 176 / 2 - panelX / 2, 208 / 2 - panelY / 2, panelX, panelY);
    } else if (screenId == 11) {
      // logo with a blinking prompt until loading is done
      if (needsRedraw) {
        graphics.drawImage(mainLogo, 176 / 2, 0, 17);
        // The prompt blinks, showing for 5 of every 10 frames.
        if (frameCounter % 10 < 5) {
          BitmapFont.drawText(strings[12], 176 / 2, 208 / 2, 3, 1);
        }
        // Repainting continues while loading and stops after the first frame drawn once loading is
        // false.
        if (!loading) {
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
          lilyX[i] = 176 / 2 + (i % 2 == 0 ? -44 : 44) + Math.abs(random.nextInt() % 20) - 10;
          lilyY[i] = (208 - paddleImage.getHeight()) / 2 + (i / 2 == 0 ? -(208 - paddleImage.getHeight()) : 208 - paddleImage.getHeight()) / 4 + Math.abs(random.nextInt() % 20) - 10;
        }
        graphics.drawImage(lilyImage, lilyX[i], lilyY[i], 3);
      }

      if (frameCounter % 21 == 0) {
        graphics.setClip(43, 208 - paddleImage.getHeight() / 2 - 26 + 2, 28, 26);
        // This runs on frames 0 and 1 of every 21. DirectGraphics rotation 270 or 180 is used,
        // each draw inside its own clip window, and the two frames are offset 2 px down and 2 px
        // up.
        directGraphics.drawImage(bigRip, 71, 208 - paddleImage.getHeight() / 2 + 26 + 2, 40, 270);
        graphics.setClip(103, 208 - paddleImage.getHeight() / 2 - 28 + 2, 26, 28);
        directGraphics.drawImage(bigRip, 77, 208 - paddleImage.getHeight() / 2 + 2, 36, 180);
      }
      if (frameCounter % 21 == 1) {
        graphics.setClip(43, 208 - paddleImage.getHeight() / 2 - 26 - 2, 28, 26);
        directGraphics.drawImage(bigRip, 71, 208 - paddleImage.getHeight() / 2 - 2, 40, 270);
        graphics.setClip(103, 208 - paddleImage.getHeight() / 2 - 28 - 2, 26, 28);
        directGraphics.drawImage(bigRip, 103, 208 - paddleImage.getHeight() / 2 - 2, 36, 180);
      }
      if (frameCounter % 21 == 0) {
        // The paddle jitter of 0 or 1 px changes once every 21 frames. The column and the letter
        // clip reuse it, so they shake together.
        offsetX = Math.abs(random.nextInt() % 2);
        offsetY = Math.abs(random.nextInt() % 2);
      }
      // This restores the full-screen clip that the bigRip draws narrowed. It must come before the
      // paddle and every later unclipped draw.
      graphics.setClip(0, 0, 176, 208);
      graphics.drawImage(paddleImage, 176 / 2 - (paddleImage.getWidth() / 2) + offsetX, 208 - paddleImage.getHeight() + offsetY - 1, 20);

      // menu item slides out while the next one slides in
      if (scrolled) {
        // A new scroll restarts at the full width 176. Each frame subtracts menuSlideX2, so 176/16
        // gives 11 drawn frames. At 176, menuItems[selectedItem] sits off screen at x 264 and
        // temp_menuItem1 sits at the centre, 88. At 0 the two have swapped places.
        if (menuSlideX <= 0) {
          menuSlideX = 176;
        }
        if (movedUp) {
          // The neighbour wraps around: after the last item comes item 0.
          if (selectedItem == menuItems.length - 1) {
            temp_menuItem1 = menuItems[0];
          } else {
            temp_menuItem1 = menuItems[selectedItem + 1];
          }
          BitmapFont.drawText(menuItems[selectedItem], 176 / 2 + menuSlideX, 69, 3, 1);
          // Arrow positions read BitmapFont.cursorX and centerX just after a drawText call, so
          // each arrow pair must stay directly behind its text.
          graphics.setClip(BitmapFont.cursorX - (arrowImage2.getWidth() / 2) + (frameCounter % 6 <= 2 ? 0 : -4) + 8, 69 - BitmapFont.largeCharHeight + (frameCounter % 6 <= 2 ? 2 : 0) + 6, 27, 16);
          // In the second arrow pose, which lasts 3 of every 6 frames, the image moves left by
          // half its width while the 27 px clip stays in place. The clip therefore shows the other
          // half of arrowImage2. The 8192 manipulation is DirectGraphics FLIP_HORIZONTAL and
          // mirrors this arrow.
          directGraphics.drawImage(arrowImage2, BitmapFont.cursorX - (arrowImage2.getWidth() / 2) + (frameCounter % 6 <= 2 ? 0 : -(arrowImage2.getWidth() / 2)) + (frameCounter % 6 <= 2 ? 0 : -4) + 8, 69 - BitmapFont.largeCharHeight + (frameCounter % 6 <= 2 ? 2 : 0) + 6, 20, 8192);
          graphics.setClip(BitmapFont.centerX + (frameCounter % 6 <= 2 ? 0 : -4) - 9, 69 - BitmapFont.largeCharHeight + (frameCounter % 6 <= 2 ? 2 : 0) + 6, 27, 16);
          directGraphics.drawImage(arrowImage2, BitmapFont.centerX + (frameCounter % 6 <= 2 ? 0 : -(arrowImage2.getWidth() / 2)) + (frameCounter % 6 <= 2 ? 0 : -4) - 9, 69 - BitmapFont.largeCharHeight + (frameCounter % 6 <= 2 ? 2 : 0) + 6, 20, 8192);

          BitmapFont.drawText(temp_menuItem1, 176 / 2 + (menuSlideX - 176), 69, 3, 1);
          graphics.setClip(BitmapFont.cursorX - (arrowImage2.getWidth() / 2) + (frameCounter % 6 <= 2 ? 0 : -4) + 8, 69 - BitmapFont.largeCharHeight + (frameCounter % 6 <= 2 ? 2 : 0) + 6, 27, 16);
          directGraphics.drawImage(arrowImage2, BitmapFont.cursorX - (arrowImage2.getWidth() / 2) + (frameCounter % 6 <= 2 ? 0 : -(arrowImage2.getWidth() / 2)) + (frameCounter % 6 <= 2 ? 0 : -4) + 8, 69 - BitmapFont.largeCharHeight + (frameCounter % 6 <= 2 ? 2 : 0) + 6, 20, 8192);
          graphics.setClip(BitmapFont.centerX + (frameCounter % 6 <= 2 ? 0 : -4) - 9, 69 - BitmapFont.largeCharHeight + (frameCounter % 6 <= 2 ? 2 : 0) + 6, 27, 16);
          directGraphics.drawImage(arrowImage2, BitmapFont.centerX + (frameCounter % 6 <= 2 ? 0 : -(arrowImage2.getWidth() / 2)) + (frameCounter % 6 <= 2 ? 0 : -4) - 9, 69 - BitmapFont.largeCharHeight + (frameCounter % 6 <= 2 ? 2 : 0) + 6, 20, 8192);
        } else if (movedDown) {
          // The neighbour wraps around: before item 0 comes the last item.
          if (selectedItem == 0) {
            temp_menuItem1 = menuItems[menuItems.length - 1];
          } else {
            temp_menuItem1 = menuItems[selectedItem - 1];
          }
          BitmapFont.drawText(menuItems[selectedItem], 176 / 2 - menuSlideX, 69, 3, 1);
          graphics.setClip(BitmapFont.cursorX - (arrowImage2.getWidth() / 2) + 10 + (frameCounter % 6 <= 2 ? 4 : 0), 69 - BitmapFont.largeCharHeight + (frameCounter % 6 <= 2 ? 0 : 2) + 6, 27, 16);
          graphics.drawImage(arrowImage2, BitmapFont.cursorX - (arrowImage2.getWidth() / 2) + 10 + (frameCounter % 6 <= 2 ? 0 : -(arrowImage2.getWidth() / 2)) + (frameCounter % 6 <= 2 ? 4 : 0), 69 - BitmapFont.largeCharHeight + (frameCounter % 6 <= 2 ? 0 : 2) + 6, 20);
          graphics.setClip(BitmapFont.centerX - (arrowImage2.getWidth() / 2) + 5 + (frameCounter % 6 <= 2 ? 4 : 0) + (arrowImage2.getWidth() / 2) - 10, 69 - BitmapFont.largeCharHeight + (frameCounter % 6 <= 2 ? 0 : 2) + 6, 27, 16);
          graphics.drawImage(arrowImage2, BitmapFont.centerX - (arrowImage2.getWidth() / 2) + 5 + (frameCounter % 6 <= 2 ? 0 : -(arrowImage2.getWidth() / 2)) + (frameCounter % 6 <= 2 ? 4 : 0) + (arrowImage2.getWidth() / 2) - 10, 69 - BitmapFont.largeCharHeight + (frameCounter % 6 <= 2 ? 0 : 2) + 6, 20);
          BitmapFont.drawText(temp_menuItem1, 176 / 2 - (menuSlideX - 176), 69, 3, 1);
          graphics.setClip(BitmapFont.cursorX - (arrowImage2.getWidth() / 2) + 10 + (frameCounter % 6 <= 2 ? 4 : 0), 69 - BitmapFont.largeCharHeight + (frameCounter % 6 <= 2 ? 0 : 2) + 6, 27, 16);
          graphics.drawImage(arrowImage2, BitmapFont.cursorX - (arrowImage2.getWidth() / 2) + 10 + (frameCounter % 6 <= 2 ? 0 : -(arrowImage2.getWidth() / 2)) + (frameCounter % 6 <= 2 ? 4 : 0), 69 - BitmapFont.largeCharHeight + (frameCounter % 6 <= 2 ? 0 : 2) + 6, 20);
          graphics.setClip(BitmapFont.centerX - (arrowImage2.getWidth() / 2) + 5 + (frameCounter % 6 <= 2 ? 4 : 0) + (arrowImage2.getWidth() / 2) - 10, 69 - BitmapFont.largeCharHeight + (frameCounter % 6 <= 2 ? 0 : 2) + 6, 27, 16);
          graphics.drawImage(arrowImage2, BitmapFont.centerX - (arrowImage2.getWidth() / 2) + 5 + (frameCounter % 6 <= 2 ? 0 : -(arrowImage2.getWidth() / 2)) + (frameCounter % 6 <= 2 ? 4 : 0) + (arrowImage2.getWidth() / 2) - 10, 69 - BitmapFont.largeCharHeight + (frameCounter % 6 <= 2 ? 0 : 2) + 6, 20);
        }
        menuSlideX -= menuSlideX2;
        // Ending the scroll also clears animating2, so no letter drop follows a scroll.
        if (menuSlideX <= 0) {
          scrolled = false;
          animating2 = false;
        }
      }
      // the letters of the chosen item spread apart and fall
      else if (animating2 && !animating && !loading) {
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
            // that fall below 208 - bodyImageLarge height + offsetY + 10.
            BitmapFont.drawTextClipped(menuItems[selectedItem].substring(i, i + 1), 176 / 2 - letterSpacing * (menuItems[selectedItem].length() / 2 - i), 69 + i * 40 / (menuItems[selectedItem].length() / 2 - 1) + letterDrop * 20, 3, 1, 0, 0, 176, 208 - bodyImageLarge.getHeight() + offsetY + 10);
            BitmapFont.drawTextClipped(menuItems[selectedItem].substring(menuItems[selectedItem].length() - i - 1, menuItems[selectedItem].length() - i), 176 / 2 + letterSpacing * (menuItems[selectedItem].length() / 2 - i), 69 + i * 40 / (menuItems[selectedItem].length() / 2 - 1) + letterDrop * 20, 3, 1, 0, 0, 176, 208 - bodyImageLarge.getHeight() + offsetY + 10);
          }
          BitmapFont.drawTextClipped(menuItems[selectedItem].substring(menuItems[selectedItem].length() / 2 - 1, menuItems[selectedItem].length() / 2), 176 / 2 - letterSpacing, 109 + letterDrop * 20, 3, 1, 0, 0, 176, 208 - bodyImageLarge.getHeight() + offsetY + 10);
          middleLetter = menuItems[selectedItem].substring(menuItems[selectedItem].length() / 2, menuItems[selectedItem].length() / 2 + 1);
          middleX = 176 / 2 + letterSpacing;
        } else {
          for (int i = 0; i < menuItems[selectedItem].length() / 2; i++) {
            // Odd lengths divide by length/2 + 1, which is never zero. For length 5 the outer
            // pairs land at 69 and 82 and the middle letter at 109.
            BitmapFont.drawTextClipped(menuItems[selectedItem].substring(i, i + 1), 176 / 2 - letterSpacing * (menuItems[selectedItem].length() / 2 - i), 69 + i * 40 / ((menuItems[selectedItem].length() / 2) + 1) + letterDrop * 20, 3, 1, 0, 0, 176, 208 - bodyImageLarge.getHeight() + offsetY + 10);
            BitmapFont.drawTextClipped(menuItems[selectedItem].substring(menuItems[selectedItem].length() - i - 1, menuItems[selectedItem].length() - i), 176 / 2 + letterSpacing * (menuItems[selectedItem].length() / 2 - i), 69 + i * 40 / ((menuItems[selectedItem].length() / 2) + 1) + letterDrop * 20, 3, 1, 0, 0, 176, 208 - bodyImageLarge.getHeight() + offsetY + 10);
          }
          middleLetter = menuItems[selectedItem].substring(menuItems[selectedItem].length() / 2, menuItems[selectedItem].length() / 2 + 1);
          middleX = 176 / 2;
        }
        BitmapFont.drawTextClipped(middleLetter, middleX, 109 + letterDrop * 20, 3, 1, 0, 0, 176, 208 - bodyImageLarge.getHeight() + offsetY + 10);

        // The two arrows fly out diagonally by 8 px per frame from the anchors saved in the idle
        // branch.
        graphics.setClip(anchorX + (frameCounter % 6 <= 2 ? 0 : -4) - 9 - scrollSpeed2 * 8, 69 - BitmapFont.largeCharHeight + (frameCounter % 6 <= 2 ? 2 : 0) + 6 - scrollSpeed2 * 8, 27, 16);
        directGraphics.drawImage(arrowImage2, anchorX + (frameCounter % 6 <= 2 ? 0 : -(arrowImage2.getWidth() / 2)) + (frameCounter % 6 <= 2 ? 0 : -4) - 9 - scrollSpeed2 * 8, 69 - BitmapFont.largeCharHeight + (frameCounter % 6 <= 2 ? 2 : 0) + 6 - scrollSpeed2 * 8, 20, 8192);
        graphics.setClip(anchorY - (arrowImage2.getWidth() / 2) + 10 + (frameCounter % 6 <= 2 ? 4 : 0) + scrollSpeed2 * 8, 69 - BitmapFont.largeCharHeight + (frameCounter % 6 <= 2 ? 0 : 2) + 6 - scrollSpeed2 * 8, 27, 16);
        graphics.drawImage(arrowImage2, anchorY - (arrowImage2.getWidth() / 2) + 10 + (frameCounter % 6 <= 2 ? 0 : -(arrowImage2.getWidth() / 2)) + (frameCounter % 6 <= 2 ? 4 : 0) + scrollSpeed2 * 8, 69 - BitmapFont.largeCharHeight + (frameCounter % 6 <= 2 ? 0 : 2) + 6 - scrollSpeed2 * 8, 20);
        scrollSpeed2++;
        // After 8 drop frames, 160 px, the pick is confirmed.
        if (letterDrop >= 8) {
          pickConfirmed = true;
        }
      }
      // idle: the selected item bounces between its arrows
      else if (!chargeActive && !hideMenuText) {
        // animIndex must stay within 0..5 to index bounceOffsets. The text and its arrows share
        // the same offset.
        BitmapFont.drawText(menuItems[selectedItem], 176 / 2, 69 + bounceOffsets[animIndex], 3, 1);
        if (movedUp) {
          graphics.setClip(BitmapFont.cursorX - (arrowImage2.getWidth() / 2) + (frameCounter % 6 <= 2 ? 0 : -4) + 8, 69 - BitmapFont.largeCharHeight + (frameCounter % 6 <= 2 ? 2 : 0) + 6 + bounceOffsets[animIndex], 27, 16);
          directGraphics.drawImage(arrowImage2, BitmapFont.cursorX - (arrowImage2.getWidth() / 2) + (frameCounter % 6 <= 2 ? 0 : -(arrowImage2.getWidth() / 2)) + (frameCounter % 6 <= 2 ? 0 : -4) + 8, 69 - BitmapFont.largeCharHeight + (frameCounter % 6 <= 2 ? 2 : 0) + 6 + bounceOffsets[animIndex], 20, 8192);
          graphics.setClip(BitmapFont.centerX + (frameCounter % 6 <= 2 ? 0 : -4) - 9, 69 - BitmapFont.largeCharHeight + (frameCounter % 6 <= 2 ? 2 : 0) + 6 + bounceOffsets[animIndex], 27, 16);
          directGraphics.drawImage(arrowImage2, BitmapFont.centerX + (frameCounter % 6 <= 2 ? 0 : -(arrowImage2.getWidth() / 2)) + (frameCounter % 6 <= 2 ? 0 : -4) - 9, 69 - BitmapFont.largeCharHeight + (frameCounter % 6 <= 2 ? 2 : 0) + 6 + bounceOffsets[animIndex], 20, 8192);
        } else if (movedDown) {
          graphics.setClip(BitmapFont.cursorX - (arrowImage2.getWidth() / 2) + 10 + (frameCounter % 6 <= 2 ? 4 : 0), 69 - BitmapFont.largeCharHeight + (frameCounter % 6 <= 2 ? 0 : 2) + 6 + bounceOffsets[animIndex], 27, 16);
          graphics.drawImage(arrowImage2, BitmapFont.cursorX - (arrowImage2.getWidth() / 2) + 10 + (frameCounter % 6 <= 2 ? 0 : -(arrowImage2.getWidth() / 2)) + (frameCounter % 6 <= 2 ? 4 : 0), 69 - BitmapFont.largeCharHeight + (frameCounter % 6 <= 2 ? 0 : 2) + 6 + bounceOffsets[animIndex], 20);
          graphics.setClip(BitmapFont.centerX - (arrowImage2.getWidth() / 2) + 5 + (frameCounter % 6 <= 2 ? 4 : 0) + (arrowImage2.getWidth() / 2) - 10, 69 - BitmapFont.largeCharHeight + (frameCounter % 6 <= 2 ? 0 : 2) + 6 + bounceOffsets[animIndex], 27, 16);
          graphics.drawImage(arrowImage2, BitmapFont.centerX - (arrowImage2.getWidth() / 2) + 5 + (frameCounter % 6 <= 2 ? 0 : -(arrowImage2.getWidth() / 2)) + (frameCounter % 6 <= 2 ? 4 : 0) + (arrowImage2.getWidth() / 2) - 10, 69 - BitmapFont.largeCharHeight + (frameCounter % 6 <= 2 ? 0 : 2) + 6 + bounceOffsets[animIndex], 20);
        }
        // These anchors and scrollSpeed2 = 1 seed the arrow flight of the letter drop.
        anchorX = BitmapFont.centerX;
        anchorY = BitmapFont.cursorX;
        scrollSpeed2 = 1;
      }
      // column grows up towards the menu text
      if (animating) {
        // Column pieces are clipped to the head's width and cut off at y 159 + offsetY.
        graphics.setClip(176 / 2 - (headImage.getWidth() / 2) + offsetX, 0, headImage.getWidth(), 159 + offsetY);
        columnCount++;
        // The column grows one 20 px segment per frame until it spans 163 - (69 +
        // largeCharHeight). With a 14 px char height the target is 80, reached at count 4, which
        // is stepped back to 3.
        if (columnCount * 20 >= 163 - (69 + BitmapFont.largeCharHeight)) {
          columnCount--;
          animating = false;
        }
        for (int i = 0; i < columnCount; i++) {
          graphics.drawImage(columnImage, 176 / 2 + offsetX, 163 - 20 * i + offsetY, 17);
          if (!animating && i++ == columnCount - 1) {
            // 163 - (163 - (69 + h)) is 69 + h, so the final segment and head butt against the
            // bottom of the menu text line.
            graphics.drawImage(columnImage, 176 / 2 + offsetX, 163 - (163 - (69 + BitmapFont.largeCharHeight)) + offsetY, 17);
            graphics.drawImage(headImage, 176 / 2 + offsetX, 163 - (163 - (69 + BitmapFont.largeCharHeight)) + offsetY, 17);
          } else if (i == columnCount - 1) {
            graphics.drawImage(headImage, 176 / 2 + offsetX, 163 - 20 * i + offsetY, 17);
          }
        }
        // Growth pins the spacing at 7 and the drop at 0 so the shrink phase starts the letter
        // spread from there.
        letterSpacing = 7;
        letterDrop = 0;
      }
      // column shrinks back down
      else if (!animating) {
        graphics.setClip(176 / 2 - (headImage.getWidth() / 2) + offsetX, 0, headImage.getWidth(), 159 + offsetY);
        for (int i = 0; i < columnCount; i++) {
          graphics.drawImage(columnImage, 176 / 2 + offsetX, 163 - 20 * i + offsetY, 17);
          if (i == columnCount - 1) {
            graphics.drawImage(headImage, 176 / 2 + offsetX, 163 - 20 * i + offsetY, 17);
          }
        }
        if (columnCount > 0) {
          columnCount--;
        }
        if (columnCount <= 0) {
          phase = 0;
        }
        // The spacing runs 7, 5, 3, 1 and then stays at 1. letterDrop grows by one each frame in
        // this branch.
        letterSpacing -= 2;
        if (letterSpacing <= 0) {
          letterSpacing = 1;
        }
        letterDrop++;
      }
      // This is drawn after the column so the paddle animation covers its base.
      drawAnimation(176 / 2 - (paddleImage.getWidth() / 2) + offsetX, 208 - paddleImage.getHeight() + offsetY - 1, phase);
      // musicOn is set before handleKey(53, 8); 53 is the MIDP key code for '5'.
      if (pickConfirmed) {
        musicOn = true;
        handleKey(53, 8);
        animating2 = false;
      }
      // The message screen paints over the scene. Without it, the footer and left icon are drawn
      // instead.
      if (exitRequested) {
        paintMessageScreen();
      }
      if (!exitRequested) {
        graphics.drawImage(footerImage, 0, 208 - footerImage.getHeight(), 20);
        drawIcon(graphics, (byte) 6, 3, 208 - (footerImage.getHeight() - buttonImage.getHeight()) / 2 - buttonImage.getHeight());
      }
    }
  }
}
