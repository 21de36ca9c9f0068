/*
 * Builds fragment add error messages, either for reusing a fragment under a previous ID or for an
 * unsupported container.
 */
package fragment.exception

import android.view.ViewGroup
import androidx.fragment.app.Fragment

class FragmentAddException : FragmentException {

    constructor(fragment: Fragment, previousFragmentId: String) : super(
        fragment,
        "Attempting to reuse fragment $fragment with previous ID $previousFragmentId"
    )

    /**
     * A containerId of 1 picks the FragmentContainerView message; any other value picks the
     * <fragment> tag message.
     */
    constructor(fragment: Fragment, container: ViewGroup, containerId: Int) : super(
        fragment,
        if (containerId == 1) {
            "Attempting to add fragment $fragment to container $container " +
                    "which is not a FragmentContainerView"
        } else {
            "Attempting to use <fragment> tag to add fragment $fragment to container $container"
        }
    )
}
