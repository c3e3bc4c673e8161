/*
 * Worker loop that raises activity.progress by one every 20 ms, maxProgress times, posting a
 * progress message to uiHandler after each step so the bar is updated through the handler.
 */
package mm.com.bf.race;

import android.os.Message;

final class LoadingProgressRunnable implements Runnable 
{
	final GameLoadingActivity activity;
	LoadingProgressRunnable(GameLoadingActivity loadingActivity)
	{
		this.activity = loadingActivity;
	}

	public void run()
	{
		for (int i = 0; i < activity.maxProgress; i++) 
		{
			//old progress + 1
			activity.progress++;
			//have a rest
			try 
			{
				Thread.sleep(20);
			} 
			catch (InterruptedException e) 
			{
				e.printStackTrace();
			} 
			Message m = new Message();
			m.what = GameLoadingActivity.progressMessage;
			activity.uiHandler.sendMessage(m);
		}
	}
}
