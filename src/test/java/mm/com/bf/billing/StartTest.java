/*
 * Finds the entry point the way the home screen does, by asking the package manager for the launch
 * intent rather than naming an activity. It then starts that activity with the intent and reads
 * which screen it opens next.
 */
package mm.com.bf.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import mm.com.bf.race.VideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the manifest's launcher activity, launched as Android would, and the screen it opens. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void launcherOpensTheIntro() throws Exception {
		// A package with no launcher activity gets null here, and the next line then fails.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("mm.com.bf.race");
		// asSubclass throws ClassCastException if the launcher is not an Activity.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
		Intent opened = shadowOf(activity).getNextStartedActivity();
		// This is printed before the asserts, so the actual launcher and target still show when
		// one of them fails.
		System.out.println("Started " + launcher.getSimpleName() + "; it opens "
				+ opened.getComponent().getShortClassName());
		assertEquals(PayActivity.class, launcher);
		assertNotNull(PayActivity.purchase);
		assertTrue(PayActivity.listener instanceof PurchaseCallback);
		assertEquals(VideoActivity.class.getName(), opened.getComponent().getClassName());
	}
}
