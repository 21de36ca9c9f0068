/*
 * Abstract data-binding base for a screen with three ImageButtons, a RecyclerView and a settable
 * LiveFrameViewModel. inflate goes through DataBindingUtil with the fragment_live_frame layout, so
 * the object returned is whichever concrete subclass DataBindingUtil maps that layout to.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.liveframe.LiveFrameViewModel;

public abstract class ItemListBinding extends ViewDataBinding {
    public static final int LAYOUT_ID = 0;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final ImageButton forwardButton;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final RecyclerView itemList;

    /**
     * Arguments are stored by position, not by name. The first ImageButton becomes backButton, the
     * second forwardButton, the RecyclerView itemList and the last ImageButton closeButton.
     */
    public ItemListBinding(Object _bindingComponent, View _root, int _localFieldCount, final ImageButton closeButton, ImageButton closeButton1, RecyclerView selectItemList, ImageButton closeButton2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = closeButton;
        this.forwardButton = closeButton1;
        this.itemList = selectItemList;
        this.closeButton = closeButton2;
    }

    /**
     * When attachToParent is false, parent only supplies layout parameters, and the caller adds
     * the root itself.
     */
    public static ItemListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.telvotro.mobile.R.layout.fragment_live_frame, parent, attachToParent);
    }

    public abstract void setViewModel(@Nullable LiveFrameViewModel viewModel);

    public LiveFrameViewModel viewModel;
}
