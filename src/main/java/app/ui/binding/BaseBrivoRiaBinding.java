package app.ui.binding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Generated-style base of the BrivoRiaBinding data binding: a list and its progress overlay.
 */
public abstract class BaseBrivoRiaBinding extends ViewDataBinding {
    public final RecyclerView brivoRiaRecyclerView;
    public final PresetListBinding progressLayout;

    protected BaseBrivoRiaBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView brivoRiaRecyclerView, PresetListBinding progressLayout) {
        super(bindingComponent, root, localFieldCount);
        this.brivoRiaRecyclerView = brivoRiaRecyclerView;
        this.progressLayout = progressLayout;
    }
}
