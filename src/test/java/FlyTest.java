import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

/**
 * What a caught insect gives: Fly.update scores it once it has been swallowed, moves the chain on
 * when its chain id fits the chain's current entry and pays the chain bonus at the chain's end.
 * GameCanvas's statics here are this JVM's own copy, set as startGame leaves them on a day.
 */
public class FlyTest {
    @Before
    public void startADay() {
        GameCanvas.hardMode = false;
        GameCanvas.level = 1;
        GameCanvas.objective = 2;
        GameCanvas.objectiveTargets[2] = 100000; // not met during these catches
        GameCanvas.gameEnded = false;
        GameCanvas.speedDivisor = 1;
        GameCanvas.powerUp = 8;
        GameCanvas.score = 0;
        GameCanvas.maxTime = 1800;
        GameCanvas.timeLeft = 900;
        GameCanvas.timeMultiplier = 1;
        GameCanvas.ladybugCount = 0;
        GameCanvas.chainsCompleted = 0;
        GameCanvas.comboState = 14;
        GameCanvas.comboActive = false;
        GameCanvas.comboStreak = 0;
        GameCanvas.comboBonus = 0;
        GameCanvas.lastCatch = 0;
        GameCanvas.popupStack = 0;
        GameCanvas.chainActive = false;
        GameCanvas.chainPos = 0;
        GameCanvas.chainSlots = new byte[] {-1, -1, -1, -1, -1};
    }

    /** A fly of the type resting on pad 5 is caught by the first tongue and lives out its popup. */
    private static Fly eat(int type, int chainId) {
        Fly fly = strike(type, 10, chainId);
        assertEquals("caught", 2, fly.state);
        for (int tick = 0; tick < 100 && fly.state != 3; tick++) {
            fly.update();
        }
        assertEquals("removed after its popup", 3, fly.state);
        return fly;
    }

    private static void chain(int columnCount, int... entries) {
        GameCanvas.chainActive = true;
        GameCanvas.chainLength = columnCount;
        for (int i = 0; i < entries.length; i++) {
            GameCanvas.chainSlots[i] = (byte) entries[i];
        }
    }

    /** The first tongue strikes pad 5 while a fly of the type rests there for waitTime more ticks. */
    private static Fly strike(int type, int waitTime, int chainId) {
        Fly fly = new Fly(88, 150, 176, 208, 3, (byte) type, (byte) 1, (byte) waitTime, (byte) 4, (byte) 1, (byte) chainId);
        fly.state = 1;
        GameCanvas.tongueKey = 5;
        GameCanvas.tongueReached = true;
        fly.update();
        GameCanvas.tongueReached = false;
        return fly;
    }

    /** The tongue that reaches a fly on the last tick of its rest still catches it. */
    @Test
    public void aFlyCaughtAsItsRestEndsStaysCaught() {
        GameCanvas.frameCounter = 0;
        assertEquals("caught", 2, strike(4, 1, 0).state);
    }

    @Test
    public void finishingAChainPaysItsBonus() {
        chain(2, 5, 31);
        eat(4, 57); // a housefly from roll 56-59 fits a 0-10 entry
        assertEquals(1, GameCanvas.chainPos);
        assertTrue(GameCanvas.chainActive);

        Fly last = eat(9, 33);
        assertEquals(2, GameCanvas.chainPos);
        assertFalse("chain over", GameCanvas.chainActive);
        assertEquals("chains done", 1, GameCanvas.chainsCompleted);
        assertEquals(40, last.pointsBonus); // 2 * 2 * 10
        assertEquals(10, last.timeBonus); // 2 * 5
        assertEquals("3 for the housefly, -7 for the pigfly, 40 bonus", 36, GameCanvas.score);
        assertEquals(900 + 18 * 10, GameCanvas.timeLeft);
        assertEquals("popup slots released", 0, GameCanvas.popupStack);
    }

    /** Rolls 60-62 spawn a housefly before day 3 and a dragonfly from day 3 on. */
    @Test
    public void rolls60To62CountAsHouseflyEntriesOnlyBeforeDay3() {
        chain(2, 25, 40);
        eat(5, 61);
        assertEquals(1, GameCanvas.chainPos);

        GameCanvas.level = 2;
        GameCanvas.chainPos = 0;
        eat(2, 61);
        assertEquals("a dragonfly does not fit a housefly entry", 0, GameCanvas.chainPos);
        assertTrue(GameCanvas.chainActive);
    }

    @Test
    public void houseflyStreakRaisesPointsUntilAPigflyBreaksIt() {
        eat(4, 0);
        eat(4, 0);
        Fly third = eat(4, 0);
        assertEquals("3 + 3 + (3 + 1)", 10, GameCanvas.score);
        assertEquals(2, third.streak);

        eat(8, 11);
        assertEquals(8, GameCanvas.score);
        eat(6, 40);
        assertEquals("19 with the streak gone", 27, GameCanvas.score);
    }

    @Test
    public void ladybugsInARowAddGrowingTimeAndABeeTakesTime() {
        eat(7, 120);
        assertEquals(918, GameCanvas.timeLeft);
        eat(7, 120);
        assertEquals(918 + 36, GameCanvas.timeLeft);
        eat(0, 52);
        assertEquals(918 + 36 - 54, GameCanvas.timeLeft);
    }
}
