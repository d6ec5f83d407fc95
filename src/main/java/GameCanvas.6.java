import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas implements Runnable {

    public int boxHeight;

    public static boolean dialogOpen;

    public String[] textLines;

    public int attackCount;

    public boolean stateFlag;

    public int chapter;

    public int scrollY;

    public int sceneIndex;

    public int pendingAction;

    public int[] entityIds;

    public int[] levelLimits;

    public int ticks;

    public boolean dirty3;

    public boolean dialogOpen2;

    public boolean active;

    public int index;

    public int counter;

    public boolean blink;

    public int menuCursor;

    public int mode;

    public boolean finished;

    public String text;

    public String[] menuItems;

    public int frameCount;

    public boolean loaded;

    public int progress;

    public int scrollOffset;

    public String[] dialogLines;

    public byte[] bytes;

    public static Image[] boxImages;

    public Image[] headImages;

    public Image[] enemyHeadImages;

    public Image logoImage2;

    public Image cursorImage2;

    public Image frameImage;

    public Image coinImage;

    public Image heartImage;

    public Image fwqHeadImage;

    public Image jkHeadImage;

    public Image[] effectImages;

    public Image currentImage;

    public Image banner;

    public Image bgLayer2;

    public Image effectSheet;

    public static Font font;

    public static int dialogState;

    public static int animTick;

    private static boolean animating;

    private static boolean backRequested;

    private static boolean selectHeld;

    private static boolean dodgeLeftKey;

    private static boolean dodgeRightKey;

    private static boolean faceLeftKey;

    private static boolean faceRightKey;

    private static boolean skipRequested;

    private int spriteCount;

    public static int enemyCount;

    public Actor player;

    public Actor[] actors;

    /** 动画精灵数组 */
    public Sprite[] sprites;

    public Effect[] effects;

    public int actorCount;

    public boolean arrived;

    public int cardIndex;

    public int scriptStep;

    public static int[] savedStats;

    public int gold;

    public int chapter2;

    public int manaCharges;

    public boolean autoFire;

    public int commandIndex;

    public boolean commandDone;

    public int offsetY;

    public int cameraX2;

    public int cameraY2;

    public String[] commands;

    public int tileSize;

    private static int hideState;

    private void drawDialogBox(Graphics g, int x, int y) {
        g.setColor(0x200404);
        g.fillRect(x, y, 480 / 2, 72);
        g.setColor(0xBE8F10);
        g.drawRect(x + 1, y + 1, 480 / 2 - 2, 72 - 2);

        g.setColor(0x06293B);
        g.fillRect(x + 3, y + 3, 480 / 2 - 6, 72 - 6);

        int m = 16;

        g.setColor(0xffffff);
        if (scrollOffset < dialogLines.length - 1) {
            g.drawString(dialogLines[scrollOffset], x + m, y + 4 + 3 * 3 + 2, 0);
            g.drawString(dialogLines[scrollOffset + 1], x + m, y + 4 + 3 * 3 + 2 + 22, 0);


        } else {
            g.drawString(dialogLines[scrollOffset], x + m, y + 4 + 3 * 3 + 2, 0);
        }
        dialogOpen = false;
    }
    private void drawNamedCard(Graphics g, int x, int y) {

        if (cardIndex == 0) {
            g.drawImage(headImages[1], x, y - 64, 0);

        }
        if (cardIndex == 1) {
            g.drawImage(enemyHeadImages[0], 176, y - 64, 0);

        }
        if (cardIndex == 2) {
            g.drawImage(logoImage2, 176, y - 64, 0);

        }
        if (cardIndex == 3) {
            g.drawImage(fwqHeadImage, 176, y - 64, 0);

        }
        if (cardIndex == 4) {
            g.drawImage(cursorImage2, 176, y - 64, 0);

        }
        if (cardIndex == 5) {
            g.drawImage(frameImage, 176, y - 64, 0);

        }
        if (cardIndex == 6) {
            g.drawImage(coinImage, 176, y - 64, 0);

        }
        if (cardIndex == 7) {
            g.drawImage(heartImage, 176, y - 64, 0);

        }
        if (cardIndex == 8) {
            g.drawImage(jkHeadImage, 176, y - 64, 0);

        }
        if (cardIndex != 9) {
            g.setColor(0x200404);
            g.fillRect(x, y, 480 / 2, 72);
            g.setColor(0xBE8F10);
            g.drawRect(x + 1, y + 1, 480 / 2 - 2, 72 - 2);
            g.setColor(0x06293B);
            g.fillRect(x + 3, y + 3, 480 / 2 - 6, 72 - 6);
        }

        int m = 0 + 16;
        if (cardIndex != 9) {
            g.setColor(0xff0000);
            g.drawString(GameText.factionNames[cardIndex], x + m, y + 4, 0);
        }

        g.setColor(0xffffff);
        if (scrollOffset < dialogLines.length - 1) {
            g.drawString(dialogLines[scrollOffset], x + m, y + 4 + 22, 0);
            g.drawString(dialogLines[scrollOffset + 1], x + m, y + 4 + 22 + 22, 0);


        } else {
            g.drawString(dialogLines[scrollOffset], x + m, y + 4 + 22, 0);
        }
        dialogOpen = false;
    }
    private void drawTitledCard(Graphics g, int x, int y) {

        if (cardIndex == 0 || cardIndex == 5) {
            if (scriptStep == 47) {
                g.drawImage(headImages[1], x, y - 64, 0);
            } else {
                g.drawImage(headImages[0], x, y - 64, 0);
            }

        }
        if (cardIndex == 1) {
            g.drawImage(enemyHeadImages[0], 176, y - 64, 0);

        }
        if (cardIndex == 2 || cardIndex == 4) {
            g.drawImage(logoImage2, 176, y - 64, 0);

        }
        if (cardIndex == 3) {
        }


        g.setColor(0x200404);
        g.fillRect(x, y, 480 / 2, 72);
        g.setColor(0xBE8F10);
        g.drawRect(x + 1, y + 1, 480 / 2 - 2, 72 - 2);

        g.setColor(0x06293B);
        g.fillRect(x + 3, y + 3, 480 / 2 - 6, 72 - 6);

        int m = 0 + 16;

        g.setColor(0xff0000);
        g.drawString(GameText.characterNames[cardIndex], x + m, y + 4, 0);

        g.setColor(0xffffff);
        if (scrollOffset < dialogLines.length - 1) {
            g.drawString(dialogLines[scrollOffset], x + m, y + 4 + 22, 0);
            g.drawString(dialogLines[scrollOffset + 1], x + m, y + 4 + 22 + 22, 0);


        } else {
            g.drawString(dialogLines[scrollOffset], x + m, y + 4 + 22, 0);
        }
        dialogOpen = false;
    }
    public void drawEffect(Graphics g, int stripId, int x, int y) {
        if (stripId == 2 && animTick % 8 >= 4) {
            GameUtil.drawFrame(g, effectSheet, (byte) 0, x * tileSize + cameraX2, y * tileSize + cameraY2);
        }
        if (stripId == 3 && animTick % 8 >= 4) {
            GameUtil.drawFrame(g, effectSheet, (byte) 2, x * tileSize + cameraX2, y * tileSize + cameraY2);
        }
        if (stripId == 0 && animTick % 8 >= 4) {
            GameUtil.drawFrame(g, effectSheet, (byte) 5, x * tileSize + cameraX2, y * tileSize + cameraY2);
        }
        if (stripId == 1 && animTick % 8 >= 4) {
            GameUtil.drawFrame(g, effectSheet, (byte) 6, x * tileSize + cameraX2, y * tileSize + cameraY2);
        }
    }
    public void drawLabel(Graphics g, String text, int cx, int y) {
        g.drawImage(boxImages[animTick / 2 % 2], cx - boxImages[0].getWidth() / 2, y, 0);

        GameUtil.drawText(g, text, boxImages[2], cx - boxImages[0].getWidth() / 2 + 4, y + 2 * ((animTick / 2 % 2)) + 2);
    }
    private void loadResources2() {

        for (int i = 0; i < actors.length; i++) {
            actors[i] = null;
        }
        for (int i = 0; i < sprites.length; i++) {
            sprites[i] = null;
        }
        for (int i = 0; i < effects.length; i++) {
            effects[i] = null;
        }

        advanceLoading();
        banner = GameUtil.loadImage("/map/bm0_0.png");
        bgLayer2 = GameUtil.loadImage("/map/bm0_1.png");
        advanceLoading();
        headImages = new Image[2];
        headImages[0] = GameUtil.loadImage("/other/rhead0.png");
        headImages[1] = GameUtil.loadImage("/other/rhead01.png");
        enemyHeadImages = new Image[1];
        enemyHeadImages[0] = GameUtil.loadImage("/other/ehead0.png");
        logoImage2 = GameUtil.loadImage("/other/yzhead.png");



        advanceLoading();
        loadMap(GameText.mapFilePaths[0][0], GameText.mapImagePaths[0]);

        advanceLoading();
        sprites[10] = new Sprite("/spr/sharp.sprite", "/spr/sharp.png");
        sprites[11] = new Sprite("/spr/r0.sprite", "/spr/r0.png");
        sprites[12] = new Sprite("/spr/hole.sprite", "/spr/hole.png");
        advanceLoading();
        sprites[3] = new Sprite("/spr/e0.sprite", "/spr/e01.png");
        sprites[13] = new Sprite("/spr/yz.sprite", "/spr/yz.png");
        sprites[14] = new Sprite("/spr/jq.sprite", "/spr/jq.png");
        sprites[15] = new Sprite("/spr/role.sprite", "/spr/role.png");
        sprites[16] = new Sprite("/spr/e0.sprite", "/spr/e0.png");
        advanceLoading();
        addActor(3, 0, 15, 14);
        addActor(13, 1, 11, 15);
        addActor(3, 0, 13, 16);
        advanceLoading();

        effectImages = new Image[3];
        effectImages[2] = GameUtil.loadImage("/other/tan.png");
        advanceLoading();
        advanceLoading();
        advanceLoading();
        setScene(6);
    }

    // 开场剧情脚本：按 scriptStep 逐步推进
    private void updateScript() {
        if (dialogState == 10 && dialogOpen == false) {
            advanceScroll(30);
        }

        for (int i = 0; i < spriteCount; i++) {
            if (actors[i].isActive) {
                actors[i].update();
                if (actors[i].type == 10 && actors[i].sprite.finished == true) {
                    actors[i].isActive = false;
                    scriptStep++;
                }
            }
        }

        if (scriptStep == 0) {
            cameraX2 -= 2;
            if (cameraX2 <= -40) {
                scriptStep++;
            }
        }
        if (scriptStep == 1) {
            addActor(10, 0, 5, 15);
            scriptStep++;
        }

        if (scriptStep == 3) {
            addActor(11, 1, 5, 14);
            addEffect(12, 0, 80, 223);
            scriptStep++;
            animTick = 0;
        }

        if (scriptStep == 4 && animTick == 10) {
            startStage(0, 0, 0);
        }
        if (scriptStep == 5) {
            actors[0].setState(1);
            actors[1].setState(0);
            actors[2].setState(1);
            actors[4].setState(0);
            scriptStep++;
        }
        if (scriptStep == 6) {
            startStage(1, 0, 1);
        }
        if (scriptStep == 7) {
            addActor(10, 0, 8, 15);
            scriptStep++;
        }
        if (scriptStep == 9) {
            addActor(14, 0, 8, 14);
            scriptStep++;
        }
        if (scriptStep == 10) {
            startStage(0, 1, 0);
        }

        if (scriptStep == 11) {
            startStage(1, 1, 1);
        }
        if (scriptStep == 12) {
            startStage(2, 0, 2);
        }
        if (scriptStep == 13) {
            actors[1].setState(3);
            if (actors[1].sprite.frameIndex >= 3) {
                actors[6].isActive = false;
                actors[1].setState(0);
                scriptStep++;
            }
        }
        if (scriptStep == 14) {
            startStage(0, 2, 0);
        }
        if (scriptStep == 15) {
            startStage(0, 3, 0);

        }

        if (scriptStep == 16) {
            actors[4].posX += 32;
            actors[4].posY += 8;

            scriptStep++;
        }
        if (scriptStep == 17) {
            startStage(2, 1, 2);

        }
        if (scriptStep == 18) {
            startStage(1, 2, 1);

        }
        if (scriptStep == 19) {
            actors[0].setState(3);
            actors[2].setState(3);
            if (actors[0].posX > actors[4].posX + 32) {
                actors[0].posX -= 3;
            } else {
                actors[0].setState(1);
            }
            if (actors[2].posX > actors[4].posX + 32) {
                actors[2].posX -= 3;
            } else {
                actors[2].setState(1);
            }

            if (actors[0].posX <= actors[4].posX + 32 && actors[2].posX <= actors[4].posX + 32) {
                actors[2].setState(1);
                actors[0].setState(1);
                scriptStep++;
            }
        }
        if (scriptStep == 20) {
            startStage(0, 4, 0);
        }
        if (scriptStep == 21) {
            addActor(16, 1, 23, 14);
            addActor(16, 1, 22, 15);
            addActor(15, 40, 21, 16);
            scriptStep++;
        }
        if (scriptStep == 22) {
            cameraX2 -= 10;
            if (cameraX2 <= -150) {
                scriptStep++;
            }
        }
        if (scriptStep == 23) {
            startStage(3, 0, 3);
        }
        if (scriptStep == 24) {
            cameraX2 += 10;
            if (cameraX2 >= -40) {
                scriptStep++;
            }
        }
        if (scriptStep == 25) {
            startStage(0, 5, 0);
        }
        if (scriptStep == 26) {
            cameraX2 -= 10;
            if (cameraX2 <= -150) {
                scriptStep++;
            }
        }
        if (scriptStep == 27) {
            startStage(3, 1, 3);
            actors[0].setState(0);
            actors[1].setState(1);
            actors[2].setState(0);
        }
        if (scriptStep == 28) {
            actors[9].setState(41);
            if (actors[9].posX > actors[1].posX + 100) {
                actors[9].posX -= 6;
            } else {
                actors[9].setState(40);
                scriptStep++;
            }
            if (cameraX2 < -80) {
                cameraX2 += 10;
            }
        }
        if (scriptStep == 29) {
            startStage(3, 2, 3);
        }
        if (scriptStep == 30) {
            startStage(0, 6, 0);
        }
        if (scriptStep == 31) {
            startStage(3, 3, 3);
        }
        if (scriptStep == 32) {
            startStage(1, 3, 1);
        }

        if (scriptStep == 33) {
            actors[0].setState(2);
            actors[2].setState(2);
            if (actors[0].posX < actors[1].posX) {
                actors[0].posX += 3;
            } else {
                actors[0].setState(0);
            }
            if (actors[2].posX < actors[1].posX) {
                actors[2].posX += 3;
            } else {
                actors[2].setState(0);
            }

            if (actors[0].posX >= actors[1].posX && actors[2].posX >= actors[1].posX) {
                actors[2].setState(0);
                actors[0].setState(0);
                scriptStep++;
            }
        }
        if (scriptStep == 34) {
            startStage(0, 7, 0);
        }
        if (scriptStep == 35) {

            actors[9].setState(43);
            startStage(3, 4, 3);

        }
        if (scriptStep == 36) {

            actors[4].posX = actors[9].posX - 32;
            actors[4].posY = actors[9].posY;
            actors[4].setState(2);
            scriptStep++;

        }
        if (scriptStep == 37) {
            actors[4].setState(2);
            actors[4].setAnimation(2);
            actors[9].setState(42);

            startStage(3, 5, 3);

        }
        if (scriptStep == 38) {
            actors[4].setState(0);

            startStage(0, 8, 0);
        }
        if (scriptStep == 39) {
            startStage(2, 2, 4);
            actors[4].setState(3);
        }
        if (scriptStep == 40) {
            startStage(0, 9, 0);
        }
        if (scriptStep == 41) {
            startStage(2, 3, 4);
        }
        if (scriptStep == 42) {
            startStage(0, 10, 5);
        }
        if (scriptStep == 43) {
            startStage(2, 4, 4);
        }
        if (scriptStep == 44) {
            startStage(0, 11, 5);
        }
        if (scriptStep == 45) {
            actors[4].setState(0);
            scriptStep++;
        }
        if (scriptStep == 46) {
            int tmpChibiPosX = actors[4].posX, tmpChibiPosY = actors[4].posY;
            actors[4].posX = actors[9].posX;
            actors[4].posY = actors[9].posY;
            actors[4].setState(4);
            actors[9].posX = tmpChibiPosX;
            actors[9].posY = tmpChibiPosY;
            actors[9].setState(Actor.specialState);
            scriptStep++;
        }
        if (scriptStep == 47) {
            startStage(0, 12, 5);
        }

        if (scriptStep == 48) {
            autoFire = false;
            gold = 0;
            active = true;
            dialogOpen2 = false;
            attackCount = 0;
            chapter2 = 3;
            manaCharges = 3;
            arrived = true;
            dirty3 = true;

            frameCount = 0;
            chapter = 0;

            sceneIndex = entityIds[frameCount];
            pendingAction = levelLimits[frameCount];

            setScene(7);
        }
        if (skipRequested == true) {
            clearKeys();

            autoFire = false;
            gold = 0;
            active = true;
            dialogOpen2 = false;
            attackCount = 0;
            chapter2 = 3;
            manaCharges = 3;
            arrived = true;
            dirty3 = true;

            frameCount = 0;
            chapter = 0;

            sceneIndex = entityIds[frameCount];
            pendingAction = levelLimits[frameCount];

            setScene(7);
        }
    }

    public void saveStats() {
        savedStats[0] = player.speed;
        savedStats[1] = player.bonusScore;
        savedStats[2] = player.bonusRange;
        savedStats[3] = player.bonusStep;
    }
    public void restoreStats() {
        player.speed = savedStats[0];
        player.bonusScore = savedStats[1];
        player.bonusRange = savedStats[2];
        player.bonusStep = savedStats[3];
    }

    /**
     * 检查玩家combo是否达到升级门槛，若达到则提升等级并重置combo。
     * 随后若触发升级，提升各项属性（均有上限）。
     */
    public void levelUp() {
            // 检查并更新玩家combo值
        player.points = Actor.SCORE_VALUES[player.pointsTier - 1];
        if (player.combo >= player.points) {
            player.pointsTier++;
            player.combo = 0;
            player.frozen = true;
        }

            // 若升级标志被设置，提升属性
        if (player.frozen) {
            player.maxSpeed += 80;
            if (player.maxSpeed > 9000) {
                player.maxSpeed = 9000;
            }
            player.speed = player.maxSpeed;
            player.moveSpeed += 40;
            if (player.moveSpeed > 9000) {
                player.moveSpeed = 9000;
            }
            player.maxMoveSpeed = player.moveSpeed;
            player.bonusRange += 10;
            if (player.bonusRange > 800) {
                player.bonusRange = 800;
            }
            player.bonusStep += 5;
            if (player.bonusStep > 800) {
                player.bonusStep = 800;
            }

            player.frozen = false;
            setState(17);
        }
    }

    private void updateScreen() {
        switch (dialogState) {
            case 10:
                if (dialogOpen == false) {
                    advanceScroll(50);
                }
                break;
            case 11:
                updateGame();
                break;
            case 14:
                if (dodgeLeftKey == true) {
                    clearKeys();


                }
                if (dodgeRightKey == true) {
                    clearKeys();


                }
                if (backRequested == true) {
                    clearKeys();
                    setState(16);
                }

                if (animating == true || selectHeld == true) {
                    clearKeys();
                    if (actorCount == 0) {
                        if (blink == true) {
                            blink = false;
                        } else {
                            blink = true;
                        }
                    }
                }
                break;
            case 15:
                if ((menuItems.length - 1) * 22 > boxHeight - 20) {
                    scrollY -= 3;
                    if (scrollY < -((menuItems.length - 2) * 22)) {
                        scrollY = -((menuItems.length - 2) * 22);
                    }
                }

                if (backRequested == true) {
                    clearKeys();
                    setState(16);
                }
                break;
            case 16:
                if (dodgeLeftKey == true) {
                    clearKeys();
                    menuCursor--;
                    if (menuCursor < 0) {
                        menuCursor = GameText.menuLabels.length - 1;
                    }
                }
                if (dodgeRightKey == true) {
                    clearKeys();
                    menuCursor++;
                    if (menuCursor > GameText.menuLabels.length - 1) {
                        menuCursor = 0;
                    }
                }
                if ((backRequested == true)) {
                    setState(11);
                }
                if (animating == true || selectHeld == true) {
                    clearKeys();
                    switch (menuCursor) {
                        case 0:
                            setState(11);
                            break;

                        case 1:
                            setState(15);
                            break;

                        case 2:
                            setState(14);
                            break;
                        case 3:
                            saveGame();
                            progress = 0;
                            setScene(1);
                            break;
                        case 4:
                            progress = 0;
                            setScene(1);
                            break;
                    }

                }
                break;
            case 17:
                if (animTick > 30) {
                    dialogOpen = false;
                    setState(11);
                }
                break;
            case 18:
                if ((menuItems.length - 1) * 22 > boxHeight - 20) {
                    scrollY -= 10;
                    if (scrollY < -((menuItems.length - 2) * 22)) {
                        scrollY = -((menuItems.length - 2) * 22);
                    }
                }
                if (backRequested == true) {
                    clearKeys();
                }
                break;
            case 21:
                ticks--;
                if (ticks <= 0) {
                    ticks = 0;
                    dialogOpen = false;
                    setScene(1);

                }
                break;
            case 22:
                ticks--;
                if (ticks <= 0) {
                    ticks = 0;
                    dialogOpen = false;
                    player.speed = player.maxSpeed;
                    player.maxMoveSpeed = player.moveSpeed;
                    setScene(41);

                }
                break;
            case 30:
                for (int i = 0; i < enemyCount; i++) {
                    if (effects[i] != null && effects[i].active == true) {
                        effects[i].update();
                        if (effects[i].kind == 2 && effects[i].sprite.finished) {

                            effects[i].active = false;
                            setState(11);
                        }
                    }
                }
                break;
            case 31:
                if (dodgeLeftKey == true) {
                    scrollPan(0, 2, 2);
                } else if (dodgeRightKey == true) {
                    scrollPan(1, 2, 2);
                } else if (faceLeftKey == true) {
                    scrollPan(3, 2, 2);

                } else if (faceRightKey == true) {
                    scrollPan(2, 2, 2);
                }
                if (backRequested == true) {
                    clearKeys();
                    setState(11);
                }
                break;
        }
        if (player.pointsTier < 30) {
            levelUp();
        }
        saveStats();
    }
    protected void hideNotify() {
        if (hideState == 1) {
            hideState++;
            return;
        }
        if (dialogState == 11) {
            dialogState = 16;
        }
        blink = false;
        clearKeys();
    }

    // 命令格式：两字母前缀加数字参数
    private void runCommand() {
        String head = commands[commandIndex].substring(0, 2);
        int args = Integer.parseInt(commands[commandIndex].substring(2));

        if (head.equals("go")) {
            resetCamera(args / 100, args % 100);
            commandDone = false;
        }

        if (head.equals("to")) {
            moveActorTo(args / 10000, args % 10000 / 100, args % 100);
            commandDone = false;
        }
    }
}
