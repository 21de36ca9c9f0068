/*
 * Binds a screen built from a back button, a divider, three RecyclerViews and an included menu
 * layout, all driven by a ScenarioViewModel. setVariable stores the view model and marks it dirty,
 * and LiveData changes arrive through onFieldChange, each setting one bit. executeBindings takes
 * the bits, re-reads only the LiveData whose own bit or the view-model bit is set, re-registers
 * observers and passes the values to the lists through CommonUtils helpers. Clicks on the back
 * button and divider reach onItemClicked, which posts events on the view model. The included
 * toolbar binding is invalidated, given the lifecycle owner and executed together with this one.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.telvotro.mobile.R;
import ui.ClickHandler;

/**
 * Implements ItemClickListener so this binding can be handed to the two ClickHandler instances as
 * their listener.
 */
public class StatusBinding extends MainScreenBinding3 implements ui.ClickHandler.ItemClickListener {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Fifteen slots in all; the include entry says the view in slot 1 holds layout_menu, whose
        // binding goes into slot 7.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(
            1, new String[] {"layout_menu"}, new int[] {7}, new int[] {R.layout.layout_menu});
        // Views without a binding expression are mapped to slots 8 to 14 so mapBindings still
        // finds them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textViewModeHeading, 8);
        sViewsWithIds.put(R.id.statusLinearLayout, 9);
        sViewsWithIds.put(R.id.statusNameTextView, 10);
        sViewsWithIds.put(R.id.stepTextView, 11);
        sViewsWithIds.put(R.id.remainingTimeTextView, 12);
        sViewsWithIds.put(R.id.imageViewButtonSave, 13);
        sViewsWithIds.put(R.id.imageViewButtonScheduler, 14);
    }
    // dirty flag
    public long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): viewModel.itemsLiveData
        flag 2 (0x4L): viewModel.modItems
        flag 3 (0x8L): viewModel.emptyState
        flag 4 (0x10L): viewModel.transformedItems
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
    public final android.view.View.OnClickListener mCallback2;
    /**
     * mCallback1 goes on the back button and mCallback2 on the divider; their ids 1 and 2 are the
     * cases handled in onItemClicked.
     */
    public final android.view.View.OnClickListener mCallback1;

    public StatusBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills the 15-slot array using both tables above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private StatusBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A localFieldCount of 5 reserves the observable slots 0 to 4 used by onFieldChange: the
        // toolbar and four LiveData fields.
        super(bindingComponent, root, 5
                , (android.view.View) bindings[6], (android.widget.ImageButton) bindings[5], (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (android.widget.ImageView) bindings[13], (android.widget.ImageView) bindings[14], (androidx.recyclerview.widget.RecyclerView) bindings[2]
                , (app.ui.binding.LayoutMenuBinding) bindings[7], (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , (android.widget.TextView) bindings[12], (android.widget.LinearLayout) bindings[9]
                , (android.widget.TextView) bindings[10], (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[8]
                );
        this.divider.setTag(null);
        this.backButton.setTag(null);
        this.menuList.setTag(null);
        this.itemList.setTag(null);
        ((android.widget.RelativeLayout) bindings[0]).setTag(null);
        ((android.widget.LinearLayout) bindings[1]).setTag(null);
        // setContainedBinding links the included toolbar binding to this one as its container.
        ViewDataBinding toolbar = this.toolbar;
        if (toolbar != null) {
            setContainedBinding(toolbar);
        }
        this.pickerList.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // The ids given here select the branch in onItemClicked, so swapping them would swap what
        // the back button and the divider do.
        mCallback2 = new ClickHandler(this, 2);
        mCallback1 = new ClickHandler(this, 1);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x40, which every mask tested in executeBindings includes, so the
                // next pass re-reads all four LiveData values and installs both listeners.
                mDirtyFlags = 0x40L;
        }
        // The toolbar is invalidated too, so it rebinds in the same pass when executeBindings
        // calls its executePendingBindings.
        toolbar.invalidateAll();
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside the lock: pending work in the included toolbar also counts as pending
        // for this binding.
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        // 6 is the id of the viewModel variable
        if (6 == variableId) {
            // The cast throws ClassCastException for a value that is neither a ScenarioViewModel
            // nor null; null is stored, and every later read then yields null.
            this.viewModel = (app.scenario.ScenarioViewModel) value;
            synchronized(this) {
                // Bit 0x20 is part of all four LiveData masks, so a new view model makes
                // executeBindings re-read all four and replace the registrations made for the old
                // view model.
                mDirtyFlags |= 0x20L;
            }
            notifyPropertyChanged(6);
            requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner to the toolbar as well; LiveData read by the bindings is observed only
        // once an owner is set.
        toolbar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration or taken by the contained
        // toolbar; each case sets one dirty bit and returns true only when fieldId is 0.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((app.ui.binding.LayoutMenuBinding) object, fieldId);
            case 1 :
                return onChangeViewModelItemsLiveData((androidx.lifecycle.LiveData<java.util.List<app.scenario.ScenarioItem>>) object, fieldId);
            case 2 :
                return onChangeViewModelModItems((androidx.lifecycle.LiveData<java.util.List<app.scenario.ScenarioModViewItem>>) object, fieldId);
            case 3 :
                return onChangeViewModelEmptyState((androidx.lifecycle.MutableLiveData) object, fieldId);
            case 4 :
                return onChangeViewModelTransformedItems((androidx.lifecycle.LiveData<java.util.List<app.scenario.ScenarioItem>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbar(app.ui.binding.LayoutMenuBinding Toolbar, int fieldId) {
        // The 0x1 bit is not tested by any mask in executeBindings, so a toolbar change only keeps
        // hasPendingBindings true until the next pass.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelItemsLiveData(androidx.lifecycle.LiveData<java.util.List<app.scenario.ScenarioItem>> ViewModelItemsLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelModItems(androidx.lifecycle.LiveData<java.util.List<app.scenario.ScenarioModViewItem>> ViewModelModItems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmptyState(androidx.lifecycle.MutableLiveData ViewModelEmptyState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTransformedItems(androidx.lifecycle.LiveData<java.util.List<app.scenario.ScenarioItem>> ViewModelTransformedItems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.List<app.scenario.ScenarioItem> viewModelItemsLiveDataGetValue = null;
        androidx.lifecycle.LiveData viewModelEmptyState = null;
        java.lang.Boolean viewModelEmptyStateGetValue = null;
        boolean viewModelEmptyStateSafeUnbox = false;
        java.util.List<app.scenario.ScenarioModViewItem> viewModelModItemsAppScenarioScenarioModViewItem = null;
        app.scenario.ScenarioViewModel viewModel = this.viewModel;
        androidx.lifecycle.LiveData<java.util.List<app.scenario.ScenarioItem>> viewModelItemsLiveData = null;
        androidx.lifecycle.LiveData<java.util.List<app.scenario.ScenarioModViewItem>> viewModelModItems = null;
        androidx.lifecycle.LiveData<java.util.List<app.scenario.ScenarioItem>> viewModelTransformedItems = null;
        java.util.List<app.scenario.ScenarioItem> viewModelTransformedItemsGetValue = null;

        // 0x7e is the union of the invalidate bit, the view-model bit and the four LiveData bits;
        // a change that sets only 0x1 skips every read below.
        if ((dirtyFlags & 0x7eL) != 0) {


            // Example: a change to itemsLiveData sets 0x2, and 0x2 & 0x62 is nonzero, so only this
            // block and the menuList update run, and the other lists keep their previous items.
            if ((dirtyFlags & 0x62L) != 0) {
                        if (viewModel != null) {
                            // read viewModel.itemsLiveData
                            viewModelItemsLiveData = viewModel.itemsLiveData;
                        }
                        // Called even when the LiveData is null: a null argument removes the
                        // observer on slot 1, and a non-null one replaces any earlier
                        // registration.
                        updateLiveDataRegistration(1, viewModelItemsLiveData);


                        if (viewModelItemsLiveData != null) {
                            // read viewModel.itemsLiveData.getValue()
                            viewModelItemsLiveDataGetValue = viewModelItemsLiveData.getValue();
                        }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.modItems
                            viewModelModItems = viewModel.modItems;
                        }
                        updateLiveDataRegistration(2, viewModelModItems);


                        if (viewModelModItems != null) {
                            // read viewModel.modItems.getValue()
                            viewModelModItemsAppScenarioScenarioModViewItem = viewModelModItems.getValue();
                        }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.emptyState
                            viewModelEmptyState = viewModel.emptyState;
                        }
                        updateLiveDataRegistration(3, viewModelEmptyState);


                        if (viewModelEmptyState != null) {
                            // read viewModel.emptyState.getValue()
                            viewModelEmptyStateGetValue = (java.lang.Boolean) viewModelEmptyState.getValue();
                        }


                        // read ViewDataBinding.safeUnbox(viewModel.emptyState.getValue())
                        viewModelEmptyStateSafeUnbox = ViewDataBinding.safeUnbox(viewModelEmptyStateGetValue);
            }
            if ((dirtyFlags & 0x70L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.transformedItems
                            viewModelTransformedItems = viewModel.transformedItems;
                        }
                        updateLiveDataRegistration(4, viewModelTransformedItems);


                        if (viewModelTransformedItems != null) {
                            // read viewModel.transformedItems.getValue()
                            viewModelTransformedItemsGetValue = viewModelTransformedItems.getValue();
                        }
            }
        }
        // Listeners are set only after invalidateAll. The callbacks read this.viewModel at click time,
        // so a new view model needs no re-registration.
        if ((dirtyFlags & 0x40L) != 0) {

            this.divider.setOnClickListener(mCallback2);
            this.backButton.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // menuList is fed from itemsLiveData, while itemList below is fed from
            // transformedItems; a null list is passed on as null.
            app.widget.CommonUtils.setAdapterItems(this.menuList, viewModelItemsLiveDataGetValue);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            app.widget.CommonUtils.setAdapterItems(this.itemList, viewModelTransformedItemsGetValue);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // pickerList gets two calls, and when bits 0x8 and 0x4 are both set the visibility
            // call runs before its items are set.
            app.widget.CommonUtils.setVisibleOrGone(this.pickerList, viewModelEmptyStateSafeUnbox);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            app.widget.CommonUtils.setAdapterItems(this.pickerList, viewModelModItemsAppScenarioScenarioModViewItem);
        }
        // The toolbar's own pending bindings run at the end of every pass, whichever bits were
        // set.
        toolbar.executePendingBindings();
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClicked(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 2: {
                // localize variables for thread safety
                // viewModel
                app.scenario.ScenarioViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Posts a new Event wrapping Unit on resultEvent; with no view model the click
                    // does nothing.
                    viewModel.resultEvent.setValue(new app.device3.Event<>(kotlin.Unit.INSTANCE));
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel
                app.scenario.ScenarioViewModel viewModel = this.viewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // Posts the current result of getItems on the view model, wrapped in an Event,
                    // on listResult.
                    viewModel.listResult.setValue(new app.device3.Event<>(viewModel.getItems()));
                }
                break;
            }
        }
    }
}
