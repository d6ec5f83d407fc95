/*
 * Plays the opening cutscene and intro script without skipping, checks that the script passed more
 * than 30 of its steps, and that the new game starts with 1000 health and 3 of each potion.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NewGameIntroTest {
    @Test
    public void theOpeningAndTheIntroScriptPlayThroughToTheFirstLevel() throws Exception {
        Phone.toTitle(false);
        GameCanvas.frameDelay2 = 8;
        Phone.pick(0);
        Phone.waitFor("the cutscene", () -> Phone.scene() == 47, 5000);
        Phone.waitFor("its second text", () -> (Integer) Phone.get("scriptStep") == 1, 10000);
        Phone.waitFor("the intro", () -> Phone.scene() == 6, 10000);
        // One flag for each scriptStep value seen while scene 6 runs, so the sum counts distinct
        // steps, not polls.
        int[] seen = new int[49];
        Phone.waitFor("the first level", () -> {
            if (Phone.scene() == 6) {
                seen[(Integer) Phone.get("scriptStep")] = 1;
            }
            return Phone.scene() == 8;
        }, 60000);
        int steps = 0;
        for (int step : seen) {
            steps += step;
        }
        assertTrue("the script went through its steps, saw " + steps, steps > 30);
        assertEquals(1000, Phone.player().health);
        assertEquals(3, Phone.get("hpPotions"));
        assertEquals(3, Phone.get("manaCharges"));
        assertEquals(11, GameCanvas.dialogState);
    }
}
