/*
 * Shared by SliderView and ToggleView: show options with a label, report the chosen index.
 */
package app.cameracontrol

interface SelectableOptionsView {
    fun setOptions(options: List<String>, currentIndex: Int, label: String)
    fun setOnSelectListener(listener: (Int) -> Unit)
}
