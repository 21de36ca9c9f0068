/*
 * Concrete binding for the photo detail panel that wires its buttons and histogram to a
 * SharePhotoViewModel. In mDirtyFlags, bit 1 is the included menu, 2 the loading LiveData, 4 a new
 * view model and 8 full invalidation. setVariable and onFieldChange set these bits, and
 * executeBindings consumes them in one locked swap. Clicks pass through four ClickHandler
 * listeners into onItemClicked, and any change it makes to loading comes back through the LiveData
 * registration as bit 2. The included menu binding is invalidated, bound and given the lifecycle
 * owner together with this binding.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.button.MaterialButton;
import com.telvotro.mobile.R;
import com.telvotro.mobile.flex.histogram.HistogramView;
import com.ortiz.touchview.TouchImageView;

import app.device3.Event;
import app.photo.SharePhotoViewModel;
import ui.ClickHandler;

public class ImageDetailPanelBinding extends ImageDetailBinding implements ClickHandler.ItemClickListener {

    /**
     * One include: inside the root (slot 0), layout_menu is mapped to slot 5.
     */
    public static final IncludedLayouts includes;
    /**
     * Gives the slots of views with ids but no expressions: the photo image view at 6 and the
     * button background at 7.
     */
    public static final SparseIntArray sViewsWithIds;
    /**
     * Every bit is set until the constructor's invalidateAll runs. The field is read and written
     * only under this object's lock.
     */
    public long mDirtyFlags = -1L;
    /**
     * Each listener carries a fixed id that selects a case in onItemClicked. executeBindings
     * decides which view gets which listener.
     */
    @NonNull
    public final View.OnClickListener clickListener4;
    @NonNull
    public final View.OnClickListener clickListener2;
    @NonNull
    public final View.OnClickListener clickListener3;
    @NonNull
    public final View.OnClickListener clickListener1;

    public ImageDetailPanelBinding(DataBindingComponent bindingComponent, View root) {
        // 8 is the slot count, so indices run from 0 to 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, includes, sViewsWithIds));
    }

    // The views are mapped once and then handed to the super constructor.
    private ImageDetailPanelBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observed local fields: the menu binding (0) and loading (1). Slot 7, the
        // RelativeLayout, is passed to the base class together with the other mapped views.
        super(bindingComponent, root, 2, (TouchImageView) bindings[6], (RelativeLayout) bindings[7], (ConstraintLayout) bindings[0], (MaterialButton) bindings[2], (HistogramView) bindings[4], (LayoutMenuBinding) bindings[5], (MaterialButton) bindings[3], (MaterialButton) bindings[1]);
        this.contentLayout.setTag(null);
        this.primaryButton.setTag(null);
        this.histogramView.setTag(null);
        // Attaches the included menu binding so that its rebind requests go through this binding.
        if (this.menuBinding != null) {
            setContainedBinding(this.menuBinding);
        }
        this.secondaryButton.setTag(null);
        this.tertiaryButton.setTag(null);
        // Lets the binding be found again from its root view.
        root.setTag(R.id.dataBinding, this);
        this.clickListener4 = new ClickHandler(this, 4);
        this.clickListener2 = new ClickHandler(this, 2);
        this.clickListener3 = new ClickHandler(this, 3);
        this.clickListener1 = new ClickHandler(this, 1);
        invalidateAll();
    }

    /**
     * Every case does nothing without a view model. Id 1 posts a save Event and clears loading,
     * ids 2 and 4 invert showHistogram and histogramFullWidth, and id 3 steps pendingCount and
     * posts a share Event. Unknown ids are ignored.
     */
    @Override
    public final void onItemClicked(int clickId, View view) {
        switch (clickId) {
            case 1:
                SharePhotoViewModel it = this.mViewModel;
                if (it != null) {
                    it.saveResult.setValue(new Event<>(kotlin.Unit.INSTANCE));
                    // Setting loading to false reaches onFieldChange as bit 2, and the next pass
                    // disables tertiaryButton.
                    it.loading.setValue(Boolean.FALSE);
                }
                return;
            case 2:
                SharePhotoViewModel it2 = this.mViewModel;
                if (it2 != null) {
                    MutableLiveData<Boolean> mutUp = it2.showHistogram;
                    Boolean it3 = mutUp.getValue();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(it3);
                    // showHistogram must already hold a value; it is unboxed to invert it.
                    mutUp.setValue(Boolean.valueOf(!it3));
                }
                return;
            case 3:
                SharePhotoViewModel it4 = this.mViewModel;
                if (it4 != null) {
                    // pendingCount cycles 0, 1, 2, 3, 0: from 3 it becomes (3 + 1) % 4 = 0. It is
                    // a plain field, so this binding is not notified when it changes.
                    it4.pendingCount = (it4.pendingCount + 1) % 4;
                    it4.shareResult.setValue(new Event<>(kotlin.Unit.INSTANCE));
                }
                return;
            case 4:
                SharePhotoViewModel it5 = this.mViewModel;
                if (it5 != null) {
                    MutableLiveData<Boolean> mutUp2 = it5.histogramFullWidth;
                    Boolean it6 = mutUp2.getValue();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(it6);
                    // Same inversion for histogramFullWidth; it must hold a value first.
                    mutUp2.setValue(Boolean.valueOf(!it6));
                }
                return;
            default:
                return;
        }
    }

    /**
     * Copies and clears the flags under the lock, so bits set during this pass wait for the next
     * one.
     */
    @Override
    public void executeBindings() {
        boolean enabled = false;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        SharePhotoViewModel viewModel = this.mViewModel;
        // 14 = 8 | 4 | 2, meaning a full pass, a new view model or a loading change. The menu bit
        // alone skips this block.
        if ((dirtyFlags & 14) != 0) {
            LiveData<Boolean> liveBooleanUp = viewModel != null ? viewModel.loading : null;
            // Moves local field 1 onto the current view model's loading LiveData, or clears it
            // when there is no view model.
            updateLiveDataRegistration(1, liveBooleanUp);
            // A null view model or an unset loading value both give false, which disables
            // tertiaryButton.
            enabled = ViewDataBinding.safeUnbox(liveBooleanUp != null ? liveBooleanUp.getValue() : null);
        }
        // Listeners are set only on full invalidation: primaryButton gets id 2, histogramView gets
        // id 4, secondaryButton gets id 3 and tertiaryButton gets id 1.
        if ((8 & dirtyFlags) != 0) {
            this.primaryButton.setOnClickListener(this.clickListener2);
            this.histogramView.setOnClickListener(this.clickListener4);
            this.secondaryButton.setOnClickListener(this.clickListener3);
            this.tertiaryButton.setOnClickListener(this.clickListener1);
        }
        if ((dirtyFlags & 14) != 0) {
            this.tertiaryButton.setEnabled(enabled);
        }
        // The menu is bound on every pass, whether or not bit 1 is set.
        this.menuBinding.executePendingBindings();
    }

    /**
     * Reports pending work if any local bit is set or if the menu binding has pending bindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.menuBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Resets the flags to just 8, which both tested masks contain. It then invalidates the menu
     * and schedules a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8;
        }
        this.menuBinding.invalidateAll();
        requestRebind();
    }

    /**
     * Passes the owner to the menu so that the menu's LiveData observation follows the same
     * lifecycle.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.menuBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Accepts only id 6, which is cast to SharePhotoViewModel; a value of another type throws
     * ClassCastException. The new value sets bit 4, notifies property 6 and requests a rebind. Any
     * other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            this.mViewModel = (SharePhotoViewModel) variable;
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            notifyPropertyChanged(6);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Local field 0 (menu binding) sets bit 1 and local field 1 (loading) sets bit 2, in both
     * cases only for fieldId 0. Everything else returns false without touching the flags. A true
     * result makes the base class request a rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean refreshRequired = true;
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                return false;
            }
            LiveData<Boolean> live = (LiveData) object;
            if (fieldId != 0) {
                return false;
            }
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        } else {
            LayoutMenuBinding data = (LayoutMenuBinding) object;
            if (fieldId != 0) {
                return false;
            }
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return refreshRequired;
        }
    }

    static {
        // 8 matches the slot count given to mapBindings.
        IncludedLayouts includedLayouts = new IncludedLayouts(8);
        includes = includedLayouts;
        includedLayouts.setIncludes(0, new String[]{"layout_menu"}, new int[]{5}, new int[]{R.layout.layout_menu});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.activityPhotoImageView, 6);
        sViewsWithIds.put(R.id.buttonBackground, 7);
    }
}
