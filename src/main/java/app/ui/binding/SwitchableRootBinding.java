/*
 * Wraps either of two root layouts, each paired with a video player view, behind one ViewBinding.
 * The constructor used records in mId which pair is held, and getRoot casts mFirst back to match.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import com.google.android.exoplayer2.ui.PlayerView;

public final class SwitchableRootBinding implements ViewBinding {
    // 0: LinearLayout root, 1: ConstraintLayout root
    public final int mId;
    public final Object mFirst;
    /**
     * Typed as Object, so callers have to cast it by mId: it is a FrameLayout when mId is 0 and a
     * PlayerView when mId is 1.
     */
    public final Object mSecond;

    public SwitchableRootBinding(LinearLayout root, FrameLayout videoPlayer) {
        mId = 0;
        mFirst = root;
        mSecond = videoPlayer;
    }

    public SwitchableRootBinding(ConstraintLayout root, PlayerView videoPlayer) {

        mId = 1;
        mFirst = root;
        mSecond = videoPlayer;
    }

    @Override
    public View getRoot() {
        switch (mId) {
            case 0: return (LinearLayout) mFirst;
            // Any mId other than 0 is treated as the ConstraintLayout case.
            default: return (ConstraintLayout) mFirst;
        }
    }

}
