package calendar

import android.view.View

/**
 * A wrapper for a cell's view.
 */
open class ViewContainer(val view: View)
