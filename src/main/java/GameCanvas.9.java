import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas implements Runnable {
    public static boolean dialogOpen;
    public String[] textLines;
    public boolean shown;
    public int index;
    public int frameCount;
    public String text;
    public int[] values;
    public byte[] mapBytes;
    public byte[] rawMapBytes;
    public int dataPos;
    public int mapCols;
    public int mapRows;
    public int tileWidth;
    public int tileHeight;
    public byte[][] foregroundTiles;
    public byte[][] backgroundTiles;
    public Image[] images;
    public Image image;
    public static Font font;
    private iApp app;
    private int actorCount;
    public Actor player;
    public Actor[] actors;
    public String[] messages;
    public boolean messageShown;
    public int blockScrollX;
    public int blockScrollY;
    public int lastCheck;
    public boolean blocked;
    public int comboHits;
    public int attackTimer;
    public boolean attacked;
    public int blockColumns;
    public int blockRows;
    public int cameraX;
    public int cameraY;
    public Image mapImage;
    public int tileCount;
    public String[] commands;
    public int[] tileCodes;
    public boolean hasCommands;
    public Image bufferImage;
    public Image rowImage;
    public Graphics bufferGraphics;
    public Graphics rowGraphics;
    public int byteCount;
    public boolean reading;
    public int tileSize;
    public boolean needRedraw;
    public int visibleTilesX;
    public int visibleTilesY;
    private int loadState;

    public void checkAttackHits(Actor attacker) {
        this.lastCheck = -1;
        this.blocked = false;
        // attack box, shifted one step in the facing direction
        int boxX = attacker.posX - (attacker.width >> 1);
        int boxY = attacker.posY - (attacker.height >> 1);
        switch (attacker.direction) {
            case 0:
                boxY -= attacker.speedY;
                break;
            case 1:
                boxY += attacker.speedY;
                break;
            case 2:
                boxX -= attacker.speedX;
                break;
            case 3:
                boxX += attacker.speedX;
                break;
            default:
                break;
        }
        for (int idx = 0; idx < this.actorCount; ++idx) {
            boolean candidate = this.actors[idx].active && this.isOnScreen(this.actors[idx]) && this.actors[idx].type != 0;
            if (candidate) {
                int tilesApartX = Math.abs(this.actors[idx].posX - attacker.posX) / this.tileWidth;
                int tilesApartY = Math.abs(this.actors[idx].posY - attacker.posY) / this.tileHeight;
                boolean otherTeam = this.actors[idx].team != attacker.team;
                if (otherTeam && tilesApartX < 20 && tilesApartY < 20) {
                    boolean apart = this.actors[idx].intersects(boxX, boxY, attacker.width, attacker.height) ? false : (attacker.intersects(this.actors[idx].posX, this.actors[idx].posY, this.actors[idx].width, this.actors[idx].height) ? false : true);
                    if (!apart) {
                        if (attacker.type == 1 || attacker.type == 18 && (attacker.animation.frame == 1 || attacker.animation.frame == 2)) {
                            if ((this.actors[idx].type == 3 || this.actors[idx].type == 5 || this.actors[idx].type == 7 || this.actors[idx].type == 6) && this.actors[idx].hittable && !this.actors[idx].invincible && this.actors[idx].state != Actor.STATE_DEAD_MIRRORED && this.actors[idx].state != Actor.STATE_DEAD) {
                                this.player.score += 5;
                                ++this.comboHits;
                                this.attackTimer = 30;
                                this.attacked = true;
                                if ((this.actors[idx].state == Actor.STATE_HIT || this.actors[idx].state == Actor.STATE_HIT_MIRRORED) && this.actors[idx].hittable && this.actors[idx].animation.frame <= 4) {
                                    this.actors[idx].hurt = true;
                                    this.actors[idx].hurtTimer = 0;
                                    this.spawnEffect(this.actors[idx].posX, this.actors[idx].posY - 32, 4);
                                    if (Utils.random(0, 5) == 4) {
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
                                            if (this.actors[idx].mirrored) {
                                                this.actors[idx].setState(Actor.STATE_HIT_MIRRORED);
                                            }

                                            if (!this.actors[idx].mirrored) {
                                                this.actors[idx].setState(Actor.STATE_HIT);
                                            }

                                            ++this.actors[idx].hitCount;
                                        } else {
                                            this.actors[idx].knockedBack = true;
                                            this.actors[idx].knockbackTime = 5;
                                            this.syncFacing(this.actors[idx]);
                                            if (this.actors[idx].mirrored) {
                                                this.actors[idx].setState(Actor.STATE_KNOCKDOWN_MIRRORED);
                                            }

                                            if (!this.actors[idx].mirrored) {
                                                this.actors[idx].setState(Actor.STATE_KNOCKDOWN);
                                            }

                                            ++this.actors[idx].hitCount;
                                        }
                                    }

                                    this.actors[idx].hittable = false;
                                }

                                if (this.actors[idx].state != Actor.STATE_HIT && this.actors[idx].state != Actor.STATE_HIT_MIRRORED && this.actors[idx].hittable) {
                                    this.actors[idx].hurt = true;
                                    this.actors[idx].hurtTimer = 0;
                                    if (this.actors[idx].mirrored) {
                                        if (this.player.state != Actor.STATE_ATTACK_HEAVY_2 && this.player.state != Actor.STATE_ATTACK_HEAVY_1) {
                                            if (this.player.state != Actor.STATE_ATTACK_LIGHT_1 && this.player.state != Actor.STATE_ATTACK_LIGHT_2 && this.player.state != Actor.STATE_ATTACK_LIGHT_3 && this.player.state != Actor.STATE_ATTACK_LIGHT_4) {
                                                if (this.player.state >= Actor.STATE_ATTACK_COMBO_FIRST || this.player.state >= Actor.STATE_ATTACK_COMBO_LAST) {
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
                                            if (this.player.state >= Actor.STATE_ATTACK_COMBO_FIRST || this.player.state >= Actor.STATE_ATTACK_COMBO_LAST) {
                                                this.spawnEffect(this.actors[idx].posX, this.actors[idx].posY - 32, 1);
                                            }
                                        } else {
                                            this.spawnEffect(this.actors[idx].posX, this.actors[idx].posY - 32, 3);
                                        }
                                    } else {
                                        this.spawnEffect(this.actors[idx].posX, this.actors[idx].posY - 32, 4);
                                    }

                                    if (Utils.random(0, 5) == 4) {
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
                                            if (this.actors[idx].mirrored) {
                                                this.actors[idx].setState(Actor.STATE_LAUNCH_MIRRORED);
                                            }

                                            if (!this.actors[idx].mirrored) {
                                                this.actors[idx].setState(Actor.STATE_LAUNCH);
                                            }

                                            ++this.actors[idx].hitCount;
                                        }

                                        if (this.player.state >= Actor.STATE_ATTACK_COMBO_FIRST && this.player.state <= Actor.STATE_ATTACK_COMBO_LAST) {
                                            this.actors[idx].knockedBack = true;
                                            this.actors[idx].knockbackTime = 5;
                                            this.syncFacing(this.actors[idx]);
                                            if (this.actors[idx].mirrored) {
                                                this.actors[idx].setState(Actor.STATE_COMBO_HIT_MIRRORED);
                                            }

                                            if (!this.actors[idx].mirrored) {
                                                this.actors[idx].setState(Actor.STATE_COMBO_HIT);
                                            }

                                            ++this.actors[idx].hitCount;
                                        }

                                        if (this.player.state == Actor.STATE_ATTACK_LIGHT_2 || this.player.state == Actor.STATE_ATTACK_LIGHT_1 || this.player.state == Actor.STATE_ATTACK_LIGHT_3 || this.player.state == Actor.STATE_ATTACK_LIGHT_4) {
                                            this.actors[idx].knockedBack = true;
                                            this.actors[idx].knockbackTime = 5;
                                            this.syncFacing(this.actors[idx]);
                                            if (this.actors[idx].mirrored) {
                                                this.actors[idx].setState(Actor.STATE_HIT_MIRRORED);
                                            }

                                            if (!this.actors[idx].mirrored) {
                                                this.actors[idx].setState(Actor.STATE_HIT);
                                            }

                                            ++this.actors[idx].hitCount;
                                        }

                                        if (this.player.state == Actor.STATE_ATTACK_HEAVY_1 || this.player.state == Actor.STATE_ATTACK_HEAVY_2) {
                                            this.actors[idx].knockedBack = true;
                                            this.actors[idx].knockbackTime = 5;
                                            this.syncFacing(this.actors[idx]);
                                            if (this.actors[idx].mirrored) {
                                                this.actors[idx].setState(Actor.STATE_KNOCKDOWN_MIRRORED);
                                            }

                                            if (!this.actors[idx].mirrored) {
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
                                    if (this.actors[idx].mirrored) {
                                        this.actors[idx].setState(Actor.STATE_DEAD_MIRRORED);
                                    }

                                    if (!this.actors[idx].mirrored) {
                                        this.actors[idx].setState(Actor.STATE_DEAD);
                                    }

                                    this.actors[idx].hitCount = 0;
                                } else if (this.player.state != Actor.STATE_ATTACK_HEAVY_1 && this.player.state != Actor.STATE_ATTACK_HEAVY_2) {
                                    this.actors[idx].knockedBack = true;
                                    this.actors[idx].knockbackTime = 5;
                                    this.syncFacing(this.actors[idx]);
                                    if (this.actors[idx].mirrored) {
                                        this.actors[idx].setState(Actor.STATE_HIT_MIRRORED);
                                    }

                                    if (!this.actors[idx].mirrored) {
                                        this.actors[idx].setState(Actor.STATE_HIT);
                                    }

                                    ++this.actors[idx].hitCount;
                                } else {
                                    this.actors[idx].knockedBack = true;
                                    this.actors[idx].knockbackTime = 0;
                                    if (this.actors[idx].mirrored) {
                                        this.actors[idx].setState(Actor.STATE_DEAD_MIRRORED);
                                    }

                                    if (!this.actors[idx].mirrored) {
                                        this.actors[idx].setState(Actor.STATE_DEAD);
                                    }

                                    this.actors[idx].hitCount = 0;
                                }
                            }

                            // breakable object: drops an item and a random burst
                            if (this.actors[idx].type == 111 && this.actors[idx].variant == 0) {
                                this.spawnDrop(2, (byte)0, this.actors[idx].posX, this.actors[idx].posY);
                                int roll = Utils.random(0, 3);
                                if (roll == 0) {
                                    this.spawnBurst(11, this.actors[idx].posX, this.actors[idx].posY, 2, 10);
                                } else if (roll == 1) {
                                    this.spawnBurst(10, this.actors[idx].posX, this.actors[idx].posY, 2, 10);
                                } else if (roll == 2) {
                                    this.spawnBurst(12, this.actors[idx].posX, this.actors[idx].posY, 2, 10);
                                } else if (roll == 3) {
                                    this.spawnBurst(13, this.actors[idx].posX, this.actors[idx].posY, 2, 10);
                                }

                                this.actors[idx].active = false;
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
                    top += actor.speedY;
                } else {
                    top -= actor.speedY;
                }
                break;
            case 1:
                if (actor.knockedBack) {
                    top -= actor.speedY;
                } else {
                    top += actor.speedY;
                }
                break;
            case 2:
                if (actor.knockedBack) {
                    left += actor.speedX;
                } else {
                    left -= actor.speedX;
                }
                break;
            case 3:
                if (actor.knockedBack) {
                    left -= actor.speedX;
                } else {
                    left += actor.speedX;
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
                actor.active = false;
            }

            return false;
        }
    }

    public boolean isOnScreen(Actor actor) {
        if (actor.posX + actor.width / 2 + 10 > -this.cameraX && actor.posY + actor.height / 2 > -this.cameraY && actor.posX - actor.width / 2 - 10 < -this.cameraX + 240 && actor.posY - actor.height / 2 < -this.cameraY + 320 + 60) {
            return true;
        }
        return false;
    }

    public boolean isWalkable(int col, int row) {
        return col >= 0 && col < this.mapCols && row >= 0 && row < this.mapRows && this.foregroundTiles[col][row] >= 0 && this.backgroundTiles[col][row] >= 0;
    }

    public void resetLevel(int level, int stage) {
        this.cameraY = 0;
        this.cameraX = 0;
        this.player.posX = 0;
        this.player.posY = 0;
        this.player.screenX = 0;
        this.player.screenY = 0;
        this.needRedraw = true;
        this.startLevel(level, stage);
        dialogOpen = false;
    }

    public void movePlayer(int direction) {
        boolean centered = this.isNearCenter(direction);
        if (centered) {
            boolean scrolled = this.scrollCamera(direction, this.player.speedX, this.player.speedY);
            if (scrolled) {
                this.player.moveWithCamera(direction);
            } else {
                this.player.moveWithin(direction, 0, 0, 240, 320);
            }
        } else {
            this.player.moveWithin(direction, 0, 0, 240, 320);
        }

    }

    public boolean isNearCenter(int direction) {
        int screenX = this.player.screenX;
        int screenY = this.player.screenY - 30;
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
                if (this.blockScrollY < 0) {
                    this.blockScrollY += stepY;
                    if (this.blockScrollY > 0) {
                        this.blockScrollY = 0;
                    }

                    return true;
                }

                return false;
            case 1:
                if (this.blockScrollY - stepY > 320 - this.blockRows * this.tileHeight - stepY) {
                    this.blockScrollY -= stepY;
                    if (this.blockScrollY < 320 - this.blockRows * this.tileHeight) {
                        this.blockScrollY = 320 - this.blockRows * this.tileHeight;
                    }

                    return true;
                }

                return false;
            case 2:
                if (this.blockScrollX < 0) {
                    this.blockScrollX += stepX;
                    if (this.blockScrollX > 0) {
                        this.blockScrollX = 0;
                    }

                    return true;
                }

                return false;
            case 3:
                if (this.blockScrollX - stepX > 240 - this.blockColumns * this.tileWidth - stepX) {
                    this.blockScrollX -= stepX;
                    if (this.blockScrollX < 240 - this.blockColumns * this.tileWidth) {
                        this.blockScrollX = 240 - this.blockColumns * this.tileWidth;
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
                if (this.cameraY < 0) {
                    this.cameraY += stepY;
                    if (this.cameraY > 0) {
                        this.cameraY = 0;
                    }

                    return true;
                }

                return false;
            case 1:
                if (this.cameraY - stepY > 320 - this.mapRows * this.tileHeight - stepY) {
                    this.cameraY -= stepY;
                    if (this.cameraY < 320 - this.mapRows * this.tileHeight) {
                        this.cameraY = 320 - this.mapRows * this.tileHeight;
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
                if (this.cameraX - stepX > 240 - this.mapCols * this.tileWidth - stepX) {
                    this.cameraX -= stepX;
                    if (this.cameraX < 240 - this.mapCols * this.tileWidth) {
                        this.cameraX = 240 - this.mapCols * this.tileWidth;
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
            stream1.read(this.rawMapBytes);
            stream1.close();
        } catch (Exception ex) {
        }

        // header: columns, rows, tile width, tile height; then both tile layers row by row
        this.mapBytes = Utils.decompress(this.rawMapBytes);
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
        this.cameraX = 0;
        this.cameraY = 0;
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
        this.mapImage = Utils.loadImage(path);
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
}
