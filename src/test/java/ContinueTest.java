/*
 * Saves from the in-game menu on chapter 1, map 3, then resets chapter and map and continues from
 * the title, checking that place, stats and potions come back from the save.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ContinueTest {
    @Test
    public void aSavedGameResumesWithItsChapterMapPlaceAndStats() throws Exception {
        Phone.toPlay();
        Phone.set("tutorialStep", 2);
        Phone.set("chapter", 1);
        Phone.set("frameCount", 3);
        Phone.call("setScene", 7);
        Phone.waitFor("chapter 1, map 3", () -> Phone.scene() == 8 && GameCanvas.dialogState == 11, 5000);
        Actor player = Phone.player();
        // These values differ from a new game's (1000 health, 3 of each potion), so each assert
        // can only pass through the save.
        player.health = 612;
        player.bonusScore = 45;
        player.attackPower = 170;
        player.defense = 57;
        Phone.set("hpPotions", 5);
        Phone.set("manaCharges", 1);
        // The asserts below expect this to leave the player on tile (9, 13), at 16 pixels a tile.
        Phone.call("setCameraPos", 9, 13);

        Phone.press(Phone.LEFT_SOFT);
        // Three presses of 8 reach item 3 of the in-game menu, 保存退出.
        for (int i = 0; i < 3; i++) {
            Phone.press('8');
        }
        Phone.press('5');
        Phone.waitFor("the title", () -> Phone.scene() == 2, 5000);
        Phone.set("chapter", 0);
        Phone.set("frameCount", 0);
        Phone.pick(1);
        Phone.waitFor("play from the save", () -> Phone.scene() == 8 && Phone.player() != null, 5000);
        Actor resumed = Phone.player();
        assertEquals(1, Phone.get("chapter"));
        assertEquals(3, Phone.get("frameCount"));
        assertEquals(9, resumed.posX / 16);
        assertEquals(13, resumed.posY / 16);
        assertEquals(612, resumed.health);
        assertEquals(45, resumed.bonusScore);
        assertEquals(170, resumed.attackPower);
        assertEquals(57, resumed.defense);
        assertEquals(5, Phone.get("hpPotions"));
        assertEquals(1, Phone.get("manaCharges"));
    }
}
