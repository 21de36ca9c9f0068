// Stand-in for the expandable RecyclerView library (thoughtbot expandablerecyclerview style, not
// served by the registry): a RecyclerView adapter over groups whose children show when the group
// is expanded. Groups start collapsed; a click on a heading toggles its group.
package expandable;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import expandable.model.ExpandableGroup;
import expandable.viewholder.BaseMenuViewHolder;
import expandable.viewholder.BaseViewHolder;

public abstract class ExpandableAdapter<G extends ExpandableGroup<?>> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int CHILD = 1;
    public static final int GROUP = 2;

    /** A flat adapter position seen as (group, child): child is -1 and viewType GROUP for a heading. */
    public static final class ListPosition {
        public final int group;
        public final int child;
        public final int viewType;

        ListPosition(int group, int child) {
            this.group = group;
            this.child = child;
            this.viewType = child < 0 ? GROUP : CHILD;
        }
    }

    /** The groups with their expanded state, seen as a flat list of rows. */
    public final class ItemList {
        public ListPosition itemAt(int flatPosition) {
            int start = 0;
            for (int g = 0; g < groups.size(); g++) {
                int rows = rowCount(g);
                if (flatPosition < start + rows) {
                    return new ListPosition(g, flatPosition - start - 1);
                }
                start += rows;
            }
            throw new IndexOutOfBoundsException("position " + flatPosition);
        }

        int flatPositionOf(int group) {
            int start = 0;
            for (int g = 0; g < group; g++) {
                start += rowCount(g);
            }
            return start;
        }
    }

    /** Expands and collapses groups by the flat position of their heading. */
    public final class ExpandController {
        public boolean isExpanded(int flatPosition) {
            return expanded[itemList.itemAt(flatPosition).group];
        }

        public void toggle(int flatPosition) {
            int group = itemList.itemAt(flatPosition).group;
            int heading = itemList.flatPositionOf(group);
            int count = groups.get(group).getItemCount();
            expanded[group] = !expanded[group];
            if (expanded[group]) {
                notifyItemRangeInserted(heading + 1, count);
            } else {
                notifyItemRangeRemoved(heading + 1, count);
            }
        }
    }

    protected final List<G> groups;
    private final boolean[] expanded;
    public final ItemList itemList = new ItemList();
    public final ExpandController expandController = new ExpandController();

    public ExpandableAdapter(List<G> groups) {
        this.groups = groups;
        this.expanded = new boolean[groups.size()];
    }

    private int rowCount(int group) {
        return 1 + (expanded[group] ? groups.get(group).getItemCount() : 0);
    }

    public List<G> items() {
        return groups;
    }

    public boolean isExpanded(int flatPosition) {
        return expandController.isExpanded(flatPosition);
    }

    public abstract BaseMenuViewHolder createGroupViewHolder(ViewGroup parent, int viewType);

    public abstract BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType);

    public abstract void bindGroupViewHolder(BaseMenuViewHolder holder, int position, ExpandableGroup<?> group);

    public abstract void bindItemViewHolder(BaseViewHolder holder, int position, ExpandableGroup<?> group, int childIndex);

    @Override
    public int getItemCount() {
        int count = 0;
        for (int g = 0; g < groups.size(); g++) {
            count += rowCount(g);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return itemList.itemAt(position).viewType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return viewType == GROUP ? createGroupViewHolder(parent, viewType) : createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ListPosition at = itemList.itemAt(position);
        G group = groups.get(at.group);
        if (at.viewType == GROUP) {
            holder.itemView.setOnClickListener(v -> {
                int current = holder.getAdapterPosition();
                if (current != RecyclerView.NO_POSITION) {
                    expandController.toggle(current);
                }
            });
            bindGroupViewHolder((BaseMenuViewHolder) holder, position, group);
        } else {
            bindItemViewHolder((BaseViewHolder) holder, position, group, at.child);
        }
    }
}
