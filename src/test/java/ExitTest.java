/*
 * Picks the last title item, 退出游戏, and waits until MicroEmulator's current MIDlet is no longer the
 * one that was running.
 */
import static org.junit.Assert.assertNotSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
    @Test
    public void exitOnTheTitleMenuEndsTheMidlet() throws Exception {
        Phone.toTitle(false);
        Object midlet = MIDletBridge.getCurrentMIDlet();
        Phone.pick(GameText.menuLabelsB.length - 1);
        Phone.waitFor("the MIDlet destroyed", () -> MIDletBridge.getCurrentMIDlet() != midlet, 3000);
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
