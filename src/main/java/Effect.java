import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Something shown on the field that is not an actor: a spark (kind 0 where an attack hits, 1 where the
// player is hurt), the burst of the special attack (2), a pickup (10 an HP potion, 11 a qi potion,
// 12 more attack, 13 more defence) or the intro's hole (12).
public class Effect {
    public int kind;
    public boolean isActive = true;
    public Sprite sprite;
    public Image image;
    public int posX;
    public int posY;
    public int width;
    public int height;

    /**
     * With no template the sprite stays null and paint falls back to the image. Each effect gets
     * its own Sprite, so its frame and ticks are not shared with the template or other effects.
     */
    public Effect(int kind, Sprite template, int sequence, int x, int y) {
        this.kind = kind;
        if (template != null) {
            sprite = new Sprite(template);
            sprite.setSequence(sequence);
        }
        posX = x;
        posY = y;
    }

    // Plays the sprite; a spark is gone once it has played through.
    public void update() {
        if (sprite != null) {
            sprite.advanceFrame();
            // Only kinds 0 and 1 end on their own. Bursts and pickups stay active until something
            // else clears isActive.
            if (kind < 2 && sprite.finished) {
                isActive = false;
            }
        }
    }

    public void paint(Graphics g, int originX, int originY) {
        if (sprite != null) {
            sprite.draw(g, originX + posX, originY + posY);
        } else if (image != null) {
            // The image is anchored at its bottom centre, the same point Sprite.draw uses.
            g.drawImage(image, originX + posX, originY + posY, Graphics.BOTTOM | Graphics.HCENTER);
        }
    }

    public boolean collidesWith(Actor actor) {
        // An inactive effect never collides.
        return isActive && actor.overlaps(posX, posY, width, height);
    }
}
