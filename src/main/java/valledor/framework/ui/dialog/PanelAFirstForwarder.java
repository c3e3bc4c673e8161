package valledor.framework.ui.dialog;

class PanelAFirstForwarder
  implements PanelAListener
{
  PanelAFirstForwarder(SafDialog dialog)
  {
    this.dialog = dialog;
  }

  final SafDialog dialog;
  
  @Override
  public void onAction()
  {
	  // Read at each action; with no listener set, the action is dropped.
	  if(dialog.aFirstListener != null)
	  {
		  dialog.aFirstListener.onAction();
	  }
  }
}
