/*
 * Runs after StartupCallable has loaded the textures and starts the game, ignoring the callback
 * value.
 */
package mm.com.bf.race;

import org.andengine.util.call.Callback;

final class StartupCallback implements Callback
{
	final StartupRunnable runnable;
	StartupCallback(StartupRunnable startupRunnable) 
	{
		this.runnable = startupRunnable;
	}
	@Override
	public void onCallback(Object pCallbackValue) 
	{
		runnable.activity.startGame();
	}
}
