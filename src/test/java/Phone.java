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
        return get(midlet(), "menu");
    }

    public static int screen() throws Exception {
        return ((Number) get(canvas(), "screenId")).intValue();
    }

    /** Presses a key once the canvas takes keys again, as a player waits for a fade to end. */
    public static void press(int keyCode) throws Exception {
        Object canvas = get(midlet, "menu");
        for (int i = 0; i < 100 && Boolean.TRUE.equals(get(canvas, "animating2")); i++) {
            Thread.sleep(50);
        }
        call(canvas, "keyPressed", new Class[] {int.class}, keyCode);
        Thread.sleep(150);
    }

    /** Waits until the canvas shows the screen and no fade runs. */
    public static void waitFor(String what, int screenId) throws Exception {
        Object canvas = get(midlet, "menu");
        for (int i = 0; i < 300; i++) {
            if (((Number) get(canvas, "screenId")).intValue() == screenId && !Boolean.TRUE.equals(get(canvas, "busy"))) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError(what + ": screen " + screenId + " not reached, still on " + get(canvas, "screenId"));
    }

    /** Goes back to the main menu by the left soft key, then picks menu item n. */
    public static void openMenuItem(int n) throws Exception {
        midlet();
        set(canvas(), "selectedItem", (byte) n);
        press(FIRE);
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
        try {
            return m.invoke(target instanceof Class ? null : target, args);
        } catch (java.lang.reflect.InvocationTargetException e) {
            if (e.getCause() instanceof Exception) {
                throw (Exception) e.getCause();
            }
            throw (Error) e.getCause();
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
