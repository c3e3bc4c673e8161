package valledor.framework.ui.dialog;

public abstract interface FirstActionListener
{
  /**
   * Type of both panel A listeners, set through setAFirstListener and setASecondListener.
   */
  public abstract void onAction();
}
