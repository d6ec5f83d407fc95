/*
 * Lets one enemy kill the player, then checks the death state, the 战斗失败 state (dialogState 21) and
 * the return to the title.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class DefeatTest {
    @Test
    public void thePlayerDyingShowsTheDefeatThenTheTitle() throws Exception {
        Phone.toPlay();
        Phone.set("tutorialStep", 2);
        Actor player = Phone.player();
        Actor[] actors = (Actor[]) Phone.get("actors");
        // Only actors[1] stays active, 24 pixels right of the player and facing left towards it; 5
        // health lets one hit kill.
        for (int i = 2; i < (Integer) Phone.get("spriteCount"); i++) {
            actors[i].isActive = false;
        }
        actors[1].posX = player.posX + 24;
        actors[1].posY = player.posY;
        actors[1].facingRight = false;
        player.health = 5;
        Phone.waitFor("the death sequence", () -> player.state == Actor.STATE_DEAD_RIGHT || player.state == Actor.STATE_DEAD_LEFT, 5000);
        Phone.waitFor("战斗失败", () -> GameCanvas.dialogState == 21, 5000);
        assertFalse(player.isActive);
        // The defeat state must still hold after 800 ms.
        Thread.sleep(800);
        assertEquals("shown for 40 ticks", 21, GameCanvas.dialogState);
        Phone.waitFor("the title", () -> Phone.scene() == 2, 5000);
    }
}
