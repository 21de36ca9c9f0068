/*
 * Binds the loyalty screen's views to the LiveData values of a LoyaltyViewModel: message, button
 * text and visibility, loading, error, image URL, coupon code and whether there is a coupon. Each
 * observed LiveData owns one dirty bit, from 0x2 to 0x100. The menu owns 0x1, the view-model
 * variable owns 0x200, and a full invalidation uses 0x400. setVariable, invalidateAll and the
 * onChange handlers set bits. executeBindings takes and clears them, reads only the LiveData whose
 * bit is set, re-registers observation on those, and updates only the matching views. The included
 * menu binding is executed on every pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.telvotro.mobile.R;

public class DetailBinding extends ContentBinding {

    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        // There are ten slots. Slot 0 is the root, slot 8 is the included layout_menu and slot 9
        // is the copy button found by its id. The bound views occupy the remaining slots.
        sIncludes = new IncludedLayouts(10);
        sIncludes.setIncludes(0, new String[] {"layout_menu"}, new int[] {8}, new int[] {R.layout.layout_menu});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.copyButton, 9);
    }

    /**
     * Read and written only inside synchronized (this) blocks in this class, except for the
     * constructor's first write of -1L.
     */
    public long mDirtyFlags;

    public DetailBinding(@NonNull DataBindingComponent bindingComponent,
                         @NonNull View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private DetailBinding(DataBindingComponent bindingComponent,
                          View root,
                          Object[] bindings) {
        // localFieldCount 9 gives field ids 0 to 8. Id 0 is the menu, and ids 1 to 8 are the
        // LiveData registered in executeBindings, in the same order that onFieldChange routes
        // them.
        super(bindingComponent, root, 9,
                (MaterialButton) bindings[5],
                (MaterialCardView) bindings[3],
                (MaterialButton) bindings[9],
                (TextView) bindings[4],
                (ImageView) bindings[1],
                (ProgressBar) bindings[7],
                (LayoutMenuBinding) bindings[8],
                (TextView) bindings[2],
                (MaterialButton) bindings[6]);
        // invalidateAll at the end of the constructor replaces -1L with only the 0x400 bit.
        this.mDirtyFlags = -1L;
        // The tags on the bound views served only to locate them during mapping, so they are
        // cleared once the views are stored in fields.
        this.actionButton.setTag(null);
        this.cardView.setTag(null);
        this.titleText.setTag(null);
        this.thumbnail.setTag(null);
        this.progressBar.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        setContainedBinding(this.menuLayout);
        this.subtitleText.setTag(null);
        this.closeButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x400L;
        }
        this.menuLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the menu's 0x1.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.menuLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock. A change that arrives during this pass
        // then sets a fresh bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The view model is read once into a local. If it is null, every value keeps its default,
        // which is null for text and false for visibility.
        app.loyalty.LoyaltyViewModel viewModel = this.viewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelHasCoupon = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelButtonText = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelButtonVisible = null;
        java.lang.String viewModelButtonTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelImageUrl = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoading = null;
        boolean viewModelButtonVisibleGetValue = false;
        androidx.lifecycle.LiveData<java.lang.String> viewModelCouponCode = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelSubtitle = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelHasError = null;
        java.lang.String viewModelSubtitleGetValue = null;
        java.lang.String viewModelImageUrlGetValue = null;
        boolean viewModelHasErrorGetValue = false;
        boolean viewModelHasCouponGetValue = false;
        java.lang.String viewModelCouponCodeGetValue = null;
        boolean viewModelLoadingGetValue = false;

        // 0x7fe covers every bit except the menu's 0x1, so a pass triggered only by a menu change
        // skips all the reads.
        if ((dirtyFlags & 0x7feL) != 0) {


            // Each mask joins one LiveData bit with 0x200 and 0x400, so a new view model or a full
            // invalidation rereads it too. For example, 0x602 is 0x400 | 0x200 | 0x2 for the
            // message.
            if ((dirtyFlags & 0x602L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.message
                        viewModelSubtitle = viewModel.getMessage();
                    }
                    // Registration also runs with a null LiveData, so field 1 drops its old
                    // observer when the view model changes or is absent.
                    updateLiveDataRegistration(1, viewModelSubtitle);


                    if (viewModelSubtitle != null) {
                        // read viewModel.message.getValue()
                        viewModelSubtitleGetValue = viewModelSubtitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x604L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.buttonVisible
                        viewModelButtonVisible = viewModel.getButtonVisible();
                    }
                    // After field 2 is registered, the value is unboxed with safeUnbox. A null
                    // LiveData or a null value becomes false, which hides the action button.
                    updateLiveDataRegistration(2, viewModelButtonVisible);


                    // read viewModel.buttonVisible.getValue()
                    viewModelButtonVisibleGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelButtonVisible != null ? viewModelButtonVisible.getValue() : null);
            }
            if ((dirtyFlags & 0x608L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.buttonText
                        viewModelButtonText = viewModel.getButtonText();
                    }
                    updateLiveDataRegistration(3, viewModelButtonText);


                    // If the LiveData is null, the text stays null and setText shows an empty
                    // button label.
                    if (viewModelButtonText != null) {
                        // read viewModel.buttonText.getValue()
                        viewModelButtonTextGetValue = viewModelButtonText.getValue();
                    }
            }
            if ((dirtyFlags & 0x610L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.getLoading();
                    }
                    // A null loading value unboxes to false, which hides the progress bar.
                    updateLiveDataRegistration(4, viewModelLoading);


                    // read viewModel.loading.getValue()
                    viewModelLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoading != null ? viewModelLoading.getValue() : null);
            }
            if ((dirtyFlags & 0x620L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasError
                        viewModelHasError = viewModel.getHasError();
                    }
                    updateLiveDataRegistration(5, viewModelHasError);


                    // read viewModel.hasError.getValue()
                    viewModelHasErrorGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasError != null ? viewModelHasError.getValue() : null);
            }
            if ((dirtyFlags & 0x640L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.imageUrl
                        viewModelImageUrl = viewModel.getImageUrl();
                    }
                    updateLiveDataRegistration(6, viewModelImageUrl);


                    if (viewModelImageUrl != null) {
                        // read viewModel.imageUrl.getValue()
                        viewModelImageUrlGetValue = viewModelImageUrl.getValue();
                    }
            }
            if ((dirtyFlags & 0x680L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.couponCode
                        viewModelCouponCode = viewModel.getCouponCode();
                    }
                    updateLiveDataRegistration(7, viewModelCouponCode);


                    // A null coupon code leaves titleText empty.
                    if (viewModelCouponCode != null) {
                        // read viewModel.couponCode.getValue()
                        viewModelCouponCodeGetValue = viewModelCouponCode.getValue();
                    }
            }
            if ((dirtyFlags & 0x700L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hasCoupon
                        viewModelHasCoupon = viewModel.getHasCoupon();
                    }
                    updateLiveDataRegistration(8, viewModelHasCoupon);


                    // read viewModel.hasCoupon.getValue()
                    viewModelHasCouponGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelHasCoupon != null ? viewModelHasCoupon.getValue() : null);
            }
        }
        // The writes below test the same masks as the reads above. A view is touched only when its
        // value was read in this pass, so values that were not read stay at their defaults and are
        // never written.
        if ((dirtyFlags & 0x608L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionButton, viewModelButtonTextGetValue);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            // The action button's visibility and its text use separate bits, so a text change does
            // not re-evaluate visibility.
            app.widget.CommonUtils.setVisibleOrGone(this.actionButton, viewModelButtonVisibleGetValue);
        }
        if ((dirtyFlags & 0x700L) != 0) {

            app.widget.CommonUtils.setVisibleOrGone(this.cardView, viewModelHasCouponGetValue);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelCouponCodeGetValue);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            ImageView imageView = this.thumbnail;
            // With a null URL the load is skipped and the thumbnail keeps its previous image.
            if (viewModelImageUrlGetValue != null) {
                Glide.with(imageView).load(viewModelImageUrlGetValue).into(imageView);
            }
        }
        if ((dirtyFlags & 0x610L) != 0) {

            app.widget.CommonUtils.setVisibleOrGone(this.progressBar, viewModelLoadingGetValue);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModelSubtitleGetValue);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            // The close button is shown only while hasError holds true.
            app.widget.CommonUtils.setVisibleOrGone(this.closeButton, viewModelHasErrorGetValue);
        }
        // The menu binding runs on every pass, even when this binding had no dirty bits.
        executeBindingsOn(menuLayout);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes by the field id given at registration: 0 for the menu, and 1 to 8 in the order of
        // the updateLiveDataRegistration calls. Unknown ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeMenuLayout((LayoutMenuBinding) object, fieldId);
            case 1 :
                return onChangeViewModelSubtitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelButtonVisible((androidx.lifecycle.LiveData) object, fieldId);
            case 3 :
                return onChangeViewModelButtonText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelHasError((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelImageUrl((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelCouponCode((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelHasCoupon((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeMenuLayout(LayoutMenuBinding MenuLayout, int fieldId) {
        // Only fieldId 0 sets the menu bit 0x1. Any other id returns false and schedules nothing.
        if (fieldId == 0) {
            synchronized (this) {
                    this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelSubtitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelSubtitle, int fieldId) {
        // Sets bit 0x2, so the next pass rereads the message and updates only subtitleText.
        if (fieldId == 0) {
            synchronized (this) {
                    this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelButtonVisible(androidx.lifecycle.LiveData ViewModelButtonVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    // Sets bit 0x4, so the next pass rereads buttonVisible and changes only the
                    // action button's visibility.
                    this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelButtonText(androidx.lifecycle.LiveData<java.lang.String> ViewModelButtonText, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    // Sets bit 0x8, which refreshes only the action button's text.
                    this.mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    // Sets bit 0x10, which refreshes the progress bar's visibility.
                    this.mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelHasError(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelHasError, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    // Sets bit 0x20, which refreshes the close button's visibility.
                    this.mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelImageUrl(androidx.lifecycle.LiveData<java.lang.String> ViewModelImageUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    // Sets bit 0x40, which reloads the thumbnail from the image URL.
                    this.mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelCouponCode(androidx.lifecycle.LiveData<java.lang.String> ViewModelCouponCode, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    // Sets bit 0x80, which refreshes titleText from the coupon code.
                    this.mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelHasCoupon(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelHasCoupon, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    // Sets bit 0x100, which refreshes the card's visibility.
                    this.mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The menu gets the same owner, so its LiveData observers follow this screen's lifecycle.
        this.menuLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only id 6 is accepted. It stores the view model and sets bit 0x200, so every LiveData is
        // reread and re-registered against the new model. It then notifies property 6 and
        // schedules a rebind.
        boolean variableSet = true;
        if (6 == variableId) {
            this.viewModel = (app.loyalty.LoyaltyViewModel) variable;
            synchronized(this) {
                this.mDirtyFlags |= 0x200L;
            }
            notifyPropertyChanged(6);
            requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

}
