/*
 * Drives a SafDialog inside a Robolectric host activity and checks, through the shared actions
 * log, which panel taps and key events reach a listener. Panel A reports ready only after show()
 * and an idle main looper. A tap on a button with no listener adds nothing and is not replayed
 * later. A listener set before showPanel still reaches the panel shown after it.
 */
package valledor.framework.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** SafDialog as a host app uses it. */
@RunWith(RobolectricTestRunner.class)
public class SafDialogTest {
    private final List<String> actions = new ArrayList<String>();

    private static void tap(PanelViewA panel, int button) {
        panel.getChildAt(button).performClick();
    }

    @Test
    public void panelButtonsReachTheListenersTheHostSet() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SafDialog dialog = new SafDialog(host, 0, 1, new int[] { 3, 1, 4 }, new int[] { 9 });
        assertFalse(dialog.isPanelAReady());
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialog.isPanelAReady());
        // The first child shows the given array padded with zeros to twelve entries: the three
        // given values, then nine zeros.
        assertEquals("[3, 1, 4, 0, 0, 0, 0, 0, 0, 0, 0, 0]", ((TextView) dialog.getPanelA().getChildAt(0)).getText().toString());
        // Child 1 maps to the first listener and child 2 to the second; no listener is set yet, so
        // this tap adds nothing to the log.
        tap(dialog.getPanelA(), 1);
        dialog.setAFirstListener(() -> actions.add("A first"));
        dialog.setASecondListener(() -> actions.add("A second"));
        tap(dialog.getPanelA(), 1);
        tap(dialog.getPanelA(), 2);

        dialog.setBFirstListener(() -> actions.add("B first"));
        dialog.showPanel(2, new int[0], new int[] { 7 });
        tap(dialog.getPanelB(), 1);
        tap(dialog.getPanelB(), 2);
        dialog.setBSecondListener(() -> actions.add("B second"));
        tap(dialog.getPanelB(), 2);

        dialog.setKeyUpListener((code, event) -> actions.add("key " + code));
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        assertEquals(Arrays.asList("A first", "A second", "B first", "B second", "key " + KeyEvent.KEYCODE_ENTER), actions);
    }
}
