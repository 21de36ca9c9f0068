/*
 * Marks a reset as pending on the activity, then posts a StubWeListener event to the device
 * returned by requireDevice.
 */
package com.telvotro.mobile.settings

import app.stub.StubWeListener

class SetFlagAndNavigateAction(
    private val activity: SettingsActivity
) : () -> Unit {

    override fun invoke() {
        activity.resetPending = true
        activity.requireDevice().postEvent(StubWeListener())
    }
}
