/*
 * Checks each title menu item by picking it, waiting for the scene it leads to and returning.
 * Scene 2 is the title and its menu is open while dialogOpen2 is true. The tests share one running
 * game, so the per-test cleanup waits for the title and closes the menu, letting the tests run in
 * any order.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

// The title menu's items; each test starts and ends on the title with its menu closed.
public class TitleTest {
    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.toTitle(false);
    }

    @After
    public void backAtTheTitle() throws Exception {
        // Every test ends by waiting for scene 2, so a test that leaves through help or about must
        // come back within 5000 ms.
        Phone.waitFor("the title", () -> Phone.scene() == 2, 5000);
        if ((Boolean) Phone.get("dialogOpen2")) {
            Phone.set("dialogOpen2", Boolean.FALSE);
        }
    }

    @Test
    public void anyKeyOpensTheMenuWhoseHighlightWrapsAndNoSaveStays() throws Exception {
        assertFalse((Boolean) Phone.get("dialogOpen2"));
        Phone.press('7');
        assertTrue((Boolean) Phone.get("dialogOpen2"));
        Phone.press(Phone.UP);
        // UP from the first item wraps to the last; two '8' presses wrap through 0 to index 1.
        assertEquals(GameText.menuLabelsB.length - 1, Phone.get("selectedIndex"));
        Phone.press('8');
        Phone.press('8');
        assertEquals(1, Phone.get("selectedIndex"));
        assertEquals("没有存档", GameText.menuLabelsB[1]);
        Phone.press('5');
        Thread.sleep(200);
        assertEquals(2, Phone.scene());
        // Picking the no-save item keeps scene 2 and leaves the menu open on index 1.
        assertTrue("picking 没有存档 leaves the menu as it is", (Boolean) Phone.get("dialogOpen2"));
        assertEquals(1, Phone.get("selectedIndex"));
    }

    @Test
    public void helpShowsItsTextAndTheRightSoftKeyGoesBack() throws Exception {
        Phone.pick(2);
        Phone.waitFor("help", () -> Phone.scene() == 3, 2000);
        String[] lines = (String[]) Phone.get("creditLines");
        assertTrue(lines.length > 1);
        // hasPages must be true only when (lines - 1) / 12 is above 0, so 13 lines give pages and
        // 12 do not.
        assertEquals("pages of frameDelay3 lines", (lines.length - 1) / 12 > 0, Phone.get("hasPages"));
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor("the loading screen, then the title", () -> Phone.scene() == 2, 3000);
    }

    @Test
    public void theLeftSoftKeyTurnsTheHelpPagesAndWrapsToTheFirst() throws Exception {
        Phone.pick(2);
        Phone.waitFor("help", () -> Phone.scene() == 3, 2000);
        // Twenty filler lines with hasPages set make two pages, so LEFT_SOFT moves the page held
        // in bossHp to 1 and then wraps it to 0.
        String[] lines = new String[20];
        java.util.Arrays.fill(lines, "行");
        Phone.set("creditLines", lines);
        Phone.set("hasPages", Boolean.TRUE);
        Phone.press(Phone.LEFT_SOFT);
        assertEquals(1, Phone.get("bossHp"));
        Phone.press(Phone.LEFT_SOFT);
        assertEquals(0, Phone.get("bossHp"));
        Phone.press(Phone.RIGHT_SOFT);
    }

    @Test
    public void aboutShowsItsTextAndTheRightSoftKeyGoesBack() throws Exception {
        Phone.pick(3);
        Phone.waitFor("about", () -> Phone.scene() == 4, 2000);
        assertEquals("service@mail.example", ((String[]) Phone.get("aboutLines"))[3]);
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor("the title", () -> Phone.scene() == 2, 3000);
    }

    @Test
    public void theMusicSettingTogglesTheMusicThatTheMainLoopPlays() throws Exception {
        Phone.pick(4);
        Phone.waitFor("the music setting", () -> Phone.scene() == 45, 2000);
        assertFalse((Boolean) Phone.get("soundEnabled"));
        // The setting starts off because the class reached the title with music refused, so '6'
        // turns it on and '5' confirms.
        Phone.press('6');
        assertTrue((Boolean) Phone.get("soundEnabled"));
        Phone.press('5');
        Phone.waitFor("the title", () -> Phone.scene() == 2, 3000);
        Phone.waitFor("the music playing", () -> Phone.get("bgmPlayer") != null
                && ((Player) Phone.get("bgmPlayer")).getState() == Player.STARTED, 2000);
        Phone.pick(4);
        Phone.waitFor("the music setting", () -> Phone.scene() == 45, 2000);
        // LEFT then FIRE turns music off, and the player must be released to null.
        Phone.press(Phone.LEFT);
        Phone.press(Phone.FIRE);
        Phone.waitFor("the music stopped", () -> Phone.get("bgmPlayer") == null, 2000);
        assertNull(Phone.get("bgmPlayer"));
    }
}
