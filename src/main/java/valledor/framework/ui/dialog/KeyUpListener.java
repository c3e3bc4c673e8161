package valledor.framework.ui.dialog;

import android.view.KeyEvent;

public abstract interface KeyUpListener
{
  /**
   * Called on every key release; the returned value is never used.
   */
  public abstract boolean onKeyUp(int paramInt, KeyEvent paramKeyEvent);
}
