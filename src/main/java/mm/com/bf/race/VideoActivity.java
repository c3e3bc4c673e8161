/*
 * Plays the bundled video.mp4 asset before the game, then moves on to GameLoadingActivity when
 * playback completes or the user touches the screen. The player gets its source in onCreate, but
 * preparation waits for the surface: surfaceCreated attaches the display and calls prepareAsync,
 * and onPrepared sizes the view and starts playback. The paused and prepared flags tie these
 * callbacks to onPause and onResume, so playback starts only when the activity is in front and the
 * player is ready. Back opens a confirm dialog instead of leaving at once.
 */
package mm.com.bf.race;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.LinearLayout;
import android.widget.MediaController;

import java.io.IOException;

public class VideoActivity extends Activity implements
	MediaPlayer.OnCompletionListener, MediaController.MediaPlayerControl, MediaPlayer.OnPreparedListener,
	SurfaceHolder.Callback, MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener,
	MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnVideoSizeChangedListener {
	MediaPlayer mediaPlayer;// 媒体播放器
	
	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;

	/**
	 * Hold the video size once onPrepared has run, scaled down to fit the display; they are 0
	 * before that.
	 */
	int videoWidth = 0;
	int videoHeight = 0;

	/**
	 * Set in onPause and cleared in onResume. onPrepared and surfaceCreated check it, so a player
	 * that becomes ready in the background does not start.
	 */
	private boolean paused = false;
	/**
	 * True once onPrepared has run. surfaceCreated uses it to avoid a second prepareAsync, and
	 * onResume uses it to know that start is allowed.
	 */
	private boolean prepared = false;
	private Display display;
	private Context context;

	@Override
	public boolean canPause() {
		return true;
	}

	@Override
	public boolean canSeekBackward() {
		return true;
	}

	@Override
	public boolean canSeekForward() {
		return true;
	}

	@Override
	public int getAudioSessionId() {
		// These MediaPlayerControl getters forward to mediaPlayer and need it non-null, so they
		// must not run after onDestroy.
		return mediaPlayer.getAudioSessionId();
	}

	@Override
	public int getBufferPercentage() {
		// Buffering is not tracked for a local asset, so progress is reported as 0.
		return 0;
	}

	@Override
	public int getCurrentPosition() {
		return mediaPlayer.getCurrentPosition();
	}

	@Override
	public int getDuration() {
		return mediaPlayer.getDuration();
	}

	@Override
	public boolean isPlaying() {
		return mediaPlayer.isPlaying();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Completion hands off to the loading screen and finishes this activity, so back does not
		// return to the video.
		startActivity(new Intent(this, GameLoadingActivity.class));
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video);
		context = this;
		display = getWindowManager().getDefaultDisplay();
		surfaceView = (SurfaceView) findViewById(R.id.video);
		surfaceHolder = surfaceView.getHolder();
		surfaceHolder.addCallback(this);
		// Push-buffer type for the video surface, needed by older Android versions and ignored by
		// newer ones.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnCompletionListener(this);
		mediaPlayer.setOnErrorListener(this);
		mediaPlayer.setOnInfoListener(this);
		mediaPlayer.setOnPreparedListener(this);
		mediaPlayer.setOnSeekCompleteListener(this);
		mediaPlayer.setOnVideoSizeChangedListener(this);

		try {
			// The offset and length select the asset's bytes inside the APK file.
			AssetFileDescriptor afd = getAssets().openFd("video.mp4");
			mediaPlayer.setDataSource(afd.getFileDescriptor(),
					afd.getStartOffset(), afd.getLength());
			afd.close();
		} catch (IOException e) {
			// If the asset cannot be opened, the error is only printed. The player then has no
			// source, so prepareAsync in surfaceCreated throws and the activity finishes.
			e.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.video, menu);
		return true;
	}

	void freeMediaPlayer() {
		mediaPlayer = null;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releasing frees the player's native resources.
		mediaPlayer.release();
		mediaPlayer = null;
	}

	// Implement MediaPlayer.OnErrorListener

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Only the kind of error is logged. Returning false makes the player call onCompletion
		// next, so an error also leads to the loading screen.
		if (what == MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK) {
			System.out.println("第一种错误");
		}
		if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
			System.out.println("第二种错误");
		}
		if (what == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
			System.out.println("第三种错误");
		}
		return false;
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		// Info events are only logged, and false marks them as not handled.
		if (what == MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING) {
			System.out.println("info1");

		}
		if (what == MediaPlayer.MEDIA_INFO_NOT_SEEKABLE) {
			System.out.println("info2");
		}
		if (what == MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING) {
			System.out.println("info3");
		}
		if (what == MediaPlayer.MEDIA_INFO_METADATA_UPDATE) {
			System.out.println("info4");
		}
		if (what == MediaPlayer.MEDIA_INFO_UNKNOWN) {
			System.out.println("info5");
		}
		return false;
	}

	// implement back event
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first event of a held key shows the dialog, so repeats do not stack dialogs.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("真的要离开？")
					.setPositiveButton("离开", new ExitConfirmListener2(this))
					.setNegativeButton("继续", new DialogCancelListener(this))
					.create();
			builder.show();
		}
		// Returns true for every back press, so the default back handling never closes the
		// activity; other keys go to the superclass.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses the player if it is playing; paused then holds off onPrepared and surfaceCreated
		// until onResume.
		pause();
		paused = true;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		videoWidth = mp.getVideoWidth();
		videoHeight = mp.getVideoHeight();
		prepared = true;
		// Scales down only when the video is larger than the display, dividing both sides by the
		// larger ratio so the aspect ratio holds. For example, 1280x1080 on a 1280x720 display
		// gives a height ratio of 1.5, and the view becomes 854x720.
		if (videoWidth > display.getWidth() || videoHeight > display.getHeight()) {
			float heightRatio = (float) videoHeight / (float) display.getHeight();
			float widthRatio = (float) videoWidth / (float) display.getWidth();
			if (heightRatio > 1 || widthRatio > 1) {
				if (heightRatio > widthRatio) {
					videoHeight = (int) Math.ceil((float) videoHeight
							/ heightRatio);
					videoWidth = (int) Math.ceil((float) videoWidth
							/ heightRatio);
				} else {
					videoHeight = (int) Math.ceil((float) videoHeight
							/ widthRatio);
					videoWidth = (int) Math.ceil((float) videoWidth
							/ widthRatio);
				}
			}
		}
		// Smaller videos keep their native size; larger ones use the scaled size.
		surfaceView.setLayoutParams(new LinearLayout.LayoutParams(videoWidth, videoHeight));
		// If the activity went to the background during preparation, playback waits for onResume.
		if (!paused) {
			mp.start();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		System.out.println("-----start3");
		paused = false;
		// Before preparation, start is skipped and onPrepared starts playback instead.
		if (prepared) {
			start();
		}
	}

	@Override
	public void onSeekComplete(MediaPlayer mp) {

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Lifting a finger skips the video: playback stops if it is running, then the loading
		// screen opens.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (isPlaying()) {
				mediaPlayer.stop();
			}
			startActivity(new Intent(VideoActivity.this, GameLoadingActivity.class));
			finish();
		}
		return false;
	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

	}

	@Override
	public void pause() {
		// Pausing only while playing keeps the call out of player states where pause is not valid,
		// such as before preparation.
		if (mediaPlayer.isPlaying()) {
			mediaPlayer.pause();
		}
	}

	@Override
	public void seekTo(int pos) {
		mediaPlayer.seekTo(pos);
	}

	@Override
	public void start() {
		mediaPlayer.start();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The display is attached and preparation started only while the activity is in front.
		if (!paused) {
			mediaPlayer.setDisplay(holder);
			try {
				// prepareAsync runs only once, and its result arrives in onPrepared.
				if (!prepared) {
					mediaPlayer.prepareAsync();
				}
			} catch (Exception e) {
				e.printStackTrace();
				// A failure to start preparing, such as a player with no data source, ends the
				// activity.
				finish();
			}
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}

}
