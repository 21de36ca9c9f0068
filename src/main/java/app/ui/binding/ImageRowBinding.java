/*
 * Binds a layout made of a ConstraintLayout root and one ImageView, putting a single click
 * listener on the image and sending each click to the SplashListener held in mListener. setHandler
 * and invalidateAll mark dirty bits and request a rebind, and executeBindings takes and clears
 * them. Only the invalidate-all bit installs the click listener; the click path reads mListener
 * when the click happens, so a new handler takes effect without rebinding the view.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.telvotro.mobile.R;
import splash.SplashAdapter;
import ui.ClickHandler;

public class ImageRowBinding extends ImageBindingBase implements ui.ClickHandler.ItemClickListener {
    public final android.view.View.OnClickListener mClickListener;
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): null
    flag mapping end*/

    public ImageRowBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a two-slot array: slot 0 is the ConstraintLayout root and slot 1 is
        // the ImageView.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }
    private ImageRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]);
        // Tags are cleared once mapping is done; the root then gets this binding under
        // R.id.dataBinding so the binding can be found from the view.
        this.mImageView.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        mClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites rather than ORs, replacing the initial all-ones value with just the
            // invalidate-all bit.
            mDirtyFlags = 0x2L;
        }
        requestRebind();

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void setHandler(@Nullable SplashAdapter.SplashListener handler) {
        this.mListener = handler;
        synchronized(this) {
            // Marks the handler bit, which executeBindings does not test; onItemClicked reads
            // mListener directly, so no view update is needed.
            mDirtyFlags |= 0x1L;
        }
        // 3 is the id of the handler variable
        notifyPropertyChanged(3);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing in one lock means a bit set by another thread lands either in
            // this pass or in the next, and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x2L) != 0) {

            this.mImageView.setOnClickListener(mClickListener);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClicked(int sourceId , android.view.View callbackArg_0) {
        // listener
        SplashAdapter.SplashListener listener = mListener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;

        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {

            // A click while no handler is set does nothing.
            listener.onAddClick();
        }
    }

    // Its variables are set through their setters only.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
