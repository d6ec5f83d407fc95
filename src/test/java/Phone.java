import java.lang.reflect.Field;

// Starts iApp headless the way MicroEmulator does and plays it with key presses; reads the game's state.
public class Phone {
    /**
     * These are the negative key codes of the soft and arrow keys. Number keys are passed as their
     * characters, such as '5'.
     */
    public static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, FIRE = -5, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4;
    public static GameCanvas game;

    public interface Condition {
        boolean holds() throws Exception;
    }

    // Up to the music question (scene 9), past the integrity loader's logo and the game's own.
    public static void start() throws Exception {
        // The device is 240 by 320, the screen GameUtil.resetClip assumes.
        org.microemu.app.Headless.main(new String[] { "--usesystemclassloader", "--resizableDevice", "240", "320", "iApp" });
        // 20 s leaves time for both logos.
        waitFor("the music question", () -> iApp.gameScreen != null && scene() == 9, 20000);
        game = iApp.gameScreen;
    }

    public static void toTitle(boolean music) throws Exception {
        start();
        // Left soft answers yes to music and right soft answers no.
        press(music ? LEFT_SOFT : RIGHT_SOFT);
        waitFor("the title", () -> scene() == 2, 5000);
    }

    // From the title: the menu, then the item at index.
    public static void pick(int index) throws Exception {
        press('5');
        // The cursor is moved only once the menu is open, or the presses would be lost.
        waitFor("the title menu", () -> (Boolean) get("dialogOpen2"), 2000);
        for (int i = 0; i < index; i++) {
            press(DOWN);
        }
        press(FIRE);
    }

    // A new game, its cutscene and intro skipped with 0, up to play on chapter 0, map 0.
    public static void toPlay() throws Exception {
        toTitle(false);
        pick(0);
        waitFor("the cutscene", () -> scene() == 47, 5000);
        press('0');
        waitFor("the intro", () -> scene() == 6, 5000);
        press('0');
        waitFor("play", () -> scene() == 8 && GameCanvas.dialogState == 11, 5000);
    }

    public static void press(int key) throws Exception {
        // 150 ms down lets at least one tick see the key. The 60 ms after release keeps the next
        // press separate.
        hold(key, 150);
    }

    public static void hold(int key, long ms) throws Exception {
        game.keyPressed(key);
        Thread.sleep(ms);
        game.keyReleased(key);
        Thread.sleep(60);
    }

    public static int scene() throws Exception {
        return (Integer) get("sceneId");
    }

    public static Actor player() throws Exception {
        return (Actor) get("player");
    }

    // Calls one of the game's own methods, such as a spawner, with int arguments.
    public static void call(String name, int... args) throws Exception {
        // Only methods whose parameters are all int can be found this way.
        Class[] types = new Class[args.length];
        Object[] values = new Object[args.length];
        for (int i = 0; i < args.length; i++) {
            types[i] = int.class;
            values[i] = args[i];
        }
        java.lang.reflect.Method method = GameCanvas.class.getDeclaredMethod(name, types);
        method.setAccessible(true);
        method.invoke(iApp.gameScreen, values);
    }

    // Holds a key until the condition holds.
    public static void holdUntil(int key, String what, Condition condition) throws Exception {
        game.keyPressed(key);
        try {
            waitFor(what, condition, 5000);
        } finally {
            // The key is released even on a timeout, so it is never left held for later tests.
            game.keyReleased(key);
        }
    }

    public static Object get(String name) throws Exception {
        Field field = GameCanvas.class.getDeclaredField(name);
        field.setAccessible(true);
        // The name must match a GameCanvas field exactly. Int fields come back as Integer.
        return field.get(iApp.gameScreen);
    }

    public static void set(String name, Object value) throws Exception {
        Field field = GameCanvas.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(iApp.gameScreen, value);
    }

    public static void waitFor(String what, Condition condition, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        // A condition that already holds returns at once. Otherwise it is polled every 20 ms until
        // ms runs out.
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(20);
        }
    }
}
