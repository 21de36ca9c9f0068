/*
 * Click listener bound to one list position: each click passes that stored position and the
 * clicked view on to the item listener.
 */
package ui;

import android.view.View;

public final class ClickHandler implements View.OnClickListener {
    public final ItemClickListener listener;
    public final int position;

    public interface ItemClickListener {
        void onItemClicked(int remoteItemId, View view);
    }

    public ClickHandler(ItemClickListener itemClickListener, int position) {
        listener = itemClickListener;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        listener.onItemClicked(position, view);
    }
}
