// Stand-in for AndEngine (served by no registry): only what the game calls, no rendering.
package org.andengine.util.debug;

import android.util.Log;

public final class Debug {
	public static void e(Throwable throwable) {
		// Always logs here, while AndEngine's Debug skips the log when its debug level is set
		// below error.
		Log.e("AndEngine", String.valueOf(throwable.getMessage()), throwable);
	}
}
