package app.widget

import android.content.res.Resources
import com.telvotro.mobile.R

/** The text of a switch row: "On" or "Off" in the app's language. */
fun onOffText(on: Boolean, resources: Resources): String =
    resources.getString(if (on) R.string.on else R.string.off)
