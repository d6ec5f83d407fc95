/*
 * Starts the phone once, then calls single routines on fixed input and compares exact results,
 * with no play needed.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

// The rules that play rests on: the integrity checks, map unpacking, word wrap and sprite timing.
public class RulesTest {
    @BeforeClass
    public static void startPhone() throws Exception {
        Phone.start();
    }

    @Test
    public void theDecodedStringTablePassesTheIntegrityChecks() {
        // Each check must report false for the string table to count as passing.
        assertFalse(GameCanvas.verifyChecksum0());
        assertFalse(GameCanvas.verifyChecksum1());
        assertFalse(GameCanvas.verifyChecksum3());
    }

    @Test
    public void mapsUnpackRunsOfUpTo255() {
        // Pairs are count then value, with the count read unsigned: 200 zeros, one -2 and three
        // 83s give 204 bytes.
        byte[] packed = { (byte) 200, 0, 1, -2, 3, 83 };
        byte[] map = GameUtil.decompress(packed);
        assertEquals(204, map.length);
        assertEquals(0, map[199]);
        assertEquals(-2, map[200]);
        assertArrayEquals(new byte[] { 83, 83, 83 }, new byte[] { map[201], map[202], map[203] });
    }

    @Test
    public void wrappedLinesFitTheWidthKeepEveryCharacterAndBreakAtNewlines() {
        String text = GameText.helpTexts[0] + GameText.helpTexts[1] + "\n" + "关于";
        // Every line must fit 120 pixels, the lines joined must equal the text minus its newline,
        // and the newline must start the last line.
        String[] lines = GameUtil.wrapText(text, 120);
        StringBuffer joined = new StringBuffer();
        for (String line : lines) {
            assertTrue(line, GameCanvas.font.stringWidth(line) <= 120);
            joined.append(line);
        }
        assertEquals(text.replace("\n", ""), joined.toString());
        assertEquals("关于", lines[lines.length - 1]);
    }

    @Test
    public void aSequenceFinishesAfterItsFramesAndStartsOver() {
        Sprite sprite = new Sprite("/spr/hit.sprite", "/spr/hit.png");
        // Three advances move the phase to 3 without finishing; the fourth sets finished and
        // returns the phase to 0.
        sprite.setSequence(2);
        for (int tick = 0; tick < 3; tick++) {
            sprite.advanceFrame();
            assertFalse(sprite.finished);
        }
        assertEquals(3, sprite.phase);
        sprite.advanceFrame();
        assertTrue(sprite.finished);
        assertEquals(0, sprite.phase);
    }
}
