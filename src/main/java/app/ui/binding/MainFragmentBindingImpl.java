/*
 * Keeps the main screen in step with seven LiveData fields of MiteVelViewModel. Each field has a
 * local field id from 1 to 7 and a matching dirty bit, and onFieldChange sets that bit when the
 * LiveData reports a change. executeBindings then reads only the fields whose bit, or the
 * view-model or full-rebind bit, is set, re-registers their observers, and pushes text, visibility
 * and clickability into the views. The included layout_menu binding sits in slot 9 as local field
 * 0, and invalidation, pending checks, execution and the lifecycle owner are passed through to it.
 * Clicks come back through ClickHandler into onItemClicked.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.device3.Event;
import app.mitevel.MiteVelViewModel;
import ui.ClickHandler;
import app.widget.CommonUtils;
import kotlin.Unit;
import com.telvotro.mobile.R;

/**
 * Binds MiteVelViewModel LiveData to the main screen views. It includes layout_menu as a
 * child binding and receives clicks through ClickHandler.
 */
public class MainFragmentBindingImpl extends MainFragmentBinding  implements ClickHandler.ItemClickListener {

    /**
     * For root slot 0, the single layout_menu include lands in slot 9. The size 20 must match the
     * slot count passed to mapBindings.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    /**
     * Lists slots 8 and 10 to 19. Slots 1 to 7 are absent from this table; they hold the views
     * whose tags the constructor clears and that executeBindings writes to.
     */
    public static final SparseIntArray sViewIds;
    /**
     * Created once in the constructor, and attached to cursorImage only on a pass that carries the
     * full-rebind bit 0x200.
     */
    public final View.OnClickListener mCallback1;
    /**
     * Bit 0x1 is the menu binding, and bits 0x2 to 0x80 are, in order, statusMessage,
     * controlsEnabled, cameraDetails, captureEnabled, isCapturing, cameraLabel and canCapture. Bit
     * 0x100 is the viewModel variable and 0x200 is a full rebind. Each LiveData bit equals 1
     * shifted left by its local field id.
     */
    public long mDirtyFlags;

    static {
        INCLUDES = new ViewDataBinding.IncludedLayouts(20);
        INCLUDES.setIncludes(
                0, new String[]{"layout_menu"},
                new int[]{9}, new int[]{R.layout.layout_menu});
        sViewIds = new SparseIntArray();
        sViewIds.put(R.id.progressLayout, 8);
        sViewIds.put(R.id.camera_info_linear_layout, 10);
        sViewIds.put(R.id.properties_linear_layout, 11);
        sViewIds.put(R.id.properties_recycler_view, 12);
        sViewIds.put(R.id.image_view_layout, 13);
        sViewIds.put(R.id.camera_image_view, 14);
        sViewIds.put(R.id.nearest_cursor_Image, 15);
        sViewIds.put(R.id.farest_cursor_Image, 16);
        sViewIds.put(R.id.options_close_button, 17);
        sViewIds.put(R.id.photoProgressBar, 18);
        sViewIds.put(R.id.fragment_container, 19);
    }

    public MainFragmentBindingImpl(DataBindingComponent _bindingComponent, View _root) {
        this(_bindingComponent, _root,
                ViewDataBinding.mapBindings(_bindingComponent, _root, 20, INCLUDES,
                        sViewIds));
    }

    private MainFragmentBindingImpl(DataBindingComponent _bindingComponent, View _root,
                                    Object[] _bindings) {
        // The local field count of 8 covers menuBinding (id 0) plus the seven LiveData ids 1 to 7,
        // and must stay above the highest id passed to updateLiveDataRegistration. Slot 8 is
        // wrapped by bindPresetResult rather than cast, and a missing slot 8 view yields a null
        // includedBar.
        super(_bindingComponent, _root, 8,
                (TextView) _bindings[2],
                (ImageView) _bindings[14],
                (RelativeLayout) _bindings[10],
                (TextView) _bindings[1],
                (ImageView) _bindings[16],
                (RelativeLayout) _bindings[4],
                (FrameLayout) _bindings[19],
                (RelativeLayout) _bindings[13],
                (LayoutMenuBinding) _bindings[9],
                (ImageView) _bindings[15],
                (RelativeLayout) _bindings[3],
                (Button) _bindings[17],
                (ProgressBar) _bindings[18],
                _bindings[8] != null ? PresetListBinding.bindPresetResult((View) _bindings[8]) : null,
                (LinearLayout) _bindings[11],
                (RecyclerView) _bindings[12],
                (ImageButton) _bindings[7],
                (TextView) _bindings[5],
                (ImageView) _bindings[6]);

        this.mDirtyFlags = -1;
        this.cameraInfoText.setTag(null);
        this.propertiesTitleText.setTag(null);
        this.progressLayout.setTag(null);

        ((ConstraintLayout) _bindings[0]).setTag(null);

        // Links menuBinding to this binding, so the child's rebind requests are routed through
        // this one.
        setContainedBinding(this.menuBinding);
        this.gpsLayout.setTag(null);
        this.navigationButton.setTag(null);
        this.cursorText.setTag(null);
        this.cursorImage.setTag(null);
        _root.setTag(R.id.dataBinding, this);
        // Assigned before invalidateAll, so the listener exists by the time the first full pass
        // attaches it to cursorImage.
        this.mCallback1 = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 512 is 0x200 alone. Every mask below includes 0x200 (for example 512 & 0x302 =
            // 0x200), so a full pass reads all seven fields and sets every bound view.
            mDirtyFlags = 512;
        }
        // The child keeps its own flags, so it must be invalidated separately for a full refresh
        // to reach the menu views.
        menuBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending pass in the child alone also counts as pending here, since executeBindings
        // runs the child.
        if (menuBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 6 is accepted, and any other id returns false with nothing changed.
        // Setting it ORs in bit 0x100, which every field mask from 0x302 to 0x380 contains. The
        // next pass therefore re-reads all seven LiveData from the new model and moves the
        // observers off the old ones.
        if (6 == variableId) {
            this.viewModel = (MiteVelViewModel) variable;
            synchronized (this) {
                mDirtyFlags |= 256;
            }
            // Notifies property-change listeners on this binding that variable 6 changed, before
            // the rebind is requested.
            notifyPropertyChanged(6);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }


    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock. A change that arrives while the
            // views are being written then sets fresh bits for the next pass instead of being
            // lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        MiteVelViewModel viewModel = this.viewModel;
        String viewModelStatusMessageGet = null;
        boolean viewModelControlsEnabled = false;
        String viewModelCameraDetailsGet = null;
        boolean viewModelCaptureEnabled = false;
        boolean viewModelIsCapturingViewModelIsCapturingGetBooleanFalse = false;
        String viewModelCameraLabelGet = null;
        boolean viewModelCanCapture = false;

        // Bits 0x2-0x80 track the view model's LiveData fields, 0x100 the view model itself, 0x200 a full rebind.
        if ((dirtyFlags & 0x3feL) != 0) {
            // Example: a statusMessage change sets 0x2, and 0x2 & 0x302 is non-zero, so only this
            // block and the cursorText setText below run. The other masks give zero.
            if ((dirtyFlags & 0x302L) != 0) {
                LiveData statusMessage;
                if (viewModel != null) {
                    statusMessage = viewModel.statusMessage;
                } else {
                    statusMessage = null;
                }
                // Moves the local field 1 observer onto the current LiveData. Passing null when
                // there is no view model removes the observer.
                updateLiveDataRegistration(1, statusMessage);

                if (statusMessage != null) {
                    viewModelStatusMessageGet = (String) statusMessage.getValue();
                } else {
                    viewModelStatusMessageGet = null;
                }
            }
            if ((dirtyFlags & 0x304L) != 0) {
                LiveData controlsEnabled;
                if (viewModel != null) {
                    controlsEnabled = viewModel.controlsEnabled;
                } else {
                    controlsEnabled = null;
                }
                updateLiveDataRegistration(2, controlsEnabled);

                Boolean controlsEnabledGet = null;
                if (controlsEnabled != null) {
                    controlsEnabledGet = (Boolean) controlsEnabled.getValue();
                }
                // safeUnbox turns a null Boolean (no value yet, or no view model) into false,
                // which hides gpsLayout.
                viewModelControlsEnabled = safeUnbox(controlsEnabledGet);
            }
            if ((dirtyFlags & 0x308L) != 0) {
                LiveData<String> cameraDetails;
                if (viewModel != null) {
                    cameraDetails = viewModel.cameraDetails;
                } else {
                    cameraDetails = null;
                }
                updateLiveDataRegistration(3, cameraDetails);

                if (cameraDetails != null) {
                    viewModelCameraDetailsGet = cameraDetails.getValue();
                } else {
                    viewModelCameraDetailsGet = null;
                }
            }
            if ((dirtyFlags & 0x310L) != 0) {
                LiveData captureEnabled;
                if (viewModel != null) {
                    captureEnabled = viewModel.captureEnabled;
                } else {
                    captureEnabled = null;
                }
                updateLiveDataRegistration(4, captureEnabled);

                Boolean captureEnabledGet = null;
                if (captureEnabled != null) {
                    captureEnabledGet = (Boolean) captureEnabled.getValue();
                }
                viewModelCaptureEnabled = safeUnbox(captureEnabledGet);
            }
            if ((dirtyFlags & 0x320L) != 0) {
                LiveData isCapturing;
                if (viewModel != null) {
                    isCapturing = viewModel.isCapturing;
                } else {
                    isCapturing = null;
                }
                updateLiveDataRegistration(5, isCapturing);

                Boolean isCapturingGet = null;
                if (isCapturing != null) {
                    isCapturingGet = (Boolean) isCapturing.getValue();
                }
                // The value is inverted, so the views are shown while isCapturing is false or
                // unset and hidden while it is true.
                viewModelIsCapturingViewModelIsCapturingGetBooleanFalse = safeUnbox(!safeUnbox(isCapturingGet));
            }
            if ((dirtyFlags & 0x340L) != 0) {
                LiveData<String> cameraLabel;
                if (viewModel != null) {
                    cameraLabel = viewModel.cameraLabel;
                } else {
                    cameraLabel = null;
                }
                updateLiveDataRegistration(6, cameraLabel);

                if (cameraLabel != null) {
                    viewModelCameraLabelGet = cameraLabel.getValue();
                } else {
                    viewModelCameraLabelGet = null;
                }
            }
            if ((dirtyFlags & 0x380L) != 0) {
                LiveData canCapture;
                if (viewModel != null) {
                    canCapture = viewModel.canCapture;
                } else {
                    canCapture = null;
                }

                updateLiveDataRegistration(7, canCapture);
                Boolean canCaptureGet = null;
                if (canCapture != null) {
                    canCaptureGet = (Boolean) canCapture.getValue();
                }
                viewModelCanCapture = safeUnbox(canCaptureGet);
            }
        }

        if ((dirtyFlags & 0x308L) != 0) {
            // TextViewBindingAdapter.setText skips the write when the new text equals the current
            // text, so repeated passes do not reset the TextView.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cameraInfoText, viewModelCameraDetailsGet);
        }

        if ((dirtyFlags & 0x340L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.propertiesTitleText, viewModelCameraLabelGet);

        }

        if ((dirtyFlags & 0x310L) != 0) {
            CommonUtils.setVisibleOrGone(this.progressLayout, viewModelCaptureEnabled);

        }

        if ((dirtyFlags & 0x304L) != 0) {
            CommonUtils.setVisibleOrGone(this.gpsLayout, viewModelControlsEnabled);

        }

        // navigationButton, cursorText and cursorImage all share the one inverted isCapturing
        // value.
        if ((dirtyFlags & 0x320L) != 0) {

            CommonUtils.setVisibleOrGone(this.navigationButton, viewModelIsCapturingViewModelIsCapturingGetBooleanFalse);

            CommonUtils.setVisibleOrGone(this.cursorText, viewModelIsCapturingViewModelIsCapturingGetBooleanFalse);

            CommonUtils.setVisibleOrGone(this.cursorImage, viewModelIsCapturingViewModelIsCapturingGetBooleanFalse);

        }
        if ((dirtyFlags & 0x380L) != 0) {
            // canCapture controls only whether the button takes clicks; its visibility comes from
            // isCapturing above.
            this.navigationButton.setClickable(viewModelCanCapture);

        }
        if ((dirtyFlags & 0x302L) != 0) {
            // cursorText gets its visibility from isCapturing and its text from statusMessage,
            // under separate bits.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cursorText, viewModelStatusMessageGet);

        }
        // A viewModel change sets only 0x100, so the listener is attached only on a pass started
        // by invalidateAll.
        if ((dirtyFlags & 0x200L) != 0) {
            this.cursorImage.setOnClickListener(this.mCallback1);
        }
        // The child's pending pass runs after this binding's own views have been written.
        executeBindingsOn(this.menuBinding);

    }

    @Override
    public final void onItemClicked(int position, View view) {
        // Reading the field once into a local means the null check and the use see the same view
        // model, even if setVariable runs in between.
        final MiteVelViewModel viewModel = this.viewModel;
        boolean viewModelNotNull = (viewModel != null);

        if (viewModelNotNull) {
            // Each click wraps Unit.INSTANCE in a new Event for navigationClickEvent.
            viewModel.navigationClickEvent.setValue(new Event<>(Unit.INSTANCE));
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case maps local field id n to dirty bit 1 << n. Ids outside 0 to 7 return false,
        // and no rebind follows.
        switch (localFieldId) {
            case 0:
                return onChangeMenuBinding((LayoutMenuBinding) object, fieldId);
            case 1:
                return onChangeViewModelStatusMessage((LiveData) object, fieldId);
            case 2:
                return onChangeViewModelControlsEnabled((LiveData) object, fieldId);
            case 3:
                return onChangeViewModelCameraDetails((LiveData) object, fieldId);
            case 4:
                return onChangeViewModelCaptureEnabled((LiveData) object, fieldId);
            case 5:
                return onChangeViewModelIsCapturing((LiveData) object, fieldId);
            case 6:
                return onChangeViewModelCameraLabel((LiveData) object, fieldId);
            case 7:
                return onChangeViewModelCanCapture((LiveData) object, fieldId);
        }
        return false;
    }

    private boolean onChangeMenuBinding(LayoutMenuBinding MenuBinding, int fieldId) {
        // LiveData observers report fieldId 0, meaning the whole value changed. Any other fieldId
        // returns false without marking a bit.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelStatusMessage(LiveData ViewModelStatusMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelControlsEnabled(LiveData ViewModelControlsEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelCameraDetails(LiveData ViewModelCameraDetails, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelCaptureEnabled(LiveData ViewModelCaptureEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelIsCapturing(LiveData ViewModelIsCapturing, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelCameraLabel(LiveData ViewModelCameraLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelCanCapture(LiveData ViewModelCanCapture, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // The parent's owner drives this binding's LiveData observers. The child binding needs the
        // same owner for its own.
        super.setLifecycleOwner(lifecycleOwner);
        this.menuBinding.setLifecycleOwner(lifecycleOwner);
    }

}
