/*
 * Shows the order a SafDialog host follows: create the dialog, set panel A's listeners, then show
 * it.
 */
package valledor.framework.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Example host of SafDialog (the game itself never opens it): opens panel A with its data, shows
 * a toast on the first action and closes the dialog on the second.
 */
public class SafDialogExample extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final SafDialog dialog = new SafDialog(this, android.R.style.Theme_DeviceDefault_Dialog, 1,
                new int[] { 3, 1, 4, 1, 5 }, new int[0]);
        // The lambda captures this activity as the toast's context.
        dialog.setAFirstListener(() -> Toast.makeText(this, "确定", Toast.LENGTH_SHORT).show());
        // dialog::dismiss is bound to this dialog instance, so the second button closes exactly
        // this one.
        dialog.setASecondListener(dialog::dismiss);
        dialog.show();
    }
}
