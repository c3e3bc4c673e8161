/*
 * Reuses panel A's layout unchanged and only fits SecondActionListener into panel A's slots by
 * method reference.
 */
package valledor.framework.ui.dialog;

import android.content.Context;
import android.view.WindowManager;

/**
 * Panel B of SafDialog: panel A's view, for panel B's listeners.
 */
public class PanelViewB extends PanelViewA {
    public PanelViewB(WindowManager windowManager, Context context, int[] data) {
        super(windowManager, context, data);
    }

    public void setFirstListener(SecondActionListener listener) {
        // This overloads rather than overrides the inherited setter, so a FirstActionListener
        // argument still goes straight to panel A.
        super.setFirstListener(listener::onAction);
    }

    public void setSecondListener(SecondActionListener listener) {
        super.setSecondListener(listener::onAction);
    }
}
