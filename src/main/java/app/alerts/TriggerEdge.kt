/*
 * Lists which edge or change of a signal fires a trigger.
 */
package app.alerts

enum class TriggerEdge {
    FALLING,
    RISING,
    BOTH,
    INCREASE,
    DECREASE
}
