/*
 * Binds the camera control screen to a CameraControlViewModel. setVariable stores the view model,
 * onFieldChange turns changes in its eleven LiveData fields and in the included menu binding into
 * bits of dirtyFlags, and executeBindings reads the marked values to set texts and visibilities.
 * Clicks go the other way: each ClickHandler is built with an id, and onItemClicked switches on
 * that id to write events or new values into the view model. dirtyFlags is read and written only
 * under the binding's monitor. The included menu binding is invalidated, flushed, checked for
 * pending work and given the lifecycle owner along with this one.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.telvotro.mobile.R;
import com.telvotro.mobile.flex.histogram.HistogramView;
import com.telvotro.mobile.views.TelvotroTouchImageView;

import app.cameracontrol.CameraControlViewModel;
import app.device3.Event;
import ui.ClickHandler;
import app.widget.CommonUtils;

public class MainScreenBinding extends CameraFragmentBinding implements
        ClickHandler.ItemClickListener {
    /**
     * Slot 0, the root, includes the layout_menu layout, and its binding lands in slot 18. The 30
     * matches the slot count passed to mapBindings in the constructor.
     */
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    /**
     * These views are found by resource id rather than by binding tag, each paired with its slot
     * in the array from mapBindings. Slots 16 to 29 are listed here except 18, which holds the
     * included menu.
     */
    public static final SparseIntArray viewIdMap;

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(30);
        includedLayouts.setIncludes(0, new String[]{"layout_menu"}, new int[]{18}, new int[]{R.layout.layout_menu});
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.cameraError, 16);
        viewIdMap.put(R.id.progressLayout, 17);
        viewIdMap.put(R.id.properties_linear_layout, 19);
        viewIdMap.put(R.id.properties_recycler_view, 20);
        viewIdMap.put(R.id.camera_info_linear_layout, 21);
        viewIdMap.put(R.id.camera_image_view, 22);
        viewIdMap.put(R.id.prgBar, 23);
        viewIdMap.put(R.id.infoTextView, 24);
        viewIdMap.put(R.id.photoProgressBar, 25);
        viewIdMap.put(R.id.take_picture_button, 26);
        viewIdMap.put(R.id.take_picture_progress_bar, 27);
        viewIdMap.put(R.id.options_close_button, 28);
        viewIdMap.put(R.id.fragment_container, 29);
    }

    /**
     * Each listener below is a ClickHandler made with this binding and an id from 1 to 8, the same
     * ids onItemClicked switches on. They are attached to views in executeBindings only on a full
     * rebind.
     */
    public final View.OnClickListener refreshClickListener;
    public final View.OnClickListener startClickListener;
    public final View.OnClickListener resetClickListener;
    public final View.OnClickListener toggleZClickListener;
    public final View.OnClickListener toggleXClickListener;
    public final View.OnClickListener cycleModeClickListener;
    public final View.OnClickListener menuClickListener;
    public final View.OnClickListener toggleUClickListener;
    /**
     * Pending work is kept as bits. Bit 1 is the menu binding, 2 through 2048 are the eleven
     * view-model LiveData fields in the order of onFieldChange cases 1 to 11, 4096 is a new view
     * model and 8192 is a full rebind. Zero means nothing is pending.
     */
    public long dirtyFlags;

    public MainScreenBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated view tree once and fills a 30-slot array. A view it does
        // not find leaves its slot null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 30, includedLayouts, viewIdMap));
    }

    private MainScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 12 is the number of observable local fields, ids 0 through 11, as handled by
        // onFieldChange. Slots 16 and 17 are wrapped by their own bind helpers only when present;
        // a missing view passes null instead of being cast.
        super(bindingComponent, root, 12
                , (TextView) bindings[5]
                , bindings[16] != null ? CameraDialogBinding.bindCameraError((View) bindings[16]) : null
                , (TelvotroTouchImageView) bindings[22]
                , (ConstraintLayout) bindings[21]
                , (TextView) bindings[4]
                , (MaterialButton) bindings[9]
                , (FrameLayout) bindings[29]
                , (MaterialButton) bindings[12]
                , (HistogramView) bindings[7]
                , (TextView) bindings[24]
                , (MaterialButton) bindings[10]
                , (TextView) bindings[15]
                , (TextView) bindings[3]
                , (MaterialButton) bindings[8]
                , (LayoutMenuBinding) bindings[18]
                , (MaterialButton) bindings[28]
                , (ProgressBar) bindings[25]
                , (ConstraintLayout) bindings[6]
                , (ProgressBar) bindings[23]
                , bindings[17] != null ? PresetListBinding.bindPresetResult((View) bindings[17]) : null
                , (LinearLayout) bindings[19]
                , (ImageView) bindings[2]
                , (RecyclerView) bindings[20]
                , (MaterialButton) bindings[14]
                , (ConstraintLayout) bindings[1]
                , (MaterialButton) bindings[11]
                , (ImageButton) bindings[26]
                , (CircularProgressBar) bindings[27]
                , (ImageView) bindings[13]
        );
        // Marks everything dirty while the rest of the setup runs. The invalidateAll call at the
        // end replaces this with 8192.
        this.dirtyFlags = -1L;

        // Clears the binding tags that mapBindings used to find each bound view. The root instead
        // gets this binding under R.id.dataBinding below, which is where
        // DataBindingUtil.getBinding looks for it.
        this.titleText.setTag(null);
        this.statusText.setTag(null);
        this.shotButton.setTag(null);
        this.settingsButton.setTag(null);
        this.histogramView.setTag(null);
        this.flashButton.setTag(null);
        this.frameCountText.setTag(null);
        this.progressText.setTag(null);
        this.stopButton.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        // Registers the included menu binding as a child of this one, so it rebinds along with it.
        // The null check lets construction go on if the include is absent.
        if (this.menuLayout != null) {
            setContainedBinding(this.menuLayout);
        }
        this.controlsLayout.setTag(null);
        this.thumbnailImage.setTag(null);
        this.captureButton.setTag(null);
        this.bottomLayout.setTag(null);
        this.retakeButton.setTag(null);
        this.resultImage.setTag(null);
        root.setTag(R.id.dataBinding, this);

        // These ids decide what a tap does, following the wiring in executeBindings: 7 for
        // settingsButton, 2 for histogramView, 8 for resultImage, 5 for flashButton, 1 for
        // thumbnailImage, 4 for shotButton, 6 for retakeButton and 3 for stopButton.
        toggleXClickListener = new ClickHandler(this, 7);

        toggleZClickListener = new ClickHandler(this, 2);

        toggleUClickListener = new ClickHandler(this, 8);

        refreshClickListener = new ClickHandler(this, 5);

        menuClickListener = new ClickHandler(this, 1);

        startClickListener = new ClickHandler(this, 4);

        cycleModeClickListener = new ClickHandler(this, 6);

        resetClickListener = new ClickHandler(this, 3);

        // Has to come last, because it calls menuLayout.invalidateAll and schedules the first
        // executeBindings pass, which reads the listeners created above.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // The included menu's pending work counts too. It is checked after this binding's lock is
        // released.
        if (menuLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the full-rebind bit is set, but 8192 is part of every mask in executeBindings.
            // The next pass therefore reads every LiveData, registers each observer again and
            // attaches every click listener.
            dirtyFlags = 8192L;
        }
        // Keeps the included menu in step with this binding; executeBindings ends by flushing its
        // pending bindings.
        menuLayout.invalidateAll();

        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 1 to 11 are the ones passed to updateLiveDataRegistration in executeBindings,
        // and 0 is the included menu. The returned flag tells the caller whether a rebind is
        // needed; unknown ids return false.
        switch (localFieldId) {
            case 0:
                return onChangeMenuLayout((LayoutMenuBinding) object, fieldId);
            case 1:
                return onChangeViewModelCaptureInProgress((LiveData) object, fieldId);
            case 2:
                return onChangeViewModelSerialNumber((LiveData) object, fieldId);
            case 3:
                return onChangeViewModelLiveViewReady((LiveData) object, fieldId);
            case 4:
                return onChangeViewModelLiveViewOn((LiveData) object, fieldId);
            case 5:
                return onChangeViewModelCanCapture((LiveData) object, fieldId);
            case 6:
                return onChangeViewModelCanTakeShot((LiveData) object, fieldId);
            case 7:
                return onChangeViewModelCameraReady((LiveData) object, fieldId);
            case 8:
                return onChangeViewModelCanStopLiveView((LiveData) object, fieldId);
            case 9:
                return onChangeViewModelEnabled((LiveData) object, fieldId);
            case 10:
                return onChangeViewModelCameraName((LiveData) object, fieldId);
            case 11:
                return onChangeViewModelFirmwareVersion((LiveData) object, fieldId);
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Passes the owner on to the included menu, so its LiveData observers follow the same
        // lifecycle as this binding's.
        super.setLifecycleOwner(lifecycleOwner);
        menuLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 6, the view model, is accepted. Any other id leaves the binding
        // unchanged and returns false.
        if (6 == variableId) {
            this.viewModel = (CameraControlViewModel) variable;
            synchronized (this) {
                // 4096 is in every LiveData mask. Swapping the view model therefore re-reads all
                // eleven values and moves each observer to the new model's LiveData. With a null
                // model, each registration gets null and the views get the default false or null.
                dirtyFlags |= 4096L;
            }
            notifyPropertyChanged(6);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void onItemClicked(int id, View id2) {
        // Zero is the fallback that case 6 uses when selectedIndex holds no value.
        int liveViewState = 0;
        switch (id) {
            case 1:

                // Every case reads the view model at click time and does nothing while no view
                // model is set.
                CameraControlViewModel viewModel = MainScreenBinding.this.viewModel;
                if ((viewModel != null)) {
                    // Each tap sets a new Event object, so two taps in a row still give two
                    // distinct values.
                    viewModel.navigationEvent.setValue(new Event<>(kotlin.Unit.INSTANCE));
                }
                break;
            case 2:

                viewModel = MainScreenBinding.this.viewModel;
                if ((viewModel != null)) {

                    // busyFlag must already hold a value. A null would throw when it is
                    // unboxed for the toggle.
                    MutableLiveData<Boolean> optionsVisible = viewModel.busyFlag;
                    Object optionsValue = optionsVisible.getValue();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(optionsValue);
                    // The new value is the negation of the current one, so taps on histogramView
                    // flip busyFlag back and forth.
                    optionsVisible.setValue(!(Boolean) optionsValue);
                }
                break;
            case 3:

                viewModel = MainScreenBinding.this.viewModel;
                if ((viewModel != null)) {

                    // Cases 3 and 4 both call toggleLiveView, so stopButton and shotButton run the
                    // same action.
                    viewModel.toggleLiveView();
                }
                break;
            case 4:

                viewModel = MainScreenBinding.this.viewModel;
                if (viewModel != null) {

                    viewModel.toggleLiveView();
                }
                break;
            case 5:

                viewModel = MainScreenBinding.this.viewModel;
                if ((viewModel != null)) {

                    // Each tap of flashButton sets a new Event object on pendingDialog.
                    viewModel.pendingDialog.setValue(new Event<>(kotlin.Unit.INSTANCE));
                }
                break;
            case 6:

                viewModel = MainScreenBinding.this.viewModel;
                if (viewModel != null) {

                    MutableLiveData<Integer> selectedIndex = viewModel.selectedIndex;
                    Integer savedValue = selectedIndex.getValue();
                    // An unset index counts as 0, so the first tap stores 1. From 3, the next tap
                    // stores (3 + 1) % 4 = 0.
                    if (savedValue == null) {
                        savedValue = liveViewState;
                    }
                    liveViewState = savedValue.intValue();

                    // Steps through the four modes and wraps around
                    selectedIndex.setValue((liveViewState + 1) % 4);
                }
                break;
            case 7:

                viewModel = MainScreenBinding.this.viewModel;
                if ((viewModel != null)) {

                    // awaitingCapture becomes the opposite of canCapture, not of its own value.
                    // checkNotNull throws if canCapture holds no value yet.
                    MutableLiveData<Boolean> awaitingCapture = viewModel.awaitingCapture;
                    Object canCaptureValue = viewModel.canCapture.getValue();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(canCaptureValue);
                    awaitingCapture.setValue(!(Boolean) canCaptureValue);
                }
                break;
            case 8:

                viewModel = MainScreenBinding.this.viewModel;
                if ((viewModel != null)) {

                    // closeEvent is set before liveViewOn is checked, so it fires whether or not
                    // live view is on.
                    viewModel.closeEvent.setValue(new Event<>(kotlin.Unit.INSTANCE));

                    // areEqual treats a null liveViewOn as not TRUE. liveViewRunning is set only
                    // when liveViewOn is exactly TRUE, and nothing here sets it back to false.
                    if (kotlin.jvm.internal.Intrinsics.areEqual(viewModel.liveViewOn.getValue(), Boolean.TRUE)) {
                        viewModel.liveViewRunning = true;
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes the bits and clears them under the lock. Changes reported while this pass runs
            // set fresh bits and cause another pass, so none are lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // These defaults apply when the view model, a LiveData or its value is null. false goes to
        // setVisibleOrGone, and null goes to the text setters.
        boolean captureInProgress = false;
        String serialNumber = null;
        CameraControlViewModel viewModel = MainScreenBinding.this.viewModel;
        boolean liveViewReady = false;
        String cameraName = null;
        boolean canCapture = false;
        boolean enabled = false;
        String firmwareVersion = null;
        boolean liveViewOn = false;
        boolean cameraReady = false;
        boolean canTakeShot = false;
        boolean canStopLiveView = false;

        // 16382 covers every bit from 2 to 8192, all except the menu bit 1. A change in the menu
        // alone skips every value read.
        if ((dirtyFlags & 16382) != 0) {

            // 12290 is 8192 | 4096 | 2: a full rebind, a new view model or a captureInProgress
            // change. Every mask below follows the same pattern, 12288 plus one field's own bit;
            // for example, 12292 is for serialNumber and 14336 is for firmwareVersion.
            if ((dirtyFlags & 12290) != 0) {

                LiveData<Boolean> captureInProgressData = null;
                if (viewModel != null) {
                    captureInProgressData = viewModel.captureInProgress;
                }
                // Observes captureInProgress under local id 1, which onFieldChange maps to bit 2.
                // Registering again on each pass moves observation to whatever LiveData the
                // current view model holds.
                updateLiveDataRegistration(1, captureInProgressData);

                // A null LiveData or an unset value leaves captureInProgress at false. The same
                // holds for each block below.
                boolean captureInProgressData1 = (captureInProgressData != null) && (captureInProgressData.getValue() != null);
                if (captureInProgressData1) {

                    captureInProgress = ViewDataBinding.safeUnbox(captureInProgressData.getValue());
                }
            }

            // serialNumber is read under the same mask, 12292, that guards the titleText update
            // below, so a change in it updates only that text.
            if ((dirtyFlags & 12292) != 0) {

                LiveData<String> serialNumberData = null;
                if (viewModel != null) {
                    serialNumberData = viewModel.serialNumber;
                }
                updateLiveDataRegistration(2, serialNumberData);

                boolean serialNumberData1 = (serialNumberData != null) && (serialNumberData.getValue() != null);
                if (serialNumberData1) {
                    serialNumber = serialNumberData.getValue();
                }
            }

            if ((dirtyFlags & 12296) != 0) {

                LiveData<Boolean> liveViewReadyData = null;
                if (viewModel != null) {
                    liveViewReadyData = viewModel.liveViewReady;
                }
                updateLiveDataRegistration(3, liveViewReadyData);

                boolean liveViewReadyData1 = (liveViewReadyData != null) && (liveViewReadyData.getValue() != null);
                if (liveViewReadyData1) {

                    liveViewReady = ViewDataBinding.safeUnbox(liveViewReadyData.getValue());
                }
            }

            // liveViewOn, under mask 12304 (bit 16), drives three buttons at once further down.
            if ((dirtyFlags & 12304) != 0) {

                LiveData<Boolean> liveViewOnData = null;
                if (viewModel != null) {
                    liveViewOnData = viewModel.liveViewOn;
                }
                updateLiveDataRegistration(4, liveViewOnData);

                boolean liveViewOnData1 = (liveViewOnData != null) && (liveViewOnData.getValue() != null);
                if (liveViewOnData1) {

                    liveViewOn = ViewDataBinding.safeUnbox(liveViewOnData.getValue());
                }
            }

            if ((dirtyFlags & 12320) != 0) {

                LiveData<Boolean> canCaptureData = null;
                if (viewModel != null) {
                    canCaptureData = viewModel.canCapture;
                }
                updateLiveDataRegistration(5, canCaptureData);

                boolean canCaptureData1 = (canCaptureData != null) && (canCaptureData.getValue() != null);
                if (canCaptureData1) {

                    canCapture = ViewDataBinding.safeUnbox(canCaptureData.getValue());
                }
            }

            if ((dirtyFlags & 12352) != 0) {

                LiveData<Boolean> canTakeShotData = null;
                if (viewModel != null) {
                    canTakeShotData = viewModel.canTakeShot;
                }
                updateLiveDataRegistration(6, canTakeShotData);

                boolean canTakeShotData1 = (canTakeShotData != null) && (canTakeShotData.getValue() != null);
                if (canTakeShotData1) {

                    canTakeShot = ViewDataBinding.safeUnbox(canTakeShotData.getValue());
                }
            }

            if ((dirtyFlags & 12416) != 0) {

                LiveData<Boolean> cameraReadyData = null;
                if (viewModel != null) {
                    cameraReadyData = viewModel.cameraReady;
                }
                updateLiveDataRegistration(7, cameraReadyData);

                boolean cameraReadyData1 = (cameraReadyData != null) && (cameraReadyData.getValue() != null);
                if (cameraReadyData1) {

                    cameraReady = ViewDataBinding.safeUnbox(cameraReadyData.getValue());
                }
            }

            if ((dirtyFlags & 12544) != 0) {

                LiveData<Boolean> canStopLiveViewData = null;
                if (viewModel != null) {
                    canStopLiveViewData = viewModel.canStopLiveView;
                }
                updateLiveDataRegistration(8, canStopLiveViewData);

                boolean canStopLiveViewData1 = (canStopLiveViewData != null) && (canStopLiveViewData.getValue() != null);
                if (canStopLiveViewData1) {

                    canStopLiveView = ViewDataBinding.safeUnbox(canStopLiveViewData.getValue());
                }
            }

            if ((dirtyFlags & 12800) != 0) {

                LiveData<Boolean> enabledData = null;
                if (viewModel != null) {
                    enabledData = viewModel.enabled;
                }
                updateLiveDataRegistration(9, enabledData);

                boolean enabledData1 = (enabledData != null) && (enabledData.getValue() != null);
                if (enabledData1) {

                    enabled = ViewDataBinding.safeUnbox(enabledData.getValue());
                }
            }

            // cameraName, under mask 13312 (bit 1024), feeds statusText. firmwareVersion, under
            // the next mask, 14336, feeds progressText.
            if ((dirtyFlags & 13312) != 0) {

                LiveData<String> cameraNameData = null;
                if (viewModel != null) {
                    cameraNameData = viewModel.cameraName;
                }
                updateLiveDataRegistration(10, cameraNameData);

                boolean cameraNameData1 = (cameraNameData != null) && (cameraNameData.getValue() != null);
                if (cameraNameData1) {
                    cameraName = cameraNameData.getValue();
                }
            }

            if ((dirtyFlags & 14336) != 0) {

                LiveData<String> firmwareVersionData = null;
                if (viewModel != null) {
                    firmwareVersionData = viewModel.firmwareVersion;
                }
                updateLiveDataRegistration(11, firmwareVersionData);

                boolean firmwareVersionData1 = (firmwareVersionData != null) && (firmwareVersionData.getValue() != null);
                if (firmwareVersionData1) {
                    firmwareVersion = firmwareVersionData.getValue();
                }
            }
        }

        // Each output block repeats the mask of the value it uses, so only views whose source
        // changed are touched. For example, a serialNumber change (bit 4) updates titleText and
        // nothing else.
        if ((dirtyFlags & 12292) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, serialNumber);
        }

        if ((dirtyFlags & 13312) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, cameraName);
        }

        // The listeners are final, so they are attached only on a full rebind (8192). A new view
        // model alone does not attach them again.
        if ((dirtyFlags & 8192) != 0) {

            this.shotButton.setOnClickListener(this.startClickListener);

            this.settingsButton.setOnClickListener(this.toggleXClickListener);

            this.histogramView.setOnClickListener(this.toggleZClickListener);

            this.flashButton.setOnClickListener(this.refreshClickListener);

            this.stopButton.setOnClickListener(this.resetClickListener);

            this.thumbnailImage.setOnClickListener(this.menuClickListener);

            this.retakeButton.setOnClickListener(this.cycleModeClickListener);

            this.resultImage.setOnClickListener(this.toggleUClickListener);
        }

        // One LiveData controls three views: liveViewOn shows or hides shotButton, flashButton and
        // retakeButton together.
        if ((dirtyFlags & 12304) != 0) {

            CommonUtils.setVisibleOrGone(shotButton, liveViewOn);

            CommonUtils.setVisibleOrGone(flashButton, liveViewOn);

            CommonUtils.setVisibleOrGone(retakeButton, liveViewOn);
        }

        if ((dirtyFlags & 12544) != 0) {

            // settingsButton follows canStopLiveView, while its tap (id 7) sets awaitingCapture
            // from canCapture.
            CommonUtils.setVisibleOrGone(this.settingsButton, canStopLiveView);
        }

        if ((dirtyFlags & 12320) != 0) {

            // histogramView follows canCapture, and a tap on it (id 2) toggles busyFlag.
            CommonUtils.setVisibleOrGone(this.histogramView, canCapture);
        }

        if ((dirtyFlags & 12296) != 0) {

            CommonUtils.setVisibleOrGone(this.frameCountText, liveViewReady);
        }

        if ((dirtyFlags & 14336) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.progressText, firmwareVersion);
        }

        if ((dirtyFlags & 12416) != 0) {

            CommonUtils.setVisibleOrGone(this.stopButton, cameraReady);
        }

        if ((dirtyFlags & 12290) != 0) {

            CommonUtils.setVisibleOrGone(this.controlsLayout, captureInProgress);
        }

        if ((dirtyFlags & 12800) != 0) {

            CommonUtils.setVisibleOrGone(this.thumbnailImage, enabled);
        }

        if ((dirtyFlags & 12352) != 0) {

            CommonUtils.setVisibleOrGone(this.captureButton, canTakeShot);
        }

        // Flushes the included menu at the end of every pass, whatever bits were set, so its own
        // pending changes apply in this same pass.
        menuLayout.executePendingBindings();
    }

    /**
     * Bit 1 makes hasPendingBindings report work, but no mask in executeBindings contains it. The
     * menu's own views are refreshed by its executePendingBindings call.
     */
    private boolean onChangeMenuLayout(LayoutMenuBinding menuBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {

                dirtyFlags |= 1L;
            }
            return true;
        }
        return false;
    }

    /**
     * This helper and the ones below share one pattern. Only fieldId 0 sets the field's bit and
     * returns true; any other fieldId returns false and marks nothing. The bits go 2, 4, 8 and so
     * on up to 2048, in the order of the onFieldChange cases.
     */
    private boolean onChangeViewModelCaptureInProgress(LiveData liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {

                dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSerialNumber(LiveData liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {

                dirtyFlags |= 4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelLiveViewReady(LiveData liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {

                dirtyFlags |= 8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelLiveViewOn(LiveData liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {

                dirtyFlags |= 16L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelCanCapture(LiveData liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {

                dirtyFlags |= 32L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelCanTakeShot(LiveData liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {

                dirtyFlags |= 64L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelCameraReady(LiveData liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {

                dirtyFlags |= 128L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelCanStopLiveView(LiveData liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {

                dirtyFlags |= 256L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelEnabled(LiveData liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {

                dirtyFlags |= 512L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelCameraName(LiveData liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {

                dirtyFlags |= 1024L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelFirmwareVersion(LiveData liveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {

                dirtyFlags |= 2048L;
            }
            return true;
        }
        return false;
    }
}
