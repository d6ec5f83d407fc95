import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Player;

public class GameCanvas extends Canvas implements Runnable {

    public GameCanvas(iApp parent) {
        super();
        setFullScreenMode(true);
        app = parent;
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

        loadMusic();

        altImage = GameUtil.loadImage("/ui/yes.png");
        defaultImage = GameUtil.loadImage("/ui/no.png");
        this.background = GameUtil.loadImage("/ui/sys.png");
        this.dirty = false;
        this.lastDirection = 0;
        setScene(0);

        this.gameThread = new Thread(this);
        this.gameThread.start();
    }

    protected void paint(Graphics g) {
        if (hideState < 1) {
            // decode one entry of the string table per frame while the logo is shown
            if (this.decodeIndex < 20) {
                stringTable[this.decodeIndex] = this.decodeString(stringTable[this.decodeIndex]);
                ++this.decodeIndex;
            }
            g.setColor(0x000000);
            g.fillRect(0, 0, this.getWidth(), this.getHeight());
            g.setColor(0xFFFFFF);
            if (this.logoImage != null) {
                g.drawImage(this.logoImage, this.getWidth() / 2, this.getHeight() / 2, Graphics.VCENTER | Graphics.HCENTER);
            }

            return;
        }
        g.setFont(GameCanvas.font);
        switch (this.sceneIndex) {
            case 0: {
                drawSplash(g);
                break;
            }
            case 1: {
                drawCredits(g);
                break;
            }
            case 2: {
                drawTitle(g);
                break;
            }
            case 3: {
                drawHelp(g);
                break;
            }
            case 4: {
                drawAbout(g);
                break;
            }
            case 41:
            case 43:
            case 46:
                drawCredits2(g);
                break;
            case 42: {
                drawSkipPrompt(g);
                break;
            }
            case 44: {
                drawSkipPrompt2(g);
                break;
            }
            case 45: {
                drawMusicStatus(g);
                break;
            }
            case 5: {
                drawCredits2(g);
                break;
            }
            case 6: {
                drawIntro(g);
                break;
            }
            case 7: {
                drawCreditsPage(g);
                break;
            }
            case 8: {
                drawGameplay(g);
                break;
            }
            case 9: {
                drawYesNoDialog(g);
                break;
            }
            case 47: {
                drawBannerScroll(g);
                break;
            }
        }
        GameUtil.resetClip(g);
        if (this.hudLeftImage != null) {
            g.drawImage(this.hudLeftImage, 0, 320 - this.hudLeftImage.getHeight(), 0);
        }
        if (this.currentImage != null) {
            g.drawImage(this.currentImage, 240 - this.currentImage.getWidth(), 320 - this.currentImage.getHeight(), 0);
        }
    }

    private void drawBannerScroll(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, 240, 320);
        if (this.scriptStep == 0) {
            if (animTick % 2 == 0) {
                g.drawImage(this.bannerImages[1], 0, 30, 0);
            } else {
                g.drawImage(this.bannerImages[2], 0, 30, 0);
            }
        }
        if (this.scriptStep == 1) {
            g.drawImage(this.bannerImages[0], 0, 30, 0);
        }
        g.setClip(0, 220, 240, 70);
        for (int i = 0; i < this.bannerLines.length; ++i) {
            g.setColor(0xFFFFFF);
            g.drawString(this.bannerLines[i], 120, 300 - this.scriptTick + 22 * i, 17);
        }
        GameUtil.resetClip(g);
        g.setColor(0xFF0000);
        g.drawString("按0键跳过", 120, 298, 17);
        g.setClip(this.hintX, 290, 4, 40);
        g.setColor(0xFFFFFF);
        g.drawString("按0键跳过", 120, 298, 17);
        if (this.hintX < 175) {
            this.hintX += 3;
        } else {
            this.hintX = 65;
        }
    }

    private void drawMusicStatus(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, 240, 320);
        g.setColor(0xFFFFFF);
        if (blink) {
            g.drawString(new StringBuffer().append(GameText.hintLabels[0]).append("开").toString(), 120, 119, 17);
        } else {
            g.drawString(new StringBuffer().append(GameText.hintLabels[0]).append("关").toString(), 120, 119, 17);
        }
    }

    private void drawYesNoDialog(Graphics g) {
        String string = "开启音乐吗？";
        g.setColor(0);
        g.fillRect(0, 0, 240, 320);
        g.setColor(0xFFFFFF);
        g.drawString(string, 120, 160, 17);
        g.setColor(0xFFFFFF);
        g.drawString("是", 0, 320, 0x24);
        g.drawString("否", 240, 320, 0x28);
    }

    private void drawCredits2(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, 240, 320);
        g.setColor(0xFFFFFF);
        g.drawString("游戏秘籍：", 120, 30, 17);
        if (this.creditLines != null) {
            for (int i = 0; i < this.creditLines.length; ++i) {
                g.drawString(this.creditLines[i], 120, 22 + i * 22 + 40, 17);
            }
        }
        g.setColor(0xFFFFFF);
        g.fillRect(0, 319, 240, 1);
        g.setClip(0, 319, 240 * this.progress / 10, 1);
        g.setColor(255);
        g.fillRect(0, 319, 240, 1);
        GameUtil.resetClip(g);
    }

    private void drawIntro(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, 240, 320);
        this.drawField(g);
        if (this.scriptStep == 30 || this.scriptStep == 33) {
            GameUtil.resetClip(g);
            g.drawImage(this.effectImages[2], this.cameraX2 + this.actors[4].posX - 22, this.cameraY2 + this.actors[4].posY - 85 - 10, 0);
        }
        if (this.scriptStep == 36 || this.scriptStep == 37) {
            GameUtil.resetClip(g);
            g.drawImage(this.effectImages[2], this.cameraX2 + this.actors[0].posX - 22, this.cameraY2 + this.actors[0].posY - 85 - 10, 0);
            g.drawImage(this.effectImages[2], this.cameraX2 + this.actors[1].posX - 22, this.cameraY2 + this.actors[1].posY - 85 - 10, 0);
            g.drawImage(this.effectImages[2], this.cameraX2 + this.actors[2].posX - 22, this.cameraY2 + this.actors[2].posY - 85 - 10, 0);
        }
        GameUtil.resetClip(g);
        g.setColor(0);
        g.fillRect(0, 0, 240, 50);
        g.fillRect(0, 270, 240, 50);
        g.setColor(0xFF0000);
        g.drawString("按0键跳过", 120, 298, 17);
        g.setClip(this.hintX, 290, 4, 40);
        g.setColor(0xFFFFFF);
        g.drawString("按0键跳过", 120, 298, 17);
        if (this.hintX < 175) {
            this.hintX += 3;
        } else {
            this.hintX = 65;
        }
        if (dialogState == 10) {
            g.setClip(0, 0, 240, 320);
            this.drawTitledCard(g, 0, 64);
        }
        GameUtil.resetClip(g);
    }

    private void drawCreditsPage(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, 240, 320);
        g.setColor(0xFFFFFF);
        g.drawString("游戏秘籍：", 120, 30, 17);
        if (this.creditLines != null) {
            for (int i = 0; i < this.creditLines.length; ++i) {
                g.drawString(this.creditLines[i], 120, 22 + i * 22 + 40, 17);
            }
        }
        g.setColor(0xFFFFFF);
        g.fillRect(0, 319, 240, 1);
        g.setClip(0, 319, 240 * this.progress / 10, 1);
        g.setColor(255);
        g.fillRect(0, 319, 240, 1);
        GameUtil.resetClip(g);
    }

    // draws visible actors ordered by their y position
    private void drawSortedActors(Graphics g) {
        int index;
        int first = 0;
        int count = 0;
        int[] order = new int[this.spriteCount];
        int[] depths = new int[this.spriteCount];
        for (index = 0; index < depths.length; ++index) {
            if (!this.isVisible(this.actors[index])) continue;
            depths[count] = this.actors[index].posY;
            order[count] = index;
            ++count;
        }
        for (index = 0; index < count; ++index) {
            for (int i = index + 1; i < count; ++i) {
                if (depths[index] <= depths[i]) continue;
                int depth = depths[index];
                depths[index] = depths[i];
                depths[i] = depth;
                int slot = order[index];
                order[index] = order[i];
                order[i] = slot;
            }
        }
        index = 0;
        while (index < count) {
            if (this.actors[order[index]] != null && this.actors[order[index]].isActive) {
                this.actors[order[index]].paint(g, this.cameraX2, this.cameraY2 + this.animFrame);
            }

            ++index;
        }
    }

    private void drawGameplay(Graphics g) {
        try {
            g.setColor(0);
            g.fillRect(0, 0, 240, 320);
            this.drawField(g);
            g.setClip(0, 0, 240, 320);
            if (this.gold == 0) {
                GameUtil.drawImageDir(g, this.arrowImages[0], (byte) 6, this.player.posX + this.cameraX2 - GameCanvas.boxImages[0].getWidth() / 2, this.player.posY + this.cameraY2 - 60 - 20);
                this.drawLabel(g, "2", this.player.posX + this.cameraX2, this.player.posY + this.cameraY2 - 60);
                GameUtil.drawImageDir(g, this.arrowImages[0], (byte) 5, this.player.posX + this.cameraX2 - GameCanvas.boxImages[0].getWidth() / 2, this.player.posY + this.cameraY2 - 20 + 20);
                this.drawLabel(g, "8", this.player.posX + this.cameraX2, this.player.posY + this.cameraY2 - 20);
                GameUtil.drawImageDir(g, this.arrowImages[0], (byte) 3, this.player.posX + this.cameraX2 - 20 - 20 - GameCanvas.boxImages[0].getWidth() / 2, this.player.posY + this.cameraY2 - 40);
                this.drawLabel(g, "4", this.player.posX + this.cameraX2 - 20, this.player.posY + this.cameraY2 - 40);
                GameUtil.drawImageDir(g, this.arrowImages[0], (byte) 0, this.player.posX + this.cameraX2 + 20 + 20 - GameCanvas.boxImages[0].getWidth() / 2, this.player.posY + this.cameraY2 - 40);
                this.drawLabel(g, "6", this.player.posX + this.cameraX2 + 20, this.player.posY + this.cameraY2 - 40);
                if (this.player.posX / this.tileSize > 4) {
                    this.gold = 1;
                }

            }
            if (this.gold == 1) {
                this.gold = 2;
                this.startStage(10, 0, 10);
            }

            for (int i = 0; i < GameCanvas.enemyCount; ++i) {
                if (this.effects[i] == null || !this.effects[i].visible) continue;
                if (this.effects[i].layer == 0 || this.effects[i].layer == 1) {
                    this.effects[i].draw(g, this.cameraX2, this.cameraY2);
                }
            }

            this.drawHud(g);
            if (dialogState == 10) {
                g.setClip(0, 0, 240, 320);
                this.drawDialogBox(g, 0, 128);
            }
            if (dialogState == 18) {
                this.drawFramePanel(g, (240 - this.boxWidth) / 2, (320 - this.boxHeight) / 2, this.boxWidth, this.boxHeight);
                g.setClip((240 - this.boxWidth) / 2, (320 - this.boxHeight) / 2 + 10, this.boxWidth, this.boxHeight - 20);
                for (int j = 0; j < this.menuItems.length; ++j) {
                    g.setColor(0);
                    g.drawString(this.menuItems[j], 120 + 1, (320 - this.boxHeight) / 2 + 10 + 22 * j + this.scrollY + 1, 17);
                    g.setColor(16770048);
                    g.drawString(this.menuItems[j], 120, (320 - this.boxHeight) / 2 + 10 + 22 * j + this.scrollY, 17);
                }

                GameUtil.resetClip(g);
                if (this.scrollY < 0) {
                    g.drawImage(this.eyeImages[0], 120, 320 - (320 - this.boxHeight) / 2 - 8, 17);
                }
                if ((this.menuItems.length - 1) * 22 > this.boxHeight - 20 && this.scrollY > -((this.menuItems.length - 2) * 22)) {
                    g.drawImage(this.eyeImages[1], 120, (320 - this.boxHeight) / 2 + 5, 17);
                }
            }

            if (dialogState == 15) {
                g.setColor(0);
                g.fillRect(0, 0, 240, 320);
                g.setClip(0, 22, 240, 276);
                for (int k = 0; k < this.menuItems.length; ++k) {
                    g.setColor(0xFFFFFF);
                    g.drawString(this.menuItems[k], 0, (320 - this.boxHeight) / 2 + 10 + 22 * k + this.scrollY, 0);
                }
                GameUtil.resetClip(g);
            }

            if (dialogState == 14) {
                g.setColor(0);
                g.fillRect(0, 0, 240, 320);
                g.setColor(0xFFFFFF);
                if (blink) {
                    g.drawString(new StringBuffer().append(GameText.hintLabels[0]).append("开").toString(), 120, 119, 17);
                } else {
                    g.drawString(new StringBuffer().append(GameText.hintLabels[0]).append("关").toString(), 120, 119, 17);
                }
            }
            if (dialogState == 16) {
                this.drawPanel(g, 70, 88, 100, 144);
                for (int l = 0; l < GameText.menuLabelsA.length; ++l) {
                    g.setColor(0xFFFFFF);
                    if (l != this.menuCursor) {
                        g.drawString(GameText.menuLabelsA[l], 120 + 1, (320 - this.boxHeight) / 2 + 4 + 21 * l + 1, 17);
                    }
                }
                GameUtil.drawOutlinedText(g, GameText.menuLabelsA[this.menuCursor], 120, (320 - this.boxHeight) / 2 + 4 + 21 * this.menuCursor, 0, 16776960, 17);
            }

            int[] columnXs = new int[]{15, 55, 30};
            int[] rowYs = new int[]{10, 35, 75};
            int color;
            if (dialogState == 21) {
                int panelWidth = 140;
                int panelHeight = 48;
                this.drawPanel(g, 120 - panelWidth / 2, 160 - panelHeight / 2, panelWidth, panelHeight);
                g.setColor(0xFFFFFF);
                g.drawString("战斗失败", 120, 152, 17);
            }

            if (dialogState == 22) {
                int panelWidth = 140;
                int panelHeight = 48;
                this.drawPanel(g, 120 - panelWidth / 2, 160 - panelHeight / 2, panelWidth, panelHeight);
                g.setColor(0xFFFFFF);
                if (this.chapter != 4) {
                    g.drawString("任务完成", 120, 152, 17);
                }
                if (this.chapter == 4) {
                    g.drawString("游戏胜利", 120, 152, 17);
                }
            }

            if (dialogState == 17) {
                g.setColor(0);
                g.fillRect(0, 0, 240, 320);
                GameUtil.drawOutlinedText(g, "等级提升", 120, 66 + 72, 16743936, 16770048, 17);
            }

            if (this.bonusAFlash) {
                color = new int[]{16711680, 606450, 16041244}[0];
                this.goldPopupTimer += 5;
                GameUtil.drawOutlinedText(g, new StringBuffer().append("+").append(this.player.pointsTier * 10).toString(), this.player.posX + this.cameraX2 - 15, this.player.posY + this.cameraY2 - 40 - this.goldPopupTimer / 2, 0xFFFFFF, color, 0);
                if (this.goldPopupTimer > 50) {
                    this.bonusAFlash = false;
                    this.goldPopupTimer = 0;
                }
            }

            if (this.showGainPopup) {
                color = new int[]{16711680, 606450, 16041244}[0];
                this.gainPopupTimer += 5;
                GameUtil.drawOutlinedText(g, new StringBuffer().append("+").append(this.bonusGold).toString(), this.player.posX + this.cameraX2 - 15, this.player.posY + this.cameraY2 - 40 - this.gainPopupTimer / 2, 0xFFFFFF, color, 0);
                if (this.gainPopupTimer > 50) {
                    this.showGainPopup = false;
                    this.gainPopupTimer = 0;
                }

            }

            if (this.ended) {
                color = new int[]{255, 606450, 16041244}[0];
                this.scorePopupTimer += 5;
                GameUtil.drawOutlinedText(g, new StringBuffer().append("+").append(this.bonusPoints).toString(), this.player.posX + this.cameraX2 - 15, this.player.posY + this.cameraY2 - 40 - this.scorePopupTimer / 2, 0xFFFFFF, color, 0);
                if (this.scorePopupTimer > 50) {
                    this.ended = false;
                    this.scorePopupTimer = 0;
                }
            }

            if (this.showTextPopup) {
                color = new int[]{16711680, 606450, 16041244}[0];
                this.textPopupTimer += 5;
                GameUtil.drawOutlinedText(g, new StringBuffer().append("").append(this.title).toString(), this.player.posX + this.cameraX2 - 30, this.player.posY + this.cameraY2 - 50 - this.textPopupTimer / 2, 16743936, 16770048, 0);
                if (this.textPopupTimer > 50) {
                    this.showTextPopup = false;
                    this.textPopupTimer = 0;
                }
            }
            if (dialogState == 31) {
                this.paintScene(g);
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public int boxWidth = 160;
    public int boxHeight = 128;
    public int textOffset = 0;
    public String[] creditLines = null;
    public String[] dialogLines = null;
    public int targetX = 0;
    public boolean helpShown = false;
    public boolean paused = false;
    public boolean exitRequested = false;
    public boolean fadeOut = false;
    public int chapter = 0;
    public int[] slotValues = new int[]{0, 0, 0, 0};
    public int scrollY = 0;
    public int taskTarget = 0;
    public int taskCount = 0;
    public int[] itemCounts = new int[]{2, 0, 0, 0, 0, 16, 0, 0, 0, 0};
    public int[] itemLimits = new int[]{15, 0, 0, 0, 0, 26, 0, 0, 0, 0};
    public int turnCount = 0;
    public int wave = 0;
    public boolean active = false;
    public boolean skipIntro = false;
    public boolean isFullscreen = false;
    public boolean debugMode = false;
    public int energy = 0;
    public int stageLevel = 0;
    public int lives = 0;
    public int minLevel = 0;
    public int turnLimit = 0;
    public boolean blink = false;
    public boolean locked = false;
    public boolean fading = false;
    public boolean levelUnlocked = false;
    public int selectedUnit = 0;
    public int unitCount = 0;
    public int cooldown = 0;
    public int menuCursor = 0;
    public int manaCharges = 5;
    public int manaMax = 5;
    public int bonusGold = 200;
    public int bonusPoints = 100;
    public boolean bonusAFlash = false;
    public int goldPopupTimer = 0;
    public boolean showGainPopup = false;
    public int gainPopupTimer = 0;
    public boolean ended = false;
    public int scorePopupTimer = 0;
    public boolean showTextPopup = false;
    public int textPopupTimer = 0;
    public String title = null;
    public int[] rangeTable = new int[]{20, 40, 80};
    public int[] speedTable = new int[]{20, 40, 80};
    public int[] healths = new int[]{50, 200, 500};
    public String[] menuItems = null;
    public int[] menuXs = new int[]{106, 59, 83, 130, 153};
    public int[] menuYs = new int[]{101, 131, 175, 175, 131};
    public int[] altXs = new int[]{106, -37, 83, 130, 250};
    public int[] altYs = new int[]{-44, 131, 320, 320, 131};
    public int[] labelXs = new int[]{96, -47, 73, 120, 240};
    public int[] labelYs = new int[]{-44, 131, 320, 320, 131};
    public int[] cursorXs = new int[]{105, 58, 82, 129, 152};
    public int[] cursorYs = new int[]{125, 155, 199, 199, 155};
    public int taskType = 0;
    public int comboCount = 0;
    public int comboHits = 0;
    public int[] spriteIds = new int[]{0, 1, 2, 3, 4, 6};
    public boolean dirty = false;
    public int progress = 0;
    public String[] helpLines = null;
    public byte[] recordData = null;
    public byte[] backupData = null;
    public int score = 0;
    public int highScore = 0;
    public int frameCount = 0;
    public int stepCount = 0;
    public int bonusTimer = 0;
    public static Image[] boxImages;
    public Image[] tileImages = null;
    public Image[] unitImages = null;
    public Image mapImage = null;
    public Image[] iconImages = null;
    public Image[] arrowImages = null;
    public Image[] bannerImages = null;
    public Image[] numberImages = null;
    public Image[] buttonImages = null;
    public Image titleImage = null;
    public Image menuImage = null;
    public Image frameImage = null;
    public Image cursorImage = null;
    public Image panelImage = null;
    public Image hpBarImage = null;
    public Image mpBarImage = null;
    public Image[] effectImages = null;
    public Image eyeImage = null;
    public Image eyeImage2 = null;
    public Image hudLeftImage = null;
    public Image currentImage = null;
    public Image altImage = null;
    public Image defaultImage = null;
    public Image background = null;
    public Image splashImage = null;
    public Image helpImage = null;
    public Image[] eyeImages = null;
    public Image bossImage = null;
    public int cameraX = 0;
    public int cameraY3 = 0;
    public int mapHeight = 0;
    public int stageType = 0;
    public static Font font;
    private int sceneIndex = -1;
    public static int dialogState;
    public static int animTick;
    private iApp app = null;
    private Thread gameThread = null;
    private int spriteCount;
    public static int enemyCount;
    public Actor player = null;
    public Actor[] actors = new Actor[50];
    public Item[] items = new Item[50];
    public Effect[] effects = new Effect[50];
    public int itemCount = 0;
    public boolean bossSpawned = false;
    public boolean gameOver = false;
    public int scriptTick = 0;
    public int hintX = 65;
    public int[] rowOffsets = new int[]{2, 42, 82};
    public int mapWidth = 302;
    public int stageWave = 0;
    public String[] taskLines = null;
    public boolean taskDone = false;
    public int pendingAction = 0;
    public int savedScene = 0;
    public String[] bannerLines = null;
    public int scriptStep = 0;
    public int[] pathXs = null;
    public int[] pathYs = null;
    public int lastDirection = 0;
    public boolean attacked = false;
    public int gold = 0;
    public boolean autoFire = false;
    public int chapter2 = 0;
    public int bossTimer = 0;
    public int bossHp = 0;
    public boolean enemyAlert = false;
    public boolean firstRun = false;
    public boolean animationEnabled = false;
    public boolean musicPlaying = false;
    public int frameDelay3 = 0;
    public int fadeAlpha = 0;
    public int attackMode = 0;
    public int cooldown2 = 0;
    public boolean dirty3 = false;
    public int maxUnits = 6;
    public boolean dialogOpen2 = false;
    public boolean hasPages = false;
    public int attackTimer = 0;
    public int stepDelay = 0;
    public int selectedIndex = -1;
    public int bgScroll = 0;
    public int bonusCount = 0;
    public boolean confirmPending = false;
    public int targetY = 0;
    public boolean soundOn = true;
    public Image shadowImage = null;
    public byte[] mapData = null;
    public byte[] collisionData = null;
    public int shakeX = 0;
    public int shakeY = 0;
    public int shakeTime = 0;
    public int levelId = 0;
    public int cameraX2 = 0;
    public int cameraY2 = 0;
    public Image pauseImage = null;
    public boolean showPause = false;
    public Image winImage = null;
    public Image loseImage = null;
    public int resultTimer = 0;
    public boolean canInput = true;
    public int animFrame = 0;
    public int tileSize = 16;
    public boolean isLoading = false;
    private Player musicPlayer = null;
    private InputStream musicStream = null;
    public boolean musicPaused = false;
    private static String[] stringTable;
    private int decodeIndex = 0;
    private Image logoImage;
    private long timestamp;
    private static int hideState;

}
