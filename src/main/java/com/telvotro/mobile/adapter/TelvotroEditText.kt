/*
 * Keeps a time in a separate TextView and edits it like a calculator display: each typed digit
 * enters from the right, and a delete pulls one back out. The constructor's listeners get this
 * view, and acceptInput either shifts digits or, with needCondition set, checks the shown time
 * against min and max. value holds the last accepted time and is restored when an all-zero time is
 * committed.
 */
package com.telvotro.mobile.adapter

import adapters.EditTextFocusListener
import adapters.EditorActionListener
import adapters.KeyPressListener
import adapters.TextChangedListener
import adapters.TouchListener
import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import camera.settings.TimeValue
import com.google.android.material.snackbar.Snackbar
import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.R

/**
 * Time entry field that shifts digits into a linked TextView as HH:mm:ss.SS. setTelvotroTextView must
 * be called before any input, or the !! lookups throw.
 */
class TelvotroEditText : AppCompatEditText {
    /**
     * Set while shifted digits are written, so any call that arrives during that write returns at
     * once.
     */
    private var isUpdating = false
    private var value: String = ""
    @JvmField
    var telvotroTextView: TextView? = null
    var onValueChanged: ((String) -> Unit)? = null
    /**
     * Compared with TimeValue.parseTime of the shown text; the full Long range by default, so
     * nothing is clamped until these are set.
     */
    var min = Long.MIN_VALUE
    var max = Long.MAX_VALUE

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setOnTouchListener(TouchListener(this))
        addTextChangedListener(TextChangedListener(this))
        setOnKeyListener(KeyPressListener(this))
        setOnEditorActionListener(EditorActionListener(this))
        setOnFocusChangeListener(EditTextFocusListener(this))
    }

    // Digits of the shown time without the ':' and '.' separators
    private val cleanText: String
        get() = telvotroTextView!!.text.toString().replace(":", "").replace(".", "")

    private fun setTextViewValue(s: String) {
        telvotroTextView!!.text = s
        onValueChanged?.invoke(s)
    }

    fun acceptInput(s: String?, needCondition: Boolean) {
        if (isUpdating) {
            return
        }
        if (needCondition) {
            // Committing all zeros restores the last accepted value, and that restore also calls
            // onValueChanged.
            if (telvotroTextView!!.text.toString() == "00:00:00.00") {
                setTextViewValue(value)
            } else if (TimeValue.parseTime(telvotroTextView?.text.toString()) < min) {
                // Out-of-range time is replaced by the bound; value is not updated, so the earlier
                // accepted time stays the fallback.
                setTextViewValue(TimeValue.formatTime(min, "HH:mm:ss.SS"))
                Snackbar.make(
                    this, Telvotro.Instance.resources.getString(
                        R.string.value_can_not_smaller_than,
                        TimeValue.formatTime(min, "HH:mm:ss.SS")
                    ), Snackbar.LENGTH_LONG
                ).show()
            } else if (TimeValue.parseTime(telvotroTextView?.text.toString()) > max) {
                setTextViewValue(TimeValue.formatTime(max, "HH:mm:ss.SS"))
                Snackbar.make(
                    this, Telvotro.Instance.resources.getString(
                        R.string.value_can_not_bigger_than,
                        TimeValue.formatTime(max, "HH:mm:ss.SS")
                    ), Snackbar.LENGTH_LONG
                ).show()
            } else {
                onValueChanged?.invoke(telvotroTextView!!.text.toString())
                value = telvotroTextView!!.text.toString()
            }
            return
        } else {
            // A null input shifts the digits right (delete), a single digit shifts them left
            val newText: String
            // Expects eight digits. Example: 00012345 becomes 000012345, cut to 00001234, shown as
            // 00:00:12.34.
            if (s == null) {
                newText =
                    ("0" + cleanText).substring(0, "0$cleanText".length - 1)
            } else if (s.length > 1) {
                // Input longer than one character, such as a paste, is ignored.
                return
            } else {
                // Example: 00001234 plus 5 gives 000012345; dropping the first character leaves
                // 00012345, shown as 00:01:23.45.
                newText = (cleanText + s).substring(s.length, (cleanText + s).length)
            }

            isUpdating = true

            // Separators go after fixed positions 2, 4 and 6, so fewer than eight digits throws
            // here.
            telvotroTextView!!.text =
                (newText.substring(0, 2) + ":" + newText.substring(2, 4) + ":" + newText.substring(
                    4,
                    6
                ) + "." + newText.substring(6, 8)).let {
                    if (it.length > 11) it.substring(
                        0,
                        ((newText.substring(0, 2) + ":" + newText.substring(2, 4) + ":" + newText.substring(
                            4,
                            6
                        ) + "." + newText.substring(6, 8))).length - 1
                    ) else it
                }

            isUpdating = false
        }
    }

    fun setTelvotroTextView(textView: TextView) {
        telvotroTextView = textView
    }

    fun setValue(defaultValue: String) {
        // Skips onValueChanged and makes this the value restored on an all-zero commit.
        telvotroTextView!!.text = defaultValue
        value = defaultValue
    }
}
