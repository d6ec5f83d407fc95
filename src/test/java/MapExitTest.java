/*
 * Walks the player out of a cleared map into the next one, checks the carried stats and the start
 * tile, then rides a pad on map 1.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MapExitTest {
    static void clearTheMap() throws Exception {
        Actor[] actors = (Actor[]) Phone.get("actors");
        for (int i = 1; i < (Integer) Phone.get("spriteCount"); i++) {
            actors[i].isActive = false;
        }
        Phone.set("tutorialStep", 2);
    }

    @Test
    public void theExitOfAClearedMapLeadsToTheNextWithTheStatsKeptAndAPadMovesThePlayer() throws Exception {
        Phone.toPlay();
        clearTheMap();
        Actor player = Phone.player();
        player.health = 777;
        player.bonusScore = 50;
        player.attackPower = 170;
        player.defense = 55;
        // Holding 6 walks right to tile column 22; holding 2 then walks up onto the exit until
        // scene 7 loads the next map.
        Phone.holdUntil('6', "the exit's column", () -> player.posX / 16 == 22);
        Phone.holdUntil('2', "the next map", () -> Phone.scene() == 7);
        Phone.waitFor("play on map 1", () -> Phone.scene() == 8 && (Integer) Phone.get("frameCount") == 1, 5000);
        Actor next = Phone.player();
        assertEquals(777, next.health);
        assertEquals(50, next.bonusScore);
        assertEquals(170, next.attackPower);
        assertEquals(55, next.defense);
        assertEquals("entered on start tile 0", 2, next.posX / 16);

        clearTheMap();
        // On map 1, holding 2 at column 4 ends with the player at column 8, row 16, moved there by
        // the pad.
        Phone.holdUntil('6', "the pad's column", () -> next.posX / 16 == 4);
        Phone.holdUntil('2', "the pad's \"to\" command", () -> next.posX / 16 == 8);
        assertEquals(16, next.posY / 16);
    }
}
