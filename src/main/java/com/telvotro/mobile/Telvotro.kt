/*
 * The Application singleton, which other code reaches through Instance. selectDevices sets devices
 * and currentDevice together, and commandSender and getDeviceStatus both read through
 * currentDevice.
 */
package com.telvotro.mobile

import android.app.Application
import app.device.command.CommandHandler
import app.device2.BaseDevice
import app.locale.LocaleManager
import app.widget.CommonUtils

/**
 * The Application: holds the devices found by the scan and the ones selected, and sets up what
 * the rest of the code needs (Paper storage, the locale helper).
 */
class Telvotro : Application() {

    /** The devices selected from the scan list; the first one is the current device. */
    var devices: List<BaseDevice> = emptyList()

    var currentDevice: BaseDevice? = null

    override fun onCreate() {
        super.onCreate()
        // Set first, so that the initialisers after it, and anything they call, can already use
        // Instance.
        Instance = this
        config.Paper.init(this)
        LocaleManager.init(this)
        // OpenCV's natives, for the histograms and the photo stitching
        org.opencv.android.OpenCVLoader.initLocal()
    }

    fun selectDevices(selected: List<BaseDevice>) {
        devices = selected
        // An empty selection leaves currentDevice null, so commandSender and getDeviceStatus then
        // return null.
        currentDevice = selected.firstOrNull()
    }

    fun commandSender(): CommandHandler? = currentDevice?.commandSender

    /** The battery and charging state shown in the toolbars come from the current device. */
    fun getDeviceStatus(): BaseDevice? = currentDevice

    fun getAndroidId(): String = CommonUtils.getAndroidId(this)

    companion object {
        // lateinit: reading Instance before onCreate has run throws
        // UninitializedPropertyAccessException.
        @JvmStatic
        lateinit var Instance: Telvotro

        /** Push service in use: 0 not chosen yet, 1 Google (FCM), 2 Huawei (HMS). */
        @JvmStatic
        var pushServiceType: Int = 0
    }
}
