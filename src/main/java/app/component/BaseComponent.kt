/*
 * Gives each settings component fragment a view binding that exists only between onCreateView and
 * onDestroyView, plus a header string and an abstract value pair that subclasses fill in.
 * Subclasses supply createBinding, and onCreateView calls it to build the root view. Once
 * onDestroyView clears the binding, reading binding throws until the next onCreateView.
 * showCameraError writes into views owned by the host activity, not into this fragment's own
 * views.
 */
package app.component

import adapters.ActionClickListener
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import camera.settings.TimeValue
import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.R

abstract class BaseComponent<T : ViewBinding> : Fragment() {

    protected abstract fun createBinding(container: ViewGroup?): T

    /**
     * Non-null only while the view exists; subclasses check it directly to decide whether UI work
     * is possible without hitting the exception in binding.
     */
    protected var _binding: T? = null

    val binding: T
        get() = _binding ?: throw IllegalStateException(
            "Cannot access view in after onDestroyView and before onViewCreated"
        )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = createBinding(container)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so the fragment keeps no reference to the destroyed view hierarchy.
        _binding = null
    }

    abstract val headerId: Int

    /**
     * Looked up through Telvotro.Instance rather than the fragment's own resources.
     */
    val headerText: String get() = Telvotro.Instance.getString(headerId)

    abstract fun setValue(value: TimeValue)

    abstract val value2: TimeValue

    /**
     * error is a string resource id, used for the message text and handed to ActionClickListener;
     * each view lookup uses a safe call, so a view absent from the activity layout is skipped.
     */
    fun showCameraError(error: Int) {
        val actionClick = ActionClickListener(this, error)
        requireActivity().findViewById<View>(R.id.cameraErrorPositiveButton)?.setOnClickListener(actionClick)
        requireActivity().findViewById<View>(R.id.cameraError)?.visibility = View.VISIBLE
        requireActivity().findViewById<TextView>(R.id.cameraErrorTextView)?.text = resources.getString(error)
    }

    companion object {
        const val DEFAULT_HEADER_ID = 0
    }
}
