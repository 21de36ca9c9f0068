/*
 * Sends the log file through the activity's send-log use case, with a note that it came from
 * Settings.
 */
package com.telvotro.mobile.settings

suspend fun sendLogSuspend(activity: SettingsActivity) {
    activity.sendLogUseCase.sendLog("User send log file from Settings.")
}
