// Stand-in for the expandable RecyclerView library (not served by the registry): a group heading
// holder; a click on the heading expands or collapses its group.
package expandable.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseMenuViewHolder extends RecyclerView.ViewHolder {
    public BaseMenuViewHolder(View itemView) {
        super(itemView);
    }
}
