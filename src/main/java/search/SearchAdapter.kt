/*
 * Expandable list adapter for device search results. Each group shows a title heading, and each
 * child row shows a SearchItem's icon, text, optional subtext, upgrade marker and selection
 * background. Row bindings are built by hand from the inflated layouts. Each bound row gets an
 * ItemClickAction, which edits the shared items list and reports the flattened devices to
 * listener.
 */
package search

import adapters.InflaterUtil
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.cameracontrol.ActionClickListener
import app.device2.BaseDevice
import app.device3.ViewUtils
import app.ui.binding.CameraDialogBinding
import app.ui.binding.FlexibleViewBinding
import com.telvotro.mobile.R
import expandable.ExpandableAdapter
import expandable.model.ExpandableGroup
import expandable.viewholder.BaseMenuViewHolder
import expandable.viewholder.BaseViewHolder

class SearchAdapter(val listener: SelectionListener, groups: MutableList<SearchGroup>) :
    ExpandableAdapter<SearchGroup>(groups) {

    /**
     * The selected SearchItems in tap order, shared with ItemClickAction, which keeps them all
     * from one group.
     */
    val items = mutableListOf<SearchItem>()

    override fun bindItemViewHolder(
        holder: BaseViewHolder,
        position: Int,
        group: ExpandableGroup<*>,
        childIndex: Int,
    ) {
        // The casts rely on createItemViewHolder producing a DeviceViewHolder and on the group
        // holding SearchItems. Any other type throws ClassCastException.
        val typedHolder = holder as DeviceViewHolder

        val item = group.items[childIndex] as SearchItem
        // Records the adapter position so that ItemClickAction can refresh exactly this row with
        // notifyItemChanged.
        item.position = position
        group as SearchGroup
        // A new action is made on every bind, capturing this group and item as they are now.
        val clickAction = ItemClickAction(this, group, item)

        (typedHolder.binding.imageView as ImageView).setImageResource(item.iconRes)
        (typedHolder.binding.messageText as TextView).text = when {
            // A quick item appends a localized label on a second line under its text.
            item.quickLabel -> "${item.text}\n${(typedHolder.binding.primaryButton as View).resources.getString(R.string.progress_quick_label)}"
            else -> item.text
        }
        typedHolder.binding.titleText.apply {
            ViewUtils.setVisible(this, item.subtext != null)
        }.text = item.subtext
        (typedHolder.binding.secondaryButton as View).apply {
            // INVISIBLE rather than GONE, so the row keeps its layout space when no upgrade is
            // offered.
            visibility = when {
                item.upgradeVisible -> View.VISIBLE
                else -> View.INVISIBLE
            }
        }
        (typedHolder.binding.primaryButton as View).background = ContextCompat.getDrawable(
            (typedHolder.binding.primaryButton as View).context,
            when {
                // The background is set on every bind, so a recycled row never keeps the selection
                // look of its earlier item.
                item.selected -> R.drawable.bg_gray_splash_drop_border
                else -> R.drawable.bg_gray_rectangle
            },
        )
        (typedHolder.binding.primaryButton as View).setOnClickListener(ActionClickListener(clickAction))
    }

    override fun bindGroupViewHolder(
        holder: BaseMenuViewHolder,
        position: Int,
        group: ExpandableGroup<*>,
    ) {
        // The casts assume createGroupViewHolder made a HeadingViewHolder and that the group is a
        // SearchGroup. Otherwise ClassCastException is thrown.
        val typedHolder = holder as HeadingViewHolder

        group as SearchGroup
        (typedHolder.binding.thirdView as TextView).text = group.title
    }

    override fun createItemViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = InflaterUtil.inflaterFor(parent, "parent")
        val view = inflater.inflate(R.layout.item_scanned_devices, parent, false)
        // Each child lookup throws NullPointerException with the missing id's resource name, so a
        // layout without that id fails when the holder is created, not later at bind. The root
        // view itself is passed again as one of the arguments.
        val binding = CameraDialogBinding(
            view as LinearLayout,
            view.run {
                ViewBindings.findChildViewById<View>(this, R.id.imageViewScannedDeviceImage) as ImageView? ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(resources.getResourceName(R.id.imageViewScannedDeviceImage)),
                )
            },
            view.run {
                view
            },
            view.run {
                ViewBindings.findChildViewById<View>(this, R.id.subtextTextView) as TextView? ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(resources.getResourceName(R.id.subtextTextView)),
                )
            },
            view.run {
                ViewBindings.findChildViewById<View>(this, R.id.textViewScannedDeviceName) as TextView? ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(resources.getResourceName(R.id.textViewScannedDeviceName)),
                )
            },
            view.run {
                ViewBindings.findChildViewById<View>(this, R.id.textViewUpgrade) as TextView? ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(resources.getResourceName(R.id.textViewUpgrade)),
                )
            },
        )
        return DeviceViewHolder(binding)
    }

    override fun createGroupViewHolder(parent: ViewGroup, viewType: Int): BaseMenuViewHolder {
        val inflater = InflaterUtil.inflaterFor(parent, "parent")
        // Heading rows use the same lookups, which fail when the holder is created, for the icon
        // and the heading text.
        val view = inflater.inflate(R.layout.item_menu_heading, parent, false)
        val binding = FlexibleViewBinding(
            view as RelativeLayout,
            view.run {
                ViewBindings.findChildViewById<View>(this, R.id.imageViewDropMenuIcon) as ImageView? ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(resources.getResourceName(R.id.imageViewDropMenuIcon)),
                )
            },
            view.run {
                ViewBindings.findChildViewById<View>(this, R.id.textViewMenuHeading) as TextView? ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(resources.getResourceName(R.id.textViewMenuHeading)),
                )
            },
        )
        return HeadingViewHolder(binding)
    }

    /**
     * Receives the devices of all selected items after each tap, or an empty list when nothing
     * stays selected.
     */
    interface SelectionListener {
        fun onSelectionChanged(devices: List<BaseDevice>)
    }
}
