@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.callbacks

import com.telvotro.mobile.ui.activity.MenuActivity
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Holds the saved locals and resume point of MenuActivity.flexCheckCameraFunctions while it is
 * suspended.
 */
internal class MenuFlexCheckContinuation(
    val activity: MenuActivity,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var savedArg: Any? = null
    var savedArgTwo: Any? = null
    var result: Any? = null
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // The raw result, a failure included, is handed to the resumed function.
        this.result = result.value
        // The sign bit marks the call as a resumption of the suspended function.
        this.label = this.label or Int.MIN_VALUE
        // Re-enters with this object, so the function resumes from label instead of starting over.
        return MenuActivity.flexCheckCameraFunctions(activity, this)
    }
}
