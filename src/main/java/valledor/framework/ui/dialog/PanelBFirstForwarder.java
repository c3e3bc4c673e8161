/*
 * Relays panel B's first action to the dialog's current bFirstListener, and does nothing while it
 * is null.
 */
package valledor.framework.ui.dialog;

class PanelBFirstForwarder
  implements SecondActionListener
{
  PanelBFirstForwarder(SafDialog dialog)
  {
    this.dialog = dialog;
  }

  final SafDialog dialog;
  
  @Override
  public void onAction()
  {
	  if(dialog.bFirstListener != null)
	  {
		  dialog.bFirstListener.onAction();
	  }
  }
}
