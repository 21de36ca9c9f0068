/*
 * Takes a chosen number, writes it into the first stack frame with the same view mode, then
 * republishes stackFrames and refreshes the status.
 */
package app.mitevel

import com.telvotro.mobile.flex.mitevel.ViewMode

class PropertyValueUpdater(
    private val fragment: MiteVelFragment,
    private val property: MiteVelData
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        val index = (p1 as Number).toInt()
        fragment.viewModel.apply {
            stackFrames.first { it.displayType == property.displayType }.apply {
                // Slider values index into options, while other modes store the number itself as
                // the only option, so 3 becomes "3".
                if (property.displayType == ViewMode.SLIDERVIEW) {
                    optionName = options[index]
                } else {
                    optionName = index.toString()
                    options = listOf(optionName)
                }
            }
            selectionList.value = stackFrames
            updateStatus()
        }
    }
}
