/*
 * Relays panel B's second action to the dialog's current bSecondListener, and does nothing while
 * it is null.
 */
package valledor.framework.ui.dialog;

class PanelBSecondForwarder
  implements SecondActionListener
{
  PanelBSecondForwarder(SafDialog dialog)
  {
    this.dialog = dialog;
  }

  final SafDialog dialog;
  
  @Override
  public void onAction()
  {
    if (dialog.bSecondListener != null)
      this.dialog.bSecondListener.onAction();
  }
}
