/*
 * Answers yes to the music question on a fresh start and checks that the title comes up with sound
 * on and its images loaded.
 */
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartWithMusicTest {
    @Test
    public void yesToMusicReachesTheTitleWithMusicOn() throws Exception {
        Phone.toTitle(true);
        assertTrue((Boolean) Phone.get("soundEnabled"));
        assertNotNull("the title images are loaded", GameCanvas.hudImages[4]);
    }
}
