import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class GameCanvas extends Canvas implements Runnable {

	private static String[] stringTable;
	private static byte[] data;
	private int frameDelay;
	private long timeBudget;
	private static long timeOffset;
	private static MIDlet midlet;
	private Image logoImage;
	public static boolean dialogOpen;
	private byte versionTag = 2;
	private final byte[] rc4State = new byte[256];
	private int rc4I;
	private int rc4J;
	private int sha1H0;
	private int sha1H1;
	private int sha1H2;
	private int sha1H3;
	private int sha1H4;
	private long processedBits;
	private int digestBufferLength;
	private byte[] digestBuffer;
	private int[] digestSchedule;
	private static int hideState;
	private static int checksum0 = 466702471;
	private static long checksum1 = -831927823;
	private static long checksum3 = -779149751;
	public int chapter;
	public int[] entityIds;
	public int counter3;
	public int frame;
	public boolean blink;
	public boolean ended;
	public int[] altXs;
	public int[] hitXs;
	public int[] hitYs;
	public int frameCount;
	public int mapColumns;
	public int mapRows;
	public int mapTileWidth;
	public int mapTileHeight;
	public byte[][] foregroundTiles;
	public byte[][] backgroundTiles;
	public Image cursorImage;
	public static int animTick;
	private static boolean menuHeld;
	private static boolean backRequested;
	private static boolean selectHeld;
	private static boolean dodgeLeftKey;
	private static boolean dodgeRightKey;
	private static boolean faceLeftKey;
	private static boolean faceRightKey;
	private static boolean starKey;
	private static boolean poundKey;
	private static boolean keyHeld;
	private static boolean key0;
	private static boolean attackKey;
	private static boolean key3;
	private static boolean key7;
	private static boolean bombKey;
	public Actor player;
	public int cameraX;
	public int cameraY3;
	public static int[] savedState;
	public int gold;
	public int chapter2;
	public int manaCharges;
	public boolean savedFlag;
	public Image minimapImage;
	public int blockColumns;
	public int blockRows;
	public int blockWidth;
	public int blockHeight;
	public byte[][] blockMap;
	public int cameraX2;
	public int cameraY2;
	public Image mapImage;
	public int tileCount;
	public int animFrame;
	private Player bgmPlayer;
	private InputStream inputStream;
	public boolean debugMode;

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
		if (cameraX == 240 - blockColumns * mapTileWidth) {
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
		GameUtil.drawOverlay(g);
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
		GameUtil.drawTaskBanner(g, GameText.taskTexts[chapter], 120, 280, 255, 16776960, 17);
	}

	public void paintForeground(Graphics g) {
		int x = 0;
		int y = 0;
		int tilesPerRow = mapImage.getWidth() / mapTileWidth;
		g.setColor(0);
		int startX = -cameraX2 / mapTileWidth;
		int endX = (-cameraX2 + 240) / mapTileWidth + 1;
		int startY = -cameraY2 / mapTileHeight;
		int endY = (-cameraY2 + 320) / mapTileHeight + 1;
		int posX = (-cameraX2 / mapTileWidth) * mapTileWidth + cameraX2;
		int posY = (-cameraY2 / mapTileHeight) * mapTileHeight + cameraY2;
		for (int i = startX; i < endX; i++) {
			if (i >= 0 && i < mapColumns) {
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
								g.setClip(x, y, mapTileWidth, mapTileHeight);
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
		int tilesPerRow = mapImage.getWidth() / mapTileWidth;
		g.setColor(0);
		int startX = -cameraX2 / mapTileWidth;
		int endX = (-cameraX2 + 240) / mapTileWidth + 1;
		int startY = -cameraY2 / mapTileHeight;
		int endY = (-cameraY2 + 320) / mapTileHeight + 1;
		int posX = (-cameraX2 / mapTileWidth) * mapTileWidth + cameraX2;
		int posY = (-cameraY2 / mapTileHeight) * mapTileHeight + cameraY2;
		for (int i = startX; i < endX; i++) {
			if (i >= 0 && i < mapColumns) {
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
								g.setClip(x, y, mapTileWidth, mapTileHeight);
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
		} catch (MediaException ex) {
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
				gold = di.readInt();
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
			d.writeInt(gold);
			d.writeInt(frameCount);
			d.writeInt(player.posX);
			d.writeInt(player.posY);
			d.writeInt(player.speed);
			d.writeInt(chapter2);
			d.writeInt(manaCharges);
			d.writeInt(player.bonusRange);
			d.writeInt(player.bonusStep);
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
				debugMode = true;
			} else {
				debugMode = false;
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
