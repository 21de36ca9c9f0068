package app.component

import android.content.res.Resources

/** This many dp, in pixels. */
internal val Int.px: Float
    get() = this * Resources.getSystem().displayMetrics.density

/** This many pixels, in dp. */
internal val Int.dp: Float
    get() = this / Resources.getSystem().displayMetrics.density
