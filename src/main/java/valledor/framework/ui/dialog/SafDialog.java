/*
 * Shows one of two panel views inside a dialog and relays each panel's two actions to listeners
 * registered on the dialog. showPanel, which the constructor also runs, copies the caller's values
 * into fixed buffers, builds the chosen panel and attaches forwarders. The forwarders read the
 * listener fields when an action fires, so the setters work whether they are called before or
 * after a panel appears.
 */
package valledor.framework.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.KeyEvent;

public class SafDialog extends Dialog {
    private PanelViewA panelA;
    private PanelViewB panelB;
    /**
     * These are package-private so the forwarders can read them, and a null listener means its
     * action is ignored.
     */
    FirstActionListener aSecondListener = null;
    FirstActionListener aFirstListener = null;
    SecondActionListener bFirstListener = null;
    SecondActionListener bSecondListener = null;
    private final String TAG = "SafDialog";
    /**
     * Every showPanel call reuses these buffers; longer inputs overflow them, and shorter ones
     * leave later slots with older values or zero.
     */
    private int[] panelAData = new int[12];
    private int[] panelBData = new int[11];
    private Activity activity = null;
    private KeyUpListener keyUpListener = null;

    /**
     * theme is passed to Dialog; panel chooses the panel, as in showPanel.
     */
    public SafDialog(Activity activity, int theme, int panel, 
                        int[] panelAValues, int[] panelBValues) {    	
        super(activity, theme);
        setCancelable(true);
        setOnCancelListener(null);
        this.activity = activity;
        showPanel(panel, panelAValues, panelBValues);
    }

    public PanelViewA getPanelA() {
        return panelA;
    }

    public PanelViewB getPanelB() {
        return panelB;
    }

    /**
     * Both arrays must be non-null even when only one panel is built, because each is copied.
     */
    public void showPanel(int panel, 
                       int[] panelAValues, int[] panelBValues) {
        for (int i = 0; i < panelAValues.length; ++i) {
            panelAData[i] = panelAValues[i];
        }
        for (int j = 0; j < panelBValues.length; ++j) {
            panelBData[j] = panelBValues[j];
        }
        
	    // 1 shows panel A, 2 shows panel B
	    switch (panel)
	    {
	      // A panel value other than 1 or 2 sets no content and leaves panelA and panelB as they
	      // were.
	      case 1:
	          Log.e(TAG, "DIALOG A is create...");
	          panelA = new PanelViewA(activity.getWindowManager(), getContext(), panelAData);
	          this.setContentView(panelA);
	          panelA.setFirstListener(new PanelAFirstForwarder(this));
	          panelA.setSecondListener(new PanelASecondForwarder(this));
	          break;
	      case 2:
	          Log.e(TAG, "DIALOG B is create...");
	          panelB = new PanelViewB(activity.getWindowManager(), getContext(), panelBData);
	          this.setContentView(panelB);
	          panelB.setFirstListener(new PanelBFirstForwarder(this));
	          panelB.setSecondListener(new PanelBSecondForwarder(this));
	          break;
	    }
    }
    
    public void setKeyUpListener(KeyUpListener keyLis){
    	keyUpListener = keyLis;
    }

    public void setASecondListener(FirstActionListener listener)
    {
      aSecondListener = listener;
    }

    public void setBSecondListener(SecondActionListener listener)
    {
      bSecondListener = listener;
    }
	
	public void setAFirstListener(FirstActionListener listener)
	{
		aFirstListener = listener;
	}
	
	public void setBFirstListener(SecondActionListener listener)
	{
		bFirstListener = listener;
	}

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        if (keyUpListener != null){
        	// The listener's result is ignored, and the return value always comes from Dialog.
        	keyUpListener.onKeyUp(keyCode, event);
        }
    	return super.onKeyUp(keyCode, event);
    }
    
    public boolean isPanelAReady(){
    	// panelA stays null until showPanel has built panel A, so call this only after that.
    	return panelA.isReady();
    }
}
