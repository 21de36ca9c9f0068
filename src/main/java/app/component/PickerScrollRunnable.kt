/*
 * Holds the three restored positions and scrolls each picker straight to its own, with no
 * animation.
 */
package app.component

import app.ui.binding.ComponentHorizontalPickerBinding

/**
 * Posted by HdrPickerComponent.setValue: scrolls the frame, EV step and centre pickers to the
 * restored entries.
 */
internal class PickerScrollRunnable(
    private val component: HdrPickerComponent,
    private val framesIndex: Int,
    private val evIndex: Int,
    private val hdrIndex: Int
) : Runnable {
    override fun run() {
        // The component's binding must be a ComponentHorizontalPickerBinding; any other type
        // throws ClassCastException here.
        val binding = component.binding as ComponentHorizontalPickerBinding
        binding.recyclerViewHorizontalPickerThird.scrollToPosition(framesIndex)
        binding.recyclerViewHorizontalPickerSecond.scrollToPosition(evIndex)
        binding.recyclerViewHorizontalPicker.scrollToPosition(hdrIndex)
    }
}
