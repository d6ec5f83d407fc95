/*
 * Checks each item of the in-game menu by key presses, reading menuCursor, dialogState and other
 * GameCanvas fields through Phone. One game runs for the whole class; inPlay brings it back to
 * play before each test and switches off every actor from slot 1 up, so no fight interrupts the
 * menu. openMenuAt opens the menu (dialogState 16) and moves the cursor down to an item.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;

// The in-game menu, opened with the left soft key in play; each test starts in play.
public class GameMenuTest {
    @BeforeClass
    public static void startPlaying() throws Exception {
        Phone.toPlay();
    }

    @Before
    public void inPlay() throws Exception {
        // Exit and save-and-exit leave the game on the title, so a new game is started there and
        // its cutscene and intro are skipped with 0.
        if (Phone.scene() != 8) {
            Phone.pick(0);
            Phone.waitFor("the cutscene", () -> Phone.scene() == 47, 5000);
            Phone.press('0');
            Phone.waitFor("the intro", () -> Phone.scene() == 6, 5000);
            Phone.press('0');
        }
        Phone.waitFor("play", () -> Phone.scene() == 8 && GameCanvas.dialogState == 11, 5000);
        Phone.set("tutorialStep", 2);
        Actor[] actors = (Actor[]) Phone.get("actors");
        for (int i = 1; i < (Integer) Phone.get("spriteCount"); i++) {
            actors[i].isActive = false;
        }
    }

    static void openMenuAt(int item) throws Exception {
        Phone.press(Phone.LEFT_SOFT);
        assertEquals(16, GameCanvas.dialogState);
        for (int i = 0; i < item; i++) {
            Phone.press('8');
        }
        assertEquals(item, Phone.get("menuCursor"));
    }

    @Test
    public void theMenuWrapsAndContinueAndTheRightSoftKeyReturnToPlay() throws Exception {
        Phone.press(Phone.LEFT_SOFT);
        // Up from item 0 wraps to the last item, and Down from there wraps back to 0.
        Phone.press(Phone.UP);
        assertEquals(GameText.menuLabelsA.length - 1, Phone.get("menuCursor"));
        Phone.press(Phone.DOWN);
        assertEquals(0, Phone.get("menuCursor"));
        Phone.press(Phone.FIRE);
        assertEquals(11, GameCanvas.dialogState);
        Phone.press(Phone.LEFT_SOFT);
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(11, GameCanvas.dialogState);
    }

    @Test
    public void helpScrollsItsTextUpAndTheRightSoftKeyGoesBackToTheMenu() throws Exception {
        openMenuAt(1);
        Phone.press('5');
        assertEquals(15, GameCanvas.dialogState);
        // The help view holds creditsTexts[1] wrapped at 230 pixels, one entry in menuItems for
        // each line.
        assertEquals(GameUtil.wrapText(GameText.creditsTexts[1], 230).length, ((String[]) Phone.get("menuItems")).length);
        Phone.waitFor("the text scrolled up", () -> (Integer) Phone.get("scrollY") < 0, 2000);
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(16, GameCanvas.dialogState);
        Phone.press(Phone.RIGHT_SOFT);
    }

    @Test
    public void theMusicItemTogglesTheMusic() throws Exception {
        openMenuAt(2);
        // The music item opens with the left soft key; there, 5 and the left soft key each flip
        // soundEnabled.
        Phone.press(Phone.LEFT_SOFT);
        assertEquals(14, GameCanvas.dialogState);
        boolean music = (Boolean) Phone.get("soundEnabled");
        Phone.press('5');
        assertEquals(!music, Phone.get("soundEnabled"));
        Phone.press(Phone.LEFT_SOFT);
        assertEquals(music, Phone.get("soundEnabled"));
        // This third flip leaves the music opposite to how it started, and the wait expects a
        // started player, so the test needs the music off when it begins.
        Phone.press('5');
        Phone.waitFor("the music playing", () -> Phone.get("bgmPlayer") != null
                && ((Player) Phone.get("bgmPlayer")).getState() == Player.STARTED, 2000);
        Phone.press(Phone.RIGHT_SOFT);
        assertEquals(16, GameCanvas.dialogState);
        Phone.press(Phone.RIGHT_SOFT);
    }

    static String saved() throws Exception {
        RecordStore store = RecordStore.openRecordStore("wwtw", true);
        // Record 1 of the wwtw store as text, or none when the store is empty; passing true
        // creates the store if it is absent.
        String record = store.getNumRecords() > 0 ? java.util.Arrays.toString(store.getRecord(1)) : "none";
        store.closeRecordStore();
        return record;
    }

    @Test
    public void exitReturnsToTheTitleWithoutSaving() throws Exception {
        String before = saved();
        // A changed health would change a saved record, so an unchanged record shows that Exit did
        // not save.
        Phone.player().health = 321;
        openMenuAt(4);
        Phone.press('5');
        Phone.waitFor("the title", () -> Phone.scene() == 2, 5000);
        assertEquals("nothing saved", before, saved());
    }

    @Test
    public void saveAndExitWritesTheRecordStoreAndTheTitleOffersToContinue() throws Exception {
        Phone.player().health = 640;
        openMenuAt(3);
        Phone.press('5');
        Phone.waitFor("the title", () -> Phone.scene() == 2, 5000);
        assertTrue((Boolean) Phone.get("hasSave"));
        // 5 opens the title menu, whose item 1 must now read 继续游戏.
        Phone.press('5');
        assertEquals("继续游戏", GameText.menuLabelsB[1]);
        Phone.press(Phone.RIGHT_SOFT);
        // Cleared so that the next pick, which waits for dialogOpen2, waits for the menu to open
        // again.
        Phone.set("dialogOpen2", Boolean.FALSE);
    }

    @Test
    public void hidingTheGameOpensTheMenuStopsTheMusicAndDropsHeldKeys() throws Exception {
        Phone.set("soundEnabled", Boolean.TRUE);
        // 6 is pressed and never released, so it stays held while the canvas is hidden.
        Phone.game.keyPressed('6');
        Display display = Display.getDisplay(MIDletBridge.getCurrentMIDlet());
        display.setCurrent(new Form("来电"));
        Phone.waitFor("the menu", () -> GameCanvas.dialogState == 16, 2000);
        assertFalse((Boolean) Phone.get("soundEnabled"));
        Phone.waitFor("the music stopped", () -> Phone.get("bgmPlayer") == null, 2000);
        int x = Phone.player().posX;
        display.setCurrent(Phone.game);
        Phone.waitFor("shown again", () -> Phone.game.isShown(), 2000);
        Phone.press(Phone.RIGHT_SOFT);
        Thread.sleep(300);
        // The player has not moved after 300 ms, so the held 6 no longer counts.
        assertEquals("the held key was dropped", x, Phone.player().posX);
    }
}
