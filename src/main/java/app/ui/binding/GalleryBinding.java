/*
 * Binds the gallery screen's buttons, pager and included toolbar menu to a PhotoFragmentViewModel.
 * setVariable and onFieldChange only set bits in dirtyFlags and ask for a rebind. executeBindings
 * later takes and clears those bits under the lock and refreshes only the views whose masks match.
 * Four ClickHandler listeners send clicks back into onItemClicked by id, and that method changes
 * the view model's LiveData. Observed LiveData then reports through onFieldChange, which closes
 * the loop. The included menu binding is invalidated, bound and given the lifecycle owner together
 * with this binding.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.telvotro.mobile.R;
import com.telvotro.mobile.flex.histogram.HistogramView;

import java.util.List;

import app.base.BaseListAdapter;
import app.device3.Event;
import app.photo.PhotoFragmentViewModel;
import app.widget.CommonUtils;
import gallery.GalleryPhotoUIData;
import ui.ClickHandler;

/**
 * Binds the gallery screen to an PhotoFragmentViewModel. Dirty bits: 1 included menu, 2 actionEnabled, 4
 * photosLiveData, 8 view model replaced, 16 full invalidation. Every mask tested below includes
 * 16, so a full pass refreshes everything.
 */
public class GalleryBinding extends HistogramBinding implements ClickHandler.ItemClickListener {

    /**
     * Describes the single include: inside the root (slot 0), layout_menu is mapped to slot 8 of
     * the bindings array.
     */
    public static final IncludedLayouts includes;
    /**
     * Gives the slots of views that carry ids but no expressions: the bottom sheet at 7, the
     * button background at 9 and the histogram at 10.
     */
    public static final SparseIntArray viewsWithIds;
    /**
     * Each listener wraps this binding with a fixed id. The id, not the field name, picks the
     * branch in onItemClicked.
     */
    @NonNull
    public final View.OnClickListener clickListener3;
    @NonNull
    public final View.OnClickListener clickListener4;
    @NonNull
    public final View.OnClickListener clickListener1;
    @NonNull
    public final View.OnClickListener clickListener2;
    /**
     * Starts with every bit set until the constructor's invalidateAll runs. It is read and written
     * only inside blocks synchronized on this object.
     */
    public long dirtyFlags = -1L;

    public GalleryBinding(DataBindingComponent bindingComponent, View root) {
        // 11 is the slot count, so the mapped array holds indices 0 to 10.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includes, viewsWithIds));
    }

    // The views are mapped once and then handed to the super constructor.
    private GalleryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed local fields: the menu binding, the controls-visibility
        // LiveData and the photo list LiveData. Slot 7, the bottom sheet, is bound through
        // CopyDeleteProgressBinding when it is present and passed as null otherwise. The other
        // slots are cast straight to the types the base constructor expects.
        super(bindingComponent, root, 3, (MaterialButton) bindings[5], (LinearLayout) bindings[9], (ConstraintLayout) bindings[0], bindings[7] != null ? CopyDeleteProgressBinding.bind((View) bindings[7]) : null, (MaterialButton) bindings[3], (HistogramView) bindings[10], (LayoutMenuBinding) bindings[8], (MaterialButton) bindings[4], (MaterialButton) bindings[2], (ViewPager2) bindings[1]);
        // Clearing the binding tags marks these views as handled. The root then gets a tag that
        // points back to this binding, so the binding can be found from the view.
        this.button1.setTag(null);
        this.container.setTag(null);
        this.button2.setTag(null);
        ((CoordinatorLayout) bindings[6]).setTag(null);
        // Attaches the included menu binding so that its rebind requests are handled through this
        // binding.
        if (this.toolbarMenu != null) {
            setContainedBinding(this.toolbarMenu);
        }
        this.button3.setTag(null);
        this.button4.setTag(null);
        this.pager.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Ids 1 to 4 match the cases in onItemClicked. Which view receives which listener is
        // decided in executeBindings.
        this.clickListener3 = new ClickHandler(this, 3);
        this.clickListener4 = new ClickHandler(this, 4);
        this.clickListener1 = new ClickHandler(this, 1);
        this.clickListener2 = new ClickHandler(this, 2);
        // Sets the full-invalidation bit and schedules the first bind.
        invalidateAll();
    }

    /**
     * Dispatches by click id, and every branch does nothing when no view model is set. Id 1
     * publishes the current photo and hides the controls, id 2 flips histogramEnabled, id 3
     * rotates the current photo and id 4 toggles the info panel. Any other id is ignored.
     */
    @Override
    public final void onItemClicked(int clickId, View view) {
        if (clickId != 1) {
            if (clickId != 2) {
                if (clickId != 3) {
                    if (clickId == 4) {
                        PhotoFragmentViewModel itemViewModel = this.viewModel;
                        if (itemViewModel != null) {
                            itemViewModel.toggleInfo();
                        }
                    }
                } else {
                    PhotoFragmentViewModel it = this.viewModel;
                    if (it != null) {
                        // Rotating and publishing both do nothing when there is no current photo.
                        GalleryPhotoUIData it2 = it.getCurrentPhoto();
                        if (it2 != null) {
                            // The rotated copy replaces the element of getPhotos at the current
                            // position, so that list must accept set and the index must be in
                            // range. Rotation stays in 0..3: for example, 3 becomes (3 + 1) % 4 =
                            // 0. Every other field is copied unchanged.
                            List<GalleryPhotoUIData> mutUps = it.getPhotos();
                            Integer index = it.getCurrentPosition().getValue();
                            // currentPosition must already hold a value; checkNotNull throws if it
                            // is null.
                            kotlin.jvm.internal.Intrinsics.checkNotNull(index);
                            // Rotates the selected photo by a quarter turn.
                            mutUps.set(index.intValue(), it2.copy(it2.getInfo(), it2.getByteArray(), it2.getIndex(), it2.getSelectStatus(), it2.getId(), it2.getType(), (it2.getRotation() + 1) % 4));
                            // LiveData dispatches even when the same list is set again. Observers,
                            // including this binding through local field 2, are therefore
                            // notified, and the pager is refreshed.
                            it.getPhotosState().setValue(it.getPhotos());
                        }
                    }
                }
            } else {
                PhotoFragmentViewModel itemViewModel2 = this.viewModel;
                if (itemViewModel2 != null) {
                    MutableLiveData<Boolean> mutUp = itemViewModel2.getHistogramEnabled();
                    Boolean it3 = mutUp.getValue();
                    // histogramEnabled must already hold a value; checkNotNull throws before the
                    // unbox if it is null.
                    kotlin.jvm.internal.Intrinsics.checkNotNull(it3);
                    mutUp.setValue(Boolean.valueOf(!it3));
                }
            }
        } else {
            PhotoFragmentViewModel it4 = this.viewModel;
            if (it4 != null) {
                GalleryPhotoUIData it5 = it4.getCurrentPhoto();
                if (it5 != null) {
                    // Publishes the current photo through photoResult. Setting controlsVisible to
                    // false then comes back as bit 2 and disables button4 on the next pass.
                    it4.getPhotoResult().setValue(new Event<>(it5));
                    it4.getControlsVisible().setValue(Boolean.FALSE);
                }
            }
        }
    }

    /**
     * Runs on the rebind pass. It copies and clears dirtyFlags under the lock, so a change that
     * arrives during the pass sets fresh bits for the next pass. It then reads values only for the
     * groups whose bits are set.
     */
    @Override
    public void executeBindings() {
        // These defaults apply when the view model is null: button1 and button4 become gone,
        // button4 is disabled and the pager is left untouched.
        boolean enabled = false;
        boolean description2Visible = false;
        boolean description3Visible = false;
        List<GalleryPhotoUIData> listUp = null;
        long dirtyFlags2;
        synchronized (this) {
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        PhotoFragmentViewModel itemViewModel = this.viewModel;
        // 30 covers every bit except the menu bit 1, so a change only in the included menu reads
        // nothing here.
        if ((30 & dirtyFlags2) != 0) {
            // The two mode flags come from plain getters and are not observed. They are reread
            // only when the view model is replaced or everything is invalidated.
            if ((24 & dirtyFlags2) != 0 && itemViewModel != null) {
                description2Visible = itemViewModel.isGallerySource();
                description3Visible = itemViewModel.isGalleryMode();
            }
            if ((26 & dirtyFlags2) != 0) {
                LiveData<Boolean> liveBooleanUp = itemViewModel != null ? itemViewModel.getControlsVisible() : null;
                // Moves local field 1 onto the current controlsVisible LiveData, or drops it when
                // there is none. Later changes then arrive as bit 2 through onFieldChange.
                updateLiveDataRegistration(1, liveBooleanUp);
                // safeUnbox turns a null value into false.
                enabled = ViewDataBinding.safeUnbox(liveBooleanUp != null ? liveBooleanUp.getValue() : null);
            }
            if ((dirtyFlags2 & 28) != 0) {
                LiveData<List<GalleryPhotoUIData>> liveListUp = itemViewModel != null ? itemViewModel.getPhotosState() : null;
                // Moves local field 2 onto the current photosState LiveData, so later list changes
                // arrive as bit 4.
                updateLiveDataRegistration(2, liveListUp);
                listUp = liveListUp != null ? liveListUp.getValue() : null;
            }
        }
        // Example: setVariable sets bit 8, so masks 24, 26 and 28 all match, and every view that
        // depends on the view model is refreshed in one pass.
        if ((dirtyFlags2 & 24) != 0) {
            CommonUtils.setVisibleOrGone(this.button1, description2Visible);
            CommonUtils.setVisibleOrGone(this.button4, description3Visible);
        }
        if ((dirtyFlags2 & 16) != 0) {
            // Listeners are attached only on full invalidation. button1 gets id 4 (info), button2
            // gets id 2 (histogram), button3 gets id 3 (rotate) and button4 gets id 1 (publish
            // photo).
            this.button1.setOnClickListener(this.clickListener4);
            this.button2.setOnClickListener(this.clickListener2);
            this.button3.setOnClickListener(this.clickListener3);
            this.button4.setOnClickListener(this.clickListener1);
        }
        if ((26 & dirtyFlags2) != 0) {
            this.button4.setEnabled(enabled);
        }
        // A null list leaves the pager's current items in place.
        if ((dirtyFlags2 & 28) != 0 && listUp != null) {
            ViewPager2 viewPager2 = this.pager;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(viewPager2, "viewPager2");
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(listUp, "items");
            RecyclerView.Adapter adapter = viewPager2.getAdapter();
            BaseListAdapter listAdapter;
            // Only a BaseListAdapter receives the items. Any other adapter, or no adapter, is
            // skipped.
            if (adapter instanceof BaseListAdapter) {
                listAdapter = (BaseListAdapter) adapter;
            } else {
                listAdapter = null;
            }
            if (listAdapter != null) {
                listAdapter.setItems(listUp);
            }
        }
        // The included menu is bound on every pass, whether or not bit 1 is set.
        this.toolbarMenu.executePendingBindings();
    }

    /**
     * Returns true if this binding's bits are non-zero or the included menu still has work. The
     * flag check runs under the lock and the menu check runs outside it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.toolbarMenu.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Replaces all bits with just 16, which every tested mask contains. It also invalidates the
     * menu before scheduling a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 16;
        }
        this.toolbarMenu.invalidateAll();
        requestRebind();
    }

    /**
     * Passes the owner to the menu so that the menu's LiveData observation follows the same
     * lifecycle.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.toolbarMenu.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Accepts only variable id 6, which is cast to PhotoFragmentViewModel; a value of another type
     * throws ClassCastException. Setting it marks bit 8, notifies property 6 and requests a
     * rebind. Any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (6 == variableId) {
            this.viewModel = (PhotoFragmentViewModel) variable;
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            notifyPropertyChanged(6);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Maps a change from a registered observable to its dirty bit: local field 0 (menu binding) to
     * bit 1, field 1 (controls visibility) to bit 2 and field 2 (photo list) to bit 4. Only
     * fieldId 0 counts; anything else returns false and leaves the flags alone. When it returns
     * true, the base class requests the rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean refreshRequired = true;
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    return false;
                }
                LiveData<List<GalleryPhotoUIData>> photos = (LiveData) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 4;
                }
                return true;
            }
            LiveData<Boolean> live = (LiveData) object;
            if (fieldId != 0) {
                return false;
            }
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        } else {
            LayoutMenuBinding data = (LayoutMenuBinding) object;
            if (fieldId != 0) {
                return false;
            }
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return refreshRequired;
        }
    }

    static {
        // 11 matches the slot count passed to mapBindings.
        IncludedLayouts includedLayouts = new IncludedLayouts(11);
        includes = includedLayouts;
        includedLayouts.setIncludes(0, new String[]{"layout_menu"}, new int[]{8}, new int[]{R.layout.layout_menu});
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.galleryBottomSheet, 7);
        viewsWithIds.put(R.id.buttonBackground, 9);
        viewsWithIds.put(R.id.histogramView, 10);
    }
}
