/*
 * Returns null when there is no view model, else its support check.
 */
package app.cameracontrol

internal suspend fun CameraCursorController.register(): Boolean? =
    getViewModel()?.checkSupportedFunctions(mTouchImageView.context, false)
