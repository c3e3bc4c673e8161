/*
 * Runs the racing game on AndEngine. onCreate reads the saved power-ups and the chosen car and
 * sets up the purchase SDK; onCreateResources hands loading to a StartupRunnable on the UI thread;
 * onCreateScene builds a root scene with four empty layer entities. startGame and restartGame then
 * build a physics world walled in by static boxes, a scrolling road chosen by trackIndex, a
 * DriverSceneHandler controller and the player Car, with TouchListener feeding input. Static flags
 * and scores survive across modal dialogs and purchases, and onBillingFinish either ends the run
 * into the high-score screen or applies what was bought.
 */
package mm.com.bf.race;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.FixtureDef;

import java.io.IOException;
import java.util.HashMap;
import java.util.Random;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import org.andengine.audio.music.Music;
import org.andengine.audio.music.MusicFactory;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.Entity;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.AutoParallaxBackground;
import org.andengine.entity.scene.background.ParallaxBackground.ParallaxEntity;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.FPSLogger;
import org.andengine.extension.physics.box2d.PhysicsFactory;
import org.andengine.extension.physics.box2d.PhysicsWorld;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.debug.Debug;

// ===========================================================
// 真正的游戏入口
// ===========================================================
public class DriverActivity extends SimpleBaseGameActivity implements OnPurchaseListener {
	// ===========================================================
	// Fields
	// ===========================================================
	public static int selectedCar;
	/**
	 * Purchase SDK instance obtained in onCreate; being static, it is reachable from other classes
	 * without an activity reference.
	 */
	public static Purchase purchase;
	/**
	 * Speed cap per car, indexed by selectedCar. Car.speed is ten times the remaining abrasion
	 * count, clipped to this cap: car 0 with 2 left gives min(20, 30) = 20, and with 5 left gives
	 * min(50, 30) = 30.
	 */
	public static final int upgradeCaps[] = { 30, 40, 40, 50, 50 };
	// 当前赛道序号，也是道路背景的下标
	public static int trackIndex = 1;
	/**
	 * Both startGame and restartGame set this to false, so every track begins with it off.
	 */
	public static boolean policeEnabled = false;
	/**
	 * Score across all tracks of one run. addScore raises it together with levelScore, and only
	 * the fresh-start branch of startGame zeroes it. A failed purchase sends it to InputHighScore
	 * as the "highscore" extra.
	 */
	public static int totalScore = 0;
	/**
	 * Per-track counters shown on the score screen. restartGame zeroes the kill and pass counts on
	 * every track change, and zeroes levelScore unless a track purchase is being continued.
	 */
	private static int levelScore = 0, killCount = 0, passCount = 0;
	/**
	 * newPeoplePromptActive is switched on in onCreate, so every creation of the activity starts
	 * with it set.
	 */
	public static boolean newPeoplePromptActive = false, paymentPending = false;
	/**
	 * Flags that tell startGame and restartGame to keep running totals instead of resetting them.
	 * Each flag is cleared by the first of those methods that consumes it, and a failed purchase
	 * clears resumeRequested and restartRequested.
	 */
	static boolean dialogShown = false, restartRequested = false,
			resumeRequested = false;
	
	/**
	 * Root game scene. Its four empty child entities act as layers, and restartGame replaces it
	 * with a fresh scene of the same shape.
	 */
	Scene scene = null;
	/**
	 * The modal child scene most recently built by a show method; each call builds a new one and
	 * pushes it onto scene.
	 */
	Scene currentScene = null;
	
	/**
	 * Fixed 800x480 view; the dialog and wall layouts below hard-code these same numbers.
	 */
	private Camera camera;
	private PhysicsWorld physicsWorld;
	/**
	 * Per-scene update handler, recreated together with scene in startGame and restartGame. The
	 * lives, score, gauge and item displays are all updated through it.
	 */
	public DriverSceneHandler controller;
	/**
	 * Created once in startGame and reused by restartGame. It serves as the scene touch listener,
	 * the area touch listener and the acceleration listener.
	 */
	private TouchListener touchListener;
	private Car car;
	/**
	 * Last touch point, written by setTouchPosition.
	 */
	private float touchX, touchY;

	/**
	 * Six road backgrounds spread over two atlases, indexed by trackIndex.
	 */
	private ITextureRegion[] roadRegions = new ITextureRegion[6];
	/**
	 * Five player car textures, indexed by selectedCar.
	 */
	private TiledTextureRegion[] playerRegions = new TiledTextureRegion[5];
	public TiledTextureRegion car1Region, car2Region, policeRegion,
			killRegion, healRegion, shieldRegion, pauseRegion;
	public TiledTextureRegion killPromptRegion, healPromptRegion,
			shieldPromptRegion, explosionRegion, scoreIconRegion,
			livesRegion, scrollBackRegion, scrollFrontRegion,
			dialogBackgroundRegion;
	public TiledTextureRegion liveDialogPromptRegion, trackUnlockRegion,
			levelOverRegion, yesButtonRegion, noButtonRegion,
			gameDialogPromptRegion, gameContinueRegion,
			continueButtonRegion, liveRegion;
	public ITextureRegion newPeopleBgRegion, zhishiRegion, zhishi1Region,
			zhishi2Region, peopleSayRegion;
	public TiledTextureRegion van1Region, trackUnlockBackRegion,
			trackUnlockConfirmRegion;
	/**
	 * Digit textures indexed by digit value 0..9. conDigitRegions holds the digits drawn on the
	 * score screen; dashboardRegions holds four dashboard images.
	 */
	public TiledTextureRegion[] digitRegions = new TiledTextureRegion[10],
			conDigitRegions = new TiledTextureRegion[10],
			dashboardRegions = new TiledTextureRegion[4];
	/**
	 * Eight tutorial images; showPrompt reads only indices 5..7.
	 */
	public ITextureRegion[] peopleSayRegions = new ITextureRegion[8];

	/**
	 * Each atlas holds its images stacked vertically at the offsets used in loadTextures.
	 * Enlarging an image means moving the offsets after it and growing the atlas height to match.
	 */
	private BitmapTextureAtlas explosionAtlas, carAtlas, buttonAtlas,
			roadAtlas1, roadAtlas2, digitAtlas, conDigitAtlas, liveAtlas,
			scoreAtlas, dashboardAtlas, scrollAtlas, dialogAtlas,
			yesNoAtlas, gameDialogAtlas, continueAtlas, newPeopleBgAtlas,
			zhishiAtlas, zhishi1Atlas, peopleSayAtlas, peopleSayIconAtlas;

	/**
	 * All sounds are Music objects created in loadTextures. playRandomExplosion picks one of the
	 * three explosion instances at random.
	 */
	private Music bgMusic, explosionSound1,
			explosionSound2, explosionSound3, sirenSound;

	/**
	 * Power-up stock, loaded from SaveData keys 1, 2 and 3 in onCreate. Each use decrements the
	 * count here and calls SaveData.usePowerUp with the same key; a count of zero blocks further
	 * use.
	 */
	int killItems = 0, healItems = 0, shieldItems = 0;

	/**
	 * Set true only at the end of startGame. Until then, pause and resume leave the sensor and
	 * music alone, because touchListener is still null before the first start.
	 */
	private boolean sensorEnabled = false;
	/**
	 * Sprites of the dialog currently on screen, kept so a later dialog call can detach them.
	 */
	Sprite dialogSprite = null, backgroundSprite = null,
			firstButtonSprite = null, secondButtonSprite = null;
	/**
	 * Five digits for each counter are drawn by showScoreScreen; the arrays have six slots, but
	 * the loops fill only indices 0..4.
	 */
	Sprite[] scoreDigitSprites = new Sprite[6], killDigitSprites = new Sprite[6],
			passDigitSprites = new Sprite[6];
	Sprite continueSprite = null;
	
	// 当前新手提示的序号
	protected int promptIndex = 0;
	Sprite peopleSaySprite = null, peopleSayIconSprite = null;

	// ===========================================================
	// Getter & Setter
	// ===========================================================
	public static void incrementKillCount() {
		killCount++;
	}

	public static void incrementPassCount() {
		passCount++;
	}

	public static int getLevelScore() {
		return levelScore;
	}

	/** 复活订购之前：订购后接着跑 */
	static void prepareFirstOrder() {
		resumeRequested = true;
	}

	/** 赛道订购之前：订购后接着跑 */
	static void prepareSecondOrder() {
		restartRequested = true;
	}

	/** 暂停对话框关闭 */
	static void unlockUI() {
		dialogShown = false;
	}

	// ===========================================================
	// Methods for/from SuperClass/Interfaces
	// ===========================================================
	@Override
	public EngineOptions onCreateEngineOptions() {
		// 800x480 landscape. RatioResolutionPolicy keeps this aspect ratio on other screen sizes.
		camera = new Camera(0, 0, 800, 480);
		EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.LANDSCAPE_FIXED, new RatioResolutionPolicy(
						800, 480), camera);
		// Required because every sound, explosions included, is loaded as Music through
		// MusicFactory.
		engineOptions.getAudioOptions().setNeedsMusic(true);
		return engineOptions;
	}

	@Override
	public void onCreateResources() {
		// Loading is handed to StartupRunnable on the UI thread rather than done here. startGame
		// relies on the regions and bgMusic that loadTextures creates.
		runOnUiThread(new StartupRunnable(this));
	}

	@Override
	public Scene onCreateScene() {
		// Four empty entities serve as layers. restartGame builds the same four children, so the
		// controller sees the same structure on every track.
		scene = new Scene();
		scene.attachChild(new Entity());
		scene.attachChild(new Entity());
		scene.attachChild(new Entity());
		scene.attachChild(new Entity());
		return scene;
	}

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		// Keys 1, 2 and 3 match the keys later passed to SaveData.usePowerUp by the item methods.
		killItems = SaveData.getPowerNum(this, 1);
		healItems = SaveData.getPowerNum(this, 2);
		shieldItems = SaveData.getPowerNum(this, 3);
		selectedCar = SaveData.getCurCarIndex(this);
		// The tutorial flag is set on every creation, whatever was stored before.
		DriverActivity.newPeoplePromptActive = true;
		// 初始化支付sdk
		purchase = Purchase.getInstance();

		// Any exception is only printed, so the activity keeps running even if the purchase SDK
		// setup fails.
		try {
			purchase.setAppInfo("APP_ID", "APP_KEY");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This and the other empty callbacks are required by OnPurchaseListener and do nothing here.
	 */
	@Override
	public void onInitFinish(int code) {

	}

	@Override
	public void onBeforeApply() {

	}

	@Override
	public void onAfterApply() {

	}

	@Override
	public void onBeforeDownload() {

	}

	@Override
	public void onAfterDownload() {

	}

	@Override
	public void onBillingFinish(int code, HashMap arg1) {
		// msg starts as the success text and collects a summary of the result fields.
		String msg = "订购结果：订购成功";

		// 只有 102、104 按订购成功处理，其余均视为支付失败
		if (code != 102 && code != 104) {
			// On failure, both continue flags are cleared so the next start is a fresh one. A
			// toast is shown, InputHighScore opens with totalScore as "highscore", and this
			// activity finishes, which ends the run.
			msg = "订购结果：" + Purchase.getReason(code);
			resumeRequested = restartRequested = false;
			Toast.makeText(DriverActivity.this, "支付失败", Toast.LENGTH_SHORT)
					.show();
			Intent intent = new Intent(DriverActivity.this,
					InputHighScore.class);
			intent.putExtra("highscore", totalScore);
			startActivity(intent);
			finish();
		} else if (arg1 != null) {
			// 获取特殊返回信息
			String LeftDay = (String) arg1.get("LeftDay");

			// On success, each detail from the map is appended only when it is present and not
			// blank after trimming.
			if (LeftDay != null && LeftDay.trim().length() != 0) {
				msg = msg + "," + "剩余时间 ： " + LeftDay;
			}

			String OrderId = (String) arg1.get("OrderId");
			if (OrderId != null && OrderId.trim().length() != 0) {
				msg = msg + "," + "OrderID ： " + OrderId;
			}

			String Paycode = (String) arg1.get("Paycode");
			if (Paycode != null && Paycode.trim().length() != 0) {

				msg = msg + "," + "Paycode:" + Paycode;
				
				// Recomputes Car.speed from the saved abrasion count with the same cap as
				// startGame. For example, car 2 with 3 left gives min(30, 40) = 30.
				if(Paycode.equals("PAYCODE_CAR")) {
					int carTime = SaveData.getCarAbrasionLeft(this, selectedCar);
					Car.speed = carTime*10>upgradeCaps[selectedCar] ? upgradeCaps[selectedCar]:carTime*10;
				}
				// Marks all six tracks as bought and sets trackIndex to 1 and levelScore to 0. If
				// restartGame runs next, its increment moves play to track index 2.
				if(Paycode.equals("PAYCODE_TRACKS")) {
					for(int i = 0;i < 6;i++) SaveData.setTrackBought(this, i);
					trackIndex = 1;
					levelScore = 0;
				}
			}

			String TradeID = (String) arg1.get("TradeID");

			if (TradeID != null && TradeID.trim().length() != 0) {
				msg = msg + "," + "tradeID:" + TradeID;
			}
			String ORDERTYPE = (String) arg1.get("OrderType");
			if (TradeID != null && TradeID.trim().length() != 0) {
				msg = msg + "," + "ORDERTYPE:" + ORDERTYPE;
			}
		}
	}

	@Override
	public void onQueryFinish(int query, HashMap arg1) {

	}

	@Override
	public void onUnsubscribeFinish(int code) {

	}

	@Override
	public void onPauseGame() {
		// Guarded by sensorEnabled, so pausing before the first startGame does not touch the
		// sensor registration or music.
		super.onPauseGame();
		if (sensorEnabled) {
			disableAccelerationSensor();
			bgMusic.pause();
		}
	}

	@Override
	public void onResumeGame() {
		// Registers the same touchListener again as the acceleration listener and resumes the
		// looping background music.
		super.onResumeGame();
		if (sensorEnabled) {
			enableAccelerationSensor(touchListener);
			bgMusic.play();
		}
	}

	// ===========================================================
	// Methods
	// ===========================================================
	/** 加载资源 */
	public final void loadTextures() {
		// Every asset name below is resolved under gfx/.
		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		// 爆炸资源
		this.explosionAtlas = new BitmapTextureAtlas(this.getTextureManager(),
				414, 35, TextureOptions.BILINEAR);
		this.explosionRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(explosionAtlas, this, "explosion.png", 0,
						0, 12, 1);
		explosionAtlas.load();

		// 弹药按钮
		this.buttonAtlas = new BitmapTextureAtlas(this.getTextureManager(),
				74, 518, TextureOptions.BILINEAR);
		this.killRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(buttonAtlas, this, "kill.png", 0, 0, 1, 1);
		this.healRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(buttonAtlas, this, "heal.png", 0, 74, 1,
						1);
		this.shieldRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(buttonAtlas, this, "shield.png", 0, 148,
						1, 1);
		this.pauseRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(buttonAtlas, this, "gamepause.png", 0,
						222, 1, 1);
		this.killPromptRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(buttonAtlas, this, "kill_prompt.png", 0,
						296, 1, 1);
		this.healPromptRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(buttonAtlas, this, "heal_prompt.png", 0,
						370, 1, 1);
		this.shieldPromptRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(buttonAtlas, this, "shield_prompt.png",
						0, 444, 1, 1);
		buttonAtlas.load();

		// Digit d sits at y = 13 * d, so the ten digits need a height of 10 * 13 = 130.
		this.digitAtlas = new BitmapTextureAtlas(this.getTextureManager(), 9,
				130, TextureOptions.BILINEAR);
		this.digitRegions[0] = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(digitAtlas, this, "game_num_0.png", 0, 0,
						1, 1);
		this.digitRegions[1] = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(digitAtlas, this, "game_num_1.png", 0,
						13, 1, 1);
		this.digitRegions[2] = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(digitAtlas, this, "game_num_2.png", 0,
						26, 1, 1);
		this.digitRegions[3] = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(digitAtlas, this, "game_num_3.png", 0,
						39, 1, 1);
		this.digitRegions[4] = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(digitAtlas, this, "game_num_4.png", 0,
						52, 1, 1);
		this.digitRegions[5] = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(digitAtlas, this, "game_num_5.png", 0,
						65, 1, 1);
		this.digitRegions[6] = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(digitAtlas, this, "game_num_6.png", 0,
						78, 1, 1);
		this.digitRegions[7] = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(digitAtlas, this, "game_num_7.png", 0,
						91, 1, 1);
		this.digitRegions[8] = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(digitAtlas, this, "game_num_8.png", 0,
						104, 1, 1);
		this.digitRegions[9] = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(digitAtlas, this, "game_num_9.png", 0,
						117, 1, 1);
		digitAtlas.load();

		// Same layout as digitAtlas in steps of 18: 10 * 18 = 180.
		this.conDigitAtlas = new BitmapTextureAtlas(this.getTextureManager(),
				12, 180, TextureOptions.BILINEAR);
		this.conDigitRegions[0] = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(conDigitAtlas, this,
						"game_con_num_0.png", 0, 0, 1, 1);
		this.conDigitRegions[1] = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(conDigitAtlas, this,
						"game_con_num_1.png", 0, 18, 1, 1);
		this.conDigitRegions[2] = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(conDigitAtlas, this,
						"game_con_num_2.png", 0, 36, 1, 1);
		this.conDigitRegions[3] = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(conDigitAtlas, this,
						"game_con_num_3.png", 0, 54, 1, 1);
		this.conDigitRegions[4] = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(conDigitAtlas, this,
						"game_con_num_4.png", 0, 72, 1, 1);
		this.conDigitRegions[5] = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(conDigitAtlas, this,
						"game_con_num_5.png", 0, 90, 1, 1);
		this.conDigitRegions[6] = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(conDigitAtlas, this,
						"game_con_num_6.png", 0, 108, 1, 1);
		this.conDigitRegions[7] = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(conDigitAtlas, this,
						"game_con_num_7.png", 0, 126, 1, 1);
		this.conDigitRegions[8] = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(conDigitAtlas, this,
						"game_con_num_8.png", 0, 144, 1, 1);
		this.conDigitRegions[9] = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(conDigitAtlas, this,
						"game_con_num_9.png", 0, 162, 1, 1);
		conDigitAtlas.load();

		this.scoreAtlas = new BitmapTextureAtlas(this.getTextureManager(), 52,
				420, TextureOptions.BILINEAR);
		this.scoreIconRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(scoreAtlas, this, "jifen.png", 0, 0, 1, 1);
		this.livesRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(scoreAtlas, this, "shengming.png", 0,
						210, 1, 1);
		scoreAtlas.load();

		// Four dashboard images in 374-pixel slots: 4 * 374 = 1496.
		this.dashboardAtlas = new BitmapTextureAtlas(this.getTextureManager(),
				85, 1496, TextureOptions.BILINEAR);
		this.dashboardRegions[0] = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(dashboardAtlas, this, "yibiaopan1.png",
						0, 0, 1, 1);
		this.dashboardRegions[1] = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(dashboardAtlas, this, "yibiaopan2.png",
						0, 374, 1, 1);
		this.dashboardRegions[2] = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(dashboardAtlas, this, "yibiaopan3.png",
						0, 748, 1, 1);
		this.dashboardRegions[3] = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(dashboardAtlas, this, "yibiaopan4.png",
						0, 1122, 1, 1);
		dashboardAtlas.load();

		// Four dialog images in 350-pixel slots: 4 * 350 = 1400.
		this.dialogAtlas = new BitmapTextureAtlas(this.getTextureManager(),
				240, 1400, TextureOptions.BILINEAR);
		this.dialogBackgroundRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(dialogAtlas, this,
						"dialog_background.png", 0, 0, 1, 1);
		this.liveDialogPromptRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(dialogAtlas, this,
						"dialog_levive_prompt.png", 0, 350, 1, 1);
		this.trackUnlockRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(dialogAtlas, this, "trackUnlock.png", 0,
						700, 1, 1);
		this.levelOverRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(dialogAtlas, this, "levelOver.png", 0,
						1050, 1, 1);
		dialogAtlas.load();

		// Slots start at 0, 150, 220 and 330 within a height of 480.
		this.yesNoAtlas = new BitmapTextureAtlas(this.getTextureManager(), 50,
				480, TextureOptions.BILINEAR);
		this.yesButtonRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(yesNoAtlas, this, "dialog_yes.png", 0, 0,
						1, 1);
		this.noButtonRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(yesNoAtlas, this, "dialog_no.png", 0,
						150, 1, 1);
		this.trackUnlockBackRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(yesNoAtlas, this, "trackUnlockBack.png",
						0, 220, 1, 1);
		this.trackUnlockConfirmRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(yesNoAtlas, this,
						"trackUnlockUnlock.png", 0, 330, 1, 1);
		yesNoAtlas.load();

		this.continueAtlas = new BitmapTextureAtlas(this.getTextureManager(),
				60, 140, TextureOptions.BILINEAR);
		this.continueButtonRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(continueAtlas, this, "game_continue.png",
						0, 0, 1, 1);
		continueAtlas.load();

		this.gameDialogAtlas = new BitmapTextureAtlas(this.getTextureManager(),
				455, 1000, TextureOptions.BILINEAR);
		this.gameDialogPromptRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(gameDialogAtlas, this,
						"gameDialogPrompt.png", 0, 0, 1, 1);
		this.gameContinueRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(gameDialogAtlas, this, "gamecontinu.png",
						0, 500, 1, 1);
		gameDialogAtlas.load();

		this.scrollAtlas = new BitmapTextureAtlas(this.getTextureManager(), 34,
				876, TextureOptions.BILINEAR);
		this.scrollBackRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(scrollAtlas, this, "scoll_back.png", 0,
						0, 1, 1);
		this.scrollFrontRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(scrollAtlas, this, "scoll_front.png", 0,
						438, 1, 1);
		scrollAtlas.load();

		this.liveAtlas = new BitmapTextureAtlas(this.getTextureManager(), 26,
				20, TextureOptions.BILINEAR);
		this.liveRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(liveAtlas, this, "game_live.png", 0, 0,
						1, 1);
		liveAtlas.load();

		// Nine images in 119-pixel slots; the last starts at 952 and ends at 952 + 119 = 1071. The
		// police image is split into two tiles.
		this.carAtlas = new BitmapTextureAtlas(this.getTextureManager(), 58,
				1071, TextureOptions.BILINEAR);
		this.playerRegions[0] = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(carAtlas, this, "player1.png", 0, 0, 1,
						1);
		this.playerRegions[1] = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(carAtlas, this, "player2.png", 0, 119,
						1, 1);
		this.playerRegions[2] = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(carAtlas, this, "player3.png", 0, 238,
						1, 1);
		this.playerRegions[3] = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(carAtlas, this, "player4.png", 0, 357,
						1, 1);
		this.playerRegions[4] = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(carAtlas, this, "player5.png", 0, 476,
						1, 1);
		this.car1Region = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(carAtlas, this, "car1.png", 0, 595, 1, 1);
		this.car2Region = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(carAtlas, this, "car2.png", 0, 714, 1, 1);
		this.policeRegion = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(carAtlas, this, "police.png", 0, 833, 1,
						2);
		this.van1Region = BitmapTextureAtlasTextureRegionFactory
				.createTiledFromAsset(carAtlas, this, "van1.png", 0, 952, 1, 1);
		carAtlas.load();

		// 道路资源
		this.roadAtlas1 = new BitmapTextureAtlas(this.getTextureManager(),
				1600, 480 * 4);
		this.roadRegions[0] = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(roadAtlas1, this, "road1.jpg", 0, 0);
		this.roadRegions[1] = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(roadAtlas1, this, "road2.jpg", 0, 480);
		this.roadRegions[2] = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(roadAtlas1, this, "road3.jpg", 0, 480 * 2);
		this.roadRegions[3] = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(roadAtlas1, this, "road4.jpg", 0, 480 * 3);
		roadAtlas1.load();
		this.roadAtlas2 = new BitmapTextureAtlas(this.getTextureManager(),
				1600, 480 * 2);
		this.roadRegions[4] = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(roadAtlas2, this, "road5.jpg", 0, 0);
		this.roadRegions[5] = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(roadAtlas2, this, "road6.jpg", 0, 480);
		roadAtlas2.load();

		// Eight images in 250-pixel slots: 8 * 250 = 2000.
		this.peopleSayIconAtlas = new BitmapTextureAtlas(
				this.getTextureManager(), 130, 2000);
		this.peopleSayRegions[0] = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(peopleSayIconAtlas, this,
						"newpeople_say_1.png", 0, 0);
		this.peopleSayRegions[1] = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(peopleSayIconAtlas, this,
						"newpeople_say_2.png", 0, 250);
		this.peopleSayRegions[2] = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(peopleSayIconAtlas, this,
						"newpeople_say_3.png", 0, 250 * 2);
		this.peopleSayRegions[3] = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(peopleSayIconAtlas, this,
						"newpeople_say_4.png", 0, 250 * 3);
		this.peopleSayRegions[4] = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(peopleSayIconAtlas, this,
						"newpeople_say_5.png", 0, 250 * 4);
		this.peopleSayRegions[5] = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(peopleSayIconAtlas, this,
						"newpeople_say_6.png", 0, 250 * 5);
		this.peopleSayRegions[6] = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(peopleSayIconAtlas, this,
						"newpeople_say_7.png", 0, 250 * 6);
		this.peopleSayRegions[7] = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(peopleSayIconAtlas, this,
						"newpeople_say_8.png", 0, 250 * 7);
		peopleSayIconAtlas.load();

		this.newPeopleBgAtlas = new BitmapTextureAtlas(
				this.getTextureManager(), 800, 480);
		this.newPeopleBgRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(newPeopleBgAtlas, this, "newpeople_bg.png", 0,
						0);
		newPeopleBgAtlas.load();

		this.zhishiAtlas = new BitmapTextureAtlas(this.getTextureManager(),
				121, 36);
		this.zhishiRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(zhishiAtlas, this, "newpeople_zhishi.png", 0,
						0);
		zhishiAtlas.load();

		// Two images in 121-pixel slots: 2 * 121 = 242.
		this.zhishi1Atlas = new BitmapTextureAtlas(this.getTextureManager(),
				36, 242);
		this.zhishi1Region = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(zhishi1Atlas, this, "newpeople_zhishi1.png", 0,
						0);
		this.zhishi2Region = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(zhishi1Atlas, this, "newpeople_zhishi2.png", 0,
						121);
		zhishi1Atlas.load();

		this.peopleSayAtlas = new BitmapTextureAtlas(
				this.getTextureManager(), 364, 193);
		this.peopleSayRegion = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(peopleSayAtlas, this, "newpeople_say.png", 0,
						0);
		peopleSayAtlas.load();

		// load music and sound effects
		MusicFactory.setAssetBasePath("sfx/");
		// If one load throws, the exception is logged, and every sound after the failing one stays
		// null.
		try {
			bgMusic = MusicFactory.createMusicFromAsset(
					mEngine.getMusicManager(), DriverActivity.this,
					"level1.ogg");
			// Looping background track at a quarter of full volume, started by startGame and
			// restartGame and paused or resumed with the game.
			bgMusic.setLooping(true);
			bgMusic.setVolume(0.25f);

			explosionSound1 = MusicFactory.createMusicFromAsset(
					mEngine.getMusicManager(), DriverActivity.this,
					"explosion1.ogg");
			explosionSound1.setVolume(0.6f);

			explosionSound2 = MusicFactory.createMusicFromAsset(
					mEngine.getMusicManager(), DriverActivity.this,
					"explosion1.ogg");
			explosionSound2.setVolume(0.6f);

			explosionSound3 = MusicFactory.createMusicFromAsset(
					mEngine.getMusicManager(), DriverActivity.this,
					"explosion1.ogg");
			explosionSound3.setVolume(0.6f);

			sirenSound = MusicFactory.createMusicFromAsset(
					mEngine.getMusicManager(), DriverActivity.this,
					"siren.ogg");
			sirenSound.setVolume(0.25f);

		} catch (final IOException e) {
			Debug.e(e);
		}
	}
	
	/** 更新触点位置 */
	public final void setTouchPosition(float x, float y) {
		// Only stores the point; nothing else happens here.
		this.touchX = x;
		this.touchY = y;
	}
	
	/** 显示新手道具提示 */
	protected final void showPrompt(int index) {
		// Builds the tutorial overlay in a new scene with its background disabled, so the game
		// stays visible beneath it.
		currentScene = new Scene();
		currentScene.setBackgroundEnabled(false);
		
		if (backgroundSprite != null)
			currentScene.detachChild(backgroundSprite);
		if (firstButtonSprite != null)
			currentScene.detachChild(firstButtonSprite);
		if (secondButtonSprite != null)
			currentScene.detachChild(secondButtonSprite);
		if(peopleSaySprite != null)
			currentScene.detachChild(peopleSaySprite);
		if(peopleSayIconSprite != null)
			currentScene.detachChild(peopleSayIconSprite);
		
		// 1. background
		ITextureRegion backgroundRegion = newPeopleBgRegion;

		backgroundSprite = new Sprite(0, 0, backgroundRegion,
				this.getVertexBufferObjectManager());
		this.currentScene.attachChild(backgroundSprite);
		
		backgroundRegion = peopleSayRegion;
		// The speech image is anchored to the bottom-right corner: x = 800 - width and y = 480 -
		// height.
		final float x = (800) - backgroundRegion.getWidth();
		final float y = (480) - backgroundRegion.getHeight();
		peopleSaySprite = new Sprite(x, y, backgroundRegion,
				this.getVertexBufferObjectManager());
		this.currentScene.attachChild(peopleSaySprite);
		
		// index 0..2 selects images 5..7. The icon is centred horizontally on the left edge of the
		// speech image and sits directly above it.
		backgroundRegion = peopleSayRegions[index+5];
		peopleSayIconSprite = new Sprite(x-backgroundRegion.getWidth()/2, y-backgroundRegion.getHeight(), backgroundRegion,
				this.getVertexBufferObjectManager());
		this.currentScene.attachChild(peopleSayIconSprite);
		
		// 2. pointer above the item button
		backgroundRegion = zhishi1Region;
		TiledTextureRegion buttonRegion = killRegion;
		float pointerX = 0, pointerY = 0, buttonX = 0;

		// With item button width w, the pointer's left edge is 800 - 3.5w for index 0, 800 - 2.5w
		// for index 1 and 800 - 1.5w for index 2. All three sit at y = 10 + the button height.
		if (index == 0) {
			pointerX = 800 - 3 * buttonRegion.getWidth()
					- buttonRegion.getWidth() / 2;
			pointerY = 10 + buttonRegion.getHeight();
		} else if (index == 1) {
			pointerX = 800 - 2 * buttonRegion.getWidth()
					- buttonRegion.getWidth() / 2;
			pointerY = 10 + buttonRegion.getHeight();
		} else {
			pointerX = 800 - 1 * buttonRegion.getWidth()
					- buttonRegion.getWidth() / 2;
			pointerY = 10 + buttonRegion.getHeight();
		}

		// 3. prompt button
		if (index == 0) {
			buttonRegion = killPromptRegion;
			buttonX = 800 - buttonRegion.getWidth() * 4;
		} else if (index == 1) {
			buttonRegion = healPromptRegion;
			buttonX = 800 - buttonRegion.getWidth() * 3 + 10;
		} else {
			buttonRegion = shieldPromptRegion;
			buttonX = 800 - buttonRegion.getWidth() * 2 + 20;
		}

		firstButtonSprite = new Sprite(pointerX, pointerY, backgroundRegion,
				this.getVertexBufferObjectManager());
		this.currentScene.attachChild(firstButtonSprite);

		promptIndex = index;
		secondButtonSprite = new LevelSelectButton(this, buttonX,
				buttonRegion, this.getVertexBufferObjectManager());
		this.currentScene.attachChild(secondButtonSprite);
		// Only the prompt button is a touch area. setChildScene is called with modal update and
		// modal touch, so the game below freezes and ignores touches until the overlay is removed.
		this.currentScene.registerTouchArea(secondButtonSprite);
		// 4. show modal dialog
		scene.setChildScene(currentScene, false, true, true);
	}

	/** 显示游戏提示对话框 */
	protected final void showDialog(TiledTextureRegion backgroundRegion,
			TiledTextureRegion button1Region,
			TiledTextureRegion button2Region, int buttonType) {
		// Builds a centred modal dialog with two buttons; the same setChildScene call then freezes
		// the game underneath.
		currentScene = new Scene();
		currentScene.setBackgroundEnabled(false);

		if (backgroundSprite != null)
			currentScene.detachChild(backgroundSprite);
		if (firstButtonSprite != null)
			currentScene.detachChild(firstButtonSprite);
		if (secondButtonSprite != null)
			currentScene.detachChild(secondButtonSprite);

		// 1. background
		final float x = (800 - backgroundRegion.getWidth()) / 2;
		final float y = (480 - backgroundRegion.getHeight()) / 2;
		backgroundSprite = new Sprite(x, y, backgroundRegion,
				this.getVertexBufferObjectManager());
		this.currentScene.attachChild(backgroundSprite);

		// Buttons are centred in the right third of the background.
		final float columnX = x + backgroundRegion.getWidth() * 2 / 3;
		final float buttonX = columnX
				+ (backgroundRegion.getWidth() / 3 - button1Region.getWidth()) / 2;
		// The spare height g = (H - h1 - h2) / 3 is placed above the first button, between the
		// buttons and below the second. For example, H = 350 with two 70-high buttons gives g =
		// 70, so the buttons start at y + 70 and y + 210.
		final float firstButtonY = y
				+ (backgroundRegion.getHeight() - button1Region.getHeight() - button2Region
						.getHeight()) / 3;
		// buttonType is passed to both buttons; showReviveDialog passes 0.
		firstButtonSprite = new PurchaseButton(this, buttonX, firstButtonY,
				button1Region, this.getVertexBufferObjectManager(),
				buttonType);
		this.currentScene.attachChild(firstButtonSprite);
		this.currentScene.registerTouchArea(firstButtonSprite);

		// second button below the first one
		final float secondButtonY = firstButtonY + button1Region.getHeight()
				+ (backgroundRegion.getHeight() - button1Region.getHeight() - button2Region
						.getHeight()) / 3;
		secondButtonSprite = new HighScoreButton(this, buttonX, secondButtonY,
				button2Region, this.getVertexBufferObjectManager(),
				buttonType);
		this.currentScene.attachChild(secondButtonSprite);
		this.currentScene.registerTouchArea(secondButtonSprite);

		// 2. show modal dialog
		scene.setChildScene(currentScene, false, true, true);
	}

	/** 开始游戏 */
	public final void startGame() {
		// At most one flag is consumed per call, checked in the order restartRequested,
		// dialogShown, resumeRequested; any other flag that is set stays set for a later call.
		// Only when none is set are the totals zeroed and the track read from SaveData.
		policeEnabled = false;
		if (restartRequested)
			restartRequested = false;
		else if (dialogShown)
			dialogShown = false;
		else if (resumeRequested)
			resumeRequested = false;
		else {
			totalScore = 0;
			levelScore = 0;
			killCount = passCount = 0;
			trackIndex = SaveData.getCurTrackIndex(this);
		}

		this.getEngine().registerUpdateHandler(new FPSLogger());
		// Gravity of 1.6 along y, with body sleeping disabled.
		physicsWorld = new PhysicsWorld(new Vector2(0, 1.6f), false);
		this.touchListener = new TouchListener(this);
		controller = new DriverSceneHandler(this, scene);
		this.scene.setOnSceneTouchListener(touchListener);
		this.scene.setOnAreaTouchListener(touchListener);
		final VertexBufferObjectManager vertexBufferObjectManager = getVertexBufferObjectManager();
		// The top bar at y = 410 and the bottom bar at y = 70 bound the vertical play band. The
		// left edge is a 2-pixel strip, and the right block covers x = 720..800.
		final Rectangle topWall = new Rectangle(0, 410, 800, 2,
				vertexBufferObjectManager);
		final Rectangle bottomWall = new Rectangle(0, 70, 800, 2,
				vertexBufferObjectManager);
		final Rectangle leftWall = new Rectangle(0, 0, 2, 480,
				vertexBufferObjectManager);
		final Rectangle rightWall = new Rectangle(720, 0, 80, 480,
				vertexBufferObjectManager);
		topWall.setColor(0.9f, 0.9f, 0.9f, 1f);
		bottomWall.setColor(0.9f, 0.9f, 0.9f, 1f);
		rightWall.setColor(0f, 0f, 0f, 0f);
		leftWall.setColor(0f, 0f, 0f, 0f);
		// Density, elasticity and friction are all zero for every wall.
		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0,
				0);
		PhysicsFactory.createBoxBody(physicsWorld, topWall, BodyType.StaticBody,
				wallFixtureDef);
		PhysicsFactory.createBoxBody(physicsWorld, bottomWall,
				BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(physicsWorld, leftWall,
				BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(physicsWorld, rightWall,
				BodyType.StaticBody, wallFixtureDef);

		// The road scrolls by the change rate times the entity factor, about 5 * 100 = 500 pixels
		// per second.
		final AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(
				0, 0, 0, 5);
		final Sprite roadSprite = new Sprite(0, 0,
				roadRegions[trackIndex],
				vertexBufferObjectManager);
		autoParallaxBackground.attachParallaxEntity(new ParallaxEntity(100,
				roadSprite));
		scene.setBackground(autoParallaxBackground);

		// The physics world is registered before the controller, so each frame the controller runs
		// after the world has stepped.
		this.scene.registerUpdateHandler(physicsWorld);
		this.scene.registerUpdateHandler(controller);

		car = new Car(playerRegions[selectedCar],
				getVertexBufferObjectManager(), this);

		// set car from car upgrades & cap by value
		int carTime = SaveData.getCarAbrasionLeft(this, selectedCar);
		Car.speed = carTime*10>upgradeCaps[selectedCar] ? upgradeCaps[selectedCar]:carTime*10;
		
		controller.addLivesDisplay();
		bgMusic.play();

		// sensorEnabled is set only after the sensor and music are running, so from here on pause
		// and resume manage both.
		enableAccelerationSensor(touchListener);
		sensorEnabled = true;
	}

	/** 更新积分 */
	public final void addScore(int amount) {
		// Both totals are raised first, then the level gauge and score display are refreshed from
		// them.
		levelScore += amount;
		totalScore += amount;
		controller.updateLevelGauge();
		controller.updateScoreDisplay();
	}

	/** 询问是否复活 */
	protected final void showReviveDialog() {
		// buttonType 0 identifies the revive choice to the purchase and high-score buttons.
		showDialog(liveDialogPromptRegion, yesButtonRegion, noButtonRegion, 0);
	}

	/** 显示本局成绩对话框 */
	protected final void showScoreScreen() {
		// The whole dialog image is a StartGameButton registered as a touch area, so a tap
		// anywhere on it is handled by that button.
		currentScene = new Scene();
		currentScene.setBackgroundEnabled(false);

		if (dialogSprite != null)
			currentScene.detachChild(dialogSprite);

		// 1. background
		final float x = (800 - gameDialogPromptRegion.getWidth()) / 2;
		final float y = (480 - gameDialogPromptRegion.getHeight()) / 2;
		dialogSprite = new StartGameButton(this, x, y,
				gameDialogPromptRegion, getVertexBufferObjectManager());
		this.currentScene.attachChild(dialogSprite);
		this.currentScene.registerTouchArea(dialogSprite);

		if (continueSprite != null)
			currentScene.detachChild(continueSprite);
		// The continue image's left edge sits one and a half widths in from the dialog's right
		// edge, and it is vertically centred on the screen.
		final float a = x + gameDialogPromptRegion.getWidth()
				- continueButtonRegion.getWidth() - continueButtonRegion.getWidth() / 2;
		final float b = (480 - continueButtonRegion.getHeight()) / 2;
		continueSprite = new Sprite(a, b, continueButtonRegion,
				getVertexBufferObjectManager());
		this.currentScene.attachChild(continueSprite);
		this.currentScene.registerTouchArea(continueSprite);

		// 2. five-digit numbers, capped at 99999
		int value = levelScore;
		float digitX = x + 197, digitY = y + 130;
		if (value > 99999)
			value = 99999;
		int divisor = 10000;
		for (int i = 0; i < 5; i++) {
			if (scoreDigitSprites[i] != null)
				currentScene.detachChild(scoreDigitSprites[i]);
			TiledTextureRegion region = conDigitRegions[value / divisor % 10 % 10];
			divisor /= 10;
			scoreDigitSprites[i] = new Sprite(digitX, digitY, region,
					getVertexBufferObjectManager());
			scoreDigitSprites[i].setRotation(90);
			this.currentScene.attachChild(scoreDigitSprites[i]);
			digitY -= region.getHeight();
		}

		value = passCount;
		digitX = x + 260;
		digitY = y + 130;
		if (value > 99999)
			value = 99999;
		divisor = 10000;
		for (int i = 0; i < 5; i++) {
			if (passDigitSprites[i] != null)
				currentScene.detachChild(passDigitSprites[i]);
			TiledTextureRegion region = conDigitRegions[value / divisor % 10 % 10];
			divisor /= 10;
			passDigitSprites[i] = new Sprite(digitX, digitY, region,
					getVertexBufferObjectManager());
			passDigitSprites[i].setRotation(90);
			this.currentScene.attachChild(passDigitSprites[i]);
			digitY -= region.getHeight();
		}

		value = killCount;
		digitX = x + 320;
		digitY = y + 130;
		if (value > 99999)
			value = 99999;
		divisor = 10000;
		for (int i = 0; i < 5; i++) {
			if (killDigitSprites[i] != null)
				currentScene.detachChild(killDigitSprites[i]);
			TiledTextureRegion region = conDigitRegions[value / divisor % 10 % 10];
			divisor /= 10;
			killDigitSprites[i] = new Sprite(digitX, digitY, region,
					getVertexBufferObjectManager());
			killDigitSprites[i].setRotation(90);
			this.currentScene.attachChild(killDigitSprites[i]);
			digitY -= region.getHeight();
		}
		// 3. show modal dialog
		scene.setChildScene(currentScene, false, true, true);
	}

	/** 暂停对话框 */
	protected final void showPauseDialog() {
		// Setting dialogShown makes the next startGame keep the scores; unlockUI clears it.
		dialogShown = true;

		currentScene = new Scene();
		currentScene.setBackgroundEnabled(false);

		if (dialogSprite != null)
			currentScene.detachChild(dialogSprite);

		// 1. background
		final float x = (800 - gameContinueRegion.getWidth()) / 2;
		final float y = (480 - gameContinueRegion.getHeight()) / 2;
		// The whole pause image is a BackButton, so a tap anywhere on it is handled by that
		// button.
		dialogSprite = new BackButton(this, x, y,
				gameContinueRegion, getVertexBufferObjectManager());
		this.currentScene.attachChild(dialogSprite);
		this.currentScene.registerTouchArea(dialogSprite);

		// 2. show modal dialog
		scene.setChildScene(currentScene, false, true, true);
	}

	/** 切换到下一条赛道并重新开始游戏 */
	protected final void restartGame() {
		// 切换赛道，6 条赛道循环
		trackIndex++;
		// For example, index 5 becomes 6 and wraps to 0.
		if(trackIndex == 6) trackIndex = 0;

		policeEnabled = false;
		// With restartRequested set, the track score is kept once; otherwise it restarts at zero.
		// totalScore is never reset here.
		if (restartRequested)
			restartRequested = false;
		else
			levelScore = 0;
		killCount = passCount = 0;
		// The old world is disposed before its replacement is built. The old scene keeps its
		// references until setScene switches away from it.
		physicsWorld.dispose();
		physicsWorld = new PhysicsWorld(new Vector2(0, 1.6f), false);
		// Rebuilt with the same four layer entities as onCreateScene.
		scene = new Scene();
		scene.attachChild(new Entity());
		scene.attachChild(new Entity());
		scene.attachChild(new Entity());
		scene.attachChild(new Entity());
		controller = new DriverSceneHandler(this, scene);
		// Reuses the listener created by startGame, so startGame must have run before the first
		// restartGame.
		this.scene.setOnSceneTouchListener(touchListener);
		this.scene.setOnAreaTouchListener(touchListener);
		final VertexBufferObjectManager vertexBufferObjectManager = getVertexBufferObjectManager();
		final Rectangle topWall = new Rectangle(0, 410, 800, 2,
				vertexBufferObjectManager);
		final Rectangle bottomWall = new Rectangle(0, 70, 800, 2,
				vertexBufferObjectManager);
		final Rectangle leftWall = new Rectangle(0, 0, 2, 480,
				vertexBufferObjectManager);
		final Rectangle rightWall = new Rectangle(720, 0, 80, 480,
				vertexBufferObjectManager);
		topWall.setColor(0.9f, 0.9f, 0.9f, 1f);
		bottomWall.setColor(0.9f, 0.9f, 0.9f, 1f);
		rightWall.setColor(0f, 0f, 0f, 0f);
		leftWall.setColor(0f, 0f, 0f, 0f);
		final FixtureDef wallFixtureDef = PhysicsFactory.createFixtureDef(0, 0,
				0);
		PhysicsFactory.createBoxBody(physicsWorld, topWall, BodyType.StaticBody,
				wallFixtureDef);
		PhysicsFactory.createBoxBody(physicsWorld, bottomWall,
				BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(physicsWorld, leftWall,
				BodyType.StaticBody, wallFixtureDef);
		PhysicsFactory.createBoxBody(physicsWorld, rightWall,
				BodyType.StaticBody, wallFixtureDef);

		final AutoParallaxBackground autoParallaxBackground = new AutoParallaxBackground(
				0, 0, 0, 5);
		final Sprite roadSprite = new Sprite(0, 0,
				roadRegions[trackIndex],
				vertexBufferObjectManager);
		autoParallaxBackground.attachParallaxEntity(new ParallaxEntity(100,
				roadSprite));
		scene.setBackground(autoParallaxBackground);

		this.scene.registerUpdateHandler(physicsWorld);
		this.scene.registerUpdateHandler(controller);

		// A new car is built on the new scene; Car.speed keeps its previous value.
		car = new Car(playerRegions[selectedCar],
				getVertexBufferObjectManager(), this);
		controller.addLivesDisplay();

		bgMusic.play();
		// setScene comes last, so the engine switches only to a fully built scene. The
		// acceleration sensor stays enabled from startGame.
		this.getEngine().setScene(scene);
	}

	/** 爆炸的音效 */
	public final void playRandomExplosion() {
		final Random random = new Random();
		// nextInt(3) yields 0, 1 or 2, so exactly one of the three sounds plays.
		final int nextInt = random.nextInt(3);
		if (nextInt == 0)
			explosionSound1.play();
		else if (nextInt == 1)
			explosionSound2.play();
		else if (nextInt == 2)
			explosionSound3.play();
	}

	public final void playSiren() {
		sirenSound.play();
	}

	public final void updateLivesDisplay() {
		controller.updateLivesDisplay();
	}

	public final void useKillItem() {
		// Does nothing at zero stock. Otherwise it decrements, refreshes display slot 0 and
		// persists the use under key 1.
		if (killItems > 0) {
			killItems--;
			controller.updateHealthDisplay(0, killItems);
			SaveData.usePowerUp(this, 1);
		}
	}

	public final int getKillItems() {
		return killItems;
	}

	public final void useHealItem() {
		// Same pattern as useKillItem, with display slot 1 and key 2.
		if (healItems > 0) {
			healItems--;
			controller.updateHealthDisplay(1, healItems);
			SaveData.usePowerUp(this, 2);
		}
	}

	public final int getHealItems() {
		return healItems;
	}

	public final void useShieldItem() {
		// Same pattern, with display slot 2 and key 3.
		if (shieldItems > 0) {
			shieldItems--;
			controller.updateHealthDisplay(2, shieldItems);
			SaveData.usePowerUp(this, 3);
		}
	}

	public final int getShieldItems() {
		return shieldItems;
	}

	/**
	 * restartGame replaces and disposes the world, so a reference kept from before a restart
	 * points to the disposed one.
	 */
	public final PhysicsWorld getPhysicsWorld() {
		return physicsWorld;
	}

	/**
	 * Also replaced by restartGame, so callers should fetch it again after a track change.
	 */
	public final Scene getScene() {
		return scene;
	}

	public final Car getCar() {
		return car;
	}
}
