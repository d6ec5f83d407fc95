/*
 * Skips both scenes with 0 and checks the fresh game's chapter, map, health and potions.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NewGameSkipTest {
    @Test
    public void zeroSkipsTheCutsceneAndTheIntroIntoANewGame() throws Exception {
        Phone.toPlay();
        assertEquals(0, Phone.get("chapter"));
        assertEquals(0, Phone.get("frameCount"));
        Actor player = Phone.player();
        assertEquals(1000, player.health);
        assertEquals(1000, player.maxHealth);
        assertEquals("HP potions", 3, Phone.get("hpPotions"));
        assertEquals("qi potions", 3, Phone.get("manaCharges"));
        // Tiles are 16 pixels and the player stands mid-tile, so column 2 gives 2 * 16 + 8 = 40.
        assertEquals("on the map's start tile (2, 15)", 2 * 16 + 8, player.posX);
        assertEquals(15 * 16 + 8, player.posY);
    }
}
