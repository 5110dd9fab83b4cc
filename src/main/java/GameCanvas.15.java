import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Image;

/**
 * Full-screen canvas that keeps almost all game state in static fields, so every instance shares
 * one board, one menu and one set of timers.
 */
public final class GameCanvas extends FullCanvas {
   public static DirectGraphics directGraphics;
   public GameState gameState;
   public static GameSettings settings;
   public static byte[] cellStates = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0};
   /**
    * Index into menuItems2. The pause menu wraps it at both ends, which keeps it within
    * 0..length-1.
    */
   public byte menuCursor;
   /**
    * Zero during play. The right soft key sets it to 1 to open the pause menu, and choosing menu
    * item 0 sets it back to 0.
    */
   public byte gameState3;
   public static byte flagByteF;
   public static byte flagByteG;
   public static byte flagByteR;
   public static byte flagByteS;
   public static byte flagByteT;
   public static byte dropCounter;
   public static byte endScreenStep;
   public static byte helpScrollX;
   public static byte helpScrollY;
   public static byte slot2FlagR;
   public static byte slot2FlagS;
   public static byte slot2FlagT;
   public static byte shieldTimer;
   public static byte dashTimer;
   public static byte hitTimer;
   public static byte jumpTimer;
   public static byte slideTimer;
   public static byte slotFState;
   public static byte bossSpawned;
   public static byte reloadTimer;
   public static int frameCounter;
   public static Image columnImage;
   public static Image imageBlue;
   public static Image imageRed;
   public static Image imageGreen;
   public static Image shadowBlue;
   public static Image shadowRed;
   public static Image shadowGreen;
   public static Image panelImage;
   public static Image bodyImage;
   public static Image currentShadow;
   public static Image capImage;
   public static Image bodyImage2;
   public static Image headImage2;
   public static Image imageYellow;
   public static Image imageTeal;
   public static Image imageOrange;
   public String[] menuItems2;
   public static boolean confirmPending;
   public static boolean gameEnded;
   public static boolean needsRedraw;
   public static boolean doubleScore;
   public static boolean chargeHeld;
   public static boolean keyFireHeld;
   public static boolean helpPending;
   public static boolean hostileMode;
   public static boolean alternateHeld;
   public static boolean flagX = false;
   public static boolean flagY = false;
   public static boolean flagZ = false;
   public static boolean bossActive;
   public static boolean frozen;
   public static boolean chargeActive;
   public static boolean exitRequested;
   public static boolean animating = true;
   public static boolean animating2 = false;
   public static boolean hudHidden = true;
   public static boolean buttonVisible = false;
   public static boolean redrawSlot2;
   public static boolean canInput = true;
   public static int columnCount = 0;
   public static int hitStreak = 0;
   public static int baseX = 0;
   public static int baseY = 0;
   public static int slotOffsetX = 0;
   public static int slotOffsetY = 0;
   public static int alertTimer;
   public static int sequenceType;
   public static int baseX2;
   public static int baseY2;
   public static int slot2OffsetX;
   public static int slot2OffsetY;

   // Handles a key press: dialogs, hint pages, the help prompt, the pause menu, board keys 1-9 and the end screen.
   private void handleKey(int keyCode, int action) {
      // Branch order decides which state takes the key: an open exit prompt first, then the
      // alternate prompt, then boss steps, then help, soft keys, menu, board and end screen. A
      // press reaches only one of them.
      if (exitRequested) {
         needsRedraw = true;
         // The right soft key confirms and moves to screen 20. The left soft key only closes the
         // prompt; gameState3 is left as it was, so the pause menu is still open behind it.
         if (isRightSoftKey(keyCode)) {
            this.setPendingScreen(20);
         } else if (isLeftSoftKey(keyCode)) {
            exitRequested = false;
         }
      } else if (alternateHeld) {
         needsRedraw = true;
         // Same confirm and cancel pair as the exit prompt, leading to screen 12 instead.
         if (isRightSoftKey(keyCode)) {
            this.setPendingScreen(12);
         } else if (isLeftSoftKey(keyCode)) {
            alternateHeld = false;
         }
      } else if (bossActive && (action == 8 || keyCode == 53)) {
         needsRedraw = true;
         // Only the first counter above zero advances on a press, so the stages run in this order.
         // Counted from 1, hitTimer, shieldTimer, slotFState and bossSpawned pass their limit
         // after three presses, dashTimer and reloadTimer after two, and jumpTimer and slideTimer
         // after one. Setting a counter to -1 marks it finished, because only positive values
         // advance.
         if (hitTimer > 0) {
            ++hitTimer;
            if (hitTimer > 3) {
               bossActive = false;
               frozen = false;
               // This is the only stage that restarts animation by itself; the others rely on the
               // check after the chain.
               hitTimer = -1;
               animating2 = true;
            }
         } else if (shieldTimer > 0) {
            ++shieldTimer;
            if (shieldTimer > 3) {
               bossActive = false;
               frozen = false;
               shieldTimer = -1;
            }
         } else if (dashTimer > 0) {
            ++dashTimer;
            if (dashTimer > 2) {
               bossActive = false;
               frozen = false;
               dashTimer = -1;
            }
         } else if (slotFState > 0) {
            ++slotFState;
            if (slotFState > 3) {
               bossActive = false;
               frozen = false;
               slotFState = -1;
            }
         } else if (bossSpawned > 0) {
            ++bossSpawned;
            if (bossSpawned > 3) {
               bossActive = false;
               frozen = false;
               // Closing this stage also sets dropCounter to 50. While dropCounter stays above
               // zero, both soft-key branches below are blocked.
               dropCounter = 50;
               bossSpawned = -1;
            }
         } else if (jumpTimer > 0) {
            ++jumpTimer;
            if (jumpTimer > 1) {
               bossActive = false;
               frozen = false;
               jumpTimer = -1;
            }
         } else if (slideTimer > 0) {
            ++slideTimer;
            if (slideTimer > 1) {
               bossActive = false;
               frozen = false;
               slideTimer = -1;
            }
         } else if (reloadTimer > 0) {
            ++reloadTimer;
            if (reloadTimer > 2) {
               bossActive = false;
               frozen = false;
               reloadTimer = -1;
            }
         }

         // When a stage has just closed the boss prompt, animation resumes only if columns or the
         // alert timer are still pending.
         if (!bossActive && (columnCount != 0 || alertTimer != 0)) {
            animating2 = true;
         }
      } else if (!keyFireHeld && helpPending) {
         needsRedraw = true;
         helpScrollX = 0;
         helpScrollY = 0;
         // Declining clears canInput and sets every stage counter except reloadTimer to -1, so the
         // boss chain above never advances those.
         if (isLeftSoftKey(keyCode)) {
            helpPending = false;
            canInput = false;
            hitTimer = -1;
            shieldTimer = -1;
            dashTimer = -1;
            slotFState = -1;
            bossSpawned = -1;
            jumpTimer = -1;
            slideTimer = -1;
         } else if (isRightSoftKey(keyCode)) {
            // Accepting turns on hostileMode and sets canInput again.
            helpPending = false;
            hostileMode = true;
            canInput = true;
         }
      } else if (isRightSoftKey(keyCode) && this.gameState3 == 0 && !chargeHeld && !gameEnded && buttonVisible && dropCounter <= 0 && !bossActive) {
         chargeActive = true;
         this.menuCursor = 0;
         this.gameState3 = 1;
         frozen = true;
         stopSounds();
      } else if (isLeftSoftKey(keyCode) && this.gameState3 == 0 && !gameEnded && dropCounter <= 0 && buttonVisible && !bossActive) {
         // The left soft key toggles chargeHeld. Releasing unfreezes play and plays sound 1;
         // holding freezes play and stops sounds.
         if (chargeHeld) {
            needsRedraw = true;
            chargeActive = false;
            frozen = false;
            chargeHeld = false;
            this.gameState3 = 0;
            // The first two terms repeat the gate that admits board keys. Any of the listed states
            // restarts animation on unfreeze, and the same test runs when the pause menu resumes.
            if (hudHidden && columnCount == 0 || !hudHidden && (columnCount == 0 || alertTimer == 0) || dropCounter > 0 || gameEnded || !buttonVisible || flagByteG > 0) {
               animating2 = true;
            }

            playSound(1);
         } else {
            chargeActive = true;
            frozen = true;
            chargeHeld = true;
            stopSounds();
         }
      } else if (!buttonVisible && !gameEnded && !bossActive && chargeHeld && (action == 8 || keyCode == 53)) {
         chargeHeld = false;
         needsRedraw = true;
         if (!chargeActive) {
            animating2 = true;
         }

         if (buttonVisible) {
            chargeActive = true;
            frozen = true;
         } else {
            chargeActive = false;
            frozen = false;
         }
      } else if (this.gameState3 > 0 && !chargeHeld && !bossActive) {
         // Action 1 (UP) or the 2 key moves the cursor up, and action 6 (DOWN) or the 8 key moves
         // it down. Fire, the 5 key or the right soft key selects.
         if (action != 1 && keyCode != 50) {
            if (action != 6 && keyCode != 56) {
               if (action == 8 || keyCode == 53 || isRightSoftKey(keyCode)) {
                  needsRedraw = true;
                  // Item 0 resumes play, item 1 raises the alternate prompt, item 2 sets
                  // confirmPending and resets the cursor, and any higher index raises the exit
                  // prompt. Only item 0 closes the menu.
                  if (this.menuCursor == 0) {
                     if (hudHidden && columnCount == 0 || !hudHidden && (columnCount == 0 || alertTimer == 0) || dropCounter > 0 || gameEnded || !buttonVisible || flagByteG > 0) {
                        animating2 = true;
                     }

                     chargeActive = false;
                     frozen = false;
                     this.gameState3 = 0;
                     playSound(1);
                  } else if (this.menuCursor == 1) {
                     alternateHeld = true;
                  } else if (this.menuCursor == 2) {
                     confirmPending = true;
                     this.menuCursor = 0;
                  } else {
                     exitRequested = true;
                  }
               }
            } else {
               ++this.menuCursor;
               // Wraps past the last item back to 0; for example, with four items index 3 goes to
               // 0.
               if (this.menuCursor > this.menuItems2.length - 1) {
                  this.menuCursor = 0;
               }

               needsRedraw = true;
            }
         } else {
            --this.menuCursor;
            // menuCursor is a byte, so stepping up from 0 gives -1, which wraps to the last item
            // here.
            if (this.menuCursor < 0) {
               this.menuCursor = (byte) (this.menuItems2.length - 1);
            }

            needsRedraw = true;
         }
      } else if (!gameEnded && this.gameState3 == 0 && frameCounter >= 45 && !chargeHeld && !bossActive && (hudHidden && columnCount == 0 || !hudHidden && (columnCount == 0 || alertTimer == 0))) {
         // Key codes 49 to 57 are the digits 1 to 9. Keys 1-3, 4-6 and 7-9 form rows from top to
         // bottom with baseY near 35, 74 and 113. Columns start at x 38, 88 and 138 plus the panel
         // width; for key 1 with a 20-pixel panel, baseX = 38 + 20 + 4 - 6 = 56.
         if (keyCode == 49) {
            // With hudHidden set, each press overwrites slot 1. Otherwise the first press fills
            // slot 1 and sets flagX, the second fills slot 2 and sets flagY, and later presses do
            // nothing until those flags are cleared.
            if (hudHidden) {
               animating2 = true;
               hitStreak = 1;
               baseX = 38 + panelImage.getWidth() + 4 - 6;
               baseY = 35;
               bodyImage = imageGreen;
               currentShadow = shadowGreen;
               // Offsets follow the loaded image size; for a 30-pixel-wide imageGreen, slotOffsetX
               // is 30 - 8 = 22.
               slotOffsetX = bodyImage.getWidth() - 8;
               slotOffsetY = bodyImage.getHeight() - 7;
               flagByteR = -2;
               flagByteS = -2;
               flagByteT = -2;
               animating = true;
               // In the hudHidden layout, flagByteF is 2 for the left column, 1 for the middle and
               // 4 for the right. The two-slot layout always uses 1.
               flagByteF = 2;
            } else if (!flagX) {
               // flagZ is set by the first placement without starting animation; every later
               // placement sets animating2.
               if (flagZ) {
                  animating2 = true;
               } else {
                  flagZ = true;
               }

               flagX = true;
               hitStreak = 1;
               baseX = 38 + panelImage.getWidth() - 1;
               baseY = 31;
               bodyImage = imageOrange;
               currentShadow = shadowGreen;
               slotOffsetX = bodyImage.getWidth() - 6;
               slotOffsetY = bodyImage.getHeight() - 4;
               flagByteR = 17;
               flagByteS = 0;
               flagByteT = -2;
               animating = true;
               flagByteF = 1;
            } else if (!flagY) {
               if (flagZ) {
                  animating2 = true;
               } else {
                  flagZ = true;
               }

               flagY = true;
               // Slot 2 records the pressed digit in sequenceType, just as slot 1 records it in
               // hitStreak.
               sequenceType = 1;
               baseX2 = 38 + panelImage.getWidth() + 1;
               baseY2 = 31;
               bodyImage2 = imageOrange;
               headImage2 = shadowGreen;
               slot2OffsetX = bodyImage2.getWidth() - 6;
               slot2OffsetY = bodyImage2.getHeight() - 4;
               slot2FlagR = 20;
               slot2FlagS = 0;
               slot2FlagT = -2;
               redrawSlot2 = true;
               flagByteF = 1;
            }
         } else if (keyCode == 50) {
            if (hudHidden) {
               animating2 = true;
               hitStreak = 2;
               baseX = 88 + panelImage.getWidth() + 4 - 16;
               baseY = 33;
               bodyImage = columnImage;
               currentShadow = capImage;
               slotOffsetX = 0;
               slotOffsetY = bodyImage.getHeight() - 13;
               flagByteR = 0;
               flagByteS = 0;
               flagByteT = 0;
               animating = true;
               flagByteF = 1;
            } else if (!flagX) {
               if (flagZ) {
                  animating2 = true;
               } else {
                  flagZ = true;
               }

               flagX = true;
               hitStreak = 2;
               baseX = 88 + panelImage.getWidth() + 4 - 17;
               baseY = 33;
               bodyImage = columnImage;
               currentShadow = capImage;
               slotOffsetX = 0;
               slotOffsetY = bodyImage.getHeight() - 18;
               flagByteR = -1;
               flagByteS = 0;
               flagByteT = 0;
               animating = true;
               flagByteF = 1;
            } else if (!flagY) {
               if (flagZ) {
                  animating2 = true;
               } else {
                  flagZ = true;
               }

               flagY = true;
               sequenceType = 2;
               baseX2 = 88 + panelImage.getWidth() + 4 - 13;
               baseY2 = 33;
               bodyImage2 = columnImage;
               headImage2 = capImage;
               slot2OffsetX = 0;
               slot2OffsetY = bodyImage2.getHeight() - 18;
               slot2FlagR = 3;
               slot2FlagS = 0;
               slot2FlagT = 0;
               redrawSlot2 = true;
               flagByteF = 1;
            }
         } else if (keyCode == 51) {
            if (hudHidden) {
               animating2 = true;
               hitStreak = 3;
               baseX = 138 + panelImage.getWidth() + 4 - 17;
               baseY = 36;
               bodyImage = imageGreen;
               currentShadow = shadowGreen;
               // Right-column x offsets are negated, mirroring the left column; the middle column
               // always uses 0.
               slotOffsetX = -(bodyImage.getWidth() - 8);
               slotOffsetY = bodyImage.getHeight() - 9;
               flagByteR = 9;
               flagByteS = 2;
               flagByteT = -2;
               animating = true;
               flagByteF = 4;
            } else if (!flagX) {
               if (flagZ) {
                  animating2 = true;
               } else {
                  flagZ = true;
               }

               flagX = true;
               hitStreak = 3;
               baseX = 138 + panelImage.getWidth() + 4 - 24;
               baseY = 34;
               bodyImage = imageOrange;
               currentShadow = shadowGreen;
               slotOffsetX = -(bodyImage.getWidth() - 6);
               slotOffsetY = bodyImage.getHeight() - 4;
               flagByteR = -12;
               flagByteS = 0;
               flagByteT = -2;
               animating = true;
               flagByteF = 1;
            } else if (!flagY) {
               if (flagZ) {
                  animating2 = true;
               } else {
                  flagZ = true;
               }

               flagY = true;
               sequenceType = 3;
               baseX2 = 138 + panelImage.getWidth() + 4 - 21;
               baseY2 = 34;
               bodyImage2 = imageOrange;
               headImage2 = shadowGreen;
               slot2OffsetX = -(bodyImage2.getWidth() - 6);
               slot2OffsetY = bodyImage2.getHeight() - 4;
               slot2FlagR = -9;
               slot2FlagS = 0;
               slot2FlagT = -2;
               redrawSlot2 = true;
               flagByteF = 1;
            }
         } else if (keyCode == 52) {
            if (hudHidden) {
               animating2 = true;
               hitStreak = 4;
               baseX = 38 + panelImage.getWidth() + 4 - 8;
               baseY = 74;
               bodyImage = imageRed;
               currentShadow = shadowRed;
               slotOffsetX = bodyImage.getWidth() - 8;
               slotOffsetY = bodyImage.getHeight() - 7;
               flagByteR = 0;
               flagByteS = -2;
               flagByteT = -2;
               animating = true;
               flagByteF = 2;
            } else if (!flagX) {
               if (flagZ) {
                  animating2 = true;
               } else {
                  flagZ = true;
               }

               flagX = true;
               hitStreak = 4;
               baseX = 38 + panelImage.getWidth() - 2;
               baseY = 74;
               bodyImage = imageTeal;
               currentShadow = shadowRed;
               slotOffsetX = bodyImage.getWidth() - 6;
               slotOffsetY = bodyImage.getHeight() - 2;
               flagByteR = 18;
               flagByteS = 1;
               flagByteT = -4;
               animating = true;
               flagByteF = 1;
            } else if (!flagY) {
               if (flagZ) {
                  animating2 = true;
               } else {
                  flagZ = true;
               }

               flagY = true;
               sequenceType = 4;
               baseX2 = 38 + panelImage.getWidth() + 2;
               baseY2 = 74;
               bodyImage2 = imageTeal;
               headImage2 = shadowRed;
               slot2OffsetX = bodyImage2.getWidth() - 6;
               slot2OffsetY = bodyImage2.getHeight() - 2;
               slot2FlagR = 22;
               slot2FlagS = 1;
               slot2FlagT = -4;
               redrawSlot2 = true;
               flagByteF = 1;
            }
         } else if (keyCode == 53) {
            if (hudHidden) {
               animating2 = true;
               hitStreak = 5;
               baseX = 88 + panelImage.getWidth() + 4 - 16;
               baseY = 74;
               bodyImage = columnImage;
               currentShadow = capImage;
               slotOffsetX = 0;
               slotOffsetY = bodyImage.getHeight() - 23;
               flagByteR = 0;
               flagByteS = 0;
               flagByteT = 0;
               animating = true;
               flagByteF = 1;
            } else if (!flagX) {
               if (flagZ) {
                  animating2 = true;
               } else {
                  flagZ = true;
               }

               flagX = true;
               hitStreak = 5;
               baseX = 88 + panelImage.getWidth() + 4 - 17;
               baseY = 74;
               bodyImage = columnImage;
               currentShadow = capImage;
               slotOffsetX = 0;
               slotOffsetY = bodyImage.getHeight() - 24;
               flagByteR = -1;
               flagByteS = 0;
               flagByteT = 0;
               animating = true;
               flagByteF = 1;
            } else if (!flagY) {
               if (flagZ) {
                  animating2 = true;
               } else {
                  flagZ = true;
               }

               flagY = true;
               sequenceType = 5;
               baseX2 = 88 + panelImage.getWidth() + 4 - 13;
               baseY2 = 74;
               bodyImage2 = columnImage;
               headImage2 = capImage;
               slot2OffsetX = 0;
               slot2OffsetY = bodyImage2.getHeight() - 24;
               slot2FlagR = 3;
               slot2FlagS = 0;
               slot2FlagT = 0;
               redrawSlot2 = true;
               flagByteF = 1;
            }
         } else if (keyCode == 54) {
            if (hudHidden) {
               animating2 = true;
               hitStreak = 6;
               baseX = 138 + panelImage.getWidth() + 4 - 18;
               baseY = 74;
               bodyImage = imageRed;
               currentShadow = shadowRed;
               slotOffsetX = -(bodyImage.getWidth() - 8);
               slotOffsetY = bodyImage.getHeight() - 7;
               flagByteR = 6;
               flagByteS = 2;
               flagByteT = -2;
               animating = true;
               flagByteF = 4;
            } else if (!flagX) {
               if (flagZ) {
                  animating2 = true;
               } else {
                  flagZ = true;
               }

               flagX = true;
               hitStreak = 6;
               baseX = 138 + panelImage.getWidth() + 4 - 22;
               baseY = 74;
               bodyImage = imageTeal;
               currentShadow = shadowRed;
               slotOffsetX = -(bodyImage.getWidth() - 6);
               slotOffsetY = bodyImage.getHeight() - 2;
               flagByteR = -14;
               flagByteS = -1;
               flagByteT = -4;
               animating = true;
               flagByteF = 1;
            } else if (!flagY) {
               if (flagZ) {
                  animating2 = true;
               } else {
                  flagZ = true;
               }

               flagY = true;
               sequenceType = 6;
               baseX2 = 138 + panelImage.getWidth() + 4 - 18;
               baseY2 = 74;
               bodyImage2 = imageTeal;
               headImage2 = shadowRed;
               slot2OffsetX = -(bodyImage2.getWidth() - 6);
               slot2OffsetY = bodyImage2.getHeight() - 2;
               slot2FlagR = -10;
               slot2FlagS = -1;
               slot2FlagT = -4;
               redrawSlot2 = true;
               flagByteF = 1;
            }
         } else if (keyCode == 55) {
            if (hudHidden) {
               animating2 = true;
               hitStreak = 7;
               baseX = 38 + panelImage.getWidth() + 4 - 8;
               baseY = 113;
               bodyImage = imageBlue;
               currentShadow = shadowBlue;
               slotOffsetX = bodyImage.getWidth() - 3;
               slotOffsetY = bodyImage.getHeight() - 3;
               flagByteR = 6;
               flagByteS = -2;
               flagByteT = -2;
               animating = true;
               flagByteF = 2;
            } else if (!flagX) {
               if (flagZ) {
                  animating2 = true;
               } else {
                  flagZ = true;
               }

               flagX = true;
               hitStreak = 7;
               baseX = 38 + panelImage.getWidth() + 3;
               baseY = 113;
               bodyImage = imageYellow;
               currentShadow = shadowBlue;
               slotOffsetX = bodyImage.getWidth() - 4;
               slotOffsetY = bodyImage.getHeight() - 4;
               flagByteR = 27;
               flagByteS = -2;
               flagByteT = -2;
               animating = true;
               flagByteF = 1;
            } else if (!flagY) {
               if (flagZ) {
                  animating2 = true;
               } else {
                  flagZ = true;
               }

               flagY = true;
               sequenceType = 7;
               baseX2 = 38 + panelImage.getWidth() + 6;
               baseY2 = 113;
               bodyImage2 = imageYellow;
               headImage2 = shadowBlue;
               slot2OffsetX = bodyImage2.getWidth() - 4;
               slot2OffsetY = bodyImage2.getHeight() - 4;
               slot2FlagR = 30;
               slot2FlagS = -2;
               slot2FlagT = -2;
               redrawSlot2 = true;
               flagByteF = 1;
            }
         } else if (keyCode == 56) {
            if (hudHidden) {
               animating2 = true;
               hitStreak = 8;
               baseX = 88 + panelImage.getWidth() + 4 - 16;
               baseY = 115;
               bodyImage = columnImage;
               currentShadow = capImage;
               slotOffsetX = 0;
               slotOffsetY = bodyImage.getHeight() - 22;
               flagByteR = 0;
               flagByteS = 0;
               flagByteT = 0;
               animating = true;
               flagByteF = 1;
            } else if (!flagX) {
               if (flagZ) {
                  animating2 = true;
               } else {
                  flagZ = true;
               }

               flagX = true;
               hitStreak = 8;
               baseX = 88 + panelImage.getWidth() + 4 - 17;
               baseY = 115;
               bodyImage = columnImage;
               currentShadow = capImage;
               slotOffsetX = 0;
               slotOffsetY = bodyImage.getHeight() - 28;
               flagByteR = -1;
               flagByteS = 0;
               flagByteT = 0;
               animating = true;
               flagByteF = 1;
            } else if (!flagY) {
               if (flagZ) {
                  animating2 = true;
               } else {
                  flagZ = true;
               }

               flagY = true;
               sequenceType = 8;
               baseX2 = 88 + panelImage.getWidth() + 4 - 13;
               baseY2 = 115;
               bodyImage2 = columnImage;
               headImage2 = capImage;
               slot2OffsetX = 0;
               slot2OffsetY = bodyImage2.getHeight() - 28;
               slot2FlagR = 3;
               slot2FlagS = 0;
               slot2FlagT = 0;
               redrawSlot2 = true;
               flagByteF = 1;
            }
         } else if (keyCode == 57) {
            if (hudHidden) {
               animating2 = true;
               hitStreak = 9;
               baseX = 138 + panelImage.getWidth() + 4 - 17;
               baseY = 113;
               bodyImage = imageBlue;
               currentShadow = shadowBlue;
               slotOffsetX = -(bodyImage.getWidth() - 3);
               slotOffsetY = bodyImage.getHeight() - 3;
               flagByteR = 1;
               flagByteS = 2;
               flagByteT = -2;
               animating = true;
               flagByteF = 4;
            } else if (!flagX) {
               if (flagZ) {
                  animating2 = true;
               } else {
                  flagZ = true;
               }

               flagX = true;
               hitStreak = 9;
               baseX = 138 + panelImage.getWidth() + 4 - 22;
               baseY = 110;
               bodyImage = imageYellow;
               currentShadow = shadowBlue;
               slotOffsetX = -(bodyImage.getWidth() - 4);
               slotOffsetY = bodyImage.getHeight() - 4;
               flagByteR = -22;
               flagByteS = 2;
               flagByteT = -2;
               animating = true;
               flagByteF = 1;
            } else if (!flagY) {
               if (flagZ) {
                  animating2 = true;
               } else {
                  flagZ = true;
               }

               flagY = true;
               sequenceType = 9;
               baseX2 = 138 + panelImage.getWidth() + 4 - 18;
               baseY2 = 110;
               bodyImage2 = imageYellow;
               headImage2 = shadowBlue;
               slot2OffsetX = -(bodyImage2.getWidth() - 4);
               slot2OffsetY = bodyImage2.getHeight() - 4;
               slot2FlagR = -18;
               slot2FlagS = 2;
               slot2FlagT = -2;
               redrawSlot2 = true;
               flagByteF = 1;
            }
         }
      } else {
         byte newValue;
         // On the end screen with doubleScore, each fire or 5 press moves endScreenStep to the
         // next of 15, 25, 40 and 99. Only the last move restarts animation, and once at 99
         // further presses change nothing.
         if (gameEnded && doubleScore) {
            if (action == 8 || keyCode == 53) {
               if (endScreenStep < 15) {
                  newValue = 15;
                  endScreenStep = newValue;
               } else if (endScreenStep < 25) {
                  newValue = 25;
                  endScreenStep = newValue;
               } else if (endScreenStep < 40) {
                  newValue = 40;
                  endScreenStep = newValue;
               } else if (endScreenStep < 99) {
                  animating2 = true;
                  newValue = 99;
                  endScreenStep = newValue;
               }
            }
         } else if (gameEnded && (action == 8 || keyCode == 53) && endScreenStep < 39) {
            animating2 = true;
            newValue = 39;
            endScreenStep = newValue;
         }
      }

      // Repaints after every key, whether or not any state changed.
      this.repaint();
   }
}
