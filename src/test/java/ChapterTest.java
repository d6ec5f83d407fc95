/*
 * Drives a chapter's boss fight to its end through Phone: beatTheBoss sets the chapter and its
 * last map, reloads with setScene 7, leaves only the boss active and presses 5 until dialogState
 * reaches 22. Both tests share the one game started in startPlaying, so the second test begins
 * wherever the first left the game, and beatTheBoss sets the chapter itself.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

// Beating a chapter's boss: the clear, the closing scene's dialogues and the next chapter; the last one ends the game.
public class ChapterTest {
    @BeforeClass
    public static void startPlaying() throws Exception {
        Phone.toPlay();
    }

    // Loads the boss map of a chapter and kills its boss with the sword.
    static void beatTheBoss(int chapter, int bossType) throws Exception {
        Phone.set("chapter", chapter);
        // frameCount picks the map, and length minus one is the chapter's last map, which holds
        // the boss; chapter 0 has three maps, so this loads index 2.
        Phone.set("frameCount", GameText.mapFilePaths[chapter].length - 1);
        Phone.call("setScene", 7);
        Phone.waitFor("the boss map", () -> Phone.scene() == 8 && GameCanvas.dialogState == 11, 5000);
        Actor player = Phone.player();
        Actor[] actors = (Actor[]) Phone.get("actors");
        Actor boss = null;
        // Every other actor from slot 1 up is switched off, so only the boss can fight.
        for (int i = 1; i < (Integer) Phone.get("spriteCount"); i++) {
            if (actors[i].type == bossType) {
                boss = actors[i];
            } else {
                actors[i].isActive = false;
            }
        }
        boss.posX = player.posX + 40;
        boss.posY = player.posY;
        // One hit kills the boss, and 100 health is below full, so the heal at the clear can be
        // seen.
        boss.health = 1;
        player.health = 100;
        Phone.waitFor("the boss beaten", () -> {
            if (player.state <= 1) {
                Phone.press('5');
            }
            return GameCanvas.dialogState == 22;
        }, 10000);
    }

    @Test
    public void aChapterClearHealsThePlayerAndLeadsThroughItsScenesIntoTheNextChapter() throws Exception {
        beatTheBoss(0, 5);
        Actor player = Phone.player();
        // Set to 8 while the closing scene and briefing play, and back to 40 once chapter 1 is in
        // play.
        GameCanvas.frameDelay2 = 8;
        Phone.waitFor("the closing scene", () -> Phone.scene() == 42, 5000);
        assertEquals("healed to full", player.maxHealth, ((int[]) Phone.get("savedStats"))[0]);
        Phone.waitFor("its dialogue", () -> GameCanvas.dialogState == 10, 5000);
        // Card 0 is the hero's portrait, 少年 in GameText.factionNames.
        assertEquals("the hero's card", 0, Phone.get("cardIndex"));
        Phone.waitFor("the briefing", () -> Phone.scene() == 44, 60000);
        Phone.waitFor("chapter 1", () -> Phone.scene() == 8 && (Integer) Phone.get("chapter") == 1, 60000);
        GameCanvas.frameDelay2 = 40;
        // frameCount 0 is the new chapter's first map.
        assertEquals(0, Phone.get("frameCount"));
        assertEquals(player.maxHealth, Phone.player().health);
    }

    @Test
    public void zeroSkipsTheChapterScenesAndTheLastBossEndsTheGame() throws Exception {
        beatTheBoss(4, 7);
        Phone.waitFor("the closing scene", () -> Phone.scene() == 42, 5000);
        Phone.waitFor("its dialogue", () -> GameCanvas.dialogState == 10, 5000);
        String[] lines = (String[]) Phone.get("dialogLines");
        // Index 35 is the hero's last line; startsWith allows for the box showing only the first
        // wrapped line.
        assertTrue(GameText.dialogueLines[0][35].startsWith(lines[0]));
        Phone.press('0');
        Phone.waitFor("the title", () -> Phone.scene() == 2, 5000);
    }
}
