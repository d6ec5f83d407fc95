import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas implements Runnable {
    public static boolean loading;
    public String[] messageLines;
    public String[] aboutLines;
    public int attackCount;
    public int chapter;
    public int sceneIndex;
    public int pendingAction;
    public int[] values;
    public boolean active;
    public boolean dialogOpen2;
    public boolean ready;
    public int selectedIndex;
    public int tickCount;
    public boolean running;
    public String message;
    public int[] numbers;
    public int frameCount;
    public int energy;
    public byte[] tileData;
    public int mapCols;
    public int mapHeight;
    public byte[][] backgroundTiles;
    public static Image[] boxImages;
    public Image[] borderImages;
    public Image[] iconImages;
    public Image[] bulletImages;
    public Image[] fingerImages;
    public Image backImage;
    public Image cursorImage;
    public static Image[] numImages;
    public Image banner;
    public Image bgLayer2;
    public Image effectSheet;
    public static int dialogState;
    private static boolean animating;
    private static boolean backRequested;
    private int spriteCount;
    public Actor player;
    public Actor[] actors;
    public Sprite[] sprites;
    public Effect[] effects;
    public boolean initialized;
    public String[] helpLines;
    public int cameraX;
    public int cameraY3;
    public static int[] savedState;
    public boolean levelUnlocked;
    public int chapter2;
    public int manaCharges;
    public int attackMode;
    public boolean gameOver;
    public boolean bonusAFlash;
    public boolean bonusBFlash;
    public boolean bonusSpawned;
    public int bonusTimer;
    public int bonusX;
    public int bonusY;
    public int hurtCooldown;
    public int frameDelay3;
    public boolean animationEnabled;
    public int bossTimer;
    public int comboHits;
    public int attackTimer;
    public boolean attacked;
    public int cameraX2;
    public int cameraY2;

    /*
     * 更新怪物AI
     */
    public void updateMonsterAi(Actor mon) {
        //通过计算怪物和Player的距离得到怪物行为进行
        int dist = distanceSq(mon);
        int vDist = verticalDistSq(mon);
        //判断怪物需要进行的动作
        if ((mon.type == 3 || mon.type == 5 || mon.type == 6 || mon.type == 7) && mon.isActive) {
            if (mon.isBlinking) {
                if (mon.cooldown > 0) {
                    mon.cooldown--;
                }
                if ((mon.state == Actor.HIT_RIGHT || mon.state == Actor.HIT_LEFT) && mon.sprite.phase < 2 && canMove(mon)) {
                    mon.reverseDirection();
                }
                if (mon.state == Actor.KNOCKBACK_RIGHT || mon.state == Actor.KNOCKBACK_LEFT
                        || mon.state == Actor.KNOCKDOWN_RIGHT || mon.state == Actor.KNOCKDOWN_LEFT) {
                    if (mon.sprite.phase < 2) {
                        mon.stepX = 16;
                        if (canMove(mon)) {
                            mon.reverseDirection();
                        }
                    } else {
                        mon.stepX = 3;
                    }
                }
                if (mon.sprite.finished) {
                    mon.stepX = 3;
                    if (mon.speed <= 0) {
                        int gainItemIndex = GameUtil.randomInt(0, 20);
                        mon.isActive = false;
                        attackCount++;
                        if (gainItemIndex != 15 && gainItemIndex != 5 && gainItemIndex != 10) {
                            if (gainItemIndex == 18 || gainItemIndex == 8 || gainItemIndex == 4) {
                                if (mon.posX / 16 >= 24) {
                                    spawnItem(10, 368, mon.posY, 2, 10);
                                } else {
                                    spawnItem(10, mon.posX, mon.posY, 2, 10);
                                }
                            }
                        } else if (mon.posX / 16 >= 24) {
                            spawnItem(11, 368, mon.posY, 2, 10);
                        } else {
                            spawnItem(11, mon.posX, mon.posY, 2, 10);
                        }
                    } else {
                        mon.animDelay = GameUtil.randomInt(0, 25);
                        mon.isBlinking = false;
                        mon.isFlashing = true;
                        mon.hp = 20;
                        mon.updateFacing();
                    }
                }
            } else if (!mon.isBlinking) {
                if (!mon.isFlashing) {
                    if (dist < mon.outerRange * mon.outerRange && dist > mon.spawnRange * mon.spawnRange) {
                        mon.isHit = false;
                        mon.isFlashing = false;
                        if (!mon.isFlashing) {
                            mon.steerToward(player);
                        }
                        if (mon.state != Actor.SKILL_RIGHT && mon.state != Actor.SKILL_LEFT) {
                            if (canMove(mon)) {
                                mon.moveOneStep();
                            }
                            if (mon.facingRight) {
                                mon.setState(Actor.WALK_RIGHT);
                            } else {
                                mon.setState(Actor.WALK_LEFT);
                            }
                        }
                        if ((mon.type == 5 || mon.type == 7) && mon.isInvincible) {
                            mon.isInvincible = false;
                            if (mon.type == 5) {
                                mon.width = 112;
                                mon.height = 32;
                            }
                            if (mon.type == 7) {
                                spawnEffect(19, 0, player.posX, player.posY);
                            }
                            if (mon.facingRight) {
                                mon.setState(Actor.SKILL_RIGHT);
                            } else {
                                mon.setState(Actor.SKILL_LEFT);
                            }
                        }
                    } else if (dist <= mon.spawnRange * mon.spawnRange) {
                        if (mon.animDelay < 5) {
                            if (vDist <= 64) {
                                if ((mon.type == 5 || mon.type == 7) && mon.isInvincible) {
                                    mon.isInvincible = false;
                                    if (mon.type == 5) {
                                        mon.width = 112;
                                        mon.height = 32;
                                    }
                                    if (mon.type == 7) {
                                        spawnEffect(19, 0, player.posX, player.posY);
                                    }
                                    if (mon.facingRight) {
                                        mon.setState(Actor.SKILL_RIGHT);
                                    } else {
                                        mon.setState(Actor.SKILL_LEFT);
                                    }
                                }
                                if (mon.state != Actor.SKILL_RIGHT && mon.state != Actor.SKILL_LEFT) {
                                    if (mon.facingRight) {
                                        mon.setState(Actor.ATTACK_RIGHT);
                                    } else {
                                        mon.setState(Actor.ATTACK_LEFT);
                                    }
                                }
                                if (((mon.type == 3 && mon.sprite.animIndex == 1)
                                        || (mon.type == 5 && mon.sprite.animIndex == 1)
                                        || (mon.type == 7 && mon.sprite.animIndex == 1))
                                        && !player.isBlinking && hurtCooldown <= 0) {
                                    if (mon.posX < player.posX) {
                                        player.facingRight = false;
                                    }
                                    if (mon.posX >= player.posX) {
                                        player.facingRight = true;
                                    }
                                    if (player.facingRight) {
                                        player.setState(Actor.HURT_RIGHT);
                                    } else {
                                        player.setState(Actor.HURT_LEFT);
                                    }
                                    spawnMissile(player.posX, player.posY - 40, 0);
                                    player.isBlinking = true;
                                    setAttackPosition(player);
                                    player.bonusScore += 20;
                                    // 扣减的数值至少为1
                                    player.lifeTimer = mon.bonusRange - player.bonusStep > 0 ? mon.bonusRange
                                            - player.bonusStep : 1;
                                    player.speed -= player.lifeTimer;
                                }
                                if (mon.state != Actor.SKILL_RIGHT && mon.state != Actor.SKILL_LEFT
                                        && ((mon.type == 3 && mon.sprite.animIndex == 2)
                                        || (mon.type == 6 && mon.sprite.animIndex == 3)
                                        || (mon.type == 5 && mon.sprite.animIndex == 3)
                                        || (mon.type == 7 && mon.sprite.animIndex == 2))
                                        && !mon.isHit && !mon.isFlashing) {
                                    mon.isHit = true;
                                    mon.isFlashing = true;
                                    mon.hp = 20;
                                    player.isBlinking = false;
                                    mon.updateFacing();
                                    mon.animDelay = GameUtil.randomInt(0, 25);
                                }
                            } else {
                                mon.isHit = false;
                                mon.isFlashing = false;
                                if (!mon.isFlashing) {
                                    mon.steerSimple(player);
                                }
                                if (canMove(mon)) {
                                    mon.moveOneStep();
                                }
                                if (mon.facingRight) {
                                    mon.setState(Actor.WALK_RIGHT);
                                } else {
                                    mon.setState(Actor.WALK_LEFT);
                                }
                            }
                        } else {
                            mon.isHit = true;
                            mon.isFlashing = true;
                            mon.hp = 20;
                            player.isBlinking = false;
                            mon.updateFacing();
                            mon.animDelay = GameUtil.randomInt(0, 25);
                        }
                    } else if (mon.facingRight) {
                        mon.setState(Actor.IDLE_RIGHT);
                    } else {
                        mon.setState(Actor.IDLE_LEFT);
                    }
                    if (mon.type == 6) {
                        if (mon.state == Actor.ATTACK_RIGHT && mon.sprite.phase == 1) {
                            spawnShot(17, mon.posX + 24, mon.posY, 8, 0, 0);
                            mon.sprite.phase++;
                        }
                        if (mon.state == Actor.ATTACK_LEFT && mon.sprite.phase == 1) {
                            spawnShot(17, mon.posX - 24, mon.posY, -8, 0, 1);
                            mon.sprite.phase++;
                        }
                    }
                    if (mon.state == Actor.SKILL_RIGHT || mon.state == Actor.SKILL_LEFT) {
                        if (mon.type == 5 && mon.sprite.animIndex == 6) {
                            mon.width = 32;
                            mon.height = 16;
                            if (mon.facingRight) {
                                mon.setState(Actor.WALK_RIGHT);
                            } else {
                                mon.setState(Actor.WALK_LEFT);
                            }
                            mon.isInvincible = false;
                            if (!mon.isHit && !mon.isFlashing) {
                                mon.isHit = true;
                                mon.isFlashing = true;
                                mon.hp = 20;
                                player.isBlinking = false;
                                mon.updateFacing();
                                mon.animDelay = GameUtil.randomInt(0, 25);
                            }
                        }
                        if (mon.type == 7 && mon.sprite.animIndex == 2) {
                            mon.isInvincible = false;
                            if (!mon.isHit && !mon.isFlashing) {
                                mon.isHit = true;
                                mon.isFlashing = true;
                                mon.hp = 20;
                                player.isBlinking = false;
                                mon.updateFacing();
                                mon.animDelay = GameUtil.randomInt(0, 25);
                            }
                        }
                    }
                }
                if (mon.isFlashing) {
                    mon.isHit = false;
                    if (mon.animDelay < 5) {
                        mon.direction = 0;
                    }
                    if (mon.animDelay >= 5 && mon.animDelay < 10) {
                        mon.direction = 1;
                    }
                    if (mon.animDelay >= 10 && mon.animDelay < 15) {
                        mon.direction = 2;
                    }
                    if (mon.animDelay >= 15 && mon.animDelay < 20) {
                        mon.direction = 3;
                    }
                    if (mon.animDelay >= 20) {
                        if (mon.type != 5 && mon.type != 7) {
                            mon.isInvincible = false;
                        } else {
                            mon.isInvincible = true;
                        }
                    }
                    if (canMove(mon)) {
                        mon.moveOneStep();
                    }
                    mon.hp--;
                    if (mon.hp < 0) {
                        mon.isFlashing = false;
                    }
                    if (mon.facingRight) {
                        mon.setState(Actor.WALK_RIGHT);
                    } else {
                        mon.setState(Actor.WALK_LEFT);
                    }
                }
            }
        }
    }

    // 按镜头偏移记录角色在屏幕上的位置
    private void setAttackPosition(Actor actor) {
        actor.isDying = true;
        actor.lives = actor.posY + cameraY2 - 40;
        actor.pauseTicks = actor.posX + cameraX2 - 10;
        actor.waitTicks = 10;
    }

    private void initGame2() {
        try {
            attackMode = 0;
            dialogState = 11;
            energy = 0;
            hurtCooldown = 0;
            gameOver = false;
            bonusAFlash = false;
            bonusBFlash = false;
            bonusSpawned = false;
            bonusTimer = 0;
            bonusX = 0;
            bonusY = 0;
            comboHits = 0;
            attackTimer = 0;
            attacked = false;
            cameraX = 0;
            cameraY3 = 0;
            initialized = true;
            levelUnlocked = true;
            for (int n0 = 0; n0 < actors.length; n0++) {
                actors[n0] = null;
            }
            loadProgress();
            for (int n1 = 0; n1 < sprites.length; n1++) {
                sprites[n1] = null;
            }
            for (int n1 = 0; n1 < effects.length; n1++) {
                effects[n1] = null;
            }
            loadProgress();
            numImages = new Image[1];
            numImages[0] = GameUtil.loadImage("/ui/num1.png");
            effectSheet = GameUtil.loadImage("/ui/point.png");
            if (cursorImage == null) {
                cursorImage = GameUtil.loadImage("/ui/p0.png");
            }
            if (chapter == 0 && frameCount == 0) {
                fingerImages = new Image[1];
                if (fingerImages[0] == null) {
                    fingerImages[0] = GameUtil.loadImage("/ui/finger0.png");
                }
            }
            loadProgress();
            boxImages = new Image[3];
            if (boxImages[0] == null) {
                boxImages[0] = GameUtil.loadImage("/ui/b0.png");
            }
            if (boxImages[1] == null) {
                boxImages[1] = GameUtil.loadImage("/ui/b1.png");
            }
            if (boxImages[2] == null) {
                boxImages[2] = GameUtil.loadImage("/ui/bn.png");
            }
            borderImages = new Image[5];
            for (int cnt = 0; cnt < borderImages.length; cnt++) {
                if (borderImages[cnt] == null) {
                    borderImages[cnt] = GameUtil.loadImage("/ui/k" + cnt + ".png");
                }
            }
            bulletImages = new Image[22];
            if (bulletImages[0] == null) {
                bulletImages[0] = GameUtil.loadImage("/ui/ui0.png");
            }
            if (bulletImages[1] == null) {
                bulletImages[1] = GameUtil.loadImage("/ui/ui1.png");
            }
            if (bulletImages[2] == null) {
                bulletImages[2] = GameUtil.loadImage("/ui/ui2.png");
            }
            if (bulletImages[3] == null) {
                bulletImages[3] = GameUtil.loadImage("/ui/ui3.png");
            }
            if (bulletImages[4] == null) {
                bulletImages[4] = GameUtil.loadImage("/ui/ui4.png");
            }
            if (bulletImages[5] == null) {
                bulletImages[5] = GameUtil.loadImage("/ui/ui5.png");
            }
            loadProgress();
            if (bulletImages[6] == null) {
                bulletImages[6] = GameUtil.loadImage("/ui/ui6.png");
            }
            if (bulletImages[7] == null) {
                bulletImages[7] = GameUtil.loadImage("/ui/ui7.png");
            }
            if (bulletImages[8] == null) {
                bulletImages[8] = GameUtil.loadImage("/ui/ui8.png");
            }
            loadProgress();
            if (bulletImages[9] == null) {
                bulletImages[9] = GameUtil.loadImage("/ui/ui9.png");
            }
            if (bulletImages[10] == null) {
                bulletImages[10] = GameUtil.loadImage("/ui/ui10.png");
            }
            if (bulletImages[11] == null) {
                bulletImages[11] = GameUtil.loadImage("/ui/ui11.png");
            }
            if (bulletImages[12] == null) {
                bulletImages[12] = GameUtil.loadImage("/ui/ui12.png");
            }
            if (bulletImages[13] == null) {
                bulletImages[13] = GameUtil.loadImage("/ui/ui13.png");
            }
            if (bulletImages[14] == null) {
                bulletImages[14] = GameUtil.loadImage("/ui/ui14.png");
            }
            if (bulletImages[15] == null) {
                bulletImages[15] = GameUtil.loadImage("/ui/ui15.png");
            }
            if (bulletImages[16] == null) {
                bulletImages[16] = GameUtil.loadImage("/ui/ui16.png");
            }
            if (bulletImages[17] == null) {
                bulletImages[17] = GameUtil.loadImage("/ui/ui17.png");
            }
            if (bulletImages[18] == null) {
                bulletImages[18] = GameUtil.loadImage("/ui/ui18.png");
            }
            if (bulletImages[19] == null) {
                bulletImages[19] = GameUtil.loadImage("/ui/ui19.png");
            }
            if (bulletImages[20] == null) {
                bulletImages[20] = GameUtil.loadImage("/ui/ui20.png");
            }
            if (bulletImages[21] == null) {
                bulletImages[21] = GameUtil.loadImage("/ui/ui21.png");
            }
            loadProgress();
            iconImages = new Image[4];
            if (iconImages[0] == null) {
                iconImages[0] = GameUtil.loadImage("/ui/okb.png");
            }
            if (iconImages[1] == null) {
                iconImages[1] = GameUtil.loadImage("/ui/okb1.png");
            }
            if (chapter == 0) {
                banner = GameUtil.loadImage("/map/bm" + chapter + "_0.png");
                bgLayer2 = GameUtil.loadImage("/map/bm" + chapter + "_1.png");
                sprites[0] = new Sprite("/spr/role.sprite",
                        "/spr/role.png");
                sprites[3] = new Sprite("/spr/e0.sprite",
                        "/spr/e0.png");
                sprites[6] = new Sprite("/spr/e1.sprite",
                        "/spr/e1.png");
                sprites[17] = new Sprite("/spr/arrow.sprite",
                        "/spr/arrow.png");
                sprites[18] = new Sprite("/spr/skill2.sprite",
                        "/spr/skill2.png");
                if (frameCount == 2) {
                    sprites[5] = new Sprite("/spr/fj.sprite",
                            "/spr/fj.png");
                }
                sprites[30] = new Sprite("/spr/hit.sprite",
                        "/spr/hit.png");
                sprites[31] = new Sprite("/spr/rhit.sprite",
                        "/spr/rhit.png");
                sprites[32] = new Sprite("/spr/sp.sprite",
                        "/spr/sp.png");
            }
            if (chapter == 1) {
                banner = GameUtil.loadImage("/map/bm" + chapter + "_0.png");
                if (frameCount == 4 || frameCount == 8 || frameCount == 9 || frameCount == 10) {
                    bgLayer2 = GameUtil.loadImage("/map/bm" + chapter + "_1.png");
                } else {
                    bgLayer2 = null;
                }
                sprites[0] = new Sprite("/spr/role.sprite",
                        "/spr/role.png");
                sprites[3] = new Sprite("/spr/e0.sprite",
                        "/spr/e0.png");
                sprites[6] = new Sprite("/spr/e1.sprite",
                        "/spr/e1.png");
                sprites[17] = new Sprite("/spr/arrow.sprite",
                        "/spr/arrow.png");
                sprites[18] = new Sprite("/spr/skill2.sprite",
                        "/spr/skill2.png");
                if (frameCount == 10) {
                    sprites[5] = new Sprite("/spr/fj.sprite",
                            "/spr/fj.png");
                }
                sprites[30] = new Sprite("/spr/hit.sprite",
                        "/spr/hit.png");
                sprites[31] = new Sprite("/spr/rhit.sprite",
                        "/spr/rhit.png");
                sprites[32] = new Sprite("/spr/sp.sprite",
                        "/spr/sp.png");
            }
            if (chapter == 2) {
                banner = GameUtil.loadImage("/map/bm" + chapter + "_0.png");
                bgLayer2 = GameUtil.loadImage("/map/bm" + chapter + "_1.png");
                sprites[0] = new Sprite("/spr/role.sprite",
                        "/spr/role.png");
                sprites[3] = new Sprite("/spr/e0.sprite",
                        "/spr/e0.png");
                sprites[6] = new Sprite("/spr/e1.sprite",
                        "/spr/e1.png");
                sprites[17] = new Sprite("/spr/arrow.sprite",
                        "/spr/arrow.png");
                sprites[18] = new Sprite("/spr/skill2.sprite",
                        "/spr/skill2.png");
                if (frameCount == 3) {
                    sprites[5] = new Sprite("/spr/fj.sprite",
                            "/spr/fj.png");
                }
                sprites[30] = new Sprite("/spr/hit.sprite",
                        "/spr/hit.png");
                sprites[31] = new Sprite("/spr/rhit.sprite",
                        "/spr/rhit.png");
                sprites[32] = new Sprite("/spr/sp.sprite",
                        "/spr/sp.png");
            }
            if (chapter == 3) {
                if (frameCount == 0) {
                    banner = GameUtil.loadImage("/map/bm" + chapter + "_0.png");
                    bgLayer2 = GameUtil.loadImage("/map/bm" + chapter + "_1.png");
                }
                if (frameCount == 1 || frameCount == 3 || frameCount == 5 || frameCount == 6 || frameCount == 8) {
                    banner = GameUtil.loadImage("/map/bm" + chapter + "_2.png");
                    bgLayer2 = GameUtil.loadImage("/map/bm" + chapter + "_1.png");
                }
                if (frameCount == 2 || frameCount == 4 || frameCount == 7) {
                    banner = GameUtil.loadImage("/map/bm" + chapter + "_3.png");
                    bgLayer2 = GameUtil.loadImage("/map/bm" + chapter + "_1.png");
                }
                sprites[0] = new Sprite("/spr/role.sprite",
                        "/spr/role.png");
                sprites[3] = new Sprite("/spr/e0.sprite",
                        "/spr/e0.png");
                sprites[6] = new Sprite("/spr/e1.sprite",
                        "/spr/e1.png");
                sprites[17] = new Sprite("/spr/arrow.sprite",
                        "/spr/arrow.png");
                sprites[18] = new Sprite("/spr/skill2.sprite",
                        "/spr/skill2.png");
                if (frameCount == 8) {
                    sprites[5] = new Sprite("/spr/fj.sprite",
                            "/spr/fj.png");
                }
                sprites[30] = new Sprite("/spr/hit.sprite",
                        "/spr/hit.png");
                sprites[31] = new Sprite("/spr/rhit.sprite",
                        "/spr/rhit.png");
                sprites[32] = new Sprite("/spr/sp.sprite",
                        "/spr/sp.png");
            }
            if (chapter == 4) {
                banner = GameUtil.loadImage("/map/bm" + chapter + "_0.png");
                bgLayer2 = null;
                sprites[0] = new Sprite("/spr/role.sprite",
                        "/spr/role.png");
                sprites[3] = new Sprite("/spr/e0.sprite",
                        "/spr/e0.png");
                sprites[6] = new Sprite("/spr/e1.sprite",
                        "/spr/e1.png");
                sprites[17] = new Sprite("/spr/arrow.sprite",
                        "/spr/arrow.png");
                sprites[18] = new Sprite("/spr/skill2.sprite",
                        "/spr/skill2.png");
                if (frameCount == 5) {
                    sprites[7] = new Sprite("/spr/boss.sprite",
                            "/spr/boss.png");
                    sprites[19] = new Sprite("/spr/lei.sprite",
                            "/spr/lei.png");
                }
                sprites[30] = new Sprite("/spr/hit.sprite",
                        "/spr/hit.png");
                sprites[31] = new Sprite("/spr/rhit.sprite",
                        "/spr/rhit.png");
                sprites[32] = new Sprite("/spr/sp.sprite",
                        "/spr/sp.png");
            }
            loadProgress();
            String mapName = GameText.mapFilePaths[chapter][frameCount];
            String imgName = GameText.mapImagePaths[chapter];
            loadMap(mapName, imgName);
            loadProgress();
            player = new Actor(0, sprites[0]);
            player.direction = 3;
            if (!active) {
                if (dialogOpen2) {
                    saveStats();
                    dialogOpen2 = false;
                }
                restoreStats();
            } else {
                player.speed = savedState[2];
                chapter2 = savedState[3];
                manaCharges = savedState[4];
                player.bonusRange = savedState[5];
                player.bonusStep = savedState[6];
                player.bonusScore = savedState[7];
                active = false;
            }
            actors[spriteCount++] = player;
            if (!active) {
            }
            if (chapter == 0 && (frameCount == 0 || frameCount == 1 || frameCount == 2 || frameCount == 3 || frameCount == 4 || frameCount == 5)) {
                if (frameCount == 2) {
                    spawnActor(5, Actor.IDLE_LEFT, 20, 15);
                }
                for (int row = 0; row < mapCols; row++) {
                    for (int col = 0; col < mapHeight; col++) {
                        if (backgroundTiles[row][col] == 83) {
                            if (row != player.posX / 16 && col != player.posY / 16) {
                                spawnActor(3, Actor.IDLE_LEFT, row, col);
                            }
                        }
                        if (backgroundTiles[row][col] == 86) {
                            if (row != player.posX / 16 && col != player.posY / 16) {
                                spawnActor(6, Actor.IDLE_LEFT, row, col);
                            }
                        }
                    }
                }
            }
            if (chapter == 1) {
                if (frameCount == 10) {
                    spawnActor(5, Actor.IDLE_LEFT, 20, 16);
                }
                for (int row = 0; row < mapCols; row++) {
                    for (int col = 0; col < mapHeight; col++) {
                        if (backgroundTiles[row][col] == 101) {
                            if (row != player.posX / 16 && col != player.posY / 16) {
                                spawnActor(3, Actor.IDLE_LEFT, row, col);
                            }
                        }
                        if (backgroundTiles[row][col] == 102) {
                            if (row != player.posX / 16 && col != player.posY / 16) {
                                spawnActor(6, Actor.IDLE_LEFT, row, col);
                            }
                        }
                    }
                }
            }
            if (chapter == 2) {
                if (frameCount == 3) {
                    spawnActor(5, Actor.IDLE_LEFT, 20, 16);
                }
                for (int row = 0; row < mapCols; row++) {
                    for (int col = 0; col < mapHeight; col++) {
                        if (backgroundTiles[row][col] == 121) {
                            if (row != player.posX / 16 && col != player.posY / 16) {
                                spawnActor(3, Actor.IDLE_LEFT, row, col);
                            }
                        }
                        if (backgroundTiles[row][col] == 122) {
                            if (row != player.posX / 16 && col != player.posY / 16) {
                                spawnActor(6, Actor.IDLE_LEFT, row, col);
                            }
                        }
                    }
                }
            }
            if (chapter == 3) {
                if (frameCount == 8) {
                    spawnActor(5, Actor.IDLE_LEFT, 22, 15);
                }

                for (int row = 0; row < mapCols; row++) {
                    for (int col = 0; col < mapHeight; col++) {
                        if (backgroundTiles[row][col] == 83) {
                            if (row != player.posX / 16 && col != player.posY / 16) {
                                spawnActor(3, Actor.IDLE_LEFT, row, col);
                            }
                        }
                        if (backgroundTiles[row][col] == 84) {
                            if (row != player.posX / 16 && col != player.posY / 16) {
                                spawnActor(6, Actor.IDLE_LEFT, row, col);
                            }
                        }
                    }
                }
            }
            if (chapter == 4) {
                if (frameCount == 5) {
                    spawnActor(7, Actor.IDLE_LEFT, 22, 15);
                }
                for (int row = 0; row < mapCols; row++) {
                    for (int col = 0; col < mapHeight; col++) {
                        if (backgroundTiles[row][col] == 27) {
                            if (row != player.posX / 16 && col != player.posY / 16) {
                                spawnActor(3, Actor.IDLE_LEFT, row, col);
                            }
                        }
                        if (backgroundTiles[row][col] == 28) {
                            if (row != player.posX / 16 && col != player.posY / 16) {
                                spawnActor(6, Actor.IDLE_LEFT, row, col);
                            }
                        }
                    }
                }
            }
            setCameraPos(sceneIndex, pendingAction);
            loadProgress();
            player.setState(0);
            player.setAnimation(0);
            loadProgress();
            loading = false;
            setScene(8);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void tick() {
        if (animationEnabled && animating) {
            clearKeys();
            bossTimer++;
            if (bossTimer > (aboutLines.length - 1) / frameDelay3) {
                bossTimer = 0;
            }
        }
        if (backRequested) {
            clearKeys();
            setScene(1);
        }
    }
}
