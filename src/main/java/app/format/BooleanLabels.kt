package app.format

import android.content.res.Resources
import com.telvotro.mobile.R

/** The On/Off label of a switch setting shown in a status row. */
fun Boolean.label(resources: Resources): String = resources.getString(if (this) R.string.on else R.string.off)
