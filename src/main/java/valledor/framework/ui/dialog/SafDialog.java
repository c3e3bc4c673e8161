package valledor.framework.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.util.Log;
import android.view.KeyEvent;

public class SafDialog extends Dialog {
    private PanelViewA panelA;
    private PanelViewB panelB;
    FirstActionListener aSecondListener = null;
    FirstActionListener aFirstListener = null;
    SecondActionListener bFirstListener = null;
    SecondActionListener bSecondListener = null;
    private final String TAG = "SafDialog";
    /**
     * These buffers persist across showPanel calls, so a shorter input leaves earlier trailing
     * values in place.
     */
    private int[] panelAData = new int[12];
    private int[] panelBData = new int[11];
    private Activity activity = null;
    private KeyUpListener keyUpListener = null;

    /**
     * paramInt1 is the theme passed to Dialog; paramInt2 chooses the panel, as in showPanel.
     */
    public SafDialog(Activity paramContext, int paramInt1, int paramInt2, 
                        int[] paramArrayOfInt1, int[] paramArrayOfInt2) {    	
        super(paramContext, paramInt1);
        setCancelable(true);
        setOnCancelListener(null);
        activity = paramContext;
        showPanel(paramInt2, paramArrayOfInt1, paramArrayOfInt2);
    }

    public PanelViewA getPanelA() {
        return panelA;
    }

    public PanelViewB getPanelB() {
        return panelB;
    }

    public void showPanel(int paramInt, 
                       int[] paramArrayOfInt1, int[] paramArrayOfInt2) {
        // Both arrays are copied whatever the panel. More than 12 or 11 entries throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < paramArrayOfInt1.length; ++i) {
            panelAData[i] = paramArrayOfInt1[i];
        }
        for (int j = 0; j < paramArrayOfInt2.length; ++j) {
            panelBData[j] = paramArrayOfInt2[j];
        }
        
	    // 1 shows panel A, 2 shows panel B
	    switch (paramInt)
	    {
	      // Any other value copies the data but builds no panel.
	      case 1:
	          Log.e(TAG, "DIALOG A is create...");
	          panelA = new PanelViewA(activity.getWindowManager(), getContext(), panelAData);
	          this.setContentView(panelA);
	          // Forwarders read the dialog's listener fields when an action fires, so setters may
	          // be called after this.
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

    public void setASecondListener(FirstActionListener paramb)
    {
      aSecondListener = paramb;
    }

    public void setBSecondListener(SecondActionListener paramb)
    {
      bSecondListener = paramb;
    }
	
	public void setAFirstListener(FirstActionListener paramb)
	{
		aFirstListener = paramb;
	}
	
	public void setBFirstListener(SecondActionListener paramb)
	{
		bFirstListener = paramb;
	}

    @Override
    public boolean onKeyUp(int paramInt, KeyEvent paramKeyEvent)
    {
        // The listener's result is ignored; default key handling always follows.
        if (keyUpListener != null){
        	keyUpListener.onKeyUp(paramInt, paramKeyEvent);
        }
    	return super.onKeyUp(paramInt, paramKeyEvent);
    }
    
    /**
     * Valid only once showPanel(1, ...) has built panel A.
     */
    public boolean isPanelAReady(){
    	return panelA.isReady();
    }
}
