/*
 * Concrete binding for a device list section that feeds a DeviceViewModel's merged list into the
 * RecyclerView. In mDirtyFlags, bit 1 is a change in the merged LiveData, bit 2 a new view model
 * and bit 4 full invalidation. setVariable and onFieldChange set these bits. executeBindings
 * copies and clears them under the lock and, when any is set, re-registers the LiveData and pushes
 * its value to the adapter. The included layout_menu binding lives in menuBinding2 and is
 * invalidated, bound and given the lifecycle owner alongside this binding.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.telvotro.mobile.R;

import java.util.List;

import app.brilerio.DeviceViewModel;
import app.widget.CommonUtils;

public class ProgressListBinding extends ListSectionBinding {

    /**
     * One include: inside the root, layout_menu is mapped to slot 3.
     */
    public static final IncludedLayouts includes;
    /**
     * Gives the slots of views with ids but no expressions: the progress layout at 2 and the name
     * text at 4.
     */
    public static final SparseIntArray viewsWithIds;
    /**
     * Every bit is set until the constructor's invalidateAll runs. The field is guarded by this
     * object's lock.
     */
    public long mDirtyFlags = -1L;
    /**
     * Holds the included layout_menu binding. It is separate from the base class's menuBinding,
     * which is a PresetListBinding.
     */
    @NonNull
    public final LayoutMenuBinding menuBinding2;

    public ProgressListBinding(DataBindingComponent bindingComponent, View root) {
        // 5 is the slot count, so indices run from 0 to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }

    // The views are mapped once and then handed to the super constructor.
    private ProgressListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observed local field, the merged list. Slot 2 is bound through
        // PresetListBinding.bindPresetResult when it is present; otherwise null is passed.
        super(bindingComponent, root, 1, (RecyclerView) bindings[1], (TextView) bindings[4], bindings[2] != null ? PresetListBinding.bindPresetResult((View) bindings[2]) : null);
        this.menuBinding2 = (LayoutMenuBinding) bindings[3];
        // Attaches the included menu binding so that its rebind requests go through this binding.
        if (this.menuBinding2 != null) {
            setContainedBinding(this.menuBinding2);
        }
        ((LinearLayout) bindings[0]).setTag(null);
        this.photoRecycler.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        List<app.brilerio.BrileRioUIData> itemList = null;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        DeviceViewModel deviceViewModel = this.mViewModel;
        // 7 = 4 | 2 | 1, so any of the three bits causes a reread. With no view model, the
        // registration is cleared and itemList stays null.
        if ((dirtyFlags & 7) != 0) {
            LiveData<List<app.brilerio.BrileRioUIData>> liveListUp = deviceViewModel != null ? deviceViewModel.getMerged() : null;
            updateLiveDataRegistration(0, liveListUp);
            if (liveListUp != null) {
                itemList = liveListUp.getValue();
            }
        }
        if ((dirtyFlags & 7) != 0) {
            // itemList is handed to CommonUtils.setAdapterItems even when it is null.
            CommonUtils.setAdapterItems(this.photoRecycler, itemList);
        }
        // The menu binding runs on every pass.
        this.menuBinding2.executePendingBindings();
    }

    /**
     * Reports pending work if a local bit is set or if menuBinding2 still has pending bindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.menuBinding2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Sets just bit 4, invalidates the included menu and schedules a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        this.menuBinding2.invalidateAll();
        requestRebind();
    }

    /**
     * Passes the owner to menuBinding2 so that its LiveData observation follows the same
     * lifecycle.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.menuBinding2.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Accepts only id 6, which is cast to DeviceViewModel; a value of another type throws
     * ClassCastException. Setting it marks bit 2, notifies property 6 and requests a rebind. Any
     * other id returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            this.mViewModel = (DeviceViewModel) variable;
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            notifyPropertyChanged(6);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only local field 0, the merged list, with fieldId 0 sets bit 1 and returns true, which makes
     * the base class request a rebind. Every other call returns false and leaves the flags alone.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean refreshRequired = true;
        if (localFieldId != 0) {
            return false;
        }
        MediatorLiveData<List<String>> live = (MediatorLiveData) object;
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return refreshRequired;
    }

    static {
        // 5 matches the slot count passed to mapBindings.
        IncludedLayouts includedLayouts = new IncludedLayouts(5);
        includes = includedLayouts;
        includedLayouts.setIncludes(0, new String[]{"layout_menu"}, new int[]{3}, new int[]{R.layout.layout_menu});
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.progressLayout, 2);
        viewsWithIds.put(R.id.mod_name_text_view, 4);
    }
}
