/*
 * Each timeout's duration equals its ordinal plus one, so SEC_10 at ordinal 0 stores 1 and MIN_5
 * at ordinal 5 stores 6.
 */
package com.telvotro.mobile.model

/**
 * Smart screen saver timeouts in the order SmartScreenSaverActivity lists them. [duration] is the
 * menu value the device stores and reports (1-based position); [label] is shown in the settings row.
 */
enum class ScreenSaverInterval(val duration: Long, val label: String) {
    SEC_10(1, "10sec"),
    SEC_20(2, "20sec"),
    SEC_30(3, "30sec"),
    MIN_1(4, "1min"),
    MIN_3(5, "3min"),
    MIN_5(6, "5min")
}
