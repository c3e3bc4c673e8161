/*
 * Relays panel A's second action to the dialog's current aSecondListener, and does nothing while
 * it is null.
 */
package valledor.framework.ui.dialog;

class PanelASecondForwarder
  implements FirstActionListener
{
  PanelASecondForwarder(SafDialog dialog)
  {
    this.dialog = dialog;
  }

  final SafDialog dialog;

  @Override
  public void onAction()
  {
    if (dialog.aSecondListener != null)
      this.dialog.aSecondListener.onAction();
  }
}
