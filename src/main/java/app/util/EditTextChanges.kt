/*
 * Wires an EditText to a BaseEditItem so that both the Done action and losing focus route through
 * commitEdit.
 */
@file:JvmName("EditTextChanges")

package app.util

import android.widget.EditText
import app.device3.BaseEditItem
import app.device3.EditTextFocusListener
import app.device3.EditorActionListener
import app.device3.ResultCallback
import java.util.Locale

/** Commits what is typed into this field as [data]'s number when Done is pressed or focus leaves it. */
fun EditText.restrictFloat(data: BaseEditItem, callback: ResultCallback?) {
    // Assigning the property replaces any focus listener the field already had.
    onFocusChangeListener = EditTextFocusListener(this, data, callback)
    setOnEditorActionListener(EditorActionListener(this, data, callback))
}

/**
 * A typed number within [BaseEditItem.minValue]..[BaseEditItem.maxValue] (with at most its
 * decimals) becomes the hint, which holds the shown value, and goes to [callback]; anything else is
 * rejected. The typed text is cleared either way.
 */
fun commitEdit(editText: EditText, data: BaseEditItem, callback: ResultCallback?) {
    val text = editText.text.toString()
    // Integer items use toIntOrNull, so with decimals 0 the text "2.5" yields null and is
    // rejected. Blank text is rejected for either kind.
    val value = if (data.decimals > 0) text.toDoubleOrNull() else text.toIntOrNull()?.toDouble()
    editText.setText("")
    if (value == null || value < data.minValue || value > data.maxValue) return
    // With decimals 2, an accepted 3.14159 shows as "3.14". Locale.US keeps the dot separator
    // whatever the phone's locale is.
    editText.hint = if (data.decimals > 0) String.format(Locale.US, "%.${data.decimals}f", value) else value.toInt().toString()
    // toInt drops the fraction, so an accepted 2.75 reaches the callback as 2 while the hint shows
    // 2.75.
    callback?.onResult(value.toInt())
}
