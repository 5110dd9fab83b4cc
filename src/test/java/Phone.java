import java.lang.reflect.Field;
import java.lang.reflect.Method;

import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs MainMidlet once per test JVM in MicroEmulator's headless device, as the phone would, and
 * reads and drives the game through reflection: the MIDlet's classes are loaded by MicroEmulator's
 * own class loader, not by the tests'.
 */
public final class Phone {
    public static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, FIRE = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;

    private static MIDlet midlet;

    private Phone() {
    }

    /** Starts the MIDlet on the first call and waits for the main menu (screen 12). */
    public static synchronized MIDlet midlet() throws Exception {
        if (midlet == null) {
            System.setProperty("java.awt.headless", "true");
            // The phone's profile, which the game reads to turn on its MIDP 2.0 effects.
            System.setProperty("microedition.profiles", "MIDP-2.0");
            Headless.main(new String[] {"MainMidlet", "--propertiesjad", "frog.jad", "--rms", "memory"});
            for (int i = 0; i < 100 && midlet == null; i++) {
                Thread.sleep(100);
                midlet = MIDletBridge.getCurrentMIDlet();
            }
            waitFor("sound prompt", 10);
            press(LEFT_SOFT);
            waitFor("logo", 11);
            press(FIRE);
            waitFor("main menu", 12);
        }
        return midlet;
    }

    public static Object canvas() throws Exception {
        return get(midlet(), "canvas");
    }

    public static int screen() throws Exception {
        return ((Number) get(canvas(), "screenId")).intValue();
    }

    /** Presses a key once the canvas takes keys again, as a player waits for a fade to end. */
    public static void press(int keyCode) throws Exception {
        Object canvas = get(midlet, "canvas");
        for (int i = 0; i < 100 && Boolean.TRUE.equals(get(canvas, "inputLocked")); i++) {
            Thread.sleep(50);
        }
        call(canvas, "keyPressed", new Class[] {int.class}, keyCode);
        Thread.sleep(150);
    }

    /** Waits until the canvas shows the screen and no fade runs. */
    public static void waitFor(String what, int screenId) throws Exception {
        Object canvas = get(midlet, "canvas");
        for (int i = 0; i < 300; i++) {
            if (((Number) get(canvas, "screenId")).intValue() == screenId && !Boolean.TRUE.equals(get(canvas, "busy"))) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError(what + ": screen " + screenId + " not reached, still on " + get(canvas, "screenId"));
    }

    /** On the main menu, selects item n (MainMenuTest walks the items by key) and fires. */
    public static void openMenuItem(int n) throws Exception {
        midlet();
        set(canvas(), "selectedItem", (byte) n);
        press(FIRE);
    }

    /**
     * In play, waits for an insect of one of the given Fly types to rest on a pad while the game
     * takes keys, presses the pad's digit (1-9) and returns the fly once the game has counted the
     * catch in eatCounts. Tutorial tips that come up on the way are closed with fire, as a player
     * would.
     */
    public static Object catchFly(int... types) throws Exception {
        Class<?> game = type("GameCanvas");
        for (int i = 0; i < 1200; i++) {
            closeTip();
            for (Object fly : ((java.util.Vector<?>) get(game, "flies")).toArray()) {
                int type = ((Number) get(fly, "type")).intValue();
                boolean wanted = false;
                for (int t : types) {
                    wanted |= t == type;
                }
                if (wanted && ((Number) get(fly, "state")).intValue() == 1 && !Boolean.TRUE.equals(get(game, "inputLocked"))) {
                    int eaten = ((int[]) get(game, "eatCounts"))[type];
                    press(49 + ((Number) get(fly, "slot")).intValue());
                    // The tongue takes the fly (state 2) and brings it in, then the game counts
                    // it; a fly that leaves the pad first (state 0) is missed.
                    for (int j = 0; j < 200 && ((int[]) get(game, "eatCounts"))[type] == eaten; j++) {
                        int state = ((Number) get(fly, "state")).intValue();
                        if (state != 1 && state != 2) {
                            break;
                        }
                        closeTip();
                        Thread.sleep(50);
                    }
                    if (((int[]) get(game, "eatCounts"))[type] > eaten) {
                        return fly;
                    }
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no fly caught");
    }

    private static void closeTip() throws Exception {
        if (Boolean.TRUE.equals(get(type("GameCanvas"), "tutorialShown"))) {
            press(FIRE);
        }
    }

    /**
     * Saves progress as the game does at the end of a game or day: ScoreClient.saveState(score,
     * the score table, days unlocked, all objectives met, the 14 saved counters in order, the
     * missing ones 0), so a test need not play games to reach a saved state.
     */
    public static void save(int score, int days, boolean allObjectives, int... counters) throws Exception {
        Class<?>[] types = new Class[18];
        Object[] args = new Object[18];
        types[0] = int.class;
        args[0] = score;
        types[1] = String[][].class;
        args[1] = get(canvas(), "scoreTable");
        types[2] = byte.class;
        args[2] = (byte) days;
        types[3] = boolean.class;
        args[3] = allObjectives;
        for (int i = 0; i < 14; i++) {
            types[4 + i] = int.class;
            args[4 + i] = i < counters.length ? counters[i] : 0;
        }
        call(get(canvas(), "scoreClient"), "saveState", types, args);
    }

    /** From the main menu into endless play: frog info, loading card, the start card, the countdown. */
    public static void startEndlessPlay() throws Exception {
        Class<?> game = type("GameCanvas");
        openMenuItem(1);
        waitFor("frog info", 15);
        press(FIRE);
        waitFor("loading card", 31);
        for (int i = 0; i < 100 && !Boolean.TRUE.equals(get(game, "loadingDone")); i++) {
            Thread.sleep(50);
        }
        press(FIRE);
        waitFor("play", 90);
        press(FIRE);
        for (int i = 0; i < 120 && !Boolean.TRUE.equals(get(game, "countdownDone")); i++) {
            Thread.sleep(50);
        }
    }

    public static Class<?> type(String name) throws Exception {
        return Class.forName(name, true, midlet().getClass().getClassLoader());
    }

    public static Object get(Object target, String field) throws Exception {
        return field(target, field).get(target instanceof Class ? null : target);
    }

    public static void set(Object target, String field, Object value) throws Exception {
        field(target, field).set(target instanceof Class ? null : target, value);
    }

    public static Object call(Object target, String method, Class<?>[] types, Object... args) throws Exception {
        Class<?> c = target instanceof Class ? (Class<?>) target : target.getClass();
        Method m = c.getDeclaredMethod(method, types);
        m.setAccessible(true);
        // A method handle, as Method.invoke would after 15 calls define an accessor class that
        // MicroEmulator's class loader cannot link (IllegalAccessError).
        java.lang.invoke.MethodHandle h = java.lang.invoke.MethodHandles.lookup().unreflect(m);
        if (!(target instanceof Class)) {
            h = h.bindTo(target);
        }
        try {
            return h.invokeWithArguments(args);
        } catch (Exception | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new Exception(t);
        }
    }

    private static Field field(Object target, String name) throws Exception {
        Class<?> c = target instanceof Class ? (Class<?>) target : target.getClass();
        while (c != null) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException e) {
                c = c.getSuperclass();
            }
        }
        throw new NoSuchFieldException(name);
    }
}
