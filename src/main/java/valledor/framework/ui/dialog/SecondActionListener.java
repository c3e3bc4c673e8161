package valledor.framework.ui.dialog;

public interface SecondActionListener
{
  /**
   * Type of both panel B listeners, set through setBFirstListener and setBSecondListener.
   */
  public void onAction();
}
