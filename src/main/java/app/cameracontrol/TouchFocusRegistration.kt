package app.cameracontrol

/**
 * Null when getViewModel() yields none; otherwise the supported-functions check result.
 */
internal suspend fun TouchFocusUseCase.register(): Boolean? =
    getViewModel()?.checkSupportedFunctions(touchImageView.context, false)
