/*
 * Hosts a sensitivity bar whose settings come from the arguments bundle that newInstance builds.
 * The value lives in sensitivityValue until a view exists; after that, the bar's seekBarValue is
 * what value2 reports. onViewCreated optionally resets the bar's range and then pushes the stored
 * value into it.
 */
package app.component

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.ui.binding.SensitivityItemBinding
import camera.settings.TimeValue
import com.telvotro.mobile.R
import com.telvotro.mobile.utils.SensitivityBarAnimationHelper
import com.telvotro.mobile.views.TelvotroSensitivityBar

internal class SensitivityComponent : BaseComponent<SensitivityItemBinding>() {
    /**
     * requireArguments throws if no arguments were set; newInstance always sets both keys.
     */
    private val reverseMinMax by lazy { requireArguments().getBoolean("reverseMinMax") }
    /**
     * Used as the bar's value when setValue is not called before the view is created.
     */
    private var sensitivityValue = 50
    private var animationHelper: SensitivityBarAnimationHelper? = null
    override val headerId: Int by lazy { requireArguments().getInt("headerId") }

    /**
     * Stores the value and also pushes it to the bar when the binding exists, so both stay in
     * step.
     */
    override fun setValue(value: TimeValue) {
            this.sensitivityValue = value.asInt()
            this._binding?.also {
                this.binding.sensitivityBar.seekBarValue = value.asInt()
            }
        }

    /**
     * Without a binding this returns the stored field; with one, it returns the bar's live value,
     * which can differ after the user moves it.
     */
    override val value2: TimeValue
        get() = if (this._binding == null) {
            TimeValue(this.sensitivityValue.toString(), this.headerText)
        } else
            TimeValue(this.binding.sensitivityBar.seekBarValue.toString(), this.headerText)

    companion object {
        fun newInstance(reverseMinMax: Boolean, headerId: Int) =
            SensitivityComponent().apply {
                this.arguments = bundleOf(
                    "reverseMinMax" to reverseMinMax,
                    "headerId" to headerId
                )
            }
    }

    override fun createBinding(container: ViewGroup?): SensitivityItemBinding {
        val view = layoutInflater.inflate(R.layout.component_sensitivity, container, false)
        val sensitivityBar = ViewBindings.findChildViewById<TelvotroSensitivityBar>(view, R.id.sensitivityBar)
        if (sensitivityBar == null) {
            val resourceName = view.resources.getResourceName(R.id.sensitivityBar)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
        return SensitivityItemBinding(view as RelativeLayout, sensitivityBar)
    }

    override fun onResume() {
        super.onResume()
        this.binding.sensitivityBar.stopAnimation()
    }

    override fun onPause() {
        super.onPause()
        this.binding.sensitivityBar.startAnimation()
    }

    /**
     * Looks up the view once and caches it; returns null while there is no binding and no cached
     * value.
     */
    fun getAnimationHelper(): SensitivityBarAnimationHelper? {
        if (this.animationHelper == null && this._binding != null) {
            this.animationHelper =
                this.binding.sensitivityBar?.findViewById(R.id.sensitivityBarAnimationView)
        }
        return this.animationHelper
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The range is reset only for reverseMinMax, and before the stored value is written to the
        // bar.
        if (this.reverseMinMax) {
            this.binding.sensitivityBar.resetRange()
        }
        this.binding.sensitivityBar.seekBarValue = this.sensitivityValue
    }
}
