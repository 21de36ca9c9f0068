/*
 * Lists the kinds of alert, from none to a DIY one.
 */
package app.alerts

enum class AlertType {
    NOTHING,
    LIGHT,
    SOUND,
    DIY
}
