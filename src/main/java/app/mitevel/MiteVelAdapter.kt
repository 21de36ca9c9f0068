/*
 * Binds MiteVelData rows into a list, where each row shows the property name and the current
 * option and its container forwards clicks through ClickHandler. View holders are built from an
 * inflated row layout by looking up the label and value text views by hand. If either view is
 * absent, creation fails with that view's resource name.
 */
package app.mitevel

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseListAdapter
import app.ui.binding.PresetListBinding
import app.cameracontrol.ClickHandler
import com.telvotro.mobile.R

class MiteVelAdapter(
    private val listener: (MiteVelData) -> Unit
) : BaseListAdapter<MiteVelData>() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as MiteVelViewHolder
        val item = items[position]
        viewHolder.binding.infoText.text = item.propertyName
        (viewHolder.binding.actionView as TextView).text = item.optionName
        (viewHolder.binding.auxView as LinearLayout).setOnClickListener(ClickHandler(viewHolder, item))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_focus_stacking_property, parent, false)
        // id reported when a required child view is absent
        var missingId = R.id.label_text_view
        val labelTextView = view.findViewById<TextView>(R.id.label_text_view)
        if (labelTextView != null) {
            // The root view is cast to LinearLayout, so any other root type throws
            // ClassCastException.
            val layout = view as LinearLayout
            val valueTextView = view.findViewById<TextView>(R.id.value_text_view)
            if (valueTextView != null) {
                return MiteVelViewHolder(
                    PresetListBinding(layout, labelTextView, layout, valueTextView),
                    listener
                )
            }
            // This is reached only when the label was found but the value view was not, so the
            // error names the value view.
            missingId = R.id.value_text_view
        }
        throw NullPointerException(
            "Missing required view with ID: ".plus(view.resources.getResourceName(missingId))
        )
    }

}
