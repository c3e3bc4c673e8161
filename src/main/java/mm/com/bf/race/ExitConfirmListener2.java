/*
 * Exit confirmation handler: stops and releases the activity's media player if it is playing, then
 * finishes the activity and kills the app's own process.
 */
package mm.com.bf.race;

import android.content.DialogInterface;
import android.os.Process;

final class ExitConfirmListener2 implements DialogInterface.OnClickListener {

	final VideoActivity activity;
	ExitConfirmListener2(VideoActivity videoActivity) {
		this.activity = videoActivity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) 
	{
		if(activity.isPlaying())
		{
			activity.mediaPlayer.stop();
			activity.mediaPlayer.release();
			activity.freeMediaPlayer();
		}
		
	    activity.finish();
	    Process.killProcess(Process.myPid());
	}

}
