/*
 * Abstract data-binding holder for the item-selection layout. A concrete subclass maps the
 * inflated views and passes the menu include, root layout, list and title into the constructor,
 * which only stores them. inflateBinding inflates the layout and returns the binding the runtime
 * builds for it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telvotro.mobile.R;

public abstract class ActivityItemSelectionBinding extends ViewDataBinding {
    public final LayoutMenuBinding menuLayout;
    public final LinearLayout rootLayout;
    public final RecyclerView selectionRecyclerView;
    public final TextView selectionTitleTextView;

    public ActivityItemSelectionBinding(Object obj, View view, int i, LayoutMenuBinding layoutMenuBinding, LinearLayout linearLayout, RecyclerView recyclerView, TextView textView) {
        super(obj, view, i);
        this.menuLayout = layoutMenuBinding;
        this.rootLayout = linearLayout;
        this.selectionRecyclerView = recyclerView;
        this.selectionTitleTextView = textView;
    }

    /**
     * Inflates with no parent and without attaching, so the caller adds the root to its own
     * container.
     */
    public static ActivityItemSelectionBinding inflateBinding(LayoutInflater layoutInflater) {
        return (ActivityItemSelectionBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_item_selection, null, false, null);
    }
}
