import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.FullCanvas;
import java.util.Random;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameCanvas extends FullCanvas {
    public static DirectGraphics directGraphics;
    public static byte[] levelStars = {0, 0, 0, 0, 0, 0, 0, 0, 0};
    public byte menuCursor; // current menu cursor
    public byte gameState3; // 1 while the menu is shown
    public static byte barAnimPhase; // barFly animation phase
    public static byte animState;
    public static byte delayTimer;
    public static byte chainIndexA;
    public static byte bossSubState;
    public static byte columnDrawIndex;
    public static byte slotIndex;
    public static byte deltaX;
    public static byte deltaY;
    public static byte bonusTimer;
    public static byte gameState; // reaches 100 on the win screen
    public static int frameCounter;
    public static int barHealth; // bar's health
    public static int totalScore; // number shown on the win screen
    public static int maxBarHealth; // max bar's health
    public static Graphics graphics;
    public static Image bubbleImage; // bubble image
    public static Image footerImage; // footer image
    public static Image cellImage;
    public static Image buttonImage; // buttonImage or dpad image
    public static Image cursorImage; // cursor image
    public static Image clockImage; // clock image
    public static Image barFlyImage; // barFlyImage
    public static Image cellHighlightImage; // cell/grid highlighting effect
    public static Image barFrogImage; // barFrogImage
    public static Image countdownImage; // countdownImage
    public static Image bigPadImage; // bigPad image
    public static Board board;
    public String[] menuItems2; // menu entries
    public static boolean gameEnded;
    public static boolean needsRedraw; // needs to be redrawn ?
    public static boolean scoreChanged; // check for the changes of the score display
    public static boolean doubleScore;
    public static boolean chargeHeld; // objective card visibility
    public static boolean hardMode;
    public static boolean helpPending; // "Enable Tutorial?" prompt pending
    public static boolean alternateHeld;
    public static boolean bossActive; // tutorial screen shown
    public static boolean chargeActive; // pause overlay
    public static boolean exitRequested; // checks if exit is requested or not
    public static boolean animating2 = false;
    public static boolean hudHidden = true;
    public static boolean buttonVisible = false;
    public static boolean busy = false;
    public String[] strings;
    public byte[] offsetX2 = new byte[10];
    public byte[] offsetY2 = new byte[10];
    public static int clipX = 0; // clipped x position of countdown image
    public static int clipWidth = 0; // width of visible countdown area (used for clipped rendering)
    public static int imageX = 0; // countdown x
    public static int cricketCount;
    public static int bonusDelta;
    public static int cellX;
    public static int cellY;
    public static Random random = new Random(System.currentTimeMillis());
    
    private void drawFrame() {
        
        // The condition is (gameEnded && doubleScore) || gameState == 100. The lines appear one by
        // one as gameState passes 15, 25 and 40.
        if (gameEnded && doubleScore || gameState == 100) { // win screen
            GameCanvas.graphics.setColor(245, 227, 71);
            GameCanvas.graphics.fillRect(0, 0, 176, 208);
            GameCanvas.graphics.setColor(104, 121, 191);
            GameCanvas.graphics.fillRect(5, 5, 166, 120);
            GameCanvas.graphics.fillRect(5, 130, 166, 73);
            
            BitmapFont.drawText("WIN", 88, 20, 3, 1);
            
            if (gameState > 15) {
                BitmapFont.drawText("Score:", 20, 50, 2, 0);
                BitmapFont.drawText(cricketCount + "", 176 - 20, 50, 2, 2);
            }
            
            if (gameState > 25) {
                BitmapFont.drawText("Eaten:", 20, 70, 2, 0);
                BitmapFont.drawText(bonusDelta + "", 176 - 20, 70, 2, 2);
            }
            
            if (gameState > 40) {
                BitmapFont.drawText("TOTAL", 88, 150, 3, 1);
                BitmapFont.drawText(totalScore + "", 88, 180, 2, 1);
            }
            
        } else if (gameEnded) { // lose screen
            GameCanvas.graphics.setColor(245, 227, 71);
            // The lose banner is offset by deltaX and deltaY. It is 178 px wide, so a small
            // sideways shift still covers the 176 px screen.
            GameCanvas.graphics.fillRect(0 + deltaX, 74 + deltaY, 178, 60);
            GameCanvas.graphics.setColor(104, 121, 191);
            GameCanvas.graphics.fillRect(0 + deltaX, 79 + deltaY, 178, 50);
            
            if (hardMode) {
                BitmapFont.drawText("GAME", 88 + deltaX, 83 + deltaY, 3, 1);
                BitmapFont.drawText("OVER", 88 + deltaX, 105 + deltaY, 3, 1);                
            } else {
                BitmapFont.drawText("YOU", 88 + deltaX, 83 + deltaY, 3, 1);
                BitmapFont.drawText("LOSE!", 88 + deltaX, 105 + deltaY, 3, 1);
            }
            
        } else { // running gameplay
            // The clip is reset before drawing the backdrop, because the previous frame may have
            // left a narrow clip from the cells or the countdown.
            GameCanvas.graphics.setClip(0, 0, 176, 208);

            drawBackdrop();
            
            if (frameCounter % 6 == 1) {
                for (int i = 0; i < 10; i++) {
                    // nextInt() can be negative, so each jitter is -1, 0 or 1. It is refreshed
                    // only when frameCounter % 6 == 1, so it holds steady for six frames.
                    offsetX2[i] = (byte) (random.nextInt() % 2);
                    offsetY2[i] = (byte) (random.nextInt() % 2);
                }
            }
            
            if (!chargeActive) {
                for (int i = 0; i < 9; i++) {
                    // i % 3 is the column and i / 3 is the row, with 50 px column and 41 px row
                    // steps. Adding barFlyImage width + 4 - 12 moves the grid right, past the left
                    // sidebar filled below.
                    cellX = 38 + i % 3 * 50 + barFlyImage.getWidth() + 4 - 12 + offsetX2[i];
                    cellY = 63 + i / 3 * 41 - 30 + offsetY2[i];
                    GameCanvas.graphics.drawImage(cellImage, cellX, cellY, Graphics.VCENTER | Graphics.HCENTER);
                    // The clip is one third of cellHighlightImage in each direction. Together with
                    // the shift in the next call, cell i shows the frame at column i % 3, row i /
                    // 3 of a 3x3 sheet.
                    GameCanvas.graphics.setClip(
                            88 - cellHighlightImage.getWidth() / 3 - (cellImage.getWidth() + 3) + i % 3 * (10 + cellImage.getWidth() + 2) + (cellImage.getWidth() - cellHighlightImage.getWidth() / 3) / 2,
                            104 - cellHighlightImage.getHeight() - (cellImage.getHeight() - 10) + i / 3 * (5 + cellImage.getHeight() + 2) + (cellImage.getHeight() - cellHighlightImage.getHeight()) / 2 + 2,
                            cellHighlightImage.getWidth() / 3,
                            cellHighlightImage.getHeight() / 3
                    );
                    // This subtracts the column times a frame width and the row times a frame
                    // height from the clip origin, so the wanted frame lands inside the clip. The
                    // anchor 20 is TOP | LEFT.
                    GameCanvas.graphics.drawImage(
                            cellHighlightImage,
                            88 - cellHighlightImage.getWidth() / 3 - (cellImage.getWidth() + 3) + i % 3 * (10 + cellImage.getWidth() + 2) + (cellImage.getWidth() - cellHighlightImage.getWidth() / 3) / 2 - i % 3 * (cellHighlightImage.getWidth() / 3),
                            104 - cellHighlightImage.getHeight() - (cellImage.getHeight() - 10) + i / 3 * (5 + cellImage.getHeight() + 2) + (cellImage.getHeight() - cellHighlightImage.getHeight()) / 2 + 2 - i / 3 * (cellHighlightImage.getHeight() / 3),
                            20
                    );

                    // four rotated bubble quarters around the cell, shifted on odd values
                    if (levelStars[i] > 0 && levelStars[i] % 2 == 0) {
                        // Each quarter gets its own 19x18 or 18x19 clip next to the cell, with the
                        // sides swapped for the rotated copies. Zero or negative levelStars values
                        // draw no bubbles.
                        GameCanvas.graphics.setClip(cellX - 2 - 19, cellY + 2, 19, 18);
                        GameCanvas.graphics.drawImage(GameCanvas.bubbleImage, cellX - 2, cellY + 2, Graphics.TOP | Graphics.RIGHT);
                        GameCanvas.graphics.setClip(cellX - 2 - 18, cellY - 2 - 19, 18, 19);
                        GameCanvas.directGraphics.drawImage(GameCanvas.bubbleImage, cellX - 2, cellY - 2, Graphics.BOTTOM | Graphics.RIGHT, DirectGraphics.ROTATE_270);
                        GameCanvas.graphics.setClip(cellX + 2, cellY - 2 - 18, 19, 18);
                        GameCanvas.directGraphics.drawImage(GameCanvas.bubbleImage, cellX + 2, cellY - 2, Graphics.BOTTOM | Graphics.LEFT, DirectGraphics.ROTATE_180);
                        GameCanvas.graphics.setClip(cellX + 2, cellY + 2, 18, 19);
                        GameCanvas.directGraphics.drawImage(GameCanvas.bubbleImage, cellX + 2, cellY + 2, Graphics.TOP | Graphics.LEFT, DirectGraphics.ROTATE_90);
                    } else if (levelStars[i] > 0 && levelStars[i] % 2 == 1) {
                        GameCanvas.graphics.setClip(cellX - 2 - 19, cellY + 2, 19, 18);
                        // Odd values move each image by 19 px along its clip, so a different part
                        // of bubbleImage shows inside the same box.
                        GameCanvas.graphics.drawImage(GameCanvas.bubbleImage, cellX - 2 + 19, cellY + 2, Graphics.TOP | Graphics.RIGHT);
                        GameCanvas.graphics.setClip(cellX - 2 - 18, cellY - 2 - 19, 18, 19);
                        GameCanvas.directGraphics.drawImage(GameCanvas.bubbleImage, cellX - 2, cellY - 2 + 19, Graphics.BOTTOM | Graphics.RIGHT, DirectGraphics.ROTATE_270);
                        GameCanvas.graphics.setClip(cellX + 2, cellY - 2 - 18, 19, 18);
                        GameCanvas.directGraphics.drawImage(GameCanvas.bubbleImage, cellX + 2 - 19, cellY - 2, Graphics.BOTTOM | Graphics.LEFT, DirectGraphics.ROTATE_180);
                        GameCanvas.graphics.setClip(cellX + 2, cellY + 2, 18, 19);
                        GameCanvas.directGraphics.drawImage(GameCanvas.bubbleImage, cellX + 2, cellY + 2 - 19, Graphics.TOP | Graphics.LEFT, DirectGraphics.ROTATE_90);
                    }
                    // The full clip must be restored before the next cell's drawImage, or that
                    // cell would be cut by this cell's last quarter clip.
                    GameCanvas.graphics.setClip(0, 0, 176, 208);
                }
            }
            
            GameCanvas.graphics.drawImage(
                    bigPadImage,
                    88 - bigPadImage.getWidth() / 2 + barFlyImage.getWidth() + 4 - 12 + offsetX2[9],
                    208 - bigPadImage.getHeight() + offsetY2[9],
                    Graphics.TOP | Graphics.LEFT
            );

            if (!chargeActive) {
                board.paintAll(GameCanvas.graphics);
            }

            GameCanvas.graphics.setClip(0, 0, 176, 208);
            
            GameCanvas.graphics.setColor(104, 121, 191);
            GameCanvas.graphics.fillRect(0, 0, barFlyImage.getWidth() + 4, 208);
            GameCanvas.graphics.setColor(245, 227, 71);
            GameCanvas.graphics.fillRect(0, 0, barFlyImage.getWidth() + 63, 20);
            GameCanvas.graphics.setColor(104, 121, 191);
            GameCanvas.graphics.fillRect(2, 2, barFlyImage.getWidth() + 60, 17);
            GameCanvas.graphics.drawImage(clockImage, 2 + 2, 23 + 2, Graphics.TOP | Graphics.LEFT);
            
             // At a quarter of health or less, the gauge background turns red on three of every
             // six frames, which makes it blink.
             if (barHealth <= maxBarHealth / 4 && frameCounter % 6 >= 3) {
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
                BitmapFont.drawText(cricketCount + "", 40 - 2, 0 + 2, 3, 1);
                scoreChanged = false;
            } else {
                BitmapFont.drawText(cricketCount + "", 40, 0 + 5, 2, 1);
            }

            // Icon 0 appears only outside the menu, after the countdown, and with neither pause
            // overlay showing.
            if (gameState3 != 1 && buttonVisible && bonusTimer <= 0 && !chargeActive) {
                drawIcon(GameCanvas.graphics, (byte) 0, 2 + 1, 208 - buttonImage.getHeight() - 2 - 1);
            }

            if (gameState3 == 1 && !exitRequested && !alternateHeld) {
                drawIcon(GameCanvas.graphics, (byte) 6, 2 + 1, 208 - buttonImage.getHeight() - 2 - 1);
            }

            if (gameState3 != 1 && buttonVisible && bonusTimer <= 0) {
                GameCanvas.directGraphics.drawImage(footerImage, 176 - footerImage.getWidth(), 208 - footerImage.getHeight(), Graphics.TOP | Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
                GameCanvas.graphics.drawImage(cursorImage, 153, 191, Graphics.TOP | Graphics.LEFT);
            }
            // The gauge is 120 px tall, from y 66 down to 186. maxBarHealth must be nonzero. For
            // example, max 100 and health 50 give a red fill from y 126 with height 60.
            if (barHealth >= 0) {
                GameCanvas.graphics.setColor(189, 22, 0);
                GameCanvas.graphics.fillRect(
                        6,
                        66 + (maxBarHealth - barHealth) * 120 / maxBarHealth,
                        12,
                        120 - (maxBarHealth - barHealth) * 120 / maxBarHealth
                );
                GameCanvas.graphics.setColor(255, 80, 80);
                GameCanvas.graphics.fillRect(
                        8,
                        66 + (maxBarHealth - barHealth) * 120 / maxBarHealth,
                        8,
                        120 - (maxBarHealth - barHealth) * 120 / maxBarHealth
                );
            }

            // Orange covers the part above the bottom quarter, which is 30 px, ending at y 156.
            // Health 50 of 100 gives 30 px from y 126 to 156.
            if (barHealth >= maxBarHealth / 4) {
                GameCanvas.graphics.setColor(195, 92, 0);
                GameCanvas.graphics.fillRect(
                        6,
                        156 - (barHealth * 120 / maxBarHealth - 30),
                        12,
                        barHealth * 120 / maxBarHealth - 30
                );
                GameCanvas.graphics.setColor(255, 162, 0);
                GameCanvas.graphics.fillRect(
                        8,
                        156 - (barHealth * 120 / maxBarHealth - 30),
                        8,
                        barHealth * 120 / maxBarHealth - 30
                );
            }

            // Yellow covers the part above three quarters, which is 90 px, ending at y 96. Full
            // health gives 30 px from y 66 to 96.
            if (barHealth >= maxBarHealth * 3 / 4) {
                GameCanvas.graphics.setColor(155, 153, 3);
                GameCanvas.graphics.fillRect(
                        6,
                        96 - (barHealth * 120 / maxBarHealth - 90),
                        12,
                        barHealth * 120 / maxBarHealth - 90
                );
                GameCanvas.graphics.setColor(255, 252, 0);
                GameCanvas.graphics.fillRect(
                        8,
                        96 - (barHealth * 120 / maxBarHealth - 90),
                        8,
                        barHealth * 120 / maxBarHealth - 90
                );
            }

            // The frog's bottom sits on the top of the fill. At a quarter of health or less, the x
            // shake stays between -1 and 1, since frameCounter % 5 == 4 gives 4 - 4 - 1 = -1.
            GameCanvas.graphics.drawImage(
                    barFrogImage,
                    2 + (barHealth <= maxBarHealth / 4
                    ? (frameCounter % 5 < 4 ? frameCounter % 3 - 1 : 4 - frameCounter % 5 - 1)
                    : 0),
                    186 - barHealth * 120 / maxBarHealth,
                    Graphics.BOTTOM | Graphics.LEFT
            );
            
            drawAnimation();

            if (!hudHidden) {
                animateSlide();
            }

            GameCanvas.graphics.setClip(0, 0, 176, 208);
            drawPadAnimation(
                    88 - bigPadImage.getWidth() / 2 + barFlyImage.getWidth() + 4 - 12 + offsetX2[9],
                    208 - bigPadImage.getHeight() + offsetY2[9],
                    barAnimPhase
            );
            
            // countdownImage is treated as five equal frames. Only the first branch sets clipWidth
            // and clipX, so frameCounter must pass through 0 to 9 before the next two branches
            // reuse them. For example, a width of 250 gives a 50 px window at clipX 63, and imageX
            // 63 - 100 = -37 shows the third frame.
            if (frameCounter < 10) {
                clipWidth = countdownImage.getWidth() / 5;
                clipX = (176 - clipWidth) / 2;
                imageX = clipX - clipWidth * 2;
            } else if (frameCounter < 20) {
                imageX = clipX - clipWidth;
            } else if (frameCounter < 30) {
                imageX = clipX;
            } else if (frameCounter < 40) {
                // The window widens to two frames, and shifting by three frame widths shows the
                // fourth and fifth frames together.
                clipWidth = countdownImage.getWidth() / 5 * 2;
                clipX = (176 - clipWidth) / 2;
                imageX = clipX - countdownImage.getWidth() / 5 * 3;
            } else if (frameCounter < 45) {
                // Once buttonVisible is true, the countdown block at the end of this method stops
                // drawing.
                buttonVisible = true;
                animating2 = false;
            }
        }
        
        // Overlays need the full screen, but the countdown or cell clips may still be active here.
        GameCanvas.graphics.setClip(0, 0, 176, 208);

        if (bonusTimer > 0) {
            GameCanvas.graphics.setColor(245, 227, 71);
            GameCanvas.graphics.fillRect(0, 69, 176, 70);
            GameCanvas.graphics.setColor(104, 121, 191);
            GameCanvas.graphics.fillRect(0, 74, 176, 60);
            BitmapFont.drawText("PAUSED", 88, 25, 3, 1);
            BitmapFont.drawText("Next Chain:", 88, 80, 3, 1);
            drawColumns();
        }

        if (chargeActive) {
            GameCanvas.graphics.setColor(245, 227, 71);
            GameCanvas.graphics.fillRect(0, 49, 176, 110);
            GameCanvas.graphics.setColor(104, 121, 191);
            GameCanvas.graphics.fillRect(0, 54, 176, 100);
            BitmapFont.drawText("PAUSED", 88, 10, 3, 1);
        }

        if (gameState3 == 1) {
            if (exitRequested) {
                // strings must have at least 67 entries, because indices 50, 51 and 66 are read
                // here.
                BitmapFont.drawText(strings[50], 88, 85, 1, 1);
                BitmapFont.drawText(strings[51], 88, 105, 1, 1);
                drawIcon(GameCanvas.graphics, (byte) 6, 5, 135);
                // The x is 171 minus one seventh of buttonImage width.
                drawIcon(GameCanvas.graphics, (byte) 5, 171 - buttonImage.getWidth() / 7, 135);
             } else if (alternateHeld) {
                BitmapFont.drawText(strings[66], 88, 95, 1, 1);
                drawIcon(GameCanvas.graphics, (byte) 6, 5, 135);
                drawIcon(GameCanvas.graphics, (byte) 5, 171 - buttonImage.getWidth() / 7, 135);
            } else {
                int itemCount = menuItems2.length;
                for (int i = 0; i < itemCount; i++) {
                    if (i != menuCursor) {
                        BitmapFont.drawText(menuItems2[i], 88, 73 + i * 16, 1, 1);
                    }
                }
                // The selected item is drawn last, larger and raised 2 px. menuCursor must be a
                // valid index into menuItems2.
                BitmapFont.drawText(menuItems2[menuCursor], 88, 73 + menuCursor * 16 - 2, 2, 1);
            }

            // needsRedraw is left set while busy, so the menu keeps being repainted.
            if (!busy) {
                needsRedraw = false;
            }
        }

        // The early return skips the objective, the tutorial and the countdown while the prompt is
        // up.
        if (!hardMode && helpPending) {
            GameCanvas.graphics.setColor(245, 227, 71);  
            GameCanvas.graphics.fillRect(5, 5, 166, 198);
            GameCanvas.graphics.setColor(104, 121, 191);  
            GameCanvas.graphics.fillRect(10, 10, 156, 188);
            BitmapFont.drawText("Enable", 88, 81, 3, 1);
            BitmapFont.drawText("Tutorial?", 88, 109, 3, 1);
            drawIcon(GameCanvas.graphics, (byte) 6, 15, 176);
            drawIcon(GameCanvas.graphics, (byte) 5, 161 - buttonImage.getWidth() / 7, 176);
            needsRedraw = false;
            return;
        }

        if (chargeHeld) {
            drawObjective();
            return;
        }
        
        if (bossActive) {
            drawTutorial();
            return;
        }
        
        // The countdown band is drawn over everything else until buttonVisible is set, which
        // happens only in the gameplay branch.
        if (!buttonVisible) {
            GameCanvas.graphics.setClip(0, 0, 176, 208);
            GameCanvas.graphics.setColor(104, 121, 191);
            GameCanvas.graphics.fillRect(
                    0,
                    (208 - countdownImage.getHeight()) / 2 - 10,
                    176,
                    countdownImage.getHeight() + 20
            );
            GameCanvas.graphics.setColor(245, 227, 71);
            GameCanvas.graphics.fillRect(
                    0,
                    (208 - countdownImage.getHeight()) / 2 - 5,
                    176,
                    countdownImage.getHeight() + 10
            );
            GameCanvas.graphics.setClip(
                    clipX,
                    (208 - countdownImage.getHeight()) / 2,
                    clipWidth,
                    countdownImage.getHeight()
            );
            GameCanvas.graphics.drawImage(
                    countdownImage,
                    imageX,
                    (208 - countdownImage.getHeight()) / 2,
                    Graphics.TOP | Graphics.LEFT
            );
        }
    }
}
