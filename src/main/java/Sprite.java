import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// An animated sprite. Its .sprite file holds whole numbers: the frame width and height, the number of
// sequences, then for each sequence its frame count and the ticks each frame is shown. In the image
// every sequence is a row of frames.
public class Sprite {
    public int phase;           // the frame number within the current sequence
    public boolean finished;    // the sequence has played through at least once
    private Image image;
    private int frameWidth;
    private int frameHeight;
    private int[] frameCounts;
    private int[] delays;
    private int sequence;
    private int ticks;
    private int offsetX;
    private int offsetY;

    /**
     * Sequence i's frame count is at numbers[3 + 2i] and its delay at numbers[4 + 2i]. For
     * example, sequence 1 reads numbers[5] and numbers[6].
     */
    public Sprite(String spritePath, String imagePath) {
        int[] numbers = readNumbers(spritePath);
        frameWidth = numbers[0];
        frameHeight = numbers[1];
        frameCounts = new int[numbers[2]];
        delays = new int[numbers[2]];
        for (int i = 0; i < frameCounts.length; i++) {
            frameCounts[i] = numbers[3 + 2 * i];
            delays[i] = numbers[4 + 2 * i];
        }
        image = GameUtil.loadImage(imagePath);
    }

    // A sprite of its own playing the sequences and image of the template.
    public Sprite(Sprite template) {
        // The image and both arrays are shared with the template. Sequence, phase, ticks and
        // offset start at zero.
        image = template.image;
        frameWidth = template.frameWidth;
        frameHeight = template.frameHeight;
        frameCounts = template.frameCounts;
        delays = template.delays;
    }

    private static int[] readNumbers(String path) {
        // With room for 256 numbers, at most 126 sequences fit: 3 + 2 * 126 = 255.
        int[] numbers = new int[256];
        int count = 0;
        try {
            InputStream in = GameCanvas.openResource(Sprite.class, path);
            int value = -1;
            for (int c = in.read(); ; c = in.read()) {
                if (c >= '0' && c <= '9') {
                    // -1 means no digit seen yet. Any other character ends a number, so there are
                    // no negative values.
                    value = (value < 0 ? 0 : value * 10) + c - '0';
                } else {
                    if (value >= 0) {
                        numbers[count++] = value;
                        value = -1;
                    }
                    // The end of the stream is checked after the flush, so a last number with no
                    // separator after it still counts.
                    if (c == -1) {
                        break;
                    }
                }
            }
            in.close();
        } catch (Exception e) {
            System.out.println("Can't read " + path);
        }
        return numbers;
    }

    public void setOffset(int x, int y) {
        offsetX = x;
        offsetY = y;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
        setAnimation(0);
    }

    public void setAnimation(int frame) {
        phase = frame;
        ticks = 0;
        finished = false;
    }

    public void advanceFrame() {
        // ticks counts calls. A delay of 0 or 1 moves on every call.
        if (++ticks < delays[sequence]) {
            return;
        }
        ticks = 0;
        if (++phase >= frameCounts[sequence]) {
            phase = 0;
            // finished stays true through later loops until setAnimation or setSequence clears it.
            finished = true;
        }
    }

    // Draws the current frame with its bottom centre at x, y.
    public void draw(Graphics g, int x, int y) {
        // For example, a 32 by 48 frame drawn at (100, 200) with no offset has its top left at
        // (84, 152).
        int left = x - frameWidth / 2 + offsetX;
        int top = y - frameHeight + offsetY;
        g.setClip(left, top, frameWidth, frameHeight);
        // The whole image is shifted so the cell at column phase and row sequence lands inside the
        // clip.
        g.drawImage(image, left - phase * frameWidth, top - sequence * frameHeight, Graphics.TOP | Graphics.LEFT);
        GameUtil.resetClip(g);
    }
}
