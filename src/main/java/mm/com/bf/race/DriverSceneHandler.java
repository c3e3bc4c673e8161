/*
 * Builds the race HUD and runs the race loop. The constructor attaches power-up buttons with
 * two-digit counters, a five-digit score, a level gauge, a dashboard and a pause button to scene
 * child 2, and may start the first-run prompt on child 3. onUpdate, the IUpdateHandler callback,
 * does one of two things. It either steps that prompt every 3 seconds or runs the game: timed
 * enemy and police spawns into child 1 on three fixed lanes, dashboard changes, scoring of passed
 * enemies and removal of gone ones. The update* methods only change sprites created earlier, so
 * the constructor, and addLivesDisplay for lives, must run before them.
 */
package mm.com.bf.race;

import android.util.Log;

import java.util.Random;

import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.entity.IEntity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.ParallaxBackground.ParallaxEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

/* scene is in charge of 
 * rendering the different sprites and displays
 * checking collisions
 * updating elements on the page
 */

public final class DriverSceneHandler implements IUpdateHandler {
	private static final float GAME_WIDTH = 800.0f;
	private static final float GAME_HEIGHT = 480.0f;
	/**
	 * Lane y positions are 300, 180 and 70. Spawns cast them to int and compare them with each
	 * enemy's getY, so a lane counts as taken only when an enemy sits exactly on that value.
	 */
	private static final float ENEMY_START_Y_TOP = GAME_HEIGHT - 180.0f; // 300.0f;
	private static final float ENEMY_START_Y_MIDDLE = GAME_HEIGHT - 300.0f;
	private static final float ENEMY_START_Y_BOTTOM = GAME_HEIGHT - 410.0f;
	/**
	 * Also used as a 2-pixel horizontal gap in the score and lives rows.
	 */
	private static final float HEALTH_Y_SPACING = 2.0f;
	/**
	 * Timing fields are static and the constructor resets only the prompt timer, so a new handler
	 * carries on from earlier values.
	 */
	private static double difficultyScale = 1.0;
	static double elapsedTime = 0.0;
	private static double lastOrangeSpawnTime = 0.0;
	private static double lastVanSpawnTime = 0.0;
	private static double lastPoliceSpawnTime = 0.0;
	static double lastPromptTime = 0.0;
	private static double lastBackgroundChangeTime = 0.0;
	private static double lastBlueSpawnTime = 0.0;
	private static double slowStartTime = 0;
	private boolean scrollPending = false;
	private boolean hitPending = false;
	private boolean spawnPending = false;
	private Random random = new Random();
	/**
	 * Refers to the latest police car only; each spawn overwrites it while earlier ones stay
	 * attached.
	 */
	public EnemyCarSprite policeCar = null;
	Sprite killButtonSprite = null;
	Sprite healButtonSprite = null;
	Sprite shieldButtonSprite = null;
	Sprite dialSprite = null;
	Sprite gaugeSprite = null;
	/**
	 * Two sprites per power-up counter: index 2*position holds the tens digit and 2*position+1 the
	 * units, so positions 0, 1 and 2 fill all six.
	 */
	Sprite healthSprites[] = new Sprite[6];
	Sprite scoreSprites[] = new Sprite[6];
	/**
	 * Filled by addLivesDisplay with at most 10 sprites.
	 */
	Sprite livesSprites[] = new Sprite[12];
	Sprite dashboardSprite = null;
	Sprite pauseButtonSprite = null;
	Sprite scoreLabelSprite = null; // points
	Sprite livesLabelSprite = null;

	public int stage = 0;

	/**
	 * Current first-run prompt page. Pages below promptMax are drawn; reaching promptMax only
	 * clears the screen, and one step later onUpdate ends the prompt.
	 */
	int promptStep = 0;
	int promptMax = 5;
	/**
	 * Dashboard step from 1 to 4; also multiplies the 10 points scored for each passed enemy.
	 */
	int parallaxMultiple = 1;
	boolean parallaxActive = false;
	/**
	 * Counts successful blue spawns while the first-run flag in SaveData is still set; spawns 3, 4
	 * and 5 trigger prompts 0, 1 and 2.
	 */
	int bonusCounter = 0;
	Sprite promptBubbleSprite = null;
	Sprite promptSprite = null;
	Sprite promptArrowSprite = null;
	Sprite promptIconSprite = null;
	private Scene scene;
	DriverActivity driver;

	/**
	 * Scene children 2 and 3 and the driver's texture regions used below must exist before
	 * construction.
	 */
	public DriverSceneHandler(final DriverActivity parent,
			final Scene hostScene) {
		scene = hostScene;
		driver = parent;

		// Scale grows by 0.1 per track from 0.5: track 0 gives 0.5, track 5 gives 1.0, track 14
		// gives 1.9, and 15 or more gives 2.0. Enemy speeds are a base times this, truncated to
		// int.
		if (DriverActivity.trackIndex < 15) {
			difficultyScale = 0.5 + DriverActivity.trackIndex * 0.1;
		} else {
			difficultyScale = 2.0;
		}

		parallaxActive = false;
		parallaxMultiple = 1;

		// power symbols
		Log.i("Driver", "Adding PowerUp");
		// kill
		TiledTextureRegion tempRegion = parent.killRegion;
		// Buttons step left from the right edge by whole region widths, with heal and shield
		// nudged 10 and 20 pixels right. With 64-pixel regions, kill sits at 544, heal at 618 and
		// shield at 692.
		float tempX = GAME_WIDTH - (tempRegion.getWidth() * 4);
		killButtonSprite = new ShieldButtonSprite(this, tempX, tempRegion,
				parent.getVertexBufferObjectManager());
		scene.getChildByIndex(2).attachChild(killButtonSprite);
		// Registering the touch area is what lets the sprite's onAreaTouched run; attaching alone
		// only draws it.
		scene.registerTouchArea(killButtonSprite);
		addHealthDisplay(0, tempX, tempRegion.getWidth(),
				parent.getKillItems());

		// heal
		tempRegion = parent.healRegion;
		tempX = GAME_WIDTH - (tempRegion.getWidth() * 3) + 10.0f;
		healButtonSprite = new UpgradeButton(this, tempX, tempRegion,
				parent.getVertexBufferObjectManager());
		scene.getChildByIndex(2).attachChild(healButtonSprite);
		scene.registerTouchArea(healButtonSprite);
		addHealthDisplay(1, tempX, tempRegion.getWidth(),
				parent.getHealItems());

		// shield
		tempRegion = parent.shieldRegion;
		tempX = GAME_WIDTH - tempRegion.getWidth() * 2 + 20.0f;
		shieldButtonSprite = new BoostButton(this, tempX, tempRegion,
				parent.getVertexBufferObjectManager());
		scene.getChildByIndex(2).attachChild(shieldButtonSprite);
		scene.registerTouchArea(shieldButtonSprite);
		addHealthDisplay(2, tempX, tempRegion.getWidth(),
				parent.getShieldItems());

		addScoreDisplay();

		// level gauge has 2 parts
		dialSprite = new Sprite(GAME_WIDTH / 2.0f, GAME_HEIGHT / 2.0f,
				parent.scrollBackRegion, parent.getVertexBufferObjectManager());
		// HUD sprites here are rotated 90 degrees, which is why the digit rows below are laid out
		// along y.
		dialSprite.setRotation(90.0f);
		scene.getChildByIndex(2).attachChild(dialSprite);
		gaugeSprite = new Sprite(GAME_WIDTH / 2.0f + 20,
				GAME_HEIGHT / 2.0f + 40, parent.scrollFrontRegion,
				parent.getVertexBufferObjectManager());
		gaugeSprite.setRotation(90.0f);
		scene.getChildByIndex(2).attachChild(gaugeSprite);
		// Needs gaugeSprite assigned just above, since it sets the gauge height.
		updateLevelGauge();

		// rightside dashboard
		Log.i("Driver", "addYiBiaoPan");
		tempRegion = parent.dashboardRegions[0];
		tempX = GAME_WIDTH - tempRegion.getWidth();
		float tempY = ((GAME_HEIGHT - tempRegion.getHeight()) / 2.0f);

		dashboardSprite = new ThrottleButton(this, tempX, tempY, tempRegion,
				parent.getVertexBufferObjectManager());
		parent.getScene().getChildByIndex(2).attachChild(dashboardSprite);
		scene.registerTouchArea(dashboardSprite);

		Log.i("Driver", "addYiBiaoPan");
		TiledTextureRegion pauseRegion = parent.pauseRegion;
		pauseButtonSprite = new RestartButton(this, pauseRegion,
				parent.getVertexBufferObjectManager());
		parent.getScene().getChildByIndex(2).attachChild(pauseButtonSprite);
		scene.registerTouchArea(pauseButtonSprite);

		// While newPeoplePromptActive is true, onUpdate only steps the prompt and spawns nothing.
		DriverActivity.newPeoplePromptActive = SaveData.shouldShowNewPeoplePrompt(driver);
		if (DriverActivity.newPeoplePromptActive) {
			promptStep = 0;
			// elapsedTime is static and may already be large from an earlier race, so the 3-second
			// prompt timer is anchored to it here.
			lastPromptTime = elapsedTime;
			showNewPeoplePrompt();
		}
	}

	/**
	 * Draws a power-up count as two digits right-aligned to its button: tens at y = digit height +
	 * 2, units at y = 2. Counts over 99 show as 99, so 120 shows 99 and 37 shows 3 and 7. level
	 * must not be negative, since each digit indexes digitRegions.
	 */
	private void addHealthDisplay(int position, float tempX, float tempWidth,
			int level) {
		Log.i("Driver", "Adding redrawHealth");
		position *= 2;
		int digit;
		if (level > 99) {
			level = 99;
		}
		digit = (level / 10) % 10;

		TiledTextureRegion tempRegion = driver.digitRegions[digit];
		float xPosition = tempX + tempWidth - tempRegion.getWidth(); //
		float yPosition = tempRegion.getHeight() + HEALTH_Y_SPACING;
		healthSprites[position] = new Sprite(xPosition, yPosition, tempRegion,
				driver.getVertexBufferObjectManager());
		healthSprites[position].setRotation(90.0f);
		driver.getScene().getChildByIndex(2).attachChild(healthSprites[position]);
		digit = (level % 10) % 10;
		tempRegion = driver.digitRegions[digit];
		xPosition = tempX + tempWidth - tempRegion.getWidth();
		healthSprites[position + 1] = new Sprite(xPosition, HEALTH_Y_SPACING,
				tempRegion, driver.getVertexBufferObjectManager());
		healthSprites[position + 1].setRotation(90.0f);
		driver.getScene().getChildByIndex(2).attachChild(healthSprites[position + 1]);
	}

	private boolean spawnBlueEnemy() {
		int height;

		// Picks one of three lanes at random. The lane is refused if any type-1 vehicle in scene
		// child 1 sits in it with x under 80. Returning false leaves lastBlueSpawnTime alone, so
		// onUpdate tries again next frame.
		int rand = random.nextInt(3);
		if (rand == 0) {
			height = (int) ENEMY_START_Y_TOP;
		} else if (rand == 1) {
			height = (int) (ENEMY_START_Y_MIDDLE);
		} else if (rand == 2) {
			height = (int) ENEMY_START_Y_BOTTOM;
		} else {
			return (true);
		}

		// make sure there is space in the lane
		for (int i = 0; i < scene.getChildByIndex(1).getChildCount(); i++) {
			// Children that are not Vehicle throw ClassCastException and are skipped by the empty
			// catch.
			try {
				Vehicle c = (Vehicle) driver.getScene().getChildByIndex(1)
						.getChildByIndex(i);
				if (height == scene.getChildByIndex(1).getChildByIndex(i)
						.getY()) {
					if (c.getType() == 1) {
						if (scene.getChildByIndex(1).getChildByIndex(i)
								.getX() < 80) {
							return false;
						}
					}
				}
			} catch (Exception e) {
			}
		}
		Log.i("Driver", "Adding blue");
		// Speed is 4 times difficultyScale truncated, e.g. 2 at scale 0.5 and 7 at scale 1.9.
		EnemyVehicle temp = new EnemyVehicle(height, driver.car1Region,
				driver.getVertexBufferObjectManager(), driver, (int) (4.0 * difficultyScale));
		scene.getChildByIndex(1).attachChild(temp);

		return true;
	}

	private boolean spawnOrangeEnemy() {
		// Same lane choice and lane check as spawnBlueEnemy, with base speed 5.
		int rand = random.nextInt(3);
		int height = rand;
		if (rand == 0) {
			height = (int) ENEMY_START_Y_TOP;
		} else if (rand == 1) {
			height = (int) (ENEMY_START_Y_MIDDLE);
		} else if (rand == 2) {
			height = (int) ENEMY_START_Y_BOTTOM;
		}

		// make sure there is space in the lane
		for (int i = 0; i < scene.getChildByIndex(1).getChildCount(); i++) {
			try {
				Vehicle c = (Vehicle) driver.getScene().getChildByIndex(1)
						.getChildByIndex(i);
				if (height == scene.getChildByIndex(1).getChildByIndex(i)
						.getY()) {
					if (c.getType() == 1) {
						if (scene.getChildByIndex(1).getChildByIndex(i)
								.getX() < 80) {
							return false;
						}
					}
				}
			} catch (Exception e) {
			}
		}
		Log.i("Driver", "Adding orange");
		EnemyVehicle temp = new EnemyVehicle(height, driver.car2Region,
				driver.getVertexBufferObjectManager(), driver, (int) (5.0 * difficultyScale));
		scene.getChildByIndex(1).attachChild(temp);

		return true;
	}

	private boolean spawnVanEnemy() {
		// Same lane choice and check again, with base speed 6, e.g. 3 at scale 0.5 and 12 at scale
		// 2.0.
		int rand = random.nextInt(3);
		int height = rand;
		if (rand == 0) {
			height = (int) ENEMY_START_Y_TOP;
		} else if (rand == 1) {
			height = (int) (ENEMY_START_Y_MIDDLE);
		} else if (rand == 2) {
			height = (int) ENEMY_START_Y_BOTTOM;
		}

		// make sure there is space in the lane
		for (int i = 0; i < scene.getChildByIndex(1).getChildCount(); i++) {
			try {
				Vehicle c = (Vehicle) driver.getScene().getChildByIndex(1)
						.getChildByIndex(i);
				if (height == scene.getChildByIndex(1).getChildByIndex(i)
						.getY()) {
					if (c.getType() == 1) {
						if (scene.getChildByIndex(1).getChildByIndex(i)
								.getX() < 80) {
							return false;
						}
					}
				}
			} catch (Exception e) {
			}
		}
		Log.i("Driver", "Adding van");
		EnemyVehicle temp = new EnemyVehicle(height, driver.van1Region,
				driver.getVertexBufferObjectManager(), driver, (int) (6.0 * difficultyScale));
		scene.getChildByIndex(1).attachChild(temp);
		return true;
	}

	/**
	 * Places the score icon one icon width from the left edge at GAME_HEIGHT minus its height. The
	 * five digit sprites then start half an icon height further along y and step y down by one
	 * digit height each.
	 */
	private void addScoreDisplay() {
		int score = 0;
		int divisor = 10000;

		Log.i("Driver", "addScore");
		score = DriverActivity.totalScore;

		TiledTextureRegion tempRegion = driver.scoreIconRegion;
		float xPosition = tempRegion.getWidth();
		float yPosition = GAME_HEIGHT - tempRegion.getHeight();
		scoreLabelSprite = new Sprite(xPosition, yPosition, tempRegion,
				driver.getVertexBufferObjectManager());
		scene.getChildByIndex(2).attachChild(scoreLabelSprite);

		xPosition += (tempRegion.getWidth() - driver.digitRegions[1].getWidth())
				/ 2.0f;
		xPosition += HEALTH_Y_SPACING;
		yPosition += tempRegion.getHeight() / 2.0f;

		// Score is clamped to 99999 and split with divisor 10000 down to 1, most significant
		// first: 1234 gives 0, 1, 2, 3, 4.
		if (score > 99999) {
			score = 99999;
		}
		for (int i = 0; i < 5; i++) {
			// Detaching old digit sprites lets this method rebuild the row without leaving earlier
			// digits attached.
			if (scoreSprites[i] != null) {
				scene.getChildByIndex(2).detachChild(scoreSprites[i]);
			}
			int digit = (score / divisor) % 10;
			digit %= 10;
			tempRegion = driver.digitRegions[digit];
			divisor /= 10;
			scoreSprites[i] = new Sprite(xPosition, yPosition, tempRegion,
					driver.getVertexBufferObjectManager());
			scoreSprites[i].setRotation(90.0f);
			driver.getScene().getChildByIndex(2).attachChild(scoreSprites[i]);
			yPosition -= tempRegion.getHeight();
		}
	}

	public void updateLevelGauge() {
		float fullHeight = driver.scrollFrontRegion.getHeight();

		// Gauge height is the level score's share of 400, capped at full height: a score of 100
		// draws a quarter, and 400 or more draws it full.
		float drawHeight = fullHeight * (DriverActivity.getLevelScore() / 400.0f);
		if (drawHeight > driver.scrollFrontRegion.getHeight()) {
			drawHeight = driver.scrollFrontRegion.getHeight();
		}
		gaugeSprite.setHeight(drawHeight);
	}

	/**
	 * Repaints a counter built by addHealthDisplay with the same tens/units split. It only swaps
	 * textures, so the sprites at 2*position and 2*position+1 must already exist.
	 */
	public void updateHealthDisplay(int position, int level) {
		position *= 2;
		int digit;
		if (level > 99) {
			level = 99;
		}
		digit = (level / 10) % 10;

		TiledTextureRegion tempRegion = driver.digitRegions[digit];
		healthSprites[position].changeTextureRegion(tempRegion);
		digit = (level % 10) % 10;
		tempRegion = driver.digitRegions[digit];
		healthSprites[position + 1].changeTextureRegion(tempRegion);
	}

	/**
	 * Same digit split as addScoreDisplay, swapping textures on its five existing sprites instead
	 * of rebuilding them.
	 */
	public void updateScoreDisplay() {
		int score = 0;
		int digit = 0;
		int divisor = 10000;

		score = DriverActivity.totalScore;

		if (score > 99999) {
			score = 99999;
		}

		for (int i = 0; i < 5; i++) {
			digit = (score / divisor) % 10;
			digit %= 10;
			TiledTextureRegion tempRegion = driver.digitRegions[digit];
			divisor /= 10;
			scoreSprites[i].changeTextureRegion(tempRegion);
		}
	}

	/**
	 * Shows up to 10 icons, one per 10 points of the selected car's upgrade cap: a cap of 73 gives
	 * 7 icons and 150 gives 10. Icons step down in y by one icon height each, and their visibility
	 * is then set from the car's current speed.
	 */
	public void addLivesDisplay() {
		int lives = 0;

		Log.i("Driver", "Adding redrawHealth");

		TiledTextureRegion tempRegion = driver.livesRegion;
		float xPosition = 0;
		float yPosition = GAME_HEIGHT - tempRegion.getHeight();
		livesLabelSprite = new Sprite(xPosition, yPosition, tempRegion,
				driver.getVertexBufferObjectManager());
		scene.getChildByIndex(2).attachChild(livesLabelSprite);

		xPosition += (tempRegion.getWidth() - driver.liveRegion.getWidth())
				/ 2.0f;
		xPosition += HEALTH_Y_SPACING;
		yPosition += tempRegion.getHeight() / 2.0f;

		// get number of lives for the car
		lives = DriverActivity.upgradeCaps[DriverActivity.selectedCar] / 10;
		if (lives >= 10) {
			lives = 10;
		}
		for (int i = 0; i < lives; i++) {
			livesSprites[i] = new Sprite(xPosition, yPosition,
					driver.liveRegion, driver.getVertexBufferObjectManager());
			livesSprites[i].setRotation(90.0f);
			driver.getScene().getChildByIndex(2).attachChild(livesSprites[i]);
			yPosition -= driver.liveRegion.getHeight();
		}
		updateLivesDisplay();
	}

	/**
	 * Shows the first speed/10 icons and hides the rest: with 7 icons and speed 45, icons 0 to 3
	 * are visible and 4 to 6 hidden. Requires addLivesDisplay to have created the sprites.
	 */
	public void updateLivesDisplay() {
		// get number of lives for the car
		int lives = DriverActivity.upgradeCaps[DriverActivity.selectedCar] / 10;

		if (lives >= 10) {
			lives = 10;
		}
		int maxSpeed = driver.getCar().getSpeed() / 10;
		for (int i = 0; i < lives; i++) {
			if (i < maxSpeed) {
				livesSprites[i].setVisible(true);
			} else {
				livesSprites[i].setVisible(false);
			}
		}
	}

	/**
	 * Removes the previous page's sprites from scene child 3 and unregisters the bubble's touch
	 * area. While promptStep is below promptMax it then draws a new page: a ContinueButton bubble,
	 * a corner sprite, an icon chosen by step and a pointer placed per step. At promptStep ==
	 * promptMax it only clears.
	 */
	public void showNewPeoplePrompt() {
		Log.i("Driver", "addNewPeoplePromptShow");
		if (promptBubbleSprite != null) {
			scene.getChildByIndex(3).detachChild(promptBubbleSprite);
			driver.getScene().unregisterTouchArea(promptBubbleSprite);
		}
		if (promptSprite != null) {
			scene.getChildByIndex(3).detachChild(promptSprite);
		}
		if (promptArrowSprite != null) {
			scene.getChildByIndex(3).detachChild(promptArrowSprite);
		}
		if (promptIconSprite != null) {
			scene.getChildByIndex(3).detachChild(promptIconSprite);
		}
		if (promptStep < promptMax) {
			ITextureRegion peopleSayRegion = driver.newPeopleBgRegion;
			promptBubbleSprite = new ContinueButton(this, peopleSayRegion,
					driver.getVertexBufferObjectManager());
			driver.getScene().getChildByIndex(3).attachChild(promptBubbleSprite);
			driver.getScene().registerTouchArea(promptBubbleSprite);
			peopleSayRegion = driver.peopleSayRegion;
			float xPosition = GAME_WIDTH - peopleSayRegion.getWidth();
			float yPosition = GAME_HEIGHT - peopleSayRegion.getHeight();
			promptArrowSprite = new Sprite(xPosition, yPosition,
					peopleSayRegion, driver.getVertexBufferObjectManager());
			driver.getScene().getChildByIndex(3).attachChild(promptArrowSprite);
			ITextureRegion peopleSayIconRegion = driver.peopleSayRegions[promptStep
					% 5];
			xPosition -= peopleSayIconRegion.getWidth() / 2.0f;
			yPosition -= peopleSayIconRegion.getHeight();
			promptIconSprite = new Sprite(xPosition, yPosition,
					peopleSayIconRegion, driver.getVertexBufferObjectManager());
			driver.getScene().getChildByIndex(3).attachChild(promptIconSprite);

			// prompts flow from top of screen to bottom

			if (promptStep == 0) {
				peopleSayRegion = driver.scoreIconRegion;
				xPosition = peopleSayRegion.getWidth();
				yPosition = GAME_HEIGHT - peopleSayRegion.getHeight() / 2;
				peopleSayRegion = driver.zhishiRegion;
			} else if (promptStep == 1) {
				peopleSayRegion = driver.scoreIconRegion;
				xPosition = peopleSayRegion.getWidth() * 2;
				yPosition = GAME_HEIGHT - peopleSayRegion.getHeight() / 2;
				peopleSayRegion = driver.zhishiRegion;
			} else if (promptStep == 2) {
				peopleSayRegion = driver.zhishi2Region;
				xPosition = GAME_WIDTH / 2;
				yPosition = GAME_HEIGHT - peopleSayRegion.getHeight() - 50;
			} else if (promptStep == 3) {
				peopleSayRegion = null;
			} else {
				peopleSayRegion = driver.zhishi1Region;

				TiledTextureRegion tempRegion = driver.killRegion;
				xPosition = GAME_WIDTH - tempRegion.getWidth() * 2.0f
						- tempRegion.getWidth() / 2.0f;
				yPosition = tempRegion.getHeight() + 10.0f;
			}
			// Step 3 set the region to null, so no pointer sprite is built for it.
			if (promptStep != 3) {
				promptSprite = new Sprite(xPosition, yPosition, peopleSayRegion,
						driver.getVertexBufferObjectManager());
				driver.getScene().getChildByIndex(3).attachChild(promptSprite);
			}
		}
	}

	@Override
	public void reset() {
	}

	@Override
	public void onUpdate(float secondsElapsed) {
		// secondsElapsed is the seconds since the last frame, so all timers here count seconds.
		elapsedTime += secondsElapsed;

		scrollPending = false;
		hitPending = false;
		spawnPending = false;

		if (DriverActivity.newPeoplePromptActive) {
			// advance the new player prompt every 3 seconds
			if (elapsedTime - lastPromptTime > 3.0) {
				promptStep++;
				// With promptMax 5, step 5 only clears the last page; 3 seconds later step 6 turns
				// the prompt off and normal play starts on the next frame.
				if (promptStep <= promptMax) {
					showNewPeoplePrompt();
				} else {
					DriverActivity.newPeoplePromptActive = false;
				}
				lastPromptTime = elapsedTime;
			}
		} else {
			// have police car spawn in a random lane

			if (elapsedTime - lastPoliceSpawnTime > 3.0f * (10.0)) {
				// At most one police car every 30 seconds, only while policeEnabled is set (done
				// below at level score 300). The timer resets only when one spawns.
				if (DriverActivity.policeEnabled) {
					// The police lane is chosen at random with no occupancy check, unlike the
					// other spawns.
					int rand = random.nextInt(3);
					int height = rand;
					if (rand == 0) {
						height = (int) ENEMY_START_Y_TOP;
					} else if (rand == 1) {
						height = (int) ENEMY_START_Y_MIDDLE;
					} else if (rand == 2) {
						height = (int) ENEMY_START_Y_BOTTOM;
					}

					Log.i("Driver", "Adding police");
					// Speed is the negative of the blue car's, e.g. -2 at scale 0.5.
					policeCar = new EnemyCarSprite(height,
							driver.policeRegion,
							driver.getVertexBufferObjectManager(), driver, (int) (-4.0 * difficultyScale));
					// Cycles the police animation frames every 40 ms.
					policeCar.animate(40L);
					scene.getChildByIndex(1).attachChild(policeCar);
					driver.playSiren();
					lastPoliceSpawnTime = elapsedTime;
				}
			}

			// Every 2 seconds, while parallaxActive is set, parallaxMultiple climbs one step to at
			// most 4 and the dashboard shows region multiple-1, so going from 1 to 4 takes 6
			// seconds. Otherwise the dashboard resets to region 0 while parallaxMultiple keeps its
			// value.
			if (elapsedTime - lastBackgroundChangeTime > 2.0f) {
				lastBackgroundChangeTime = elapsedTime;
				if (parallaxActive) {
					if (parallaxMultiple < 4) {
						parallaxMultiple++;
						ParallaxEntity
								.setmMultiple(parallaxMultiple);
						TiledTextureRegion tempRegion = driver.dashboardRegions[(parallaxMultiple - 1) % 4];
						dashboardSprite.changeTextureRegion(tempRegion);
					}
				} else {
					dashboardSprite
							.changeTextureRegion(driver.dashboardRegions[0]);
				}
			}

			// add enemies

			if (elapsedTime - lastBlueSpawnTime > 10.0f) {
				if (spawnBlueEnemy()) {
					lastBlueSpawnTime = elapsedTime;
					if (SaveData.shouldShowNewPeoplePrompt(driver)) {
						bonusCounter++;
						if (bonusCounter == 3) {
							driver.showPrompt(0);
						} else if (bonusCounter == 4) {
							driver.showPrompt(1);
						} else if (bonusCounter == 5) {
							driver.showPrompt(2);
						}
					}
				}
			}

			if (elapsedTime - lastOrangeSpawnTime > 15.0f) {
				if (spawnOrangeEnemy()) {
					lastOrangeSpawnTime = elapsedTime;
				}
			}

			if (elapsedTime - lastVanSpawnTime > 18.0f) {
				if (spawnVanEnemy()) {
					lastVanSpawnTime = elapsedTime;
				}
			}

			// clear the car's selected state after 11 seconds
			if (driver.getCar().isSelected() && slowStartTime == 0.0f) {
				slowStartTime = elapsedTime;
			} else if (slowStartTime > 0.0f
					&& elapsedTime - slowStartTime > 11.0) {
				slowStartTime = 0.0f;
				if (driver.getCar().isSelected()) {
					driver.getCar().setSelected(false);
				}
			}

			// Checked every frame, so showReviveDialog is called on each frame while speed stays
			// at or below zero.
			if (driver.getCar().getSpeed() <= 0) {
				driver.showReviveDialog();
			}

			if (DriverActivity.getLevelScore() >= 300) {
				DriverActivity.policeEnabled = true;
			}
			// Also checked every frame, so showScoreScreen is called on each frame while the level
			// score stays at 400 or more.
			if (DriverActivity.getLevelScore() >= 400) {
				System.out
						.println("---------------activity.getScore() == EVERY_LEVEL_COMPLETE_SCORE");
				driver.showScoreScreen();
			}

			// check enemies that passed the car
			for (int i = 0; i < scene.getChildByIndex(1).getChildCount(); i++) {
				try {
					Vehicle c = (Vehicle) scene.getChildByIndex(1)
							.getChildByIndex(i);
					if (c.getType() == 1) {
						// An enemy scores once, when its x passes the player car: 10 times
						// parallaxMultiple, e.g. 30 at step 3. markFinished blocks repeats.
						if (scene.getChildByIndex(1).getChildByIndex(i).getX() > driver.getCar().getX()) {
							if (!c.isFinished()) {
								driver.addScore(10 * parallaxMultiple);
								DriverActivity.incrementPassCount();
								c.markFinished();
							}
						}
						// Type-1 vehicles are removed past x 800, on speed 0 with an explosion
						// sound, or silently on negative speed.
						if (scene.getChildByIndex(1).getChildByIndex(i).getX() > GAME_WIDTH) {
							driver.getScene()
									.getChildByIndex(1)
									.detachChild(
											scene.getChildByIndex(1)
													.getChildByIndex(i));
							Log.i("Driver",
									"Detaching enemy (bounds): "
											+ scene.getChildCount());
						} else if (c.getSpeed() == 0) {
							// blowup
							driver.getScene().getChildByIndex(1).detachChild((IEntity) c);
							driver.playRandomExplosion();
							Log.i("Driver",
									"Detaching enemy (health): "
											+ scene.getChildCount());
						} else if (c.getSpeed() < 0) {
							driver.getScene().getChildByIndex(1).detachChild((IEntity) c);
						}
					}
				} catch (Exception e) {
				}
			}
		}
	}
}
