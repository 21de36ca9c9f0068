/*
 * Zero-argument callback that forwards to the quick start screen's SD card check when invoked.
 */
package com.telvotro.mobile.ui.activity

import kotlin.jvm.internal.Lambda

/** Re-checks the SD card. */
class QuickStartRefreshCallback(private val activity: QuickStartActivity) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        activity.checkSdCard()
    }

}
