/*
 * Forwards a click to the owning ToggleView's onSelectListener with a fixed choice. The listener
 * is read at click time, so one set after construction is still used, and a null listener makes
 * the click do nothing.
 */
package app.cameracontrol;

import android.view.View;

public final class IndexClickListener implements View.OnClickListener {
    public final ToggleView owner;
    public final int index;

    public IndexClickListener(ToggleView owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0: {
                ToggleView toggle = owner;
                kotlin.jvm.functions.Function1 listener = toggle.onSelectListener;
                if (listener != null) {
                    listener.invoke(0);
                }
                return;
            }
            // Any index other than 0, such as 2 or -1, lands here and reports 1.
            default: {
                ToggleView toggle = owner;
                kotlin.jvm.functions.Function1 listener = toggle.onSelectListener;
                if (listener != null) {
                    listener.invoke(1);
                }
                return;
            }
        }
    }
}
