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
import common.ValuePair;
import compat.ContextHelper;
import app.flex.FlexDevice;
import app.camera.CameraFunction;
import gps.GpsMenuController;
import kotlinx.coroutines.BuildersKt;
import ktx.DrawableConversions;
import storage.Storage;
import camera.settings.TimeValue;
import touch.FocusTouchListener;
import app.device3.CircularProgressReset;
import app.device3.ViewUtils;

/**
 * One observer type serves many LiveData sources. `kind` picks the branch, and each branch casts
 * the value to the type it expects, so wiring the wrong kind throws ClassCastException. Kinds 0 to
 * 12 are explicit and any other value handles the GPS-received flag.
 */
public final class CameraControlObserver implements Observer {
    public final int kind;

    public final CameraControlActivity activity;

    public CameraControlObserver(CameraControlActivity activity, int n) {
        this.kind = n;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object object) {
        // onChanged declares no checked exceptions. The wrapper lets ones such as
        // openInputStream's FileNotFoundException pass through unchanged.
        try {
            CameraControlActivity activity = this.activity;
            switch (kind) {
                case 0: {
                    Boolean visible = (Boolean) object;
                    // Opening settings hides the focus seek bar first, so the two are never shown
                    // together.
                    if (visible) {
                        activity.getFocusViewModel().seekBarVisible.setValue(Boolean.FALSE);
                    }
                    activity.setFragmentVisible(activity.settingsFragment, visible);
                    return;
                }
                case 1: {
                    Uri uri = (Uri) object;
                    Bitmap bitmap = null;
                    // A null URI clears the frame bitmap. The image is redrawn either way.
                    if (uri != null) {
                        Drawable drawable = Drawable.createFromStream(Telvotro.getInstance().getContentResolver()
                                .openInputStream(uri), uri.toString());
                        bitmap = DrawableConversions.toBitmap(drawable, 0, 0, Bitmap.Config.ARGB_8888, 3);
                    }
                    activity.frameBitmap = bitmap;
                    activity.drawCameraImage();
                    return;
                }
                case 2: {
                    Integer opacity = (Integer) object;
                    // A null value throws NullPointerException when unboxed.
                    activity.frameOpacity = opacity;
                    activity.drawCameraImage();
                    return;
                }
                case 3: {
                    Boolean zoom = (Boolean) object;
                    FrameLayout zoomContainer = ((CameraFragmentBinding) activity.getBinding()).zoomContainer;
                    ViewGroup.LayoutParams layoutParams;
                    // Zoomed, the container is full width and 96 dp tall. Otherwise it is 96 × 48
                    // dp. At density 2.0 that is 192 × 96 px, and the float result is truncated by
                    // the int cast.
                    if (zoom) {
                        layoutParams = ((CameraFragmentBinding) activity.getBinding()).zoomContainer.getLayoutParams();
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        Resources resources = activity.getResources();
                        layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96.0F,
                                resources.getDisplayMetrics());
                    } else {
                        layoutParams = ((CameraFragmentBinding) activity.getBinding()).zoomContainer.getLayoutParams();
                        Resources resources = activity.getResources();
                        layoutParams.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96.0F,
                                resources.getDisplayMetrics());
                        Resources resources1 = activity.getResources();
                        layoutParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48.0F,
                                resources1.getDisplayMetrics());
                    }
                    // Reassigning the params requests a new layout. Changing the fields alone does
                    // not.
                    zoomContainer.setLayoutParams(layoutParams);
                    return;
                }
                case 4: {
                    Boolean visible = (Boolean) object;
                    LinearLayout errorLayout = (LinearLayout) ((CameraFragmentBinding) activity.getBinding())
                            .cameraError.cameraErrorLinearLayout;
                    ViewUtils.setVisible(errorLayout, visible);
                    return;
                }
                case 5: {
                    Boolean liveViewOn = (Boolean) object;
                    TouchFocusUseCase touchFocusUseCase = activity.touchFocusUseCase;
                    if (liveViewOn) {
                        // runBlocking waits for the enable coroutine to finish, so the touch
                        // listeners are attached only after it. They are attached only if the
                        // camera reports touch focus.
                        BuildersKt.runBlocking$default(null, new TouchFocusEnableCoroutine(touchFocusUseCase, null), 1, null);
                        FlexDevice camera = touchFocusUseCase.getCamera();
                        if (camera != null && camera.hasFunction(CameraFunction.CF_TouchFocusAvaiable)) {
                            touchFocusUseCase.imageView.setOnTouchListener(new FocusTouchListener(touchFocusUseCase));
                            touchFocusUseCase.imageView.setOnTouchImageViewListener(
                                    new FocusTouchImageListener(touchFocusUseCase));
                        }
                    } else {
                        // With live view off, touches are ignored and the focus indicator, which
                        // may be null, is hidden.
                        touchFocusUseCase.imageView.setOnTouchListener(NoTouchListener.INSTANCE);
                        ImageView focusIndicator = touchFocusUseCase.focusIndicator;
                        if (focusIndicator != null) {
                            focusIndicator.setVisibility(View.GONE);
                        }
                    }
                    return;
                }
                case 6: {
                    List list = (List) object;
                    CameraItemsAdapter adapter = (CameraItemsAdapter) activity.itemsAdapter.getValue();
                    adapter.setItems(list);
                    return;
                }
                case 7: {
                    Bitmap bitmap = (Bitmap) object;
                    activity.imageBitmap = bitmap;
                    activity.drawCameraImage();
                    return;
                }
                case 8: {
                    Bitmap bitmap = (Bitmap) object;
                    ((CameraFragmentBinding) activity.getBinding()).lastImageView.setImageBitmap(bitmap);
                    return;
                }
                case 9: {
                    Boolean taking = (Boolean) object;
                    // While a picture is being taken, all controls are disabled and the progress
                    // ring fills to 100 over the shutter lag plus the pulse length.
                    if (taking) {
                        ConstraintLayout layout = ((CameraFragmentBinding) activity.getBinding()).rootConstraintLayout;
                        ViewUtils.setChildrenEnabled(layout, false);
                        CircularProgressBar bar = ((CameraFragmentBinding) activity.getBinding()).takePictureProgressBar;
                        bar.setOnProgressChangeListener(new CircularProgressReset(bar));
                        // A stored value that is not a Number throws ClassCastException here.
                        Object pulseLength = Storage.book().read("DEFAULT_PULSE_LENGTH", 250L);
                        String s = String.valueOf(((Number) pulseLength).longValue());
                        long l = 0L;
                        try {
                            l = Long.parseLong(s);
                        } catch (NumberFormatException e) {
                            // keep 0 when the stored value is not a number
                        }
                        // Animate over the shutter lag plus the pulse length
                        CircularProgressBar.setProgressWithAnimation$default(bar, 100.0F,
                                (Telvotro.getInstance().getCurrentDevice() instanceof FlexDevice ? new TimeValue(0L)
                                : new TimeValue(((Number) Storage.book().read("SHUTTER_LAG", Long.valueOf(100L))).longValue()))
                                .toMillis() + l, null, null, 12);
                        ((CameraFragmentBinding) activity.getBinding()).takePictureOverlay.setVisibility(View.VISIBLE);
                    } else {
                        // Taking finished: controls are re-enabled and the overlay is hidden.
                        ConstraintLayout layout = ((CameraFragmentBinding) activity.getBinding()).rootConstraintLayout;
                        ViewUtils.setChildrenEnabled(layout, true);
                        ((CameraFragmentBinding) activity.getBinding()).takePictureOverlay.setVisibility(View.GONE);
                    }
                    return;
                }
                case 10: {
                    Boolean expand = (Boolean) object;
                    MaterialButton expandButton = ((CameraFragmentBinding) activity.getBinding()).expandButton;
                    // The expanded state shows the shrink icon, and the collapsed state shows the
                    // expand icon.
                    int icon = expand.booleanValue() ? R.drawable.ic_shrink : R.drawable.ic_expand;
                    expandButton.setIcon(ContextHelper.DrawableLoader.load(activity, icon));
                    if (expand) {
                        TelvotroTouchImageView liveView = ((CameraFragmentBinding) activity.getBinding()).liveView;
                        float doubleTapScale = ((CameraFragmentBinding) activity.getBinding()).liveView.getDoubleTapScale();
                        // Expanding zooms to the double-tap scale around (0.5, 0.5). Collapsing
                        // returns to scale 1.0 with the same point and 500.
                        liveView.postOnAnimation(liveView.new DoubleTapZoom(doubleTapScale, new PointF(0.5F, 0.5F), 500));
                    } else {
                        TelvotroTouchImageView liveView = ((CameraFragmentBinding) activity.getBinding()).liveView;
                        liveView.postOnAnimation(liveView.new DoubleTapZoom(1.0F, new PointF(0.5F, 0.5F), 500));
                    }
                    return;
                }
                case 11: {
                    Boolean visible = (Boolean) object;
                    if (visible) {
                        // Animations are toggled before the modes fragment is shown. This happens
                        // only when it opens.
                        activity.getMainViewModel().startStopAnimations();
                    }
                    activity.setFragmentVisible(activity.modesFragment, visible);
                    return;
                }
                case 12: {
                    ValuePair position = (ValuePair) object;
                    // The value is only stored here. The GPS button reads it when clicked.
                    activity.gpsPosition = position;
                    return;
                }
                default: {
                    Boolean received = (Boolean) object;
                    // Every emission posts three timeouts: kinds 0 and 1 after 30 s and kind 2
                    // after 90 s. Nothing removes earlier ones, so repeated emissions stack more
                    // runnables.
                    activity.gpsHandler.postDelayed(new GpsTimeoutRunnable(received, activity, 0), 30000L);
                    activity.gpsHandler.postDelayed(new GpsTimeoutRunnable(received, activity, 1), 30000L);
                    activity.gpsHandler.postDelayed(new GpsTimeoutRunnable(received, activity, 2), 90000L);
                    // Setting these flags also silences timeouts posted by earlier false
                    // emissions, because those read the flags when they run.
                    if (received) {
                        activity.hideProgressLayout();
                        activity.tookInitialGPSPosition = true;
                        activity.isCapturing = false;
                        activity.gpsReceived = true;
                        ((CameraFragmentBinding) activity.getBinding()).menu.gpsIcon.setImageResource(R.drawable.gps_green);
                        GpsMenuController controller = activity.getGpsMenuController();
                        RelativeLayout gpsMenuLayout = ((CameraFragmentBinding) activity.getBinding()).menu.gpsMenuLayout;
                        controller.show(gpsMenuLayout, true);
                    }
                    return;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally. The throw keyword only ends the path.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions unchanged, without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
