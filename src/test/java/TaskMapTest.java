/*
 * Reaches play once and opens the task map with '7' in each test. It checks that the map scrolls
 * to each edge, closes on the right soft key and opens in chapter 1 only on certain maps. The two
 * tests change chapter and map state they share through the running game.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Image;
import org.junit.BeforeClass;
import org.junit.Test;

public class TaskMapTest {
    @BeforeClass
    public static void startPlaying() throws Exception {
        Phone.toPlay();
    }

    static void open() throws Exception {
        Phone.press('7');
        Phone.waitFor("the task map", () -> GameCanvas.dialogState == 31, 2000);
        // Paints one frame onto a 240 by 320 off-screen image, the screen size the edge checks
        // use.
        Phone.game.paintScene(Image.createImage(240, 320).getGraphics());
    }

    @Test
    public void sevenOpensTheTaskMapWhichScrollsToItsEdgesAndTheRightSoftKeyCloses() throws Exception {
        open();
        // 24 tiles of 16 px make a 384 px map, so the far edges sit at 240 - 384 = -144 across and
        // 320 - 384 = -64 down.
        Phone.holdUntil('4', "the right edge", () -> (Integer) Phone.get("cameraX") == 240 - 24 * 16);
        Phone.holdUntil('8', "the bottom edge", () -> (Integer) Phone.get("cameraY3") == 320 - 24 * 16);
        Phone.hold('6', 300);
        Phone.holdUntil('6', "the left edge", () -> (Integer) Phone.get("cameraX") == 0);
        Phone.holdUntil('2', "the top edge", () -> (Integer) Phone.get("cameraY3") == 0);
        Phone.press(Phone.RIGHT_SOFT);
        Phone.waitFor("play", () -> GameCanvas.dialogState == 11, 2000);
    }

    @Test
    public void inChapterOneOnlyMapsFiveToSevenHaveIt() throws Exception {
        Phone.set("chapter", 1);
        Phone.set("frameCount", 3);
        Phone.call("setScene", 7);
        // frameCount is set to the map number the waits name: map 3 must ignore '7' and leave play
        // state 11, while map 7 opens the task map.
        Phone.waitFor("chapter 1, map 3", () -> Phone.scene() == 8 && GameCanvas.dialogState == 11, 5000);
        Phone.press('7');
        Thread.sleep(300);
        assertEquals(11, GameCanvas.dialogState);

        Phone.set("frameCount", 7);
        Phone.call("setScene", 7);
        Phone.waitFor("chapter 1, map 7", () -> Phone.scene() == 8 && GameCanvas.dialogState == 11, 5000);
        open();
    }
}
