/*
 * Abstract data-binding base for a photo section. The constructor passes the root view and
 * observer count to ViewDataBinding, then keeps the date text, the photo RecyclerView and the
 * see-all button as final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class PhotoSectionBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE = 0;
    @NonNull
    public final TextView modDateText;
    @NonNull
    public final RecyclerView photoRecycler;
    @NonNull
    public final Button seeAllButton;

    public PhotoSectionBinding(Object obj, View view, int i, TextView textView, RecyclerView recyclerView, Button button) {
        super(obj, view, i);
        this.modDateText = textView;
        this.photoRecycler = recyclerView;
        this.seeAllButton = button;
    }

}
