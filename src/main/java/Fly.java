/*
 * Models one insect on the play field. update advances it once per frame and paint draws it, and
 * its effects land in GameCanvas statics such as score, timeLeft, the combo and chain counters,
 * popupStack and rippleTimers. Types 0 to 10 fly across and stop at their slot's column, where a
 * tongue on key slot + 1 can catch them; they then follow the tongue tip, score and show popups.
 * Type 11 rests on and hops between cells of a 3 by 3 grid. Types 12 and 13 drop to a row, hang
 * and climb away, and penalise a tongue that touches them. loadImages must have run before update
 * or paint reads images, and update returns 1 once the fly reaches state 3 and 0 otherwise.
 */
import com.nokia.mid.ui.DirectGraphics;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Fly extends SortedSprite {

    /**
     * Animation strips indexed by type, each holding several frames side by side; shared by every
     * instance.
     */
    public static Image[] images;
    /**
     * Selects behaviour, image, popup text and score effect; update splits on 0 to 10, 11, and 12
     * or 13.
     */
    public byte type;
    /**
     * 1 moves right at speed * 4 per update, 0 moves left; any nonzero value also draws the image
     * mirrored.
     */
    public byte direction;
    // 0 flying, 1 resting, 2 caught, 3 removed, 5 hopping (cricket)
    public byte state;
    /**
     * Types 0 to 10 stop only while this is above zero and count it down while resting, so a fly
     * that has rested once flies off for good. Type 11 reloads waitCounter from it. Types 12 and
     * 13 count it down once per frame while hanging.
     */
    public byte waitTime;
    /**
     * Grid cell 0 to 8: slot % 3 picks the stopping column, slot / 3 the row for types 12 and 13,
     * and slot + 1 is the tongue key that reaches it.
     */
    public byte slot;
    public byte speed;
    /**
     * Animation frame 0 to 2, advanced every third frameCounter value.
     */
    public byte frame = 0;
    /**
     * Starts at -popupStack * 6 when caught and counts up; paint shows the popup only while it is
     * above zero, so popups of several catches are staggered by 6 ticks each.
     */
    public byte popupTimer;
    /**
     * Compared with the current chain entry by matchesChain.
     */
    public byte chainId;
    /**
     * Counts up only while rewarded, from the same negative start as popupTimer; paint draws the
     * two bonus lines while it is above zero.
     */
    public byte bonusTimer;
    /**
     * Type 11 hop direction as bit flags: 1 toward a lower row, 2 toward a higher row, 4 toward a
     * lower column, 8 toward a higher column, so a diagonal is a sum such as 5 or 10. paint picks
     * the rotation from it.
     */
    public byte heading;
    /**
     * Current cell 0 to 8 of type 11; starts at 4, the middle of the grid.
     */
    public byte cell;
    /**
     * Updates left before type 11 leaves its cell; it can be caught only while this is above zero.
     */
    public byte waitCounter;
    public byte targetCell;
    /**
     * The cell next to the current one on the way to targetCell; one hop moves exactly one step,
     * and setState marks this cell in rippleTimers on arrival.
     */
    public byte nextCol;
    public byte nextRow;
    /**
     * cellCol, cellRow, targetCol and targetRow split cell and targetCell into column (index % 3)
     * and row (index / 3).
     */
    public byte cellCol;
    public byte cellRow;
    public byte targetCol;
    public byte targetRow;
    /**
     * Counts up only while chainLost; paint shows the chain-lost line once it passes 5.
     */
    public byte chainLostTimer;
    /**
     * Displayed time gain of a completed chain, chainLength * 5.
     */
    public byte timeBonus;
    /**
     * comboStreak as it stood right after this catch, appended to the house-fly popup.
     */
    public byte streak;
    /**
     * Carry offsets for a caught type 11; they keep their last values when no tongue key case sets
     * them.
     */
    public byte offsetX;
    public byte offsetY;
    /**
     * Types 12 and 13 start moving down and clear this when they reach their row.
     */
    public boolean descending;
    /**
     * Types 0 to 10 set this when their catch completes a chain. Type 11 sets it when carried down
     * to y 148, which triggers its 300 points. Either way, leaving to state 3 then also releases
     * the 2 extra popup places.
     */
    public boolean rewarded;
    /**
     * When true together with rewarded, removal waits as described in update.
     */
    public boolean chainLost;
    /**
     * Whether the first tongue, rather than the second, caught the fly and so whose tip it
     * follows.
     */
    public boolean caughtByFirst;
    /**
     * Chain points, chainLength squared times 10.
     */
    public short pointsBonus;
    /**
     * Pixel position of the cell type 11 is hopping to.
     */
    public int targetX;
    public int targetY;
    /**
     * Pixel position where the current hop began; the hop velocity is (target - start) / 7 on each
     * axis.
     */
    public int startX;
    public int startY;
    /**
     * Popup text indexed by type, one entry for each of types 0 to 13; paint appends counts and
     * popupSuffix.
     */
    public static final String POPUP_TEXT[] = {
        "-3", "&100", "Shield!", "Slow-Mo!", "&3", "&10", "&19", "& 1", "-2", "-7", "-15", "&300 points", "ZAPPED!", "POISONED!"
    };
    /**
     * Set at the moment of the catch to " time", " points" or empty, depending on type.
     */
    public String popupSuffix = "";


    public Fly() {
    }

    /**
     * The meanings of the values passed to the SortedSprite constructor are not visible here and
     * are used as they stand.
     */
    public Fly(int x, int y, int width, int height, int layer, byte type, byte direction, byte waitTime,
			byte slot, byte speed, byte chainId) {
        super(0, 1, 5, layer, x, y, 0, 0, 12, width, height, 0);
        this.type = type;
        // Type 11 begins resting in its cell so that its waitCounter countdown starts at once;
        // every other type begins flying. setState is not called here, so no rippleTimers entry is
        // set yet.
        state = ((byte)(this.type != 11 ? 0 : 1));
        this.direction = direction;
        this.waitTime = waitTime;
        waitCounter = this.waitTime;
        this.slot = slot;
        this.speed = speed;
        this.chainId = chainId;
        popupTimer = 0;
        bonusTimer = 0;
        chainLostTimer = 0;
        heading = 1;
        cell = 4;
        targetCell = 4;
        descending = true;
        rewarded = false;
        chainLost = false;
        timeBonus = 0;
        // At most one tip is raised at a time: every branch needs paused clear, chainPreviewTimer
        // used up and play not frozen.
        if(GameCanvas.level == 0)
        {
            // On level 0 the first tip goes to any type other than 0, 8, 9, 10, 12 and 13. If that
            // tip is already shown, the general tip goes to any type.
            if(GameCanvas.tipGoodFly == 0 && !GameCanvas.paused && GameCanvas.chainPreviewTimer <= 0 && !GameCanvas.frozen && type != 0 && type != 8 && type != 9 && type != 10 && type != 12 && type != 13)
            {
                GameCanvas.tutorialShown = true;
                GameCanvas.tipGoodFly = 1;
                GameCanvas.frozen = true;
                GameCanvas.inputLocked = false;
            } else
            if(GameCanvas.tipAnyFly == 0 && !GameCanvas.paused && GameCanvas.chainPreviewTimer <= 0 && !GameCanvas.frozen)
            {
                GameCanvas.tutorialShown = true;
                GameCanvas.tipAnyFly = 1;
                GameCanvas.frozen = true;
                GameCanvas.inputLocked = false;
            }
            // The house-fly tip needs both earlier tip flags below zero, play not paused or
            // frozen, and type 4, 5 or 6. Having just raised one of the first two tips, the
            // constructor returns here because frozen is now set.
            if(GameCanvas.tipGoodFly >= 0 || GameCanvas.tipAnyFly >= 0 || GameCanvas.tipHousefly != 0 || GameCanvas.paused || GameCanvas.chainPreviewTimer > 0 || GameCanvas.frozen || type != 4 && type != 5 && type != 6)
                return;
            GameCanvas.tutorialShown = true;
            GameCanvas.tipHousefly = 1;
        } else
        if(GameCanvas.level == 2)
        {
            // On level 2 only type 7 raises a tip.
            if(GameCanvas.tipLadybug == 0 && !GameCanvas.paused && GameCanvas.chainPreviewTimer <= 0 && !GameCanvas.frozen && type == 7)
            {
                GameCanvas.tutorialShown = true;
                GameCanvas.tipLadybug = 1;
            } else
            {
                // Reached with tipLadybug already nonzero when play is free, because the other
                // tests repeat those above; so a later type 7 raises the second tip.
                if(GameCanvas.tipLadybugAgain != 0 || GameCanvas.paused || GameCanvas.chainPreviewTimer > 0 || GameCanvas.frozen || type != 7)
                    return;
                GameCanvas.tutorialShown = true;
                GameCanvas.tipLadybugAgain = 1;
            }
        } else
        {
            // Any other level raises a tip only on level 4, for type 11.
            if(GameCanvas.level != 4 || GameCanvas.tipCricket != 0 || GameCanvas.paused || GameCanvas.chainPreviewTimer > 0 || GameCanvas.frozen || type != 11)
                return;
            GameCanvas.tutorialShown = true;
            GameCanvas.tipCricket = 1;
        }
        // Each tip raised on levels 2 and 4 and the house-fly tip end here, freezing play with
        // input unlocked.
        GameCanvas.frozen = true;
        GameCanvas.inputLocked = false;
    }

    public static void loadImages()
        throws IOException
    {
        // Loads only on the first call. If a createImage call throws, the array is already
        // assigned, so its later entries stay null and later calls skip loading.
        if(images == null)
        {
            // The index equals the type, 0 to 11; types 12 and 13 draw GameCanvas.spiderImage
            // instead. Loaded once and shared by all flies.
            images = new Image[12];
            images[0] = Image.createImage("/Bee.i");
            images[1] = Image.createImage("/Butterfly.i");
            images[2] = Image.createImage("/Dragonfly.i");
            images[3] = Image.createImage("/Goldenfly.i");
            images[4] = Image.createImage("/Housefly1.i");
            images[5] = Image.createImage("/Housefly2.i");
            images[6] = Image.createImage("/Housefly3.i");
            images[7] = Image.createImage("/Ladybug.i");
            images[8] = Image.createImage("/Pigfly1.i");
            images[9] = Image.createImage("/Pigfly2.i");
            images[10] = Image.createImage("/Pigfly3.i");
            images[11] = Image.createImage("/Cricket.i");
        }
    }

    private void setVelocity(int dx, int dy)
    {
        super.dx = dx;
        super.dy = dy;
    }

    /**
     * update calls this once, at its end, with the chosen position plus the velocity.
     */
    private void setPosition(int x, int y)
    {
        super.x = x;
        super.y = y;
    }

    /**
     * Applies the side effects of entering a state and then stores it; the effects depend on the
     * type and on the new state.
     */
    private void setState(byte newState)
    {
        // Resting claims a grid cell by setting its rippleTimers entry to 4: the next cell for type
        // 11, slot for the others.
        if(type == 11 && newState == 1)
        {
            setVelocity(0, 0);
            GameCanvas.rippleTimers[nextRow * 3 + nextCol] = 4;
        } else
        if(newState == 1)
        {
            setVelocity(0, 0);
            GameCanvas.rippleTimers[slot] = 4;
        } else
        if(newState == 2)
        {
            if(type == 11)
                heading = 1;
            if(type != 12 && type != 13)
            {
                // Example: with popupStack at 2 the three timers start at -12, so this fly's popup
                // appears 13 ticks after it is parked. popupStack then grows for the next catch.
                popupTimer = (byte)(-GameCanvas.popupStack * 6);
                bonusTimer = (byte)(-GameCanvas.popupStack * 6);
                chainLostTimer = (byte)(-GameCanvas.popupStack * 6);
                GameCanvas.popupStack++;
            }
        } else
        if(newState == 3 && GameCanvas.popupStack > 0)
        {
            GameCanvas.popupStack--;
            if(rewarded)
                GameCanvas.popupStack -= 2;
            if(GameCanvas.popupStack < 0)
                GameCanvas.popupStack = 0;
        }
        state = newState;
    }

    // Whether this fly's chain id fits the given entry of the current chain.
    private boolean matchesChain(int id)
    {
        boolean matches = false;
        if(id >= 0 && id <= 10)
        {
            if((chainId < 0 || chainId > 10) && (chainId < 56 || chainId > 59))
                return matches;
        } else
        if(id >= 11 && id <= 20)
        {
            if(chainId < 11 || chainId > 20)
                return matches;
        } else
        if(id >= 21 && id <= 29)
        {
            if(!GameCanvas.hardMode && GameCanvas.level < 2)
            {
                if((chainId < 21 || chainId > 29) && (chainId < 60 || chainId > 62))
                    return matches;
            } else
            if(chainId < 21 || chainId > 29)
                return matches;
        } else
        if(id >= 30 && id <= 37)
        {
            if(chainId < 30 || chainId > 37)
                return matches;
        } else
        if(id >= 38 && id <= 44)
        {
            if(chainId >= 38 && chainId <= 44 || chainId >= 63 && chainId <= 64)
                matches = true;
            // Falls through to true only for chainId 65 on an easy level below 4.
            if(GameCanvas.hardMode || GameCanvas.level >= 4 || chainId != 65)
                return matches;
        } else
        if(id >= 45 && id <= 50)
        {
            if(chainId < 45 || chainId > 50)
                return matches;
        } else
        if(id >= 51 && id <= 55)
        {
            if(chainId < 51 || chainId > 55)
                return matches;
        } else
        if(id >= 56 && id <= 59)
        {
            if((chainId < 56 || chainId > 59) && (chainId < 0 || chainId > 10))
                return matches;
        } else
        if(id >= 60 && id <= 62)
        {
            if(!GameCanvas.hardMode && GameCanvas.level < 2)
            {
                if((chainId < 21 || chainId > 29) && (chainId < 60 || chainId > 62))
                    return matches;
            } else
            if(chainId < 60 || chainId > 62)
                return matches;
        } else
        if(id >= 63 && id <= 64)
        {
            if(chainId >= 38 && chainId <= 44 || chainId >= 63 && chainId <= 64)
                matches = true;
            if(GameCanvas.hardMode || GameCanvas.level >= 4 || chainId != 65)
                return matches;
        } else
        if(id == 65)
        {
            if(!GameCanvas.hardMode && GameCanvas.level < 4)
            {
                if((chainId < 38 || chainId > 44) && (chainId < 63 || chainId > 65))
                    return matches;
            } else
            if(chainId != 65)
                return matches;
        } else
        {
            return matches;
        }
        matches = true;
        return matches;
    }

    public final int update()
    {
        int result = 0;
        // Branches may replace newX and newY with a snapped or carried position. Every branch that
        // snaps also zeroes the velocity, so adding dx and dy at the end leaves the snap in place.
        int newX = super.x;
        int newY = super.y;
        // Ending the game removes every fly on its next update, and update then returns 1.
        if(GameCanvas.gameEnded)
            setState((byte)3);
        if(type != 11 && type != 12 && type != 13)
        {
            if(state == 0)
            {
                // The screen-edge test uses x from before this frame's move, so a fly is removed
                // one update after it crosses. A type 7 that escapes resets the ladybug count.
                if(direction == 1)
                {
                    setVelocity(speed * 4, 0);
                    if(super.x > GameCanvas.WIDTH)
                    {
                        if(type == 7)
                            GameCanvas.ladybugCount = 0;
                        setState((byte)3);
                    }
                } else
                if(direction == 0)
                {
                    setVelocity(-(speed * 4), 0);
                    if(super.x < 0)
                    {
                        if(type == 7)
                            GameCanvas.ladybugCount = 0;
                        setState((byte)3);
                    }
                }
                // Stopping x for the slot's column: 38 + column * 50 + bar width - 18 - width / 6.
                // Example: slot 4 (column 1) with width 60 gives 60 + bar width. The fly snaps
                // there when its next step would pass it, and setState(1) zeroes the velocity and
                // marks rippleTimers[slot].
                if(direction == 1 && waitTime > 0 && newX + super.dx > 38 + slot % 3 * 50 + GameCanvas.barFlyImage.getWidth() - 18 - super.width / 6)
                {
                    setState((byte)1);
                    newX = 38 + slot % 3 * 50 + GameCanvas.barFlyImage.getWidth() - 18 - super.width / 6;
                } else
                if(direction == 0 && waitTime > 0 && newX + super.dx < 38 + slot % 3 * 50 + GameCanvas.barFlyImage.getWidth() - 18 - super.width / 6)
                {
                    setState((byte)1);
                    newX = 38 + slot % 3 * 50 + GameCanvas.barFlyImage.getWidth() - 18 - super.width / 6;
                }
            } else
            if(state == 2)
            {
                setVelocity(0, 0);
                // Above y 148 the caught fly follows the catching tongue's tip, with per-slot
                // offsets for some types. From 148 on it is parked at (88, 238) while its popup
                // runs.
                if(super.y < 148)
                {
                    if(caughtByFirst)
                    {
                        // One sixth of the three-frame strip is half a frame, so the fly is
                        // centred on the tip horizontally and hangs half its height below it.
                        newX = GameCanvas.tongueTipX - images[type].getWidth() / 6;
                        newY = GameCanvas.tongueTipY + images[type].getHeight() / 2;
                        // Small nudges for some keys and types: key 1 for types 4 and 6, key 2 for
                        // types 8 and 10, and key 5 for every type.
                        switch(GameCanvas.tongueKey)
                        {
                        case 1:
                            if(type == 4 || type == 6)
                            {
                                newX += 8;
                                newY += 8;
                            }
                            break;

                        case 2:
                            if(type == 8 || type == 10)
                            {
                                newX += 8;
                                newY += 8;
                            }
                            break;

                        case 5:
                            newX += 5;
                            newY += 10;
                            break;
                        }
                    } else
                    {
                        // Same placement, taken from the second tongue.
                        newX = GameCanvas.tongue2TipX - images[type].getWidth() / 6;
                        newY = GameCanvas.tongue2TipY + images[type].getHeight() / 2;
                        switch(GameCanvas.tongue2Key)
                        {
                        case 1:
                            if(type == 4 || type == 6)
                            {
                                newX += 8;
                                newY += 8;
                            }
                            break;

                        case 2:
                            if(type == 8 || type == 10)
                            {
                                newX += 8;
                                newY += 8;
                            }
                            break;

                        case 5:
                            newX += 5;
                            newY += 10;
                            break;
                        }
                    }
                } else
                {
                    // Checked on every parked update; in hardMode the objective never ends the
                    // game from here.
                    if(!GameCanvas.hardMode && GameCanvas.isObjectiveComplete())
                    {
                        GameCanvas.gameEnded = true;
                        GameCanvas.levelWon = true;
                    }
                    // Catch effects wait until popupTimer first reaches 1. A staggered fly
                    // therefore scores when its popup appears, not when it lands.
                    popupTimer++;
                    newX = 88;
                    newY = 238;
                    if(rewarded)
                        bonusTimer++;
                    if(chainLost)
                        chainLostTimer++;
                    if(popupTimer == 1)
                    {
                        GameCanvas.insectsCaught++;
                        GameCanvas.eatCounts[type]++;
                        // A matching catch advances chainPos. The chain completes after 5 entries
                        // or when the next entry is -1.
                        if(GameCanvas.chainActive && matchesChain(GameCanvas.chainSlots[GameCanvas.chainPos]))
                        {
                            GameCanvas.chainPos++;
                            if(GameCanvas.chainPos >= 5 || GameCanvas.chainSlots[GameCanvas.chainPos] == -1)
                            {
                                // Example: chainLength 3 gives 3 * 3 * 10 = 90 points and 18 * 3 *
                                // 5 = 270 timeLeft, shown as a time bonus of 15. timeLeft moves by
                                // 18 for each unit of displayed time.
                                pointsBonus = (short)(GameCanvas.chainLength * GameCanvas.chainLength * 10);
                                rewarded = true;
                                GameCanvas.chainsCompleted++;
                                // Every third completed chain sets bonusButterfly.
                                if(GameCanvas.chainsCompleted != 0 && GameCanvas.chainsCompleted % 3 == 0)
                                    GameCanvas.bonusButterfly = true;
                                GameCanvas.score += pointsBonus;
                                GameCanvas.timeLeft += 18 * GameCanvas.chainLength * 5;
                                timeBonus = (byte)(GameCanvas.chainLength * 5);
                                if(GameCanvas.timeLeft > GameCanvas.maxTime)
                                    GameCanvas.timeLeft = GameCanvas.maxTime;
                                GameCanvas.chainActive = false;
                                GameCanvas.scoreChanged = true;
                                GameCanvas.waveTimer = 0;
                                GameCanvas.chainWaves = 0;
                                // Reserves two popup places for the bonus lines; setState(3)
                                // releases them when rewarded.
                                GameCanvas.popupStack += 2;
                            }
                        }
                        switch(type)
                        {
                        default:
                            break;

                        // 54 of timeLeft is 3 displayed units at 18 each. The catch also breaks
                        // the combo with state 14.
                        case 0:
                            popupSuffix = " time";
                            GameCanvas.timeLeft -= 54;
                            GameCanvas.comboState = 14;
                            GameCanvas.comboActive = false;
                            GameCanvas.comboStreak = 0;
                            GameCanvas.comboBonus = 0;
                            break;

                        case 7:
                            popupSuffix = " time";
                            // Example: ladybugCount 2 with timeMultiplier 1 gives 18 + 2 * 18 =
                            // 54. The count adds at most 5 * 18 * timeMultiplier, rises to at most
                            // 6, and is reset when a type 7 escapes.
                            GameCanvas.timeLeft += 18 + (GameCanvas.ladybugCount <= 5 ? GameCanvas.ladybugCount : 5) * 18 * GameCanvas.timeMultiplier;
                            if(GameCanvas.timeLeft > GameCanvas.maxTime)
                                GameCanvas.timeLeft = GameCanvas.maxTime;
                            if(GameCanvas.ladybugCount < 6)
                                GameCanvas.ladybugCount++;
                            break;

                        case 1:
                            popupSuffix = " points";
                            GameCanvas.score += 100;
                            GameCanvas.scoreChanged = true;
                            GameCanvas.butterfliesCaught++;
                            break;

                        case 2:
                            popupSuffix = "";
                            // powerUp 9 also stops types 12 and 13 from taking effect.
                            GameCanvas.dragonflyTimer = 20 * 6;
                            GameCanvas.powerUp = 9;
                            break;

                        case 3:
                            popupSuffix = "";
                            // speedDivisor 3 slows the resting countdown of types 0 to 10 and the
                            // vertical speed of types 12 and 13.
                            GameCanvas.speedDivisor = 3;
                            GameCanvas.slowMoTimer = 20 * 5;
                            break;

                        case 4:
                            popupSuffix = " points";
                            // Uses comboStreak before updateCombo runs, capped at 10: with
                            // comboStreak 4 this catch gives 3 + 4 = 7.
                            GameCanvas.score += 3 + (GameCanvas.comboStreak <= 10 ? GameCanvas.comboStreak : 10);
                            GameCanvas.scoreChanged = true;
                            GameCanvas.housefliesCaught++;
                            updateCombo();
                            GameCanvas.lastCatch = 2;
                            break;

                        case 5:
                            popupSuffix = " points";
                            GameCanvas.score += 10 + (GameCanvas.comboStreak <= 10 ? GameCanvas.comboStreak : 10);
                            GameCanvas.scoreChanged = true;
                            GameCanvas.housefliesCaught++;
                            updateCombo();
                            GameCanvas.lastCatch = 2;
                            break;

                        case 6:
                            popupSuffix = " points";
                            GameCanvas.score += 19 + (GameCanvas.comboStreak <= 10 ? GameCanvas.comboStreak : 10);
                            GameCanvas.scoreChanged = true;
                            GameCanvas.housefliesCaught++;
                            updateCombo();
                            GameCanvas.lastCatch = 2;
                            break;

                        // Types 8 to 10 cost 2, 7 and 15 points, break the combo and record
                        // lastCatch 1, which updateCombo reads.
                        case 8:
                            popupSuffix = " points";
                            GameCanvas.score -= 2;
                            GameCanvas.scoreChanged = true;
                            GameCanvas.pigfliesCaught++;
                            GameCanvas.comboState = 14;
                            GameCanvas.comboActive = false;
                            GameCanvas.comboStreak = 0;
                            GameCanvas.comboBonus = 0;
                            GameCanvas.lastCatch = 1;
                            break;

                        case 9:
                            popupSuffix = " points";
                            GameCanvas.score -= 7;
                            GameCanvas.scoreChanged = true;
                            GameCanvas.pigfliesCaught++;
                            GameCanvas.comboState = 14;
                            GameCanvas.comboActive = false;
                            GameCanvas.comboStreak = 0;
                            GameCanvas.comboBonus = 0;
                            GameCanvas.lastCatch = 1;
                            break;

                        case 10:
                            popupSuffix = " points";
                            GameCanvas.score -= 15;
                            GameCanvas.scoreChanged = true;
                            GameCanvas.pigfliesCaught++;
                            GameCanvas.comboState = 14;
                            GameCanvas.comboActive = false;
                            GameCanvas.comboStreak = 0;
                            GameCanvas.comboBonus = 0;
                            GameCanvas.lastCatch = 1;
                            break;
                        }
                        // Taken after updateCombo, so the house-fly popup shows the streak this
                        // catch produced.
                        streak = GameCanvas.comboStreak;
                    }
                }
                // The whole condition is an OR. Removal happens once popupTimer reaches 17, unless
                // chainLost and rewarded are both set with chainLostTimer below 23 and bonusTimer
                // below 45.
                if((!chainLost || chainLostTimer >= 23 || !rewarded || bonusTimer >= 45) && popupTimer >= 17)
                    setState((byte)3);
            } else
            if(state == 1)
            {
                // Tongue keys are 1-based and fly slots 0-based, hence slot + 1. There is no
                // catch while powerUp is 6 or 7, the values set by touching types 12 and 13.
                if(GameCanvas.powerUp != 6 && GameCanvas.powerUp != 7 && (slot + 1 == GameCanvas.tongueKey && GameCanvas.tongueReached || slot + 1 == GameCanvas.tongue2Key && GameCanvas.tongue2Reached))
                {
                    setState((byte)2);
                    // When both tongues reach the slot, the first one is recorded.
                    if(slot + 1 == GameCanvas.tongueKey && GameCanvas.tongueReached)
                        caughtByFirst = true;
                    else
                    if(GameCanvas.tongue2Reached)
                        caughtByFirst = false;
                }
                setVelocity(0, 0);
                // Example: with speedDivisor 3, a waitTime of 10 lasts 30 frames.
                if(waitTime > 0 && GameCanvas.frameCounter % GameCanvas.speedDivisor == 0)
                    waitTime--;
                // The fly flies on in the same direction, and with waitTime at zero it never stops
                // again.
                if(waitTime <= 0 && state != 2)
                    setState((byte)0);
            } else
            if(state == 4)
                ;
        } else
        if(type != 12 && type != 13)
        {
            // Type 11 stays still until frameCounter reaches 45.
            if(type == 11 && GameCanvas.frameCounter >= 45)
            {
                // The 300 points are added once, when the staggered popupTimer first reaches 1;
                // the fly is removed once the timer passes 6.
                if(rewarded)
                {
                    popupTimer++;
                    if(popupTimer == 1)
                    {
                        GameCanvas.score += 300;
                        GameCanvas.scoreChanged = true;
                        GameCanvas.cricketActive = false;
                        GameCanvas.cricketsCaught++;
                    }
                }
                if(popupTimer > 6)
                    setState((byte)3);
                if(state == 1)
                {
                    if(waitCounter > 0)
                    {
                        // Catchable only while resting with waitCounter left; its cell nextRow * 3
                        // + nextCol is compared with the 1-based tongue key.
                        if(nextRow * 3 + nextCol + 1 == GameCanvas.tongueKey && GameCanvas.tongueReached || nextRow * 3 + nextCol + 1 == GameCanvas.tongue2Key && GameCanvas.tongue2Reached)
                        {
                            setState((byte)2);
                            if(nextRow * 3 + nextCol + 1 == GameCanvas.tongueKey && GameCanvas.tongueReached)
                                caughtByFirst = true;
                            else
                            if(GameCanvas.tongue2Reached)
                                caughtByFirst = false;
                        }
                        waitCounter--;
                        if(waitCounter == 0 && state != 2)
                        {
                            // Picks a random cell other than the current one, then plans one step
                            // toward it, diagonals included. Example: cell 4 with targetCell 0
                            // gives nextCol 0 and nextRow 0, heading 4 + 1 = 5, and a target of
                            // (38 + bar width - 10, 19).
                            setState((byte)5);
                            // pick a different cell to hop towards
                            while(cell == targetCell)
                                targetCell = (byte)(Math.abs(GameCanvas.random.nextInt()) % 9);
                            startX = super.x;
                            startY = super.y;
                            cellCol = (byte)(cell % 3);
                            cellRow = (byte)(cell / 3);
                            targetCol = (byte)(targetCell % 3);
                            targetRow = (byte)(targetCell / 3);
                            heading = 0;
                            if(cellCol > targetCol)
                            {
                                nextCol = (byte)(cellCol - 1);
                                heading += 4;
                            } else
                            if(cellCol < targetCol)
                            {
                                nextCol = (byte)(cellCol + 1);
                                heading += 8;
                            } else
                            {
                                nextCol = cellCol;
                            }
                            if(cellRow > targetRow)
                            {
                                nextRow = (byte)(cellRow - 1);
                                heading++;
                            } else
                            if(cellRow < targetRow)
                            {
                                nextRow = (byte)(cellRow + 1);
                                heading += 2;
                            } else
                            {
                                nextRow = cellRow;
                            }
                            // Cell pixel position: x = 38 + col * 50 + bar width - 10, y = 19 +
                            // row * 41.
                            targetX = 38 + nextCol * 50 + GameCanvas.barFlyImage.getWidth() - 10;
                            targetY = 63 + nextRow * 41 - 44;
                        }
                    }
                } else
                if(state == 5)
                {
                    // A hop covers about a seventh of its length per update. It ends when the next
                    // step would reach or pass the target on x or on y. On arrival the fly snaps
                    // there, takes the new cell, reloads waitCounter and rests, which marks the
                    // cell in rippleTimers. If both axes arrive on the same update, the snap
                    // repeats with the same values.
                    setVelocity((targetX - startX) / 7, (targetY - startY) / 7);
                    if(targetX - startX > 0 && super.x + super.dx >= targetX || targetX - startX < 0 && super.x + super.dx <= targetX)
                    {
                        setVelocity(0, 0);
                        newX = targetX;
                        newY = targetY;
                        cell = (byte)(nextRow * 3 + nextCol);
                        waitCounter = waitTime;
                        setState((byte)1);
                    }
                    if(targetY - startY > 0 && super.y + super.dy >= targetY)
                    {
                        setVelocity(0, 0);
                        newX = targetX;
                        newY = targetY;
                        cell = (byte)(nextRow * 3 + nextCol);
                        waitCounter = waitTime;
                        setState((byte)1);
                    } else
                    if(targetY - startY < 0 && super.y + super.dy <= targetY)
                    {
                        setVelocity(0, 0);
                        newX = targetX;
                        newY = targetY;
                        cell = (byte)(nextRow * 3 + nextCol);
                        waitCounter = waitTime;
                        setState((byte)1);
                    }
                } else
                if(state == 2)
                {
                    setVelocity(0, 0);
                    if(super.y < 148)
                    {
                        // Carry offsets: (-7, -12) when either tongue is on key 7, 8 or 9, else
                        // (-5, 6) when either is on key 1 or 4. Otherwise the last values stay.
                        if(GameCanvas.tongueKey != 9 && GameCanvas.tongue2Key != 9 && GameCanvas.tongueKey != 8 && GameCanvas.tongue2Key != 8 && GameCanvas.tongueKey != 7 && GameCanvas.tongue2Key != 7)
                        {
                            if(GameCanvas.tongueKey == 4 || GameCanvas.tongue2Key == 4 || GameCanvas.tongueKey == 1 || GameCanvas.tongue2Key == 1)
                            {
                                offsetX = -5;
                                offsetY = 6;
                            }
                        } else
                        {
                            offsetX = -7;
                            offsetY = -12;
                        }
                        if(caughtByFirst)
                        {
                            // Centred by a quarter of the strip width instead of a sixth, then
                            // shifted 18 px right plus the carry offsets.
                            newX = GameCanvas.tongueTipX - images[type].getWidth() / 8 + 18 + offsetX;
                            newY = GameCanvas.tongueTipY + images[type].getHeight() / 2 + offsetY;
                        } else
                        {
                            newX = GameCanvas.tongue2TipX - images[type].getWidth() / 8 + 18 + offsetX;
                            newY = GameCanvas.tongue2TipY + images[type].getHeight() / 2 + offsetY;
                        }
                    } else
                    {
                        // Parking at (88, 238) and setting rewarded starts the 300-point path
                        // above on the next update.
                        rewarded = true;
                        newX = 88;
                        newY = 238;
                    }
                }
            }
        } else
        {
            // Types 12 and 13 fall at 10 / speedDivisor per update to y = 63 + (slot / 3) * 41 -
            // 60, which is 85 for slot 7. There they rest, which marks rippleTimers[slot] like the
            // other types.
            if(descending)
            {
                setVelocity(0, 10 / GameCanvas.speedDivisor);
                if(newY + super.dy >= 63 + slot / 3 * 41 - 60)
                {
                    newY = 63 + slot / 3 * 41 - 60;
                    descending = false;
                    setState((byte)1);
                }
            } else
            {
                // The hanging time counts down once per update, unaffected by speedDivisor. When
                // it runs out the fly climbs at the same speed and is removed once fully above the
                // top edge.
                waitTime--;
                if(waitTime <= 0)
                {
                    setState((byte)0);
                    setVelocity(0, -10 / GameCanvas.speedDivisor);
                } else
                {
                    setVelocity(0, 0);
                }
                if(super.y <= -GameCanvas.spiderImage.getHeight())
                    setState((byte)3);
            }
            // Takes effect only while hanging, and not while powerUp is 6, 7 or 9. That also stops
            // a repeat hit because the values it sets are 6 and 7. Type 12 costs 100 points and
            // type 13 costs 108 of timeLeft (6 displayed units). Both break the combo, and the fly
            // itself stays.
            if(GameCanvas.powerUp != 6 && GameCanvas.powerUp != 7 && GameCanvas.powerUp != 9 && state == 1)
                if(slot + 1 == GameCanvas.tongueKey && GameCanvas.tongueReached || slot + 1 == GameCanvas.tongue2Key && GameCanvas.tongue2Reached)
                    if(type == 12)
                    {
                        GameCanvas.powerUp = 6;
                        GameCanvas.effectTimer = 15;
                        GameCanvas.score -= 100;
                        GameCanvas.comboState = 14;
                        GameCanvas.comboActive = false;
                        GameCanvas.comboStreak = 0;
                        GameCanvas.comboBonus = 0;
                    } else
                    if(type == 13)
                    {
                        GameCanvas.powerUp = 7;
                        GameCanvas.effectTimer = 15;
                        GameCanvas.timeLeft -= 108;
                        GameCanvas.comboState = 14;
                        GameCanvas.comboActive = false;
                        GameCanvas.comboStreak = 0;
                        GameCanvas.comboBonus = 0;
                    }
        }
        // Three frames per cycle, changing on every third frameCounter value.
        if(GameCanvas.frameCounter % 3 == 0)
            frame++;
        if(frame > 2)
            frame = 0;
        setPosition(newX + super.dx, newY + super.dy);
        if(state == 3)
            result = 1;
        return result;
    }

    // Combo bookkeeping shared by the three house flies.
    private void updateCombo()
    {
        // comboState 14 marks a broken combo, set by types 0, 8–10, 12 and 13; the next call
        // restarts at state 2 with counts cleared. In state 2 comboStreak rises to at most 10. When
        // the combo is inactive and the last catch was type 8–10, comboBonus grows by 2 up to 20.
        if(GameCanvas.comboState != 14)
        {
            // In state 2 each house-fly catch lengthens the streak. The last branch restarts the
            // combo when it is in another state and either active or not just after a type 8 to
            // 10.
            if(GameCanvas.comboState == 2)
            {
                GameCanvas.comboActive = true;
                GameCanvas.comboStreak++;
                if(GameCanvas.comboStreak > 10)
                    GameCanvas.comboStreak = 10;
            } else
            if(!GameCanvas.comboActive && GameCanvas.lastCatch == 1)
            {
                GameCanvas.comboBonus += 2;
                if(GameCanvas.comboBonus > 20)
                    GameCanvas.comboBonus = 20;
            } else
            {
                GameCanvas.comboState = 2;
                GameCanvas.comboStreak = 0;
                GameCanvas.comboBonus = 0;
            }
        } else
        {
            GameCanvas.comboState = 2;
            GameCanvas.comboStreak = 0;
            GameCanvas.comboBonus = 0;
        }
    }

    /**
     * Popups use a full-screen clip and are centred at (WIDTH + bar width) / 2, rising 2 px per
     * tick from y 150.
     */
    public final void paint(Graphics g1)
    {
        if(popupTimer > 0)
        {
            g1.setClip(0, 0, GameCanvas.WIDTH, GameCanvas.HEIGHT);
            // For type 7, ladybugCount - 1 after the catch's increment equals the count the award
            // used, capped at 5. Types 4 to 6 add the streak when it is above zero.
            BitmapFont.drawText(POPUP_TEXT[type] + (type == 7 && GameCanvas.ladybugCount > 1 ? " & " + (GameCanvas.ladybugCount - 1) * GameCanvas.timeMultiplier : "") + (type == 4 || type == 5 || type == 6 ? streak > 0 ? " & " + streak : "" : "") + popupSuffix, (GameCanvas.WIDTH + GameCanvas.barFlyImage.getWidth()) / 2, 150 - popupTimer * 2, 2, 1);
        }
        if(bonusTimer > 0)
        {
            g1.setClip(0, 0, GameCanvas.WIDTH, GameCanvas.HEIGHT);
            BitmapFont.drawText("Time bonus:" + timeBonus, (GameCanvas.WIDTH + GameCanvas.barFlyImage.getWidth()) / 2, (150 - (bonusTimer - 6) * 2) + 0, 2, 1);
            BitmapFont.drawText("Pts bonus:" + pointsBonus, (GameCanvas.WIDTH + GameCanvas.barFlyImage.getWidth()) / 2, (150 - (bonusTimer - 6) * 2) + 12, 2, 1);
        }
        if(chainLostTimer > 5)
        {
            g1.setClip(0, 0, GameCanvas.WIDTH, GameCanvas.HEIGHT);
            BitmapFont.drawText("Chain Lost", (GameCanvas.WIDTH + GameCanvas.barFlyImage.getWidth()) / 2, 150 - (chainLostTimer - 6) * 2, 2, 1);
        }
        if(type != 11 && type != 12 && type != 13)
        {
            // Anchor 20 is TOP | LEFT. The clip shows one frame of the strip, and the image shifts
            // left by frame * width / 3.
            if(direction != 0)
            {
                // Each image is a strip of three frames side by side. The clip shows one frame and
                // the image shifts left by frame * width / 3. A nonzero direction draws it
                // mirrored with DirectGraphics.FLIP_HORIZONTAL.
                g1.setClip(super.x, super.y, images[type].getWidth() / 3, images[type].getHeight());
                GameCanvas.directGraphics.drawImage(images[type], super.x - (frame * images[type].getWidth()) / 3, super.y, 20, DirectGraphics.FLIP_HORIZONTAL);
            } else
            {
                g1.setClip(super.x, super.y, images[type].getWidth() / 3, images[type].getHeight());
                g1.drawImage(images[type], super.x - (frame * images[type].getWidth()) / 3, super.y, 20);
            }
        } else
        if(type == 12 || type == 13)
        {
            // A 1 px light grey thread runs from the top of the screen down to the spider at x +
            // 13. The spider image holds two frames side by side, and the second shows on 3 of
            // every 4 frameCounter values.
            g1.setClip(0, 0, GameCanvas.WIDTH, GameCanvas.HEIGHT);
            g1.setColor(220, 220, 220);
            if(super.y > 0)
                g1.fillRect(super.x + 13, 0, 1, super.y);
            g1.setClip(super.x, super.y, GameCanvas.spiderImage.getWidth() / 2, GameCanvas.spiderImage.getHeight());
            g1.drawImage(GameCanvas.spiderImage, super.x - (GameCanvas.frameCounter % 4 >= 1 ? GameCanvas.spiderImage.getWidth() / 2 : 0), super.y, 20);
            if(type == 12)
                ;
            else
            if(type == 13)
                ;
        } else
        if(type == 11)
        {
            // Anchor 3 is HCENTER | VCENTER, and the clip shows a quarter of the strip. Resting
            // and hopping draw different quarters, chosen by the shift. Headings 1 and 9 draw
            // unrotated, 2 and 6 rotated 180, 4 and 5 rotated 90, and 8 and 10 rotated 270. Any
            // other heading draws nothing, and type 11 is not drawn in states 0 and 3.
            if(state == 1)
            {
                switch(heading)
                {
                default:
                    break;

                case 1:
                    g1.setClip(super.x - 9, super.y - images[11].getHeight() / 2 + 12, images[11].getWidth() / 4, images[11].getHeight());
                    g1.drawImage(images[11], super.x + images[11].getWidth() / 2 - 9, super.y + 12, 3);
                    break;

                case 2:
                    g1.setClip(super.x - 9, super.y - images[11].getHeight() / 2 + 12, images[11].getWidth() / 4, images[11].getHeight());
                    GameCanvas.directGraphics.drawImage(images[11], super.x - images[11].getWidth() / 4 - 9, super.y + 12, 3, DirectGraphics.ROTATE_180);
                    break;

                case 4:
                    g1.setClip(super.x - images[11].getHeight() / 2, super.y, images[11].getHeight(), images[11].getWidth() / 4);
                    GameCanvas.directGraphics.drawImage(images[11], super.x, super.y - images[11].getWidth() / 4, 3, DirectGraphics.ROTATE_90);
                    break;

                case 5:
                    g1.setClip(super.x - images[11].getHeight() / 2, super.y, images[11].getHeight(), images[11].getWidth() / 4);
                    GameCanvas.directGraphics.drawImage(images[11], super.x, super.y + images[11].getWidth() / 4, 3, DirectGraphics.ROTATE_90);
                    break;

                case 6:
                    g1.setClip(super.x - 9, super.y - images[11].getHeight() / 2 + 12, images[11].getWidth() / 4, images[11].getHeight());
                    GameCanvas.directGraphics.drawImage(images[11], super.x + images[11].getWidth() / 4 - 9, super.y + 12, 3, DirectGraphics.ROTATE_180);
                    break;

                case 8:
                    g1.setClip(super.x - images[11].getHeight() / 2, super.y, images[11].getHeight(), images[11].getWidth() / 4);
                    GameCanvas.directGraphics.drawImage(images[11], super.x, super.y + images[11].getWidth() / 2, 3, DirectGraphics.ROTATE_270);
                    break;

                case 9:
                    g1.setClip(super.x - 9, super.y - images[11].getHeight() / 2 + 12, images[11].getWidth() / 4, images[11].getHeight());
                    g1.drawImage(images[11], super.x - 9, super.y + 12, 3);
                    break;

                case 10:
                    g1.setClip(super.x - images[11].getHeight() / 2, super.y, images[11].getHeight(), images[11].getWidth() / 4);
                    GameCanvas.directGraphics.drawImage(images[11], super.x, super.y, 3, DirectGraphics.ROTATE_270);
                    break;
                }
            } else
            if(state == 5)
            {
                switch(heading)
                {
                default:
                    break;

                case 1:
                    g1.setClip(super.x - 9, super.y - images[11].getHeight() / 2 + 12, images[11].getWidth() / 4, images[11].getHeight());
                    g1.drawImage(images[11], super.x + images[11].getWidth() / 4 - 9, super.y + 12, 3);
                    break;

                case 2:
                    g1.setClip(super.x - 9, super.y - images[11].getHeight() / 2 + 12, images[11].getWidth() / 4, images[11].getHeight());
                    GameCanvas.directGraphics.drawImage(images[11], super.x - 9, super.y + 12, 3, DirectGraphics.ROTATE_180);
                    break;

                case 4:
                    g1.setClip(super.x - images[11].getHeight() / 2, super.y, images[11].getHeight(), images[11].getWidth() / 4);
                    GameCanvas.directGraphics.drawImage(images[11], super.x, super.y, 3, DirectGraphics.ROTATE_90);
                    break;

                case 5:
                    g1.setClip(super.x - images[11].getHeight() / 2, super.y, images[11].getHeight(), images[11].getWidth() / 4);
                    GameCanvas.directGraphics.drawImage(images[11], super.x, super.y + images[11].getWidth() / 2, 3, DirectGraphics.ROTATE_90);
                    break;

                case 6:
                    g1.setClip(super.x - 9, super.y - images[11].getHeight() / 2 + 12, images[11].getWidth() / 4, images[11].getHeight());
                    GameCanvas.directGraphics.drawImage(images[11], super.x + images[11].getWidth() / 2 - 9, super.y + 12, 3, DirectGraphics.ROTATE_180);
                    break;

                case 8:
                    g1.setClip(super.x - images[11].getHeight() / 2, super.y, images[11].getHeight(), images[11].getWidth() / 4);
                    GameCanvas.directGraphics.drawImage(images[11], super.x, super.y + images[11].getWidth() / 4, 3, DirectGraphics.ROTATE_270);
                    break;

                case 9:
                    g1.setClip(super.x - 9, super.y - images[11].getHeight() / 2 + 12, images[11].getWidth() / 4, images[11].getHeight());
                    g1.drawImage(images[11], super.x - images[11].getWidth() / 4 - 9, super.y + 12, 3);
                    break;

                case 10:
                    g1.setClip(super.x - images[11].getHeight() / 2, super.y, images[11].getHeight(), images[11].getWidth() / 4);
                    GameCanvas.directGraphics.drawImage(images[11], super.x, super.y - images[11].getWidth() / 4, 3, DirectGraphics.ROTATE_270);
                    break;
                }
            } else
            if(state == 2)
            {
                // A caught type 11 is always drawn unrotated, whatever its heading.
                g1.setClip(super.x - 9, super.y - images[11].getHeight() / 2 + 12, images[11].getWidth() / 4, images[11].getHeight());
                g1.drawImage(images[11], super.x + images[11].getWidth() / 4 - 9, super.y + 12, 3);
            }
        }
    }
}
