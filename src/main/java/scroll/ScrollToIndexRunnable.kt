/*
 * Casts the component's binding to ComponentExposureBinding; any other binding type makes the cast
 * throw ClassCastException.
 */
package scroll

import app.ui.binding.ComponentExposureBinding
import ui.exposure.ExposureComponent

/**
 * Posted after an exposure pick: scrolls the picker so the picked entry comes to the centre.
 */
class ScrollToIndexRunnable(private val component: ExposureComponent, private val index: Int) : Runnable {
    override fun run() {
        (component.binding as ComponentExposureBinding).exposureRecyclerView.smoothScrollToPosition(index)
    }
}
