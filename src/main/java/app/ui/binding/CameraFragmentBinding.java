/*
 * Declares the typed view fields and the view-model slot of a data-binding class for a screen
 * driven by CameraControlViewModel; the binding logic itself must come from a concrete subclass.
 * The constructor hands the binding component, root and observed-field count to ViewDataBinding
 * and stores the views it receives. These include three nested bindings: the error panel as a
 * CameraDialogBinding, the menu as a LayoutMenuBinding and the preset list as a PresetListBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.cameracontrol.CameraControlViewModel;

import com.google.android.material.button.MaterialButton;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.telvotro.mobile.flex.histogram.HistogramView;
import com.telvotro.mobile.views.TelvotroTouchImageView;

public abstract class CameraFragmentBinding extends ViewDataBinding {
    /**
     * Holds 0. Because it is assigned in a static block rather than inline, it is not a
     * compile-time constant and is not inlined into callers.
     */
    public static final int NO_ID;

    public final ImageView resultImage;

    public final ImageButton closeButton;

    public final MaterialButton cancelButton;

    public final ConstraintLayout bottomLayout;

    public final ImageView thumbnailImage;

    public final CircularProgressBar circularProgress;

    public final FrameLayout overlayLayout;

    public final TextView progressText;

    public final TextView statusText;

    public final MaterialButton captureButton;

    /**
     * A nested data binding for the included menu layout, not a view.
     */
    public final LayoutMenuBinding menuLayout;

    public final TextView titleText;

    public final RecyclerView presetRecycler;

    public final TextView frameCountText;

    public final MaterialButton retakeButton;

    public final MaterialButton settingsButton;

    /**
     * A view-binding object whose generic slots are filled according to its own bindingType.
     */
    public final PresetListBinding presetListLayout;

    public final MaterialButton flashButton;

    public final ProgressBar progressBar;

    public final MaterialButton stopButton;

    public final MaterialButton shotButton;

    /**
     * A view-binding object rather than a view; which of its generic slots hold which views
     * depends on its bindingType.
     */
    public final CameraDialogBinding cameraErrorLayout;

    public final HistogramView histogramView;

    public final TelvotroTouchImageView previewImage;

    public final ConstraintLayout controlsLayout;

    /**
     * Not final: the constructor leaves it null and it is assigned afterwards.
     */
    public CameraControlViewModel viewModel;

    static {
        NO_ID = 0;
    }

    /**
     * Arguments arrive in the order the data-binding mapper lists them, which differs from field
     * order. Each assignment below goes by parameter name, so reordering parameters changes which
     * view each field gets.
     */
    public CameraFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView titleText, CameraDialogBinding cameraErrorLayout, TelvotroTouchImageView previewImage, ConstraintLayout controlsLayout, TextView statusText, MaterialButton shotButton, FrameLayout overlayLayout, MaterialButton settingsButton, HistogramView histogramView, TextView informationText, MaterialButton flashButton, TextView frameCountText, TextView progressText, MaterialButton stopButton, LayoutMenuBinding menuLayout, MaterialButton cancelButton, ProgressBar progressBar, ConstraintLayout bottomLayout, ProgressBar focusProgressBar, PresetListBinding presetListLayout, LinearLayout statusLayout, ImageView thumbnailImage, RecyclerView presetRecycler, MaterialButton captureButton, ConstraintLayout helpScreenRoot, MaterialButton retakeButton, ImageButton closeButton, CircularProgressBar circularProgress, ImageView resultImage) {
        // _localFieldCount tells ViewDataBinding how many observable fields this binding tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.cameraErrorLayout = cameraErrorLayout;
        this.previewImage = previewImage;
        this.statusText = statusText;
        this.shotButton = shotButton;
        this.overlayLayout = overlayLayout;
        this.settingsButton = settingsButton;
        this.histogramView = histogramView;
        this.flashButton = flashButton;
        this.frameCountText = frameCountText;
        this.progressText = progressText;
        this.stopButton = stopButton;
        this.menuLayout = menuLayout;
        this.cancelButton = cancelButton;
        this.progressBar = progressBar;
        // The controlsLayout field is filled from the helpScreenRoot argument.
        this.controlsLayout = helpScreenRoot;
        this.presetListLayout = presetListLayout;
        this.thumbnailImage = thumbnailImage;
        this.presetRecycler = presetRecycler;
        this.captureButton = captureButton;
        this.bottomLayout = bottomLayout;
        this.retakeButton = retakeButton;
        this.closeButton = closeButton;
        this.circularProgress = circularProgress;
        this.resultImage = resultImage;
    }
}
