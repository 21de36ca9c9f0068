/*
 * Binds one splash-sequence row to a SplashItem and a SplashAdapter.SplashListener. setItemModel
 * and setState store them and mark bits 2 and 1, invalidateAll marks bit 4, and executeBindings
 * fills texts and visibilities from the item. Only a new item or a full rebind (mask 6) touches
 * the views. The listener is read only when arrowImage is tapped, and it then receives the item's
 * index.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telvotro.mobile.R;
import com.telvotro.mobile.splash.SplashAction;

import splash.SplashAdapter;
import splash.SplashItem;
import ui.ClickHandler;
import app.widget.CommonUtils;

public class SplashDropBinding extends SettingsItemBinding implements ClickHandler.ItemClickListener {

    /**
     * Only dropRelativeLayout is found by id, into slot 7 of the eight slots from mapBindings.
     */
    public static final SparseIntArray viewIdMap;

    static {
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.dropRelativeLayout, 7);
    }

    /**
     * Starts at -1 until the constructor's invalidateAll sets 4. After that, 1 marks a new
     * listener, 2 a new item and 4 a full rebind.
     */
    public long dirtyFlags = -1L;
    public final View.OnClickListener clickCallback;

    public SplashDropBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, viewIdMap));
    }

    private SplashDropBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (View) bindings[1]
                , (ImageView) bindings[3]
                , (TextView) bindings[6]
                , (RelativeLayout) bindings[7]
                , (TextView) bindings[4]
                , (ImageView) bindings[5]
        );
        titleText.setTag(null);
        divider.setTag(null);
        iconImage.setTag(null);
        subtitleText.setTag(null);
        valueText.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        arrowImage.setTag(null);
        root.setTag(R.id.dataBinding, this);

        // 1 is the only id this binding uses, so onItemClicked does not look at it.
        clickCallback = new ClickHandler(this, 1);

        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setState(SplashAdapter.SplashListener state) {
        this.stateModel = state;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(3);

        requestRebind();
    }

    @Override
    public void setItemModel(SplashItem itemModel) {
        this.itemModel = itemModel;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        notifyPropertyChanged(5);
        requestRebind();
    }

    @Override
    public final void onItemClicked(int id, View id2) {
        SplashAdapter.SplashListener stateModel = SplashDropBinding.this.stateModel;
        SplashItem itemModel = SplashDropBinding.this.itemModel;
        boolean isState = (stateModel != null);
        boolean isItem = (itemModel != null);

        // Nothing happens unless both the listener and the item are set.
        if (isState && isItem) {

            stateModel.onPositionSelected(itemModel.getIndex());
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        Object delay = null;
        boolean deleteVisible;
        SplashAction splashDropType;
        String name;
        boolean itemDrop;
        boolean hasDelay;
        Integer size;

        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        SplashItem itemModel = SplashDropBinding.this.itemModel;
        String splashDelay = null;

        // 6 is 2 | 4: a new item or a full rebind. A listener change alone (bit 1) changes no
        // view.
        if ((dirtyFlags & 6) != 0) {

            // With no item, every value falls back to null or false. delay stays null, so hasDelay
            // is false.
            if (itemModel != null) {

                delay = itemModel.getDelay();
                splashDropType = itemModel.getType();
                name = itemModel.getName();
                deleteVisible = itemModel.getRemovable();
                size = itemModel.getSize();
            } else {
                size = null;
                deleteVisible = false;
                splashDropType = null;
                name = null;
            }

            hasDelay = delay != null;

            // The delay goes into the value_ms format string. hasDelay is passed to
            // setVisibleOrGone below for both titleText and divider.
            splashDelay = this.titleText.getResources().getString(R.string.value_ms, delay);
            // iconImage gets true only for items of type DROP.
            itemDrop = (splashDropType == SplashAction.DROP);
        } else {

            size = null;
            deleteVisible = false;
            splashDropType = null;
            name = null;

            itemDrop = false;
            hasDelay = false;
        }

        if ((dirtyFlags & 6) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(titleText, splashDelay);

            CommonUtils.setVisibleOrGone(titleText, hasDelay);

            CommonUtils.setVisibleOrGone(divider, hasDelay);

            CommonUtils.setVisibleOrGone(iconImage, itemDrop);

            androidx.databinding.adapters.TextViewBindingAdapter.setText(subtitleText, name);

            TextView valueText = this.valueText;
            // checkNotNullExpressionValue throws if valueText is null. For the text, a size of 250
            // gives value_ms formatted with 250. With no size, type CAMERA or CAMERA_MIRROR_LOCKUP
            // gives the camera string, and any other type, or no type at all, gives the flash
            // string.
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(valueText, "view");
            // A set duration wins; otherwise the trigger source is shown
            valueText.setText(size != null ? valueText.getResources().getString(R.string.value_ms, size)
                    : splashDropType == SplashAction.CAMERA ? valueText.getResources().getString(R.string.camera)
                    : splashDropType == SplashAction.CAMERA_MIRROR_LOCKUP
                    ? valueText.getResources().getString(R.string.camera)
                    : valueText.getResources().getString(R.string.flash));

            // arrowImage is shown only for removable items, and it carries the tap that reports
            // the item to the listener.
            CommonUtils.setVisibleOrGone(arrowImage, deleteVisible);
        }

        if ((dirtyFlags & 4) != 0) {

            // clickCallback is final, so it is attached only on a full rebind (bit 4).
            arrowImage.setOnClickListener(clickCallback);
        }
    }

    // Its variables are set through their setters only.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
