/*
 * Touch listener whose behavior is fixed by which of six constructors ran: kind 0 holds a
 * BrivoRiaViewHolder, 1 a TelvotroEditText, 2 a CameraCursorController, 3 a
 * CableReleaseModActivity, 4 a PressAndHoldModActivity and 5 a PressAndLockModActivity. onTouch
 * handles kind 0 first, then switches on the rest, with the default case taking kind 5. Branches
 * read and write their owner's fields directly, among them touchHelper, startJob, pendingRequest,
 * pressing, holding and the countdown timers, so listener and owner share that state. Return
 * values differ: kind 0 consumes only a down, kind 2 consumes every event, kinds 3 and 4 consume
 * none, and kinds 1 and 5 return the view's own onTouchEvent result.
 */
package adapters;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import animation.AnimationEndCallback;

import app.cameracontrol.CameraCursorController;
import app.codec.MediaHelper;
import app.device.command2.Flag;
import app.device2.BaseDevice;
import app.flex.FlexDevice;
import app.mods.PressAndHoldStartContinuation;
import app.mods.PressAndLockStartContinuation;
import app.ui.binding.CableReleaseBinding;
import app.ui.binding.CircularProgressRowBinding;
import app.ui.binding.ProgressItemBinding2;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.telvotro.mobile.R;
import com.telvotro.mobile.adapter.TelvotroEditText;
import com.telvotro.mobile.mods.CableReleaseModActivity;
import com.telvotro.mobile.mods.PressAndHoldModActivity;
import com.telvotro.mobile.mods.PressAndLockModActivity;

import events.ModEvent;

import kotlinx.coroutines.Job;

import app.analytics.ModType;

import androidx.lifecycle.LifecycleOwnerKt;

import java.util.Objects;

import androidx.recyclerview.widget.ItemTouchHelper;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class TouchListener implements View.OnTouchListener {
    /**
     * Each constructor sets kind and target together; onTouch casts target according to kind, so a
     * mismatched pair would fail with ClassCastException.
     */
    public final int kind;
    public final Object target;

    public TouchListener(TelvotroEditText telvotroEditText) {
        this.kind = 1;
        this.target = telvotroEditText;
    }

    public TouchListener(CableReleaseModActivity cableReleaseModActivity) {
        this.kind = 3;
        this.target = cableReleaseModActivity;
    }

    public TouchListener(PressAndHoldModActivity pressAndHoldModActivity) {
        this.kind = 4;
        this.target = pressAndHoldModActivity;
    }

    public TouchListener(PressAndLockModActivity pressAndLockModActivity) {
        this.kind = 5;
        this.target = pressAndLockModActivity;
    }

    public TouchListener(CameraCursorController cameraCursorController) {
        this.kind = 2;
        this.target = cameraCursorController;
    }

    public TouchListener(BrivoRiaViewHolder brivoRiaViewHolder) {
        this.kind = 0;
        this.target = brivoRiaViewHolder;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        boolean z;
        // Kind 0: ACTION_DOWN passes the holder to touchHelper.startDrag and consumes the event. Other
        // actions return false so the view handles them itself.
        if (this.kind == 0) {
            BrivoRiaViewHolder brivoRiaViewHolder = (BrivoRiaViewHolder) this.target;
            MediaHelper.checkParameterNotNull(brivoRiaViewHolder, "this$0");
            boolean z2 = false;
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                z = true;
            } else {
                z = false;
            }
            if (z) {
                ItemTouchHelper touchHelper = brivoRiaViewHolder.touchHelper;
                // Without a touchHelper, the down event is still consumed, but no drag starts.
                if (touchHelper != null) {
                    touchHelper.startDrag(brivoRiaViewHolder);
                }
                z2 = true;
            }
            return z2;
        }
        // z3 starts true, and only kind 3 clears it, when the event is neither up nor cancel.
        boolean z3 = true;
        switch (this.kind) {
            case 1:
                TelvotroEditText telvotroEditText = (TelvotroEditText) this.target;
                MediaHelper.checkParameterNotNull(telvotroEditText, "this$0");
                boolean z4 = false;
                // On finger up, the linked telvotroTextView is reset to 00:00:00.00 before the
                // event reaches the view.
                if (motionEvent != null && motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    z4 = true;
                }
                if (z4) {
                    TextView textView = telvotroEditText.telvotroTextView;
                    // telvotroTextView must be set by the time an up event arrives; checkNotNull
                    // runs before the text changes.
                    MediaHelper.checkNotNull(textView);
                    textView.setText("00:00:00.00");
                }
                // In kind 1 every event is handed to the view's own onTouchEvent and its result is
                // returned, so normal text-field touch handling keeps working.
                MediaHelper.checkNotNull(view);
                return view.onTouchEvent(motionEvent);
            case 2:
                CameraCursorController cameraCursorController = (CameraCursorController) this.target;
                MediaHelper.checkParameterNotNull(cameraCursorController, "this$0");
                // Every event goes to the controller's gesture detector and is consumed, so the
                // view's own handling never sees it.
                cameraCursorController.getMGestureDetector().onTouchEvent(motionEvent);
                return true;
            case 3:
                CableReleaseModActivity cableReleaseModActivity = (CableReleaseModActivity) this.target;
                CableReleaseModActivity.Companion companion = CableReleaseModActivity.Companion;
                MediaHelper.checkParameterNotNull(cableReleaseModActivity, "this$0");
                boolean z5 = false;
                // Kind 3: down shows the focusing text and posts Flag(true). Up or cancel restores
                // the auto-focus text and posts Flag(false). Returning false lets the view still
                // receive the events.
                if (motionEvent != null && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    z5 = true;
                }
                if (z5) {
                    ((CableReleaseBinding) cableReleaseModActivity.getBinding()).textViewAutoFocus.setText(cableReleaseModActivity.getString(R.string.focusing));
                    cableReleaseModActivity.requireDevice().postEvent(new Flag(true));
                    return false;
                } else if (motionEvent == null || (motionEvent.getAction() != MotionEvent.ACTION_UP && motionEvent.getAction() != MotionEvent.ACTION_CANCEL)) {
                    z3 = false;
                }
                if (!z3) {
                    return false;
                }
                ((CableReleaseBinding) cableReleaseModActivity.getBinding()).textViewAutoFocus.setText(cableReleaseModActivity.getString(R.string.auto_focus));
                // Cancel is handled like up, so a gesture taken over by a parent view still ends
                // with Flag(false) posted.
                cableReleaseModActivity.requireDevice().postEvent(new Flag(false));
                return false;
            case 4:
                PressAndHoldModActivity pressAndHoldModActivity = (PressAndHoldModActivity) this.target;
                PressAndHoldModActivity.ViewModelHolder companion2 = PressAndHoldModActivity.ViewModelHolder;
                MediaHelper.checkParameterNotNull(pressAndHoldModActivity, "this$0");
                // A null event gives a null action, which matches neither branch, so nothing
                // happens and false is returned.
                Integer valueOf = motionEvent == null ? null : Integer.valueOf(motionEvent.getAction());
                // Kind 4: on down, a FlexDevice starts through a coroutine whose job is kept in
                // startJob so release can cancel it. Other devices start holding directly.
                if (valueOf != null && valueOf.intValue() == MotionEvent.ACTION_DOWN) {
                    // The device type is checked at each press, so the start path follows
                    // whichever device requireDevice returns at that moment.
                    if (pressAndHoldModActivity.requireDevice() instanceof FlexDevice) {
                        pressAndHoldModActivity.startJob = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(pressAndHoldModActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PressAndHoldStartContinuation(LifecycleOwnerKt.getLifecycleScope(pressAndHoldModActivity), pressAndHoldModActivity));
                    } else {
                        pressAndHoldModActivity.startHolding();
                    }
                } else if (valueOf != null && (valueOf.intValue() == MotionEvent.ACTION_UP || valueOf.intValue() == MotionEvent.ACTION_CANCEL)) {
                    // On release or cancel the pending start is cancelled first, so it cannot begin after
                    // the stop command below.
                    Job cancellableJob = pressAndHoldModActivity.startJob;
                    if (cancellableJob != null) {
                        cancellableJob.cancel(null);
                    }
                    BaseDevice requireDevice = pressAndHoldModActivity.requireDevice();
                    // Objects.requireNonNull throws if getMod returns null, before the stop event
                    // is posted.
                    Objects.requireNonNull(pressAndHoldModActivity.getMod());
                    requireDevice.postEvent(new ModEvent(37L, false));
                    // The stop is logged under ModType.PRESS_HOLD after the event is posted.
                    pressAndHoldModActivity.logEvent(ModType.PRESS_HOLD, (Bundle) null);
                    ((ProgressItemBinding2) pressAndHoldModActivity.getBinding()).titleText.setVisibility(View.VISIBLE);
                    // The countdown is cancelled and holding is cleared before
                    // updateProgressIndicator, so the indicator is redrawn for the released state.
                    CountDownTimer countDownTimer = pressAndHoldModActivity.countDownTimer;
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                    }
                    pressAndHoldModActivity.holding = false;
                    pressAndHoldModActivity.updateProgressIndicator();
                    // The 500 ms FadeOut on subtitleText is kept in pulseAnimation, and
                    // AnimationEndCallback receives the activity so it can act when the fade ends.
                    pressAndHoldModActivity.pulseAnimation = YoYo.with(Techniques.FadeOut).onEnd(new AnimationEndCallback(pressAndHoldModActivity)).duration(500).playOn(((ProgressItemBinding2) pressAndHoldModActivity.getBinding()).subtitleText);
                }
                // Kind 4 never consumes, so the view still gets every event, including the down
                // that started the hold.
                return false;
            default:
                PressAndLockModActivity pressAndLockModActivity = (PressAndLockModActivity) this.target;
                PressAndLockModActivity.Companion pressAndLockCompanion = PressAndLockModActivity.Companion;
                MediaHelper.checkParameterNotNull(pressAndLockModActivity, "this$0");
                Integer valueOf2 = motionEvent == null ? null : Integer.valueOf(motionEvent.getAction());
                // Kind 5 acts only on down and toggles on pressing: when not pressing, a press
                // starts, and when already pressing, the same down releases it.
                if (valueOf2 != null && valueOf2.intValue() == MotionEvent.ACTION_DOWN) {
                    if (!pressAndLockModActivity.pressing) {
                        if (pressAndLockModActivity.requireDevice() instanceof FlexDevice) {
                            Job cancellableJob2 = pressAndLockModActivity.pendingRequest;
                            // A new start job is launched only when pendingRequest is null or no
                            // longer active, so a second tap while a start is pending adds
                            // nothing.
                            if (!(cancellableJob2 != null && cancellableJob2.isActive())) {
                                pressAndLockModActivity.pendingRequest = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(pressAndLockModActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PressAndLockStartContinuation(pressAndLockModActivity));
                            }
                        } else {
                            // For other devices, startPressAndLock runs at once, with no job to
                            // track.
                            pressAndLockModActivity.startPressAndLock();
                        }
                    } else {
                        // Release order: pressing is cleared, ModEvent(17L, false) is posted after
                        // the getMod null check, and the press is logged. Progress then returns to
                        // determinate mode, lockTimer stops, the button is unpressed and the title
                        // text is restored.
                        pressAndLockModActivity.pressing = false;
                        BaseDevice requireDevice2 = pressAndLockModActivity.requireDevice();
                        Objects.requireNonNull(pressAndLockModActivity.getMod());
                        requireDevice2.postEvent(new ModEvent(17L, false));
                        pressAndLockModActivity.logEvent(ModType.PRESS_LOCK, (Bundle) null);
                        pressAndLockModActivity.indeterminate = false;
                        pressAndLockModActivity.applyProgressMode();
                        CountDownTimer countDownTimer2 = pressAndLockModActivity.lockTimer;
                        if (countDownTimer2 != null) {
                            countDownTimer2.cancel();
                        }
                        ((CircularProgressRowBinding) pressAndLockModActivity.getBinding()).actionButton.setPressed(false);
                        ((CircularProgressRowBinding) pressAndLockModActivity.getBinding()).titleText.setText(pressAndLockModActivity.getString(R.string.press_lock_circle_text));
                        // As in kind 4, a 500 ms FadeOut on subtitleText is stored in
                        // pulseAnimation with the activity's end callback.
                        pressAndLockModActivity.pulseAnimation = YoYo.with(Techniques.FadeOut).onEnd(new AnimationEndCallback(pressAndLockModActivity)).duration(500).playOn(((CircularProgressRowBinding) pressAndLockModActivity.getBinding()).subtitleText);
                    }
                }
                // Every event, not only down, is then passed to the view; with no view, the event
                // counts as consumed.
                if (view != null) {
                    return view.onTouchEvent(motionEvent);
                }
                return true;
        }
    }
}
