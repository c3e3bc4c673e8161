/*
 * Builds a vertical panel from a text line showing the data array and two buttons. Each button
 * reads its listener field only when clicked, so a setter may run after construction but must run
 * before the first click on its button. isReady turns true at the first layout and never goes
 * back.
 */
package valledor.framework.ui.dialog;

import android.content.Context;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;

/**
 * Panel A of SafDialog: shows the data it is handed and two buttons, which call its first and its
 * second listener; its width comes from the display of the window manager it gets.
 */
public class PanelViewA extends LinearLayout {
    private FirstActionListener firstListener;
    /**
     * Both slots are typed FirstActionListener, and PanelViewB adapts its own listener type into
     * them.
     */
    private FirstActionListener secondListener;
    private boolean ready = false;

    public PanelViewA(WindowManager windowManager, Context context, int[] data) {
        super(context);
        setOrientation(VERTICAL);
        // Integer arithmetic, multiplying first: a display 1080 px wide gives 1080 * 3 / 4 = 810.
        setMinimumWidth(windowManager.getDefaultDisplay().getWidth() * 3 / 4);
        TextView dataView = new TextView(context);
        // Arrays.toString prints the whole array, so { 3, 1, 4, 1, 5 } reads [3, 1, 4, 1, 5].
        dataView.setText(Arrays.toString(data));
        addView(dataView);
        Button firstButton = new Button(context);
        firstButton.setText("确定");
        firstButton.setOnClickListener(v -> firstListener.onAction());
        addView(firstButton);
        Button secondButton = new Button(context);
        secondButton.setText("返回");
        secondButton.setOnClickListener(v -> secondListener.onAction());
        addView(secondButton);
    }

    public void setFirstListener(FirstActionListener listener) {
        firstListener = listener;
    }

    public void setSecondListener(FirstActionListener listener) {
        secondListener = listener;
    }

    /** True once the panel has been laid out. */
    public boolean isReady() {
        return ready;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // This is set after the superclass has placed the children, so true means they already
        // have positions.
        ready = true;
    }
}
