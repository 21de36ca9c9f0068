/*
 * Abstract data-binding base for a list section that holds a RecyclerView, a name TextView and an
 * included PresetListBinding. The constructor passes the root view and observer count to
 * ViewDataBinding and stores the views in final fields. mViewModel is filled in by a subclass's
 * setVariable.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.brilerio.DeviceViewModel;

public abstract class ListSectionBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE = 0;
    @Bindable
    public DeviceViewModel mViewModel;
    @NonNull
    public final RecyclerView photoRecycler;
    @NonNull
    public final TextView modNameText;
    @NonNull
    public final PresetListBinding menuBinding;

    public ListSectionBinding(Object obj, View view, int i, RecyclerView recyclerView, TextView textView, PresetListBinding menuBinding) {
        super(obj, view, i);
        this.photoRecycler = recyclerView;
        this.modNameText = textView;
        this.menuBinding = menuBinding;
    }

}
