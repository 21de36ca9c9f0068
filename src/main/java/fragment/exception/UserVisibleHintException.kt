/*
 * Reports an attempt to set a fragment's user visible hint, naming the requested value.
 */
package fragment.exception

import androidx.fragment.app.Fragment

class UserVisibleHintException(
    fragment: Fragment,
    isVisibleToUser: Boolean
) : FragmentException(
    fragment,
    "Attempting to set user visible hint to $isVisibleToUser for fragment $fragment"
)
