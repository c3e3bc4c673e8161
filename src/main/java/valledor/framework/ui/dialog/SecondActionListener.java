package valledor.framework.ui.dialog;

public abstract interface SecondActionListener
{
  /**
   * Type of both panel B listeners, set through setBFirstListener and setBSecondListener.
   */
  public abstract void onAction();
}
