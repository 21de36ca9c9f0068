/*
 * Each constructor reads the subtitle view out of its activity's binding once, so call only
 * touches the stored TextView.
 */
package animation;

import android.animation.Animator;
import android.view.View;
import android.widget.TextView;

import app.ui.binding.CircularProgressRowBinding;
import app.ui.binding.ProgressItemBinding2;

import com.daimajia.androidanimations.library.YoYo;
import com.telvotro.mobile.mods.PressAndHoldModActivity;
import com.telvotro.mobile.mods.PressAndLockModActivity;

/**
 * End of the subtitle fade-out on the press-and-hold and press-and-lock screens: the faded
 * subtitle is hidden again, as before the first press.
 */
public final class AnimationEndCallback implements YoYo.AnimatorCallback {
    private final TextView subtitleText;

    public AnimationEndCallback(PressAndHoldModActivity activity) {
        // This activity's getBinding result is cast to ProgressItemBinding2 to reach subtitleText;
        // the press-and-lock binding exposes it without a cast.
        this.subtitleText = ((ProgressItemBinding2) activity.getBinding()).subtitleText;
    }

    public AnimationEndCallback(PressAndLockModActivity activity) {
        this.subtitleText = activity.getBinding().subtitleText;
    }

    @Override
    public void call(Animator animator) {
        // INVISIBLE rather than GONE keeps the subtitle's space in the layout, so nothing around
        // it moves when it hides.
        subtitleText.setVisibility(View.INVISIBLE);
    }
}
