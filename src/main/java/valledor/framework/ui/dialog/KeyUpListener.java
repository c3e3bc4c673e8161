/*
 * Callback for key-up events, which the dialog hands over before its own handling.
 */
package valledor.framework.ui.dialog;

import android.view.KeyEvent;

public interface KeyUpListener
{
  public boolean onKeyUp(int keyCode, KeyEvent event);
}
