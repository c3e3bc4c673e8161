/*
 * Relays panel A's first action to the dialog's current aFirstListener, and does nothing while it
 * is null.
 */
package valledor.framework.ui.dialog;

class PanelAFirstForwarder
  implements FirstActionListener
{
  PanelAFirstForwarder(SafDialog dialog)
  {
    this.dialog = dialog;
  }

  final SafDialog dialog;
  
  @Override
  public void onAction()
  {
	  if(dialog.aFirstListener != null)
	  {
		  dialog.aFirstListener.onAction();
	  }
  }
}
