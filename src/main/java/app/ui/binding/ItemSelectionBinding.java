/*
 * Concrete data binding for the item-selection layout, built by mapping the inflated view tree
 * into four slots: the root LinearLayout, the included menu binding, the title text and the list.
 * It has no variables, so its bind pass only clears the dirty flag and forwards pending work to
 * the menu. onFieldChange marks the menu bit when the menu reports a change.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import androidx.databinding.DataBindingComponent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telvotro.mobile.R;

public class ItemSelectionBinding extends ActivityItemSelectionBinding {
    public static final ViewDataBinding.IncludedLayouts INCLUDES;
    public static final SparseIntArray VIEWS_WITH_IDS;
    // Bits: 1 menu, 2 all
    public long dirtyFlags = -1L;

    static {
        ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(4);
        INCLUDES = includes;
        // The root in slot 0 contains one include, layout_menu, whose binding is placed in slot 1.
        includes.setIncludes(0, new String[]{"layout_menu"}, new int[]{1}, new int[]{R.layout.layout_menu});
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEWS_WITH_IDS = sparseIntArray;
        sparseIntArray.put(R.id.selectionTitleTextView, 2);
        VIEWS_WITH_IDS.put(R.id.selectionRecyclerView, 3);
    }

    public ItemSelectionBinding(DataBindingComponent bindingComponent, View view) {
        // mapBindings walks the view once and returns the four-slot array that the private
        // constructor unpacks.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, INCLUDES, VIEWS_WITH_IDS));
    }

    // The layout's views are mapped once and handed to the base binding
    private ItemSelectionBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 1, (LayoutMenuBinding) bindings[1], (LinearLayout) bindings[0], (RecyclerView) bindings[3], (TextView) bindings[2]);
        ViewDataBinding viewDataBinding = this.menuLayout;
        if (viewDataBinding != null) {
            // Registers the menu as a child binding so it is rebound along with this one.
            setContainedBinding(viewDataBinding);
        }
        this.rootLayout.setTag(null);
        // Lets the runtime find this binding again from the root view.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        this.menuLayout.executePendingBindings();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        if (this.menuLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the all bit and also invalidates the menu, so both rebind on the next pass.
            this.dirtyFlags = 2;
        }
        this.menuLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        boolean z = false;
        // Local id 0 is the only observed field, the menu; any other id is ignored.
        if (i != 0) {
            return false;
        }
        LayoutMenuBinding layoutMenuBinding = (LayoutMenuBinding) obj;
        if (i2 == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1;
                z = true;
            }
        }
        return z;
    }

    // No variables: as the data-binding compiler writes it for such a layout, any id is accepted.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
