import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas implements Runnable {
	public static boolean dialogOpen = false;
	public String[] creditLines;
	public boolean paused;
	public int counter3;
	public int frame;
	public boolean blink;
	public int menuCursor;
	public int bonusGold;
	public String title;
	public boolean dirty;
	public byte[][] backgroundTiles;
	public Image imgCoin;
	public static int dialogState;
	public static int animTick;
	private static boolean animating;
	private static boolean selectHeld;
	private static boolean dodgeLeftKey;
	private static boolean dodgeRightKey;
	private static boolean faceLeftKey;
	private static boolean faceRightKey;
	private static boolean hpPotionKey;
	private static boolean manaPotionKey;
	private static boolean attackKey;
	private static boolean skillKey;
	private static boolean auxKey;
	private static boolean bombKey;
	private int spriteCount;
	public static int enemyCount;
	public Actor player;
	public Actor[] actors;
	public Effect[] effects;
	public String[] messages;
	public int lastDirection;
	public boolean enemyAlert;
	public int chapter2;
	public int manaCharges;
	public int attackMode;
	public boolean bonusAFlash;
	public boolean bonusBFlash;
	public int bonusTimer;
	public int bonusX;
	public int bonusY;
	public int cooldown2;
	public boolean autoFire;
	public boolean commandDone;
	public int comboHits;
	public int attackTimer;
	public boolean attacked;
	public int animFrame;

	private void updateWorld() {
		try {
			updatePlayer();
			if (hpPotionKey) {
				clearKeys();
				if (chapter2 > 0) {
					chapter2--;
					player.speed += 150;
				}
			}
			if (manaPotionKey) {
				clearKeys();
				if (manaCharges > 0) {
					manaCharges--;
					player.bonusScore += 100;
				}
			}
			if (auxKey) {
				clearKeys();
			}
			if (bombKey) {
				clearKeys();
			}
			if (animating) {
				clearKeys();
				menuCursor = 0;
				setState(16);
			}
			for (int index = 0; index < enemyCount; index++) {
				if (effects[index] != null && effects[index].isActive) {
					effects[index].update();
					if (effects[index].type == 10 && effects[index].collidesWith(player)) {
						effects[index].isActive = false;
						chapter2++;
					}
					if (effects[index].type == 11 && effects[index].collidesWith(player)) {
						effects[index].isActive = false;
						manaCharges++;
					}
					if (effects[index].type == 12 && effects[index].collidesWith(player)) {
						effects[index].isActive = false;
						player.bonusRange += 5;
						bonusAFlash = true;
						bonusTimer = 0;
						bonusX = player.posX;
						bonusY = player.posY;
						if (player.bonusRange > 999) {
							player.bonusRange = 999;
						}
					}
					if (effects[index].type == 13 && effects[index].collidesWith(player)) {
						effects[index].isActive = false;
						player.bonusStep += 2;
						bonusBFlash = true;
						bonusTimer = 0;
						bonusX = player.posX;
						bonusY = player.posY;
						if (player.bonusStep > 999) {
							player.bonusStep = 999;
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
						attackNearby(actors[index]);
					}
					actors[index].update();
					if (actors[index].type != 0) {
						updateMonsterAi(actors[index]);
					}
					if (player.speed <= 0) {
						dialogOpen = true;
						if (player.facingRight) {
							if (player.state != Actor.STATE_DEAD_RIGHT) {
								player.setState(Actor.STATE_DEAD_RIGHT);
							}
							if (player.sprite.phase < 3 && canAct(player)) {
								scrollToward(2);
							}
						} else {
							if (player.state != Actor.STATE_DEAD_LEFT) {
								player.setState(Actor.STATE_DEAD_LEFT);
							}
							if (player.sprite.phase < 3 && canAct(player)) {
								scrollToward(3);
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
							if (player.state != Actor.STATE_ATTACK3_LEFT && player.state != Actor.STATE_ATTACK3_RIGHT && player.state == Actor.STATE_SKILL_RIGHT && player.state == Actor.STATE_SKILL_LEFT) {
								if (player.state != Actor.STATE_ATTACK5_LEFT && player.state != Actor.STATE_ATTACK5_RIGHT) {
									if (player.sprite.variant == 1 && canAct(player)) {
										if (player.facingRight) {
											actors[index].stepAxis(3);
										} else {
											actors[index].stepAxis(2);
										}
									}
								} else if (player.sprite.variant == 3 && canAct(player)) {
									if (player.facingRight) {
										actors[index].stepAxis(3);
									} else {
										actors[index].stepAxis(2);
									}
								}
							}
							if (player.state == Actor.STATE_ATTACK5_LEFT || player.state == Actor.STATE_ATTACK5_RIGHT) {
								if (player.sprite.variant == 4) {
									actors[index].isActive = false;
								}
								break check;
							}
							if (player.sprite.variant == 2) {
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
		if (player.speed > player.maxSpeed) {
			player.speed = player.maxSpeed;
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
		} else if (skillKey && player.bonusScore >= 20) {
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
			if (canAct(player)) {
				scrollToward(0);
			}
		} else if (dodgeRightKey && !player.isHit) {
			player.setDirection((byte) 1);
			if (player.facingRight) {
				player.setState(Actor.STATE_WALK_RIGHT);
			} else {
				player.setState(Actor.STATE_WALK_LEFT);
			}
			if (canAct(player)) {
				scrollToward(1);
			}
		} else if (faceLeftKey && !player.isHit) {
			player.facingRight = false;
			player.setDirection((byte) 2);
			if (player.facingRight) {
				player.setState(Actor.STATE_WALK_RIGHT);
			} else {
				player.setState(Actor.STATE_WALK_LEFT);
			}
			if (canAct(player)) {
				scrollToward(2);
			}
		} else if (faceRightKey && !player.isHit) {
			player.facingRight = true;
			player.setDirection((byte) 3);
			if (player.facingRight) {
				player.setState(Actor.STATE_WALK_RIGHT);
			} else {
				player.setState(Actor.STATE_WALK_LEFT);
			}
			if (canAct(player)) {
				scrollToward(3);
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
		} else if (cooldown2 <= 0 && player.speed > 0) {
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
				if (canAct(player)) {
					scrollToward(2);
				}
			} else {
				player.direction = 3;
				if (canAct(player)) {
					scrollToward(3);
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
								if (player.sprite.phase == 1 && canAct(player)) {
									if (player.facingRight) {
										scrollToward(3);
									} else {
										scrollToward(2);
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
					if ((player.sprite.phase == 1 || player.sprite.phase == 2 || player.sprite.phase == 3) && canAct(player)) {
						if (player.facingRight) {
							scrollToward(3);
						} else {
							scrollToward(2);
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
				if (player.sprite.phase == 1 && canAct(player)) {
					if (player.facingRight) {
						scrollToward(3);
					} else {
						scrollToward(2);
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
			if (player.sprite.phase == 1 && canAct(player)) {
				if (player.facingRight) {
					scrollToward(3);
				} else {
					scrollToward(2);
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
}
