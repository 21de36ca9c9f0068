/*
 * Abstract data-binding holder for the item_holy_grail row layout. inflate returns the binding the
 * runtime builds for that layout. The constructor stores what a subclass passes: the check and
 * drag handles, a label, and two matching initial and final groups, each made of a text, an image
 * and a list.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;

public abstract class SortableItemBaseBinding extends ViewDataBinding {
    public static final int DEFAULT_STATE = 0;

    /**
     * The caller chooses the parent and whether to attach; a RecyclerView adapter, for instance,
     * passes false.
     */
    public static SortableItemBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent, boolean attachToParent) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.telvotro.mobile.R.layout.item_holy_grail, parent, attachToParent);
    }
    public final ImageView checkImageView;
    public final ImageView dragImageView;
    public final ImageView finalImageView;
    public final RecyclerView finalRecyclerView;
    public final TextView finalTextView;
    public final ImageView initialImageView;
    public final RecyclerView initialRecyclerView;
    public final RelativeLayout initialRelativeLayout;
    public final TextView initialTextView;
    public final TextView labelTextView;

    /**
     * Parameters are positional, and views of the final group come before those of the initial
     * group. The card view and both plain View arguments are taken in the order the subclass
     * passes them.
     */
    public SortableItemBaseBinding(Object obj, View view, int i, MaterialCardView materialCardView, ImageView imageView, ImageView imageView2, View view2, ImageView imageView3, RecyclerView recyclerView, RelativeLayout relativeLayout, TextView textView, View view3, ImageView imageView4, RecyclerView recyclerView2, RelativeLayout relativeLayout2, TextView textView2, TextView textView3) {
        super(obj, view, i);
        this.checkImageView = imageView;
        this.dragImageView = imageView2;
        this.finalImageView = imageView3;
        this.finalRecyclerView = recyclerView;
        this.finalTextView = textView;
        this.initialImageView = imageView4;
        this.initialRecyclerView = recyclerView2;
        this.initialRelativeLayout = relativeLayout2;
        this.initialTextView = textView2;
        this.labelTextView = textView3;
    }
}
