/*
 * Lists status rows, each showing a heading and a value taken from a `StatusItem`.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import camera.settings.StatusItem
import com.telvotro.mobile.R

class StatusAdapter(var context:Context, var statusList: ArrayList<StatusItem>): RecyclerView.Adapter<StatusAdapter.StatusViewHolder>() {
    override fun onBindViewHolder(holder: StatusViewHolder, position: Int) {
        statusList[position].let { item->
            holder.headingView.text =item.statusHeading
            holder.valueView.text =item.statusText
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StatusViewHolder {
        // Inflates with the stored context rather than the parent's, without attaching.
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_status, parent, false)
        return StatusViewHolder(view)
    }

    /**
     * `updateValue` changes one row's text in place and redraws only that row. It returns early
     * when the value is unchanged, so repeated identical updates cause no redraw.
     */
    fun updateValue(position: Int, value: String) {
        if (statusList[position].statusText==value) return
        statusList[position].statusText=value
        // Notifies a range of one row with no payload, so the whole row is bound again.
        notifyItemRangeChanged(position, 1, null)
    }

    override fun getItemCount(): Int {
        return statusList.size
    }

    class StatusViewHolder(view: View): RecyclerView.ViewHolder(view){
        val headingView: TextView =itemView.findViewById(R.id.textViewStatusSelectedHeading)
        val valueView: TextView =itemView.findViewById(R.id.textViewStatusSelectedValue)
    }
}
