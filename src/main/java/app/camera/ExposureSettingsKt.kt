package app.camera

/** Builds an [ExposureSettings], setting its fields in [block]. */
inline fun exposureSettings(block: ExposureSettings.Builder.() -> Unit): ExposureSettings =
    ExposureSettings.newBuilder().apply(block).build()
