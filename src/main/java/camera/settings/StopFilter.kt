/*
 * Enumerates the three filter steps: FULL, HALF and THIRD.
 */
package camera.settings

enum class StopFilter {
    FULL,
    HALF,
    THIRD
}
