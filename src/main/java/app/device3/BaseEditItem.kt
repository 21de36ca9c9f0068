package app.device3

import android.widget.EditText

/**
 * A number field: its default value, the accepted range and the number of decimals (0: whole
 * numbers). app.util.restrictFloat binds it to its EditText.
 */
data class BaseEditItem(
    val editText: EditText? = null,
    val title: String = "",
    val defaultValue: String = "",
    val minValue: Int = 0,
    val maxValue: Int = 1000,
    val decimals: Int = 0
)
