/*
 * Invoking this callback reruns the quick start screen's SD card check.
 */
package com.telvotro.mobile.ui.activity

import kotlin.jvm.internal.Lambda

class QuickStartReloadCallback(private val activity: QuickStartActivity) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        activity.checkSdCard()
    }

}
