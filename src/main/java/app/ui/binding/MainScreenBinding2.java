/*
 * Data binding for a gallery screen backed by GalleryViewModel, with three MaterialButtons, a
 * list, an included menu and two optionally bound sub-layouts. Setting the view model marks bit
 * 16. executeBindings then reads three LiveData values from it, registers observers so later
 * changes re-dirty the matching bit, and pushes button text, button visibility and list items onto
 * the views. Button clicks come back through onItemClicked, which switches the camera-source flag
 * or toggles selection on the view model.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import androidx.databinding.DataBindingComponent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.widget.CommonUtils;
import com.google.android.material.button.MaterialButton;
import com.telvotro.mobile.R;
import gallery.GalleryViewModel;
import ui.ClickHandler;

import java.util.List;

public class MainScreenBinding2 extends PropertiesBinding implements ClickHandler.ItemClickListener {
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    public static final SparseIntArray VIEWS_WITH_IDS;
    // Bits: 1 menu, 2 button text, 4 option visibility, 8 photos, 16 view model, 32 listeners
    public long dirtyFlags = -1L;
    public final View.OnClickListener modeClickListener;
    public final View.OnClickListener ratioClickListener;
    public final View.OnClickListener refreshClickListener;

    static {
        // Ten slots in all. The root CoordinatorLayout is slot 0, and the LinearLayout in slot 1
        // holds the layout_menu include, which is bound into slot 8.
        ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(10);
        INCLUDES = includes;
        includes.setIncludes(1, new String[]{"layout_menu"}, new int[]{8}, new int[]{R.layout.layout_menu});
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEWS_WITH_IDS = sparseIntArray;
        // Views found by id go into slots 6, 7 and 9. Slots 2 to 4 are the buttons and slot 5 is
        // the list.
        sparseIntArray.put(R.id.progressLayout, 6);
        VIEWS_WITH_IDS.put(R.id.galleryBottomSheet, 7);
        VIEWS_WITH_IDS.put(R.id.mod_recycler_view, 9);
    }

    public MainScreenBinding2(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, INCLUDES, VIEWS_WITH_IDS));
    }

    // The layout's views are mapped once and handed to the base binding
    private MainScreenBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slots 6 and 7 are bound only when non-null, so those two sub-binding arguments can be
        // null.
        super(bindingComponent, view, 4, (MaterialButton) bindings[2], (MaterialButton) bindings[3], bindings[7] != null ? CopyDeleteProgressBinding.bind((View) bindings[7]) : null, (RecyclerView) bindings[5], (LayoutMenuBinding) bindings[8], (RecyclerView) bindings[9], bindings[6] != null ? PresetListBinding.bindPresetResult((View) bindings[6]) : null, (MaterialButton) bindings[4]);
        this.firstButton.setTag(null);
        this.secondButton.setTag(null);
        this.firstList.setTag(null);
        ((CoordinatorLayout) bindings[0]).setTag(null);
        ((LinearLayout) bindings[1]).setTag(null);
        ViewDataBinding viewDataBinding = this.menuBinding;
        if (viewDataBinding != null) {
            // Makes the menu a child binding so it rebinds along with this one.
            setContainedBinding(viewDataBinding);
        }
        this.thirdButton.setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Ids 1 to 3 select the action in onItemClicked. executeBindings attaches these listeners
        // to firstButton, secondButton and thirdButton, in that order.
        this.modeClickListener = new ClickHandler(this, 1);
        this.ratioClickListener = new ClickHandler(this, 2);
        this.refreshClickListener = new ClickHandler(this, 3);
        invalidateAll();
    }

    @Override
    public final void onItemClicked(int i, View view) {
        GalleryViewModel galleryViewModel;
        if (i != 1) {
            if (i != 2) {
                if (i == 3 && (galleryViewModel = this.viewModel) != null) {
                    galleryViewModel.toggleSelection();
                    return;
                }
                return;
            }
            GalleryViewModel galleryViewModel2 = this.viewModel;
            if (galleryViewModel2 != null) {
                Object value = galleryViewModel2.getCameraSource().getValue();
                // Throws if cameraSource holds null, so the view model must give it a value before
                // the first click.
                kotlin.jvm.internal.Intrinsics.checkNotNull(value);
                if ((Boolean) value) {
                    galleryViewModel2.getCameraSource().setValue(Boolean.FALSE);
                    galleryViewModel2.reset();
                    return;
                }
                return;
            }
            return;
        }
        GalleryViewModel galleryViewModel3 = this.viewModel;
        if (galleryViewModel3 != null) {
            Object value = galleryViewModel3.getCameraSource().getValue();
            kotlin.jvm.internal.Intrinsics.checkNotNull(value);
            if (!(Boolean) value) {
                galleryViewModel3.getCameraSource().setValue(Boolean.TRUE);
                galleryViewModel3.reset();
            }
        }
    }

    @Override
    public void executeBindings() {
        long j2;
        boolean z = false;
        synchronized (this) {
            j2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        int i2 = 0;
        GalleryViewModel galleryViewModel = this.viewModel;
        // 62 combines bits 2, 4, 8, 16 and 32, and each read below also tests 16 and 32. For
        // example, after setVariable sets only 16, the results of 16 & 50, 16 & 52 and 16 & 56 are
        // all non-zero, so every LiveData is reread from the new view model. invalidateAll sets
        // 32, which has the same effect.
        long j3 = j2 & 62;
        List list = null;
        if (j3 != 0) {
            if ((j2 & 50) != 0) {
                LiveData<Integer> liveData = null;
                if (galleryViewModel != null) {
                    liveData = galleryViewModel.getSelectButtonText();
                }
                // Moves observer slot 1 to the new LiveData, or clears it when the LiveData is
                // null. A later change arrives in onFieldChange with id 1 and sets bit 2.
                updateLiveDataRegistration(1, liveData);
                Integer d = liveData != null ? liveData.getValue() : null;
                if (d != null) {
                    // The value is a string resource id, later passed to setText(int).
                    i2 = d.intValue();
                }
            }
            if ((j2 & 52) != 0) {
                LiveData liveData2 = null;
                if (galleryViewModel != null) {
                    liveData2 = galleryViewModel.getCameraOptionVisible();
                }
                updateLiveDataRegistration(2, liveData2);
                // safeUnbox turns a missing value into false before it reaches setVisibleOrGone.
                z = ViewDataBinding.safeUnbox(liveData2 != null ? (Boolean) liveData2.getValue() : null);
            }
            if ((j2 & 56) != 0) {
                LiveData liveData3 = null;
                if (galleryViewModel != null) {
                    liveData3 = galleryViewModel.getValue();
                }
                updateLiveDataRegistration(3, liveData3);
                if (liveData3 != null) {
                    list = (List) liveData3.getValue();
                }
            }
        }
        // Listeners are attached only on a full invalidate, since no other path sets bit 32.
        if ((j2 & 32) != 0) {
            this.firstButton.setOnClickListener(this.modeClickListener);
            this.secondButton.setOnClickListener(this.ratioClickListener);
            this.thirdButton.setOnClickListener(this.refreshClickListener);
        }
        if ((j2 & 52) != 0) {
            CommonUtils.setVisibleOrGone(this.firstButton, z);
        }
        if ((j2 & 56) != 0) {
            CommonUtils.setAdapterItems(this.firstList, list);
        }
        if ((j2 & 50) != 0) {
            TextView textView = this.thirdButton;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(textView, "textView");
            textView.setText(i2);
        }
        // The pending work of the menu runs in the same pass, after the views of this binding are
        // updated.
        this.menuBinding.executePendingBindings();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.menuBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, so any earlier bits are replaced by 32, which every
            // update mask includes.
            this.dirtyFlags = 32;
        }
        this.menuBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        boolean z = false;
        if (i == 0) {
            LayoutMenuBinding menuLayout = (LayoutMenuBinding) obj;
            if (i2 == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 1;
                    z = true;
                }
            }
            return z;
        }
        if (i == 1) {
            LiveData liveData = (LiveData) obj;
            if (i2 == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 2;
                    z = true;
                }
            }
            return z;
        }
        if (i == 2) {
            LiveData liveData = (LiveData) obj;
            if (i2 == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 4;
                    z = true;
                }
            }
            return z;
        }
        if (i == 3) {
            androidx.lifecycle.LiveData liveData = (androidx.lifecycle.LiveData) obj;
            if (i2 == 0) {
                synchronized (this) {
                    this.dirtyFlags |= 8;
                    z = true;
                }
            }
            return z;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the owner down so the included menu observes its own LiveData under the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        this.menuBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // Only variable id 6, the view model, is accepted. The value is stored without a null
        // check, and a null view model makes the next bind clear all three observers.
        if (6 != i) {
            return false;
        }
        this.viewModel = (GalleryViewModel) obj;
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        notifyPropertyChanged(6);
        requestRebind();
        return true;
    }
}
