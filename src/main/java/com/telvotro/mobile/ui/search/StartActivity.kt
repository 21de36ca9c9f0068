/*
 * Entry screen after a scan. onCreate either hands a single device straight to quick start or
 * posts grouped rows to the view model, whose observers build the adapter and toggle the progress
 * bar. onSelectionChanged turns each change of the adapter's selection into the app-wide selection
 * and, for non-Splash devices, the next screen.
 */
package com.telvotro.mobile.ui.search

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseActivity
import app.cameracontrol.ActionClickListener
import app.device2.BaseDevice
import app.flex.SplashDevice
import app.ui.binding.ActivityScanResultBinding
import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.ui.activity.MenuActivity
import com.telvotro.mobile.ui.activity.QuickStartActivity
import com.telvotro.mobile.ui.activity.ScannerActivity
import search.SearchAdapter
import search.SearchGroup
import search.SearchItem
import search.SearchViewModel

/**
 * The devices found by the scan (handed over in [scannedDevices] by DeviceScanRunnable). A single
 * device opens quick start; from a list the user picks a device (menu) or several Splash devices
 * (OK button, Splash menu).
 */
class StartActivity : BaseActivity<ActivityScanResultBinding>(), SearchAdapter.SelectionListener {

    companion object {
        /**
         * Static state: it must be set before this activity starts and keeps its value after the
         * activity ends, so a later opening sees the previous scan unless it is replaced.
         */
        var scannedDevices: List<BaseDevice> = emptyList()
    }

    /** The devices of the current selection; ActionClickListener (OK button) reads them. */
    @JvmField
    var selectedDevices: List<BaseDevice> = emptyList()

    private val viewModel by viewModels<SearchViewModel>()

    /**
     * Assigned on each groups emission. Reading it before the first emission throws.
     */
    lateinit var adapter: SearchAdapter

    override fun createBinding() = ActivityScanResultBinding.inflate(layoutInflater)

    // No device is selected yet on this screen.
    override fun isPreviewAllowed() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With nothing to list, restart the scanner in a fresh task.
        if (scannedDevices.isEmpty()) {
            Intent(this, ScannerActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(this)
            }
            return
        }

        binding.imageButtonOK.setOnClickListener(ActionClickListener(this))

        // Each emission builds a new adapter, so expansion and selection start over.
        viewModel.groups.observe(this) {
            adapter = SearchAdapter(this, it.toMutableList())
            // Expand every group that is still collapsed, from the last heading down.
            for (i in adapter.items().indices.reversed()) {
                if (!adapter.isExpanded(i)) {
                    adapter.expandController.toggle(i)
                }
            }
            binding.recyclerViewScannedDevices.layoutManager = LinearLayoutManager(this)
            binding.recyclerViewScannedDevices.adapter = adapter
        }
        viewModel.visible.observe(this) {
            binding.progressBarSearch.visibility = if (it) View.VISIBLE else View.GONE
        }

        // One device is selected directly and no list is built.
        if (scannedDevices.size == 1) {
            Telvotro.Instance.selectDevices(listOf(scannedDevices[0]))
            // This activity is not finished, so going back from quick start returns to it.
            startActivity(Intent(this, QuickStartActivity::class.java))
        } else {
            // One group per device kind, in first-seen order; several Splash devices may be picked
            // together.
            val groups = scannedDevices.groupBy { it.title }.map { (title, kind) ->
                SearchGroup(
                    title,
                    kind.map { device ->
                        SearchItem(listOf(device), device.modId, "${device.title} ${device.compactAddress}", null,
                            device.isPending, false, title, false, 0)
                    },
                    kind.first() is SplashDevice,
                )
            }
            // The progress bar is hidden before the rows are posted.
            viewModel.visible.value = false
            viewModel.groups.value = groups
        }
    }

    override fun onSelectionChanged(devices: List<BaseDevice>) {
        // Every change replaces the app-wide selection too, including an empty one.
        selectedDevices = devices
        Telvotro.Instance.selectDevices(devices)
        when {
            devices.isEmpty() -> binding.imageButtonOK.visibility = View.GONE
            // Only the first device is checked: a selection starting with a Splash device shows OK
            // and waits for the button.
            devices[0] is SplashDevice -> binding.imageButtonOK.visibility = View.VISIBLE
            else -> {
                // Any other first device opens the menu at once, and finishing keeps back from
                // returning here.
                MenuActivity.launch(this)
                finish()
            }
        }
    }

    /**
     * Back disconnects every listed device and restarts the scanner in a cleared task.
     */
    override fun onBackPressed() {
        // Disconnects every scanned device, not only the selected ones. super.onBackPressed is not
        // called; the cleared task removes this activity instead.
        scannedDevices.forEach(BaseDevice::disconnect)
        Intent(this, ScannerActivity::class.java).also {
            it.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(it)
        }
    }
}
