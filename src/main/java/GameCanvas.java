/*
 * Runs an action game on a 240×320 canvas in two phases joined by the static hideState gate. The
 * canvas built from a MIDlet decrypts the packed table into a logo and twenty number strings,
 * shows the logo for 32 frames of 64 ms, then raises the gate and calls the iApp's setup and
 * showMain. The canvas built from an iApp ticks every 40 ms: updateScene consumes the static key
 * flags that keyPressed sets, advances the scene in sceneId and its sub-state in dialogState, and
 * paint draws that scene. Loader scenes load everything in one tick behind a progress bar, then
 * call setScene.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
 * Serves as two canvases. One is the short-lived gate canvas made by the constructor taking a
 * MIDlet and a tick count; the other is the game screen made by the constructor taking an iApp.
 * They share only static fields such as hideState, stringTable, midlet, animTick, dialogState and
 * the key flags. Game state lives in public fields that the update methods write and the draw
 * methods read, and run() calls serviceRepaints so that it waits until paint has finished before
 * the next step.
 */
public class GameCanvas extends Canvas implements Runnable {
    /**
     * Width and height of the scrolling blue box of dialog state 18. The height also fixes the top
     * of every in-game list through (320 - boxHeight) / 2 = 96, so changing it also moves the
     * pause menu, the help text and their arrow images.
     */
    public int boxWidth = 160;
    public int boxHeight = 128;
    /**
     * Static flag that is true from showDialog, from setState(17) and from the player's death
     * until a dialog card or box has been painted. keyPressed drops every key while it is set. The
     * scene updates call advanceDialog only once it is false, so a dialog page starts timing only
     * after paint has actually shown it.
     */
    public static boolean dialogOpen;
    public int frame;
    /**
     * Lines of the current dialog entry, wrapped by showDialog to 208 px. The card routines draw
     * dialogLines[scrollOffset] and the line after it, and advanceDialog moves scrollOffset on by
     * two lines per page.
     */
    public String[] dialogLines;
  /**
   * Sizes the static labels and images arrays, 50 entries each.
   */
  private static int maxMsgs = 50;
  public static String[] labels = new String[maxMsgs];
    public boolean active;
    public boolean paused;
    public boolean ended;
    public boolean dirty;
    public int wave;
    public int[] hintPositions;
    public int chapter;
    public int cameraX;
    public int[] spriteX;
    public int[] spriteY;
    public int cameraY;
    public int mapWidth = 302;
    public boolean dirty2;
    public boolean soundEnabled;
    public boolean needRedraw;
    public boolean showTextPopup;
    public int mapHeight;
    public int mapCols;
    public int textPopupTimer;
    /**
     * Current scene, written only by setScene. updateScene and paint both switch on it, so a new
     * scene id needs a case in both places.
     */
    private int sceneId;
    public int scrollY;
    public boolean bossAlive;
    public boolean bossSpawned;
    public boolean fading;
    public boolean levelUnlocked;
    /**
     * Set to 64 by the gate constructor. The gate loop in run() adds it to timeOffset once per
     * frame, whatever the frame really took, so the logo phase lasts timeBudget / frameDelay =
     * 2048 / 64 = 32 frames.
     */
    private int frameDelay;                      // 프레임당 목표 시간 (ms)
    public int bossTimer;
    public int counter;
    public int fadeAlpha;
    public int lastDirection;
    public int dialogScroll;
    public int energy;
    public int coins;
    public boolean initialized;
    public int lives;
    public boolean paused2;
    private static int maxItems;                 // 틱 간격 (ms)
    public boolean musicPlaying;
    public int scriptTick;
    public boolean soundOn = true;
    public int hintX;
    public String title;
    public int[] spriteW;
    public int[] spriteH;
    public int[] spriteType;
    public String[] menuItems;
    public int[] locked;
    public int[] scores;
    public int[] stars;
    public int[] enemyPosX;
    public int[] enemyPosY;
    public int[] enemyTypes;
    public int[] enemyStates;
    public int[] enemyTimers;
    public int cameraLimit;
    public int scriptStep;
    public int menuCursor;
    public int[] itemCounts;
    /**
     * True for the first three ticks after a landed hit. checkAttackHits sets it together with
     * attackTimer 30, and updatePlayer clears it when the timer has counted down to 27. drawHud
     * uses it to choose digit strip ui20 at (185, 58) instead of ui21 at (190, 63).
     */
    public boolean attacked;
	public boolean bonusAFlash;
	public boolean bonusBFlash;
    public String[] messages;
    /**
     * Static sub-state shared by the game scene and the dialog scenes: 10 a dialog page, 11 free
     * play, 14 sound setting, 15 help text, 16 pause menu, 17 level-up banner, 18 scrolling box,
     * 21 defeat, 22 victory, 30 special-attack burst, 31 task map. setState sets it along with its
     * start values, and advanceDialog returns it to 11.
     */
    public static int dialogState;
    public byte[] mapData;
    public byte[] tileData;
    /**
     * Potions the * key spends for 150 health each. Pickups of kind 10 add one. The count is shown
     * under HUD icon ui16, saved in the record, and set to 3 when the intro ends.
     */
    public int hpPotions;
    public int bossHp;
    public int bgScroll;
    public int dialogLen;
    public int hintWidth;
    public byte[][] mapLayers;
    public byte[][] collisionLayers;
    public static Image[] digitImages;
    public Image[] heroImages;
    public Image[] enemyImages;
    public Image backgroundImage;
	public Image[] iconImages;
    public Image[] itemImages;
    public Image[] effectImages;
    public Image[] bossImages;
    public Image[] tileImages;
    public Image[] menuImages;
    private Image logoImage;
    public Image titleImage;
    public Image frameImage;
    public Image panelImage;
    public Image arrowImage;
    public Image cursorImage;
    public Image hudImage;
    public Image[] buttonImages;
    public Image dialogImage;
    public Image mapImage;
    public Image minimapImage;
    public Image starImage;
    public Image lockImage;
    public Image barImage;
    public Image shadowImage;
    public static Image[] numberImages;
    public Image splashImage;
    public Image loadingImage;
    public Image[] cardImages;
    public Image skyImage;
    public int counter2;
    /**
     * Index of the first dialog line on the current page. advanceDialog adds 2 per page, and it
     * restarts at 0 with each new dialog or script step.
     */
    public int scrollOffset;
    public int totalEnemies;
    public int frame2;
    public static Font font;
    public int ticks;
    /**
     * Static frame counter, raised once per tick by run() and wrapped to 0 after 600. setScene,
     * setState and showDialog reset it, so waits such as "animTick > 30" count from those calls.
     * Blinking effects take it modulo small numbers.
     */
    public static int animTick;
    public static int animTick2;
    private static int loadStep;
    /**
     * Owner of the game screen; it is used only to end the application from the title menu.
     */
    private iApp app;
    private Thread gameThread;
    private static boolean upHeld;
    private static boolean downHeld;
    private static boolean leftHeld;
    private static boolean rightHeld;
    private static boolean fireHeld;
    private static boolean softLeftHeld;
    private static boolean softRightHeld;
    private static boolean starHeld;
    private static boolean poundHeld;
    private static boolean num1Held;
    private static boolean num3Held;
    private static boolean num7Held;
    private static boolean num9Held;
    private static boolean selectHeld;
    private static boolean anyKeyHeld;
    private int entityCount;
    public static int rni;
    public static int rnj;
    public static String[] strings;
    public static Image[] fontImages;
    public Actor hero;
    public Actor[] enemies;
    public Effect[] items = new Effect[50];
    /**
     * Effect slots 0..enemyCount-1, reused by placeEffect once inactive. They hold hit sparks, the
     * special burst, the intro's hole and pickups (kinds 10 to 13).
     */
    public Effect[] effects = new Effect[50];
    public int height;
    public boolean enemyAlert;
    private static boolean animating;
    public int remaining;
    public int store;
    public int[] levelScores;
    /**
     * Lines per page on the help and about screens: 12 lines, 22 px apart from y 22, stay above
     * the bottom label at y 298.
     */
    public int frameDelay3 = 12;
    public int cooldown;
    public String[] helpLines;
    public boolean dirty3;
    public int id;
    public int wave2;
    /**
     * Wrapped text of the loading-screen tip, and on scene 3 the help text that drawHelp shows
     * page by page.
     */
    public String[] creditLines;
    public int frameDelay4;
    public int[] highScores;
    public int[] medals;
    public static int[] charDir;
    public static int[] charFrame;
    public int wave3;
    public boolean lifeFlash;
    public int cooldown3;
    public boolean cardActive;
    public int dialogY;
    public int dialogX;
    public int hintY;
    public boolean bossActive;
    public boolean warnPlayed;
    public boolean warnActive;
    public boolean titleReady;
    public int counter3;
    public int linesShown;
    /**
     * Number of actor slots in use. actors 0..spriteCount-1 are all non-null because spawnActor
     * appends and placeActor either reuses a slot or appends. The loader scenes reset it to 0
     * before filling.
     */
    private int spriteCount;
    public int minimapVisible;
    public boolean quickPlay;
    public int warnFlash;
    public boolean dialogDirty;
    public boolean inputLocked;
    public int gainAmount;
    public int linesTotal;
    public int maxLevel;
    public int tileImageIdx;
    public int mapImageIdx;
    public boolean songPlaying;
    public boolean scrolling;
    public int debugCount;
    public int comboCount;
    public boolean dirty4;
    public int itemCount;
    public boolean animationEnabled;
    public Image overlayImage;
    public byte[] levelData;
    public byte[] saveData;
    /**
     * Loading steps taken on the current loader screen. Each nextLoadStep adds one, and the bottom
     * bar draws 240 * progress / 10 px of it, so ten steps fill the bar.
     */
    public int progress;
    public int hintDir;
    public int loadingPct;
    public int col;
    public byte[][] levelLayers;
    public int row;
    public int dialogLen2;
    public Image bufferImage;
    public boolean autoFire;
    public String[] pageLines;
    public int[] lineOffsets;
    public boolean needsRepaint;
    public Image screenImage;
    public Image backImage;
    public Graphics screenGraphics;
    public Graphics backGraphics;
    /**
     * Index of the current map within the chapter. It picks the map file
     * GameText.mapFilePaths[chapter][frameCount], the background images, the boss and the blinking
     * markers, and it is saved with the game.
     */
    public int frameCount;                       // 배경 변형 번호
    public boolean soundOn2;
    public int px;
    public int py;
    public boolean bonusAActive;
    public int gainTimer;
    public int selectedItem;
    public Actor player;
    private InputStream soundStream;
    public boolean bonusBActive;
  /**
   * Twenty static strings. loadResources sets each to the decimal text of a 32-bit number from the
   * decrypted data. Gate-phase paints then pass them through decodeString one per frame, and the
   * verifyChecksum methods hash entries 0, 1 and 3.
   */
  private static String[] stringTable = new String[20];
  /**
   * The 3160-byte packed table written by the static initializer. loadResources replaces it with
   * the decrypted content and then drops the reference.
   */
  private static byte[] data = new byte[3160];
    private int tableIndex = 0;
    private int checkValue;
    private long lastTime;
    private static long seed;
    /**
     * Static copy of the MIDlet from the gate constructor, used by initGame, currentDisplayable
     * and to end the application when loading fails.
     */
    private static MIDlet midlet;
    private Image cachedImage;
    private byte stage = 2;
    private final byte[] buffer = new byte[256];
    private int position;
    private int length;
    public int index;
    private int offset;
    private int checksum;
    private int key;
    private int step;
    private long timestamp;
    private int total;
    private byte[] workBytes;
    private int[] table;
    private static int instanceCount;
    private static int guardInt0 = 466702471;
    private static long guardLong0 = -831927823;
    private static int guardInt1 = -72193853;
    private static long guardLong1 = -779149751;
    private static int guardInt2 = -241011883;
    private static long guardLong2 = -205149056;
    private static int guardInt3 = 19526;
    private static long guardLong3 = -1602695965;
    private static int guardInt4 = 1568990795;
    private static long guardLong4 = 1333439271;
    private static int guardInt5 = -1655933694;
    private static long guardLong5 = 2122936684;
    private static int guardInt6 = -241011883;
    private static long guardLong6 = -1247136474;
    private static int guardInt7 = 1691286620;
    private static long guardLong7 = -1634563036;
    private static int guardInt8 = 19526;
    private static long guardLong8 = 1068838831;
    private static int guardInt9 = 200464410;
    private static long guardLong9 = 2122936684;
  /**
   * Milliseconds between game ticks in run()'s main loop. 40 ms gives 25 ticks a second, which is
   * the unit of every tick count in the game.
   */
  public static int frameDelay2 = 40;
    /**
     * Tutorial label images loaded by loadNextLevel: two box frames that drawLabel alternates, and
     * the digit strip for the key number.
     */
    public static Image[] boxImages;
    /**
     * Five images loaded by loadTitle: 0 the centred picture, 1 the menu row background, and 2 to
     * 4 an animation that drawTitle cycles through. Help and about null this array, so loadTitle
     * reloads it on the way back.
     */
    public static Image[] hudImages;             // 타이틀 화면 이미지
	/**
	 * Digit strip used for the two potion counts in the HUD.
	 */
	public static Image[] numImages;
    /**
     * Set while the right soft key is down (codes 22, -7, -11, -22). Screens treat it as back, and
     * the music question treats it as no.
     */
    private static boolean backRequested;
    /**
     * Set by key 2 or code -1. updatePlayer turns it into direction 0, moving up, and the menus
     * use it to move the highlight up.
     */
    private static boolean dodgeLeftKey;
    /**
     * Set by key 8 or code -2. It means direction 1, moving down, and moves the menu highlight
     * down.
     */
    private static boolean dodgeRightKey;
    /**
     * Set by key 4 or code -3. It turns the player left and moves in direction 2.
     */
    private static boolean faceLeftKey;
    /**
     * Set by key 6 or code -4. It turns the player right and moves in direction 3.
     */
    private static boolean faceRightKey;
  private static boolean upKey = false;
  private static boolean downKey = false;
  private static boolean leftKey = false;
  private static boolean rightKey = false;
	/**
	 * Key 1: a ranged shot that costs 20 bonus.
	 */
	private static boolean attackKey;
  private static boolean jumpKey = false;
  private static boolean blockKey = false;
  public static Image[] images = new Image[maxMsgs];
  /**
   * Filled by loadGame from the saved record: 0 x, 1 y, 2 health, 3 * potions, 4 # charges, 5
   * attack, 6 defense, 7 bonus. Entry 8 is never written. loadNextLevel reads it once when a saved
   * game is continued.
   */
  public static int[] savedState = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0 };
  /**
   * Player stats carried from map to map: 0 health, 1 bonus, 2 attack, 3 defense. saveStats writes
   * them every tick, and restoreStats applies them to each newly created player.
   */
  public static int[] savedStats = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0 };
  // Packed data table, filled in the static initializer below.
    private static int hideState;
    public int textOffset = 0;
    public int targetX = 0;
    public boolean helpShown = false;
    public boolean exitRequested = false;
    public boolean fadeOut = false;
    public int[] slotValues = new int[]{0, 0, 0, 0};
    public int taskTarget = 0;
    public int taskCount = 0;
    public int[] itemLimits = new int[]{15, 0, 0, 0, 0, 26, 0, 0, 0, 0};
    public int turnCount = 0;
    public boolean skipIntro = false;
    public boolean isFullscreen = false;
    public boolean hasSave;                      // 저장 데이터 있음
    public int stageLevel = 0;
    public int minLevel = 0;
    public int turnLimit = 0;
    public int selectedUnit = 0;
    public int unitCount = 0;
    /**
     * Charges the # key spends for 100 bonus each. Pickups of kind 11 add one, and the count is
     * shown under HUD icon ui17.
     */
    public int manaCharges;
    public int manaMax = 5;
    /**
     * Number shown in the rising popup while showGainPopup is set.
     */
    public int bonusGold = 200;
    /**
     * Number shown in the blue rising popup while ended is set.
     */
    public int bonusPoints = 100;
    /**
     * Rise timer of the popup started by an attack pickup (bonusAFlash). drawGameplay adds 5 per
     * paint and ends the popup after the timer passes 50.
     */
    public int goldPopupTimer = 0;
    public boolean showGainPopup = false;
    public int gainPopupTimer = 0;
    public int scorePopupTimer = 0;
    public int[] rangeTable = new int[]{20, 40, 80};
    public int[] speedTable = new int[]{20, 40, 80};
    public int[] healths = new int[]{50, 200, 500};
    public int[] menuXs = new int[]{106, 59, 83, 130, 153};
    public int[] menuYs = new int[]{101, 131, 175, 175, 131};
    public int[] altXs = new int[]{106, -37, 83, 130, 250};
    public int[] altYs = new int[]{-44, 131, 320, 320, 131};
    public int[] labelXs = new int[]{96, -47, 73, 120, 240};
    public int[] labelYs = new int[]{-44, 131, 320, 320, 131};
    public int[] cursorXs = new int[]{105, 58, 82, 129, 152};
    public int[] cursorYs = new int[]{125, 155, 199, 199, 155};
    public int taskType = 0;
	/**
	 * Hits landed in the current combo. Each hit in checkAttackHits adds one and restarts
	 * attackTimer at 30, and updatePlayer sets it back to 0 after 30 ticks (1.2 s) without a hit.
	 */
	public int comboHits;
    public int[] spriteIds = new int[]{0, 1, 2, 3, 4, 6};
    public byte[] recordData = null;
    public byte[] backupData = null;
    public int score = 0;
    public int highScore = 0;
    public int stepCount = 0;
	public int bonusTimer;
    public Image[] unitImages = null;
    public Image[] arrowImages = null;
    public Image[] bannerImages = null;
    public Image menuImage = null;
    public Image hpBarImage = null;
    public Image mpBarImage = null;
    public Image eyeImage = null;
    public Image eyeImage2 = null;
    public Image hudLeftImage = null;
    public Image currentImage = null;
    public Image altImage = null;
    public Image defaultImage = null;
    public Image background = null;
    public Image helpImage = null;
    public Image[] eyeImages = null;
    public Image bossImage = null;
    public int cameraY3;
    public int stageType = 0;
    public static int enemyCount;
    /**
     * Actor slots. In levels, slot 0 is the player and the rest are monsters, attack boxes and
     * shots. In the intro, the order of the spawnActor calls fixes each index that the script
     * refers to.
     */
    public Actor[] actors = new Actor[50];
	public boolean gameOver;
    public int[] rowOffsets = new int[]{2, 42, 82};
    public int stageWave = 0;
    public String[] taskLines = null;
    public boolean taskDone = false;
    public int savedScene = 0;
    public String[] bannerLines = null;
    public int[] pathXs = null;
    public int[] pathYs = null;
    /**
     * 0 shows the direction-key hints around the player on the first map, 1 opens the tutorial
     * dialog, and 2 ends both. It is saved and restored with the record.
     */
    public int tutorialStep;
    public boolean firstRun = false;
    /**
     * 1 after a key-1 shot, 3 after a key-3 skill, 0 after a key-5 strike. drawHud draws the
     * highlight image ui7 over the matching slot.
     */
    public int attackMode;
    /**
     * 1 marks a special attack just launched with key 9; promotePlayer turns that into 2 and
     * starts the attack chain. updatePlayer sets it back to 0 when the final ATTACK5 animation
     * finishes. While it is above 0, key 9 and the idle fallback are blocked.
     */
    public int cooldown2;                        // 0보다 크면 상하 바가 깜빡임
    public int maxUnits = 6;
    /**
     * Has two uses. On the title it becomes true once any key has opened the menu. At the end of
     * the intro it is set so that loadNextLevel stores the new player's default stats as the
     * baseline before applying them.
     */
    public boolean dialogOpen2;
    public boolean hasPages;                     // 도움말 화면 페이지 넘김 표시
	/**
	 * Ticks left in the current combo. Each hit sets it to 30, and it counts down only while
	 * comboHits is above 0.
	 */
	public int attackTimer;
    public int stepDelay = 0;
    public int selectedIndex;                    // 타이틀 메뉴 선택 항목
    public int bonusCount = 0;
    public boolean confirmPending = false;
    public int targetY = 0;
    public byte[] collisionData = null;
    public int shakeX = 0;
    public int shakeY = 0;
    public int shakeTime = 0;
    public int levelId = 0;
    /**
     * Field view offset: screen x = world x + cameraX2, and likewise cameraY2 for y. It never goes
     * above 0 and is clamped to the map by scrollCamera and setCameraPos.
     */
    public int cameraX2;
    public int cameraY2;
    public Image pauseImage = null;
    public boolean showPause = false;
    public Image winImage = null;
    public Image loseImage = null;
    public int resultTimer = 0;
    public boolean canInput = true;
    /**
     * Vertical shake offset added when drawing the field: 3 on even ticks during phases 3 to 5 of
     * ATTACK5, otherwise 0.
     */
    public int animFrame;
    /**
     * Pixels per tile, used to turn player and marker positions into tiles and to size
     * bufferImage. The draw loops always step 16 px per cell, whatever the map's tileWidth says.
     */
    public int tileSize = 16;
    public boolean isLoading = false;
    private Player musicPlayer = null;
    private InputStream musicStream = null;
    public boolean musicPaused = false;
    /**
     * Next stringTable entry to pass through decodeString. Gate-phase paint transforms one entry
     * per call until it reaches 20.
     */
    private int decodeIndex = 0;
    // ------------------------------------------------------------ 타이머/스레드
    private long timeBudget;
    /**
     * Static count of gate-phase milliseconds credited so far, one frameDelay per frame. The gate
     * loop stops when it reaches timeBudget (2048), and the verifyChecksum methods subtract it
     * from their hashes.
     */
    private static long timeOffset;
    /**
     * First byte the packed table must carry; decryptResource rejects input that does not start
     * with it, and data[0] is 2.
     */
    private byte versionTag = 2;
    private int gateState;
    private int gateCounter;
    // ------------------------------------------------------------ 게임 상태
    public boolean enabled;
    public int offsetY;                          // 대사 그룹 인덱스
    // ------------------------------------------------------------ 캐릭터
    // ------------------------------------------------------------ 이펙트
    // ---------------------------------------------------------------- 아이템
    public int[] itemIds;
    /**
     * Entrance tiles by entrance number, columns here and rows in startYs. There is a single
     * entrance, tile (2, 15), and the loaders use index 0.
     */
    public int[] startXs = new int[] { 2 };
    public int[] startYs = new int[] { 15 };
    public int[] unitCounts;
    // ---------------------------------------------------------------- 에셋
	public Image[] bulletImages;
    // -------------------------------------------------------------- 맵 / 카메라
    public int actorCount;
    // ---------------------------------------------------------------- 메뉴
    public int cardIndex;
	/**
	 * Wrapped lines of the about screen, shown page by page by drawAbout with bossTimer as the
	 * page index.
	 */
	public String[] aboutLines;
    // ---------------------------------------------------------- 이미지
    public Image bgLayer2;
    /**
     * Background image of the current map, drawn repeated with a per-chapter parallax in
     * drawField. bgLayer2 is the second background image and is null on maps that have none.
     */
    public Image banner;
	/**
	 * Start tile column of the next map load (playerY is the row). loadNextLevel places the player
	 * there and spawns no monster on that tile.
	 */
	public int playerX;
	public int playerY;
	public boolean playerReset;
	public int frameCounter;
	public boolean loaded;
	public int[] hitXs;
	public int[] hitYs;
	public int[] hitTimers;
	public int mapIndex;
	public int dialogLineIndex;
	public Image[] borderImages;
	public Image[] panelImages;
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
	public Image iconImage;
	public Image leftSoftKey;
	public Image rightSoftKey;
	public Image okSoftKeyImage;
	public Image backSoftKeyImage;
	public Image[] animImages;
	public int gameState;
	private static boolean leftPressed;
	private static boolean firePressed;
	private static boolean rightPressed;
	private static boolean upPressed;
	private static boolean skipPressed;
	private static boolean downPressed;
	public boolean needsMapLoad;
	public boolean stageComplete;
    public String[] textLines;
    /**
     * Monsters defeated since the intro ended; the count rises in updateMonsterAi when a dead
     * monster is removed.
     */
    public int attackCount;
    public boolean stateFlag;
    public int mode;
    public boolean finished;
    public String text;
    public byte[] bytes;
    public Image logoImage2;
    public Image cursorImage2;
    public Image coinImage;
    public Image heartImage;
    /**
     * Sheet /ui/point.png that drawEffect blinks at fixed tiles of the map.
     */
    public Image effectSheet;
    private static boolean skipRequested;
    /** 动画精灵数组 */
    public Sprite[] sprites = new Sprite[50];
    public boolean arrived;
    /**
     * Index in commands of the command tile under the player.
     */
    public int commandIndex;
    /**
     * True while the player's tile carries a command. updateWorld runs that command when no
     * fighter is active, and runCommand then clears the flag.
     */
    public boolean commandDone;
    /**
     * Command texts from the map file, each a two-letter verb (go or to) followed by a number.
     */
    public String[] commands;
	/**
	 * Second tile layer, drawn over the actors. Negative values block movement, and its codes also
	 * mark monster spawns and command tiles.
	 */
	public byte[][] backgroundTiles;
	public Image imgCoin;
	private static boolean hpPotionKey;
	private static boolean manaPotionKey;
	private static boolean skillKey;
	private static boolean auxKey;
	/**
	 * Key 9: the special attack, which needs 100 bonus.
	 */
	private static boolean bombKey;
	public int bonusX;
	public int bonusY;
    public static boolean loading;
    public String[] messageLines;
    public int[] values;
    public boolean ready;
    public int tickCount;
    public boolean running;
    public String message;
    public int[] numbers;
    /**
     * Finger image that points toward the four directions in the tutorial hints; it is loaded only
     * for chapter 0, map 0.
     */
    public Image[] fingerImages;
    public boolean bonusSpawned;
    /**
     * A monster's melee hit lands only while this is 0 or less; loadNextLevel sets it to 0.
     */
    public int hurtCooldown;
    public boolean shown;
    public byte[] mapBytes;
    public byte[] rawMapBytes;
    /**
     * Read position in mapBytes while loadMap parses the header, the cells and the commands.
     */
    public int dataPos;
    /**
     * Map size in cells (mapCols across, mapRows down) and cell size in pixels (tileWidth,
     * tileHeight), all taken from the map header.
     */
    public int mapRows;
    public int tileWidth;
    public int tileHeight;
    /**
     * First tile layer, indexed [column][row], drawn under the actors. A negative value blocks
     * movement, the absolute value minus one is the sheet tile, and 0 is empty.
     */
    public byte[][] foregroundTiles;
    public Image image;
    public boolean messageShown;
    public int blockScrollX;
    public int blockScrollY;
    public int lastCheck;
    /**
     * Set by canMove when a map cell stopped the last move.
     */
    public boolean blocked;
    /**
     * Task map size in cells (blockRows down), taken from its header.
     */
    public int blockColumns;
    public int blockRows;
    /**
     * Number of tiles in the map sheet. paintBackground leaves out ids above tileCount - 1.
     */
    public int tileCount;
    /**
     * Codes matched against second-layer cells, parallel to commands.
     */
    public int[] tileCodes;
    public boolean hasCommands;
    public Image rowImage;
    public Graphics bufferGraphics;
    public Graphics rowGraphics;
    /**
     * Bytes counted so far in loadMap's first pass. reading stays true until the stream reports
     * its end.
     */
    public int byteCount;
    public boolean reading;
    /**
     * Tiles visible across (and visibleTilesY down), including one for a partly shown tile. They
     * size the off-screen images.
     */
    public int visibleTilesX;
    public int visibleTilesY;
    private int loadState;
	/**
	 * RC4 permutation of 256 bytes, set up by initCipher and stepped by cipherBytes.
	 */
	private final byte[] rc4State = new byte[256];
	private int rc4I;
	private int rc4J;
	/**
	 * SHA-1 chaining values H0 to H4.
	 */
	private int sha1H0;
	private int sha1H1;
	private int sha1H2;
	private int sha1H3;
	private int sha1H4;
	/**
	 * Bits already compressed, 512 per block. finishDigest adds the pending bytes to get the
	 * message length.
	 */
	private long processedBits;
	/**
	 * Bytes waiting in digestBuffer for a full 64-byte block.
	 */
	private int digestBufferLength;
	/**
	 * Pending partial block. finishDigest sets it to null, so resetDigest must run before the next
	 * digest.
	 */
	private byte[] digestBuffer;
	/**
	 * The 80-word message schedule reused by each processBlock call.
	 */
	private int[] digestSchedule;
	/**
	 * Compared by verifyChecksum0 with the hash of stringTable[0] minus timeOffset; checksum1 and
	 * checksum3 do the same for entries 1 and 3.
	 */
	private static int checksum0 = 466702471;
	private static long checksum1 = -831927823;
	private static long checksum3 = -779149751;
	public int mapColumns;
	public int mapTileWidth;
	public int mapTileHeight;
	/**
	 * Left soft key (codes 21, -6, -21): confirm, pause, page turn, and yes to the music question.
	 */
	private static boolean menuHeld;
	private static boolean starKey;
	private static boolean poundKey;
	/**
	 * True between any key press and the next release of any key; it opens the title menu.
	 */
	private static boolean keyHeld;
	/**
	 * Key 0: skip in the cutscene, the intro and the dialog scripts.
	 */
	private static boolean key0;
	private static boolean key3;
	private static boolean key7;
	/**
	 * First boolean of the save record; loadGame restores it and saveGame writes it back
	 * unchanged.
	 */
	public boolean savedFlag;
	/**
	 * Task map cell size (blockHeight down); paintScene uses it for the clips and the visible
	 * range.
	 */
	public int blockWidth;
	public int blockHeight;
	/**
	 * Task map cells indexed [column][row], taken from the first layer of the task map file.
	 */
	public byte[][] blockMap;
	/**
	 * The music player. loadMusic or startMusic creates it, and stopMusic closes it and sets it to
	 * null.
	 */
	private Player bgmPlayer;
	private InputStream inputStream;

  static {
    Object placeholder = null;
    byte[] buffer = new byte[3160];
    // The table is filled byte by byte. decryptResource checks byte 0 against versionTag and
    // treats the rest as salt and ciphertext, so changing any value here breaks the trailing SHA-1
    // check.
    data[0] = 2; data[1] = -1; data[2] = 61; data[3] = -84; data[4] = -23;
    data[5] = 122; data[6] = 123; data[7] = 80; data[8] = 64; data[9] = 78;
    data[10] = -83; data[11] = -26; data[12] = -45; data[13] = 87; data[14] = 42;
    data[15] = -75; data[16] = 43; data[17] = -34; data[18] = -16; data[19] = 8;
    data[20] = -49; data[21] = 66; data[22] = 50; data[23] = -82; data[24] = -36;
    data[25] = 68; data[26] = -83; data[27] = -107; data[28] = 63; data[29] = 53;
    data[30] = -64; data[31] = 6; data[32] = 73; data[33] = 108; data[34] = 51;
    data[35] = -120; data[36] = 53; data[37] = 97; data[38] = 65; data[39] = -41;
    data[40] = 49; data[41] = 79; data[42] = 33; data[43] = -118; data[44] = -33;
    data[45] = 28; data[46] = -121; data[47] = 48; data[48] = -113; data[49] = -79;
    data[50] = -96; data[51] = 28; data[52] = -34; data[53] = -11; data[54] = -72;
    data[55] = -31; data[56] = -37; data[57] = -78; data[58] = -78; data[59] = 89;
    data[60] = -121; data[61] = 82; data[62] = -40; data[63] = 43; data[64] = 100;
    data[65] = 127; data[66] = -82; data[67] = 35; data[68] = -63; data[69] = -80;
    data[70] = -110; data[71] = -25; data[72] = -74; data[73] = 90; data[74] = 109;
    data[75] = 67; data[76] = -7; data[77] = 24; data[78] = -41; data[79] = 27;
    data[80] = 107; data[81] = 105; data[82] = 31; data[83] = -65; data[84] = -7;
    data[85] = 1; data[86] = -124; data[87] = -100; data[88] = -76; data[89] = 28;
    data[90] = -104; data[91] = 65; data[92] = -31; data[93] = -100; data[94] = 83;
    data[95] = -18; data[96] = -105; data[97] = -22; data[98] = -24; data[99] = 82;
    data[100] = 104; data[101] = 65; data[102] = 108; data[103] = -87; data[104] = -51;
    data[105] = -42; data[106] = 100; data[107] = 35; data[108] = -57; data[109] = -102;
    data[110] = 111; data[111] = -58; data[112] = -61; data[113] = 53; data[114] = 7;
    data[115] = -66; data[116] = 84; data[117] = 11; data[118] = 95; data[119] = -21;
    data[120] = 20; data[121] = 38; data[122] = -72; data[123] = -103; data[124] = 27;
    data[125] = 4; data[126] = 50; data[127] = 122; data[128] = 48; data[129] = -63;
    data[130] = 73; data[131] = -94; data[132] = 49; data[133] = -86; data[134] = 53;
    data[135] = -4; data[136] = 111; data[137] = 86; data[138] = -82; data[139] = -1;
    data[140] = -15; data[141] = 24; data[142] = -27; data[143] = 25; data[144] = -104;
    data[145] = 33; data[146] = -64; data[147] = 85; data[148] = -98; data[149] = 51;
    data[150] = -122; data[151] = 73; data[152] = 96; data[153] = 82; data[154] = 58;
    data[155] = -48; data[156] = -107; data[157] = -67; data[158] = -32; data[159] = -38;
    data[160] = 0; data[161] = -65; data[162] = 49; data[163] = 102; data[164] = -94;
    data[165] = 15; data[166] = -5; data[167] = -37; data[168] = -99; data[169] = -58;
    data[170] = 6; data[171] = -7; data[172] = 56; data[173] = 2; data[174] = 52;
    data[175] = -93; data[176] = -13; data[177] = -52; data[178] = 35; data[179] = -127;
    data[180] = 93; data[181] = 76; data[182] = -58; data[183] = -118; data[184] = -24;
    data[185] = -91; data[186] = 89; data[187] = -56; data[188] = 68; data[189] = 42;
    data[190] = 95; data[191] = 114; data[192] = -89; data[193] = 125; data[194] = 126;
    data[195] = 68; data[196] = -90; data[197] = -87; data[198] = -104; data[199] = 13;
    data[200] = -121; data[201] = 40; data[202] = -68; data[203] = -126; data[204] = 108;
    data[205] = -3; data[206] = 77; data[207] = -28; data[208] = 64; data[209] = 124;
    data[210] = -97; data[211] = 17; data[212] = 77; data[213] = 96; data[214] = -22;
    data[215] = -47; data[216] = -44; data[217] = 114; data[218] = -25; data[219] = 51;
    data[220] = 15; data[221] = 52; data[222] = 13; data[223] = 56; data[224] = -67;
    data[225] = 49; data[226] = 33; data[227] = -50; data[228] = 6; data[229] = -97;
    data[230] = -100; data[231] = 88; data[232] = -59; data[233] = 116; data[234] = -43;
    data[235] = -111; data[236] = -27; data[237] = -124; data[238] = -114; data[239] = -79;
    data[240] = -124; data[241] = -14; data[242] = -16; data[243] = -24; data[244] = -100;
    data[245] = 64; data[246] = 12; data[247] = -47; data[248] = -11; data[249] = -101;
    data[250] = -74; data[251] = 4; data[252] = -91; data[253] = -127; data[254] = 50;
    data[255] = -49; data[256] = -121; data[257] = 37; data[258] = -95; data[259] = -10;
    data[260] = -105; data[261] = 97; data[262] = -98; data[263] = 91; data[264] = -63;
    data[265] = -102; data[266] = -11; data[267] = -105; data[268] = 38; data[269] = -32;
    data[270] = -122; data[271] = -78; data[272] = 19; data[273] = 102; data[274] = 28;
    data[275] = 85; data[276] = -54; data[277] = 115; data[278] = -73; data[279] = 60;
    data[280] = -75; data[281] = -12; data[282] = -3; data[283] = -66; data[284] = 27;
    data[285] = 36; data[286] = -111; data[287] = -14; data[288] = 47; data[289] = 85;
    data[290] = -98; data[291] = 50; data[292] = 15; data[293] = -74; data[294] = -2;
    data[295] = 85; data[296] = -46; data[297] = -105; data[298] = -6; data[299] = 88;
    data[300] = 44; data[301] = 21; data[302] = 45; data[303] = 103; data[304] = -94;
    data[305] = -117; data[306] = 9; data[307] = 26; data[308] = -79; data[309] = -2;
    data[310] = -34; data[311] = -126; data[312] = 114; data[313] = -55; data[314] = 83;
    data[315] = -115; data[316] = -23; data[317] = 86; data[318] = -76; data[319] = -107;
    data[320] = 35; data[321] = -77; data[322] = -42; data[323] = 2; data[324] = -19;
    data[325] = 67; data[326] = -109; data[327] = -108; data[328] = 25; data[329] = -83;
    data[330] = -63; data[331] = -79; data[332] = -80; data[333] = 102; data[334] = -8;
    data[335] = 111; data[336] = -14; data[337] = 38; data[338] = -87; data[339] = 125;
    data[340] = 122; data[341] = -127; data[342] = 68; data[343] = 61; data[344] = -38;
    data[345] = 81; data[346] = 118; data[347] = 26; data[348] = 64; data[349] = -44;
    data[350] = -82; data[351] = 80; data[352] = -3; data[353] = 22; data[354] = -75;
    data[355] = -127; data[356] = 113; data[357] = 24; data[358] = -13; data[359] = 103;
    data[360] = 21; data[361] = -61; data[362] = -58; data[363] = -1; data[364] = -97;
    data[365] = -124; data[366] = -43; data[367] = -99; data[368] = -123; data[369] = -12;
    data[370] = -107; data[371] = 37; data[372] = 78; data[373] = -91; data[374] = -96;
    data[375] = -19; data[376] = -38; data[377] = 116; data[378] = 123; data[379] = -9;
    data[380] = -14; data[381] = 15; data[382] = -18; data[383] = 10; data[384] = 102;
    data[385] = -82; data[386] = 78; data[387] = -113; data[388] = 82; data[389] = -18;
    data[390] = -104; data[391] = -118; data[392] = 38; data[393] = -80; data[394] = 29;
    data[395] = -119; data[396] = -97; data[397] = -128; data[398] = 105; data[399] = -64;
    data[400] = 72; data[401] = -77; data[402] = -11; data[403] = 18; data[404] = 51;
    data[405] = -42; data[406] = -91; data[407] = -5; data[408] = -9; data[409] = 25;
    data[410] = 86; data[411] = -99; data[412] = 73; data[413] = -75; data[414] = -21;
    data[415] = -48; data[416] = 49; data[417] = -21; data[418] = -45; data[419] = -97;
    data[420] = 82; data[421] = -13; data[422] = 18; data[423] = -63; data[424] = 81;
    data[425] = 50; data[426] = -91; data[427] = 10; data[428] = 99; data[429] = 47;
    data[430] = 92; data[431] = 44; data[432] = -50; data[433] = 67; data[434] = 28;
    data[435] = -123; data[436] = 20; data[437] = -39; data[438] = 116; data[439] = 94;
    data[440] = 73; data[441] = -3; data[442] = -75; data[443] = 46; data[444] = 12;
    data[445] = 117; data[446] = 17; data[447] = -18; data[448] = 18; data[449] = -93;
    data[450] = -90; data[451] = 51; data[452] = -121; data[453] = 53; data[454] = 81;
    data[455] = -30; data[456] = 19; data[457] = 36; data[458] = 103; data[459] = -54;
    data[460] = -1; data[461] = 67; data[462] = -37; data[463] = 119; data[464] = -30;
    data[465] = 75; data[466] = -78; data[467] = -27; data[468] = -55; data[469] = 116;
    data[470] = 56; data[471] = -35; data[472] = 87; data[473] = -71; data[474] = 95;
    data[475] = -82; data[476] = 31; data[477] = -25; data[478] = 119; data[479] = 68;
    data[480] = -15; data[481] = 35; data[482] = 45; data[483] = -36; data[484] = 26;
    data[485] = -90; data[486] = -61; data[487] = -40; data[488] = -116; data[489] = 15;
    data[490] = 5; data[491] = 97; data[492] = -17; data[493] = -20; data[494] = 38;
    data[495] = 43; data[496] = 43; data[497] = 70; data[498] = 95; data[499] = 38;
    data[500] = -89; data[501] = 22; data[502] = -127; data[503] = -37; data[504] = 110;
    data[505] = 8; data[506] = -24; data[507] = -32; data[508] = 121; data[509] = 8;
    data[510] = 108; data[511] = -63; data[512] = -35; data[513] = 34; data[514] = -71;
    data[515] = -42; data[516] = -77; data[517] = -74; data[518] = -68; data[519] = -61;
    data[520] = 123; data[521] = 57; data[522] = -118; data[523] = -46; data[524] = -108;
    data[525] = 2; data[526] = -23; data[527] = 40; data[528] = -73; data[529] = 67;
    data[530] = 66; data[531] = 96; data[532] = 5; data[533] = 73; data[534] = -108;
    data[535] = -39; data[536] = 63; data[537] = 15; data[538] = -111; data[539] = -126;
    data[540] = 9; data[541] = -58; data[542] = -21; data[543] = 32; data[544] = 102;
    data[545] = 11; data[546] = -32; data[547] = 62; data[548] = -82; data[549] = 100;
    data[550] = -57; data[551] = -87; data[552] = -120; data[553] = 66; data[554] = -58;
    data[555] = 24; data[556] = -92; data[557] = -1; data[558] = 95; data[559] = 23;
    data[560] = 42; data[561] = -1; data[562] = 90; data[563] = 65; data[564] = -128;
    data[565] = 59; data[566] = 48; data[567] = -40; data[568] = 108; data[569] = -52;
    data[570] = 58; data[571] = -80; data[572] = 47; data[573] = 32; data[574] = 7;
    data[575] = 18; data[576] = -57; data[577] = -46; data[578] = 10; data[579] = -82;
    data[580] = 106; data[581] = 29; data[582] = -57; data[583] = 88; data[584] = -107;
    data[585] = 109; data[586] = 123; data[587] = 19; data[588] = 89; data[589] = 65;
    data[590] = -55; data[591] = -15; data[592] = 105; data[593] = 55; data[594] = -81;
    data[595] = 24; data[596] = -117; data[597] = 1; data[598] = 31; data[599] = -102;
    data[600] = -60; data[601] = -45; data[602] = 34; data[603] = 77; data[604] = 89;
    data[605] = -84; data[606] = 81; data[607] = 37; data[608] = 88; data[609] = 3;
    data[610] = -14; data[611] = -26; data[612] = -21; data[613] = -62; data[614] = -39;
    data[615] = -24; data[616] = 77; data[617] = 86; data[618] = -20; data[619] = 52;
    data[620] = 76; data[621] = -58; data[622] = 33; data[623] = -12; data[624] = -74;
    data[625] = 30; data[626] = -52; data[627] = -20; data[628] = -126; data[629] = 111;
    data[630] = 43; data[631] = 105; data[632] = -74; data[633] = -90; data[634] = -73;
    data[635] = 92; data[636] = 86; data[637] = -25; data[638] = -126; data[639] = 53;
    data[640] = 101; data[641] = 37; data[642] = 97; data[643] = 53; data[644] = -109;
    data[645] = 106; data[646] = -62; data[647] = 104; data[648] = -33; data[649] = -71;
    data[650] = 107; data[651] = 32; data[652] = -17; data[653] = -124; data[654] = -53;
    data[655] = -97; data[656] = -86; data[657] = -70; data[658] = 28; data[659] = 42;
    data[660] = -51; data[661] = 18; data[662] = 49; data[663] = 115; data[664] = -41;
    data[665] = 51; data[666] = 1; data[667] = -32; data[668] = 109; data[669] = 108;
    data[670] = 59; data[671] = -8; data[672] = -53; data[673] = -58; data[674] = 92;
    data[675] = 66; data[676] = -125; data[677] = 57; data[678] = -118; data[679] = 10;
    data[680] = 35; data[681] = -57; data[682] = 106; data[683] = 112; data[684] = 18;
    data[685] = -95; data[686] = 92; data[687] = -28; data[688] = 18; data[689] = -32;
    data[690] = 1; data[691] = 98; data[692] = -124; data[693] = 72; data[694] = 115;
    data[695] = 92; data[696] = -25; data[697] = 47; data[698] = -59; data[699] = 120;
    data[700] = 93; data[701] = 57; data[702] = 44; data[703] = -93; data[704] = -84;
    data[705] = 10; data[706] = -113; data[707] = 58; data[708] = -106; data[709] = -110;
    data[710] = -44; data[711] = -9; data[712] = -51; data[713] = -103; data[714] = 76;
    data[715] = -111; data[716] = -123; data[717] = 39; data[718] = -41; data[719] = 105;
    data[720] = 23; data[721] = 91; data[722] = 110; data[723] = 104; data[724] = -52;
    data[725] = 85; data[726] = 109; data[727] = 94; data[728] = -69; data[729] = 110;
    data[730] = -82; data[731] = -63; data[732] = -80; data[733] = 71; data[734] = -15;
    data[735] = 71; data[736] = -11; data[737] = 23; data[738] = -89; data[739] = 121;
    data[740] = -108; data[741] = -58; data[742] = -63; data[743] = -78; data[744] = 49;
    data[745] = 70; data[746] = 45; data[747] = -103; data[748] = 118; data[749] = -70;
    data[750] = 38; data[751] = -27; data[752] = 77; data[753] = 69; data[754] = 84;
    data[755] = 74; data[756] = 110; data[757] = -89; data[758] = -57; data[759] = -106;
    data[760] = -20; data[761] = 96; data[762] = 119; data[763] = -45; data[764] = -99;
    data[765] = 99; data[766] = 5; data[767] = -120; data[768] = -112; data[769] = -81;
    data[770] = 25; data[771] = -114; data[772] = 86; data[773] = 20; data[774] = -59;
    data[775] = -98; data[776] = -82; data[777] = -126; data[778] = -15; data[779] = 78;
    data[780] = -124; data[781] = 106; data[782] = -120; data[783] = 4; data[784] = -52;
    data[785] = -76; data[786] = -79; data[787] = -72; data[788] = -96; data[789] = 88;
    data[790] = -76; data[791] = 0; data[792] = 43; data[793] = -15; data[794] = -17;
    data[795] = 35; data[796] = -8; data[797] = -102; data[798] = 82; data[799] = 119;
    data[800] = 43; data[801] = -108; data[802] = 54; data[803] = -4; data[804] = 10;
    data[805] = 24; data[806] = 1; data[807] = 88; data[808] = 12; data[809] = 4;
    data[810] = -84; data[811] = 43; data[812] = 50; data[813] = 119; data[814] = -125;
    data[815] = -57; data[816] = 77; data[817] = 114; data[818] = 94; data[819] = 122;
    data[820] = -28; data[821] = -96; data[822] = 125; data[823] = -117; data[824] = 47;
    data[825] = 115; data[826] = -8; data[827] = -18; data[828] = 49; data[829] = -55;
    data[830] = -15; data[831] = -79; data[832] = 17; data[833] = -100; data[834] = -10;
    data[835] = 35; data[836] = 3; data[837] = 88; data[838] = 36; data[839] = -44;
    data[840] = -112; data[841] = 7; data[842] = -69; data[843] = -49; data[844] = -54;
    data[845] = 15; data[846] = 47; data[847] = 88; data[848] = 61; data[849] = 47;
    data[850] = -93; data[851] = 47; data[852] = -61; data[853] = -103; data[854] = -107;
    data[855] = -20; data[856] = -86; data[857] = 14; data[858] = 12; data[859] = 105;
    data[860] = -76; data[861] = 32; data[862] = -30; data[863] = 83; data[864] = 106;
    data[865] = 94; data[866] = 120; data[867] = -35; data[868] = -22; data[869] = -66;
    data[870] = 42; data[871] = 117; data[872] = -125; data[873] = -111; data[874] = -27;
    data[875] = -102; data[876] = 103; data[877] = -82; data[878] = -1; data[879] = -1;
    data[880] = 52; data[881] = 79; data[882] = -73; data[883] = 82; data[884] = 49;
    data[885] = 21; data[886] = 71; data[887] = -40; data[888] = 71; data[889] = -80;
    data[890] = 32; data[891] = -98; data[892] = -91; data[893] = -95; data[894] = -97;
    data[895] = 27; data[896] = -59; data[897] = 24; data[898] = 32; data[899] = -72;
    data[900] = 22; data[901] = -16; data[902] = -112; data[903] = -85; data[904] = 50;
    data[905] = -100; data[906] = -64; data[907] = 68; data[908] = -47; data[909] = -3;
    data[910] = 107; data[911] = 96; data[912] = -56; data[913] = 22; data[914] = -84;
    data[915] = 79; data[916] = 115; data[917] = -4; data[918] = -125; data[919] = -99;
    data[920] = 20; data[921] = -1; data[922] = -83; data[923] = -58; data[924] = 23;
    data[925] = -68; data[926] = -115; data[927] = 97; data[928] = -50; data[929] = 13;
    data[930] = 34; data[931] = 73; data[932] = 111; data[933] = 125; data[934] = 80;
    data[935] = 85; data[936] = 81; data[937] = -39; data[938] = -12; data[939] = -88;
    data[940] = 4; data[941] = -15; data[942] = -5; data[943] = -25; data[944] = -115;
    data[945] = -72; data[946] = 85; data[947] = -21; data[948] = -34; data[949] = 71;
    data[950] = -95; data[951] = 74; data[952] = -8; data[953] = 68; data[954] = -125;
    data[955] = 63; data[956] = -33; data[957] = -111; data[958] = -39; data[959] = -26;
    data[960] = 59; data[961] = 63; data[962] = 39; data[963] = -122; data[964] = -10;
    data[965] = 92; data[966] = -55; data[967] = -127; data[968] = -1; data[969] = 35;
    data[970] = 81; data[971] = -120; data[972] = -14; data[973] = 15; data[974] = 42;
    data[975] = 38; data[976] = 10; data[977] = 28; data[978] = -41; data[979] = 92;
    data[980] = 58; data[981] = 9; data[982] = 67; data[983] = 46; data[984] = -50;
    data[985] = 79; data[986] = 76; data[987] = 6; data[988] = 76; data[989] = 72;
    data[990] = 71; data[991] = 125; data[992] = -25; data[993] = 46; data[994] = 103;
    data[995] = 15; data[996] = 5; data[997] = 3; data[998] = -67; data[999] = -40;
    data[1000] = 93; data[1001] = -54; data[1002] = 61; data[1003] = -13; data[1004] = -5;
    data[1005] = 88; data[1006] = -55; data[1007] = -68; data[1008] = 19; data[1009] = -95;
    data[1010] = 105; data[1011] = -96; data[1012] = -61; data[1013] = -92; data[1014] = 118;
    data[1015] = -84; data[1016] = -96; data[1017] = -76; data[1018] = 88; data[1019] = 109;
    data[1020] = 24; data[1021] = 94; data[1022] = -25; data[1023] = -119; data[1024] = -40;
    data[1025] = -116; data[1026] = -66; data[1027] = -22; data[1028] = -88; data[1029] = -100;
    data[1030] = 15; data[1031] = -1; data[1032] = 59; data[1033] = 76; data[1034] = -54;
    data[1035] = -127; data[1036] = 86; data[1037] = -10; data[1038] = -114; data[1039] = 104;
    data[1040] = 43; data[1041] = -102; data[1042] = 9; data[1043] = 63; data[1044] = 118;
    data[1045] = -89; data[1046] = -84; data[1047] = -75; data[1048] = 104; data[1049] = -3;
    data[1050] = 120; data[1051] = -9; data[1052] = -78; data[1053] = -92; data[1054] = 53;
    data[1055] = -10; data[1056] = 84; data[1057] = 18; data[1058] = -88; data[1059] = -42;
    data[1060] = -99; data[1061] = 16; data[1062] = 115; data[1063] = -67; data[1064] = 74;
    data[1065] = 37; data[1066] = 99; data[1067] = -80; data[1068] = 112; data[1069] = -12;
    data[1070] = 80; data[1071] = 91; data[1072] = 88; data[1073] = -44; data[1074] = -13;
    data[1075] = 77; data[1076] = -127; data[1077] = 49; data[1078] = 29; data[1079] = -115;
    data[1080] = 76; data[1081] = 31; data[1082] = 81; data[1083] = -4; data[1084] = -106;
    data[1085] = -35; data[1086] = -79; data[1087] = -11; data[1088] = 34; data[1089] = 73;
    data[1090] = -86; data[1091] = -83; data[1092] = -1; data[1093] = 78; data[1094] = 90;
    data[1095] = -121; data[1096] = 40; data[1097] = 103; data[1098] = -42; data[1099] = 7;
    data[1100] = -6; data[1101] = -90; data[1102] = -76; data[1103] = 12; data[1104] = 31;
    data[1105] = 31; data[1106] = 57; data[1107] = -37; data[1108] = 39; data[1109] = -93;
    data[1110] = 116; data[1111] = 121; data[1112] = -108; data[1113] = -70; data[1114] = 100;
    data[1115] = -128; data[1116] = 115; data[1117] = -96; data[1118] = 75; data[1119] = -51;
    data[1120] = 12; data[1121] = 8; data[1122] = -33; data[1123] = -54; data[1124] = 2;
    data[1125] = 44; data[1126] = 15; data[1127] = 70; data[1128] = 46; data[1129] = 127;
    data[1130] = -4; data[1131] = -121; data[1132] = 26; data[1133] = 49; data[1134] = 30;
    data[1135] = -117; data[1136] = 49; data[1137] = -42; data[1138] = 19; data[1139] = -62;
    data[1140] = -92; data[1141] = -54; data[1142] = 44; data[1143] = -97; data[1144] = -68;
    data[1145] = 78; data[1146] = -48; data[1147] = -96; data[1148] = -2; data[1149] = -49;
    data[1150] = -85; data[1151] = -52; data[1152] = -3; data[1153] = 107; data[1154] = 63;
    data[1155] = 116; data[1156] = 74; data[1157] = -11; data[1158] = -31; data[1159] = -3;
    data[1160] = -117; data[1161] = 19; data[1162] = -107; data[1163] = -43; data[1164] = 73;
    data[1165] = -72; data[1166] = -41; data[1167] = 53; data[1168] = 112; data[1169] = 11;
    data[1170] = 17; data[1171] = -99; data[1172] = 32; data[1173] = 9; data[1174] = 25;
    data[1175] = 6; data[1176] = 56; data[1177] = -14; data[1178] = -54; data[1179] = -1;
    data[1180] = -19; data[1181] = 88; data[1182] = -78; data[1183] = -93; data[1184] = -111;
    data[1185] = -39; data[1186] = 91; data[1187] = 94; data[1188] = -111; data[1189] = -78;
    data[1190] = 13; data[1191] = 127; data[1192] = -9; data[1193] = -16; data[1194] = 66;
    data[1195] = 3; data[1196] = 1; data[1197] = 3; data[1198] = -52; data[1199] = 111;
    data[1200] = -20; data[1201] = -33; data[1202] = 42; data[1203] = 39; data[1204] = 40;
    data[1205] = -39; data[1206] = 50; data[1207] = -126; data[1208] = -4; data[1209] = -24;
    data[1210] = -24; data[1211] = 82; data[1212] = 36; data[1213] = -117; data[1214] = -58;
    data[1215] = 1; data[1216] = -57; data[1217] = -80; data[1218] = 91; data[1219] = -57;
    data[1220] = 75; data[1221] = -100; data[1222] = -76; data[1223] = -6; data[1224] = -109;
    data[1225] = -43; data[1226] = 34; data[1227] = -84; data[1228] = 37; data[1229] = 79;
    data[1230] = 45; data[1231] = 57; data[1232] = -63; data[1233] = -18; data[1234] = -120;
    data[1235] = -70; data[1236] = -93; data[1237] = 77; data[1238] = -2; data[1239] = 33;
    data[1240] = -127; data[1241] = 40; data[1242] = 4; data[1243] = -28; data[1244] = -99;
    data[1245] = 102; data[1246] = 2; data[1247] = 42; data[1248] = 112; data[1249] = -82;
    data[1250] = 111; data[1251] = 126; data[1252] = -119; data[1253] = 110; data[1254] = -109;
    data[1255] = 98; data[1256] = 26; data[1257] = -53; data[1258] = -111; data[1259] = -14;
    data[1260] = 119; data[1261] = 13; data[1262] = -3; data[1263] = -76; data[1264] = -96;
    data[1265] = 7; data[1266] = 33; data[1267] = 1; data[1268] = 55; data[1269] = -87;
    data[1270] = 51; data[1271] = -96; data[1272] = 41; data[1273] = 14; data[1274] = 109;
    data[1275] = 126; data[1276] = -102; data[1277] = 18; data[1278] = 39; data[1279] = -65;
    data[1280] = 103; data[1281] = -67; data[1282] = 32; data[1283] = -15; data[1284] = 41;
    data[1285] = -13; data[1286] = 79; data[1287] = 75; data[1288] = -86; data[1289] = 57;
    data[1290] = 84; data[1291] = 126; data[1292] = 10; data[1293] = 51; data[1294] = -53;
    data[1295] = -106; data[1296] = 39; data[1297] = -7; data[1298] = -37; data[1299] = -118;
    data[1300] = -11; data[1301] = 29; data[1302] = -17; data[1303] = -49; data[1304] = 117;
    data[1305] = -103; data[1306] = -60; data[1307] = 112; data[1308] = -115; data[1309] = 111;
    data[1310] = -70; data[1311] = -48; data[1312] = 24; data[1313] = 3; data[1314] = -115;
    data[1315] = -99; data[1316] = 54; data[1317] = -84; data[1318] = -90; data[1319] = -115;
    data[1320] = -98; data[1321] = -15; data[1322] = 27; data[1323] = -109; data[1324] = -60;
    data[1325] = 64; data[1326] = 56; data[1327] = 118; data[1328] = -60; data[1329] = 91;
    data[1330] = -65; data[1331] = 53; data[1332] = -16; data[1333] = 115; data[1334] = 40;
    data[1335] = 45; data[1336] = 2; data[1337] = 115; data[1338] = 100; data[1339] = 41;
    data[1340] = 13; data[1341] = -40; data[1342] = 13; data[1343] = -101; data[1344] = 51;
    data[1345] = -11; data[1346] = 13; data[1347] = 124; data[1348] = -118; data[1349] = -23;
    data[1350] = -67; data[1351] = 8; data[1352] = 82; data[1353] = 116; data[1354] = 54;
    data[1355] = 47; data[1356] = -61; data[1357] = -12; data[1358] = 88; data[1359] = -81;
    data[1360] = 74; data[1361] = -24; data[1362] = -127; data[1363] = 12; data[1364] = 29;
    data[1365] = 107; data[1366] = 36; data[1367] = 97; data[1368] = -10; data[1369] = -93;
    data[1370] = -9; data[1371] = 109; data[1372] = -103; data[1373] = -62; data[1374] = -89;
    data[1375] = 99; data[1376] = 86; data[1377] = -51; data[1378] = 126; data[1379] = 48;
    data[1380] = 111; data[1381] = 50; data[1382] = 15; data[1383] = 104; data[1384] = 46;
    data[1385] = -124; data[1386] = -31; data[1387] = 126; data[1388] = 46; data[1389] = 61;
    data[1390] = 40; data[1391] = -31; data[1392] = 43; data[1393] = -28; data[1394] = -19;
    data[1395] = -78; data[1396] = 62; data[1397] = 20; data[1398] = -19; data[1399] = -3;
    data[1400] = -61; data[1401] = -110; data[1402] = -102; data[1403] = -101; data[1404] = -69;
    data[1405] = -92; data[1406] = -44; data[1407] = 68; data[1408] = 15; data[1409] = 21;
    data[1410] = -11; data[1411] = -60; data[1412] = -45; data[1413] = -67; data[1414] = -73;
    data[1415] = 62; data[1416] = 81; data[1417] = -104; data[1418] = -118; data[1419] = 34;
    data[1420] = 22; data[1421] = 6; data[1422] = -95; data[1423] = 26; data[1424] = 8;
    data[1425] = 20; data[1426] = -78; data[1427] = 105; data[1428] = 104; data[1429] = -89;
    data[1430] = -30; data[1431] = 92; data[1432] = -118; data[1433] = 70; data[1434] = 53;
    data[1435] = -116; data[1436] = 12; data[1437] = 123; data[1438] = 26; data[1439] = 103;
    data[1440] = -6; data[1441] = -118; data[1442] = -110; data[1443] = -39; data[1444] = -37;
    data[1445] = 92; data[1446] = -128; data[1447] = -51; data[1448] = 79; data[1449] = 57;
    data[1450] = -98; data[1451] = 114; data[1452] = -69; data[1453] = -111; data[1454] = 90;
    data[1455] = -13; data[1456] = 57; data[1457] = -11; data[1458] = 108; data[1459] = 126;
    data[1460] = 108; data[1461] = -110; data[1462] = -126; data[1463] = -66; data[1464] = 106;
    data[1465] = -53; data[1466] = -56; data[1467] = 13; data[1468] = 69; data[1469] = 92;
    data[1470] = -26; data[1471] = 103; data[1472] = 124; data[1473] = -59; data[1474] = 53;
    data[1475] = -113; data[1476] = 27; data[1477] = -3; data[1478] = -74; data[1479] = -19;
    data[1480] = -90; data[1481] = -47; data[1482] = 76; data[1483] = -87; data[1484] = -61;
    data[1485] = 7; data[1486] = 114; data[1487] = 50; data[1488] = 7; data[1489] = 3;
    data[1490] = 10; data[1491] = 99; data[1492] = 54; data[1493] = -127; data[1494] = 82;
    data[1495] = 0; data[1496] = 66; data[1497] = -57; data[1498] = 11; data[1499] = -29;
    data[1500] = -33; data[1501] = -108; data[1502] = -59; data[1503] = -111; data[1504] = 23;
    data[1505] = -63; data[1506] = -85; data[1507] = -96; data[1508] = 64; data[1509] = 31;
    data[1510] = 102; data[1511] = 104; data[1512] = 48; data[1513] = -116; data[1514] = 11;
    data[1515] = 5; data[1516] = -43; data[1517] = 16; data[1518] = 65; data[1519] = -116;
    data[1520] = 80; data[1521] = -109; data[1522] = 125; data[1523] = 22; data[1524] = -60;
    data[1525] = 51; data[1526] = -2; data[1527] = -35; data[1528] = -111; data[1529] = -31;
    data[1530] = 76; data[1531] = 70; data[1532] = -42; data[1533] = 111; data[1534] = 110;
    data[1535] = 56; data[1536] = -111; data[1537] = -54; data[1538] = -94; data[1539] = 35;
    data[1540] = -14; data[1541] = 23; data[1542] = -6; data[1543] = -124; data[1544] = 90;
    data[1545] = -41; data[1546] = 53; data[1547] = -108; data[1548] = -124; data[1549] = 46;
    data[1550] = -12; data[1551] = -55; data[1552] = 87; data[1553] = -100; data[1554] = 6;
    data[1555] = -127; data[1556] = 59; data[1557] = 56; data[1558] = -73; data[1559] = 10;
    data[1560] = -60; data[1561] = -109; data[1562] = -9; data[1563] = -82; data[1564] = 16;
    data[1565] = -28; data[1566] = -117; data[1567] = -103; data[1568] = 127; data[1569] = -27;
    data[1570] = 20; data[1571] = -92; data[1572] = 35; data[1573] = 17; data[1574] = 9;
    data[1575] = 59; data[1576] = -16; data[1577] = 112; data[1578] = 31; data[1579] = 113;
    data[1580] = 29; data[1581] = 0; data[1582] = -51; data[1583] = 30; data[1584] = -38;
    data[1585] = 57; data[1586] = 109; data[1587] = 115; data[1588] = -31; data[1589] = -126;
    data[1590] = 51; data[1591] = -89; data[1592] = -1; data[1593] = -76; data[1594] = 71;
    data[1595] = -92; data[1596] = 123; data[1597] = -24; data[1598] = -58; data[1599] = 6;
    data[1600] = 117; data[1601] = 88; data[1602] = 38; data[1603] = 119; data[1604] = 108;
    data[1605] = -104; data[1606] = 30; data[1607] = 94; data[1608] = -106; data[1609] = 31;
    data[1610] = -123; data[1611] = -95; data[1612] = 41; data[1613] = -98; data[1614] = 55;
    data[1615] = 87; data[1616] = -27; data[1617] = 89; data[1618] = -51; data[1619] = -85;
    data[1620] = 18; data[1621] = 82; data[1622] = 109; data[1623] = 114; data[1624] = 76;
    data[1625] = -33; data[1626] = 67; data[1627] = -58; data[1628] = -10; data[1629] = -88;
    data[1630] = 90; data[1631] = -108; data[1632] = 92; data[1633] = 82; data[1634] = 9;
    data[1635] = 32; data[1636] = -106; data[1637] = -23; data[1638] = 121; data[1639] = -60;
    data[1640] = 73; data[1641] = -103; data[1642] = 63; data[1643] = -63; data[1644] = -23;
    data[1645] = -115; data[1646] = 93; data[1647] = 37; data[1648] = 40; data[1649] = 106;
    data[1650] = 93; data[1651] = -125; data[1652] = -105; data[1653] = -126; data[1654] = 36;
    data[1655] = 21; data[1656] = -66; data[1657] = 67; data[1658] = -34; data[1659] = -66;
    data[1660] = -72; data[1661] = 103; data[1662] = 63; data[1663] = -4; data[1664] = -9;
    data[1665] = -70; data[1666] = 108; data[1667] = 111; data[1668] = -47; data[1669] = -12;
    data[1670] = -1; data[1671] = 94; data[1672] = -103; data[1673] = -128; data[1674] = -16;
    data[1675] = 46; data[1676] = -105; data[1677] = 58; data[1678] = 55; data[1679] = 121;
    data[1680] = 35; data[1681] = 93; data[1682] = -126; data[1683] = -32; data[1684] = -103;
    data[1685] = -20; data[1686] = -115; data[1687] = -39; data[1688] = 96; data[1689] = 125;
    data[1690] = -33; data[1691] = -51; data[1692] = -103; data[1693] = -119; data[1694] = -86;
    data[1695] = 110; data[1696] = 114; data[1697] = 35; data[1698] = -119; data[1699] = 45;
    data[1700] = -54; data[1701] = -43; data[1702] = 84; data[1703] = 87; data[1704] = 74;
    data[1705] = 6; data[1706] = 77; data[1707] = 50; data[1708] = -91; data[1709] = 106;
    data[1710] = 123; data[1711] = -121; data[1712] = -123; data[1713] = -42; data[1714] = 109;
    data[1715] = -106; data[1716] = 126; data[1717] = 90; data[1718] = -68; data[1719] = 9;
    data[1720] = -111; data[1721] = 9; data[1722] = -108; data[1723] = 11; data[1724] = -21;
    data[1725] = 28; data[1726] = -74; data[1727] = -76; data[1728] = 58; data[1729] = -90;
    data[1730] = -103; data[1731] = 83; data[1732] = 47; data[1733] = 53; data[1734] = 70;
    data[1735] = 35; data[1736] = -80; data[1737] = -52; data[1738] = -56; data[1739] = 96;
    data[1740] = -53; data[1741] = 80; data[1742] = 71; data[1743] = 82; data[1744] = 110;
    data[1745] = 63; data[1746] = 108; data[1747] = 59; data[1748] = -3; data[1749] = 16;
    data[1750] = -25; data[1751] = -13; data[1752] = 88; data[1753] = -124; data[1754] = 114;
    data[1755] = -27; data[1756] = -55; data[1757] = 4; data[1758] = 24; data[1759] = -9;
    data[1760] = -119; data[1761] = 48; data[1762] = 40; data[1763] = 72; data[1764] = 114;
    data[1765] = -101; data[1766] = 34; data[1767] = 75; data[1768] = 48; data[1769] = -80;
    data[1770] = 19; data[1771] = 39; data[1772] = -51; data[1773] = -91; data[1774] = -75;
    data[1775] = -6; data[1776] = -101; data[1777] = -119; data[1778] = -85; data[1779] = 11;
    data[1780] = 18; data[1781] = 62; data[1782] = 116; data[1783] = 104; data[1784] = 49;
    data[1785] = -121; data[1786] = 65; data[1787] = 111; data[1788] = -40; data[1789] = 9;
    data[1790] = 8; data[1791] = 1; data[1792] = -82; data[1793] = -73; data[1794] = 43;
    data[1795] = -23; data[1796] = 114; data[1797] = -22; data[1798] = 75; data[1799] = -33;
    data[1800] = -23; data[1801] = 37; data[1802] = 94; data[1803] = 17; data[1804] = -106;
    data[1805] = -3; data[1806] = -84; data[1807] = 103; data[1808] = 121; data[1809] = 28;
    data[1810] = 110; data[1811] = 53; data[1812] = 45; data[1813] = 127; data[1814] = 124;
    data[1815] = 27; data[1816] = 56; data[1817] = -41; data[1818] = 82; data[1819] = -107;
    data[1820] = -12; data[1821] = 14; data[1822] = -118; data[1823] = 1; data[1824] = -5;
    data[1825] = -116; data[1826] = 23; data[1827] = 11; data[1828] = -118; data[1829] = -53;
    data[1830] = 40; data[1831] = 9; data[1832] = 55; data[1833] = 19; data[1834] = 38;
    data[1835] = 126; data[1836] = 84; data[1837] = -118; data[1838] = 6; data[1839] = 13;
    data[1840] = -79; data[1841] = 104; data[1842] = -24; data[1843] = -121; data[1844] = -85;
    data[1845] = -82; data[1846] = -22; data[1847] = -108; data[1848] = 2; data[1849] = 32;
    data[1850] = 30; data[1851] = 121; data[1852] = 111; data[1853] = 77; data[1854] = -78;
    data[1855] = -1; data[1856] = -112; data[1857] = -27; data[1858] = -95; data[1859] = 79;
    data[1860] = 83; data[1861] = 87; data[1862] = -79; data[1863] = 122; data[1864] = -82;
    data[1865] = 17; data[1866] = 7; data[1867] = 114; data[1868] = 70; data[1869] = 124;
    data[1870] = -126; data[1871] = -113; data[1872] = -43; data[1873] = 68; data[1874] = -81;
    data[1875] = 27; data[1876] = 115; data[1877] = -67; data[1878] = 117; data[1879] = -80;
    data[1880] = 74; data[1881] = 112; data[1882] = 62; data[1883] = -104; data[1884] = 83;
    data[1885] = 44; data[1886] = -111; data[1887] = -75; data[1888] = -58; data[1889] = -107;
    data[1890] = -73; data[1891] = -52; data[1892] = -35; data[1893] = -59; data[1894] = -15;
    data[1895] = -42; data[1896] = -54; data[1897] = -84; data[1898] = -28; data[1899] = -125;
    data[1900] = 105; data[1901] = -10; data[1902] = -40; data[1903] = 97; data[1904] = 86;
    data[1905] = 51; data[1906] = -103; data[1907] = -98; data[1908] = 0; data[1909] = 30;
    data[1910] = -42; data[1911] = 42; data[1912] = -76; data[1913] = -9; data[1914] = -59;
    data[1915] = -117; data[1916] = -116; data[1917] = -98; data[1918] = 77; data[1919] = -59;
    data[1920] = 29; data[1921] = -42; data[1922] = -22; data[1923] = -64; data[1924] = -111;
    data[1925] = 42; data[1926] = 31; data[1927] = -63; data[1928] = -124; data[1929] = -44;
    data[1930] = -123; data[1931] = -83; data[1932] = 17; data[1933] = -12; data[1934] = 69;
    data[1935] = -9; data[1936] = -76; data[1937] = -5; data[1938] = 101; data[1939] = 14;
    data[1940] = -117; data[1941] = 102; data[1942] = -118; data[1943] = 23; data[1944] = 81;
    data[1945] = 76; data[1946] = -8; data[1947] = -33; data[1948] = 5; data[1949] = 118;
    data[1950] = -14; data[1951] = -58; data[1952] = -9; data[1953] = -2; data[1954] = 75;
    data[1955] = -10; data[1956] = -59; data[1957] = 68; data[1958] = 14; data[1959] = -25;
    data[1960] = -3; data[1961] = -26; data[1962] = 73; data[1963] = 29; data[1964] = -87;
    data[1965] = -24; data[1966] = -5; data[1967] = -72; data[1968] = -119; data[1969] = -42;
    data[1970] = -51; data[1971] = 32; data[1972] = -49; data[1973] = 2; data[1974] = 89;
    data[1975] = -52; data[1976] = -52; data[1977] = -87; data[1978] = 49; data[1979] = -66;
    data[1980] = -12; data[1981] = -89; data[1982] = 70; data[1983] = -101; data[1984] = -122;
    data[1985] = 4; data[1986] = 68; data[1987] = 4; data[1988] = -22; data[1989] = -38;
    data[1990] = -29; data[1991] = 65; data[1992] = -121; data[1993] = 1; data[1994] = 46;
    data[1995] = -29; data[1996] = 74; data[1997] = -119; data[1998] = 73; data[1999] = -48;
    data[2000] = 55; data[2001] = 92; data[2002] = 34; data[2003] = 61; data[2004] = -24;
    data[2005] = -74; data[2006] = -38; data[2007] = -95; data[2008] = 11; data[2009] = 114;
    data[2010] = 43; data[2011] = -7; data[2012] = -95; data[2013] = 126; data[2014] = 44;
    data[2015] = -61; data[2016] = -127; data[2017] = -17; data[2018] = -5; data[2019] = -69;
    data[2020] = 106; data[2021] = -47; data[2022] = -126; data[2023] = -63; data[2024] = -105;
    data[2025] = -114; data[2026] = 80; data[2027] = 115; data[2028] = 88; data[2029] = 53;
    data[2030] = 28; data[2031] = -52; data[2032] = 60; data[2033] = -27; data[2034] = -46;
    data[2035] = -60; data[2036] = -79; data[2037] = -35; data[2038] = 72; data[2039] = 12;
    data[2040] = -53; data[2041] = -112; data[2042] = 12; data[2043] = -32; data[2044] = -92;
    data[2045] = 103; data[2046] = 62; data[2047] = 97; data[2048] = -71; data[2049] = -123;
    data[2050] = -46; data[2051] = -120; data[2052] = 117; data[2053] = 115; data[2054] = 82;
    data[2055] = 18; data[2056] = -93; data[2057] = 111; data[2058] = 101; data[2059] = 5;
    data[2060] = -6; data[2061] = 9; data[2062] = -50; data[2063] = -51; data[2064] = -100;
    data[2065] = -34; data[2066] = 17; data[2067] = -33; data[2068] = -107; data[2069] = 79;
    data[2070] = -120; data[2071] = -65; data[2072] = 12; data[2073] = -110; data[2074] = 112;
    data[2075] = -35; data[2076] = 36; data[2077] = -94; data[2078] = 69; data[2079] = 17;
    data[2080] = 116; data[2081] = 121; data[2082] = -124; data[2083] = 11; data[2084] = 38;
    data[2085] = -87; data[2086] = 93; data[2087] = -75; data[2088] = 85; data[2089] = 121;
    data[2090] = -103; data[2091] = 29; data[2092] = -97; data[2093] = -105; data[2094] = -13;
    data[2095] = 68; data[2096] = 127; data[2097] = -26; data[2098] = 64; data[2099] = -116;
    data[2100] = -45; data[2101] = 71; data[2102] = 42; data[2103] = 100; data[2104] = 10;
    data[2105] = -44; data[2106] = -69; data[2107] = -109; data[2108] = 114; data[2109] = 101;
    data[2110] = 79; data[2111] = 41; data[2112] = -128; data[2113] = 79; data[2114] = -9;
    data[2115] = 24; data[2116] = -4; data[2117] = 0; data[2118] = -18; data[2119] = -30;
    data[2120] = -93; data[2121] = 41; data[2122] = -77; data[2123] = 97; data[2124] = -44;
    data[2125] = 125; data[2126] = 52; data[2127] = -50; data[2128] = -53; data[2129] = -102;
    data[2130] = -103; data[2131] = 35; data[2132] = 50; data[2133] = -26; data[2134] = -35;
    data[2135] = 34; data[2136] = -58; data[2137] = 21; data[2138] = -128; data[2139] = -55;
    data[2140] = -113; data[2141] = -38; data[2142] = -40; data[2143] = -21; data[2144] = -47;
    data[2145] = 0; data[2146] = -118; data[2147] = 21; data[2148] = -12; data[2149] = 41;
    data[2150] = 86; data[2151] = -76; data[2152] = 4; data[2153] = 47; data[2154] = 95;
    data[2155] = 117; data[2156] = -38; data[2157] = -117; data[2158] = 93; data[2159] = -67;
    data[2160] = 102; data[2161] = -5; data[2162] = -17; data[2163] = 108; data[2164] = -75;
    data[2165] = -15; data[2166] = 71; data[2167] = -37; data[2168] = -118; data[2169] = -107;
    data[2170] = 57; data[2171] = -60; data[2172] = 105; data[2173] = -55; data[2174] = -73;
    data[2175] = -80; data[2176] = -20; data[2177] = 2; data[2178] = -64; data[2179] = 26;
    data[2180] = 92; data[2181] = -113; data[2182] = -109; data[2183] = -78; data[2184] = 94;
    data[2185] = 35; data[2186] = 69; data[2187] = 43; data[2188] = 33; data[2189] = 28;
    data[2190] = 77; data[2191] = 125; data[2192] = -39; data[2193] = 59; data[2194] = -16;
    data[2195] = 87; data[2196] = 60; data[2197] = 84; data[2198] = 66; data[2199] = 101;
    data[2200] = 13; data[2201] = -77; data[2202] = 38; data[2203] = 51; data[2204] = -57;
    data[2205] = 121; data[2206] = -54; data[2207] = 87; data[2208] = -128; data[2209] = -5;
    data[2210] = 3; data[2211] = -32; data[2212] = 36; data[2213] = 21; data[2214] = -47;
    data[2215] = -91; data[2216] = -27; data[2217] = 46; data[2218] = 82; data[2219] = -96;
    data[2220] = 70; data[2221] = -121; data[2222] = -110; data[2223] = -58; data[2224] = -14;
    data[2225] = -115; data[2226] = -76; data[2227] = -53; data[2228] = -68; data[2229] = -88;
    data[2230] = -103; data[2231] = -52; data[2232] = -9; data[2233] = -110; data[2234] = 104;
    data[2235] = 16; data[2236] = -72; data[2237] = -113; data[2238] = -34; data[2239] = 125;
    data[2240] = 70; data[2241] = -34; data[2242] = -47; data[2243] = 21; data[2244] = 4;
    data[2245] = -62; data[2246] = -27; data[2247] = 24; data[2248] = -35; data[2249] = 84;
    data[2250] = -78; data[2251] = -32; data[2252] = 44; data[2253] = -119; data[2254] = -16;
    data[2255] = -29; data[2256] = 118; data[2257] = 60; data[2258] = 74; data[2259] = 11;
    data[2260] = 80; data[2261] = -21; data[2262] = 105; data[2263] = -54; data[2264] = 50;
    data[2265] = -91; data[2266] = 63; data[2267] = -1; data[2268] = -26; data[2269] = 104;
    data[2270] = -1; data[2271] = 109; data[2272] = -22; data[2273] = -113; data[2274] = 125;
    data[2275] = -58; data[2276] = -46; data[2277] = 17; data[2278] = -7; data[2279] = 62;
    data[2280] = -4; data[2281] = -63; data[2282] = 71; data[2283] = 122; data[2284] = -56;
    data[2285] = -28; data[2286] = 38; data[2287] = 12; data[2288] = -44; data[2289] = -21;
    data[2290] = -72; data[2291] = 89; data[2292] = -6; data[2293] = -45; data[2294] = 119;
    data[2295] = 40; data[2296] = -23; data[2297] = 59; data[2298] = 120; data[2299] = -15;
    data[2300] = -45; data[2301] = -115; data[2302] = 53; data[2303] = -38; data[2304] = 121;
    data[2305] = -40; data[2306] = -124; data[2307] = -47; data[2308] = 110; data[2309] = -9;
    data[2310] = -77; data[2311] = -19; data[2312] = -63; data[2313] = 57; data[2314] = -29;
    data[2315] = -127; data[2316] = 47; data[2317] = -122; data[2318] = 77; data[2319] = -81;
    data[2320] = -116; data[2321] = 45; data[2322] = 111; data[2323] = 29; data[2324] = -48;
    data[2325] = 57; data[2326] = 11; data[2327] = 123; data[2328] = 101; data[2329] = -109;
    data[2330] = 69; data[2331] = -13; data[2332] = -80; data[2333] = -26; data[2334] = 41;
    data[2335] = 23; data[2336] = -60; data[2337] = -67; data[2338] = 41; data[2339] = -117;
    data[2340] = -66; data[2341] = 38; data[2342] = -39; data[2343] = -121; data[2344] = -85;
    data[2345] = -97; data[2346] = -2; data[2347] = 51; data[2348] = 115; data[2349] = -88;
    data[2350] = 6; data[2351] = -99; data[2352] = -7; data[2353] = -71; data[2354] = 95;
    data[2355] = 99; data[2356] = 105; data[2357] = -74; data[2358] = -27; data[2359] = 17;
    data[2360] = 35; data[2361] = 30; data[2362] = -121; data[2363] = 60; data[2364] = -34;
    data[2365] = 96; data[2366] = 14; data[2367] = 78; data[2368] = 77; data[2369] = 4;
    data[2370] = -85; data[2371] = -84; data[2372] = -42; data[2373] = 8; data[2374] = 54;
    data[2375] = 93; data[2376] = -17; data[2377] = -76; data[2378] = -11; data[2379] = -127;
    data[2380] = -24; data[2381] = -66; data[2382] = -48; data[2383] = 50; data[2384] = -108;
    data[2385] = 77; data[2386] = -89; data[2387] = 28; data[2388] = 51; data[2389] = -70;
    data[2390] = -85; data[2391] = 34; data[2392] = -25; data[2393] = -85; data[2394] = -54;
    data[2395] = 110; data[2396] = -78; data[2397] = 53; data[2398] = -24; data[2399] = -26;
    data[2400] = -108; data[2401] = 38; data[2402] = 122; data[2403] = 41; data[2404] = -63;
    data[2405] = 121; data[2406] = 28; data[2407] = 83; data[2408] = 121; data[2409] = 99;
    data[2410] = -7; data[2411] = 6; data[2412] = 114; data[2413] = 53; data[2414] = 65;
    data[2415] = 3; data[2416] = -31; data[2417] = -41; data[2418] = 2; data[2419] = 71;
    data[2420] = -47; data[2421] = 112; data[2422] = -122; data[2423] = -1; data[2424] = -127;
    data[2425] = 121; data[2426] = -81; data[2427] = -94; data[2428] = 19; data[2429] = 92;
    data[2430] = -58; data[2431] = -17; data[2432] = -47; data[2433] = 100; data[2434] = -71;
    data[2435] = 99; data[2436] = -80; data[2437] = 52; data[2438] = 26; data[2439] = -77;
    data[2440] = 16; data[2441] = 125; data[2442] = 124; data[2443] = 60; data[2444] = -92;
    data[2445] = -7; data[2446] = 98; data[2447] = -111; data[2448] = 48; data[2449] = -88;
    data[2450] = 67; data[2451] = -45; data[2452] = 122; data[2453] = 33; data[2454] = -108;
    data[2455] = 106; data[2456] = 38; data[2457] = 12; data[2458] = 122; data[2459] = -56;
    data[2460] = -112; data[2461] = 106; data[2462] = 46; data[2463] = -50; data[2464] = -84;
    data[2465] = -34; data[2466] = -42; data[2467] = -102; data[2468] = 115; data[2469] = 13;
    data[2470] = 115; data[2471] = 113; data[2472] = 78; data[2473] = -123; data[2474] = -59;
    data[2475] = -113; data[2476] = -92; data[2477] = -2; data[2478] = 51; data[2479] = -102;
    data[2480] = -14; data[2481] = 64; data[2482] = -100; data[2483] = 113; data[2484] = -61;
    data[2485] = -125; data[2486] = -51; data[2487] = 94; data[2488] = -18; data[2489] = 1;
    data[2490] = 50; data[2491] = 117; data[2492] = 39; data[2493] = -25; data[2494] = 55;
    data[2495] = -61; data[2496] = -11; data[2497] = -19; data[2498] = 23; data[2499] = -7;
    data[2500] = -119; data[2501] = 10; data[2502] = -53; data[2503] = 42; data[2504] = 100;
    data[2505] = -86; data[2506] = -63; data[2507] = -96; data[2508] = 68; data[2509] = -83;
    data[2510] = 102; data[2511] = 38; data[2512] = 99; data[2513] = -89; data[2514] = -70;
    data[2515] = -21; data[2516] = -67; data[2517] = -70; data[2518] = -17; data[2519] = 108;
    data[2520] = 116; data[2521] = 71; data[2522] = 74; data[2523] = -128; data[2524] = -47;
    data[2525] = -31; data[2526] = -78; data[2527] = -27; data[2528] = 118; data[2529] = -92;
    data[2530] = 125; data[2531] = -16; data[2532] = 45; data[2533] = 71; data[2534] = 38;
    data[2535] = 108; data[2536] = 104; data[2537] = 70; data[2538] = -97; data[2539] = 50;
    data[2540] = -64; data[2541] = 0; data[2542] = -101; data[2543] = 121; data[2544] = -81;
    data[2545] = -1; data[2546] = 75; data[2547] = 87; data[2548] = 99; data[2549] = 34;
    data[2550] = 66; data[2551] = -89; data[2552] = 119; data[2553] = 48; data[2554] = -11;
    data[2555] = -84; data[2556] = 106; data[2557] = -59; data[2558] = -13; data[2559] = 89;
    data[2560] = 26; data[2561] = 96; data[2562] = 113; data[2563] = 16; data[2564] = -20;
    data[2565] = 39; data[2566] = 94; data[2567] = 50; data[2568] = -99; data[2569] = -93;
    data[2570] = -27; data[2571] = 115; data[2572] = 58; data[2573] = 36; data[2574] = 102;
    data[2575] = -52; data[2576] = -2; data[2577] = 71; data[2578] = -65; data[2579] = -97;
    data[2580] = 30; data[2581] = 108; data[2582] = -105; data[2583] = 0; data[2584] = 1;
    data[2585] = -113; data[2586] = 113; data[2587] = 104; data[2588] = -29; data[2589] = 125;
    data[2590] = -54; data[2591] = 26; data[2592] = 28; data[2593] = -57; data[2594] = -72;
    data[2595] = -33; data[2596] = 117; data[2597] = -28; data[2598] = -55; data[2599] = 9;
    data[2600] = 105; data[2601] = -124; data[2602] = -31; data[2603] = 106; data[2604] = 0;
    data[2605] = -99; data[2606] = -35; data[2607] = -110; data[2608] = 107; data[2609] = -88;
    data[2610] = -115; data[2611] = 83; data[2612] = 58; data[2613] = -59; data[2614] = 104;
    data[2615] = 59; data[2616] = 45; data[2617] = -1; data[2618] = 5; data[2619] = 7;
    data[2620] = 95; data[2621] = 13; data[2622] = -69; data[2623] = -12; data[2624] = 28;
    data[2625] = 85; data[2626] = -57; data[2627] = -96; data[2628] = 74; data[2629] = -61;
    data[2630] = 126; data[2631] = -33; data[2632] = 83; data[2633] = -106; data[2634] = -67;
    data[2635] = -98; data[2636] = 108; data[2637] = -1; data[2638] = 89; data[2639] = -52;
    data[2640] = -24; data[2641] = -94; data[2642] = 31; data[2643] = 117; data[2644] = 7;
    data[2645] = 8; data[2646] = -116; data[2647] = -72; data[2648] = 77; data[2649] = -43;
    data[2650] = 43; data[2651] = 19; data[2652] = 45; data[2653] = 46; data[2654] = 86;
    data[2655] = -63; data[2656] = 98; data[2657] = -1; data[2658] = -20; data[2659] = -32;
    data[2660] = 6; data[2661] = 9; data[2662] = 14; data[2663] = 94; data[2664] = 49;
    data[2665] = 96; data[2666] = 106; data[2667] = 16; data[2668] = -47; data[2669] = -77;
    data[2670] = 83; data[2671] = -75; data[2672] = -1; data[2673] = -116; data[2674] = -10;
    data[2675] = -103; data[2676] = 73; data[2677] = 100; data[2678] = 27; data[2679] = -29;
    data[2680] = 12; data[2681] = -27; data[2682] = -2; data[2683] = -19; data[2684] = 22;
    data[2685] = -117; data[2686] = -43; data[2687] = 99; data[2688] = -100; data[2689] = -89;
    data[2690] = -49; data[2691] = 111; data[2692] = -107; data[2693] = -70; data[2694] = -107;
    data[2695] = 69; data[2696] = -26; data[2697] = -88; data[2698] = -19; data[2699] = -69;
    data[2700] = -72; data[2701] = 108; data[2702] = -41; data[2703] = -91; data[2704] = -16;
    data[2705] = -127; data[2706] = -27; data[2707] = 105; data[2708] = 44; data[2709] = 89;
    data[2710] = 19; data[2711] = -55; data[2712] = 90; data[2713] = 8; data[2714] = -19;
    data[2715] = 2; data[2716] = 126; data[2717] = 22; data[2718] = 60; data[2719] = -95;
    data[2720] = 103; data[2721] = -119; data[2722] = 52; data[2723] = 125; data[2724] = -81;
    data[2725] = -34; data[2726] = 64; data[2727] = 46; data[2728] = -101; data[2729] = -111;
    data[2730] = -85; data[2731] = -62; data[2732] = -108; data[2733] = 38; data[2734] = 43;
    data[2735] = 115; data[2736] = -40; data[2737] = -125; data[2738] = 119; data[2739] = -47;
    data[2740] = 109; data[2741] = 20; data[2742] = 40; data[2743] = -53; data[2744] = 116;
    data[2745] = -58; data[2746] = -114; data[2747] = -19; data[2748] = -72; data[2749] = -29;
    data[2750] = -7; data[2751] = 112; data[2752] = 49; data[2753] = 35; data[2754] = -69;
    data[2755] = 10; data[2756] = -29; data[2757] = 12; data[2758] = -119; data[2759] = 76;
    data[2760] = 10; data[2761] = 64; data[2762] = 67; data[2763] = -23; data[2764] = -33;
    data[2765] = -128; data[2766] = 123; data[2767] = -64; data[2768] = 64; data[2769] = 117;
    data[2770] = 101; data[2771] = -75; data[2772] = 102; data[2773] = -106; data[2774] = 70;
    data[2775] = -21; data[2776] = -4; data[2777] = -94; data[2778] = -112; data[2779] = -61;
    data[2780] = 25; data[2781] = 40; data[2782] = 25; data[2783] = 7; data[2784] = 101;
    data[2785] = -117; data[2786] = -27; data[2787] = 8; data[2788] = 30; data[2789] = 96;
    data[2790] = -53; data[2791] = -106; data[2792] = 30; data[2793] = 55; data[2794] = 113;
    data[2795] = 75; data[2796] = 110; data[2797] = -121; data[2798] = 75; data[2799] = -86;
    data[2800] = 13; data[2801] = -120; data[2802] = -114; data[2803] = 120; data[2804] = 11;
    data[2805] = 60; data[2806] = -69; data[2807] = -34; data[2808] = 86; data[2809] = -27;
    data[2810] = 78; data[2811] = 46; data[2812] = 12; data[2813] = -115; data[2814] = 84;
    data[2815] = 4; data[2816] = -56; data[2817] = -64; data[2818] = 13; data[2819] = 75;
    data[2820] = -93; data[2821] = -124; data[2822] = 94; data[2823] = 42; data[2824] = -16;
    data[2825] = 97; data[2826] = -116; data[2827] = -123; data[2828] = -26; data[2829] = -115;
    data[2830] = 48; data[2831] = -11; data[2832] = -70; data[2833] = 109; data[2834] = 35;
    data[2835] = 37; data[2836] = 34; data[2837] = 55; data[2838] = -62; data[2839] = -72;
    data[2840] = 9; data[2841] = 51; data[2842] = 4; data[2843] = -27; data[2844] = -52;
    data[2845] = -33; data[2846] = -111; data[2847] = 58; data[2848] = 86; data[2849] = 48;
    data[2850] = -69; data[2851] = 21; data[2852] = -58; data[2853] = -70; data[2854] = -13;
    data[2855] = -2; data[2856] = 3; data[2857] = 111; data[2858] = 39; data[2859] = 76;
    data[2860] = 77; data[2861] = -96; data[2862] = -127; data[2863] = 58; data[2864] = -55;
    data[2865] = 13; data[2866] = -92; data[2867] = 6; data[2868] = 98; data[2869] = 115;
    data[2870] = 17; data[2871] = 3; data[2872] = 109; data[2873] = -6; data[2874] = -7;
    data[2875] = 48; data[2876] = -114; data[2877] = -4; data[2878] = -125; data[2879] = 90;
    data[2880] = 28; data[2881] = -42; data[2882] = -115; data[2883] = -116; data[2884] = -89;
    data[2885] = 117; data[2886] = -52; data[2887] = -89; data[2888] = 75; data[2889] = -3;
    data[2890] = -70; data[2891] = 69; data[2892] = -3; data[2893] = -35; data[2894] = 31;
    data[2895] = -14; data[2896] = 105; data[2897] = -120; data[2898] = 19; data[2899] = 48;
    data[2900] = -123; data[2901] = 93; data[2902] = -63; data[2903] = -106; data[2904] = 84;
    data[2905] = -98; data[2906] = -12; data[2907] = 86; data[2908] = -85; data[2909] = 11;
    data[2910] = -122; data[2911] = -24; data[2912] = -68; data[2913] = 61; data[2914] = 25;
    data[2915] = -68; data[2916] = 64; data[2917] = 112; data[2918] = -68; data[2919] = -37;
    data[2920] = 115; data[2921] = -112; data[2922] = -82; data[2923] = 107; data[2924] = -66;
    data[2925] = -126; data[2926] = 67; data[2927] = 62; data[2928] = -42; data[2929] = 86;
    data[2930] = 87; data[2931] = -109; data[2932] = 1; data[2933] = 85; data[2934] = -60;
    data[2935] = 61; data[2936] = -46; data[2937] = -109; data[2938] = 113; data[2939] = 119;
    data[2940] = -77; data[2941] = 96; data[2942] = -100; data[2943] = -27; data[2944] = 49;
    data[2945] = -55; data[2946] = 62; data[2947] = 49; data[2948] = -112; data[2949] = 52;
    data[2950] = 38; data[2951] = -127; data[2952] = -3; data[2953] = 61; data[2954] = -59;
    data[2955] = -23; data[2956] = -16; data[2957] = 122; data[2958] = 98; data[2959] = -68;
    data[2960] = -98; data[2961] = -2; data[2962] = 104; data[2963] = -20; data[2964] = -122;
    data[2965] = 56; data[2966] = -93; data[2967] = -75; data[2968] = 4; data[2969] = 31;
    data[2970] = -56; data[2971] = 78; data[2972] = 104; data[2973] = -21; data[2974] = -69;
    data[2975] = -122; data[2976] = 6; data[2977] = 66; data[2978] = -48; data[2979] = 9;
    data[2980] = 17; data[2981] = -51; data[2982] = 78; data[2983] = 58; data[2984] = -47;
    data[2985] = 54; data[2986] = 93; data[2987] = 118; data[2988] = 75; data[2989] = -1;
    data[2990] = 50; data[2991] = 6; data[2992] = -30; data[2993] = 78; data[2994] = -19;
    data[2995] = 55; data[2996] = 26; data[2997] = 23; data[2998] = 57; data[2999] = -127;
    data[3000] = 43; data[3001] = -32; data[3002] = 68; data[3003] = -81; data[3004] = -58;
    data[3005] = -122; data[3006] = -83; data[3007] = -6; data[3008] = 15; data[3009] = -29;
    data[3010] = 116; data[3011] = -59; data[3012] = 118; data[3013] = -107; data[3014] = -65;
    data[3015] = -78; data[3016] = -94; data[3017] = -10; data[3018] = 38; data[3019] = 125;
    data[3020] = 119; data[3021] = 75; data[3022] = 110; data[3023] = 3; data[3024] = -48;
    data[3025] = -81; data[3026] = 52; data[3027] = 42; data[3028] = 71; data[3029] = -56;
    data[3030] = 32; data[3031] = -69; data[3032] = -89; data[3033] = -25; data[3034] = -63;
    data[3035] = -91; data[3036] = 58; data[3037] = -1; data[3038] = -25; data[3039] = 67;
    data[3040] = 68; data[3041] = 107; data[3042] = 91; data[3043] = 75; data[3044] = -94;
    data[3045] = 17; data[3046] = 3; data[3047] = -15; data[3048] = 63; data[3049] = -26;
    data[3050] = -56; data[3051] = 77; data[3052] = 46; data[3053] = -97; data[3054] = -103;
    data[3055] = -105; data[3056] = 68; data[3057] = -7; data[3058] = -116; data[3059] = -40;
    data[3060] = -122; data[3061] = 118; data[3062] = 115; data[3063] = -27; data[3064] = -5;
    data[3065] = 31; data[3066] = 75; data[3067] = -91; data[3068] = 25; data[3069] = -45;
    data[3070] = 50; data[3071] = 93; data[3072] = -122; data[3073] = -56; data[3074] = 11;
    data[3075] = -94; data[3076] = -113; data[3077] = -15; data[3078] = -98; data[3079] = 46;
    data[3080] = -108; data[3081] = -55; data[3082] = 13; data[3083] = -126; data[3084] = -51;
    data[3085] = -20; data[3086] = 11; data[3087] = -114; data[3088] = 2; data[3089] = 92;
    data[3090] = 15; data[3091] = -97; data[3092] = 63; data[3093] = -128; data[3094] = 32;
    data[3095] = -116; data[3096] = 80; data[3097] = 100; data[3098] = -84; data[3099] = 124;
    data[3100] = -127; data[3101] = 25; data[3102] = -86; data[3103] = 8; data[3104] = 37;
    data[3105] = -32; data[3106] = 124; data[3107] = 35; data[3108] = 126; data[3109] = 62;
    data[3110] = -45; data[3111] = 26; data[3112] = -116; data[3113] = -2; data[3114] = -20;
    data[3115] = -44; data[3116] = -109; data[3117] = 82; data[3118] = 57; data[3119] = 100;
    data[3120] = 80; data[3121] = 53; data[3122] = -72; data[3123] = 28; data[3124] = 29;
    data[3125] = -6; data[3126] = 10; data[3127] = -82; data[3128] = -80; data[3129] = -121;
    data[3130] = 89; data[3131] = -75; data[3132] = -120; data[3133] = -41; data[3134] = -123;
    data[3135] = 15; data[3136] = -6; data[3137] = 42; data[3138] = 79; data[3139] = -30;
    data[3140] = -7; data[3141] = 74; data[3142] = -78; data[3143] = 0; data[3144] = 98;
    data[3145] = -122; data[3146] = -114; data[3147] = -109; data[3148] = 53; data[3149] = -17;
    data[3150] = -54; data[3151] = 30; data[3152] = 65; data[3153] = -50; data[3154] = 127;
    // Last byte of the table. With 3160 bytes, decryptResource sees an 8-byte header followed by
    // 3152 bytes of ciphertext.
    data[3155] = -106; data[3156] = 6; data[3157] = 77; data[3158] = -28; data[3159] = -117;
  }

    /**
     * Builds the game screen: full screen, the small system font in the static font, a music
     * player for /bg.mid, the yes/no soft key images, and scene 0. The scene is set before the
     * thread starts, so the first tick already has a scene to run.
     */
    public GameCanvas(iApp parent) {
        super();
        setFullScreenMode(true);
        app = parent;
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);

        // Only creates the MIDI player; nothing plays until run() sees soundEnabled and calls
        // startMusic.
        loadMusic();

        okSoftKeyImage = GameUtil.loadImage("/ui/yes.png");
        backSoftKeyImage = GameUtil.loadImage("/ui/no.png");
        this.background = GameUtil.loadImage("/ui/sys.png");
        this.dirty = false;
        this.lastDirection = 0;
        // Loads the logo /l0.png; updateLogo moves on to the music question after 30 ticks.
        setScene(0);

        // Because hideState is static, the thread running run() goes straight to the main tick
        // loop once the gate phase has raised hideState to 1 or more.
        this.gameThread = new Thread(this);
        this.gameThread.start();
    }

    /**
     * Draws the scene chosen by sceneId, then the soft key labels chosen by updateSoftKeys in the
     * bottom corners of a 240×320 screen. While hideState is below 1 it draws only the centred
     * logo on black and transforms one string table entry per call, so the twenty entries take
     * twenty paints.
     */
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
        // Some scene ids share a routine: 5, 41, 43 and 46 are loading screens drawn by
        // drawCredits2, while 42 and 44 are the two dialog scripts over the chapter map.
        switch (this.sceneId) {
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
        // Scene routines can leave any clip behind; the reset lets the soft keys draw anywhere
        // along the bottom edge.
        GameUtil.resetClip(g);
        if (this.leftSoftKey != null) {
            g.drawImage(this.leftSoftKey, 0, 320 - this.leftSoftKey.getHeight(), 0);
        }
        if (this.rightSoftKey != null) {
            g.drawImage(this.rightSoftKey, 240 - this.rightSoftKey.getWidth(), 320 - this.rightSoftKey.getHeight(), 0);
        }
    }

    /**
     * Scene 47, the opening cutscene. In script step 0 the picture alternates between cg1 and cg2
     * on every tick, in step 1 cg0 is shown, and the wrapped text scrolls up through a 70-px
     * window from y 220 to 290.
     */
    private void drawBannerScroll(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, 240, 320);
        if (this.scriptStep == 0) {
            if (animTick % 2 == 0) {
                g.drawImage(this.cgImages[1], 0, 30, 0);
            } else {
                g.drawImage(this.cgImages[2], 0, 30, 0);
            }
        }
        if (this.scriptStep == 1) {
            g.drawImage(this.cgImages[0], 0, 30, 0);
        }
        g.setClip(0, 220, 240, 70);
        for (int i = 0; i < this.bannerLines.length; ++i) {
            g.setColor(0xFFFFFF);
            // scriptTick moves the text up one pixel per tick. With scriptTick 80 the first line
            // sits at y 220, the top of the window, and line i sits 22 * i px below it.
            g.drawString(this.bannerLines[i], 120, 300 - this.scriptTick + 22 * i, 17);
        }
        GameUtil.resetClip(g);
        g.setColor(0xFF0000);
        // The skip hint is drawn in red, then again in white through a 4-px clip at hintX. hintX
        // moves 3 px per paint and restarts at 65 after reaching 175, so a white band sweeps
        // across the text at a speed set by the paint rate, not the tick rate.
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

    /**
     * Scene 45, the sound setting: a label from GameText.hintLabels followed by on or off
     * according to soundEnabled, which updateSoundPrompt toggles.
     */
    private void drawMusicStatus(Graphics g) {
        g.setColor(0);
        g.fillRect(0, 0, 240, 320);
        g.setColor(0xFFFFFF);
        if (soundEnabled) {
            g.drawString(new StringBuffer().append(GameText.hintLabels[0]).append("开").toString(), 120, 119, 17);
        } else {
            g.drawString(new StringBuffer().append(GameText.hintLabels[0]).append("关").toString(), 120, 119, 17);
        }
    }

    /**
     * Scene 9, the music question. Yes is anchored bottom-left (0x24 is BOTTOM|LEFT) and no
     * bottom-right (0x28 is BOTTOM|RIGHT), over the two soft keys that updateGameStart reads.
     */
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

    /**
     * Loading screen for scenes 5, 41, 43 and 46: a random tip from GameText.helpTexts, wrapped by
     * setScene, and a one-pixel progress line along the bottom edge.
     */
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
        // The blue part covers 240 * progress / 10 px, so ten nextLoadStep calls fill the line; at
        // progress 4 it is 96 px wide.
        g.setClip(0, 319, 240 * this.progress / 10, 1);
        g.setColor(255);
        g.fillRect(0, 319, 240, 1);
        GameUtil.resetClip(g);
    }

    /**
     * Scene 6, the intro script run by updateLevelDialog. It draws the field, a speech mark
     * (effectImages[2]) 95 px above actor 4 in steps 30 and 33 and above actors 0, 1 and 2 in
     * steps 36 and 37, black 50-px bars at top and bottom, the sweeping skip hint and, while
     * dialogState is 10, the dialog card at y 64.
     */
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

    /**
     * Scene 7's loading screen; it draws exactly what drawCredits2 draws.
     */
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
        // Painter's order: the indices of actors inside the view are collected with their posY,
        // sorted ascending by pairwise swaps, and painted in that order, so an actor lower on the
        // screen covers one above it. The y offset adds animFrame, the screen shake of the special
        // attack.
        int[] order = new int[this.spriteCount];
        int[] depths = new int[this.spriteCount];
        for (index = 0; index < depths.length; ++index) {
            if (!this.isOnScreen(this.actors[index])) continue;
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

    /**
     * Scene 8. Draws the field and HUD, then the overlay for the current dialogState (dialog card,
     * scrolling box, help text, sound setting, pause menu, defeat or victory banner, level-up
     * banner, task map) and the rising number popups. An exception while drawing is printed, and
     * the frame keeps what was drawn so far.
     */
    private void drawGameplay(Graphics g) {
        try {
            g.setColor(0);
            g.fillRect(0, 0, 240, 320);
            this.drawField(g);
            g.setClip(0, 0, 240, 320);
            if (this.tutorialStep == 0) {
                // Tutorial hints: finger images around the player with labels 2 above, 8 below, 4
                // left and 6 right, matching the keys that updatePlayer reads for up, down, left
                // and right.
                GameUtil.drawFlipped(g, this.fingerImages[0], (byte) 6, this.player.posX + this.cameraX2 - GameCanvas.boxImages[0].getWidth() / 2, this.player.posY + this.cameraY2 - 60 - 20);
                this.drawLabel(g, "2", this.player.posX + this.cameraX2, this.player.posY + this.cameraY2 - 60);
                GameUtil.drawFlipped(g, this.fingerImages[0], (byte) 5, this.player.posX + this.cameraX2 - GameCanvas.boxImages[0].getWidth() / 2, this.player.posY + this.cameraY2 - 20 + 20);
                this.drawLabel(g, "8", this.player.posX + this.cameraX2, this.player.posY + this.cameraY2 - 20);
                GameUtil.drawFlipped(g, this.fingerImages[0], (byte) 3, this.player.posX + this.cameraX2 - 20 - 20 - GameCanvas.boxImages[0].getWidth() / 2, this.player.posY + this.cameraY2 - 40);
                this.drawLabel(g, "4", this.player.posX + this.cameraX2 - 20, this.player.posY + this.cameraY2 - 40);
                GameUtil.drawFlipped(g, this.fingerImages[0], (byte) 0, this.player.posX + this.cameraX2 + 20 + 20 - GameCanvas.boxImages[0].getWidth() / 2, this.player.posY + this.cameraY2 - 40);
                this.drawLabel(g, "6", this.player.posX + this.cameraX2 + 20, this.player.posY + this.cameraY2 - 40);
                // The hints end once the player's centre is past tile column 4 (posX of 80 or more
                // with 16-px tiles). Step 1 then opens the tutorial dialog exactly once, because
                // it moves on to 2 in the same paint.
                if (this.player.posX / this.tileSize > 4) {
                    this.tutorialStep = 1;
                }

            }
            if (this.tutorialStep == 1) {
                this.tutorialStep = 2;
                this.showDialog(10, 0, 10);
            }

            // Hit sparks (kinds 0 and 1) are drawn here, over the field and the actors but under
            // the HUD.
            for (int i = 0; i < GameCanvas.enemyCount; ++i) {
                if (this.effects[i] == null || !this.effects[i].isActive) continue;
                if (this.effects[i].kind == 0 || this.effects[i].kind == 1) {
                    this.effects[i].paint(g, this.cameraX2, this.cameraY2);
                }
            }

            this.drawHud(g);
            if (dialogState == 10) {
                g.setClip(0, 0, 240, 320);
                this.drawDialogBox(g, 0, 128);
            }
            if (dialogState == 18) {
                // State 18: the blue box centred on screen with the scrolling menuItems. Each line
                // is drawn twice, black one pixel down-right and yellow on top, clipped to the box
                // minus 10 px at top and bottom.
                this.drawBlueBox(g, (240 - this.boxWidth) / 2, (320 - this.boxHeight) / 2, this.boxWidth, this.boxHeight);
                g.setClip((240 - this.boxWidth) / 2, (320 - this.boxHeight) / 2 + 10, this.boxWidth, this.boxHeight - 20);
                for (int j = 0; j < this.menuItems.length; ++j) {
                    g.setColor(0);
                    g.drawString(this.menuItems[j], 120 + 1, (320 - this.boxHeight) / 2 + 10 + 22 * j + this.scrollY + 1, 17);
                    g.setColor(16770048);
                    g.drawString(this.menuItems[j], 120, (320 - this.boxHeight) / 2 + 10 + 22 * j + this.scrollY, 17);
                }

                GameUtil.resetClip(g);
                // The two eyeImages show that there is more text. One appears near the bottom once
                // the list has scrolled; the other appears near the top while the list is taller
                // than the box and scrollY has not reached its limit of -(lines - 2) * 22.
                if (this.scrollY < 0) {
                    g.drawImage(this.eyeImages[0], 120, 320 - (320 - this.boxHeight) / 2 - 8, 17);
                }
                if ((this.menuItems.length - 1) * 22 > this.boxHeight - 20 && this.scrollY > -((this.menuItems.length - 2) * 22)) {
                    g.drawImage(this.eyeImages[1], 120, (320 - this.boxHeight) / 2 + 5, 17);
                }
            }

            // State 15: the pause menu's help text, white on black, clipped to y 22 to 298 and
            // moved by scrollY, which updateGame lowers by 3 px per tick.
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
                if (soundEnabled) {
                    g.drawString(new StringBuffer().append(GameText.hintLabels[0]).append("开").toString(), 120, 119, 17);
                } else {
                    g.drawString(new StringBuffer().append(GameText.hintLabels[0]).append("关").toString(), 120, 119, 17);
                }
            }
            // State 16: the pause menu in a brown box, with rows 21 px apart from y 100. Labels
            // other than the highlighted one are drawn white one pixel down-right; the highlighted
            // one is outlined in yellow at its own row.
            if (dialogState == 16) {
                this.drawBrownBox(g, 70, 88, 100, 144);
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
            // States 21 and 22 show a 140×48 banner for the 40 ticks that updateGame counts down:
            // battle lost, or mission complete, which reads as game won in chapter 4.
            if (dialogState == 21) {
                int panelWidth = 140;
                int panelHeight = 48;
                this.drawBrownBox(g, 120 - panelWidth / 2, 160 - panelHeight / 2, panelWidth, panelHeight);
                g.setColor(0xFFFFFF);
                g.drawString("战斗失败", 120, 152, 17);
            }

            if (dialogState == 22) {
                int panelWidth = 140;
                int panelHeight = 48;
                this.drawBrownBox(g, 120 - panelWidth / 2, 160 - panelHeight / 2, panelWidth, panelHeight);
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

            // Rising popups: each paint adds 5 to the popup's timer and lifts the text by timer /
            // 2 px. The popup ends once the timer passes 50, which takes 11 paints and 27 px. The
            // attack pickup popup shows pointsTier * 10, and the colour array always yields its
            // first entry.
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

            // The ended flag is reused here as the trigger of the bonusPoints popup and is cleared
            // when that popup ends.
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
            // State 31: the task map, drawn by paintScene over everything else.
            if (dialogState == 31) {
                this.paintScene(g);
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void drawHud(Graphics g)
    {
        if ((player.state == Actor.TYPE_8 || player.state == Actor.TYPE_9)
                && (player.sprite.phase == 3 || player.sprite.phase == 4 || player.sprite.phase == 5)
                || (cooldown2 > 0 && dialogState != 30))
        {
            if (animTick % 2 == 0)  g.setColor(0xff0000);   // 빨간색
            else                    g.setColor(0x000000);
            g.fillRect(0,0,240,32);
            g.fillRect(0,288,240,32);
        } else {
            g.setColor(0x000000);
            g.fillRect(0, 0, 240, 32);
            g.fillRect(0, 288, 240, 32);
        }

        // ---- 상단 HUD ----
        g.drawImage(bulletImages[0], 0, 0, 0);

        // 게이지
        g.setClip(70, 4, 88 * player.health / player.maxHealth, 8);
        g.drawImage(bulletImages[3], 70, 4, 0);
        GameUtil.resetClip(g);
        if (player.bonusScore / 100 >= 1
         && animTick / 2 % 2 == 0)
            g.drawImage(bulletImages[18], 57, 15, 0);
        if (player.bonusScore / 100 >= 2
         && animTick / 2 % 2 == 0)
            g.drawImage(bulletImages[18], 57,  4, 0);
        GameUtil.resetClip(g);
        if (player.bonusScore < 300)
        {
            g.setClip(70, 15, 88 * (player.bonusScore % 100) / 100, 8);
            g.drawImage(bulletImages[4], 70, 15, 0);
        } else {
            if (animTick / 2 % 2 == 0)                         // 300 이상이면 깜빡임
            {
                g.setClip(70,15,88,8);
                g.drawImage(bulletImages[4], 70, 15, 0);
            }
        }
        GameUtil.resetClip(g);
        if (player.bonusScore >= 100
         && animTick / 5 % 2 == 0)
        {
            g.setColor(0xffffff);
            g.drawString("\u63099\u952e\u53d1\u52a8\u5927\u62db", 75, 35, 0);
        }

        GameUtil.resetClip(g);
        if (attacked)
            GameUtil.drawNumber(g, "" + comboHits, bulletImages[20], 185, 58);
        if (comboHits > 0)
        {
            g.drawImage(bulletImages[19], 160, 60, 0);
            if (!attacked)
                GameUtil.drawNumber(g, "" + comboHits, bulletImages[21], 190, 63);
        }

        g.drawImage(bulletImages[6], 205, 6, 0);
        g.drawImage(bulletImages[5], 182, 6, 0);

        if (attackMode == 3)
            g.drawImage(bulletImages[7], 204, 5, 0);
        if (attackMode == 1)
            g.drawImage(bulletImages[7], 181, 5, 0);

        // ---- 하단 HUD ----
        g.drawImage(bulletImages[1], 0, 276, 0);
        g.drawImage(bulletImages[2], 111, 279, 0);

        g.drawImage(bulletImages[8], 68, 289, 0);

        g.drawImage(bulletImages[16], 14, 294, 0);
        g.drawImage(bulletImages[17], 36, 294, 0);

        // 숫자 오버레이
        GameUtil.drawNumber(g, "" + manaCharges, numImages[0], 43, 305);
        GameUtil.drawNumber(g, "" + hpPotions, numImages[0], 21, 305);

        // type 3/5/6/7 액터의 체력바와 초상
        for (int i = 0; i < spriteCount; i++)
        {
            if (actors[i].isActive
             && (actors[i].type == 3
              || actors[i].type == 6
              || actors[i].type == 5
              || actors[i].type == 7)
             && actors[i].isTransition)
            {
                g.setColor(0xff0000);
                g.setClip(136 + 60 - 60 * actors[i].health / actors[i].maxHealth,
                             307, 60 * actors[i].health / actors[i].maxHealth, 13);
                g.fillRect(136, 307, 60, 8);
                GameUtil.resetClip(g);
                g.setColor(0xffff00);
                g.drawRect(136, 307, 60, 8);

                // 종류별 초상 + 이름표
                if (actors[i].type == 3)
                {
                    g.setColor(0x000000);
                    g.fillRect(206, 286, 29, 32);
                    g.fillRect(209, 283, 23, 6);
                    g.drawImage(bulletImages[11], 203, 283, 0);
                    g.drawImage(bulletImages[14], 173, 293, 0);
                }
                else if (actors[i].type == 6)
                {
                    g.setColor(0x000000);
                    g.fillRect(206, 286, 29, 32);
                    g.fillRect(209, 283, 23, 6);
                    g.drawImage(bulletImages[12], 203, 283, 0);
                    g.drawImage(bulletImages[14], 173, 293, 0);
                }
                else if (actors[i].type == 5)
                {
                    g.setColor(0x000000);
                    g.fillRect(206, 286, 29, 32);
                    g.fillRect(209, 283, 23, 6);
                    g.drawImage(bulletImages[9], 203, 283, 0);
                    g.drawImage(bulletImages[13], 173, 293, 0);
                }
                else if (actors[i].type == 7)
                {
                    g.setColor(0x000000);
                    g.fillRect(206, 286, 29, 32);
                    g.fillRect(209, 283, 23, 6);
                    g.drawImage(bulletImages[10], 203, 283, 0);
                    g.drawImage(bulletImages[15], 173, 293, 0);
                }
            }
        }
    }

    // 정보 화면: 페이지 단위로 라인 표시
    private void drawAbout(Graphics g)
    {
        g.setColor(0x000000);
        g.fillRect(0,0,240,320);
        g.setColor(0xffffff);
        g.drawString("关于", 120, 0, Graphics.TOP|Graphics.HCENTER);

        int base,loopEnd;
        if (aboutLines != null)
        {
            if (bossTimer < aboutLines.length/frameDelay3)
            {
                base    = 0 + bossTimer*frameDelay3;
                loopEnd = base+frameDelay3;
                for (int i=base; i<loopEnd; i++)
                    g.drawString(aboutLines[i],120,22+(i-base)*22,
                                         Graphics.TOP|Graphics.HCENTER);
            } 
			else 
			{
                base    = 0 + bossTimer*frameDelay3;
                loopEnd = base+aboutLines.length%frameDelay3;
                for (int i=base; i<loopEnd; i++)
                    g.drawString(aboutLines[i],120,22+(i-base)*22,
                                         Graphics.TOP|Graphics.HCENTER);
            }
        }

        if (animationEnabled)
        {
            g.setColor(0xffffff);
            g.drawString("\u7ffb\u9875",0,298,0);
        }
    }

    private void drawHelp(Graphics g)
    {
        g.setColor(0x000000);
        g.fillRect(0,0,240,320);
        g.setColor(0xffffff);
        g.drawString("帮助", 120, 0, Graphics.TOP|Graphics.HCENTER);

        int base,loopEnd;
        if (creditLines != null)
        {
            if (bossHp < creditLines.length/frameDelay3)
            {
                base    = 0 + bossHp*frameDelay3;
                loopEnd = base+frameDelay3;
                for (int i=base; i<loopEnd; i++)
                    g.drawString(creditLines[i],120,22+(i-base)*22,
                                         Graphics.TOP|Graphics.HCENTER);
            } 
			else 
			{
                base    = 0 + bossHp*frameDelay3;
                loopEnd = base+creditLines.length%frameDelay3;
                for (int i=base; i<loopEnd; i++)
                    g.drawString(creditLines[i],120,22+(i-base)*22,
                                         Graphics.TOP|Graphics.HCENTER);
            }
        }

        if (hasPages)
        {
            g.setColor(0xffffff);
            g.drawString("\u7ffb\u9875",0,298,0);
        }
    }

    private void drawTitle(Graphics g)
    {
        final int rowGap = 30;
        final int leftInset = 52;
        final int textY = 90;
        final int menuOffsetY = 50;
        g.setColor(0x000000);
        g.fillRect(0, 0, 240, 320);

        // 타이틀 로고 이미지
        g.drawImage(hudImages[0], 120, 160, Graphics.VCENTER|Graphics.HCENTER);

        // 세 이미지를 번갈아 표시
        if (animTick / 2 % 3 == 0)
            g.drawImage(hudImages[2], 120, 233, Graphics.TOP|Graphics.HCENTER);
        if (animTick / 2 % 3 == 1)
            g.drawImage(hudImages[3], 120, 212, Graphics.TOP|Graphics.HCENTER);
        if (animTick / 2 % 3 == 2)
            g.drawImage(hudImages[4], 120, 240, Graphics.TOP|Graphics.HCENTER);

        if (!dialogOpen2)
        {
            if (animTick % 8 <= 4)
                GameUtil.drawOutlinedText(g, "\u6309\u4efb\u610f\u952e\u5f00\u59cb", 120, 280,
                          0, 0xffff00, Graphics.TOP|Graphics.HCENTER);
        } else {
            // 메뉴 항목 배경, 항목 간 30px 간격
            int i;
            for (i = 0; i < GameText.menuLabelsB.length; i++)
                g.drawImage(hudImages[1], leftInset,
                                86 + i * rowGap + menuOffsetY, 0);

            // 저장 데이터 유무에 따라 두 번째 항목 문구 변경
            if (!hasSave)  GameText.menuLabelsB[1] = "\u6ca1\u6709\u5b58\u6863";
            else
                GameText.menuLabelsB[1] = "\u7ee7\u7eed\u6e38\u620f";

            for (i = 0; i < GameText.menuLabelsB.length; i++)
                GameUtil.drawOutlinedText(g, GameText.menuLabelsB[i], 120,
                              textY + i * rowGap + menuOffsetY,
                              0, 0xffffff, Graphics.TOP|Graphics.HCENTER);

            // 현재 선택
            GameUtil.drawOutlinedText(g, GameText.menuLabelsB[selectedIndex], 120,
                          textY + selectedIndex * rowGap + menuOffsetY,
                          0, 0xffff00, Graphics.TOP|Graphics.HCENTER);
        }
    }

    // 비법 화면: 라인 목록 + 하단 진행 바
    private void drawCredits(Graphics g)
    {
        g.setColor(0x000000);
        g.fillRect(0, 0, 240, 320);

        g.setColor(0xffffff);
        g.drawString("\u6e38\u620f\u79d8\u7c4d\uff1a", 120, 30, Graphics.TOP|Graphics.HCENTER);

        if (creditLines != null)
        {
            for (int i = 0; i < creditLines.length; i++)
            {
                g.drawString(creditLines[i], 120, 22 + i * 22 + 40, Graphics.TOP|Graphics.HCENTER);
            }
        }

        // 진행 바 (흰색 바탕 + 파란색 진행분)
        g.setColor(0xffffff);
        g.fillRect(0, 319, 240, 1);
        g.setClip(0, 319, 240 * progress / 10, 1);
        g.setColor(0x0000ff);
        g.fillRect(0, 319, 240, 1);
        GameUtil.resetClip(g);
    }

    /**
     * 흰 바탕 위에 이미지를 화면 중앙에 그린다.
     */
    private void drawSplash(Graphics g)
    {
        g.setColor(0xffffff);
        g.fillRect(0, 0, 240, 320);

        g.drawImage(backgroundImage, 240 / 2, 320 / 2, Graphics.VCENTER|Graphics.HCENTER);
    }

    // 필드 화면: 배경 레이어, 이펙트, 액터, HUD
    private void drawField(Graphics g)
    {
        // --- 배경 레이어 ---
        if (chapter==0)
        {
            g.setColor(0x685070);
            g.fillRect(0,0,240,50);

            g.drawImage(banner, cameraX2/2, cameraY2+12*fadeAlpha-89 +16-78 +animFrame,0);
            g.drawImage(bgLayer2, cameraX2, cameraY2+12*fadeAlpha-89 +animFrame,0);

            g.drawImage(banner, cameraX2/2 + 192, cameraY2+12*fadeAlpha-89 +16-78 +animFrame,0);
            g.drawImage(bgLayer2, cameraX2+192, cameraY2+12*fadeAlpha-89 +animFrame,0);

            g.drawImage(banner, cameraX2/2 + 192+192, cameraY2+12*fadeAlpha-89 +16-78 +animFrame,0);
            g.drawImage(bgLayer2, cameraX2+192+192, cameraY2+12*fadeAlpha-89 +animFrame,0);
        }

        if (chapter==1)
        {
            g.setColor(0x000000);
            g.fillRect(0,0,240,50);

            if (frameCount!=4 && frameCount!=8 && frameCount!=9 && frameCount!=10)
            {
                g.drawImage(banner, cameraX2/3, 0 +animFrame,0);
                g.drawImage(banner, cameraX2/3 + 144, 0 +animFrame,0);
                g.drawImage(banner, cameraX2/3 + 144+144, 0 +animFrame,0);
            }
            else
            {
                g.drawImage(banner, cameraX2/3, 16 +animFrame,0);
                g.drawImage(banner, cameraX2/3 + 144, 16 +animFrame,0);
                g.drawImage(banner, cameraX2/3 + 144+144, 16 +animFrame,0);
                g.drawImage(bgLayer2, cameraX2/2+5, cameraY2+11*fadeAlpha-57 +animFrame,0);
            }
        }

        if (chapter==2)
        {
            g.setColor(0x282830);
            g.fillRect(0,0,240,50);

            g.drawImage(banner, cameraX2, 32 +animFrame,0);
            g.drawImage(banner, cameraX2 + 192, 32 +animFrame,0);
            g.drawImage(banner, cameraX2 + 192+192, 32 +animFrame,0);

            for (int i=0; i<7; i++)
            {
                g.drawImage(bgLayer2, cameraX2+i*64, cameraY2+12*fadeAlpha +animFrame,0);
            }
        }

        if (chapter==3)
        {
            g.setColor(0x000000);
            g.fillRect(0,0,240,50);
            if (frameCount==0)
            {
                g.drawImage(banner, cameraX2 + 144, cameraY2+12*fadeAlpha-160 + animFrame, 0);
                g.drawImage(bgLayer2, cameraX2 + 144+128, cameraY2+12*fadeAlpha-160 + animFrame,0);
            }
            if (frameCount==1  || frameCount==5)
            {
                g.drawImage(banner, cameraX2 + 240, cameraY2+12*fadeAlpha-160 + animFrame, 0);
                g.drawImage(bgLayer2, cameraX2, cameraY2+12*fadeAlpha-160 + animFrame,0);
            }
            if (frameCount==2  || frameCount==7)
            {
                g.drawImage(banner, cameraX2 - 120 + 240, cameraY2+12*fadeAlpha-160 + animFrame, 0);
                g.drawImage(bgLayer2, cameraX2 - 120, cameraY2+12*fadeAlpha-160 + animFrame,0);
                g.drawImage(bgLayer2, cameraX2 - 120+240+160, cameraY2+12*fadeAlpha-160 + animFrame,0);
            }
            if (frameCount==3  || frameCount==6 || frameCount==8)
            {
                g.drawImage(banner, cameraX2 - 120 + 240, cameraY2+12*fadeAlpha-160 + animFrame, 0);
                g.drawImage(bgLayer2, cameraX2 - 120, cameraY2+12*fadeAlpha-160 + animFrame,0);
                g.drawImage(bgLayer2, cameraX2 - 120+240+160, cameraY2+12*fadeAlpha-160 + animFrame,0);
            }
            if (frameCount==4)
            {
				g.drawImage(banner, cameraX2 + 240, cameraY2+12*fadeAlpha-160 + animFrame, 0);
                g.drawImage(bgLayer2, cameraX2, cameraY2+12*fadeAlpha-160 + animFrame,0);
            }
        }
        if (chapter==4)
        {
            g.setColor(0x000000);
            g.fillRect(0,0,240,50);
            g.drawImage(banner, cameraX2, cameraY2+12*fadeAlpha-160 + animFrame, 0);
            g.drawImage(banner, cameraX2 + 1*128, cameraY2+12*fadeAlpha-160 + animFrame, 0);
            g.drawImage(banner, cameraX2 + 2*128, cameraY2+12*fadeAlpha-160 + animFrame, 0);
            g.drawImage(banner, cameraX2 + 3*128, cameraY2+12*fadeAlpha-160 + animFrame, 0);
        }

        paintForeground(g);
        GameUtil.resetClip(g);

        // 종류 10..13 이펙트
        {
            for (int i = 0; i < enemyCount; i++)
            {
                if (effects[i] == null) continue;
                if (effects[i].isActive &&
                    (effects[i].kind == 10 || effects[i].kind == 11 || effects[i].kind == 12 || effects[i].kind == 13))
                {  effects[i].paint(g, cameraX2, cameraY2 + animFrame);      }
            }
        }

        // --- 배경 종류/변형별 추가 효과 ---
        if (sceneId == 8 && !enemyAlert)
        {
            if (chapter==0 && frameCount!=5)  drawEffect(g,3,22,14);

            if (chapter==1)
            {
                if (frameCount!=5 && frameCount!=10)
                                                          drawEffect(g, 3, 22, 14);
                if (frameCount==1 || frameCount==5)       drawEffect(g, 0, 15, 12);
                if (frameCount==3)                        drawEffect(g, 0, 20, 12);
            }

            if (chapter==2 && frameCount!=3) drawEffect(g,3,22,14);

            if (chapter==3)
            {
                if (frameCount!=8 && frameCount!=4 && frameCount!=7) 
				                                       drawEffect(g,3,22,14);
                if (frameCount==2)                     drawEffect(g, 0, 12, 11);
                if (frameCount==4)                     drawEffect(g, 0, 17, 11);
                if (frameCount==7)                     drawEffect(g, 0, 13, 11);
            }

            if (chapter==4 && frameCount!=5)  drawEffect(g, 3, 22, 14);
        }
        GameUtil.resetClip(g);

        if (dialogState==30)
        {
            g.setColor(0x000000);
            g.fillRect(0,0,240,320);
        }

        drawSortedActors(g);

        if (dialogState==30)
        {
            for (int i=0; i<enemyCount; i++)
            {
                if (effects[i]==null) continue;
                if (effects[i].isActive && effects[i].kind==2)
                {
                    effects[i].paint(g, cameraX2, cameraY2);
                }
            }
        }

        GameUtil.resetClip(g);

        if (dialogState!=30)
            paintBackground(g);
        GameUtil.resetClip(g);
    }

    public void run()
    {
        if (hideState < 1)
        {
            while (timeOffset < timeBudget)
            {
                if (!isShown()) { Thread.yield(); continue; }
                long t0 = System.currentTimeMillis();   // 이번 프레임 시작 시각
                onTick();
                repaint();
                serviceRepaints();
                int dt = (int)(System.currentTimeMillis() - t0); // 이번 프레임 소요 ms
                if (dt < frameDelay)
                {                         // 목표 프레임시간보다 빨리 끝난 경우
                    try { Thread.sleep(frameDelay - dt); }
					catch (Exception exception) { }
                    timeOffset += frameDelay;
                } else {
                    timeOffset += frameDelay;
                }
            }
            bumpGate();
            try
            {
                initGame();
            }
			catch (Exception ignored)
            {            }
            return;
        }
        // 메인 루프: maxItems ms마다 한 틱
        long tLoadTick = 0;
        long tFrame = 0;
        while (true)
        {
            Thread.yield();
            try
            {
                long t0 = System.currentTimeMillis(); // 현재 시각
                if (t0 - tLoadTick >= frameDelay2)
                {
                    tLoadTick = System.currentTimeMillis();
                    updateScene();
                    repaint();
                    animTick++;
                    if (animTick > 600)
                    {
                        animTick = 0;
                    }
                    if (!soundEnabled)
                        stopMusic(); else   startMusic();
                }
            } catch (Exception ignored) { }
        }
    }

    private void updateGameStart()
    {
        if (menuHeld)
        {
            menuHeld = false;
            soundEnabled = true;
            setScene(1);
        }
        if (backRequested)
        {
            backRequested = false;
            soundEnabled = false;
            setScene(1);
        }
    }

    /**
     * 대화창을 연다.
     * - m_offsetY / textIndex 로 대사 엔트리 선택, 208px 폭으로 줄바꿈
     * - 이미 상태 10이면 mapNum 만 저장하고 돌아간다
     */
    private void showDialog(int m_offsetY, int textIndex, int mapNum)
    {
        this.cardIndex = mapNum;
        if (dialogState == 10)
            return;

        dialogOpen = true;
        this.offsetY = m_offsetY;

        dialogLines = GameUtil.wrapText(GameText.dialogueLines[this.offsetY][textIndex],208);

        animTick     = 0;
        scrollOffset = 0;

        dialogState = 10;  
    }

    private void setState(int id)
    {
        animTick = 0;

        // 상태별 초기화
        switch (id)
        {
            case 17:
                dialogOpen = true;
                break;

            case 14:
                actorCount = 0;
                break;

            case 21:
                ticks = 40;
                break;

            case 11:
                dialogOpen = false;
                fading = false;
                break;

            case 22:
                ticks = 40;
                break;

            case 19:
                unitCount = 0;
                break;

            case 23:
                cooldown = 0;
                break;

            case 18:
                this.menuItems = null;
                scrollY = 0;
                break;

            case 15:
                scrollY = 0;
                this.menuItems = null;
                this.menuItems = GameUtil.wrapText(GameText.creditsTexts[1], 230);
                break;

            default:
                break;
        }
        dialogState = id;
    }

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
				releaseMap();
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
				releaseMap();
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
				releaseMap();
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
				releaseMap();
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
				releaseMap();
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
				releaseMap();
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
				loadTitle();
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

	// Shows the logo /l0.png for a moment, then asks about the music.
	private void updateLogo() {
		if (animTick > 30) {
			setScene(9);
		}
	}

	// Loads the title images and looks for a save, a step of the progress bar each, then shows the title.
	private void loadTitle() {
		hudImages = new Image[5];
		for (int i = 0; i < hudImages.length; i++) {
			hudImages[i] = GameUtil.loadImage("/ui/title" + i + ".png");
			nextLoadStep();
		}
		checkSave();
		nextLoadStep();
		clearKeys();
		setScene(2);
	}

	// The title: any key opens the menu; 2/8 move the highlight around, 5 picks an item.
	private void updateMenu() {
		if (!dialogOpen2) {
			if (keyHeld) {
				clearKeys();
				dialogOpen2 = true;
				selectedIndex = 0;
			}
			return;
		}
		if (dodgeLeftKey) {
			clearKeys();
			selectedIndex = (selectedIndex + GameText.menuLabelsB.length - 1) % GameText.menuLabelsB.length;
		}
		if (dodgeRightKey) {
			clearKeys();
			selectedIndex = (selectedIndex + 1) % GameText.menuLabelsB.length;
		}
		if (selectHeld) {
			clearKeys();
			if (selectedIndex == 1 && !hasSave) {
				return;
			}
			dialogOpen2 = false;
			switch (selectedIndex) {
				case 0:
					setScene(46);
					break;
				case 1:
					loadGame();
					active = true;
					playerX = savedState[0] / tileSize;
					playerY = savedState[1] / tileSize;
					setScene(7);
					break;
				case 2:
					setScene(3);
					break;
				case 3:
					setScene(4);
					break;
				case 4:
					setScene(45);
					break;
				default:
					app.notifyDestroyed();
					break;
			}
		}
	}

	// Help: the left soft key turns the page and wraps to the first, the right soft key goes back.
	private void updateHelp() {
		if (hasPages && menuHeld) {
			clearKeys();
			bossHp++;
			if (bossHp > (creditLines.length - 1) / frameDelay3) {
				bossHp = 0;
			}
		}
		if (backRequested) {
			clearKeys();
			setScene(1);
		}
	}

	// One step of a loader: the progress bar of the loading screen moves on and is shown.
	private void nextLoadStep() {
		progress++;
		repaint();
		serviceRepaints();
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
				frameCount = 0;
				chapter = 0;
				setScene(5);
			}
		}
		if (key0) {
			clearKeys();
			frameCount = 0;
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
		if (selectHeld) {
			clearKeys();
			setScene(1);
		}
		if (faceLeftKey || faceRightKey) {
			clearKeys();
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
				frameCount = 0;
				playerX = startXs[frameCount];
				playerY = startYs[frameCount];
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
				frameCount = 0;
				playerX = startXs[frameCount];
				playerY = startYs[frameCount];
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
				frameCount = 0;
				playerX = startXs[frameCount];
				playerY = startYs[frameCount];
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
				frameCount = 0;
				playerX = startXs[frameCount];
				playerY = startYs[frameCount];
				needsMapLoad = true;
				playerReset = true;
				setScene(7);
			}
		}
		if (key0) {
			clearKeys();
			if (chapter != 4) {
				chapter++;
				stageComplete = false;
				frameCount = 0;
				playerX = startXs[frameCount];
				playerY = startYs[frameCount];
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
		if (key0) {
			clearKeys();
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
			drawNamedCard(g, 0, 124);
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
			drawNamedCard(g, 0, 124);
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
		if (scrollOffset + 1 >= dialogLines.length - 1) {
			if (animTick == target) {
				animTick = 0;
				scrollOffset = 0;
				scriptStep++;
				dialogState = 11;
			}
		} else if (animTick == target) {
			animTick = 0;
			scrollOffset += 2;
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
            g.drawImage(yzHeadImage, 176, y - 64, 0);

        }
        if (cardIndex == 3) {
            g.drawImage(fwqHeadImage, 176, y - 64, 0);

        }
        if (cardIndex == 4) {
            g.drawImage(lsHeadImage, 176, y - 64, 0);

        }
        if (cardIndex == 5) {
            g.drawImage(lbwHeadImage, 176, y - 64, 0);

        }
        if (cardIndex == 6) {
            g.drawImage(wjHeadImage, 176, y - 64, 0);

        }
        if (cardIndex == 7) {
            g.drawImage(wbHeadImage, 176, y - 64, 0);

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
            g.drawImage(yzHeadImage, 176, y - 64, 0);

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
            GameUtil.drawFlipped(g, effectSheet, (byte) 0, x * tileSize + cameraX2, y * tileSize + cameraY2);
        }
        if (stripId == 3 && animTick % 8 >= 4) {
            GameUtil.drawFlipped(g, effectSheet, (byte) 2, x * tileSize + cameraX2, y * tileSize + cameraY2);
        }
        if (stripId == 0 && animTick % 8 >= 4) {
            GameUtil.drawFlipped(g, effectSheet, (byte) 5, x * tileSize + cameraX2, y * tileSize + cameraY2);
        }
        if (stripId == 1 && animTick % 8 >= 4) {
            GameUtil.drawFlipped(g, effectSheet, (byte) 6, x * tileSize + cameraX2, y * tileSize + cameraY2);
        }
    }

    public void drawLabel(Graphics g, String text, int cx, int y) {
        g.drawImage(boxImages[animTick / 2 % 2], cx - boxImages[0].getWidth() / 2, y, 0);

        GameUtil.drawNumber(g, text, boxImages[2], cx - boxImages[0].getWidth() / 2 + 4, y + 2 * ((animTick / 2 % 2)) + 2);
    }

    private void loadLevel() {

        for (int i = 0; i < actors.length; i++) {
            actors[i] = null;
        }
        for (int i = 0; i < sprites.length; i++) {
            sprites[i] = null;
        }
        for (int i = 0; i < effects.length; i++) {
            effects[i] = null;
        }

        nextLoadStep();
        banner = GameUtil.loadImage("/map/bm0_0.png");
        bgLayer2 = GameUtil.loadImage("/map/bm0_1.png");
        nextLoadStep();
        headImages = new Image[2];
        headImages[0] = GameUtil.loadImage("/other/rhead0.png");
        headImages[1] = GameUtil.loadImage("/other/rhead01.png");
        enemyHeadImages = new Image[1];
        enemyHeadImages[0] = GameUtil.loadImage("/other/ehead0.png");
        yzHeadImage = GameUtil.loadImage("/other/yzhead.png");



        nextLoadStep();
        loadMap(GameText.mapFilePaths[0][0], GameText.mapImagePaths[0]);

        nextLoadStep();
        sprites[10] = new Sprite("/spr/sharp.sprite", "/spr/sharp.png");
        sprites[11] = new Sprite("/spr/r0.sprite", "/spr/r0.png");
        sprites[12] = new Sprite("/spr/hole.sprite", "/spr/hole.png");
        nextLoadStep();
        sprites[3] = new Sprite("/spr/e0.sprite", "/spr/e01.png");
        sprites[13] = new Sprite("/spr/yz.sprite", "/spr/yz.png");
        sprites[14] = new Sprite("/spr/jq.sprite", "/spr/jq.png");
        sprites[15] = new Sprite("/spr/role.sprite", "/spr/role.png");
        sprites[16] = new Sprite("/spr/e0.sprite", "/spr/e0.png");
        nextLoadStep();
        spawnActor(3, 0, 15, 14);
        spawnActor(13, 1, 11, 15);
        spawnActor(3, 0, 13, 16);
        nextLoadStep();

        effectImages = new Image[3];
        effectImages[2] = GameUtil.loadImage("/other/tan.png");
        nextLoadStep();
        nextLoadStep();
        nextLoadStep();
        setScene(6);
    }

    // 开场剧情脚本：按 scriptStep 逐步推进
    private void updateLevelDialog() {
        if (dialogState == 10 && dialogOpen == false) {
            advanceDialog(30);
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
            spawnActor(10, 0, 5, 15);
            scriptStep++;
        }

        if (scriptStep == 3) {
            spawnActor(11, 1, 5, 14);
            addEffect(12, 0, 80, 223);
            scriptStep++;
            animTick = 0;
        }

        if (scriptStep == 4 && animTick == 10) {
            showDialog(0, 0, 0);
        }
        if (scriptStep == 5) {
            actors[0].setState(1);
            actors[1].setState(0);
            actors[2].setState(1);
            actors[4].setState(0);
            scriptStep++;
        }
        if (scriptStep == 6) {
            showDialog(1, 0, 1);
        }
        if (scriptStep == 7) {
            spawnActor(10, 0, 8, 15);
            scriptStep++;
        }
        if (scriptStep == 9) {
            spawnActor(14, 0, 8, 14);
            scriptStep++;
        }
        if (scriptStep == 10) {
            showDialog(0, 1, 0);
        }

        if (scriptStep == 11) {
            showDialog(1, 1, 1);
        }
        if (scriptStep == 12) {
            showDialog(2, 0, 2);
        }
        if (scriptStep == 13) {
            actors[1].setState(3);
            if (actors[1].sprite.phase >= 3) {
                actors[6].isActive = false;
                actors[1].setState(0);
                scriptStep++;
            }
        }
        if (scriptStep == 14) {
            showDialog(0, 2, 0);
        }
        if (scriptStep == 15) {
            showDialog(0, 3, 0);

        }

        if (scriptStep == 16) {
            actors[4].posX += 32;
            actors[4].posY += 8;

            scriptStep++;
        }
        if (scriptStep == 17) {
            showDialog(2, 1, 2);

        }
        if (scriptStep == 18) {
            showDialog(1, 2, 1);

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
            showDialog(0, 4, 0);
        }
        if (scriptStep == 21) {
            spawnActor(16, 1, 23, 14);
            spawnActor(16, 1, 22, 15);
            spawnActor(15, 40, 21, 16);
            scriptStep++;
        }
        if (scriptStep == 22) {
            cameraX2 -= 10;
            if (cameraX2 <= -150) {
                scriptStep++;
            }
        }
        if (scriptStep == 23) {
            showDialog(3, 0, 3);
        }
        if (scriptStep == 24) {
            cameraX2 += 10;
            if (cameraX2 >= -40) {
                scriptStep++;
            }
        }
        if (scriptStep == 25) {
            showDialog(0, 5, 0);
        }
        if (scriptStep == 26) {
            cameraX2 -= 10;
            if (cameraX2 <= -150) {
                scriptStep++;
            }
        }
        if (scriptStep == 27) {
            showDialog(3, 1, 3);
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
            showDialog(3, 2, 3);
        }
        if (scriptStep == 30) {
            showDialog(0, 6, 0);
        }
        if (scriptStep == 31) {
            showDialog(3, 3, 3);
        }
        if (scriptStep == 32) {
            showDialog(1, 3, 1);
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
            showDialog(0, 7, 0);
        }
        if (scriptStep == 35) {

            actors[9].setState(43);
            showDialog(3, 4, 3);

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

            showDialog(3, 5, 3);

        }
        if (scriptStep == 38) {
            actors[4].setState(0);

            showDialog(0, 8, 0);
        }
        if (scriptStep == 39) {
            showDialog(2, 2, 4);
            actors[4].setState(3);
        }
        if (scriptStep == 40) {
            showDialog(0, 9, 0);
        }
        if (scriptStep == 41) {
            showDialog(2, 3, 4);
        }
        if (scriptStep == 42) {
            showDialog(0, 10, 5);
        }
        if (scriptStep == 43) {
            showDialog(2, 4, 4);
        }
        if (scriptStep == 44) {
            showDialog(0, 11, 5);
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
            showDialog(0, 12, 5);
        }

        if (scriptStep == 48) {
            autoFire = false;
            tutorialStep = 0;
            active = false;
            dialogOpen2 = true;
            attackCount = 0;
            hpPotions = 3;
            manaCharges = 3;
            arrived = true;
            dirty3 = true;

            frameCount = 0;
            chapter = 0;

            playerX = startXs[frameCount];
            playerY = startYs[frameCount];

            setScene(7);
        }
        if (key0 == true) {
            clearKeys();

            autoFire = false;
            tutorialStep = 0;
            active = false;
            dialogOpen2 = true;
            attackCount = 0;
            hpPotions = 3;
            manaCharges = 3;
            arrived = true;
            dirty3 = true;

            frameCount = 0;
            chapter = 0;

            playerX = startXs[frameCount];
            playerY = startYs[frameCount];

            setScene(7);
        }
    }

    public void saveStats() {
        savedStats[0] = player.health;
        savedStats[1] = player.bonusScore;
        savedStats[2] = player.attackPower;
        savedStats[3] = player.defense;
    }

    public void restoreStats() {
        player.health = savedStats[0];
        player.bonusScore = savedStats[1];
        player.attackPower = savedStats[2];
        player.defense = savedStats[3];
    }

    /**
     * 检查玩家experience是否达到升级门槛，若达到则提升等级并重置experience。
     * 随后若触发升级，提升各项属性（均有上限）。
     */
    public void levelUp() {
            // 检查并更新玩家experience值
        player.points = Actor.SCORE_VALUES[player.pointsTier - 1];
        if (player.experience >= player.points) {
            player.pointsTier++;
            player.experience = 0;
            player.frozen = true;
        }

            // 若升级标志被设置，提升属性
        if (player.frozen) {
            player.maxHealth += 80;
            if (player.maxHealth > 9000) {
                player.maxHealth = 9000;
            }
            player.health = player.maxHealth;
            player.moveSpeed += 40;
            if (player.moveSpeed > 9000) {
                player.moveSpeed = 9000;
            }
            player.maxMoveSpeed = player.moveSpeed;
            player.attackPower += 10;
            if (player.attackPower > 800) {
                player.attackPower = 800;
            }
            player.defense += 5;
            if (player.defense > 800) {
                player.defense = 800;
            }

            player.frozen = false;
            setState(17);
        }
    }

    private void updateGame() {
        switch (dialogState) {
            case 10:
                if (dialogOpen == false) {
                    advanceDialog(50);
                }
                break;
            case 11:
                updateWorld();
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

                if (menuHeld == true || selectHeld == true) {
                    clearKeys();
                    if (actorCount == 0) {
                        if (soundEnabled == true) {
                            soundEnabled = false;
                        } else {
                            soundEnabled = true;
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
                        menuCursor = GameText.menuLabelsA.length - 1;
                    }
                }
                if (dodgeRightKey == true) {
                    clearKeys();
                    menuCursor++;
                    if (menuCursor > GameText.menuLabelsA.length - 1) {
                        menuCursor = 0;
                    }
                }
                if ((backRequested == true)) {
                    setState(11);
                }
                if (menuHeld == true || selectHeld == true) {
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
                    player.health = player.maxHealth;
                    player.maxMoveSpeed = player.moveSpeed;
                    saveStats();
                    setScene(41);

                }
                break;
            case 30:
                for (int i = 0; i < enemyCount; i++) {
                    if (effects[i] != null && effects[i].isActive == true) {
                        effects[i].update();
                        if (effects[i].kind == 2 && effects[i].sprite.finished) {

                            effects[i].isActive = false;
                            setState(11);
                        }
                    }
                }
                break;
            case 31:
                if (dodgeLeftKey == true) {
                    scrollBlockMap(0, 2, 2);
                } else if (dodgeRightKey == true) {
                    scrollBlockMap(1, 2, 2);
                } else if (faceLeftKey == true) {
                    scrollBlockMap(3, 2, 2);

                } else if (faceRightKey == true) {
                    scrollBlockMap(2, 2, 2);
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
        soundEnabled = false;
        clearKeys();
    }

    // 命令格式：两字母前缀加数字参数
    private void runCommand() {
        String head = commands[commandIndex].substring(0, 2);
        int args = Integer.parseInt(commands[commandIndex].substring(2));

        if (head.equals("go")) {
            resetLevel(args / 100, args % 100);
            commandDone = false;
        }

        if (head.equals("to")) {
            moveActorTo(args / 10000, args % 10000 / 100, args % 100);
            commandDone = false;
        }
    }

    // The map's "to": moves an actor onto a tile, its place on the screen along with it.
    private void moveActorTo(int index, int col, int row) {
        Actor actor = actors[index];
        actor.startX += col * tileWidth + tileWidth / 2 - actor.posX;
        actor.startY += row * tileHeight + tileHeight / 2 - actor.posY;
        actor.posX = col * tileWidth + tileWidth / 2;
        actor.posY = row * tileHeight + tileHeight / 2;
    }

	private void updateWorld() {
		try {
			updatePlayer();
			if (starKey) {
				clearKeys();
				if (hpPotions > 0) {
					hpPotions--;
					player.health += 150;
				}
			}
			if (poundKey) {
				clearKeys();
				if (manaCharges > 0) {
					manaCharges--;
					player.bonusScore += 100;
				}
			}
			if (key7) {
				clearKeys();
				if (chapter == 0 && frameCount <= 4 || chapter == 1 && frameCount >= 5 && frameCount <= 7) {
					setState(31);
				}
			}
			if (bombKey) {
				clearKeys();
			}
			if (menuHeld) {
				clearKeys();
				menuCursor = 0;
				setState(16);
			}
			for (int index = 0; index < enemyCount; index++) {
				if (effects[index] != null && effects[index].isActive) {
					effects[index].update();
					if (effects[index].kind == 10 && effects[index].collidesWith(player)) {
						effects[index].isActive = false;
						hpPotions++;
					}
					if (effects[index].kind == 11 && effects[index].collidesWith(player)) {
						effects[index].isActive = false;
						manaCharges++;
					}
					if (effects[index].kind == 12 && effects[index].collidesWith(player)) {
						effects[index].isActive = false;
						player.attackPower += 5;
						bonusAFlash = true;
						bonusTimer = 0;
						bonusX = player.posX;
						bonusY = player.posY;
						if (player.attackPower > 999) {
							player.attackPower = 999;
						}
					}
					if (effects[index].kind == 13 && effects[index].collidesWith(player)) {
						effects[index].isActive = false;
						player.defense += 2;
						bonusBFlash = true;
						bonusTimer = 0;
						bonusX = player.posX;
						bonusY = player.posY;
						if (player.defense > 999) {
							player.defense = 999;
						}
					}
				}
			}
			enemyAlert = false;
			for (int index = 0; index < spriteCount; index++) {
				if (actors[index].isActive) {
					updatePlayerState(player);
					if (actors[index].type == 3 || actors[index].type == 6 || actors[index].type == 5 || actors[index].type == 7) {
						enemyAlert = true;
					}
					if (actors[index].type != 0) {
						checkAttackHits(actors[index]);
					}
					actors[index].update();
					if (actors[index].type != 0) {
						updateMonsterAi(actors[index]);
					}
					if (player.health <= 0) {
						dialogOpen = true;
						if (player.facingRight) {
							if (player.state != Actor.STATE_DEAD_RIGHT) {
								player.setState(Actor.STATE_DEAD_RIGHT);
							}
							if (player.sprite.phase < 3 && canMove(player)) {
								movePlayer(2);
							}
						} else {
							if (player.state != Actor.STATE_DEAD_LEFT) {
								player.setState(Actor.STATE_DEAD_LEFT);
							}
							if (player.sprite.phase < 3 && canMove(player)) {
								movePlayer(3);
							}
						}
						if (player.sprite.finished) {
							player.setAnimation(3);
							player.isActive = false;
							setState(21);
						}
					}
					if (actors[index].type == 17 && canMove(actors[index])) {
						actors[index].advance();
					}
					if (actors[index].type == 18) {
						actors[index].advance();
						if (actors[index].sprite.finished) {
							actors[index].isActive = false;
						}
					}
					check: {
						if (actors[index].type == 1) {
							actors[index].stepX = player.stepX;
							if (player.state != Actor.STATE_ATTACK3_LEFT && player.state != Actor.STATE_ATTACK3_RIGHT && player.state != Actor.STATE_SKILL_RIGHT && player.state != Actor.STATE_SKILL_LEFT) {
								if (player.state != Actor.STATE_ATTACK5_LEFT && player.state != Actor.STATE_ATTACK5_RIGHT) {
									if (player.sprite.phase == 1 && canMove(player)) {
										if (player.facingRight) {
											actors[index].stepAxis(3);
										} else {
											actors[index].stepAxis(2);
										}
									}
								} else if (player.sprite.phase == 3 && canMove(player)) {
									if (player.facingRight) {
										actors[index].stepAxis(3);
									} else {
										actors[index].stepAxis(2);
									}
								}
							}
							if (player.state == Actor.STATE_ATTACK5_LEFT || player.state == Actor.STATE_ATTACK5_RIGHT) {
								if (player.sprite.phase == 4) {
									actors[index].isActive = false;
								}
								break check;
							}
							if (player.sprite.phase == 2) {
								actors[index].isActive = false;
							}
						}
					}
					if (actors[index].type == 19 && actors[index].sprite.finished) {
						actors[index].isActive = false;
					}
				}
				if (actors[index].type == 5 && actors[index].isActive && distanceSq(actors[index]) < 6400 && !autoFire) {
					autoFire = true;
				}
				if (actors[index].type == 7 && actors[index].isActive && distanceSq(actors[index]) < 7680 && !autoFire) {
					autoFire = true;
				}
				if (actors[index].type == 5 && !actors[index].isActive) {
					setState(22);
				}
				if (actors[index].type == 7 && !actors[index].isActive) {
					setState(22);
				}
				if (actors[index].type == 2 && actors[index].isActive && actors[index].sprite.finished) {
					actors[index].isActive = false;
				}
			}
			if (commandDone && !enemyAlert) {
				runCommand();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void promotePlayer() {
		if (player.state >= Actor.STATE_ATTACK4_RIGHT && player.state <= Actor.STATE_ATTACK4_LEFT && player.sprite.phase >= 4) {
			player.isDrawnBehind = true;
			player.isHit = true;
			if (player.facingRight) {
				player.setState(Actor.STATE_ATTACK5_RIGHT);
			} else {
				player.setState(Actor.STATE_ATTACK5_LEFT);
			}
		}
		if (player.state >= Actor.STATE_ATTACK3_RIGHT && player.state <= Actor.STATE_ATTACK3_LEFT && player.sprite.phase >= 4) {
			player.isDrawnBehind = true;
			player.isHit = true;
			if (player.facingRight) {
				player.setState(Actor.STATE_ATTACK4_RIGHT);
			} else {
				player.setState(Actor.STATE_ATTACK4_LEFT);
			}
		}
		if (player.state >= Actor.STATE_ATTACK2_RIGHT && player.state <= Actor.STATE_ATTACK2_LEFT && player.sprite.phase >= 2) {
			player.isDrawnBehind = true;
			player.isHit = true;
			if (player.facingRight) {
				player.setState(Actor.STATE_ATTACK3_RIGHT);
			} else {
				player.setState(Actor.STATE_ATTACK3_LEFT);
			}
		}
		if (player.state >= Actor.STATE_ATTACK1_RIGHT && player.state <= Actor.STATE_ATTACK1_LEFT && player.sprite.phase >= 3) {
			player.isDrawnBehind = true;
			player.isHit = true;
			if (player.facingRight) {
				player.setState(Actor.STATE_ATTACK2_RIGHT);
			} else {
				player.setState(Actor.STATE_ATTACK2_LEFT);
			}
		}
		if (cooldown2 == 1) {
			cooldown2 = 2;
			player.isDrawnBehind = true;
			player.isHit = true;
			if (player.facingRight) {
				player.setState(Actor.STATE_ATTACK1_RIGHT);
			} else {
				player.setState(Actor.STATE_ATTACK1_LEFT);
			}
		}
	}

	private void updatePlayer() {
		if (player.bonusScore > 300) {
			player.bonusScore = 300;
		}
		if (player.bonusScore < 0) {
			player.bonusScore = 0;
		}
		if (cooldown2 > 0) {
			promotePlayer();
		}
		if (comboHits > 0) {
			attackTimer--;
		}
		if (attackTimer <= 0) {
			comboHits = 0;
			attackTimer = 0;
		}
		if (attackTimer == 27) {
			attacked = false;
		}
		if (player.isReversed) {
			if (player.state == Actor.STATE_SHOOT_RIGHT && player.sprite.phase == 1) {
				spawnShot(18, player.posX + 32, player.posY, 8, 0, 0);
				player.isReversed = false;
			}
			if (player.state == Actor.STATE_SHOOT_LEFT && player.sprite.phase == 1) {
				spawnShot(18, player.posX - 32, player.posY, -8, 0, 1);
				player.isReversed = false;
			}
		}
		if (player.health > player.maxHealth) {
			player.health = player.maxHealth;
		}
		if (player.lives > player.moveSpeed) {
			player.lives = player.moveSpeed;
		}
		if (player.lives <= 0) {
			player.lives = 0;
		}
		lastDirection = player.direction;
		if (bombKey && cooldown2 <= 0 && player.bonusScore >= 100) {
			clearKeys();
			animTick = 0;
			cooldown2 = 1;
			player.bonusScore -= 100;
			spawnBurst(player.posX, player.posY - 30, 0);
			dialogState = 30;
		} else if (attackKey && player.bonusScore >= 20) {
			clearKeys();
			if (!player.isHit) {
				player.bonusScore -= 20;
				attackMode = 1;
				player.isHit = true;
				player.isReversed = true;
				if (player.facingRight) {
					player.setState(Actor.STATE_SHOOT_RIGHT);
				} else {
					player.setState(Actor.STATE_SHOOT_LEFT);
				}
			}
		} else if (key3 && player.bonusScore >= 20) {
			clearKeys();
			if (!player.isHit) {
				player.bonusScore -= 20;
				attackMode = 3;
				player.isDrawnBehind = true;
				player.isHit = true;
				if (player.facingRight) {
					player.setState(Actor.STATE_SKILL_RIGHT);
				} else {
					player.setState(Actor.STATE_SKILL_LEFT);
				}
			}
		} else if (dodgeLeftKey && !player.isHit) {
			player.setDirection((byte) 0);
			if (player.facingRight) {
				player.setState(Actor.STATE_WALK_RIGHT);
			} else {
				player.setState(Actor.STATE_WALK_LEFT);
			}
			if (canMove(player)) {
				movePlayer(0);
			}
		} else if (dodgeRightKey && !player.isHit) {
			player.setDirection((byte) 1);
			if (player.facingRight) {
				player.setState(Actor.STATE_WALK_RIGHT);
			} else {
				player.setState(Actor.STATE_WALK_LEFT);
			}
			if (canMove(player)) {
				movePlayer(1);
			}
		} else if (faceLeftKey && !player.isHit) {
			player.facingRight = false;
			player.setDirection((byte) 2);
			if (player.facingRight) {
				player.setState(Actor.STATE_WALK_RIGHT);
			} else {
				player.setState(Actor.STATE_WALK_LEFT);
			}
			if (canMove(player)) {
				movePlayer(2);
			}
		} else if (faceRightKey && !player.isHit) {
			player.facingRight = true;
			player.setDirection((byte) 3);
			if (player.facingRight) {
				player.setState(Actor.STATE_WALK_RIGHT);
			} else {
				player.setState(Actor.STATE_WALK_LEFT);
			}
			if (canMove(player)) {
				movePlayer(3);
			}
		} else if (selectHeld) {
			clearKeys();
			attackMode = 0;
			if (player.state >= Actor.STATE_ATTACK3_RIGHT && player.state <= Actor.STATE_ATTACK3_LEFT && player.sprite.phase >= 4) {
				player.isDrawnBehind = true;
				player.isHit = true;
				if (player.facingRight) {
					player.setState(Actor.STATE_ATTACK5_RIGHT);
				} else {
					player.setState(Actor.STATE_ATTACK5_LEFT);
				}
			}
			if (player.state >= Actor.STATE_ATTACK2_RIGHT && player.state <= Actor.STATE_ATTACK2_LEFT && player.sprite.phase >= 2) {
				player.isDrawnBehind = true;
				player.isHit = true;
				if (player.facingRight) {
					player.setState(Actor.STATE_ATTACK3_RIGHT);
				} else {
					player.setState(Actor.STATE_ATTACK3_LEFT);
				}
			}
			if (player.state >= Actor.STATE_ATTACK1_RIGHT && player.state <= Actor.STATE_ATTACK1_LEFT && player.sprite.phase >= 3) {
				player.isDrawnBehind = true;
				player.isHit = true;
				if (player.facingRight) {
					player.setState(Actor.STATE_ATTACK2_RIGHT);
				} else {
					player.setState(Actor.STATE_ATTACK2_LEFT);
				}
			}
			if (!player.isHit) {
				player.isDrawnBehind = true;
				player.isHit = true;
				if (player.facingRight) {
					player.setState(Actor.STATE_ATTACK1_RIGHT);
				} else {
					player.setState(Actor.STATE_ATTACK1_LEFT);
				}
			}
		} else if (cooldown2 <= 0 && player.health > 0) {
			if ((player.state >= Actor.STATE_ATTACK1_RIGHT && player.state <= Actor.STATE_ATTACK3_LEFT || player.state >= Actor.STATE_SKILL_RIGHT && player.state <= Actor.STATE_SKILL_LEFT || player.state >= Actor.STATE_SHOOT_RIGHT && player.state <= Actor.STATE_SHOOT_LEFT) && player.sprite.finished) {
				player.isHit = false;
			}
			if (player.state != Actor.STATE_HURT_RIGHT && player.state != Actor.STATE_HURT_LEFT && !player.isHit) {
				if (player.facingRight) {
					player.setState(Actor.STATE_IDLE_RIGHT);
				} else {
					player.setState(Actor.STATE_IDLE_LEFT);
				}
			}
		}
		if (player.state == Actor.STATE_HURT_RIGHT || player.state == Actor.STATE_HURT_LEFT) {
			if (player.facingRight) {
				player.direction = 2;
				if (canMove(player)) {
					movePlayer(2);
				}
			} else {
				player.direction = 3;
				if (canMove(player)) {
					movePlayer(3);
				}
			}
			player.isHit = false;
			if (player.sprite.finished) {
				if (player.facingRight) {
					player.setState(Actor.STATE_IDLE_RIGHT);
				} else {
					player.setState(Actor.STATE_IDLE_LEFT);
				}
			}
		}
		if (player.state != Actor.STATE_ATTACK1_RIGHT && player.state != Actor.STATE_ATTACK1_LEFT) {
			if (player.state != Actor.STATE_ATTACK2_RIGHT && player.state != Actor.STATE_ATTACK2_LEFT) {
				if (player.state != Actor.STATE_ATTACK5_RIGHT && player.state != Actor.STATE_ATTACK5_LEFT) {
					if (player.state != Actor.STATE_ATTACK3_RIGHT && player.state != Actor.STATE_ATTACK3_LEFT) {
						if (player.state != Actor.STATE_SKILL_RIGHT && player.state != Actor.STATE_SKILL_LEFT) {
							if (player.state != Actor.STATE_ATTACK4_RIGHT && player.state != Actor.STATE_ATTACK4_LEFT) {
								player.stepX = 5;
							} else {
								player.stepX = 1;
								if (player.sprite.phase == 1 && canMove(player)) {
									if (player.facingRight) {
										movePlayer(3);
									} else {
										movePlayer(2);
									}
								}
								if (player.sprite.phase == 1 && player.isDrawnBehind) {
									int width = 80;
									int height = 16;
									int[] offsets = { 40, -40 };
									int offsetIndex = player.facingRight ? 0 : 1;
									spawnEffect(1, player.posX + offsets[offsetIndex], player.posY, width, height);
									player.isDrawnBehind = false;
								}
							}
						} else if (player.sprite.phase == 1 && player.isDrawnBehind) {
							int width = 48;
							int height = 16;
							int[] offsets = { 24, -24 };
							int offsetIndex = player.facingRight ? 0 : 1;
							spawnEffect(1, player.posX + offsets[offsetIndex], player.posY, width, height);
							player.isDrawnBehind = false;
						}
					} else if (player.sprite.phase == 1 && player.isDrawnBehind) {
						int width = 48;
						int height = 16;
						int[] offsets = { 24, -24 };
						int offsetIndex = player.facingRight ? 0 : 1;
						spawnEffect(1, player.posX + offsets[offsetIndex], player.posY, width, height);
						player.isDrawnBehind = false;
					}
				} else {
					if (cooldown2 > 0 && player.sprite.finished) {
						cooldown2 = 0;
					}
					if (player.sprite.phase != 3 && player.sprite.phase != 4 && player.sprite.phase != 5) {
						animFrame = 0;
					} else if (animTick % 2 == 0) {
						animFrame = 3;
					} else {
						animFrame = 0;
					}
					player.stepX = 2;
					if ((player.sprite.phase == 1 || player.sprite.phase == 2 || player.sprite.phase == 3) && canMove(player)) {
						if (player.facingRight) {
							movePlayer(3);
						} else {
							movePlayer(2);
						}
					}
					if (player.sprite.phase == 3 && player.isDrawnBehind) {
						int width = 96;
						int height = 16;
						int[] offsets = { 16, -16 };
						int offsetIndex = player.facingRight ? 0 : 1;
						spawnEffect(1, player.posX + offsets[offsetIndex], player.posY, width, height);
						player.isDrawnBehind = false;
					}
				}
			} else {
				player.stepX = 1;
				if (player.sprite.phase == 1 && canMove(player)) {
					if (player.facingRight) {
						movePlayer(3);
					} else {
						movePlayer(2);
					}
				}
				if (player.sprite.phase == 1 && player.isDrawnBehind) {
					int width = 64;
					int height = 16;
					int[] offsets = { 32, -32 };
					int offsetIndex = player.facingRight ? 0 : 1;
					spawnEffect(1, player.posX + offsets[offsetIndex], player.posY, width, height);
					player.isDrawnBehind = false;
				}
			}
		} else {
			player.stepX = 1;
			if (player.sprite.phase == 1 && canMove(player)) {
				if (player.facingRight) {
					movePlayer(3);
				} else {
					movePlayer(2);
				}
			}
			if (player.sprite.phase == 1 && player.isDrawnBehind) {
				int width = 72;
				int height = 16;
				int[] offsets = { 36, -36 };
				int offsetIndex = player.facingRight ? 0 : 1;
				spawnEffect(1, player.posX + offsets[offsetIndex], player.posY, width, height);
				player.isDrawnBehind = false;
			}
		}
	}

	public int distanceSq(Actor target) {
		return (target.posX - player.posX) * (target.posX - player.posX) + (target.posY - player.posY) * (target.posY - player.posY);
	}

	public int verticalDistSq(Actor target) {
		return (target.posY - player.posY) * (target.posY - player.posY);
	}

	public void syncFacing(Actor target) {
		if (!player.facingRight) {
			target.direction = 3;
			target.facingRight = true;
		}
		if (player.facingRight) {
			target.direction = 2;
			target.facingRight = false;
		}
	}

	// Each tick of play: the player's tile selects the map's command, and an arrow or lightning reaching the player hurts it.
	private void updatePlayerState(Actor p) {
		int command = hasCommands ? findCommand(backgroundTiles[p.posX / tileWidth][p.posY / tileHeight]) : -1;
		if (command >= 0) {
			commandIndex = command;
		}
		commandDone = command >= 0;
		for (int index = 0; index < spriteCount; index++) {
			Actor shot = actors[index];
			if (shot.isActive && (shot.type == 17 || shot.type == 19) && !p.knockedBack && p.overlaps(shot.posX, shot.posY, shot.width, shot.height)) {
				shot.isActive = shot.type == 19;
				p.knockedBack = true;
				p.facingRight = shot.posX >= p.posX;
				p.setState(p.facingRight ? Actor.HURT_RIGHT : Actor.HURT_LEFT);
				spawnHurtSpark(p.posX, p.posY - 40, 0);
				setAttackPosition(p);
				p.damageTaken = shot.attackPower - p.defense > 0 ? shot.attackPower - p.defense : 1;
				p.health -= p.damageTaken;
			}
		}
	}

	// Places an actor of a sprite's type on a tile; the intro's actors keep the order they are added in.
	private void spawnActor(int type, int state, int col, int row) {
		Actor actor = new Actor(type, sprites[type]);
		actor.setPosition(col * tileWidth + tileWidth / 2, row * tileHeight + tileHeight / 2);
		actor.setState(state);
		actor.isActive = true;
		actor.team = 1;
		actors[spriteCount++] = actor;
	}

	// Puts a short-lived actor (attack box, shot, lightning) into a free slot; a new attack may hit every actor once more.
	private void placeActor(Actor actor) {
		int slot = 1;
		while (slot < spriteCount && actors[slot].isActive) {
			slot++;
		}
		if (slot == spriteCount) {
			spriteCount++;
		}
		actors[slot] = actor;
		for (int index = 0; index < spriteCount; index++) {
			actors[index].hittable = true;
		}
	}

	// An actor playing a sequence of its sprite at a point, such as the boss's lightning (type 19).
	private void spawnEffect(int type, int state, int x, int y) {
		Actor actor = new Actor(type, sprites[type]);
		actor.setPosition(x, y);
		actor.setState(state);
		placeActor(actor);
	}

	// The player's attack box (type 1) of the given size.
	private void spawnEffect(int type, int x, int y, int width, int height) {
		Actor box = new Actor(type);
		box.setPosition(x, y);
		box.width = width;
		box.height = height;
		placeActor(box);
	}

	// A shot flying from a point: the player's (type 18) or an archer's arrow (type 17); state 0 flies right, 1 left.
	private void spawnShot(int type, int x, int y, int speedX, int speedY, int state) {
		Actor shot = new Actor(type, sprites[type]);
		shot.setPosition(x, y);
		shot.setStepSize(speedX, speedY);
		shot.setDirection((byte) 3);
		shot.setState(state);
		placeActor(shot);
	}

	// Puts an effect into a free slot of effects.
	private void placeEffect(Effect effect) {
		int slot = 0;
		while (slot < enemyCount && effects[slot].isActive) {
			slot++;
		}
		if (slot == enemyCount) {
			enemyCount++;
		}
		effects[slot] = effect;
	}

	// A spark where the player's attack hits (hit.sprite).
	private void spawnEffect(int x, int y, int sequence) {
		placeEffect(new Effect(0, sprites[30], sequence, x, y));
	}

	// A spark where the player is hurt (rhit.sprite).
	private void spawnHurtSpark(int x, int y, int sequence) {
		placeEffect(new Effect(1, sprites[31], sequence, x, y));
	}

	// The burst of the special attack (sp.sprite), which state 30 waits for.
	private void spawnBurst(int x, int y, int sequence) {
		placeEffect(new Effect(2, sprites[32], sequence, x, y));
	}

	// An effect with the sprite of its kind, such as the hole of the intro (12).
	private void addEffect(int kind, int sequence, int x, int y) {
		placeEffect(new Effect(kind, sprites[kind], sequence, x, y));
	}

	// A pickup dropped where a monster died (10 an HP potion, 11 a qi potion), shown as its HUD icon, taken by touching its box.
	private void spawnItem(int kind, int x, int y, int width, int height) {
		Effect item = new Effect(kind, null, 0, x, y);
		item.image = bulletImages[16 + kind - 10];
		item.width = width;
		item.height = height;
		placeEffect(item);
	}

    /*
     * 更新怪物AI
     */
    public void updateMonsterAi(Actor mon) {
        //通过计算怪物和Player的距离得到怪物行为进行
        int dist = distanceSq(mon);
        int vDist = verticalDistSq(mon);
        //判断怪物需要进行的动作
        if ((mon.type == 3 || mon.type == 5 || mon.type == 6 || mon.type == 7) && mon.isActive) {
            if (mon.knockedBack) {
                if (mon.knockbackTime > 0) {
                    mon.knockbackTime--;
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
                    if (mon.health <= 0) {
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
                        mon.knockedBack = false;
                        mon.isFlashing = true;
                        mon.hp = 20;
                        mon.updateFacing();
                    }
                }
            } else if (!mon.knockedBack) {
                if (!mon.isFlashing) {
                    if (dist < mon.detectRange * mon.detectRange && dist > mon.spawnRange * mon.spawnRange) {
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
                                if (((mon.type == 3 && mon.sprite.phase == 1)
                                        || (mon.type == 5 && mon.sprite.phase == 1)
                                        || (mon.type == 7 && mon.sprite.phase == 1))
                                        && !player.knockedBack && hurtCooldown <= 0) {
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
                                    spawnHurtSpark(player.posX, player.posY - 40, 0);
                                    player.knockedBack = true;
                                    setAttackPosition(player);
                                    player.bonusScore += 20;
                                    // 扣减的数值至少为1
                                    player.damageTaken = mon.attackPower - player.defense > 0 ? mon.attackPower
                                            - player.defense : 1;
                                    player.health -= player.damageTaken;
                                }
                                if (mon.state != Actor.SKILL_RIGHT && mon.state != Actor.SKILL_LEFT
                                        && ((mon.type == 3 && mon.sprite.phase == 2)
                                        || (mon.type == 6 && mon.sprite.phase == 3)
                                        || (mon.type == 5 && mon.sprite.phase == 3)
                                        || (mon.type == 7 && mon.sprite.phase == 2))
                                        && !mon.isHit && !mon.isFlashing) {
                                    mon.isHit = true;
                                    mon.isFlashing = true;
                                    mon.hp = 20;
                                    player.knockedBack = false;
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
                            player.knockedBack = false;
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
                        if (mon.type == 5 && mon.sprite.phase == 6) {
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
                                player.knockedBack = false;
                                mon.updateFacing();
                                mon.animDelay = GameUtil.randomInt(0, 25);
                            }
                        }
                        if (mon.type == 7 && mon.sprite.phase == 2) {
                            mon.isInvincible = false;
                            if (!mon.isHit && !mon.isFlashing) {
                                mon.isHit = true;
                                mon.isFlashing = true;
                                mon.hp = 20;
                                player.knockedBack = false;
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

    private void loadNextLevel() {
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
            nextLoadStep();
            for (int n1 = 0; n1 < sprites.length; n1++) {
                sprites[n1] = null;
            }
            for (int n1 = 0; n1 < effects.length; n1++) {
                effects[n1] = null;
            }
            nextLoadStep();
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
            nextLoadStep();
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
            nextLoadStep();
            if (bulletImages[6] == null) {
                bulletImages[6] = GameUtil.loadImage("/ui/ui6.png");
            }
            if (bulletImages[7] == null) {
                bulletImages[7] = GameUtil.loadImage("/ui/ui7.png");
            }
            if (bulletImages[8] == null) {
                bulletImages[8] = GameUtil.loadImage("/ui/ui8.png");
            }
            nextLoadStep();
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
            nextLoadStep();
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
            nextLoadStep();
            String mapName = GameText.mapFilePaths[chapter][frameCount];
            String imgName = GameText.mapImagePaths[chapter];
            loadMap(mapName, imgName);
            if (chapter < 2) {
                loadBlockMap("/map/task" + chapter + ".map", "/map/task" + chapter + ".png");
            }
            nextLoadStep();
            player = new Actor(0, sprites[0]);
            player.direction = 3;
            if (!active) {
                if (dialogOpen2) {
                    saveStats();
                    dialogOpen2 = false;
                }
                restoreStats();
            } else {
                player.health = savedState[2];
                hpPotions = savedState[3];
                manaCharges = savedState[4];
                player.attackPower = savedState[5];
                player.defense = savedState[6];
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
                    for (int col = 0; col < mapRows; col++) {
                        if (backgroundTiles[row][col] == 83) {
                            if (row != playerX || col != playerY) {
                                spawnActor(3, Actor.IDLE_LEFT, row, col);
                            }
                        }
                        if (backgroundTiles[row][col] == 86) {
                            if (row != playerX || col != playerY) {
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
                    for (int col = 0; col < mapRows; col++) {
                        if (backgroundTiles[row][col] == 101) {
                            if (row != playerX || col != playerY) {
                                spawnActor(3, Actor.IDLE_LEFT, row, col);
                            }
                        }
                        if (backgroundTiles[row][col] == 102) {
                            if (row != playerX || col != playerY) {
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
                    for (int col = 0; col < mapRows; col++) {
                        if (backgroundTiles[row][col] == 121) {
                            if (row != playerX || col != playerY) {
                                spawnActor(3, Actor.IDLE_LEFT, row, col);
                            }
                        }
                        if (backgroundTiles[row][col] == 122) {
                            if (row != playerX || col != playerY) {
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
                    for (int col = 0; col < mapRows; col++) {
                        if (backgroundTiles[row][col] == 83) {
                            if (row != playerX || col != playerY) {
                                spawnActor(3, Actor.IDLE_LEFT, row, col);
                            }
                        }
                        if (backgroundTiles[row][col] == 84) {
                            if (row != playerX || col != playerY) {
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
                    for (int col = 0; col < mapRows; col++) {
                        if (backgroundTiles[row][col] == 27) {
                            if (row != playerX || col != playerY) {
                                spawnActor(3, Actor.IDLE_LEFT, row, col);
                            }
                        }
                        if (backgroundTiles[row][col] == 28) {
                            if (row != playerX || col != playerY) {
                                spawnActor(6, Actor.IDLE_LEFT, row, col);
                            }
                        }
                    }
                }
            }
            setCameraPos(playerX, playerY);
            nextLoadStep();
            player.setState(0);
            player.setAnimation(0);
            nextLoadStep();
            loading = false;
            setScene(8);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Puts the player on its start tile and the camera over it, within the map's edges.
    private void setCameraPos(int col, int row) {
        player.posX = col * tileWidth + tileWidth / 2;
        player.posY = row * tileHeight + tileHeight / 2;
        cameraX2 = Math.max(240 - mapCols * tileWidth, Math.min(0, 120 - player.posX));
        cameraY2 = Math.max(320 - mapRows * tileHeight, Math.min(0, 160 - player.posY));
        player.startX = player.posX + cameraX2;
        player.startY = player.posY + cameraY2;
    }

    private void updateAbout() {
        if (animationEnabled && menuHeld) {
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

    public void checkAttackHits(Actor attacker) {
        this.lastCheck = -1;
        this.blocked = false;
        // attack box, shifted one step in the facing direction
        int boxX = attacker.posX - (attacker.width >> 1);
        int boxY = attacker.posY - (attacker.height >> 1);
        switch (attacker.direction) {
            case 0:
                boxY -= attacker.stepY;
                break;
            case 1:
                boxY += attacker.stepY;
                break;
            case 2:
                boxX -= attacker.stepX;
                break;
            case 3:
                boxX += attacker.stepX;
                break;
            default:
                break;
        }
        for (int idx = 0; idx < this.spriteCount; ++idx) {
            boolean candidate = this.actors[idx].isActive && this.isOnScreen(this.actors[idx]) && this.actors[idx].type != 0;
            if (candidate) {
                int tilesApartX = Math.abs(this.actors[idx].posX - attacker.posX) / this.tileWidth;
                int tilesApartY = Math.abs(this.actors[idx].posY - attacker.posY) / this.tileHeight;
                boolean otherTeam = this.actors[idx].team != attacker.team;
                if (otherTeam && tilesApartX < 20 && tilesApartY < 20) {
                    boolean apart = !this.actors[idx].overlaps(boxX, boxY, attacker.width, attacker.height) && !attacker.overlaps(this.actors[idx].posX, this.actors[idx].posY, this.actors[idx].width, this.actors[idx].height);
                    if (!apart) {
                        if (attacker.type == 1 || attacker.type == 18 && (attacker.sprite.phase == 1 || attacker.sprite.phase == 2)) {
                            if ((this.actors[idx].type == 3 || this.actors[idx].type == 5 || this.actors[idx].type == 7 || this.actors[idx].type == 6) && this.actors[idx].hittable && !this.actors[idx].isInvincible && this.actors[idx].state != Actor.STATE_DEAD_MIRRORED && this.actors[idx].state != Actor.STATE_DEAD) {
                                this.player.experience += 5;
                                ++this.comboHits;
                                this.attackTimer = 30;
                                this.attacked = true;
                                if ((this.actors[idx].state == Actor.STATE_HIT || this.actors[idx].state == Actor.STATE_HIT_MIRRORED) && this.actors[idx].hittable && this.actors[idx].sprite.phase <= 4) {
                                    this.actors[idx].isTransition = true;
                                    this.actors[idx].animTicks = 0;
                                    this.spawnEffect(this.actors[idx].posX, this.actors[idx].posY - 32, 4);
                                    if (GameUtil.randomInt(0, 5) == 4) {
                                        this.actors[idx].damageTaken = 2 * (this.player.attackPower - this.actors[idx].defense > 0 ? this.player.attackPower - this.actors[idx].defense : 1);
                                        this.actors[idx].health -= this.actors[idx].damageTaken;
                                    } else {
                                        this.actors[idx].damageTaken = this.player.attackPower - this.actors[idx].defense > 0 ? this.player.attackPower - this.actors[idx].defense : 1;
                                        this.actors[idx].health -= this.actors[idx].damageTaken;
                                    }

                                    if (this.actors[idx].health > 0) {
                                        if (this.player.state != Actor.STATE_ATTACK_HEAVY_1 && this.player.state != Actor.STATE_ATTACK_HEAVY_2) {
                                            this.actors[idx].knockedBack = true;
                                            this.actors[idx].knockbackTime = 5;
                                            this.syncFacing(this.actors[idx]);
                                            if (this.actors[idx].facingRight) {
                                                this.actors[idx].setState(Actor.STATE_HIT_MIRRORED);
                                            }

                                            if (!this.actors[idx].facingRight) {
                                                this.actors[idx].setState(Actor.STATE_HIT);
                                            }

                                            ++this.actors[idx].hitCount;
                                        } else {
                                            this.actors[idx].knockedBack = true;
                                            this.actors[idx].knockbackTime = 5;
                                            this.syncFacing(this.actors[idx]);
                                            if (this.actors[idx].facingRight) {
                                                this.actors[idx].setState(Actor.STATE_KNOCKDOWN_MIRRORED);
                                            }

                                            if (!this.actors[idx].facingRight) {
                                                this.actors[idx].setState(Actor.STATE_KNOCKDOWN);
                                            }

                                            ++this.actors[idx].hitCount;
                                        }
                                    }

                                    this.actors[idx].hittable = false;
                                }

                                if (this.actors[idx].state != Actor.STATE_HIT && this.actors[idx].state != Actor.STATE_HIT_MIRRORED && this.actors[idx].hittable) {
                                    this.actors[idx].isTransition = true;
                                    this.actors[idx].animTicks = 0;
                                    if (this.actors[idx].facingRight) {
                                        if (this.player.state != Actor.STATE_ATTACK_HEAVY_2 && this.player.state != Actor.STATE_ATTACK_HEAVY_1) {
                                            if (this.player.state != Actor.STATE_ATTACK_LIGHT_1 && this.player.state != Actor.STATE_ATTACK_LIGHT_2 && this.player.state != Actor.STATE_ATTACK_LIGHT_3 && this.player.state != Actor.STATE_ATTACK_LIGHT_4) {
                                                if (this.player.state >= Actor.STATE_ATTACK_COMBO_FIRST && this.player.state <= Actor.STATE_ATTACK_COMBO_LAST) {
                                                    this.spawnEffect(this.actors[idx].posX, this.actors[idx].posY - 32, 0);
                                                }
                                            } else {
                                                this.spawnEffect(this.actors[idx].posX, this.actors[idx].posY - 32, 2);
                                            }
                                        } else {
                                            this.spawnEffect(this.actors[idx].posX, this.actors[idx].posY - 32, 4);
                                        }
                                    } else if (this.player.state != Actor.STATE_ATTACK_HEAVY_2 && this.player.state != Actor.STATE_ATTACK_HEAVY_1) {
                                        if (this.player.state != Actor.STATE_ATTACK_LIGHT_1 && this.player.state != Actor.STATE_ATTACK_LIGHT_2 && this.player.state != Actor.STATE_ATTACK_LIGHT_3 && this.player.state != Actor.STATE_ATTACK_LIGHT_4) {
                                            if (this.player.state >= Actor.STATE_ATTACK_COMBO_FIRST && this.player.state <= Actor.STATE_ATTACK_COMBO_LAST) {
                                                this.spawnEffect(this.actors[idx].posX, this.actors[idx].posY - 32, 1);
                                            }
                                        } else {
                                            this.spawnEffect(this.actors[idx].posX, this.actors[idx].posY - 32, 3);
                                        }
                                    } else {
                                        this.spawnEffect(this.actors[idx].posX, this.actors[idx].posY - 32, 4);
                                    }

                                    if (GameUtil.randomInt(0, 5) == 4) {
                                        this.actors[idx].damageTaken = 2 * (this.player.attackPower - this.actors[idx].defense > 0 ? this.player.attackPower - this.actors[idx].defense : 1);
                                        this.actors[idx].health -= this.actors[idx].damageTaken;
                                    } else {
                                        this.actors[idx].damageTaken = this.player.attackPower - this.actors[idx].defense > 0 ? this.player.attackPower - this.actors[idx].defense : 1;
                                        this.actors[idx].health -= this.actors[idx].damageTaken;
                                    }

                                    if (this.actors[idx].health > 0) {
                                        if (this.player.state == Actor.STATE_ATTACK_UPPER_1 || this.player.state == Actor.STATE_ATTACK_UPPER_2) {
                                            this.actors[idx].knockedBack = true;
                                            this.actors[idx].knockbackTime = 5;
                                            this.syncFacing(this.actors[idx]);
                                            if (this.actors[idx].facingRight) {
                                                this.actors[idx].setState(Actor.STATE_LAUNCH_MIRRORED);
                                            }

                                            if (!this.actors[idx].facingRight) {
                                                this.actors[idx].setState(Actor.STATE_LAUNCH);
                                            }

                                            ++this.actors[idx].hitCount;
                                        }

                                        if (this.player.state >= Actor.STATE_ATTACK_COMBO_FIRST && this.player.state <= Actor.STATE_ATTACK_COMBO_LAST) {
                                            this.actors[idx].knockedBack = true;
                                            this.actors[idx].knockbackTime = 5;
                                            this.syncFacing(this.actors[idx]);
                                            if (this.actors[idx].facingRight) {
                                                this.actors[idx].setState(Actor.STATE_COMBO_HIT_MIRRORED);
                                            }

                                            if (!this.actors[idx].facingRight) {
                                                this.actors[idx].setState(Actor.STATE_COMBO_HIT);
                                            }

                                            ++this.actors[idx].hitCount;
                                        }

                                        if (this.player.state == Actor.STATE_ATTACK_LIGHT_2 || this.player.state == Actor.STATE_ATTACK_LIGHT_1 || this.player.state == Actor.STATE_ATTACK_LIGHT_3 || this.player.state == Actor.STATE_ATTACK_LIGHT_4) {
                                            this.actors[idx].knockedBack = true;
                                            this.actors[idx].knockbackTime = 5;
                                            this.syncFacing(this.actors[idx]);
                                            if (this.actors[idx].facingRight) {
                                                this.actors[idx].setState(Actor.STATE_HIT_MIRRORED);
                                            }

                                            if (!this.actors[idx].facingRight) {
                                                this.actors[idx].setState(Actor.STATE_HIT);
                                            }

                                            ++this.actors[idx].hitCount;
                                        }

                                        if (this.player.state == Actor.STATE_ATTACK_HEAVY_1 || this.player.state == Actor.STATE_ATTACK_HEAVY_2) {
                                            this.actors[idx].knockedBack = true;
                                            this.actors[idx].knockbackTime = 5;
                                            this.syncFacing(this.actors[idx]);
                                            if (this.actors[idx].facingRight) {
                                                this.actors[idx].setState(Actor.STATE_KNOCKDOWN_MIRRORED);
                                            }

                                            if (!this.actors[idx].facingRight) {
                                                this.actors[idx].setState(Actor.STATE_KNOCKDOWN);
                                            }

                                            ++this.actors[idx].hitCount;
                                        }
                                    }

                                    this.actors[idx].hittable = false;
                                }

                                this.actors[idx].hittable = false;
                            }

                            if ((this.actors[idx].type == 3 || this.actors[idx].type == 5 || this.actors[idx].type == 7 || this.actors[idx].type == 6) && this.actors[idx].health <= 0) {
                                if (this.actors[idx].state != Actor.STATE_HIT && this.actors[idx].state != Actor.STATE_HIT_MIRRORED) {
                                    this.actors[idx].knockedBack = true;
                                    this.actors[idx].knockbackTime = 0;
                                    if (this.actors[idx].facingRight) {
                                        this.actors[idx].setState(Actor.STATE_DEAD_MIRRORED);
                                    }

                                    if (!this.actors[idx].facingRight) {
                                        this.actors[idx].setState(Actor.STATE_DEAD);
                                    }

                                    this.actors[idx].hitCount = 0;
                                } else if (this.player.state != Actor.STATE_ATTACK_HEAVY_1 && this.player.state != Actor.STATE_ATTACK_HEAVY_2) {
                                    this.actors[idx].knockedBack = true;
                                    this.actors[idx].knockbackTime = 5;
                                    this.syncFacing(this.actors[idx]);
                                    if (this.actors[idx].facingRight) {
                                        this.actors[idx].setState(Actor.STATE_HIT_MIRRORED);
                                    }

                                    if (!this.actors[idx].facingRight) {
                                        this.actors[idx].setState(Actor.STATE_HIT);
                                    }

                                    ++this.actors[idx].hitCount;
                                } else {
                                    this.actors[idx].knockedBack = true;
                                    this.actors[idx].knockbackTime = 0;
                                    if (this.actors[idx].facingRight) {
                                        this.actors[idx].setState(Actor.STATE_DEAD_MIRRORED);
                                    }

                                    if (!this.actors[idx].facingRight) {
                                        this.actors[idx].setState(Actor.STATE_DEAD);
                                    }

                                    this.actors[idx].hitCount = 0;
                                }
                            }

                            // breakable object: drops an item and a random burst
                            if (this.actors[idx].type == 111 && this.actors[idx].frameIndex == 0) {
                                this.spawnEffect(2, 0, this.actors[idx].posX, this.actors[idx].posY);
                                int roll = GameUtil.randomInt(0, 3);
                                if (roll == 0) {
                                    this.spawnItem(11, this.actors[idx].posX, this.actors[idx].posY, 2, 10);
                                } else if (roll == 1) {
                                    this.spawnItem(10, this.actors[idx].posX, this.actors[idx].posY, 2, 10);
                                } else if (roll == 2) {
                                    this.spawnItem(12, this.actors[idx].posX, this.actors[idx].posY, 2, 10);
                                } else if (roll == 3) {
                                    this.spawnItem(13, this.actors[idx].posX, this.actors[idx].posY, 2, 10);
                                }

                                this.actors[idx].isActive = false;
                            }
                        }
                    }
                }
            }
        }

    }

    public boolean canMove(Actor actor) {
        this.lastCheck = -1;
        this.blocked = false;
        int checkIndex = 0;
        int left = actor.posX - (actor.width >> 1);
        int top = actor.posY - (actor.height >> 1);
        int width = actor.width;
        int height = actor.height;
        // a knocked-back actor moves against its facing direction
        switch(actor.direction) {
            case 0:
                if (actor.knockedBack) {
                    top += actor.stepY;
                } else {
                    top -= actor.stepY;
                }
                break;
            case 1:
                if (actor.knockedBack) {
                    top -= actor.stepY;
                } else {
                    top += actor.stepY;
                }
                break;
            case 2:
                if (actor.knockedBack) {
                    left += actor.stepX;
                } else {
                    left -= actor.stepX;
                }
                break;
            case 3:
                if (actor.knockedBack) {
                    left -= actor.stepX;
                } else {
                    left += actor.stepX;
                }
                break;
            default:
                break;
        }

        if (left >= 0 && top >= 0 && left + width < this.mapCols * this.tileWidth && top + height < this.mapRows * this.tileHeight) {
            if (actor.type != 17) {
                this.lastCheck = checkIndex;
                if (!this.isWalkable((left + (width >> 1)) / this.tileWidth, top / this.tileHeight)) {
                    this.blocked = true;
                    return false;
                }

                this.lastCheck = checkIndex;
                if (!this.isWalkable((left + (width >> 1)) / this.tileWidth, (top + height) / this.tileHeight)) {
                    this.blocked = true;
                    return false;
                }

                this.lastCheck = checkIndex;
                if (!this.isWalkable(left / this.tileWidth, (top + (height >> 1)) / this.tileHeight)) {
                    this.blocked = true;
                    return false;
                }

                this.lastCheck = checkIndex;
                if (!this.isWalkable((left + width) / this.tileWidth, (top + (height >> 1)) / this.tileHeight)) {
                    this.blocked = true;
                    return false;
                }

                this.lastCheck = checkIndex;
                if (!this.isWalkable(left / this.tileWidth, top / this.tileHeight)) {
                    this.blocked = true;
                    return false;
                }

                this.lastCheck = checkIndex;
                if (!this.isWalkable((left + width) / this.tileWidth, top / this.tileHeight)) {
                    this.blocked = true;
                    return false;
                }

                this.lastCheck = checkIndex;
                if (!this.isWalkable((left + width) / this.tileWidth, (top + height) / this.tileHeight)) {
                    this.blocked = true;
                    return false;
                }

                this.lastCheck = checkIndex;
                if (!this.isWalkable(left / this.tileWidth, (top + height) / this.tileHeight)) {
                    this.blocked = true;
                    return false;
                }

                this.lastCheck = checkIndex;
                if (!this.isWalkable((left + (width >> 1)) / this.tileWidth, (top + (height >> 1)) / this.tileHeight)) {
                    this.blocked = true;
                    return false;
                }
            }

            return true;
        } else {
            if (actor.type == 17) {
                actor.isActive = false;
            }

            return false;
        }
    }

    public boolean isOnScreen(Actor actor) {
        if (actor.posX + actor.width / 2 + 10 > -this.cameraX2 && actor.posY + actor.height / 2 > -this.cameraY2 && actor.posX - actor.width / 2 - 10 < -this.cameraX2 + 240 && actor.posY - actor.height / 2 < -this.cameraY2 + 320 + 60) {
            return true;
        }
        return false;
    }

    public boolean isWalkable(int col, int row) {
        return col >= 0 && col < this.mapCols && row >= 0 && row < this.mapRows && this.foregroundTiles[col][row] >= 0 && this.backgroundTiles[col][row] >= 0;
    }

    public void resetLevel(int level, int stage) {
        this.cameraY2 = 0;
        this.cameraX2 = 0;
        this.player.posX = 0;
        this.player.posY = 0;
        this.player.startX = 0;
        this.player.startY = 0;
        this.needRedraw = true;
        this.startLevel(level, stage);
        dialogOpen = false;
    }

    // The map's "go": map `level` of this chapter, the player entering at start tile `stage`.
    public void startLevel(int level, int stage) {
        this.frameCount = level;
        this.playerX = this.startXs[stage];
        this.playerY = this.startYs[stage];
        this.setScene(7);
    }

    public void movePlayer(int direction) {
        boolean centered = this.isNearCenter(direction);
        if (centered) {
            boolean scrolled = this.scrollCamera(direction, this.player.stepX, this.player.stepY);
            if (scrolled) {
                this.player.stepAxis(direction);
            } else {
                this.player.stepLimited(direction, 0, 0, 240, 320);
            }
        } else {
            this.player.stepLimited(direction, 0, 0, 240, 320);
        }

    }

    public boolean isNearCenter(int direction) {
        int screenX = this.player.startX;
        int screenY = this.player.startY - 30;
        int centerX = 120;
        int centerY = 160;
        if (direction == 3) {
            if (screenX < centerX) {
                return false;
            }

            return true;
        } else if (direction == 2) {
            if (screenX > centerX) {
                return false;
            }

            return true;
        } else if (direction == 1) {
            if (screenY < centerY) {
                return false;
            }

            return true;
        } else if (direction == 0) {
            if (screenY > centerY) {
                return false;
            }

            return true;
        } else {
            return true;
        }
    }

    public boolean scrollBlockMap(int direction, int stepX, int stepY) {
        switch(direction) {
            case 0:
                if (this.cameraY3 < 0) {
                    this.cameraY3 += stepY;
                    if (this.cameraY3 > 0) {
                        this.cameraY3 = 0;
                    }

                    return true;
                }

                return false;
            case 1:
                if (this.cameraY3 - stepY > 320 - this.blockRows * this.tileHeight - stepY) {
                    this.cameraY3 -= stepY;
                    if (this.cameraY3 < 320 - this.blockRows * this.tileHeight) {
                        this.cameraY3 = 320 - this.blockRows * this.tileHeight;
                    }

                    return true;
                }

                return false;
            case 2:
                if (this.cameraX < 0) {
                    this.cameraX += stepX;
                    if (this.cameraX > 0) {
                        this.cameraX = 0;
                    }

                    return true;
                }

                return false;
            case 3:
                if (this.cameraX - stepX > 240 - this.blockColumns * this.tileWidth - stepX) {
                    this.cameraX -= stepX;
                    if (this.cameraX < 240 - this.blockColumns * this.tileWidth) {
                        this.cameraX = 240 - this.blockColumns * this.tileWidth;
                    }

                    return true;
                }

                return false;
            default:
                return true;
        }
    }

    public boolean scrollCamera(int direction, int stepX, int stepY) {
        switch(direction) {
            case 0:
                if (this.cameraY2 < 0) {
                    this.cameraY2 += stepY;
                    if (this.cameraY2 > 0) {
                        this.cameraY2 = 0;
                    }

                    return true;
                }

                return false;
            case 1:
                if (this.cameraY2 - stepY > 320 - this.mapRows * this.tileHeight - stepY) {
                    this.cameraY2 -= stepY;
                    if (this.cameraY2 < 320 - this.mapRows * this.tileHeight) {
                        this.cameraY2 = 320 - this.mapRows * this.tileHeight;
                    }

                    return true;
                }

                return false;
            case 2:
                if (this.cameraX2 < 0) {
                    this.cameraX2 += stepX;
                    if (this.cameraX2 > 0) {
                        this.cameraX2 = 0;
                    }

                    return true;
                }

                return false;
            case 3:
                if (this.cameraX2 - stepX > 240 - this.mapCols * this.tileWidth - stepX) {
                    this.cameraX2 -= stepX;
                    if (this.cameraX2 < 240 - this.mapCols * this.tileWidth) {
                        this.cameraX2 = 240 - this.mapCols * this.tileWidth;
                    }

                    return true;
                }

                return false;
            default:
                return true;
        }
    }

    public void loadMap(String mapPath, String tilesPath) {
        this.needRedraw = true;
        this.loadTileImage(tilesPath);
        int[] counted = new int[1];
        int[] copy = new int[1];

        try {
            InputStream stream = openResource(this.getClass(), mapPath);
            this.reading = true;
            this.byteCount = 0;

            // count the resource's bytes, growing the array one slot at a time
            while(this.reading) {
                counted[this.byteCount] = stream.read();
                if (counted[this.byteCount] != -1) {
                    System.arraycopy(counted, 0, copy, 0, counted.length);
                    ++this.byteCount;
                    counted = new int[this.byteCount + 1];
                    System.arraycopy(copy, 0, counted, 0, copy.length);
                    copy = new int[this.byteCount + 1];
                } else {
                    this.reading = false;
                }
            }

            stream.close();
            InputStream stream1 = openResource(this.getClass(), mapPath);
            this.rawMapBytes = new byte[counted.length - 1];
            new DataInputStream(stream1).readFully(this.rawMapBytes);
            stream1.close();
        } catch (Exception ex) {
        }

        // header: columns, rows, tile width, tile height; then both tile layers row by row
        this.mapBytes = GameUtil.decompress(this.rawMapBytes);
        this.dataPos = 0;
        this.mapCols = this.mapBytes[this.dataPos++];
        this.mapRows = this.mapBytes[this.dataPos++];
        this.tileWidth = this.mapBytes[this.dataPos++];
        this.tileHeight = this.mapBytes[this.dataPos++];
        this.foregroundTiles = new byte[this.mapCols][this.mapRows];
        this.backgroundTiles = new byte[this.mapCols][this.mapRows];

        for(int row = 0; row < this.mapRows; ++row) {
            for(int col = 0; col < this.mapCols; ++col) {
                this.foregroundTiles[col][row] = this.mapBytes[this.dataPos++];
                this.backgroundTiles[col][row] = this.mapBytes[this.dataPos++];
            }
        }

        // command table: 16-bit code, length byte, then the text
        byte commandCount = this.mapBytes[this.dataPos++];
        if (commandCount > 0) {
            this.hasCommands = true;
            this.commands = new String[commandCount];
            this.tileCodes = new int[commandCount];

            for(int k = 0; k < commandCount; ++k) {
                int code = this.mapBytes[this.dataPos++] << 8 | this.mapBytes[this.dataPos++] & 255;
                byte length = this.mapBytes[this.dataPos++];
                this.tileCodes[k] = code;
                this.commands[k] = new String(this.mapBytes, this.dataPos, length);
                this.dataPos += length;
            }
        } else {
            this.hasCommands = false;
        }

        this.mapBytes = null;
        this.rawMapBytes = null;
        this.cameraX2 = 0;
        this.cameraY2 = 0;
        if (240 / this.tileWidth == 0) {
            this.visibleTilesX = 240 / this.tileWidth;
        } else {
            this.visibleTilesX = 240 / this.tileWidth + 1;
        }

        if (320 / this.tileHeight == 0) {
            this.visibleTilesY = 320 / this.tileHeight;
        } else {
            this.visibleTilesY = 320 / this.tileHeight + 1;
        }

        if (this.bufferImage == null) {
            this.bufferImage = Image.createImage((this.visibleTilesX + 1) * this.tileSize, (this.visibleTilesY + 1) * this.tileSize);
        }

        if (this.rowImage == null) {
            this.rowImage = Image.createImage((this.visibleTilesX + 1) * this.tileSize, this.tileHeight);
        }

        this.bufferGraphics = this.bufferImage.getGraphics();
        this.rowGraphics = this.rowImage.getGraphics();
        this.tileCount = this.mapImage.getWidth() / this.tileWidth * (this.mapImage.getHeight() / this.tileHeight);
    }

    public void loadTileImage(String path) {
        this.releaseMap();
        this.mapImage = GameUtil.loadImage(path);
        System.gc();
    }

    public int findCommand(int code) {
        for(int k = 0; k < this.tileCodes.length; ++k) {
            if (code == this.tileCodes[k] && this.commands[k] != null) {
                return k;
            }
        }

        return -1;
    }

    public void releaseMap() {
        this.foregroundTiles = null;
        this.backgroundTiles = null;
        this.mapImage = null;
        System.gc();
    }

	public void initGame() throws Exception {
		((iApp) midlet).setup();
		((iApp) midlet).showMain();
	}

	private void onTick() {
	}

	public GameCanvas(MIDlet midlet, int totalTicks) {
		frameDelay = 64;
		timeBudget = 2048L;
		timeOffset = 0L;
		this.midlet = midlet;
		loadResources();
		setFullScreenMode(true);
		Display.getDisplay(this.midlet).setCurrent(this);
	}

	public void startThread() {
		new Thread(this).start();
	}

	public static boolean verifyChecksum1() {
		return checksum1 != hashString(stringTable[1]) - timeOffset;
	}

	public static boolean verifyChecksum0() {
		return checksum0 != hashString(stringTable[0]) - timeOffset;
	}

	public static boolean verifyChecksum3() {
		return checksum3 != hashString(stringTable[3]) - timeOffset;
	}

	// the task map: the header and first tile layer of a map file, drawn in blocks from the given image
	public void loadBlockMap(String mapPath, String tilesPath) {
		try {
			InputStream stream = openResource(getClass(), mapPath);
			ByteArrayOutputStream packed = new ByteArrayOutputStream();
			for (int b = stream.read(); b != -1; b = stream.read()) {
				packed.write(b);
			}
			stream.close();
			byte[] bytes = GameUtil.decompress(packed.toByteArray());
			blockColumns = bytes[0];
			blockRows = bytes[1];
			blockWidth = bytes[2];
			blockHeight = bytes[3];
			blockMap = new byte[blockColumns][blockRows];
			for (int row = 0; row < blockRows; row++) {
				for (int col = 0; col < blockColumns; col++) {
					blockMap[col][row] = bytes[4 + 2 * (row * blockColumns + col)];
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		minimapImage = GameUtil.loadImage(tilesPath);
	}

	public void paintScene(Graphics g) {
		int x = 0;
		int y = 0;
		int tilesPerRow = minimapImage.getWidth() / blockWidth;
		g.setColor(0);
		int startX = -cameraX / blockWidth;
		int endX = (-cameraX + 240) / blockWidth + 1;
		int startY = -cameraY3 / blockHeight;
		int endY = (-cameraY3 + 320) / blockHeight + 1;
		int posX = (-cameraX / blockWidth) * blockWidth + cameraX;
		int posY = (-cameraY3 / blockHeight) * blockHeight + cameraY3;
		for (int i = startX; i < endX; i++) {
			if (i >= 0 && i < blockColumns) {
				x = posX + (i - startX) * 16;
				for (int j = startY; j < endY; j++) {
					if (j >= 0 && j < blockRows) {
						y = posY + (j - startY) * 16;
						int id = blockMap[i][j];
						if (id < 0) {
							id *= -1;
						}
						int srcX = ((id - 1) % tilesPerRow) * 16;
						int srcY = ((id - 1) / tilesPerRow) * 16;
						if (id != 0) {
							g.setClip(x, y, blockWidth, blockHeight);
							g.drawImage(minimapImage, x - srcX, y - srcY, 0);
						}
					}
				}
			}
		}
		if (cameraX == 240 - blockColumns * tileWidth) {
			g.setClip(233, 160, 7, 11);
			g.drawImage(cursorImage, 226, 160, 0);
		} else if (cameraX == 0) {
			g.setClip(0, 160, 7, 11);
			g.drawImage(cursorImage, 0, 160, 0);
		} else {
			g.setClip(233, 160, 7, 11);
			g.drawImage(cursorImage, 226, 160, 0);
			g.setClip(0, 160, 7, 11);
			g.drawImage(cursorImage, 0, 160, 0);
		}
		GameUtil.resetClip(g);
		if (chapter == 0) {
			g.setColor(16711680);
			g.drawString("张角", cameraX + 12 * blockWidth, cameraY3 + 5 * blockHeight, 17);
			int[] nameX = { 13, 9, 5, 6, 12 };
			int[] nameY = { 12, 12, 12, 8, 8 };
			g.setColor(16777215);
			if (animTick % 10 > 2) {
				g.drawString("主角", cameraX + nameX[frameCount] * blockWidth, cameraY3 + nameY[frameCount] * blockHeight,
						17);
			}
		}
		if (chapter == 1) {
			g.setColor(16711680);
			g.drawString("董卓", cameraX + 7 * blockWidth, cameraY3 + 3 * blockHeight, 17);
			int[] nameX = { 12, 8, 7 };
			int[] nameY = { 10, 10, 6 };
			g.setColor(16777215);
			if (animTick % 10 > 2) {
				g.drawString("主角", cameraX + nameX[frameCount - 5] * blockWidth,
						cameraY3 + nameY[frameCount - 5] * blockHeight, 17);
			}
		}
		GameUtil.drawOutlinedText(g, GameText.taskTexts[chapter], 120, 280, 255, 16776960, 17);
	}

	public void paintForeground(Graphics g) {
		int x = 0;
		int y = 0;
		int tilesPerRow = mapImage.getWidth() / tileWidth;
		g.setColor(0);
		int startX = -cameraX2 / tileWidth;
		int endX = (-cameraX2 + 240) / tileWidth + 1;
		int startY = -cameraY2 / tileHeight;
		int endY = (-cameraY2 + 320) / tileHeight + 1;
		int posX = (-cameraX2 / tileWidth) * tileWidth + cameraX2;
		int posY = (-cameraY2 / tileHeight) * tileHeight + cameraY2;
		for (int i = startX; i < endX; i++) {
			if (i >= 0 && i < mapCols) {
				x = posX + (i - startX) * 16;
				for (int j = startY; j < endY; j++) {
					if (j >= 0 && j < mapRows) {
						y = posY + (j - startY) * 16 + animFrame;
						int id = foregroundTiles[i][j];
						if (id != 0) {
							if (id < 0) {
								id *= -1;
							}
							int srcX = ((id - 1) % tilesPerRow) * 16;
							int srcY = ((id - 1) / tilesPerRow) * 16;
							if (id != 0) {
								g.setClip(x, y, tileWidth, tileHeight);
								g.drawImage(mapImage, x - srcX, y - srcY, 0);
							}
						}
					}
				}
			}
		}
	}

	public void paintBackground(Graphics g) {
		int x = 0;
		int y = 0;
		int tilesPerRow = mapImage.getWidth() / tileWidth;
		g.setColor(0);
		int startX = -cameraX2 / tileWidth;
		int endX = (-cameraX2 + 240) / tileWidth + 1;
		int startY = -cameraY2 / tileHeight;
		int endY = (-cameraY2 + 320) / tileHeight + 1;
		int posX = (-cameraX2 / tileWidth) * tileWidth + cameraX2;
		int posY = (-cameraY2 / tileHeight) * tileHeight + cameraY2;
		for (int i = startX; i < endX; i++) {
			if (i >= 0 && i < mapCols) {
				x = posX + (i - startX) * 16;
				for (int j = startY; j < endY; j++) {
					if (j >= 0 && j < mapRows) {
						y = posY + (j - startY) * 16 + animFrame;
						int id = backgroundTiles[i][j];
						if (id != 0) {
							if (id < 0) {
								id *= -1;
							}
							int srcX = ((id - 1) % tilesPerRow) * 16;
							int srcY = ((id - 1) / tilesPerRow) * 16;
							if (id != 0 && id <= tileCount - 1) {
								g.setClip(x, y, tileWidth, tileHeight);
								g.drawImage(mapImage, x - srcX, y - srcY, 0);
							}
						}
					}
				}
			}
		}
	}

	public void keyPressed(int keycode) {
		if (dialogOpen) {
			return;
		}
		keyHeld = true;
		switch (keycode) {
		case 21:
		case -6:
		case -21:
			menuHeld = true;
			break;
		case 22:
		case -7:
		case -11:
		case -22:
			backRequested = true;
			break;
		case 53:
		case -5:
			selectHeld = true;
			break;
		case 50:
		case -1:
			dodgeLeftKey = true;
			break;
		case 56:
		case -2:
			dodgeRightKey = true;
			break;
		case 52:
		case -3:
			faceLeftKey = true;
			break;
		case 54:
		case -4:
			faceRightKey = true;
			break;
		case 42:
			starKey = true;
			break;
		case 35:
			poundKey = true;
			break;
		case 48:
			key0 = true;
			break;
		case 49:
			attackKey = true;
			break;
		case 51:
			key3 = true;
			break;
		case 55:
			key7 = true;
			break;
		case 57:
			bombKey = true;
			break;
		}
	}

	public void keyReleased(int keyCode) {
		keyHeld = false;
		switch (keyCode) {
		case 21:
		case -6:
		case -21:
			menuHeld = false;
			break;
		case 22:
		case -7:
		case -11:
		case -22:
			backRequested = false;
			break;
		case 53:
		case -5:
			selectHeld = false;
			break;
		case 50:
		case -1:
			dodgeLeftKey = false;
			break;
		case 56:
		case -2:
			dodgeRightKey = false;
			break;
		case 52:
		case -3:
			faceLeftKey = false;
			break;
		case 54:
		case -4:
			faceRightKey = false;
			break;
		case 42:
			starKey = false;
			break;
		case 35:
			poundKey = false;
			break;
		case 48:
			key0 = false;
			break;
		case 49:
			attackKey = false;
			break;
		case 51:
			key3 = false;
			break;
		case 55:
			key7 = false;
			break;
		case 57:
			bombKey = false;
			break;
		}
	}

	public void clearKeys() {
		menuHeld = false;
		backRequested = false;
		selectHeld = false;
		dodgeLeftKey = false;
		dodgeRightKey = false;
		faceLeftKey = false;
		faceRightKey = false;
		starKey = false;
		poundKey = false;
		keyHeld = false;
		key0 = false;
		attackKey = false;
		key3 = false;
		key7 = false;
		bombKey = false;
	}

	private void startMusic() {
		try {
			if (bgmPlayer == null) {

				inputStream = openResource(getClass(), "/bg.mid");
				bgmPlayer = Manager.createPlayer(inputStream, "audio/midi");
			}

			bgmPlayer.setLoopCount(-1);
			bgmPlayer.start();
		} catch (Exception ex) {
		}
	}

	private void stopMusic() {
		try {
			bgmPlayer.stop();
			bgmPlayer.setMediaTime(0);
			bgmPlayer.close();
			bgmPlayer = null;
			inputStream.close();
		} catch (MediaException ex) {
		} catch (IOException ex) {
		}
	}

	private void loadMusic() {
		try {

			inputStream = openResource(getClass(), "/bg.mid");

			bgmPlayer = Manager.createPlayer(inputStream, "audio/midi");
		} catch (MediaException ex) {
			System.out.println(ex.toString());
		} catch (IOException ex) {
			System.out.println("2");
		}
	}

	public void loadGame() {
		try {
			RecordStore store = RecordStore.openRecordStore("wwtw", true);
			if (store.getNumRecords() > 0) {
				ByteArrayInputStream bi = new ByteArrayInputStream(store.getRecord(1));
				DataInputStream di = new DataInputStream(bi);
				savedFlag = di.readBoolean();
				chapter = di.readInt();
				tutorialStep = di.readInt();
				frameCount = di.readInt();
				savedState[0] = di.readInt();
				savedState[1] = di.readInt();
				savedState[2] = di.readInt();
				savedState[3] = di.readInt();
				savedState[4] = di.readInt();
				savedState[5] = di.readInt();
				savedState[6] = di.readInt();
				savedState[7] = di.readInt();
				di.close();
				bi.close();
			}
			store.closeRecordStore();
		} catch (Exception ex) {
			System.out.println("Can't load Role RMS");
		}
	}

	public void saveGame() {
		try {
			RecordStore store = RecordStore.openRecordStore("wwtw", true);
			ByteArrayOutputStream bo = new ByteArrayOutputStream();
			DataOutputStream d = new DataOutputStream(bo);
			d.writeBoolean(savedFlag);
			d.writeInt(chapter);
			d.writeInt(tutorialStep);
			d.writeInt(frameCount);
			d.writeInt(player.posX);
			d.writeInt(player.posY);
			d.writeInt(player.health);
			d.writeInt(hpPotions);
			d.writeInt(manaCharges);
			d.writeInt(player.attackPower);
			d.writeInt(player.defense);
			d.writeInt(player.bonusScore);
			byte bs[] = bo.toByteArray();
			if (store.getNumRecords() > 0) {
				store.setRecord(1, bs, 0, bs.length);
			} else {
				store.addRecord(bs, 0, bs.length);
			}
			d.close();
			bo.close();
			store.closeRecordStore();
		} catch (Exception ex) {
		}
	}

	public void checkSave() {
		try {
			RecordStore store = RecordStore.openRecordStore("wwtw", true);
			if (store.getNumRecords() > 0) {
				hasSave = true;
			} else {
				hasSave = false;
			}
			store.closeRecordStore();
		} catch (Exception ex) {
		}
	}

	// RC4 key schedule
	private void initCipher(byte[] key) {
		for (int i = 0; i < 256; i++) {
			rc4State[i] = (byte) i;
		}
		int j = 0;
		for (int i = 0; i < 256; i++) {
			j = j + rc4State[i] + key[i % key.length] & 0xFF;
			byte temp = rc4State[i];
			rc4State[i] = rc4State[j];
			rc4State[j] = temp;
		}
		rc4I = 0;
		rc4J = 0;
	}

	private static final int hashString(String s) {
		byte[] b = s.getBytes();
		int result = 147;
		try {
			int i = b.length;
			while (i > 0) {
				i--;
				result = result * 147 ^ b[i];
			}
		} catch (Exception ex) {
		}
		return result;
	}

	public static long nowMillis() {
		return hideState < 1 ? 0L : System.currentTimeMillis();
	}

	public static InputStream openResource(Class paramClass, String paramString) {
		if (hideState >= 1) {
			if (paramClass != null) {
				return paramClass.getResourceAsStream(paramString);
			}
			if (!paramString.startsWith("/")) {
				paramString = new StringBuffer().append("/").append(paramString).toString();
			}
			return "".getClass().getResourceAsStream(paramString);
		}
		return null;
	}

	private String decodeString(String paramString) {
		char[] ac = new char[paramString.length()];
		paramString.getChars(0, paramString.length(), ac, 0);
		int k = (char) 0;
		for (int i = 0; i < ac.length; i++) {
			ac[i] = (char) (ac[i] - 1 ^ k++);
		}

		return new String(ac);
	}

	// RC4 keystream applied to the source range, written into the target range
	private void cipherBytes(byte[] paramArrayOfByte1, int paramInt1, byte[] paramArrayOfByte2, int paramInt2,
			int paramInt3) {
		int i = rc4I;
		int j = rc4J;
		for (int k = 0; k < paramInt3; k++) {
			i = i + 1 & 0xFF;
			j = j + rc4State[i] & 0xFF;
			byte b = rc4State[i];
			rc4State[i] = rc4State[j];
			rc4State[j] = b;
			paramArrayOfByte2[paramInt2 + k] = (byte) (paramArrayOfByte1[paramInt1 + k]
					^ rc4State[rc4State[i] + rc4State[j] & 0xFF]);
		}
		rc4I = i;
		rc4J = j;
	}

	// SHA-1 initial state
	private final void resetDigest() {
		sha1H0 = 0x67452301;
		sha1H1 = 0xefcdab89;
		sha1H2 = 0x98badcfe;
		sha1H3 = 0x10325476;
		sha1H4 = 0;
		processedBits = 0L;
		digestBufferLength = 0;
		sha1H4 = 0xc3d2e1f0;
		digestBuffer = new byte[64];
		digestSchedule = new int[80];
	}

	private static void writeIntBE(byte[] paramArrayOfByte, int paramInt1, int paramInt2) {
		paramArrayOfByte[paramInt1] = (byte) (paramInt2 >>> 24);
		paramArrayOfByte[paramInt1 + 1] = (byte) (paramInt2 >>> 16);
		paramArrayOfByte[paramInt1 + 2] = (byte) (paramInt2 >>> 8);
		paramArrayOfByte[paramInt1 + 3] = (byte) paramInt2;
	}

	// SHA-1 compression of one 64-byte block
	private void processBlock(byte[] paramArrayOfByte, int paramInt1) {

		int[] ai = digestSchedule;
		int i2 = 0;
		while (i2 < 16) {
			ai[i2] = paramArrayOfByte[paramInt1] << 24 | (paramArrayOfByte[paramInt1 + 1] & 0xFF) << 16
					| (paramArrayOfByte[paramInt1 + 2] & 0xFF) << 8 | paramArrayOfByte[paramInt1 + 3] & 0xFF;
			i2++;
			paramInt1 += 4;
		}
		for (int j = 16; j < 80; j++) {
			int l = ai[j - 3] ^ ai[j - 8] ^ ai[j - 14] ^ ai[j - 16];
			ai[j] = l << 1 | l >>> 31;
		}

		int i = sha1H0;
		int k = sha1H1;
		int i1 = sha1H2;
		int j1 = sha1H3;
		int k1 = sha1H4;
		int j2;
		for (j2 = 0; j2 < 20; j2++) {
			int k2 = (i << 5 | i >>> 27) + (k & i1 | ~k & j1) + k1 + ai[j2] + 0x5a827999;
			k1 = j1;
			j1 = i1;
			i1 = k << 30 | k >>> 2;
			k = i;
			i = k2;
		}

		for (; j2 < 40; j2++) {
			int l2 = (i << 5 | i >>> 27) + (k ^ i1 ^ j1) + k1 + ai[j2] + 0x6ed9eba1;
			k1 = j1;
			j1 = i1;
			i1 = k << 30 | k >>> 2;
			k = i;
			i = l2;
		}

		for (; j2 < 60; j2++) {
			int i3 = (i << 5 | i >>> 27) + (k & i1 | k & j1 | i1 & j1) + k1 + ai[j2] - 0x70e44324;
			k1 = j1;
			j1 = i1;
			i1 = k << 30 | k >>> 2;
			k = i;
			i = i3;
		}

		for (; j2 < 80; j2++) {
			int j3 = (i << 5 | i >>> 27) + (k ^ i1 ^ j1) + k1 + ai[j2] - 0x359d3e2a;
			k1 = j1;
			j1 = i1;
			i1 = k << 30 | k >>> 2;
			k = i;
			i = j3;
		}

		sha1H0 += i;
		sha1H1 += k;
		sha1H2 += i1;
		sha1H3 += j1;
		sha1H4 += k1;
		processedBits += 512L;
	}

	// Pads the pending data and writes the 20-byte digest at the given offset
	private final void finishDigest(byte[] paramArrayOfByte, int paramInt) {
		byte[] abyte0 = digestBuffer;
		if (abyte0 != null) {
			int i = digestBufferLength;
			long l = processedBits + (i << 3);
			abyte0[i++] = (byte) -128;
			if (i > 56) {
				while (i < 64) {
					abyte0[i++] = 0;
				}
				processBlock(abyte0, 0);
				i = 0;
			}
			while (i < 56) {
				abyte0[i++] = 0;
			}
			writeIntBE(abyte0, 56, (int) (l >> 32));
			writeIntBE(abyte0, 60, (int) l);
			processBlock(abyte0, 0);
			digestBuffer = null;
			digestSchedule = null;
		}
		writeIntBE(paramArrayOfByte, paramInt, sha1H0);
		writeIntBE(paramArrayOfByte, paramInt + 4, sha1H1);
		writeIntBE(paramArrayOfByte, paramInt + 8, sha1H2);
		writeIntBE(paramArrayOfByte, paramInt + 12, sha1H3);
		writeIntBE(paramArrayOfByte, paramInt + 16, sha1H4);
	}

	private final byte[] digestBytes() {
		byte[] buf = new byte[20];
		finishDigest(buf, 0);
		return buf;
	}

	private final void updateDigest(byte[] paramArrayOfByte, int paramInt1, int paramInt2) {
		if (digestBufferLength > 0) {
			int i = 64 - digestBufferLength;
			if (paramInt2 >= i) {
				System.arraycopy(paramArrayOfByte, paramInt1, digestBuffer, digestBufferLength, i);
				processBlock(digestBuffer, 0);
				digestBufferLength = 0;
				paramInt1 += i;
				paramInt2 -= i;
			}
		}
		for (; paramInt2 >= 64; paramInt2 -= 64) {
			processBlock(paramArrayOfByte, paramInt1);
			paramInt1 += 64;
		}

		System.arraycopy(paramArrayOfByte, paramInt1, digestBuffer, digestBufferLength, paramInt2);
		digestBufferLength += paramInt2;
	}

	public static Displayable currentDisplayable() {
		return Display.getDisplay(midlet).getCurrent() == null ? null
				: hideState < 1 ? null : Display.getDisplay(midlet).getCurrent();
	}

	private void bumpGate() {
		hideState++;
	}

	private static int readIntBE(byte[] paramArrayOfByte, int paramInt) {
		return(paramArrayOfByte[paramInt] & 0xFF) << 24
				| (paramArrayOfByte[paramInt+1] & 0xFF) << 16
				| (paramArrayOfByte[paramInt + 2] & 0xFF) << 8
				| paramArrayOfByte[paramInt + 3] & 0xFF;
	}

	// Decrypts the packed resource and checks its trailing SHA-1
	private byte[] decryptResource(byte[] key, byte[] encrypted) {
		int length = encrypted.length;
		if (length < 36 || encrypted[0] != versionTag) {
			throw new IllegalArgumentException();
		}
		resetDigest();
		updateDigest(encrypted, 1, 7);
		updateDigest(key, 0, key.length);
		initCipher(digestBytes());
		byte[] body = new byte[length - 8];
		cipherBytes(encrypted, 8, body, 0, length - 8);
		resetDigest();
		updateDigest(encrypted, 0, 8);
		updateDigest(body, 0, (length - 8) - 20);
		byte[] hash = digestBytes();
		for (int i = 0; i < 20; i++) {
			if (hash[i] != body[(length - 8) - 20 + i]) {
				throw new IllegalArgumentException();
			}
		}

		int resLength = readIntBE(body, 0);
		int decLength = readIntBE(body, 4);
		byte[] result = new byte[resLength];
		if (decLength == -1) {
			System.arraycopy(body, 8, result, 0, length - 36);
			return result;
		} else {
			throw new IllegalArgumentException();
		}
	}

	private byte[] loadResourceData() {
		try {
			byte[] key = new byte[16];
			String s = decodeString("48e8fd35");
			System.arraycopy(s.getBytes(), 0, key, 0, 8);
			s = decodeString("5ca5=55f");
			System.arraycopy(s.getBytes(), 0, key, 8, 8);
			return decryptResource(key, data);
		} catch (Exception ex) {
			return null;
		}
	}

	private void loadResources() {
		try {
			data = loadResourceData();
			int offset = 0;
			for (int i = 0; i < stringTable.length; i++) {
				int length = (data[offset] & 0xFF) << 24 | (data[offset + 1] & 0xFF) << 16
						| (data[offset + 2] & 0xFF) << 8 | data[offset + 3] & 0xFF;
				offset += 4;
				stringTable[i] = "" + length;
			}
			logoImage = Image.createImage(data, 80, data.length - 80);
			data = null;
			if (logoImage == null) {
				midlet.notifyDestroyed();
			}
		} catch (Exception ex) {
			data = null;
			midlet.notifyDestroyed();
		}
	}

	private static final void DrawEffect(Graphics paramGraphics, String paramString, int paramInt1, int paramInt2) {
		paramGraphics.setColor(0);
		paramGraphics.drawString(paramString, paramInt1, paramInt2 - 1, 20);
		paramGraphics.drawString(paramString, paramInt1 - 1, paramInt2, 20);
		paramGraphics.drawString(paramString, paramInt1 + 1, paramInt2, 20);
		paramGraphics.drawString(paramString, paramInt1, paramInt2 + 1, 20);
		paramGraphics.setColor(16777215);
		paramGraphics.drawString(paramString, paramInt1, paramInt2, 20);
	}
}
