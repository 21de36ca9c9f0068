package camera.settings

/**
 * Status text representation with a heading
 */
data class StatusItem(
    var statusHeading: String?,
    var statusText: String?
) {
    /**
     * Leaves both heading and text null until assigned.
     */
    constructor() : this(null, null)
}
