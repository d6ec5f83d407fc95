/*
 * Drives the running game through the Phone harness to check play: walking, the sword combo, qi
 * skills, potions, enemy damage, monster recovery, pickups and levelling. Setup reaches play once
 * and keeps the shared actor array. Before each test it waits for play, parks the tutorial,
 * switches off the other actors and refills the player. Tests press keys and poll harness fields
 * or live Actor fields, with a time limit on each wait.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

// Play on chapter 0's first map; each test starts with the player alone on its start tile.
public class PlayTest {
    static Actor player;
    /**
     * Fetched once for the class; tests change these Actor objects in place, so the changes reach
     * the game and later tests until the per-test setup resets them.
     */
    static Actor[] actors;

    @BeforeClass
    public static void startPlaying() throws Exception {
        Phone.toPlay();
        actors = (Actor[]) Phone.get("actors");
    }

    @Before
    public void aloneOnTheStartTile() throws Exception {
        // Dialog state 11 is what these tests treat as ordinary play; the 5000 ms wait lets a
        // screen left by the previous test close first.
        Phone.waitFor("play", () -> GameCanvas.dialogState == 11, 5000);
        // Step 2 is the value the tutorial test expects once its line has shown, so the other
        // tests start past the tutorial.
        Phone.set("tutorialStep", 2);
        player = Phone.player();
        // Starts at slot 1, so slot 0 is left as it is while every other live slot is switched
        // off.
        for (int i = 1; i < (Integer) Phone.get("spriteCount"); i++) {
            actors[i].isActive = false;
        }
        player.knockedBack = false;
        player.health = player.maxHealth;
        Phone.call("setCameraPos", 2, 15);
    }

    // The first monster of the map, in front of the player on its row.
    Actor enemyInFront(int type, int distance) throws Exception {
        // Takes the first slot from 1 with a matching type, moves it distance pixels along the
        // player's row and turns it toward the player. For example, distance 40 gives facingRight
        // false, facing left. No match throws an AssertionError.
        for (int i = 1; i < (Integer) Phone.get("spriteCount"); i++) {
            if (actors[i].type == type) {
                actors[i].setType(type);
                actors[i].posX = player.posX + distance;
                actors[i].posY = player.posY;
                actors[i].facingRight = distance < 0;
                return actors[i];
            }
        }
        throw new AssertionError("no monster of type " + type);
    }

    @Test
    public void theTutorialShowsItsArrowsUntilTheFourthTileThenItsLine() throws Exception {
        // Step 0 restarts the tutorial, and holding RIGHT until dialog state 10 must carry the
        // player past tile 4 and leave the step at 2.
        Phone.set("tutorialStep", 0);
        Phone.holdUntil(Phone.RIGHT, "the tutorial line", () -> GameCanvas.dialogState == 10);
        assertTrue(player.posX / 16 > 4);
        assertEquals(2, Phone.get("tutorialStep"));
        assertEquals(GameText.dialogueLines[10][0].substring(0, 3), ((String[]) Phone.get("dialogLines"))[0].substring(0, 3));
    }

    @Test
    public void theKeysWalkThePlayerTheWallsStopItAndTheCameraFollows() throws Exception {
        Phone.game.keyPressed(Phone.UP);
        Phone.waitFor("the walk sequence", () -> player.state == Actor.STATE_WALK_RIGHT, 1000);
        Thread.sleep(1200);
        Phone.game.keyReleased(Phone.UP);
        // The player's top edge, posY minus half its height, divided by 16 gives its tile row.
        assertEquals("stopped by the wall above row 11", 11, (player.posY - player.height / 2) / 16);
        // Walking right with '6' until the camera offset goes negative; from then startX should
        // stay within 5 of 120.
        Phone.holdUntil('6', "the camera following", () -> (Integer) Phone.get("cameraX2") < 0);
        assertEquals("the player stays at the screen's centre", 120, player.startX, 5);
    }

    @Test
    public void fiveChainsTheSwordAttacksAndTheyKillAnEnemy() throws Exception {
        // firstHit below assumes this type 3 enemy starts with 500 health.
        Actor enemy = enemyInFront(3, 40);
        int experience = player.experience;
        boolean[] seen = new boolean[22];
        int pressed = 0;
        int firstHit = 0;
        while (enemy.isActive && pressed < 60) {
            if (firstHit == 0 && enemy.health < 500) {
                firstHit = 500 - enemy.health;
            }
            int state = player.state;
            int phase = player.sprite.phase;
            seen[state] = true;
            // Presses only in state 0 or 1 or once an attack reaches the phase where a press
            // chains: attack 1 from phase 3, attack 2 from phase 2, attack 3 from phase 4.
            if (state <= 1 || state == Actor.STATE_ATTACK1_RIGHT && phase >= 3 || state == Actor.STATE_ATTACK2_RIGHT && phase >= 2
                    || state == Actor.STATE_ATTACK3_RIGHT && phase >= 4) {
                Phone.press('5');
                pressed++;
            }
            Thread.sleep(10);
        }
        assertFalse("the enemy dies", enemy.isActive);
        assertTrue(seen[Actor.STATE_ATTACK1_RIGHT] && seen[Actor.STATE_ATTACK2_RIGHT] && seen[Actor.STATE_ATTACK3_RIGHT]);
        // At 5 experience a hit, a gain of 15 means 3 hits.
        int hits = (player.experience - experience) / 5;
        assertTrue("5 experience a hit", hits >= 3 && (player.experience - experience) % 5 == 0);
        // 150 attack minus 40 defence gives 110; a doubled hit gives 220.
        assertTrue("attack 150 - defence 40 a hit, or twice that: " + firstHit, firstHit == 110 || firstHit == 220);
        assertTrue(enemy.health <= 0);
        Phone.waitFor("the combo reset after 30 ticks", () -> (Integer) Phone.get("comboHits") == 0, 3000);
    }

    @Test
    public void theFinisherShakesTheScreen() throws Exception {
        boolean shook = false;
        // Up to 200 polls of 10 ms, chaining with the same rule until the fifth attack shows
        // animFrame 3.
        for (int tries = 0; tries < 200 && !shook; tries++) {
            int state = player.state;
            int phase = player.sprite.phase;
            if (state <= 1 || state == Actor.STATE_ATTACK1_RIGHT && phase >= 3 || state == Actor.STATE_ATTACK2_RIGHT && phase >= 2
                    || state == Actor.STATE_ATTACK3_RIGHT && phase >= 4) {
                Phone.press('5');
            }
            shook = player.state == Actor.STATE_ATTACK5_RIGHT && (Integer) Phone.get("animFrame") == 3;
            Thread.sleep(10);
        }
        assertTrue(shook);
        Phone.waitFor("the player free again", () -> player.state == Actor.STATE_IDLE_RIGHT, 2000);
    }

    @Test
    public void qiSkillsSpendTwentyAndTheSpecialAHundredAndWithoutQiNothingHappens() throws Exception {
        // With 10 qi, below a skill's 20, keys 1, 3 and 9 must change nothing.
        player.bonusScore = 10;
        Phone.press('1');
        Phone.press('3');
        Phone.press('9');
        assertEquals(10, player.bonusScore);
        assertEquals(Actor.STATE_IDLE_RIGHT, player.state);
        // 140 minus 20 leaves 120; a type 18 actor over 40 px ahead is the projectile.
        player.bonusScore = 140;
        Phone.press('1');
        assertEquals(120, player.bonusScore);
        Phone.waitFor("the projectile flying", () -> {
            for (Actor actor : actors) {
                if (actor != null && actor.type == 18 && actor.isActive && actor.posX > player.posX + 40) {
                    return true;
                }
            }
            return false;
        }, 2000);
        Phone.waitFor("the player free again", () -> player.state == Actor.STATE_IDLE_RIGHT, 2000);
        Phone.press('3');
        assertEquals(100, player.bonusScore);
        assertEquals(Actor.STATE_SKILL_RIGHT, player.state);
        Phone.waitFor("the player free again", () -> player.state == Actor.STATE_IDLE_RIGHT, 2000);
        // The special spends the last 100 qi, opens dialog state 30 and runs the chain to the
        // fifth attack.
        Phone.press('9');
        assertEquals(0, player.bonusScore);
        assertEquals("the burst", 30, GameCanvas.dialogState);
        Phone.waitFor("the whole chain to the finisher", () -> player.state == Actor.STATE_ATTACK5_RIGHT, 3000);
        Phone.waitFor("the player free again", () -> player.state == Actor.STATE_IDLE_RIGHT, 3000);
    }

    @Test
    public void potionsHealAndRestoreQiAndNoneLeftDoesNothing() throws Exception {
        // From 500, one potion adds 150 to reach 650; with none left '*' does nothing, and '#'
        // turns one mana charge into 100 qi.
        player.health = 500;
        player.bonusScore = 0;
        Phone.set("hpPotions", 1);
        Phone.set("manaCharges", 1);
        Phone.press('*');
        assertEquals(650, player.health);
        assertEquals(0, Phone.get("hpPotions"));
        Phone.press('*');
        assertEquals(650, player.health);
        Phone.press('#');
        assertEquals(100, player.bonusScore);
        assertEquals(0, Phone.get("manaCharges"));
    }

    @Test
    public void enemiesHurtThePlayerWithBlowsAndArrows() throws Exception {
        player.health = 1000;
        enemyInFront(3, 24);
        Phone.waitFor("a blow", () -> player.health < 1000, 5000);
        // Attack 60 minus defence 50 costs 10 a blow, 1000 to 990.
        assertEquals("attack 60 - defence 50", 990, player.health);
        assertTrue(player.state == Actor.STATE_HURT_RIGHT || player.state == Actor.STATE_HURT_LEFT);
        actors[1].isActive = false;
        Phone.waitFor("play", () -> player.state <= 1, 2000);
        Actor archer = enemyInFront(6, 90);
        archer.facingRight = false;
        Phone.waitFor("an arrow", () -> player.health < 990, 5000);
        // An arrow of 80 minus defence 50 takes 30 more, 990 to 960.
        assertEquals("arrow 80 - defence 50", 960, player.health);
    }

    @Test
    public void aMonsterBackOnItsFeetWandersOffTheWayItFaces() throws Exception {
        Actor enemy = new Actor(3, ((Sprite[]) Phone.get("sprites"))[3]);
        enemy.setPosition(player.posX, player.posY);
        enemy.isActive = true;
        enemy.knockedBack = true;
        enemy.health = 100;
        enemy.sprite.finished = true;
        enemy.facingRight = true;
        // A knocked-back monster whose animation has finished starts flashing on the first update.
        Phone.game.updateMonsterAi(enemy);
        assertTrue(enemy.isFlashing);
        enemy.animDelay = 20;
        // With animDelay 20 the next update steps it 3 px the way it faces.
        Phone.game.updateMonsterAi(enemy);
        assertEquals("facing right, it steps right", player.posX + 3, enemy.posX);
    }

    @Test
    public void aDroppedPotionIsTakenByWalkingOntoIt() throws Exception {
        int potions = (Integer) Phone.get("hpPotions");
        Phone.call("spawnItem", 10, player.posX + 60, player.posY, 2, 10);
        Phone.holdUntil('6', "the potion taken", () -> (Integer) Phone.get("hpPotions") == potions + 1);
    }

    @Test
    public void enoughExperienceLevelsThePlayerUp() throws Exception {
        // Experience starts one below the threshold indexed by pointsTier - 1, so one hit's 5
        // points levels up.
        player.experience = Actor.SCORE_VALUES[player.pointsTier - 1] - 1;
        int tier = player.pointsTier;
        int maxHp = player.maxHealth;
        int attack = player.attackPower;
        enemyInFront(3, 40);
        Phone.waitFor("a hit", () -> {
            if (player.state <= 1) {
                Phone.press('5');
            }
            return player.pointsTier > tier;
        }, 5000);
        // A level adds 80 maximum health and 10 attack, and opens dialog state 17.
        assertEquals(maxHp + 80, player.maxHealth);
        assertEquals(attack + 10, player.attackPower);
        assertEquals("等级提升", 17, GameCanvas.dialogState);
    }
}
