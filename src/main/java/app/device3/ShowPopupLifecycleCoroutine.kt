/*
 * Forwards to the helper's onRegistered and returns its result.
 */
package app.device3

fun showPopupLifecycleCoroutine(helper: RegisterDeviceHelper) = helper.onRegistered()
