/*
 * A shared stateless touch listener that always returns false, so touches are never consumed and
 * the view's normal handling still runs.
 */
package app.cameracontrol;

import android.view.MotionEvent;
import android.view.View;

public final class NoOpTouchListener implements View.OnTouchListener {
    public static final NoOpTouchListener INSTANCE = new NoOpTouchListener();

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
