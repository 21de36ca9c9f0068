/*
 * Pairs an optional EditText with its item type, default text and integer bounds.
 */
package app.device3

import android.widget.EditText

data class BaseEdit(
    val view: EditText?,
    val itemType: String = "",
    var defaultvalue: String = "",
    val min: Int = 0,
    val max: Int = 1000, // default ceiling
    var zeroInfinityEnabled: Boolean = false
)
