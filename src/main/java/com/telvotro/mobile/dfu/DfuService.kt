/*
 * Nordic DFU service whose progress notification opens NotificationActivity when tapped.
 */
package com.telvotro.mobile.dfu

import android.app.Activity
import no.nordicsemi.android.dfu.DfuBaseService

class DfuService : DfuBaseService() {
    override fun getNotificationTarget(): Class<out Activity?>? {
        return NotificationActivity::class.java
    }
}
