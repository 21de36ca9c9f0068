/*
 * Passes every adapter call to the wrapped adapter and relays each change the wrapped adapter
 * announces, so a RecyclerView bound to the wrapper redraws when the inner list changes. Positions
 * map one to one, since both adapters show the same items in the same order. The observer is
 * registered in the constructor and is held by the wrapped adapter from then on.
 */
package app.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter that shows the items of another adapter; CommonUtils.setAdapterItems reaches the
 * list adapter through wrapped.
 */
public class WrapperAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    public final RecyclerView.Adapter<VH> wrapped;

    public WrapperAdapter(RecyclerView.Adapter<VH> wrapped) {
        this.wrapped = wrapped;
        // The RecyclerView observes only the wrapper; without this relay, changes notified by the
        // wrapped adapter would never reach it.
        wrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                WrapperAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                WrapperAdapter.this.notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                WrapperAdapter.this.notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                WrapperAdapter.this.notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                WrapperAdapter.this.notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // notifyItemMoved moves one item, so a block move falls back to a full refresh:
                // moving 3 items from 0 to 5 rebinds every row.
                if (itemCount == 1) {
                    WrapperAdapter.this.notifyItemMoved(fromPosition, toPosition);
                } else {
                    WrapperAdapter.this.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Holders, binding and view types all come from the wrapped adapter; the wrapper adds no
        // item types of its own.
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        wrapped.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return wrapped.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(position);
    }
}
