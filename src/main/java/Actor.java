/*
 * Actor holds one game object's stats, position and animation state, with its behavior chosen by
 * an integer type. A constructor sets neutral defaults, optionally copies a Sprite template, then
 * setType loads that type's stats. Each tick, update advances the sprite frame and the animTicks
 * counter; the movement methods shift posX/posY by stepX/stepY along a direction code (0 up, 1
 * down, 2 left, 3 right); paint draws the actor relative to an origin. startX/startY form a second
 * position that only setPosition and stepLimited change. The sprite must exist before update,
 * setState or paint touch it.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Actor {
    /**
     * Score table indexed by pointsTier - 1, so tiers run from 1 to 30; type 0 sets pointsTier 1
     * and gets points = SCORE_VALUES[0] = 40.
     */
    public static final int[] SCORE_VALUES = new int[] {
        40, 100, 300, 500, 700, 900, 1000, 1500, 1700, 2000, 3000, 4000, 6000,
        8000, 9000, 10000, 11000, 15000, 17000, 20000, 30000, 40000, 60000,
        80000, 90000, 100000, 110000, 150000, 170000, 200000
    };
    /**
     * Each TYPE_n holds n; setType and paint test literal values rather than these fields.
     */
    public static int TYPE_0 = 0;
    public static int TYPE_1 = 1;
    public static int TYPE_2 = 2;
    public static int TYPE_3 = 3;
    public static int TYPE_4 = 4;
    public static int TYPE_5 = 5;
    public static int TYPE_6 = 6;
    public static int TYPE_7 = 7;
    public static int TYPE_8 = 8;
    public static int TYPE_9 = 9;
    public static int TYPE_10 = 10;
    public static int TYPE_11 = 11;
    public static int TYPE_12 = 12;
    public static int TYPE_13 = 13;
    public static int TYPE_14 = 14;
    public static int TYPE_15 = 15;
    public static int TYPE_16 = 16;
    public static int TYPE_17 = 17;
    public static int TYPE_18 = 18;
    public static int TYPE_19 = 19;
    public static int TYPE_20 = 20;
    public static int TYPE_21 = 21;
    public static int TYPE_22 = 22;
    public static int TYPE_23 = 23;
    public static int TYPE_24 = 24;
    public static int TYPE_25 = 25;
    public static int TYPE_26 = 26;
    public static int TYPE_27 = 27;
    public static int TYPE_28 = 28;
    public static int TYPE_29 = 29;
    public static int TYPE_30 = 30;
    public static int TYPE_31 = 31;
    public static int TYPE_32 = 32;
    public static int TYPE_33 = 33;
    public static int TYPE_34 = 34;
    public static int TYPE_35 = 35;
    public static int TYPE_36 = 36;
    public static int TYPE_37 = 37;
    public static int TYPE_38 = 38;
    public static int TYPE_39 = 39;
    public static int TYPE_26_ALT = 26;
    public static int TYPE_27_ALT = 27;
    public static int TYPE_46 = 46;
    public static int TYPE_47 = 47;
    public static int TYPE_48 = 48;
    public static int TYPE_49 = 49;
    /**
     * Each STATE_n holds n and names a sprite sequence index passed to Sprite.setSequence through
     * setState.
     */
    public static int STATE_0 = 0;
    public static int STATE_1 = 1;
    public static int STATE_2 = 2;
    public static int STATE_3 = 3;
    public static int STATE_4 = 4;
    public static int STATE_5 = 5;
    public static int STATE_6 = 6;
    public static int STATE_7 = 7;
    public static int STATE_8 = 8;
    public static int STATE_9 = 9;
    public static int STATE_10 = 10;
    public static int STATE_11 = 11;
    public static int STATE_12 = 12;
    public static int STATE_13 = 13;
    public static int STATE_14 = 14;
    public static int STATE_15 = 15;
    public static int STATE_16 = 16;
    public static int STATE_17 = 17;
    // A monster's sprite sequences: one pair an action, facing right then left
    public static int IDLE_RIGHT = STATE_0;
    public static int IDLE_LEFT = STATE_1;
    public static int WALK_RIGHT = STATE_2;
    public static int WALK_LEFT = STATE_3;
    public static int ATTACK_RIGHT = STATE_4;
    public static int ATTACK_LEFT = STATE_5;
    public static int SKILL_RIGHT = STATE_6;
    public static int SKILL_LEFT = STATE_7;
    public static int LAUNCH_RIGHT = STATE_8;
    public static int LAUNCH_LEFT = STATE_9;
    public static int HIT_RIGHT = STATE_10;
    public static int HIT_LEFT = STATE_11;
    public static int KNOCKBACK_RIGHT = STATE_12;
    public static int KNOCKBACK_LEFT = STATE_13;
    public static int KNOCKDOWN_RIGHT = STATE_14;
    public static int KNOCKDOWN_LEFT = STATE_15;
    public static int DEAD_RIGHT = STATE_16;
    public static int DEAD_LEFT = STATE_17;
    // the same pairs as checkAttackHits names them: "mirrored" is the actor facing right
    public static int STATE_HIT = HIT_LEFT;
    public static int STATE_HIT_MIRRORED = HIT_RIGHT;
    public static int STATE_LAUNCH = LAUNCH_LEFT;
    public static int STATE_LAUNCH_MIRRORED = LAUNCH_RIGHT;
    public static int STATE_COMBO_HIT = KNOCKBACK_LEFT;
    public static int STATE_COMBO_HIT_MIRRORED = KNOCKBACK_RIGHT;
    public static int STATE_KNOCKDOWN = KNOCKDOWN_LEFT;
    public static int STATE_KNOCKDOWN_MIRRORED = KNOCKDOWN_RIGHT;
    public static int STATE_DEAD = DEAD_LEFT;
    public static int STATE_DEAD_MIRRORED = DEAD_RIGHT;
    // The player's sprite sequences (role.sprite): the finisher 8/9, which the HUD flashes for, lies within
    // ATTACK1_RIGHT..ATTACK3_LEFT, the attacks after which updatePlayer lets the player move again
    public static int STATE_IDLE_RIGHT = 0;
    public static int STATE_IDLE_LEFT = 1;
    public static int STATE_WALK_RIGHT = 2;
    public static int STATE_WALK_LEFT = 3;
    public static int STATE_HURT_RIGHT = 4;
    public static int STATE_HURT_LEFT = 5;
    public static int STATE_ATTACK1_RIGHT = 6;
    public static int STATE_ATTACK1_LEFT = 7;
    /**
     * TYPE_8 and TYPE_9 hold 8 and 9, so the fifth attack pair sits numerically between attack 1
     * (6/7) and attack 2 (10/11).
     */
    public static int STATE_ATTACK5_RIGHT = TYPE_8;
    public static int STATE_ATTACK5_LEFT = TYPE_9;
    public static int STATE_ATTACK2_RIGHT = 10;
    public static int STATE_ATTACK2_LEFT = 11;
    public static int STATE_ATTACK3_RIGHT = 12;
    public static int STATE_ATTACK3_LEFT = 13;
    public static int STATE_ATTACK4_RIGHT = 14;
    public static int STATE_ATTACK4_LEFT = 15;
    public static int STATE_SKILL_RIGHT = 16;
    public static int STATE_SKILL_LEFT = 17;
    public static int STATE_SHOOT_RIGHT = 18;
    public static int STATE_SHOOT_LEFT = 19;
    public static int STATE_DEAD_RIGHT = 20;
    public static int STATE_DEAD_LEFT = 21;
    /**
     * Aliases of the player's hurt pair, kept beside the monster HIT_ names.
     */
    public static int HURT_RIGHT = STATE_HURT_RIGHT;
    public static int HURT_LEFT = STATE_HURT_LEFT;
    // the player's attacks as checkAttackHits groups them by what they do to a monster
    public static int STATE_ATTACK_LIGHT_1 = STATE_ATTACK1_RIGHT;
    public static int STATE_ATTACK_LIGHT_2 = STATE_ATTACK1_LEFT;
    public static int STATE_ATTACK_LIGHT_3 = STATE_ATTACK2_RIGHT;
    public static int STATE_ATTACK_LIGHT_4 = STATE_ATTACK2_LEFT;
    public static int STATE_ATTACK_UPPER_1 = STATE_ATTACK3_RIGHT;
    public static int STATE_ATTACK_UPPER_2 = STATE_ATTACK3_LEFT;
    public static int STATE_ATTACK_COMBO_FIRST = STATE_ATTACK4_RIGHT;
    public static int STATE_ATTACK_COMBO_LAST = STATE_ATTACK4_LEFT;
    public static int STATE_ATTACK_HEAVY_1 = STATE_ATTACK5_RIGHT;
    public static int STATE_ATTACK_HEAVY_2 = STATE_ATTACK5_LEFT;
    // the role's sequence the intro plays when it swaps places with the chibi hero
    public static int specialState = 44;
    public boolean frozen = false;
    /**
     * -1 makes paint cycle a type-111 image strip from animTicks; any other value draws that fixed
     * frame of the strip.
     */
    public int frameIndex = 0;
    /**
     * Both constructors set this to -1.
     */
    public int queuedFrame = 0;
    public int tickCounter = 0;
    public int stateTicks = 0;
    public int bonusCount = 0;
    public int lives = 0;
    public int pauseTicks = 0;
    public int speedFactor;
    public boolean isHidden = false;
    public boolean isDying = false;
    public int waitTicks = 0;
    public boolean isVisible = false;
    public boolean isDead = false;
    public boolean isTouched = false;
    public boolean isLocked = false;
    public boolean isRecovering = false;
    public boolean knockedBack = false;
    public boolean isHit = false;
    public boolean isFlashing = false;
    public boolean isDrawnBehind = false;
    public boolean isWaiting = false;
    public boolean isStopped = false;
    public int bonusScore = 0;
    public int state;
    public boolean isAnimated;
    public int detectRange;
    public int spawnRange;
    /**
     * Second position that only setPosition and stepLimited move; stepLimited checks its bounds
     * against it rather than against posX/posY.
     */
    public int startX;
    public int startY;
    public int posX;
    public int posY;
    public int width;
    public int height;
    public int offsetX;
    public int offsetY;
    public int frameCount;
    /**
     * Tick counter that update wraps to 0 once it passes 500, so it stays within 0..500; setState
     * resets it to 0.
     */
    public int animTicks;
    public int damageTaken = 0;
    public int health;
    public int maxHealth;
    public int maxMoveSpeed;
    public int moveSpeed;
    public int gap;
    public int experience;
    public int points;
    public int pointsTier;
    public int bonusLevel;
    public int attackPower;
    public int defense;
    public int type;
    public int stepX;
    public int stepY;
    public int knockbackTime;
    public int hp;
    /**
     * Direction code read by moveOneStep: 0 up, 1 down, 2 left, 3 right; type 2 starts at 2.
     */
    public byte direction;
    public int dropCount = 0;
    public boolean isActive = false;
    public Sprite sprite = null;
    /**
     * Horizontal strip of frameCount equal-width frames, drawn only for type 111; frameCount must
     * be above 0 there or paint divides by zero.
     */
    public Image image = null;
    public boolean isSwitching;
    public boolean isSkipping;
    public boolean facingRight = true;
    public int spawnTimer = 0;
    public int animDelay = 0;
    public boolean isTransition = false;
    public boolean isInvincible = false;
    public boolean isReversed = false;
    public int team = 0;
    public boolean hittable = false;
    public int hitCount = 0;

    /**
     * Gives the actor its own Sprite built from the template, reset to sequence 0 and frame 0,
     * before setType loads the stats; setPosition then puts both current and start positions at
     * the origin, since setType leaves position alone.
     */
    public Actor(int actorType, Sprite template) {
        this.spawnTimer = 0;
        this.tickCounter = 0;
        this.stateTicks = 0;
        this.queuedFrame = -1;
        this.offsetX = 0;
        this.offsetY = 0;
        this.frameIndex = -1;
        this.waitTicks = 0;
        this.isDying = false;
        this.isHidden = false;
        this.isWaiting = false;
        this.state = 0;
        this.knockbackTime = 0;
        this.sprite = null;
        this.sprite = new Sprite(template);
        this.sprite.setOffset(0, 0);
        this.sprite.setSequence(0);
        this.sprite.setAnimation(0);
        this.setType(actorType);
        this.setPosition(0, 0);
        this.animTicks = 0;
    }

    /**
     * Builds an actor with no sprite: update (for types other than 111, 1 and 4), setState and
     * setAnimation would throw NullPointerException until sprite is assigned, while paint for
     * types 1, 4 and 111 never touches it.
     */
    public Actor(int actorType) {
        this.spawnTimer = 0;
        this.tickCounter = 0;
        this.stateTicks = 0;
        this.queuedFrame = -1;
        this.offsetX = 0;
        this.offsetY = 0;
        this.frameIndex = -1;
        this.waitTicks = 0;
        this.isDying = false;
        this.isWaiting = false;
        this.state = 0;
        this.knockbackTime = 0;
        this.sprite = null;
        this.setType(actorType);
        this.setPosition(0, 0);
        this.animTicks = 0;
    }

    /**
     * Clears the transient flags first, then loads per-type stats; a type without a case (8 to 16,
     * 20 and above, 111) only gets the flags cleared and keeps whatever stats it had. The default
     * label's position in the middle does not matter, since Java jumps to the matching case
     * wherever it is written.
     */
    public void setType(int actorType) {
        this.isTransition = false;
        this.isInvincible = false;
        this.isReversed = false;
        this.isStopped = false;
        this.type = actorType;
        this.knockedBack = false;
        this.isHit = false;
        this.isFlashing = false;
        this.isSwitching = false;
        this.isSkipping = false;
        this.animDelay = 0;
        switch(actorType) {
        case 0:
            this.frozen = false;
            this.damageTaken = 0;
            this.isActive = true;
            this.isAnimated = true;
            this.pointsTier = 1;
            this.experience = 0;
            // Derived from the tier: pointsTier 1 reads index 0, giving 40.
            this.points = SCORE_VALUES[this.pointsTier - 1];
            this.maxHealth = 1000;
            this.health = 1000;
            this.moveSpeed = 500;
            this.maxMoveSpeed = 500;
            this.gap = 100;
            this.attackPower = 150;
            this.defense = 50;
            this.bonusScore = 0;
            this.bonusLevel = 0;
            this.width = 30;
            this.height = 12;
            this.stepX = 5;
            this.stepY = 3;
            this.direction = 1;
            break;
        case 1:
            // Types 1 and 4 get health 1 and are never drawn or advanced through the sprite;
            // maxHealth is left unchanged.
            this.isActive = true;
            this.isAnimated = true;
            this.health = 1;
            this.width = 32;
            this.height = 32;
            this.direction = 1;
            break;
        case 2:
            // The only type that starts inactive, so update and paint skip it until isActive is
            // set.
            this.isActive = false;
            this.maxHealth = 1;
            this.health = 1;
            this.width = 16;
            this.height = 16;
            this.stepX = 0;
            this.stepY = 0;
            this.direction = 2;
            break;
        case 3:
            // The monster types (3, 5, 6, 7, 17, 18, 19) start at full health and set spawnRange
            // and detectRange, which this class stores but does not read itself.
            this.isActive = true;
            this.isAnimated = true;
            this.pointsTier = 2;
            this.knockedBack = false;
            this.maxHealth = 500;
            this.health = 500;
            this.attackPower = 60;
            this.defense = 40;
            this.width = 8;
            this.height = 8;
            this.spawnRange = 32;
            this.detectRange = 120;
            this.stepX = 3;
            this.stepY = 2;
            this.direction = 1;
            break;
        case 4:
            this.attackPower = 80;
            this.defense = 40;
            this.isActive = true;
            this.isAnimated = true;
            this.health = 1;
            this.width = 80;
            this.height = 24;
            this.direction = 1;
            break;
        case 5:
            this.isActive = true;
            this.isAnimated = true;
            this.pointsTier = 2;
            this.knockedBack = false;
            this.maxHealth = 1000;
            this.health = 1000;
            this.attackPower = 60;
            this.defense = 60;
            this.width = 32;
            this.height = 16;
            this.spawnRange = 72;
            this.detectRange = 120;
            this.stepX = 3;
            this.stepY = 2;
            this.direction = 1;
            break;
        case 6:
            this.isActive = true;
            this.isAnimated = true;
            this.pointsTier = 2;
            this.knockedBack = false;
            this.maxHealth = 500;
            this.health = 500;
            this.attackPower = 60;
            this.defense = 40;
            this.width = 9;
            this.height = 8;
            this.spawnRange = 100;
            this.detectRange = 120;
            this.stepX = 3;
            this.stepY = 2;
            this.direction = 1;
            break;
        case 7:
            this.isActive = true;
            this.isAnimated = true;
            this.pointsTier = 2;
            this.knockedBack = false;
            this.maxHealth = 2000;
            this.health = 2000;
            this.attackPower = 200;
            this.defense = 60;
            this.width = 8;
            this.height = 8;
            this.spawnRange = 32;
            this.detectRange = 120;
            this.stepX = 5;
            this.stepY = 3;
            this.direction = 1;
            break;
        default:
            break;
        case 17:
            this.isActive = true;
            this.isAnimated = true;
            this.pointsTier = 2;
            this.knockedBack = false;
            this.maxHealth = 400;
            this.health = 400;
            this.attackPower = 80;
            this.defense = 40;
            this.width = 24;
            this.height = 8;
            this.spawnRange = 100;
            this.detectRange = 120;
            this.stepX = 8;
            this.stepY = 2;
            this.direction = 1;
            break;
        case 18:
            this.isActive = true;
            this.isAnimated = true;
            this.pointsTier = 2;
            this.knockedBack = false;
            this.maxHealth = 400;
            this.health = 400;
            this.attackPower = 250;
            this.defense = 40;
            this.width = 64;
            this.height = 16;
            this.spawnRange = 100;
            this.detectRange = 120;
            this.stepX = 8;
            this.stepY = 2;
            this.direction = 1;
            break;
        case 19:
            this.isActive = true;
            this.isAnimated = true;
            this.pointsTier = 2;
            this.knockedBack = false;
            this.maxHealth = 400;
            this.health = 400;
            this.attackPower = 200;
            this.defense = 40;
            this.width = 24;
            this.height = 12;
            this.spawnRange = 100;
            this.detectRange = 120;
            this.stepX = 8;
            this.stepY = 2;
            this.direction = 1;
        }

    }

    /**
     * Does nothing while inactive, so an inactive actor's animation and animTicks stay frozen.
     */
    public void update() {
        if (this.isActive) {
            // Checked before the increment, so a flag set when animTicks is 0 clears on the
            // eleventh call; set past 10, it stays until the counter wraps round to 10 again.
            if (this.isTransition && this.animTicks == 10) {
                this.isTransition = false;
            }

            // Types 111, 1 and 4 are the ones paint does not draw through the sprite, so their
            // sprite frame is never advanced.
            if (this.type != 111 && this.type != 1 && this.type != 4) {
                this.sprite.advanceFrame();
            }

            ++this.animTicks;
            if (this.animTicks > 500) {
                this.animTicks = 0;
            }

        }
    }

    // Direction: 0=up(y-), 1=down(y+), 2=left(x-), 3=right(x+)
    public void updateFacing() {
        // Maps the facing flag to a horizontal direction code, right to 3 and left to 2, so
        // moveOneStep then walks that way.
        if (this.facingRight) {
            this.direction = 3;
        } else if (!this.facingRight) {
            this.direction = 2;
        }

    }

    public void setDirection(byte newDirection) {
        this.direction = newDirection;
    }

    /**
     * Sets current and start positions together, so stepLimited's bounds are measured from here.
     */
    public void setPosition(int x, int y) {
        this.posX = x;
        this.startX = x;
        this.posY = y;
        this.startY = y;
    }

    /**
     * When GameCanvas.verifyChecksum1() returns true the call changes nothing.
     */
    public void setState(int newState) {
        if (GameCanvas.verifyChecksum1()) {
            return;
        }
        // Outside sequences 10 and 11, asking for the current state is ignored so its animation
        // keeps running; in 10 or 11 every call restarts at frame 0. Example: state 11 and
        // setState(11) replays the sequence from frame 0 with animTicks 0, while state 2 and
        // setState(2) does nothing.
        if (this.state != STATE_11 && this.state != STATE_10) {
            if (this.state != newState) {
                this.state = newState;
                this.sprite.setSequence(newState);
                this.sprite.setAnimation(0);
                this.animTicks = 0;
            }
        } else {
            this.state = newState;
            this.sprite.setSequence(newState);
            this.sprite.setAnimation(0);
            this.animTicks = 0;
        }
    }

    public void setAnimation(int frame) {
        this.sprite.setAnimation(frame);
    }

    /**
     * Steps the start position one step toward dir only while it is strictly inside the bound, and
     * moves posX/posY by the same step through stepAxis. The check comes before the step, so the
     * value can end past the bound by less than one step: startX 98, maxX 100, stepX 5 gives 103,
     * after which further right steps stop.
     */
    public void stepLimited(int dir, int minX, int minY, int maxX, int maxY) {
        switch(dir) {
        case 0:
            if (this.startY > minY) {
                this.startY -= this.stepY;
                this.stepAxis(dir);
            }
            break;
        case 1:
            if (this.startY < maxY) {
                this.startY += this.stepY;
                this.stepAxis(dir);
            }
            break;
        case 2:
            if (this.startX > minX) {
                this.startX -= this.stepX;
                this.stepAxis(dir);
            }
            break;
        case 3:
            if (this.startX < maxX) {
                this.startX += this.stepX;
                this.stepAxis(dir);
            }
        }

    }

    /**
     * Moves only posX/posY by one step for the given code; any code other than 0 to 3 leaves the
     * actor in place.
     */
    public void stepAxis(int dir) {
        switch(dir) {
        case 0:
            this.posY -= this.stepY;
            break;
        case 1:
            this.posY += this.stepY;
            break;
        case 2:
            this.posX -= this.stepX;
            break;
        case 3:
            this.posX += this.stepX;
        }

    }

    public void setStepSize(int dx, int dy) {
        this.stepX = dx;
        this.stepY = dy;
    }

    /**
     * Same step as stepAxis, but along the stored direction instead of an argument.
     */
    public void moveOneStep() {
        switch(this.direction) {
        case 0:
            this.posY -= this.stepY;
            break;
        case 1:
            this.posY += this.stepY;
            break;
        case 2:
            this.posX -= this.stepX;
            break;
        case 3:
            this.posX += this.stepX;
        }

    }

    /**
     * Points the direction along the facing while moving posX one step the opposite way: facing
     * right gives direction 3 and posX - stepX.
     */
    public void reverseDirection() {
        if (this.facingRight) {
            this.direction = 3;
            this.posX -= this.stepX;
        } else {
            this.direction = 2;
            this.posX += this.stepX;
        }

    }

    /**
     * Moves along x by stepX regardless of direction; when GameCanvas.verifyChecksum1() returns
     * true it does nothing.
     */
    public void advance() {
        if (GameCanvas.verifyChecksum1()) {
            return;
        }
        this.posX += this.stepX;
    }

    /**
     * Faces right when at or left of the target, then points along the axis with the larger
     * distance, ties going horizontal. From (0,0), a target at (3,10) gives direction 1 since 3 <
     * 10, and one at (10,3) gives 3. On the same spot the direction stays unchanged.
     */
    public void steerToward(Actor target) {
        if (this.posX <= target.posX) {
            this.facingRight = true;
        }

        if (this.posX > target.posX) {
            this.facingRight = false;
        }

        if (this.posY < target.posY) {
            if (Math.abs(this.posX - target.posX) < Math.abs(this.posY - target.posY)) {
                this.direction = 1;
            } else if (Math.abs(this.posX - target.posX) >= Math.abs(this.posY - target.posY)) {
                if (this.posX < target.posX) {
                    this.direction = 3;
                }

                if (this.posX > target.posX) {
                    this.direction = 2;
                }
            }
        } else if (this.posY > target.posY) {
            if (Math.abs(this.posX - target.posX) < Math.abs(this.posY - target.posY)) {
                this.direction = 0;
            } else if (Math.abs(this.posX - target.posX) >= Math.abs(this.posY - target.posY)) {
                if (this.posX < target.posX) {
                    this.direction = 3;
                }

                if (this.posX > target.posX) {
                    this.direction = 2;
                }
            }
        } else if (this.posY == target.posY) {
            if (this.posX < target.posX) {
                this.direction = 3;
            }

            if (this.posX > target.posX) {
                this.direction = 2;
            }
        }

    }

    /**
     * Sets the facing as steerToward does but picks only up or down; on the same row the direction
     * is left unchanged.
     */
    public void steerSimple(Actor target) {
        if (this.posX <= target.posX) {
            this.facingRight = true;
        }

        if (this.posX > target.posX) {
            this.facingRight = false;
        }

        if (this.posY < target.posY) {
            this.direction = 1;
        } else if (this.posY > target.posY) {
            this.direction = 0;
        }

    }

    /**
     * Box test against posX..posX+width and posY..posY+height with edges included, so touching
     * counts: posX 0, width 30 overlaps a box starting at x 30.
     */
    public boolean overlaps(int x, int y, int w, int h) {
        return !(this.posX > x + w) && !(this.posX + this.width < x) && !(this.posY > y + h) && this.posY + this.height >= y;
    }

    /**
     * Draws nothing while inactive; every position is shifted by the origin, so the same actor can
     * be drawn at any scroll offset.
     */
    public void paint(Graphics g, int originX, int originY) {
        if (this.isActive) {
            int drawX = originX + this.posX;
            int drawY = originY + this.posY;
            if (this.type == 111) {
                if (this.frameIndex == -1) {
                    // Fills an ellipse of width by height centered on the position, then clips to
                    // one frame of the strip so only that frame shows after the strip is shifted
                    // left.
                    g.setColor(3025964);
                    g.fillArc(drawX - (this.width >> 1), drawY - (this.height >> 1), this.width, this.height, 0, 360);
                    g.setClip(drawX - (this.width >> 1) - this.offsetX, drawY - (this.height >> 1) - this.offsetY, this.image.getWidth() / this.frameCount, this.image.getHeight());
                    if (this.direction == 2) {
                        // The frame advances every 4 ticks: frameCount 4 and animTicks 9 give 9 /
                        // 4 % 4 = 2, so the strip is shifted left by two frame widths; direction 2
                        // draws it as is, any other direction through GameUtil.drawFlipped.
                        g.drawImage(this.image, drawX - (this.width >> 1) - this.image.getWidth() / this.frameCount * (this.animTicks / 4 % this.frameCount) - this.offsetX, drawY - (this.height >> 1) - this.offsetY, 0);
                    } else {
                        GameUtil.drawFlipped(g, this.image, (byte)2, drawX - (this.width >> 1) - this.image.getWidth() / this.frameCount * (this.animTicks / 4 % this.frameCount) - this.offsetX, drawY - (this.height >> 1) - this.offsetY);
                    }

                    // setClip replaced the whole clip, so it is reset here before anything else is
                    // drawn.
                    GameUtil.resetClip(g);
                } else {
                    g.setColor(3025964);
                    g.fillArc(drawX - (this.width >> 1), drawY - (this.height >> 1), this.width, this.height, 0, 360);
                    // animTicks / 8 % 2 moves the clip and the image down together by 0 or 1
                    // pixel, alternating every 8 ticks, so the fixed frame bobs.
                    g.setClip(drawX - (this.width >> 1) - this.offsetX, drawY - (this.height >> 1) - this.offsetY + this.animTicks / 8 % 2, this.image.getWidth() / this.frameCount, this.image.getHeight());
                    g.drawImage(this.image, drawX - (this.width >> 1) - this.image.getWidth() / this.frameCount * this.frameIndex - this.offsetX, drawY - (this.height >> 1) - this.offsetY + this.animTicks / 8 % 2, 0);
                    GameUtil.resetClip(g);
                }
            } else {
                // Types 17 and 19 get the same ellipse drawn under their sprite.
                if (this.type == 17 || this.type == 19) {
                    g.setColor(3025964);
                    g.fillArc(drawX - (this.width >> 1), drawY - (this.height >> 1), this.width, this.height, 0, 360);
                }

                // Types 1 and 4 are never drawn, matching update, which never advances their
                // sprite.
                if (this.type != 1 && this.type != 4) {
                    this.sprite.draw(g, drawX, drawY);
                }
            }

        }
    }
}
