package camera.settings

/**
 * HDR shutter value item with its stop filter
 */
data class HdrItem(
    val hdrRounded: String,
    val filter: StopFilter,
    val stopNum: Double,
    val shutterId: Int
)
