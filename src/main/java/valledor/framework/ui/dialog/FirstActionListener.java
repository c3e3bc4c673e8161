/*
 * Callback with no arguments, used for panel A's two actions on the dialog.
 */
package valledor.framework.ui.dialog;

public interface FirstActionListener
{
  public void onAction();
}
