/*
 * Abstract data binding holding the list and its progress overlay. inflate returns the binding
 * that DataBindingUtil creates for the component_holy_grail layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.telvotro.mobile.R;

/**
 * Generated-style base of the BrivoRiaBinding data binding: a list and its progress overlay.
 */
public abstract class BaseBrivoRiaBinding extends ViewDataBinding {
    public final RecyclerView brivoRiaRecyclerView;
    public final PresetListBinding progressLayout;

    protected BaseBrivoRiaBinding(Object bindingComponent, View root, int localFieldCount, RecyclerView brivoRiaRecyclerView, PresetListBinding progressLayout) {
        // localFieldCount is the number of observed fields that the ViewDataBinding base tracks.
        super(bindingComponent, root, localFieldCount);
        this.brivoRiaRecyclerView = brivoRiaRecyclerView;
        this.progressLayout = progressLayout;
    }

    public static BaseBrivoRiaBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil picks the generated binding class for the layout; attachToRoot is passed
        // straight through to the inflater.
        return DataBindingUtil.inflate(inflater, R.layout.component_holy_grail, root, attachToRoot);
    }
}
