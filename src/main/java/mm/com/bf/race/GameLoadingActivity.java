/*
 * Shows a loading screen whose progress bar runs from 0 to 100 and starts a
 * LoadingProgressRunnable, built with this activity, on a new thread. onCreate resets the bar and
 * the static loadingDone flag before starting the thread, and finishLoading sets that flag.
 * Creation also tries to switch mobile data on through ConnectivityManager methods looked up by
 * reflection.
 */
package mm.com.bf.race;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.widget.ProgressBar;

import java.lang.reflect.Method;

public class GameLoadingActivity extends Activity {
	int maxProgress = 100;
	int progress;
	/**
	 * Static, so it is shared by every instance and outlives the activity; onCreate clears it on
	 * each creation.
	 */
	static boolean loadingDone = false;
	ProgressBar progressBar;
	Handler uiHandler = new LoadingProgressHandler(this);
	private static int tickStep = 1;
	static int progressMessage = 0 ;
	private Thread loadingThread;

	static void finishLoading() {
		loadingDone = true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_loading);
		
		
		progressBar = (ProgressBar)this.findViewById(R.id.gameLoadingProgressBar);
		progressBar.setMax(maxProgress);
		progress = 0;
		// Cleared before the thread starts, so a true left over from an earlier run is never seen
		// by the new one.
		loadingDone = false;
		progressBar.setProgress(progress);
			
		loadingThread = new Thread(new LoadingProgressRunnable(this));
		loadingThread.start();
		
		// Turn mobile data on through reflection when it is off
		try{
		      ConnectivityManager cm = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		      Class cmClass = cm.getClass();
		      // getMethod throws when the platform lacks this method, and any invoke or cast
		      // failure also falls to the catch below. That catch only prints the stack trace, and
		      // the activity carries on.
		      Method method = cmClass.getMethod("getMobileDataEnabled",new Class[]{});
		      boolean mobileDataEnabled = (Boolean)method.invoke(cm, new Object[]{});
		      if(!mobileDataEnabled){
		    	  Method method2 = cmClass.getMethod("setMobileDataEnabled",new Class[]{Boolean.TYPE});
		    	  method2.invoke(cm, new Object[] { true });
		      }
		    }catch(Exception e){
		    	e.printStackTrace();
		    }
		
		
		
	}
	
	


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.game_loading, menu);
		return true;
	}

}
