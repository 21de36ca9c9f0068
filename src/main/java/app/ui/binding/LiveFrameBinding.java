/*
 * Data binding for the live-frame screen that wires three buttons to click handlers and routes
 * their clicks into LiveFrameViewModel. The constructor maps five view slots, creates one
 * ClickHandler per button with ids 1 to 3, and invalidates. executeBindings then attaches the
 * listeners when the listener bit is set. Clicks arrive in onItemClicked, which acts on the
 * current view model and does nothing while none is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import androidx.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.device3.Event;
import app.liveframe.LiveFrameViewModel;
import com.telvotro.mobile.R;
import ui.ClickHandler;

public class LiveFrameBinding extends ItemListBinding implements ClickHandler.ItemClickListener {
    public static final SparseIntArray VIEWS_WITH_IDS;
    // Bits: 1 view model, 2 listeners
    public long dirtyFlags = -1L;
    public final View.OnClickListener galleryClickListener;
    public final View.OnClickListener startClickListener;
    public final View.OnClickListener stopClickListener;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEWS_WITH_IDS = sparseIntArray;
        sparseIntArray.put(R.id.live_frame_recycler_view, 4);
    }

    public LiveFrameBinding(DataBindingComponent bindingComponent, View view) {
        // Five slots and no includes: the root, three buttons in slots 1 to 3, and the recycler
        // view from VIEWS_WITH_IDS in slot 4.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, VIEWS_WITH_IDS));
    }

    // The layout's views are mapped once and handed to the base binding
    private LiveFrameBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (ImageButton) bindings[1], (ImageButton) bindings[2], (RecyclerView) bindings[4], (ImageButton) bindings[3]);
        this.backButton.setTag(null);
        this.forwardButton.setTag(null);
        this.closeButton.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        // Each handler calls back onItemClicked with its own id, and that id decides the action
        // taken.
        this.galleryClickListener = new ClickHandler(this, 3);
        this.startClickListener = new ClickHandler(this, 1);
        this.stopClickListener = new ClickHandler(this, 2);
        invalidateAll();
    }

    @Override
    public final void onItemClicked(int i, View view) {
        LiveFrameViewModel liveFrameViewModel;
        if (i != 1) {
            if (i != 2) {
                if (i == 3 && (liveFrameViewModel = this.viewModel) != null) {
                    // The selected uri must be read here, before it is cleared below. Removing a
                    // uri that is not in the list leaves the list unchanged.
                    liveFrameViewModel.frameUris.remove(liveFrameViewModel.selectedUri.getValue());
                    liveFrameViewModel.uriList.setValue(liveFrameViewModel.frameUris);
                    liveFrameViewModel.selectedUri.setValue(null);
                }
            } else {
                LiveFrameViewModel liveFrameViewModel2 = this.viewModel;
                if (liveFrameViewModel2 != null) {
                    liveFrameViewModel2.selectedUri.setValue(null);
                }
            }
        } else {
            LiveFrameViewModel liveFrameViewModel3 = this.viewModel;
            if (liveFrameViewModel3 != null) {
                liveFrameViewModel3.loadResult.setValue(new Event<>(kotlin.Unit.INSTANCE));
            }
        }
    }

    @Override
    public void executeBindings() {
        long j;
        synchronized (this) {
            j = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Only bit 2 does work here, so listeners are set after invalidateAll. Setting the view
        // model sets bit 1 and changes no view, since clicks read this.viewModel when they happen.
        if ((j & 2) != 0) {
            // As wired: backButton gets handler 1, forwardButton handler 2, and closeButton
            // handler 3.
            this.backButton.setOnClickListener(this.startClickListener);
            this.forwardButton.setOnClickListener(this.stopClickListener);
            this.closeButton.setOnClickListener(this.galleryClickListener);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public void setViewModel(LiveFrameViewModel liveFrameViewModel) {
        this.viewModel = liveFrameViewModel;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        // Variable id 6 matches setVariable, so observers of the binding see the view model
        // change.
        notifyPropertyChanged(6);
        requestRebind();
    }

    // Variable id 6 is the view model.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (variableId != 6) {
            return false;
        }
        setViewModel((LiveFrameViewModel) variable);
        return true;
    }
}
