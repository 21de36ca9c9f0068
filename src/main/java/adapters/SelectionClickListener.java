/*
 * Click listener for one card of a SelectionAdapter that moves the single-selection highlight to
 * that card. When the clicked position differs from selectedIndex, it stores the new index and
 * sets the melon circle on this thumbnail. It then resets the previously highlighted icon to the
 * dark radio circle, records this thumbnail as selectedIcon and reports the index through
 * onItemClick.
 */
package adapters;

import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.codec.MediaHelper;
import app.ui.binding.ItemCardBinding;

import com.telvotro.mobile.R;

public final class SelectionClickListener implements View.OnClickListener {
    public final SelectionViewHolder holder;
    public final SelectionAdapter adapter;
    public final ItemCardBinding itemBinding;

    public SelectionClickListener(SelectionViewHolder holder, SelectionAdapter selectionAdapter, ItemCardBinding itemCardBinding) {
        this.holder = holder;
        this.adapter = selectionAdapter;
        this.itemBinding = itemCardBinding;
    }

    @Override
    public final void onClick(View view) {
        RecyclerView.ViewHolder viewHolder = this.holder;
        SelectionAdapter selectionAdapter = this.adapter;
        ItemCardBinding itemCardBinding = this.itemBinding;
        MediaHelper.checkParameterNotNull(viewHolder, "$holder");
        MediaHelper.checkParameterNotNull(selectionAdapter, "this$0");
        MediaHelper.checkParameterNotNull(itemCardBinding, "$this_apply");
        // The binding adapter position is the index stored in selectedIndex and passed to onItemClick.
        int h = viewHolder.getBindingAdapterPosition();
        // Example: with selectedIndex 2, a click on position 5 stores 5 and calls onItemClick(5);
        // a second click on 5 changes nothing.
        if (selectionAdapter.selectedIndex != h) {
            selectionAdapter.selectedIndex = h;
            itemCardBinding.thumbnailImage.setImageDrawable(ContextCompat.getDrawable(selectionAdapter.context, R.drawable.bg_circle_melon));
            ImageView imageView = selectionAdapter.selectedIcon;
            // If selectedIcon is this very thumbnail, resetting it would overwrite the melon
            // drawable just set, so the reset is skipped.
            if (imageView != null && imageView != itemCardBinding.thumbnailImage) {
                imageView.setImageDrawable(ContextCompat.getDrawable(selectionAdapter.context, R.drawable.bg_circle_radio_dark));
            }
            selectionAdapter.selectedIcon = itemCardBinding.thumbnailImage;
            selectionAdapter.onItemClick.invoke(h);
        }
    }
}
