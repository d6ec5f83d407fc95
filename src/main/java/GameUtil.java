import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Image loading, the game's draws and texts, random numbers and map unpacking.
public class GameUtil {
    /**
     * One generator shared by every randomInt call.
     */
    private static final Random random = new Random();

    public static Image loadImage(String path) {
        try {
            return Image.createImage(path);
        } catch (IOException e) {
            System.out.println("Can't load " + path);
            return null;
        }
    }

    public static void resetClip(Graphics g) {
        // Back to the whole 240 by 320 screen, the size the tests start the device at.
        g.setClip(0, 0, 240, 320);
    }

    // An image turned by a sprite transform: 1 upside down, 2 mirrored, 3 half round, 5 and 6 a quarter round.
    public static void drawFlipped(Graphics g, Image image, byte transform, int x, int y) {
        g.drawRegion(image, 0, 0, image.getWidth(), image.getHeight(), transform, x, y, Graphics.TOP | Graphics.LEFT);
    }

    // Text in one colour with a one pixel outline in another.
    public static void drawOutlinedText(Graphics g, String text, int x, int y, int outline, int color, int anchor) {
        // The four offset copies go down first so the centre copy is painted over them.
        g.setColor(outline);
        g.drawString(text, x - 1, y, anchor);
        g.drawString(text, x + 1, y, anchor);
        g.drawString(text, x, y - 1, anchor);
        g.drawString(text, x, y + 1, anchor);
        g.setColor(color);
        g.drawString(text, x, y, anchor);
    }

    // A number drawn with an image holding the digits 0 to 9 side by side.
    public static void drawNumber(Graphics g, String digits, Image strip, int x, int y) {
        // The strip is ten equal cells wide.
        int width = strip.getWidth() / 10;
        for (int i = 0; i < digits.length(); i++) {
            int digit = digits.charAt(i) - '0';
            g.setClip(x + i * width, y, width, strip.getHeight());
            // The strip is shifted left by digit cells so that digit lands in the clip. For
            // example, with 8 pixel cells, i = 1 and digit 3, the strip starts at x - 16 and the
            // clip shows x + 8 to x + 16. Only the characters '0' to '9' are expected.
            g.drawImage(strip, x + (i - digit) * width, y, Graphics.TOP | Graphics.LEFT);
        }
        resetClip(g);
    }

    // A random number from min to max, both included.
    public static int randomInt(int min, int max) {
        // max must not be below min, since nextInt throws when its bound is 0 or less.
        // randomInt(3, 3) always gives 3.
        return min + random.nextInt(max - min + 1);
    }

    // Breaks a text into lines no wider than width pixels in the game's font, and at each '\n'.
    public static String[] wrapText(String text, int width) {
        Font font = GameCanvas.font;
        Vector lines = new Vector();
        int start = 0;
        // Running i up to the length flushes the last line. Empty text gives one empty line, and a
        // trailing '\n' gives an empty last line.
        for (int i = 0; i <= text.length(); i++) {
            if (i == text.length() || text.charAt(i) == '\n') {
                lines.addElement(text.substring(start, i));
                start = i + 1;
            } else if (i > start && font.substringWidth(text, start, i - start + 1) > width) {
                lines.addElement(text.substring(start, i));
                start = i;
            }
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }

    // Map files are run-length packed: pairs of a count (1 to 255) and the byte it repeats.
    public static byte[] decompress(byte[] packed) {
        int size = 0;
        // The first pass only sizes the output. The & 0xFF reads counts as unsigned, so byte -1
        // counts 255.
        for (int i = 0; i < packed.length; i += 2) {
            size += packed[i] & 0xFF;
        }
        byte[] bytes = new byte[size];
        int at = 0;
        // packed must have an even length. For example, {3, 7, 1, 9} unpacks to {7, 7, 7, 9}.
        for (int i = 0; i < packed.length; i += 2) {
            for (int n = packed[i] & 0xFF; n > 0; n--) {
                bytes[at++] = packed[i + 1];
            }
        }
        return bytes;
    }
}
