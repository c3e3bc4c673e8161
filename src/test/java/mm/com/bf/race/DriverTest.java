/*
 * Runs DriverActivity under Robolectric in an 800x480 landscape configuration and steps the race
 * by advancing the main looper's clock. Each test starts from cleared static flags and an unpaid
 * purchase answer. From there it drives the game through touches in camera coordinates, sensor
 * events and a few direct setters. start() tears down the previous activity before building the
 * next, so a test that plays several games in a row sees each one as Android would.
 */
package mm.com.bf.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mm.purchasesdk.Purchase;

import org.andengine.entity.IEntity;
import org.andengine.entity.sprite.Sprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

/** The race's jobs, in DriverActivity as the shop starts it, on the engine stand-in's frames. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class DriverTest {
	/**
	 * This is kept so the next start() can pause, stop and destroy the old activity first.
	 */
	private ActivityController<DriverActivity> controller;
	private DriverActivity driver;

	@Before
	public void freshRun() {
		// These static flags outlive any one activity, so they are cleared before every test;
		// otherwise one test's dialog or restart request would leak into the next.
		DriverActivity.dialogShown = DriverActivity.restartRequested = DriverActivity.resumeRequested = false;
		// Orders are answered unpaid unless a test switches to paid itself.
		Purchase.answerPaidForTest(false);
	}

	private DriverActivity start(boolean newPlayer) {
		// start(true) leaves the saved prompt setting untouched, so a new player gets the guide.
		if (!newPlayer)
			SaveData.disableNewPeoplePrompt(RuntimeEnvironment.getApplication());
		if (controller != null) // the screen left before, as Android leaves it
			controller.pause().stop().destroy();
		// setup runs create, start, post-create, resume and the visible step in order.
		controller = Robolectric.buildActivity(DriverActivity.class).setup();
		driver = controller.get();
		// A tenth of a second lets the first frames run, so the scene, car and HUD exist before
		// the test looks.
		run(0.1);
		return driver;
	}

	private static void run(double seconds) {
		// The looper clock moves on and whatever falls due runs; 0.05 s becomes 50 ms, and the
		// long cast drops any fraction of a millisecond.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	/** A touch on the game's view at a point of the 800x480 camera. */
	private void touch(float x, float y, int action) {
		View view = driver.findViewById(android.R.id.content);
		long now = SystemClock.uptimeMillis();
		// Camera coordinates are scaled to the view's pixel size: a view 800 px wide takes x
		// unchanged, while one 1600 px wide doubles it.
		MotionEvent event = MotionEvent.obtain(now, now, action, x * view.getWidth() / 800, y * view.getHeight() / 480, 0);
		((android.view.ViewGroup) view).getChildAt(0).dispatchTouchEvent(event);
	}

	private void tap(float x, float y) {
		touch(x, y, MotionEvent.ACTION_DOWN);
		touch(x, y, MotionEvent.ACTION_UP);
	}

	/** Traffic placed on the player's lane, as the spawns place it on theirs. */
	private EnemyVehicle trafficOnPlayerLane() {
		// Built at the car's current y so it shares the player's lane and reaches the car from the
		// left, at speed 4.
		EnemyVehicle vehicle = new EnemyVehicle(driver.getCar().getY(), driver.car1Region,
				driver.getVertexBufferObjectManager(), driver, 4);
		// Layer 1 is where the car and traffic live, so this vehicle takes part in collisions like
		// spawned traffic.
		layer(1).attachChild(vehicle);
		return vehicle;
	}

	private boolean onRoad(IEntity vehicle) {
		// Compared by identity: a vehicle counts as on the road only while it is still a child of
		// layer 1.
		for (int i = 0; i < layer(1).getChildCount(); i++)
			if (layer(1).getChildByIndex(i) == vehicle)
				return true;
		return false;
	}

	private List<IEntity> traffic() {
		List<IEntity> traffic = new ArrayList<IEntity>();
		// Only EnemyVehicle children count; the player's car and explosions in the same layer are
		// skipped.
		for (int i = 0; i < layer(1).getChildCount(); i++)
			if (layer(1).getChildByIndex(i) instanceof EnemyVehicle)
				traffic.add(layer(1).getChildByIndex(i));
		return traffic;
	}

	private void assertHighScoreScreenOpened() {
		// getNextStartedActivity consumes the intent, so each call needs its own started screen.
		Intent next = shadowOf(driver).getNextStartedActivity();
		assertEquals(InputHighScore.class.getName(), next.getComponent().getClassName());
		// The -1 default makes a missing extra fail the comparison.
		assertEquals(DriverActivity.totalScore, next.getIntExtra("highscore", -1));
		assertTrue(driver.isFinishing());
	}

	private IEntity layer(int index) {
		return driver.getScene().getChildByIndex(index);
	}

	@Test
	public void startBuildsTheRace() {
		Context context = RuntimeEnvironment.getApplication();
		// Abrasion 59 on car 0 and these power-up changes set up the HUD values checked below.
		SaveData.setCarAbrasion(context, 0, 59);
		SaveData.setCurTrackIndex(context, 3);
		SaveData.usePowerUp(context, 2);
		SaveData.addPowerUps(context, 3);
		start(false);
		assertEquals(3, DriverActivity.trackIndex);
		assertSame(driver.getCar(), layer(1).getChildByIndex(0));
		assertEquals(10, driver.getCar().getSpeed());
		DriverSceneHandler hud = driver.controller;
		// Two digits per power-up: after one use of power-up 2 and 20 added to power-up 3, the
		// counts read 02, 01 and 22.
		int[] countDigits = { 0, 2, 0, 1, 2, 2 };
		for (int i = 0; i < 6; i++)
			assertSame(driver.digitRegions[countDigits[i]], hud.healthSprites[i].getTextureRegion());
		assertSame(driver.digitRegions[0], hud.scoreSprites[4].getTextureRegion());
		assertTrue(hud.livesSprites[0].isVisible());
		assertFalse(hud.livesSprites[1].isVisible());
		assertNull(hud.livesSprites[3]);
		// The first music in the engine's manager must be playing once the race is built.
		assertTrue(driver.getEngine().getMusicManager().get(0).isPlaying());
	}

	@Test
	public void newPlayerPromptsStepThenItemPromptsGrantTheirItems() {
		start(true);
		// Car.speed is static; a huge value keeps the out-of-speed offer from interrupting the
		// long runs.
		Car.speed = 1000;
		DriverSceneHandler hud = driver.controller;
		tap(400, 240);
		assertEquals(1, hud.promptStep);
		run(3.05);
		assertEquals(2, hud.promptStep);
		// Three more taps step through the rest of the guide before it closes by itself.
		for (int i = 0; i < 3; i++)
			tap(400, 240);
		run(3.05);
		assertFalse(DriverActivity.newPeoplePromptActive);
		// the 3rd, 4th and 5th blue cars bring the kill, heal and shield prompts
		float[] promptButtons = { 541, 625, 709 };
		for (float x : promptButtons) {
			// Waits up to 400 tenths, 40 s in all, for each item prompt's child scene.
			for (int i = 0; i < 400 && !driver.scene.hasChildScene(); i++)
				run(0.1);
			assertTrue(driver.scene.hasChildScene());
			// Speed and traffic are captured before the tap so the prompt button's effect can be
			// compared.
			int speed = driver.getCar().getSpeed();
			List<IEntity> traffic = traffic();
			// y 39 is the power-up row; 541, 625 and 709 are the kill, heal and shield buttons, as
			// the other tests use them.
			tap(x, 39);
			assertFalse(driver.scene.hasChildScene());
			run(0.05);
			if (x == 541) {
				assertFalse(traffic.isEmpty());
				for (IEntity vehicle : traffic)
					assertFalse(onRoad(vehicle));
			} else if (x == 625)
				assertEquals(speed + 10, driver.getCar().getSpeed());
		}
		// The shield shows as the car being selected.
		assertTrue(driver.getCar().isSelected());
		// Finishing the guide saves that it should not show again.
		assertFalse(SaveData.shouldShowNewPeoplePrompt(driver));
	}

	@Test
	public void trafficEntersOnTheLanesAndScoresOncePassed() {
		start(false);
		Car.speed = 1000;
		// Texture regions count the kinds of traffic, and a set of vehicles makes each one score
		// once however many frames it stays finished.
		Set<Object> kinds = new HashSet<Object>(), passed = new HashSet<Object>();
		for (int i = 0; i < 400; i++) {
			run(0.05);
			for (IEntity vehicle : traffic()) {
				// Exact float comparison holds because spawned traffic sits only on these three
				// lane values.
				assertTrue(vehicle.getY() == 300 || vehicle.getY() == 180 || vehicle.getY() == 70);
				kinds.add(((Sprite) vehicle).getTextureRegion());
				if (((Vehicle) vehicle).isFinished())
					passed.add(vehicle);
			}
			// Each passed vehicle adds exactly 10, and this is checked every frame so a double
			// score shows at once.
			assertEquals(10 * passed.size(), DriverActivity.totalScore);
		}
		assertEquals(3, kinds.size());
		assertTrue(passed.size() > 1);
		// scoreSprites[3] is the tens digit: a total of 130 gives 130 / 10 % 10 = 3.
		assertSame(driver.digitRegions[DriverActivity.totalScore / 10 % 10], driver.controller.scoreSprites[3].getTextureRegion());
		// The gauge grows by 438 px per 400 points: 200 points gives 219 px.
		assertEquals(438 * DriverActivity.totalScore / 400f, driver.controller.gaugeSprite.getHeight(), 0.01);
	}

	@Test
	public void holdingTheDashboardRaisesTheMultipleEveryTwoSeconds() {
		start(false);
		Car.speed = 1000;
		DriverSceneHandler hud = driver.controller;
		// Only DOWN is sent, so the dashboard touch stays held.
		touch(757, 240, MotionEvent.ACTION_DOWN);
		// Waits at most 60 slices of 0.05 s, 3 s in all, for the first raise.
		for (int i = 0; i < 60 && hud.parallaxMultiple < 2; i++)
			run(0.05);
		assertEquals(2, hud.parallaxMultiple);
		assertSame(driver.dashboardRegions[1], hud.dashboardSprite.getTextureRegion());
		// 1.9 s more is still short of the next two-second step.
		run(1.9);
		assertEquals(2, hud.parallaxMultiple);
		// 4.2 s covers two more steps, from 2 to 4.
		run(4.2);
		assertEquals(4, hud.parallaxMultiple);
		assertSame(driver.dashboardRegions[3], hud.dashboardSprite.getTextureRegion());
		touch(757, 240, MotionEvent.ACTION_UP);
		// Release resets the multiple at once, but the dashboard picture goes back to the first
		// region only after the 2.1 s wait.
		assertEquals(1, hud.parallaxMultiple);
		run(2.1);
		assertSame(driver.dashboardRegions[0], hud.dashboardSprite.getTextureRegion());
	}

	@Test
	public void tiltSteersTheCarBetweenTheWalls() {
		// The accelerometer is added before start so the activity finds it when it registers.
		ShadowSensorManager sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(SensorManager.class));
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensors.addSensor(accelerometer);
		start(true);
		// Three seconds lets the car settle against the wall gravity pushes it to.
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 0, -9.8f, 0 }).build());
		run(3);
		float centre = driver.getCar().getY() + driver.getCar().getHeight() / 2;
		assertEquals(72 + 29, centre, 2);
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { 0, 9.8f, 0 }).build());
		run(3);
		centre = driver.getCar().getY() + driver.getCar().getHeight() / 2;
		assertEquals(410 - 29, centre, 2);
	}

	@Test
	public void crashLowersSpeedAndWearsTheCarUnlessShielded() {
		start(true);
		run(2.5);
		// The vehicle enters on the car's lane and hits it within the next three seconds.
		trafficOnPlayerLane();
		run(3);
		assertEquals(20, driver.getCar().getSpeed());
		assertFalse(driver.controller.livesSprites[2].isVisible());
		assertEquals(1, SaveData.getCarAbrasion(driver, 0));
		assertTrue(layer(1).getChildCount() >= 4); // car, traffic and two explosions
		// With the shield on, the second crash leaves speed and wear as the first crash left them.
		tap(709, 39);
		assertTrue(driver.getCar().isSelected());
		trafficOnPlayerLane();
		run(3);
		assertEquals(20, driver.getCar().getSpeed());
		assertEquals(1, SaveData.getCarAbrasion(driver, 0));
	}

	@Test
	public void powerUpsActWhileTheirCountLasts() {
		// Abrasion 59 starts car 0 at speed 10, as startBuildsTheRace shows, so each heal is
		// visible.
		SaveData.setCarAbrasion(RuntimeEnvironment.getApplication(), 0, 59);
		SaveData.addPowerUps(RuntimeEnvironment.getApplication(), 2);
		start(false);
		// Two vehicles on the lane show that one kill clears all traffic at once.
		EnemyVehicle first = trafficOnPlayerLane(), second = trafficOnPlayerLane();
		tap(541, 39);
		run(0.05);
		assertFalse(onRoad(first) || onRoad(second));
		assertSame(driver.digitRegions[1], driver.controller.healthSprites[1].getTextureRegion());
		assertEquals(1, SaveData.getPowerNum(driver, 1));
		// The second kill spends the last one, so the third kill tap finds the count at 0 and must
		// leave the new vehicle on the road.
		tap(541, 39);
		EnemyVehicle third = trafficOnPlayerLane();
		tap(541, 39);
		run(0.05);
		assertTrue(onRoad(third));
		assertEquals(0, SaveData.getPowerNum(driver, 1));
		tap(625, 39);
		assertEquals(20, driver.getCar().getSpeed());
		tap(625, 39);
		tap(625, 39);
		assertEquals(30, driver.getCar().getSpeed());
		assertEquals(20, driver.getHealItems());
		tap(709, 39);
		assertTrue(driver.getCar().isSelected());
		// The shield lasts more than 10 s but less than 12 s.
		run(10);
		assertTrue(driver.getCar().isSelected());
		run(2);
		assertFalse(driver.getCar().isSelected());
		assertEquals(1, SaveData.getPowerNum(driver, 3));
	}

	@Test
	public void policeComeFromBehindFromThreeHundredPoints() {
		start(false);
		Car.speed = 1000;
		// 31 s of racing alone does not bring the police.
		run(31);
		assertNull(driver.controller.policeCar);
		// Tops the level score up to exactly 300, whatever traffic has scored already: at 120 it
		// adds 180.
		driver.addScore(300 - DriverActivity.getLevelScore());
		// Waits up to 620 slices of 0.05 s, 31 s in all, for the police to appear.
		for (int i = 0; i < 620 && driver.controller.policeCar == null; i++)
			run(0.05);
		assertNotNull(driver.controller.policeCar);
		// The police car starts to the right of the player's car.
		assertTrue(driver.controller.policeCar.getX() > driver.getCar().getX());
		assertTrue(driver.getEngine().getMusicManager().get(4).isPlaying());
	}

	@Test
	public void pauseHoldsTheRaceUntilTapped() {
		start(false);
		// 37,37 is the pause button in the top-left corner.
		tap(37, 37);
		assertTrue(driver.scene.hasChildScene());
		double elapsed = DriverSceneHandler.elapsedTime;
		run(1);
		// A zero tolerance means the clock must not move at all while paused.
		assertEquals(elapsed, DriverSceneHandler.elapsedTime, 0);
		tap(400, 240);
		assertFalse(driver.scene.hasChildScene());
		assertFalse(DriverActivity.dialogShown);
		run(1);
		assertTrue(DriverSceneHandler.elapsedTime > elapsed);
	}

	/** Ends the level and taps the results dialog. */
	private void finishLevel() {
		Car.speed = 1000;
		// 400 points ends the level whatever was scored before.
		driver.addScore(400);
		run(0.05);
		assertTrue(driver.scene.hasChildScene());
		// The results dialog shows the 4 of 400 in its third score digit.
		assertSame(driver.conDigitRegions[4], driver.scoreDigitSprites[2].getTextureRegion());
		tap(400, 240);
	}

	@Test
	public void levelEndOffersTheTracksUntilBought() {
		start(false);
		finishLevel();
		// 480,170 is the buy button of the track offer; unpaid, the failure ends the game.
		tap(480, 170);
		run(0.05);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertHighScoreScreenOpened();

		SaveData.setCurTrackIndex(driver, 4);
		start(false); // the unpaid order ended that game: this one starts fresh
		assertEquals(4, DriverActivity.trackIndex);
		assertEquals(0, DriverActivity.totalScore);
		// Passes and kills are bumped here so the next game can show they reset.
		DriverActivity.incrementPassCount();
		DriverActivity.incrementKillCount();
		finishLevel();
		// 480,330 declines the offer and ends the game.
		tap(480, 330);
		assertHighScoreScreenOpened();

		start(false); // a new game counts its own passes and kills
		Purchase.answerPaidForTest(true);
		finishLevel();
		// Both counts read 0 because this new game started them over.
		assertSame(driver.conDigitRegions[0], driver.passDigitSprites[4].getTextureRegion());
		assertSame(driver.conDigitRegions[0], driver.killDigitSprites[4].getTextureRegion());
		tap(480, 170);
		run(0.05);
		for (int i = 0; i < 6; i++)
			assertTrue(SaveData.isTrackBought(driver, i));

		start(false);
		int track = DriverActivity.trackIndex;
		finishLevel();
		// With every track bought, finishing moves to the next track, and (5 + 1) % 6 wraps track
		// 5 to 0.
		assertEquals((track + 1) % 6, DriverActivity.trackIndex);
		// The next track keeps the same scene and car, with the level score back at 0.
		assertSame(driver.getScene(), driver.getEngine().getScene());
		assertSame(driver.getCar(), layer(1).getChildByIndex(0));
		assertEquals(0, DriverActivity.getLevelScore());
	}

	@Test
	public void outOfSpeedOffersOneRevive() {
		start(false);
		// Speed 0 brings up the revive offer on the next frame.
		Car.speed = 0;
		run(0.05);
		Object offer = driver.currentScene;
		// The offer stays a full second and does not time out into the high-score screen.
		run(1);
		assertSame(offer, driver.currentScene);
		// 480,350 declines the revive.
		tap(480, 350);
		assertHighScoreScreenOpened();

		start(false);
		driver.addScore(150);
		Car.speed = 0;
		run(0.05);
		// 480,180 accepts the revive; unpaid, the failure ends the game with its score.
		tap(480, 180);
		run(0.05);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertHighScoreScreenOpened();

		SaveData.setCarAbrasion(driver, 0, 58);
		start(false);
		// The new game starts at 0 even though the one before ended with 150.
		assertEquals(0, DriverActivity.totalScore);
		Purchase.answerPaidForTest(true);
		Car.speed = 0;
		run(0.05);
		// Paid, the revive restores speed 20 and closes the offer.
		tap(480, 180);
		run(1);
		assertEquals(20, driver.getCar().getSpeed());
		assertFalse(driver.scene.hasChildScene());
	}
}
