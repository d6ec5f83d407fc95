/*
 * MIDlet entry point: the first startApp builds a GameCanvas with a 0 argument and starts its
 * thread, and each later startApp, such as after a pause, shows the stored gameScreen instead.
 * initDisplay fills the shared display and gameScreen fields, which showGameScreen and showMain
 * rely on.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class iApp extends MIDlet {
    public static Display display;
    public static GameCanvas gameScreen;
    public static int launchCount = 0;

    protected void pauseApp() {
    }

    protected void startApp() throws MIDletStateChangeException {
        // launchCount is 0 only on the first start, so the canvas thread starts once.
        if (launchCount == 0) {
            (new GameCanvas(this, 0)).startThread();
            ++launchCount;
        } else {
            this.showGameScreen();
        }

    }

    protected void destroyApp(boolean unconditional) throws MIDletStateChangeException {
        this.notifyDestroyed();
    }

    public void initDisplay() {
        display = Display.getDisplay(this);
        gameScreen = new GameCanvas(this);
    }

    public void showGameScreen() throws MIDletStateChangeException {
        Display.getDisplay(this).setCurrent(gameScreen);
    }

    public void setup() {
        this.initDisplay();
    }

    public void showMain() {
        try {
            this.showGameScreen();
        } catch (MIDletStateChangeException e) {
            // setCurrent never raises this exception
        }
    }
}
