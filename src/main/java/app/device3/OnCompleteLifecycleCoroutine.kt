/*
 * Forwards to the helper's onSkipped and returns its result.
 */
package app.device3

fun onCompleteLifecycleCoroutine(helper: RegisterDeviceHelper) = helper.onSkipped()
