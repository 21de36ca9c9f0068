/*
 * Applies each LiveData value to the camera control activity, using a branch chosen by the kind
 * code given at construction. Some branches store an incoming image, rotation or location on the
 * activity and request a redraw. Others resize the histogram, toggle views, attach or detach
 * touch-focus listeners, feed the options adapter, run the capture progress animation, or schedule
 * delayed GPS checks. Each branch casts the value to its own type, so an instance must only
 * observe LiveData of that type. Every Throwable is rethrown unchanged through sneakyThrow,
 * including the checked exception that opening a content URI can raise.
 */
package app.cameracontrol;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;

import com.google.android.material.button.MaterialButton;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.telvotro.mobile.Telvotro;
import com.telvotro.mobile.R;
import com.telvotro.mobile.flex.cameracontrol.CameraControlActivity;
import com.telvotro.mobile.views.TelvotroTouchImageView;

import java.util.List;

import app.ui.binding.CameraFragmentBinding;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableKt;
import kotlin.Pair;
import kotlin.coroutines.EmptyCoroutineContext;
import app.flex.FlexDevice;
import app.camera.CameraFunction;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import adapters.TouchListener;
import app.liveframe.LiveFrameFragment;
import config.Paper;
import camera.settings.TimeValue;
import app.device3.CircularProgressReset;
import app.device3.ViewUtils;

public final class CameraControlObserver implements Observer {
    public final int kind;

    public final CameraControlActivity activity;

    public CameraControlObserver(CameraControlActivity activity, int n) {
        this.kind = n;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object object) {
        try {
            CameraControlActivity activity = this.activity;
            switch (kind) {
                case 0: {
                    Boolean visible = (Boolean) object;
                    // Opening settings closes the live-frame panel first, so the two are never
                    // shown together.
                    if (visible) {
                        activity.getFocusViewModel().getHasPermission().setValue(Boolean.FALSE);
                    }
                    // The same flag shows the settings fragment when true and hides it when false.
                    activity.showFragment(new SettingsFragment(), visible);
                    return;
                }
                case 1: {
                    Uri uri = (Uri) object;
                    Bitmap bitmap = null;
                    // A null URI clears the overlay, and the image is redrawn without it.
                    if (uri != null) {
                        Drawable drawable = Drawable.createFromStream(Telvotro.getInstance().getContentResolver()
                                .openInputStream(uri), uri.toString());
                        // The drawable is rendered at its intrinsic pixel size into an ARGB_8888
                        // bitmap.
                        bitmap = DrawableKt.toBitmap(drawable, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    }
                    // The overlay is stored before the redraw is requested, so the redraw can use
                    // it.
                    activity.overlayBitmap = bitmap;
                    activity.drawCameraImage();
                    return;
                }
                case 2: {
                    Integer steps = (Integer) object;
                    // The step count is stored and the image is redrawn, as the overlay branch
                    // does.
                    activity.rotationSteps = steps;
                    activity.drawCameraImage();
                    return;
                }
                case 3: {
                    Boolean zoom = (Boolean) object;
                    View zoomContainer = ((CameraFragmentBinding) activity.getBinding()).histogramView;
                    ViewGroup.LayoutParams layoutParams;
                    if (zoom) {
                        layoutParams = ((CameraFragmentBinding) activity.getBinding()).histogramView.getLayoutParams();
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        Resources resources = activity.getResources();
                        // On a screen of density 2.0, 96 dp becomes 192 px. The cast drops any
                        // fractional pixel.
                        layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96.0F,
                                resources.getDisplayMetrics());
                    } else {
                        layoutParams = ((CameraFragmentBinding) activity.getBinding()).histogramView.getLayoutParams();
                        Resources resources = activity.getResources();
                        // In compact mode the histogram is 96 by 48 dp, which is 192 by 96 px at
                        // density 2.0.
                        layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96.0F,
                                resources.getDisplayMetrics());
                        Resources resources1 = activity.getResources();
                        layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48.0F,
                                resources1.getDisplayMetrics());
                    }
                    // Changing the fields of the LayoutParams object does not relayout the view on
                    // its own. Setting the params again requests the new layout.
                    zoomContainer.setLayoutParams(layoutParams);
                    return;
                }
                case 4: {
                    Boolean visible = (Boolean) object;
                    LinearLayout errorLayout = (LinearLayout) ((CameraFragmentBinding) activity.getBinding())
                            .cameraErrorLayout.rootView;
                    ViewUtils.setVisible(errorLayout, visible);
                    return;
                }
                case 5: {
                    Boolean liveViewOn = (Boolean) object;
                    CameraCursorController touchFocusUseCase = activity.touchController;
                    if (liveViewOn) {
                        // The enable coroutine runs in the screen's scope without blocking the main
                        // thread. The touch listeners are attached once it has finished, if live view
                        // is still on and the camera reports touch focus.
                        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> TouchFocusRegistrationKt.register(touchFocusUseCase, (Continuation) continuation)).invokeOnCompletion(cause -> {
                            // The camera is read when the registration coroutine completes, not
                            // when it is launched.
                            FlexDevice camera = touchFocusUseCase.getViewModel();
                            // A null cause means the coroutine finished normally. If it was
                            // cancelled or failed, no listeners are attached. Live view is checked
                            // again because it may have been switched off while registration ran.
                            if (cause == null && Boolean.TRUE.equals(activity.getMainViewModel().liveViewOn.getValue()) && camera != null && camera.isFunctionSupported(CameraFunction.CF_TouchFocusAvaiable)) {
                                touchFocusUseCase.getMTouchImageView().setOnTouchListener(new TouchListener(touchFocusUseCase));
                                touchFocusUseCase.getMTouchImageView().setOnTouchImageViewListener(
                                        new TouchFocusListener(touchFocusUseCase));
                            }
                            return Unit.INSTANCE;
                        });
                    } else {
                        // When live view turns off, a no-op touch listener replaces the active
                        // one. The focus cursor is hidden if it exists, and a null cursor is
                        // skipped.
                        touchFocusUseCase.getMTouchImageView().setOnTouchListener(NoOpTouchListener.INSTANCE);
                        ImageView focusIndicator = touchFocusUseCase.getMCursorView();
                        if (focusIndicator != null) {
                            focusIndicator.setVisibility(View.GONE);
                        }
                    }
                    return;
                }
                case 6: {
                    List list = (List) object;
                    CameraPropertyAdapter adapter = activity.getOptionsAdapter();
                    // The whole list goes to the options adapter on each change.
                    adapter.submit(list);
                    return;
                }
                case 7: {
                    Bitmap bitmap = (Bitmap) object;
                    // The new live frame replaces the stored camera bitmap before the redraw.
                    activity.cameraBitmap = bitmap;
                    activity.drawCameraImage();
                    return;
                }
                case 8: {
                    Bitmap bitmap = (Bitmap) object;
                    ((CameraFragmentBinding) activity.getBinding()).thumbnailImage.setImageBitmap(bitmap);
                    return;
                }
                case 9: {
                    Boolean taking = (Boolean) object;
                    if (taking) {
                        ConstraintLayout layout = ((CameraFragmentBinding) activity.getBinding()).controlsLayout;
                        // All controls are disabled for the duration of the capture.
                        ViewUtils.setEnabledRecursive(layout, false);
                        CircularProgressBar bar = ((CameraFragmentBinding) activity.getBinding()).circularProgress;
                        bar.setOnProgressChangeListener(new CircularProgressReset(bar));
                        // The stored pulse length defaults to 250 when the key is absent.
                        Object pulseLength = Paper.book().read("DEFAULT_PULSE_LENGTH", 250L);
                        String s = String.valueOf(((Number) pulseLength).longValue());
                        long l = 0L;
                        try {
                            l = Long.parseLong(s);
                        } catch (NumberFormatException e) {
                            // keep 0 when the stored value is not a number
                        }
                        // Animate over the shutter lag plus the pulse length
                        bar.setProgressWithAnimation(100.0F,
                                (Telvotro.getInstance().getCurrentDevice() instanceof FlexDevice ? new TimeValue(0L)
                                : new TimeValue(((Number) Paper.book().read("SHUTTER_LAG", Long.valueOf(100L))).longValue()))
                                .asLong() + l, null, null);
                        ((CameraFragmentBinding) activity.getBinding()).progressBar.setVisibility(View.VISIBLE);
                    } else {
                        ConstraintLayout layout = ((CameraFragmentBinding) activity.getBinding()).controlsLayout;
                        // When the capture ends, the controls are enabled again and the linear
                        // progress bar is hidden. The circular bar is not reset in this branch.
                        ViewUtils.setEnabledRecursive(layout, true);
                        ((CameraFragmentBinding) activity.getBinding()).progressBar.setVisibility(View.GONE);
                    }
                    return;
                }
                case 10: {
                    Boolean expand = (Boolean) object;
                    MaterialButton expandButton = ((CameraFragmentBinding) activity.getBinding()).settingsButton;
                    // The icon shows the action the next tap will perform: shrink while expanded,
                    // expand otherwise.
                    int icon = expand.booleanValue() ? R.drawable.ic_shrink : R.drawable.ic_expand;
                    expandButton.setIcon(ContextCompat.getDrawable(activity, icon));
                    if (expand) {
                        TelvotroTouchImageView liveView = ((CameraFragmentBinding) activity.getBinding()).previewImage;
                        float doubleTapScale = ((CameraFragmentBinding) activity.getBinding()).previewImage.getDoubleTapScale();
                        // Expanding zooms the preview to its double-tap scale, centred on (0.5,
                        // 0.5) of the image, over 500. Posting on animation starts the zoom on the
                        // next frame.
                        liveView.postOnAnimation(liveView.new DoubleTapZoom(doubleTapScale, new PointF(0.5F, 0.5F), 500));
                    } else {
                        TelvotroTouchImageView liveView = ((CameraFragmentBinding) activity.getBinding()).previewImage;
                        // Collapsing animates back to scale 1.0 around the same centre.
                        liveView.postOnAnimation(liveView.new DoubleTapZoom(1.0F, new PointF(0.5F, 0.5F), 500));
                    }
                    return;
                }
                case 11: {
                    Boolean visible = (Boolean) object;
                    if (visible) {
                        // The busy state is reset before the live-frame fragment is shown.
                        activity.getMainViewModel().resetBusyState();
                    }
                    activity.showFragment(new LiveFrameFragment(), visible);
                    return;
                }
                case 12: {
                    Pair<Double, Double> position = (Pair<Double, Double>) object;
                    // Replaces the stored location with each new (first, second) pair.
                    activity.lastLocation = position;
                    return;
                }
                default: {
                    Boolean received = (Boolean) object;
                    // Each value queues three checks of its own: kinds 0 and 1 after 30 s and kind
                    // 2 after 90 s. Each check keeps the value from the moment it was posted, so a
                    // later true does not cancel a false already queued.
                    activity.mainHandler.postDelayed(new GpsTimeoutRunnable(received, activity, 0), 30000L);
                    activity.mainHandler.postDelayed(new GpsTimeoutRunnable(received, activity, 1), 30000L);
                    activity.mainHandler.postDelayed(new GpsTimeoutRunnable(received, activity, 2), 90000L);
                    if (received) {
                        activity.hideProgressLayout();
                        // These flags are cleared when GPS data arrives, so kinds 0 and 1 have
                        // nothing left to report.
                        activity.initialGps = false;
                        activity.isCapturing = false;
                        ((CameraFragmentBinding) activity.getBinding()).menuLayout.gpsIcon.setImageResource(R.drawable.gps_green);
                        RelativeLayout gpsMenuLayout = ((CameraFragmentBinding) activity.getBinding()).menuLayout.gpsMenuLayout;
                        activity.getGpsViewModel().handleGpsIcon(gpsMenuLayout, true);
                    }
                    return;
                }
            }
        } catch (Throwable thrown) {
            // This rethrows the original Throwable without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions unchanged, without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so it never fails. The Throwable leaves unchanged,
        // and the RuntimeException return type lets callers write "throw".
        throw (T) thrown;
    }
}
