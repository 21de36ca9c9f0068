/*
 * Base runtime exception that keeps the offending fragment as a field.
 */
package fragment.exception

import androidx.fragment.app.Fragment

abstract class FragmentException(
    @JvmField
    val fragment: Fragment,
    message: String
) : RuntimeException(message)
