// Test helper (not a test): what a user does on a mode screen: types a time or a number into an
// option page, presses Start; and the last frame of a command the stand-in received, read with the
// app's own decoder (app.widget.CommonUtils).
package com.telvotro.mobile.mods

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageButton
import app.mods.ModActivity
import app.protocol.MessageCode
import app.protocol.ResponseObject
import app.protocol.TagId
import app.widget.CommonUtils
import com.telvotro.mobile.R
import com.telvotro.mobile.adapter.TelvotroEditText
import standin.Phone
import standin.ble.BleStandIn

/**
 * Acts on a ModActivity's option pages by page index, and on the frames the BleStandIn received,
 * decoded by tag. time and number need the page's fragment and view to exist. start idles so the
 * command has been received before last reads it.
 */
object ModScreen {
    /** The shutter lag and pulse length of the app's settings (stored by other tests too). */
    fun settings(lag: Long = 100L, pulse: Long = 250L) {
        // write returns the book, so both values are chained. The defaults 100 and 250 are the
        // figures the tests' expected exposures add up from, such as 350.
        config.Paper.book().write("SHUTTER_LAG", lag).write("DEFAULT_PULSE_LENGTH", pulse)
    }

    /** Types [digits] (HHmmssSS) into the time field of option page [page] and presses Done. */
    fun time(mode: ModActivity<*>, page: Int, digits: String, id: Int = R.id.editTextTimerText) {
        val edit = mode.getPageFragment(page)!!.requireView().findViewById<TelvotroEditText>(id)
        // Digits are appended one at a time, as key presses would arrive, rather than set all at
        // once.
        digits.forEach { edit.append(it.toString()) }
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE)
    }

    /** Types [number] into the number field of option page [page] and presses Done. */
    fun number(mode: ModActivity<*>, page: Int, number: String) {
        val edit = mode.getPageFragment(page)!!.requireView().findViewById<EditText>(R.id.editTextDecimalValue)
        edit.setText(number)
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE)
    }

    fun start(mode: ModActivity<*>) {
        mode.findViewById<ImageButton>(R.id.buttonStart).performClick()
        Phone.idle(1000)
    }

    /**
     * Matches on the numeric code and returns the latest such frame; it throws if none was
     * received.
     */
    fun last(standIn: BleStandIn, code: MessageCode): ResponseObject = standIn.received.last { it.code == code.code }

    fun ResponseObject.long(tag: TagId): Long? = CommonUtils.findBoxedLong(this, tag)
    fun ResponseObject.longs(tag: TagId): List<Long> = CommonUtils.findLongValues(this, tag)
}
