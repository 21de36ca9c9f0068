/*
 * The two constants are the only screens a mod can be launched into.
 */
package app.mods

/**
 * Which status screen ModDefinition.launch opens after a mod starts.
 */
enum class LaunchMode {
    STATUS,
    SENSOR
}
