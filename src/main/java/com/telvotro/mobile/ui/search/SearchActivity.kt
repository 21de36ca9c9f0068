/*
 * Lists the devices in the companion-level list, grouped by company in a two-column grid, and
 * routes the user onward based on the selection. onCreate has three cases. It goes back to
 * ScannerActivity when the list is empty. It auto-selects the device and opens QuickStartActivity
 * when exactly one remains after hidden devices are dropped. Otherwise it fills the view model's
 * items, and the items observer builds the DeviceAdapter. A selection enables Bluetooth, connects
 * over Wi-Fi through startScanning, or navigates directly, while events from
 * BluetoothEventListener connect the device, start it or finish into MenuActivity.
 */
package com.telvotro.mobile.ui.search

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewbinding.ViewBinding

import app.mobile.core.base.BaseActivity
import app.mobile.core.ble.protocol.command.StartCommand
import app.mobile.core.bluetooth.BluetoothChecker
import app.mobile.core.bluetooth.BluetoothViewModel
import app.mobile.core.databinding.ActivityScanResultBinding
import app.mobile.core.device.SensorDevice
import app.mobile.core.device.SplashDevice
import app.mobile.core.device.WifiDevice
import app.mobile.core.device.model.Device
import app.mobile.core.events.BluetoothStateEvent
import app.mobile.core.events.DeviceConnectionEvent
import app.mobile.core.events.DeviceReadyEvent
import app.mobile.core.events.EventBus
import app.mobile.core.events.SetupCompletedEvent
import app.mobile.core.session.SessionManager
import app.mobile.core.ui.search.DeviceAdapter
import app.mobile.core.ui.search.DeviceCategoryItem
import app.mobile.core.ui.search.DeviceItem
import app.mobile.core.ui.search.DeviceSpanSizeLookup
import app.mobile.core.ui.search.SearchViewModel
import app.util.handleOnCheckedChangedEvent
import app.util.showWhen

import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.events.BluetoothEventListener
import com.telvotro.mobile.splash.SplashMenuActivity
import com.telvotro.mobile.status.StatusSensorActivity
import com.telvotro.mobile.ui.activity.MenuActivity
import com.telvotro.mobile.ui.activity.QuickStartActivity
import com.telvotro.mobile.ui.activity.ScannerActivity
import com.telvotro.mobile.utils.RegisterDeviceHelper
import com.telvotro.mobile.utils.WifiHelper

class SearchActivity : BaseActivity(), DeviceAdapter.Listener {

    /**
     * The activity is attached to the Wi-Fi connection observer first, and the device work is then
     * posted to the main looper. A device that is already connected gets a DeviceConnectionEvent
     * with connected true instead of a reconnect. Any other device is connected with the
     * application context.
     */
    override fun startScanning() {
        wifiHelper.connectionObserver.attach(this)

        Handler(Looper.getMainLooper()).post(Runnable {
            if (currentDevice().isConnected()) {
                EventBus.post(DeviceConnectionEvent(currentDevice(), true))
            } else {
                currentDevice().connect(application)
            }
        })
    }

    companion object {
        /**
         * This is companion state, so it survives across instances. onCreate may reassign it
         * without hidden devices, and later reads such as onBackPressed then see the filtered
         * list.
         */
        var devices: List<Device> = emptyList()
    }

    override fun inflateBinding(): ViewBinding = ActivityScanResultBinding.inflate(layoutInflater)

    private val viewModel by viewModels<SearchViewModel>()

    private val bluetoothViewModel by viewModels<BluetoothViewModel>()

    /**
     * Two columns, with DeviceSpanSizeLookup deciding each row's span. The lazy delegate builds it
     * once, and every items emission reuses it.
     */
    private val layoutManager by lazy {
        GridLayoutManager(this, 2).apply {
            spanSizeLookup = DeviceSpanSizeLookup(this@SearchActivity)
        }
    }
    /**
     * A new adapter is created on each items emission. The registerHelper callbacks check
     * isInitialized because they can run before the first emission.
     */
    lateinit var adapter: DeviceAdapter

    /**
     * Holds the last list from onDevicesSelected and stays empty until the first selection.
     */
    private var selectedDevices = emptyList<Device>()

    private val sessionManager by lazy {
        SessionManager(this)
    }

    /**
     * Success and failure refresh the list in the same way. The refresh is posted to the root view
     * so it runs on the UI thread, and it is skipped while no adapter exists yet.
     */
    private val registerHelper: RegisterDeviceHelper by lazy {
        RegisterDeviceHelper(
            lifecycle,
            sessionManager = sessionManager,
        ).apply {
            onSuccess = {
                (binding as ActivityScanResultBinding).root.post {
                    if (this@SearchActivity::adapter.isInitialized) {
                        adapter.notifyDataSetChanged()
                    }
                }
            }

            onFailure = {
                (binding as ActivityScanResultBinding).root.post {
                    if (this@SearchActivity::adapter.isInitialized) {
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * WifiHelper.reset() runs on first access, just before this instance's helper is built with an
     * empty callback.
     */
    private val wifiHelper: WifiHelper by lazy {
        WifiHelper.reset()
        WifiHelper(this) {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With nothing to list, ScannerActivity restarts in a cleared task. The early return skips
        // all listener and view setup.
        if (devices.isEmpty()) {
            Intent(this, ScannerActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(this)
            }
            return
        }

        // Every event goes to wifiHelper first, whatever its type. The when block then reacts only
        // to the four handled types and ignores the rest.
        BluetoothEventListener(this) { event ->
            wifiHelper.handlePubSubEvent(event)

            when(event) {
                is DeviceConnectionEvent -> {
                    if (event.connected) {
                        event.device.onConnected()
                    }
                }

                is DeviceReadyEvent -> {
                    // StartCommand is sent only when the firmware is at or above the minimum. For
                    // example, with a minimum of 5, firmware 5 starts and firmware 4 goes to
                    // handleOnCheckedChangedEvent.
                    if (currentDevice().firmwareVersion >= currentDevice().minFirmwareVersion()) {
                        currentDevice().send(StartCommand())
                    } else {
                        handleOnCheckedChangedEvent(this@SearchActivity, bluetoothViewModel)
                    }
                }

                is BluetoothStateEvent -> {
                    // Only a turn-off is acted on, and other Bluetooth state changes fall through.
                    if (event.turnedOff) {
                        bluetoothViewModel.onCheckedChangedEvent(manual = true)
                    }
                }

                is SetupCompletedEvent -> {
                    // Finishing after opening the menu removes this screen from the back stack.
                    if (event.completed) {
                        Intent(this@SearchActivity, MenuActivity::class.java).also {
                            startActivity(it)
                        }
                        finish()
                    }
                }

                else -> {}
            }
        }

        (binding as ActivityScanResultBinding).imageButtonOK.setOnClickListener {
            when (selectedDevices[0]) {
                is SplashDevice -> {
                    SplashMenuActivity.start(this@SearchActivity, selectedDevices)
                }

                else -> {}
            }
        }

        // Hidden devices are dropped only when more than one exists, so a lone hidden device still
        // takes the single-device path. For example, [A, hidden B] becomes [A] and is
        // auto-selected below.
        if (devices.size > 1) {
            devices = devices.filterNot { it.hidden }
        }

        // Exactly one device skips the grid, and this activity is not finished.
        if (devices.size == 1) {
            val singleDevice = devices[0]
            Telvotro.instance().selectDevices(listOf(singleDevice))

            startActivity(Intent(this, QuickStartActivity::class.java))
        } else if (devices.size > 1) {
            with(viewModel) {
                // One category is made per companyName, in first-seen order because groupBy keeps
                // insertion order. Each device becomes its own DeviceItem labelled with its name,
                // a space and its serial.
                val categories = buildList {
                    devices
                        .groupBy { it.companyName() }
                        .forEach { (companyName, devices) ->
                            val deviceItems = devices.map { device ->
                                DeviceItem(
                                        listOf(device),
                                        device.icon(),
                                        "${device.name()} ${device.serial()}",
                                        null,
                                        device.usesBluetooth(),
                                        false,
                                        device.companyName(),
                                        false,
                                        0
                                )
                            }

                            // The category's enabled flag comes from its first device only.
                            val enabled = devices.first().isEnabled()

                            val categoryItem = DeviceCategoryItem(
                                categoryName = companyName,
                                items = deviceItems,
                                enabled = enabled
                            )

                            add(categoryItem)
                        }
                }

                loading.j(false)

                items.j(categories)
            }
        }

        // Each emission replaces the adapter and reattaches it with the shared layout manager, so
        // state from the previous adapter is not carried over.
        viewModel.items.observe(this@SearchActivity) {
            adapter = DeviceAdapter(this@SearchActivity, it)

            // Expand every group that is still collapsed
            for (i in (adapter.d.a.size - 1) downTo 0) {
                if (!adapter.e.b.b[adapter.e.b.a(i).a]) {
                    adapter.e.a(i)
                }
            }

            with(binding as ActivityScanResultBinding) {
                recyclerViewScannedDevices.layoutManager = layoutManager
                recyclerViewScannedDevices.adapter = adapter
            }
        }

        viewModel.loading.observe(this@SearchActivity) {
            (binding as ActivityScanResultBinding).progressBarSearch.showWhen(it)
        }

        // The registration check runs from BluetoothChecker's callback, not directly.
        BluetoothChecker(this, bluetoothViewModel) {
            registerHelper.checkDevice()
        }.check()

    }

    override fun allowsBackNavigation(): Boolean {
        return false
    }

    /**
     * Every listed device is disconnected, and ScannerActivity restarts in a cleared task. super
     * is not called, so the default back handling does not run.
     */
    override fun onBackPressed() {
        devices.forEach(Device::disconnect)

        Intent(this, ScannerActivity::class.java).also {
            it.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

            startActivity(it)
        }
    }

    /**
     * Both helpers receive every result. Only request code 1046 also starts a Wi-Fi scan.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        bluetoothViewModel.handleActivityResult(requestCode, resultCode)
        wifiHelper.handleActivityResult(requestCode)

        if (requestCode == 1046) {
            wifiHelper.scan()
        }
    }

    /**
     * The selection is stored here and in Telvotro's selection, then handled by its first device
     * only. The usesBluetooth check comes before the type checks, so a SplashDevice that uses
     * Bluetooth takes the Bluetooth branch. A SplashDevice that does not use Bluetooth only
     * reveals OK, whose listener opens SplashMenuActivity. A WifiDevice is remembered and
     * connected through startScanning. Any other device is remembered and goes straight to
     * MenuActivity.
     */
    override fun onDevicesSelected(selectedDevices: List<Device>) {
        this.selectedDevices = selectedDevices

        Telvotro.instance().selectDevices(selectedDevices)

        if (selectedDevices.isEmpty()) {
            (binding as ActivityScanResultBinding).imageButtonOK.visibility = View.GONE
        } else {
            val selectedDevice = selectedDevices[0]
            if (selectedDevice.usesBluetooth()) {
                bluetoothViewModel.onCheckedChangedEvent(isChecked = true)
            } else if (selectedDevice is SplashDevice) {
                (binding as ActivityScanResultBinding).imageButtonOK.visibility = View.VISIBLE
            } else if (selectedDevice is WifiDevice) {
                // This runs before startScanning, so StatusSensorActivity.device is already set
                // when the connection starts.
                rememberSensorDevice()
                startScanning()
            } else {
                // The sensor is stored before navigating, because finish() follows immediately.
                rememberSensorDevice()
                Intent(this, MenuActivity::class.java).also {
                    startActivity(it)
                }
                finish()
            }
        }
    }

    fun rememberSensorDevice() {
        // Searches only the selected devices. With no SensorDevice, the
        // previously stored device is left in place.
        val device = selectedDevices.find { it is SensorDevice }
        if (device != null) {
            StatusSensorActivity.device = device
        }
    }
}
