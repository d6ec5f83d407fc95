/*
 * Answers no to the music question and checks that the title comes up with sound off and no saved
 * game.
 */
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class StartWithoutMusicTest {
    @Test
    public void noToMusicReachesTheTitleWithMusicOff() throws Exception {
        Phone.toTitle(false);
        assertFalse((Boolean) Phone.get("soundEnabled"));
        assertFalse("no save on a fresh phone", (Boolean) Phone.get("hasSave"));
    }
}
