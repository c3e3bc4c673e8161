/*
 * Handles progress messages from the loading worker: each copies activity.progress into the
 * progress bar, and once progress reaches maxProgress while the static loadingDone flag is still
 * false, it calls finishLoading, opens the car selection screen and finishes the loading screen.
 */
package mm.com.bf.race;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class LoadingProgressHandler extends Handler 
{
	final GameLoadingActivity activity;
	LoadingProgressHandler(GameLoadingActivity loadingActivity) 
	{
		this.activity = loadingActivity;
	}

	@Override
	public void handleMessage(Message msg) 
	{
		super.handleMessage(msg);
        // Only progress messages are handled.
        if(msg.what == GameLoadingActivity.progressMessage)
        {
        	activity.progressBar.setProgress(activity.progress);
        	if(activity.progress >= activity.maxProgress)
        	{
        		if(!GameLoadingActivity.loadingDone)
        		{
        			GameLoadingActivity.finishLoading();
        			activity.startActivity(new Intent(activity, SelectCar.class));
	            	activity.finish();     		
				}
        	}
        }
	}
}
