/*
 * Concrete binding for the sortable-item row. It maps the fifteen slots of the row, hands the
 * views to SortableItemBaseBinding in the positional order of that class, and tags the root so the
 * runtime can find the binding. The layout has no variables, so the bind pass only sets and clears
 * a single dirty bit.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import androidx.databinding.DataBindingComponent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.telvotro.mobile.R;

public class SortableItemBinding extends SortableItemBaseBinding {
    public static final SparseIntArray VIEWS_WITH_IDS;
    public long dirtyFlags = -1L;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        VIEWS_WITH_IDS = sparseIntArray;
        // Ids map to slots 1 to 14. Slot 0 is kept for the root ConstraintLayout, which has no id
        // entry here.
        sparseIntArray.put(R.id.labelTextView, 1);
        VIEWS_WITH_IDS.put(R.id.checkImageView, 2);
        VIEWS_WITH_IDS.put(R.id.dragImageView, 3);
        VIEWS_WITH_IDS.put(R.id.initialTextView, 4);
        VIEWS_WITH_IDS.put(R.id.finalTextView, 5);
        VIEWS_WITH_IDS.put(R.id.cardView, 6);
        VIEWS_WITH_IDS.put(R.id.initialRelativeLayout, 7);
        VIEWS_WITH_IDS.put(R.id.initialRecyclerView, 8);
        VIEWS_WITH_IDS.put(R.id.initialImageView, 9);
        VIEWS_WITH_IDS.put(R.id.initialGuideline, 10);
        VIEWS_WITH_IDS.put(R.id.finalRelativeLayout, 11);
        VIEWS_WITH_IDS.put(R.id.finalRecyclerView, 12);
        VIEWS_WITH_IDS.put(R.id.finalImageView, 13);
        VIEWS_WITH_IDS.put(R.id.finalGuideline, 14);
    }

    public SortableItemBinding(DataBindingComponent bindingComponent, View view) {
        // Fifteen slots: the root plus the fourteen ids above.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 15, null, VIEWS_WITH_IDS));
    }

    // The layout's views are mapped once and handed to the base binding
    private SortableItemBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot indices are reordered to fit the base constructor. For example, slot 14,
        // finalGuideline, goes to the first plain View parameter and slot 10, initialGuideline, to
        // the second; slot 1, the label, comes last.
        super(bindingComponent, view, 0, (MaterialCardView) bindings[6], (ImageView) bindings[2], (ImageView) bindings[3], (View) bindings[14], (ImageView) bindings[13], (RecyclerView) bindings[12], (RelativeLayout) bindings[11], (TextView) bindings[5], (View) bindings[10], (ImageView) bindings[9], (RecyclerView) bindings[8], (RelativeLayout) bindings[7], (TextView) bindings[4], (TextView) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // Stores this binding on the root so it can be looked up later from the view.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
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
            // Bit 1 only records that a pass is pending; executeBindings has nothing else to
            // apply.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    // No variables: as the data-binding compiler writes it for such a layout, any id is accepted.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }
}
