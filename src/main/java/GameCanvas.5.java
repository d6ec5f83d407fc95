import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas implements Runnable {
	public static boolean dialogOpen;
	public String[] creditLines;
	public String[] aboutLines;
	public boolean paused;
	public int chapter;
	public int[] levelData;
	public int playerX;
	public int playerY;
	public int[] startXs;
	public int[] startYs;
	public int counter;
	public boolean playerReset;
	public boolean gameOver;
	public int frameCounter;
	public boolean soundEnabled;
	public boolean skipIntro;
	public boolean isFullscreen;
	public boolean fading;
	public int selectedUnit;
	public boolean loaded;
	public String title;
	public int[] itemCounts;
	public int[] hitXs;
	public int[] hitYs;
	public int[] hitTimers;
	public int mapIndex;
	public int progress;
	public int dialogLineIndex;
	public String[] dialogLines;
	public byte[] saveData;
	public static Image[] enemyImages;
	public Image[] borderImages;
	public Image[] panelImages;
	public Image backgroundImage;
	public static Image[] hudImages;
	public Image[] bulletImages;
	public Image[] effectImages;
	public Image[] cgImages;
	public Image[] headImages;
	public Image[] enemyHeadImages;
	public Image yzHeadImage;
	public Image lbwHeadImage;
	public Image lsHeadImage;
	public Image wjHeadImage;
	public Image wbHeadImage;
	public Image fwqHeadImage;
	public Image jkHeadImage;
	public Image[] iconImages;
	public Image iconImage;
	public Image mapImage;
	public Image leftSoftKey;
	public Image rightSoftKey;
	public Image okSoftKeyImage;
	public Image backSoftKeyImage;
	public static Image[] numImages;
	public Image arrowImage;
	public Image cursorImage;
	public Image[] animImages;
	public Image frameImage;
	public int gameState;
	private int sceneId;
	public static int dialogState;
	public static int animTick;
	private static boolean leftPressed;
	private static boolean firePressed;
	private static boolean rightPressed;
	private static boolean upPressed;
	private static boolean skipPressed;
	private static boolean downPressed;
	private int spriteCount;
	public static int enemyCount;
	public Entity player;
	public boolean needsMapLoad;
	public int scriptTick;
	public int hintX;
	public String[] bannerLines;
	public int scriptStep;
	public boolean stageComplete;
	public int frameDelay3;
	public boolean hasPages;
	public boolean animationEnabled;
	public int bossTimer;
	public int bossHp;
	public int cameraX;
	public int cameraY;

	// Switches to the given scene and loads or releases what it needs.
	private void setScene(int id) {
		sceneId = id;
		repaint();
		serviceRepaints();
		animTick = 0;
		progress = 0;
		switch (id) {
			case 0:
				backgroundImage = GameUtil.loadImage("/l0.png");
				break;
			case 1:
				repaint();
				serviceRepaints();
				creditLines = null;
				creditLines = GameUtil.wrapText(GameText.helpTexts[GameUtil.randomInt(0, 6)], 220);
				cameraX = 0;
				cameraY = 0;
				progress = 0;
				spriteCount = 0;
				enemyCount = 0;
				player = null;
				clearImages();
				resetStage();
				break;
			case 2:
				creditLines = null;
				aboutLines = null;
				break;
			case 3:
				hasPages = false;
				creditLines = GameUtil.wrapText("5键砍杀，连续按5键发动连击，1键和3键发动技能，*键快捷药品恢复生命，#键快捷药品恢复气力，左软键系统菜单。数字键2、8、4、6或上下左右导航键分别为向上、下、左、右移动。", 220);
				if (((creditLines.length - 1) / frameDelay3) > 0) {
					hasPages = true;
					bossHp = 0;
				} else {
					hasPages = false;
					bossHp = 0;
				}
				hudImages = null;
				break;
			case 4:
				animationEnabled = false;
				aboutLines = GameUtil.wrapText("发行:" + "\n" + "示例发行商" + "\n" + "客服邮箱" + "\n" + "service@mail.example" + "\n" + "客服电话" + "\n" + "000-00000000", 220);
				if (((aboutLines.length - 1) / frameDelay3) > 0) {
					animationEnabled = true;
					bossTimer = 0;
				} else {
					animationEnabled = false;
					bossTimer = 0;
				}
				hudImages = null;
				break;
			case 5:
				creditLines = null;
				creditLines = GameUtil.wrapText(GameText.helpTexts[GameUtil.randomInt(0, 6)], 220);
				bannerLines = null;
				progress = 0;
				player = null;
				spriteCount = 0;
				enemyCount = 0;
				clearImages();
				resetStage();
				repaint();
				serviceRepaints();
				break;
			case 6:
				dialogState = 0;
				scriptStep = 0;
				break;
			case 7:
				creditLines = null;
				creditLines = GameUtil.wrapText(GameText.helpTexts[GameUtil.randomInt(0, 6)], 220);
				bannerLines = null;
				progress = 0;
				player = null;
				spriteCount = 0;
				enemyCount = 0;
				clearImages();
				resetStage();
				repaint();
				serviceRepaints();
				break;
			case 8:
				setState(11);
				skipIntro = false;
				isFullscreen = true;
				fading = false;
				selectedUnit = 0;
				break;
			case 9:
				progress = 0;
				backgroundImage = null;
				hudImages = null;
				break;
			case 41:
				creditLines = null;
				creditLines = GameUtil.wrapText(GameText.helpTexts[GameUtil.randomInt(0, 6)], 220);
				dialogState = 0;
				bannerLines = null;
				progress = 0;
				player = null;
				spriteCount = 0;
				enemyCount = 0;
				clearImages();
				resetStage();
				repaint();
				serviceRepaints();
				break;
			case 42:
				dialogState = 0;
				scriptStep = 0;
				break;
			case 43:
				creditLines = null;
				creditLines = GameUtil.wrapText(GameText.helpTexts[GameUtil.randomInt(0, 6)], 220);
				dialogState = 0;
				bannerLines = null;
				progress = 0;
				player = null;
				spriteCount = 0;
				enemyCount = 0;
				clearImages();
				resetStage();
				repaint();
				serviceRepaints();
				break;
			case 44:
				dialogState = 0;
				scriptStep = 0;
				break;
			case 46:
				creditLines = null;
				creditLines = GameUtil.wrapText(GameText.helpTexts[GameUtil.randomInt(0, 6)], 220);
				dialogState = 0;
				bannerLines = null;
				progress = 0;
				player = null;
				spriteCount = 0;
				enemyCount = 0;
				clearImages();
				resetStage();
				repaint();
				serviceRepaints();
				break;
			case 47:
				scriptTick = 0;
				dialogState = 0;
				scriptStep = 0;
				break;
			default:
				break;
		}
	}

	public void clearImages() {
		mapImage = null;
		headImages = null;
		cgImages = null;
		enemyHeadImages = null;
		yzHeadImage = null;
		lbwHeadImage = null;
		lsHeadImage = null;
		wjHeadImage = null;
		wbHeadImage = null;
		fwqHeadImage = null;
		jkHeadImage = null;
		iconImages = null;
		arrowImage = null;
		cursorImage = null;
		animImages = null;
		hudImages = null;
		enemyImages = null;
		frameImage = null;
		borderImages = null;
		panelImages = null;
		bulletImages = null;
		effectImages = null;
		iconImage = null;
		numImages = null;
	}

	private void updateScene() {
		updateSoftKeys();
		switch (sceneId) {
			case 0:
				updateLogo();
				break;
			case 1:
				loadGame();
				break;
			case 2:
				updateMenu();
				break;
			case 3:
				updateHelp();
				break;
			case 4:
				updateAbout();
				break;
			case 5:
				loadLevel();
				break;
			case 6:
				updateLevelDialog();
				break;
			case 7:
				loadNextLevel();
				break;
			case 8:
				updateGame();
				break;
			case 9:
				updateGameStart();
				break;
			case 41:
				loadStageStartDialog();
				break;
			case 42:
				updateStageStartDialog();
				break;
			case 43:
				loadStageEndDialog();
				break;
			case 44:
				updateStageEndDialog();
				break;
			case 45:
				updateSoundPrompt();
				break;
			case 46:
				loadCutscene();
				break;
			case 47:
				updateCutscene();
				break;
			default:
				break;
		}
	}

	// Shows the two cutscene texts one after the other, then starts the first level.
	private void updateCutscene() {
		if (scriptStep == 0) {
			scriptTick++;
			if (scriptTick > bannerLines.length * 22) {
				scriptTick = 0;
				scriptStep = 1;
				bannerLines = GameUtil.wrapText(GameText.cutsceneTexts[1], 220);
			}
		}
		if (scriptStep == 1) {
			scriptTick++;
			if (scriptTick > bannerLines.length * 22 * 2) {
				scriptTick = 0;
				scriptStep = 2;
				mapIndex = 0;
				chapter = 0;
				setScene(5);
			}
		}
		if (skipPressed) {
			clearInput();
			mapIndex = 0;
			chapter = 0;
			setScene(5);
		}
	}

	private void loadCutscene() {
		nextLoadStep();
		cgImages = new Image[3];
		nextLoadStep();
		cgImages[0] = GameUtil.loadImage("/other/cg0.png");
		nextLoadStep();
		cgImages[1] = GameUtil.loadImage("/other/cg1.png");
		nextLoadStep();
		cgImages[2] = GameUtil.loadImage("/other/cg2.png");
		nextLoadStep();
		bannerLines = GameUtil.wrapText(GameText.cutsceneTexts[0], 220);
		nextLoadStep();
		nextLoadStep();
		nextLoadStep();
		nextLoadStep();
		nextLoadStep();
		setScene(47);
	}

	private void updateSoundPrompt() {
		if (firePressed) {
			clearInput();
			setScene(1);
		}
		if (leftPressed || rightPressed) {
			clearInput();
			if (soundEnabled) {
				soundEnabled = false;
			} else {
				soundEnabled = true;
			}
		}
	}

	private void updateStageEndDialog() {
		if (chapter == 0) {
			if (scriptStep == 0) {
				showDialog(0, 18, 0);
			}
			if (scriptStep == 1) {
				showDialog(7, 0, 7);
			}
			if (scriptStep == 2) {
				showDialog(0, 19, 0);
			}
			if (scriptStep == 3) {
				showDialog(7, 1, 7);
			}
			if (scriptStep == 4) {
				showDialog(0, 20, 0);
			}
			if (scriptStep == 5) {
				showDialog(7, 2, 7);
			}
			if (scriptStep == 6) {
				showDialog(0, 21, 0);
			}
			if (scriptStep == 7) {
				showDialog(0, 22, 0);
			}
			if (scriptStep == 8 && chapter != 4) {
				chapter++;
				stageComplete = false;
				mapIndex = 0;
				playerX = startXs[mapIndex];
				playerY = startYs[mapIndex];
				needsMapLoad = true;
				playerReset = true;
				setScene(7);
			}
		}
		if (chapter == 1) {
			if (scriptStep == 0) {
				showDialog(7, 6, 7);
			}
			if (scriptStep == 1) {
				showDialog(0, 25, 0);
			}
			if (scriptStep == 2) {
				showDialog(7, 7, 7);
			}
			if (scriptStep == 3) {
				showDialog(0, 26, 0);
			}
			if (scriptStep == 4) {
				showDialog(7, 8, 7);
			}
			if (scriptStep == 5) {
				showDialog(0, 27, 0);
			}
			if (scriptStep == 6 && chapter != 4) {
				chapter++;
				stageComplete = false;
				mapIndex = 0;
				playerX = startXs[mapIndex];
				playerY = startYs[mapIndex];
				needsMapLoad = true;
				playerReset = true;
				setScene(7);
			}
		}
		if (chapter == 2) {
			if (scriptStep == 0) {
				showDialog(1, 6, 1);
			}
			if (scriptStep == 1) {
				showDialog(3, 8, 3);
			}
			if (scriptStep == 2 && chapter != 4) {
				chapter++;
				stageComplete = false;
				mapIndex = 0;
				playerX = startXs[mapIndex];
				playerY = startYs[mapIndex];
				needsMapLoad = true;
				playerReset = true;
				setScene(7);
			}
		}
		if (chapter == 3) {
			if (scriptStep == 0) {
				showDialog(2, 9, 2);
			}
			if (scriptStep == 1) {
				showDialog(0, 32, 0);
			}
			if (scriptStep == 2) {
				showDialog(2, 10, 2);
			}
			if (scriptStep == 3) {
				showDialog(0, 33, 0);
			}
			if (scriptStep == 4) {
				showDialog(2, 11, 2);
			}
			if (scriptStep == 5) {
				showDialog(0, 34, 0);
			}
			if (scriptStep == 6 && chapter != 4) {
				chapter++;
				stageComplete = false;
				mapIndex = 0;
				playerX = startXs[mapIndex];
				playerY = startYs[mapIndex];
				needsMapLoad = true;
				playerReset = true;
				setScene(7);
			}
		}
		if (skipPressed) {
			clearInput();
			if (chapter != 4) {
				chapter++;
				stageComplete = false;
				mapIndex = 0;
				playerX = startXs[mapIndex];
				playerY = startYs[mapIndex];
				needsMapLoad = true;
				playerReset = true;
				setScene(7);
			}
		}
		if (dialogState == 10 && !dialogOpen) {
			advanceDialog(40);
		}
	}

	private void loadStageEndDialog() {
		nextLoadStep();
		if (chapter == 0) {
			headImages = new Image[2];
			headImages[1] = GameUtil.loadImage("/other/rhead01.png");
			wbHeadImage = GameUtil.loadImage("/other/wbhead.png");
		}
		if (chapter == 1) {
			headImages = new Image[2];
			headImages[1] = GameUtil.loadImage("/other/rhead01.png");
			wbHeadImage = GameUtil.loadImage("/other/wbhead.png");
		}
		if (chapter == 2) {
			enemyHeadImages = new Image[1];
			enemyHeadImages[0] = GameUtil.loadImage("/other/ehead0.png");
			fwqHeadImage = GameUtil.loadImage("/other/fwqhead.png");
		}
		if (chapter == 3) {
			headImages = new Image[2];
			headImages[1] = GameUtil.loadImage("/other/rhead01.png");
			yzHeadImage = GameUtil.loadImage("/other/yzhead.png");
		}
		nextLoadStep();
		mapImage = GameUtil.loadImage("/other/mapsl.png");
		nextLoadStep();
		nextLoadStep();
		nextLoadStep();
		nextLoadStep();
		nextLoadStep();
		nextLoadStep();
		nextLoadStep();
		nextLoadStep();
		setScene(44);
	}

	private void updateStageStartDialog() {
		if (chapter == 0) {
			if (scriptStep == 0) {
				showDialog(0, 13, 0);
			}
			if (scriptStep == 1) {
				showDialog(2, 5, 2);
			}
			if (scriptStep == 2) {
				showDialog(2, 6, 2);
			}
			if (scriptStep == 3) {
				showDialog(4, 0, 4);
			}
			if (scriptStep == 4) {
				showDialog(5, 0, 5);
			}
			if (scriptStep == 5) {
				showDialog(6, 0, 6);
			}
			if (scriptStep == 6) {
				showDialog(0, 14, 0);
			}
			if (scriptStep == 7) {
				showDialog(2, 7, 2);
			}
			if (scriptStep == 8) {
				showDialog(0, 15, 0);
			}
			if (scriptStep == 9) {
				showDialog(5, 1, 5);
			}
			if (scriptStep == 10) {
				showDialog(6, 1, 6);
			}
			if (scriptStep == 11) {
				showDialog(0, 16, 0);
			}
			if (scriptStep == 12) {
				showDialog(4, 1, 4);
			}
			if (scriptStep == 13) {
				showDialog(0, 17, 0);
			}
			if (scriptStep == 14) {
				showDialog(2, 8, 2);
			}
			if (scriptStep == 15) {
				setScene(43);
			}
		}
		if (chapter == 1) {
			if (scriptStep == 0) {
				showDialog(7, 3, 7);
			}
			if (scriptStep == 1) {
				showDialog(0, 23, 0);
			}
			if (scriptStep == 2) {
				showDialog(7, 4, 7);
			}
			if (scriptStep == 3) {
				showDialog(0, 24, 0);
			}
			if (scriptStep == 4) {
				showDialog(7, 5, 7);
			}
			if (scriptStep == 5) {
				setScene(43);
			}
		}
		if (chapter == 2) {
			if (scriptStep == 0) {
				showDialog(1, 4, 1);
			}
			if (scriptStep == 1) {
				showDialog(3, 6, 3);
			}
			if (scriptStep == 2) {
				showDialog(1, 5, 1);
			}
			if (scriptStep == 3) {
				showDialog(3, 7, 3);
			}
			if (scriptStep == 4) {
				showDialog(0, 28, 0);
			}
			if (scriptStep == 5) {
				showDialog(7, 9, 7);
			}
			if (scriptStep == 6) {
				showDialog(0, 29, 0);
			}
			if (scriptStep == 7) {
				setScene(43);
			}
		}
		if (chapter == 3) {
			if (scriptStep == 0) {
				showDialog(0, 30, 0);
			}
			if (scriptStep == 1) {
				showDialog(0, 31, 0);
			}
			if (scriptStep == 2) {
				setScene(43);
			}
		}
		if (chapter == 4) {
			if (scriptStep == 0) {
				showDialog(0, 35, 0);
			}
			if (scriptStep == 1) {
				showDialog(8, 0, 8);
			}
			if (scriptStep == 2) {
				showDialog(9, 0, 9);
			}
			if (scriptStep == 3) {
				setScene(1);
			}
		}
		if (skipPressed) {
			clearInput();
			if (chapter != 4) {
				setScene(43);
			}
			if (chapter == 4) {
				setScene(1);
			}
		}
		if (dialogState == 10 && !dialogOpen) {
			advanceDialog(40);
		}
	}

	private void loadStageStartDialog() {
		nextLoadStep();
		if (chapter == 0) {
			headImages = new Image[2];
			headImages[1] = GameUtil.loadImage("/other/rhead01.png");
			yzHeadImage = GameUtil.loadImage("/other/yzhead.png");
			lsHeadImage = GameUtil.loadImage("/other/lshead.png");
			lbwHeadImage = GameUtil.loadImage("/other/lbwhead.png");
			wjHeadImage = GameUtil.loadImage("/other/wjhead.png");
		}
		if (chapter == 1) {
			headImages = new Image[2];
			headImages[1] = GameUtil.loadImage("/other/rhead01.png");
			wbHeadImage = GameUtil.loadImage("/other/wbhead.png");
		}
		if (chapter == 2) {
			headImages = new Image[2];
			headImages[1] = GameUtil.loadImage("/other/rhead01.png");
			wbHeadImage = GameUtil.loadImage("/other/wbhead.png");
			enemyHeadImages = new Image[1];
			enemyHeadImages[0] = GameUtil.loadImage("/other/ehead0.png");
			fwqHeadImage = GameUtil.loadImage("/other/fwqhead.png");
		}
		if (chapter == 3) {
			headImages = new Image[2];
			headImages[1] = GameUtil.loadImage("/other/rhead01.png");
		}
		if (chapter == 4) {
			headImages = new Image[2];
			headImages[1] = GameUtil.loadImage("/other/rhead01.png");
			jkHeadImage = GameUtil.loadImage("/other/jkhead.png");
		}
		nextLoadStep();
		mapImage = GameUtil.loadImage("/other/mapsl.png");
		nextLoadStep();
		nextLoadStep();
		nextLoadStep();
		nextLoadStep();
		nextLoadStep();
		nextLoadStep();
		nextLoadStep();
		nextLoadStep();
		setScene(42);
	}

	private void drawSkipPrompt(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, 240, 320);
		g.drawImage(mapImage, 0, 0, 0);
		g.setColor(16711680);
		g.drawString("按0键跳过", 120, 298, 17);
		// A narrow white strip sweeps across the red hint text
		g.setClip(hintX, 290, 4, 40);
		g.setColor(16777215);
		g.drawString("按0键跳过", 120, 298, 17);
		if (hintX < 175) {
			hintX += 3;
		} else {
			hintX = 65;
		}
		if (dialogState == 10) {
			g.setClip(0, 0, 240, 320);
			drawDialog(g, 0, 124);
		}
	}

	private void drawSkipPrompt2(Graphics g) {
		g.setColor(0);
		g.fillRect(0, 0, 240, 320);
		g.drawImage(mapImage, 0, 0, 0);
		g.setColor(16711680);
		g.drawString("按0键跳过", 120, 298, 17);
		g.setClip(hintX, 290, 4, 40);
		g.setColor(16777215);
		g.drawString("按0键跳过", 120, 298, 17);
		if (hintX < 175) {
			hintX += 3;
		} else {
			hintX = 65;
		}
		if (dialogState == 10) {
			g.setClip(0, 0, 240, 320);
			drawDialog(g, 0, 124);
		}
	}

	// Picks the soft key labels shown for the current scene.
	public void updateSoftKeys() {
		switch (sceneId) {
			case 2:
				leftSoftKey = null;
				rightSoftKey = null;
				break;
			case 3:
				leftSoftKey = null;
				rightSoftKey = backSoftKeyImage;
				break;
			case 4:
				leftSoftKey = null;
				rightSoftKey = backSoftKeyImage;
				break;
			case 8:
				switch (dialogState) {
					case 11:
						leftSoftKey = null;
						rightSoftKey = null;
						break;
					case 12:
						leftSoftKey = null;
						rightSoftKey = backSoftKeyImage;
						break;
					case 14:
						leftSoftKey = okSoftKeyImage;
						rightSoftKey = backSoftKeyImage;
						break;
					case 15:
						leftSoftKey = null;
						rightSoftKey = backSoftKeyImage;
						break;
					case 16:
						leftSoftKey = okSoftKeyImage;
						rightSoftKey = backSoftKeyImage;
						break;
					case 21:
						leftSoftKey = null;
						rightSoftKey = null;
						break;
					case 22:
						leftSoftKey = null;
						rightSoftKey = null;
						break;
					case 24:
						leftSoftKey = okSoftKeyImage;
						rightSoftKey = backSoftKeyImage;
						break;
					case 31:
						leftSoftKey = null;
						rightSoftKey = backSoftKeyImage;
						break;
					default:
						break;
				}
				break;
			case 45:
				leftSoftKey = okSoftKeyImage;
				rightSoftKey = backSoftKeyImage;
				break;
			default:
				leftSoftKey = null;
				rightSoftKey = null;
				break;
		}
	}

	// Moves on by two lines once the timer reaches the given value; after the last lines the next dialog step starts.
	private void advanceDialog(int delay) {
		int target = delay;
		if (dialogLineIndex + 1 >= dialogLines.length - 1) {
			if (animTick == target) {
				animTick = 0;
				dialogLineIndex = 0;
				scriptStep++;
				dialogState = 11;
			}
		} else if (animTick == target) {
			animTick = 0;
			dialogLineIndex += 2;
		}
	}

	public void drawBlueBox(Graphics g, int x, int y, int width, int height) {
		int cornerWidth = 27;
		int cornerHeight = 15;
		int boxWidth = width;
		int boxHeight = height;
		if (boxWidth < 32) {
			boxWidth = 32;
		} else if (boxWidth > 240) {
			boxWidth = 240;
		}
		if (boxHeight <= 32) {
			boxHeight = 32;
		} else if (boxHeight > 320) {
			boxHeight = 320;
		}
		g.setColor(403771);
		g.fillRect(x + 2, y + 2, width - 4, height - 4);
		int wideSegments = boxWidth / 80;
		int tallSegments = boxHeight / 80;
		for (int col = 0; col < boxWidth / 16; col++) {
			g.drawImage(borderImages[1], x + 16 * col, y, 0);
			GameUtil.drawFlipped(g, borderImages[1], (byte) 1, x + 16 * col, y + boxHeight - 16);
		}
		for (int row = 0; row < boxHeight / 16; row++) {
			g.drawImage(borderImages[2], x, y + row * 16, 20);
			GameUtil.drawFlipped(g, borderImages[2], (byte) 2, x + boxWidth - 16, y + row * 16);
		}
		g.drawImage(borderImages[0], x, y, 0);
		GameUtil.drawFlipped(g, borderImages[0], (byte) 2, x + boxWidth - cornerWidth, y);
		GameUtil.drawFlipped(g, borderImages[0], (byte) 1, x, y + boxHeight - cornerHeight);
		GameUtil.drawFlipped(g, borderImages[0], (byte) 3, x + boxWidth - cornerWidth, y + boxHeight - cornerHeight);
	}

	public void drawBrownBox(Graphics g, int x, int y, int width, int height) {
		int boxWidth = width;
		int boxHeight = height;
		if (boxWidth < 32) {
			boxWidth = 32;
		} else if (boxWidth > 240) {
			boxWidth = 240;
		}
		if (boxHeight <= 32) {
			boxHeight = 32;
		} else if (boxHeight > 320) {
			boxHeight = 320;
		}
		g.setColor(10450988);
		g.fillRect(x + 2, y + 2, width - 4, height - 4);
		for (int col = 1; col < boxWidth / 16 - 1; col++) {
			g.drawImage(borderImages[1], x + 16 * col, y, 0);
			if (boxHeight == 16) {
				GameUtil.drawFlipped(g, borderImages[1], (byte) 1, x + 16 * col, y + 8);
			} else {
				GameUtil.drawFlipped(g, borderImages[1], (byte) 1, x + 16 * col, y + boxHeight - 16);
			}
		}
		for (int row = 1; row < boxHeight / 16 - 1; row++) {
			g.drawImage(borderImages[2], x, y + row * 16, 20);
			GameUtil.drawFlipped(g, borderImages[2], (byte) 2, x + boxWidth - 16, y + row * 16);
		}
		g.drawImage(borderImages[0], x, y, 20);
		GameUtil.drawFlipped(g, borderImages[0], (byte) 2, x + boxWidth - 16, y);
		if (boxHeight == 16) {
			GameUtil.drawFlipped(g, borderImages[0], (byte) 1, x, y + 8);
			GameUtil.drawFlipped(g, borderImages[0], (byte) 3, x + boxWidth - 16, y + 8);
		} else {
			GameUtil.drawFlipped(g, borderImages[0], (byte) 1, x, y + boxHeight - 16);
			GameUtil.drawFlipped(g, borderImages[0], (byte) 3, x + boxWidth - 16, y + boxHeight - 16);
		}
	}
}
