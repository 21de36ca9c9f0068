/*
 * A horizontal picker built on a RecyclerView that is padded on each side by half the screen
 * width. Its SliderLayoutManager's onCenterChanged callback forwards the index to the select
 * listener. When the adapter's onItemSelected fires, the list smooth-scrolls to that position.
 * setOptions loads the strings, jumps to the current index and shows the label in upper case.
 */
package app.cameracontrol

import adapters.PickerAdapter
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ipc.CommonUtils
import app.ui.binding.PresetListBinding
import com.telvotro.mobile.R
import com.telvotro.mobile.utils.SliderLayoutManager
import java.util.Locale

class SliderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr), SelectableOptionsView {
    /**
     * Null until setOnSelectListener is called; centre changes before then are dropped by the safe
     * call.
     */
    private var onSelectListener: ((Int) -> Unit)? = null
    private lateinit var binding: PresetListBinding

    /**
     * Built on first use, which comes at the end of init after binding is set; its callback reads
     * binding only when an item is selected.
     */
    private val pickerAdapter by lazy {
        PickerAdapter(context).apply {
            onItemSelected = {
                (binding.actionView as RecyclerView).smoothScrollToPosition(it)
            }
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.view_slider, this)
        // Each required child is looked up by ID, and a missing one throws with its resource name,
        // so a broken layout fails at construction.
        val optionsImageView = ViewBindings.findChildViewById<ImageView>(this, R.id.optionsImageView)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.optionsImageView))
        val optionsLabel = ViewBindings.findChildViewById<TextView>(this, R.id.optionsLabel)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.optionsLabel))
        val optionsRecyclerView = ViewBindings.findChildViewById<RecyclerView>(this, R.id.optionsRecyclerView)
            ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(R.id.optionsRecyclerView))
        // The rest of the class reads the RecyclerView back through binding.actionView and sets
        // the label through binding.infoText.
        binding = PresetListBinding(this, optionsImageView, optionsLabel, optionsRecyclerView)
        val recyclerView = binding.actionView as RecyclerView
        // Unwrap the context to reach the hosting activity, whose width sets the side padding
        var activity: Activity? = null
        var current: Context? = context
        while (current != null) {
            if (current is Activity) {
                activity = current
                break
            }
            // A context that is neither an Activity nor a ContextWrapper ends the loop with
            // activity null, and the !! below then throws.
            current = (current as? ContextWrapper)?.baseContext
        }
        // Example: a 1080-pixel-wide screen gives 540 pixels of padding on each side.
        val halfWidth = CommonUtils.getScreenWidth(activity!!) / 2
        recyclerView.setPadding(halfWidth, 0, halfWidth, 0)
        val layoutManager = SliderLayoutManager(context, R.dimen.picker_item_width).apply {
            onCenterChanged = {
                onSelectListener?.invoke(it)
            }
        }
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = pickerAdapter
    }

    override fun setOptions(options: List<String>, currentIndex: Int, label: String) {
        pickerAdapter.setItems(options)
        (binding.actionView as RecyclerView).scrollToPosition(currentIndex)
        // Locale.US keeps the upper-casing the same whatever the device locale, such as the
        // Turkish dotted i.
        binding.infoText.text = label.uppercase(Locale.US)
    }

    override fun setOnSelectListener(listener: (Int) -> Unit) {
        onSelectListener = listener
    }
}
