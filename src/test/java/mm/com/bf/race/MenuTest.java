/*
 * Builds each menu activity on its own under Robolectric and drives it with clicks, key events and
 * dialog buttons. Each test checks the next started activity, toasts, saved data and views.
 * Purchases start unpaid in every test, and a test switches to paid only after it has checked the
 * failure path.
 */
package mm.com.bf.race;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.time.Duration;

import mm.purchasesdk.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

/** The menu screens' jobs, each on the screen the app reaches it by. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void unpaid() {
		// Each test checks the unpaid answer first, so it starts unpaid.
		Purchase.answerPaidForTest(false);
	}

	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private static void assertOpened(Activity from, Class<?> screen) {
		// This consumes the started intent, so a later null check sees only what came after.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
	}

	private static int resourceOf(Drawable drawable) {
		// Drawables are compared by the resource id they were created from, because each view
		// holds its own instance.
		return shadowOf(drawable).getCreatedFromResId();
	}

	/** Clicks a button of the dialog shown last, and lets its answer arrive. */
	private static AlertDialog answer(int button) {
		// It takes the latest dialog, so it must follow right after the action that showed that
		// dialog.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		// 10 ms lets a purchase answer posted to the main looper arrive before the test checks its
		// effect.
		idle(10);
		return dialog;
	}

	private static void back(Activity activity) {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The title check shows that back asks first instead of finishing.
		assertEquals("真的要离开？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void introOpensLoadingOnTapOrAtItsEndAndAsksBeforeLeaving() {
		// Every clip reports 1000 ms long with no preparation delay, so its end can be reached
		// just by idling.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		VideoActivity video = Robolectric.buildActivity(VideoActivity.class).setup().get();
		// A lone ACTION_UP is enough to skip the intro.
		video.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 100, 100, 0));
		assertOpened(video, GameLoadingActivity.class);
		assertTrue(video.isFinishing());

		ActivityController<VideoActivity> controller = Robolectric.buildActivity(VideoActivity.class).setup();
		video = controller.get();
		SurfaceView surface = video.findViewById(R.id.video);
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(surface)).getFakeSurfaceHolder();
		// The fake surface is not created by itself, so its callbacks are called here to start
		// playback.
		for (SurfaceHolder.Callback callback : holder.getCallbacks())
			callback.surfaceCreated(holder);
		// 500 ms into the 1000 ms clip it is still playing.
		idle(500);
		assertTrue(video.isPlaying());
		// Leaving pauses the clip; coming back recreates the surface and plays on.
		controller.pause().stop();
		assertFalse(video.isPlaying());
		controller.restart().resume();
		for (SurfaceHolder.Callback callback : holder.getCallbacks())
			callback.surfaceCreated(holder);
		assertTrue(video.isPlaying());
		assertFalse(video.isFinishing());
		// Nothing has opened yet, because the clip has not ended.
		assertNull(shadowOf(video).getNextStartedActivity());
		// 600 ms more passes the clip's end, so loading opens without a tap.
		idle(600);
		assertOpened(video, GameLoadingActivity.class);
		assertTrue(video.isFinishing());

		video = Robolectric.buildActivity(VideoActivity.class).setup().get();
		back(video);
		// The negative button closes the dialog and keeps the intro open.
		assertFalse(answer(AlertDialog.BUTTON_NEGATIVE).isShowing());
		assertFalse(video.isFinishing());
		back(video);
		answer(AlertDialog.BUTTON_POSITIVE);
		assertTrue(video.isFinishing());
	}

	@Test
	public void loadingFillsTheBarThenOpensCarSelectionOnce() throws InterruptedException {
		GameLoadingActivity loading = Robolectric.buildActivity(GameLoadingActivity.class).setup().get();
		// Progress runs on another thread, so the test sleeps in real time, up to 500 x 20 ms = 10
		// s, instead of idling the looper.
		for (int i = 0; i < 500 && loading.progress < loading.maxProgress; i++)
			Thread.sleep(20);
		// A further 200 ms and an idle let the posted completion reach the UI.
		Thread.sleep(200);
		idle(10);
		assertEquals(100, loading.progressBar.getProgress());
		assertOpened(loading, SelectCar.class);
		// A second null shows SelectCar is opened only once.
		assertNull(shadowOf(loading).getNextStartedActivity());
		assertTrue(loading.isFinishing());
	}

	private SelectCar selectCar() {
		ActivityController<SelectCar> controller = Robolectric.buildActivity(SelectCar.class).setup();
		// Focus is given as on a device before the bar widths that depend on barTemplate's width
		// are checked.
		controller.windowFocusChanged(true);
		return controller.get();
	}

	@Test
	public void carButtonsGoRoundTheCarsAndTheirBars() {
		// Car 4 at abrasion 30 shows as half the template width on its yellow bar.
		SaveData.setCarAbrasion(context, 4, 30);
		SelectCar select = selectCar();
		int width = select.barTemplate.getWidth();
		assertTrue(width > 0);
		assertEquals(R.drawable.select_car1, resourceOf(select.carContainer.getBackground()));
		assertEquals(View.GONE, select.lockIcon.getVisibility());
		// Car 2 is not bought, so the lock and the unlock picture show.
		select.nextButton.performClick();
		assertEquals(R.drawable.select_car2, resourceOf(select.carContainer.getBackground()));
		assertEquals(View.VISIBLE, select.lockIcon.getVisibility());
		assertEquals(R.drawable.selectcar_unlock, resourceOf(select.selectImage.getBackground()));
		// Bars are tenths of the template: with a width of 200, car 2's green is 100 and its red
		// 120.
		assertEquals(width * 5 / 10, select.greenBar.getLayoutParams().width);
		assertEquals(width * 6 / 10, select.redBar.getLayoutParams().width);
		// Two clicks back from car 2 wrap past car 1 to car 5.
		select.prevButton.performClick();
		select.prevButton.performClick();
		assertEquals(R.drawable.select_car5, resourceOf(select.carContainer.getBackground()));
		assertEquals(width / 2, select.yellowBar.getLayoutParams().width);
		assertEquals(width, select.greenBar.getLayoutParams().width);
		assertEquals(width * 9 / 10, select.redBar.getLayoutParams().width);
	}

	@Test
	public void choosingACarSavesItOrOffersToBuyOrRepairIt() {
		// Car 0 at 12 can be driven, while car 2 at 60 is worn enough to need repair.
		SaveData.setCarAbrasion(context, 0, 12);
		SaveData.setCarAbrasion(context, 2, 60);
		SelectCar select = selectCar();
		// A bought car that needs no repair is saved as current and opens track selection.
		select.selectButton.performClick();
		assertEquals(0, SaveData.getCurCarIndex(context));
		assertEquals(12, SaveData.getCarAbrasion(context, 0));
		assertOpened(select, SelectTrack.class);

		select.nextButton.performClick();
		select.selectButton.performClick();
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("解锁所有车辆"));
		// Unpaid, car 1 stays locked.
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertFalse(SaveData.isCarBought(context, 1));
		Purchase.answerPaidForTest(true);
		// One paid order unlocks all five cars at once.
		select.selectButton.performClick();
		answer(AlertDialog.BUTTON_POSITIVE);
		for (int i = 0; i < 5; i++)
			assertTrue(SaveData.isCarBought(context, i));
		assertEquals(View.GONE, select.lockIcon.getVisibility());

		// Car 2 at 60 asks for repair instead of opening tracks.
		select.nextButton.performClick();
		select.selectButton.performClick();
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("修理汽车"));
		assertNull(shadowOf(select).getNextStartedActivity());
	}

	@Test
	public void repairIconRepairsOnlyAWornCar() {
		SaveData.setCarAbrasion(context, 1, 20);
		SelectCar select = selectCar();
		// Car 0 is unworn, so repair is refused with a toast and no dialog.
		select.repairIcon.performClick();
		assertEquals("车况良好，不需要修理", ShadowToast.getTextOfLatestToast());
		select.nextButton.performClick();
		assertTrue(select.yellowBar.getLayoutParams().width > 0);
		Purchase.answerPaidForTest(true);
		select.repairIcon.performClick();
		// Paid, confirming the repair clears the saved abrasion, the screen's level and the yellow
		// bar.
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(0, SaveData.getCarAbrasion(context, 1));
		assertEquals(0, select.carLevels[1]);
		assertEquals(0, select.yellowBar.getLayoutParams().width);
	}

	@Test
	public void backKeyOnCarSelectionAsksBeforeLeaving() {
		SelectCar select = selectCar();
		back(select);
		assertFalse(answer(AlertDialog.BUTTON_NEGATIVE).isShowing());
		assertFalse(select.isFinishing());
	}

	@Test
	public void tracksOpenTheShopOrOfferToUnlockThemAll() {
		SelectTrack track = Robolectric.buildActivity(SelectTrack.class).setup().get();
		assertEquals(View.GONE, track.lockOverlays[0].getVisibility());
		// Clicking an open track's overlay saves it as current and opens the shop.
		track.lockOverlays[0].performClick();
		assertEquals(0, SaveData.getCurTrackIndex(context));
		assertOpened(track, ShopMainActivity.class);

		assertEquals(View.VISIBLE, track.lockOverlays[3].getVisibility());
		// A locked track offers to unlock all, from its image or its overlay.
		track.trackImages[3].performClick();
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertFalse(SaveData.isTrackBought(context, 3));
		Purchase.answerPaidForTest(true);
		track.lockOverlays[3].performClick();
		answer(AlertDialog.BUTTON_POSITIVE);
		// A fresh screen is built so the saved unlock shows on every overlay.
		track = Robolectric.buildActivity(SelectTrack.class).setup().get();
		for (int i = 0; i < 6; i++)
			assertEquals(View.GONE, track.lockOverlays[i].getVisibility());
		track.trackImages[3].performClick();
		assertEquals(3, SaveData.getCurTrackIndex(context));
		track.backButton.performClick();
		assertTrue(track.isFinishing());
	}

	@Test
	public void shopSellsEachPowerUpAndStartsTheRace() {
		ShopMainActivity shop = Robolectric.buildActivity(ShopMainActivity.class).setup().get();
		String[] texts = { "瞬间将所有敌车消灭", "立刻修复您的赛车", "让您的赛车遁于无形", "雷霆万钧+妙影无踪+焕然一新" };
		shop.itemImages[0].performClick();
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		// Unpaid, the count stays at its starting 2.
		assertEquals(2, SaveData.getPowerNum(context, 1));
		Purchase.answerPaidForTest(true);
		for (int i = 0; i < 4; i++) {
			shop.itemImages[i].performClick();
			assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith(texts[i]));
			answer(AlertDialog.BUTTON_POSITIVE);
			// Each of the first three items adds 20, so 2 becomes 22.
			if (i < 3)
				assertEquals(22, SaveData.getPowerNum(context, i + 1));
		}
		// The fourth item adds 20 to each of the three, so 22 becomes 42.
		for (int i = 1; i <= 3; i++)
			assertEquals(42, SaveData.getPowerNum(context, i));
		shop.raceButton.performClick();
		assertOpened(shop, DriverActivity.class);
		shop.closeButton.performClick();
		assertTrue(shop.isFinishing());
	}

	@Test
	public void highScoreIsSavedUnderTheTypedName() {
		// The score shows as six zero-padded digits: 1234 reads 001234.
		Intent intent = new Intent(context, InputHighScore.class).putExtra("highscore", 1234);
		InputHighScore input = Robolectric.buildActivity(InputHighScore.class, intent).setup().get();
		input.nameEdit.setText("Ann");
		input.submitButton.performClick();
		assertOpened(input, ScoreActivity.class);
		ScoreActivity ranking = Robolectric.buildActivity(ScoreActivity.class).setup().get();
		assertEquals("Ann", ranking.nameViews[0].getText().toString());
		assertEquals("001234", ranking.scoreViews[0].getText().toString());
	}

	private static void assertRow(ScoreActivity ranking, int row, String name, String score) {
		assertEquals(name, ranking.nameViews[row].getText().toString());
		assertEquals(score, ranking.scoreViews[row].getText().toString());
	}

	/**
	 * Scores are stored as strings, while the ranking sorts them as numbers: 10000 comes before
	 * 900 even though "900" sorts after "10000" as text.
	 */
	private static void insertScores(SQLiteDatabase db, String... scores) {
		for (String score : scores) {
			ContentValues values = new ContentValues();
			values.put("name", "p" + score);
			values.put("score", score);
			db.insert("entry", null, values);
		}
	}

	@Test
	public void rankingShowsTheFiveBestByNumber() {
		SQLiteDatabase db = new ScoreDbHelper(context).getWritableDatabase();
		insertScores(db, "900", "10000");
		ScoreActivity ranking = Robolectric.buildActivity(ScoreActivity.class).setup().get();
		assertRow(ranking, 0, "p10000", "010000");
		assertRow(ranking, 1, "p900", "000900");
		// Rows with no entry get a default name numbered by rank and a score of 0.
		assertRow(ranking, 2, "玩家 3", "000000");
		assertRow(ranking, 4, "玩家 5", "000000");

		// With these added the best five are 10000, 900, 300, 50 and 20, so 7 drops out.
		insertScores(db, "50", "7", "300", "20");
		ranking = Robolectric.buildActivity(ScoreActivity.class).setup().get();
		assertRow(ranking, 2, "p300", "000300");
		assertRow(ranking, 4, "p20", "000020");
	}
}
