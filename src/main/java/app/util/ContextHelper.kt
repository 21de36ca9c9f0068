package app.util

import android.content.Context

/** Holds the context used to format dates, with the java.text.DateFormat style to use. */
class ContextHelper(val context: Context, val dateStyle: Int)
