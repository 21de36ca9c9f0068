/*
 * Shows the main menu for the device returned by requireDevice(). It builds its view binding by
 * hand and lists the device's mod groups as a collapsible two-column grid. Device events arrive in
 * onBluetoothEvent, which updates the status text, checks the firmware and PIN, and opens screens.
 * Navigation stores the target class in `activity`. If Bluetooth or Wi-Fi must reconnect first,
 * the progress layout shows while waiting. The target then opens from a connection callback or
 * from a fallback posted 10000 ms later on handler. onStop removes all pending callbacks.
 */
package com.telvotro.mobile.ui.activity

import events.AppEvent
import adapters.CollapseMenuAdapter
import adapters.CollapseMenuItem
import android.app.Activity
import android.bluetooth.BluetoothManager
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.base.BaseActivity
import events.ConnectionStatusEvent
import events.FirmwareVersionEvent
import events.GpsEvent
import events.HideLoadingEvent
import events.LocationReadyEvent
import events.MenuUpdateEvent
import events.PinStatusEvent
import events.StatusEvent
import app.device.sync.SyncTime
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging
import com.huawei.hms.api.HuaweiApiAvailability
import com.huawei.hms.push.HmsMessaging
import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.R
import com.telvotro.mobile.mods.ScenarioModActivity
import com.telvotro.mobile.status.StatusSensorActivity
import app.device2.ScenarioRegistry
import app.flex.DongleDevice
import databinding.FragmentMenuBinding
import app.ui.binding.LayoutMenuBinding
import databinding.ProgressLayoutBinding
import app.flex.FlexDevice
import app.extension.setOnSingleClickListener
import app.stub.EmptyDeviceEvent
import model.Range
import config.Paper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.state.FlagHolder
import app.cameracontrol.ActionClickListener
import app.veltevel.VelteVelUtil
import camera.settings.ItemSection
import camera.settings.ModViewItem
import app.loyalty.LoyaltyHelper
import app.loyalty.LoyaltyViewModel
import app.loyalty.CheckLoyaltyCoroutine
import app.device3.EmailPreferences
import app.device3.RegisterDeviceHelper
import app.device.PluginMarker
import gps.GpsStatusMonitor
import gps.GpsViewModel
import app.update.FirmwareUpdateHandler
import app.update.FirmwareUpdateViewModel
import app.device3.BluetoothHelper
import app.device3.AlertDialogHelper
import app.device3.ProgressDialogHelper
import app.device3.WifiConnector
import java.util.LinkedList

/**
 * binding is typed as plain ViewBinding, so every use casts it to FragmentMenuBinding.
 * createBinding either returns that type or throws, so the cast holds once the binding exists.
 */
class MenuActivity : BaseActivity<ViewBinding>() {

    companion object {
        @JvmStatic
        fun launch(activity: Activity) {
            // A plain explicit intent with no extras, started from the caller.
            activity.startActivity(Intent(activity, MenuActivity::class.java))
        }
    }

    /**
     * The navigation target. onNavigateTo and onNavigateBack set it, and onEnabled, both timeout
     * callbacks and the 1046 result path start whatever class it holds when they run. It defaults
     * to MenuActivity, so a callback that fires before any navigation reopens this screen.
     */
    var activity: Class<out Activity> = MenuActivity::class.java
    var gpsEnabled = false
    var menuLocked = false
    var refreshPending = false
    /**
     * Set only when a LocationReadyEvent with ready = true arrives.
     */
    var locationReady = false
    /**
     * Starts true, and only setupGps clears it, together with setting gpsEnabled, when
     * VelteVelUtil.enabled is true.
     */
    var gpsPending = true

    var noAddressDevicePosition = Pair(-1000.0, -1000.0)
    /**
     * These view models are scoped to the activity. Other code reaches the firmware and GPS ones
     * through updateViewModel() and trackingViewModel() rather than through the fields.
     */
    private val systemInfoViewModel by viewModels<FirmwareUpdateViewModel>()
    private val straplinesHuaweiViewModel by viewModels<LoyaltyViewModel>()
    private val deviceTokenViewModel by viewModels<GpsViewModel>()
    /**
     * A single AlertDialogHelper returned by confirmDialog(). onStop dismisses it, which creates
     * it at that point if nothing used it before.
     */
    private val dialog by lazy { AlertDialogHelper(this) }
    /**
     * Bound to the main looper, so both 10000 ms fallbacks run on the UI thread. onStop clears
     * every pending message on it.
     */
    var handler = Handler(Looper.getMainLooper())
    /**
     * Shown and dismissed from several places: the 3-second coroutine in onCreate,
     * generateMenuItems, HideLoadingEvent and a failed PIN status.
     */
    val loadingDialog = ProgressDialogHelper()
    /**
     * Used for the gift icon observer and for opening the loyalty screen after a 1021 RESULT_OK.
     */
    private val resultHandler by lazy { LoyaltyHelper(EmailPreferences()) }
    /**
     * Started in onStart only for a FlexDevice, but stopped in onStop for every device.
     */
    private val anotherDeviceLoginForbiddenViewModel by lazy { GpsStatusMonitor(this) }
    private val mainReceivedMessageHandler by lazy {
        // Lazy, so requireDevice() is read at first use rather than when the activity is
        // constructed.
        RegisterDeviceHelper(this, requireDevice()).apply {
            // setOnRegistered attaches a MenuCallback that holds this activity.
            this.setOnRegistered(MenuCallback(this@MenuActivity))
        }
    }

    /**
     * After requestEnable succeeds, onEnabled hides the progress, shows the status as connected
     * and starts the stored target. It does this without waiting for the device connection itself.
     */
    private val connectivityChecker = BluetoothHelper(object : BluetoothHelper.Listener {

        override fun onEnabled() {
            hideProgress()
            handleConnection(true)
            startActivity(Intent(this@MenuActivity, activity))
        }

        override fun onUnavailable() {

        }
    }, this)
    private val bluetoothAdapter by lazy {
        // This is null when no BluetoothManager service is available.
        ContextCompat.getSystemService(this, BluetoothManager::class.java)?.adapter
    }

    /**
     * Shows the connection state in the status text view.
     */
    override fun handleConnection(connected: Boolean) {
        // Either a true flag or being on the expected Wi-Fi SSID counts as connected. A device
        // reached over Wi-Fi therefore shows green even when a ConnectionStatusEvent reports
        // false.
        if (connected || WifiConnector.isConnectedToSsid()) {
            (binding as FragmentMenuBinding).textViewConnectionStatus.text =
                this.resources.getString(R.string.connected)
            (binding as FragmentMenuBinding).textViewConnectionStatus.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.green
                )
            )
        } else {
            (binding as FragmentMenuBinding).textViewConnectionStatus.text =
                this.resources.getString(R.string.disconnected)
            (binding as FragmentMenuBinding).textViewConnectionStatus.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.red
                )
            )
        }
    }

    /**
     * Inflates fragment_menu with no parent and looks up the five child views in order. `id` is
     * updated before each lookup, so the exception names the first view that is missing. For
     * example, if recyclerViewMenu is absent, id holds R.id.recyclerViewMenu when the throw is
     * reached.
     */
    override fun createBinding(): ViewBinding {
        val inflate = layoutInflater.inflate(R.layout.fragment_menu, null, false)
        var id = R.id.menu
        val menu = ViewBindings.findChildViewById<View>(inflate, R.id.menu)
        if (menu != null) {
            val menuBinding = LayoutMenuBinding.bind(menu)
            id = R.id.progressLayout
            ViewBindings.findChildViewById<View>(inflate, R.id.progressLayout)?.let { progressLayout ->
                val progressLayoutBinding = ProgressLayoutBinding.bind(progressLayout)
                id = R.id.recyclerViewMenu
                ViewBindings.findChildViewById<RecyclerView>(inflate, R.id.recyclerViewMenu)?.let { recyclerViewMenu ->
                    id = R.id.textViewConnectionStatus
                    ViewBindings.findChildViewById<TextView>(inflate, R.id.textViewConnectionStatus)?.let { textViewConnectionStatus ->
                        id = R.id.textViewDeviceNameMenu
                        ViewBindings.findChildViewById<TextView>(inflate, R.id.textViewDeviceNameMenu)?.let { textViewDeviceNameMenu ->
                            return FragmentMenuBinding(
                                inflate as LinearLayout,
                                menuBinding,
                                progressLayoutBinding,
                                recyclerViewMenu,
                                textViewConnectionStatus,
                                textViewDeviceNameMenu
                            )
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null.
        throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(id))
    }

    override fun onBluetoothEvent(event: AppEvent) {
        when (event) {
            // Connection status update event
            is ConnectionStatusEvent -> {
                handleConnection(event.connected)

                // Get the device info as soon as the device is connected
                if (event.connected) {
                    hideProgress()
                    event.device.requestDeviceInfo()
                }
            }
            is FirmwareVersionEvent -> {
                // Ask for an update when the firmware is older than the required version
                if (event.version >= requireDevice().minFirmwareVersion()) {
                    event.device.postEvent(EmptyDeviceEvent())
                } else {
                    val viewModel = updateViewModel()
                    // A fresh helper is created here rather than the shared dialog, so
                    // confirmDialog().dismiss() in onStop does not close this one.
                    val updateDialog = AlertDialogHelper(this)
                    updateDialog.onProcessClicked = { viewModel.checkFirmwareUpdate(forced = true) }
                    val title = getString(R.string.attention)
                    val message = getString(R.string.force_update_text1)
                    val confirmationButtonText = getString(R.string.update)
                    updateDialog.showSingleButton(title, message, confirmationButtonText)
                }
            }
            is PinStatusEvent -> {
                updateBatteryInfo()
                firebaseAnalytics.setUserProperty(
                    "productName", event.device.modelName
                )
                firebaseAnalytics.setUserProperty(
                    "propertyName", event.device.displayName
                )
                // A status of 0 continues setup by posting SyncTime and then PluginMarker to the
                // same device.
                if (event.status == 0) {
                    event.device.postEvent(SyncTime(0L,
                        System.currentTimeMillis()))
                    event.device.postEvent(PluginMarker())
                } else {
                    // For any non-zero status, the activity dismisses the loading dialog, marks
                    // the PIN as required and opens PinActivity with request code 1025. A
                    // RESULT_OK for 1025 re-dispatches ConnectionStatusEvent(true), which runs the
                    // connected branch above again.
                    loadingDialog.dismissProgress(this)
                    requireDevice().pinRequired = true
                    PinActivity.openedFromMenu = true
                    startActivityForResult(
                        Intent(this@MenuActivity, PinActivity::class.java),
                        1025
                    )
                }
            }
            is HideLoadingEvent -> {
                loadingDialog.dismissProgress(this)
            }
            is StatusEvent -> {
                if (event.isStart) {
                    val device = requireDevice()
                    // The value defaults to true when LED_BLINK_SWITCH was never stored.
                    val isActive: Boolean = Paper.book().read("LED_BLINK_SWITCH", true)
                    device.postEvent(FlagHolder(isActive))
                    // A FlexDevice asks for the firmware check with dismissed = true; other
                    // devices use the default arguments.
                    if (event.device is FlexDevice) {
                        updateViewModel().checkFirmwareUpdate(dismissed = true)
                    } else {
                        updateViewModel().checkFirmwareUpdate()
                    }
                } else {
                    // A scenario opens ScenarioModActivity only when its duration is above zero.
                    // Otherwise, including a duration of 0, the commandId is looked up as a mod.
                    if (event.hasScenario && event.scenarioDuration > 0L) {
                        startActivity(Intent(this, ScenarioModActivity::class.java))
                    } else {
                        // An unknown commandId returns null and is ignored.
                        when (val receivedPackageStrategy = requireDevice().findModById(event.commandId)) {
                            null -> {}
                            else -> {
                                receivedPackageStrategy.launch(this)
                            }
                        }
                    }
                }
            }
            is GpsEvent -> {
                // Only a FlexDevice updates the LiveData. The observer set up in onCreate swaps
                // the GPS icon from it.
                if (requireDevice() is FlexDevice) {
                    trackingViewModel().gpsEnabled.value = event.enabled
                }
            }
            is LocationReadyEvent -> {
                // A false value is ignored. setupGps(true) shows the progress text only when
                // VelteVelUtil.enabled is true.
                if (event.ready) {
                    setupGps(true)
                    locationReady = true
                }
            }
            is MenuUpdateEvent -> {
                // The menu is rebuilt from the device's current features.
                generateMenuItems()
            }
        }
    }

    /**
     * Opens the given screen, reconnecting over Bluetooth first if needed.
     */
    override fun onNavigateTo(activity: Class<out Activity>) {
        // The target is stored before branching, so the delayed callback and onEnabled open the
        // right screen.
        this.activity = activity
        if (!requireDevice().isConnected()) {
            val c = (binding as FragmentMenuBinding).progressLayout
            showProgress(c,
                R.string.reconnecting_ble_network)

            val isBluetoothFeatureOn = bluetoothAdapter?.isEnabled!!
            if (!isBluetoothFeatureOn) {
                // Ask the user to turn Bluetooth on
                connectivityChecker.requestEnable()
            } else {
                requireDevice().connect(application)
            }
            // Give up waiting after a timeout
            handler.postDelayed(::onNavigateTo2,
                10000L)
        } else {
            startActivity(Intent(this, this.activity))
        }
    }

    /**
     * The fallback for onNavigateTo. It runs unless onStop removed it first.
     */
    private fun onNavigateTo2() {
        hideProgress()
        startActivity(Intent(this, activity))
    }

    /**
     * Opens the given screen, joining the Wi-Fi network first if needed.
     */
    override fun onNavigateBack(activity: Class<out Activity>) {
        this.activity = activity
        if (!WifiConnector.isConnectedToSsid()) {
            val c = (binding as FragmentMenuBinding).progressLayout
            showProgress(c,
                R.string.preparing_wifi_network)
            // The callback passed to connect hides the progress and starts the target stored in
            // `activity`.
            flexInfoHelper.connect {
                hideProgress()
                startActivity(Intent(this, this.activity))
            }
        } else {
            startActivity(Intent(this, this.activity))
        }
        handler.postDelayed(::onNavigateBack2,
            10000L)
    }

    /**
     * The fallback posted by onNavigateBack. It opens `activity` as it stands when the callback
     * runs.
     */
    private fun onNavigateBack2() {
        hideProgress()
        startActivity(Intent(this, activity))
    }

    /**
     * Asks a location capable device to get ready before the menu is built.
     */
    private suspend fun prepareDevice() {
        // Any device that is not a FlexDevice returns at once, so its menu builds without this
        // preparation.
        val device = requireDevice() as? FlexDevice ?: return
        if (device.checkSupportedFunctions(this, true)) {
            // The tagging update runs on the IO dispatcher in its own coroutine. getFlexInfo is
            // called without waiting for it.
            lifecycleScope.launch(Dispatchers.IO) {
                VelteVelUtil.updateTagging()
            }
        }
        device.getFlexInfo(true)
    }

    /**
     * Runs in lifecycleScope, so it is cancelled when the activity is destroyed. Each call builds
     * a new adapter and layout manager that replace the previous ones on the RecyclerView.
     */
    fun generateMenuItems(): Job = lifecycleScope.launch {
        loadingDialog.showProgress(this@MenuActivity)
        prepareDevice()

        // Each mod group's list is converted into ModViewItems, and the group keys are kept.
        val itemMenus = requireDevice().getModGroups()
            .mapValues { menu ->
                menu.value.map {
                    ModViewItem(it.titleRes, it.iconRes, it.activityClass)
                }
            }

        // A LinkedHashMap keeps the categories in the order getModGroups returned them, and
        // the menu groups follow that order.
        val groups = LinkedHashMap<String, List<CollapseMenuItem>>()
        for ((key, value) in itemMenus) {
            // Map keys are unique, so each key gets exactly one empty list here.
            if (!groups.containsKey(key)) {
                groups[key] = ArrayList<CollapseMenuItem>()
            }
            for (item in value) {
                // This cast always succeeds, because only ArrayList instances are put into groups.
                val list = groups[key] as ArrayList<CollapseMenuItem>
                // The title string is resolved through the application instance. The subtitle is
                // empty and the fourth argument is null.
                val title = Telvotro.Instance.getString(item.title)
                list.add(CollapseMenuItem(title, "", item.icon, null, item))
            }
        }
        val menuGroups = LinkedList<ItemSection>()
        for ((key, value) in groups) {
            menuGroups.add(ItemSection(key, value))
        }

        val menuContainerV = CollapseMenuAdapter(menuGroups, this@MenuActivity)
        val chunkSpanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // The grid has two columns. A row whose viewType is 2 spans both columns, and every
            // other row takes one. So a viewType-2 row followed by three other rows lays out as
            // one full row, then a pair, then a single cell.
            override fun getSpanSize(position: Int): Int {
                if (menuContainerV.itemList.itemAt(position).viewType == 2) return 2
                return 1
            }
        }
        val customLayoutM = GridLayoutManager(this@MenuActivity, 2)
        customLayoutM.spanSizeLookup = chunkSpanSizeLookup
        // Indices are walked from last to first. Any rows a toggle adds after position it
        // therefore leave the indices still to visit unchanged, and every group that is not
        // already expanded gets toggled open.
        menuContainerV.items()
            .indices
            .reversed()
            .forEach {
                if (!menuContainerV.isExpanded(it)) {
                    menuContainerV.expandController.toggle(it)
                }
            }
        (binding as FragmentMenuBinding).recyclerViewMenu.layoutManager = customLayoutM
        (binding as FragmentMenuBinding).recyclerViewMenu.adapter = menuContainerV

        // The loading dialog shown at the start of this coroutine is dismissed once the adapter is
        // attached.
        loadingDialog.dismissProgress(this@MenuActivity)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        intent: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Every result is forwarded to the firmware view model before the request codes below are
        // checked.
        updateViewModel().onActivityResult(requestCode, resultCode)
        val value = resultHandler
        if (requestCode == 1021 && resultCode == Activity.RESULT_OK) {
            value.openLoyaltyScreen(this)
        }
        // For a FlexDevice, request code 1046 reconnects and then opens `activity`, whatever the
        // result code is.
        if (device is FlexDevice &&
            requestCode ==
            1046) {
            flexInfoHelper.connect {
                startActivity(Intent(this, activity))
            }
        }
        if (requestCode == 1025 && resultCode == Activity.RESULT_OK) {
            ConnectionStatusEvent(requireDevice(), true).dispatch()
        }
    }

    /**
     * Instead of the default back handling, it disconnects the device and clears the task into
     * ScannerActivity, so this menu does not stay on the back stack.
     */
    override fun onBackPressed() {
        requireDevice().disconnect()
        Intent(this, ScannerActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(this)
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // When this returns true, the rest of setup is skipped, so nothing below runs without a
        // device.
        if (redirectToScannerIfNoDevice()) {
            return
        }

        // Show the loading dialog for three seconds
        lifecycleScope.launch {
            loadingDialog.showProgress(this@MenuActivity)
            delay(3_000)
            loadingDialog.dismissProgress(this@MenuActivity)
        }

        // A scenario device is created only for non-dongle devices, and only while the static
        // currentDevice is still null. Once set, it is kept across later instances of this
        // activity.
        if (requireDevice() !is DongleDevice
            && StatusSensorActivity.currentDevice == null
        ) {
            StatusSensorActivity.currentDevice = ScenarioRegistry.factory.create(this)
        }
        (binding as FragmentMenuBinding).textViewDeviceNameMenu.text = getString(R.string.two_string_concatenation,
            requireDevice().displayName,
            requireDevice().displayName)
        // The callback calls checkDevice, which first forces the lazy RegisterDeviceHelper to be
        // built.
        FirmwareUpdateHandler(this,
            updateViewModel()) {
            mainReceivedMessageHandler.checkDevice()
        }
            .observeViewModel()
        // For a FlexDevice, onCreate does not build the menu. In this file, generateMenuItems then
        // runs from a MenuUpdateEvent.
        when (requireDevice()) {
            is FlexDevice -> {
                VelteVelUtil.updateTagging()
                // false means the GPS setup runs without showing the progress text.
                setupGps(false)
                (binding as FragmentMenuBinding).menu.gpsMenuLayout.setOnClickListener(ActionClickListener(this))
                // GPS events reach onBluetoothEvent from GpsStatusMonitor through the event flow;
                // the icon follows the GPS state.
                this@MenuActivity.trackingViewModel().gpsEnabled.observe(this) {
                    (binding as FragmentMenuBinding).menu.gpsIcon.setImageResource(if (it) R.drawable.gps_green else R.drawable.gps_white)
                }
                requireDevice().postEvent(Range(VelteVelUtil.enabled, null, null))
            }
            else -> {
                generateMenuItems()
            }
        }
        // Devices that are already connected get a synthetic ConnectionStatusEvent, so the status
        // text updates and device info is requested just as on a fresh connection. The other
        // devices start connecting with the application instance.
        devices.forEach {
            if (it.isConnected()) {
                ConnectionStatusEvent(it, true).dispatch()
            } else {
                it.connect(Telvotro.Instance)
            }
        }
        // Subscribe to the device's push topic with the available push service
        requireDevice().firmwareVersion?.let { topic ->
            val telvotro = Telvotro.Instance
            if ("production" == "production") {
                Telvotro.pushServiceType = 1
            } else if (Telvotro.pushServiceType == 0) {
                if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(telvotro) == 0) {
                    Telvotro.pushServiceType = 1
                } else if (HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(telvotro) == 0) {
                    Telvotro.pushServiceType = 2
                }
            }
            // A pushServiceType other than 1 or 2 subscribes to nothing.
            when (Telvotro.pushServiceType) {
                1 -> Firebase.messaging.subscribeToTopic(topic)
                2 -> HmsMessaging.getInstance(this).subscribe(topic)
                else -> {}
            }
        }
        // The gift icon shows while the loyalty programme has an offer.
        straplinesHuaweiViewModel.hasOffer.observe(this) {
            resultHandler.handleGiftIcon(this, (binding as FragmentMenuBinding).menu.giftImage, it)
        }
        // Invokes the coroutine object with the loyalty view model, which feeds the hasOffer
        // observer above.
        lifecycleScope.launch { CheckLoyaltyCoroutine(straplinesHuaweiViewModel)() }
        val returnSearchButton = (binding as FragmentMenuBinding).progressLayout.returnSearchButton
        // This button sits in the progress layout. It reopens the scanner and finishes this menu.
        returnSearchButton.setOnSingleClickListener {
            ScannerActivity.start(this)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        if (redirectToScannerIfNoDevice()) {
            return
        }

        // GPS monitoring starts on every start for a FlexDevice and is paired with the stop call
        // in onStop.
        if (device is FlexDevice)
            anotherDeviceLoginForbiddenViewModel.startMonitoring()
    }

    override fun onStop() {
        // The binding is touched only once it is initialized, because onStop can run after
        // onCreate returned early.
        if (isBindingInitialized()) {
            (binding as FragmentMenuBinding).menu.gpsMenuLayout.visibility = View.GONE
            hideProgress()
        }
        confirmDialog().dismiss()
        // Drop the pending timeout callbacks
        handler.removeCallbacksAndMessages(null)
        anotherDeviceLoginForbiddenViewModel.stopMonitoring()
        super.onStop()
    }

    fun trackingViewModel(): GpsViewModel {
        return deviceTokenViewModel
    }

    fun confirmDialog(): AlertDialogHelper {
        return dialog
    }

    fun updateViewModel(): FirmwareUpdateViewModel {
        return systemInfoViewModel
    }

    /**
     * Shows the given progress layout with the given text. It leaves returnSearchButton unchanged,
     * whereas hideProgress sets it to INVISIBLE.
     */
    fun showProgress(binding: ProgressLayoutBinding, titleResId: Int) {
        binding.root.visibility = View.VISIBLE
        binding.progressText.setText(titleResId)
    }

    fun setupGps(withProgress: Boolean) {
        // When VelteVelUtil.enabled is false, nothing happens: gpsEnabled stays unchanged and
        // gpsPending stays true.
        if (VelteVelUtil.enabled) {
            if (withProgress) {
                val c = (binding as FragmentMenuBinding).progressLayout
                showProgress(c,
                    R.string.retrieving_Gps_position)
            }
            // Dispatches a GpsEvent with false and sets the white icon directly, before
            // handleGpsIcon is given the GPS layout.
            GpsEvent(requireDevice(), false).dispatch()
            (binding as FragmentMenuBinding).menu.gpsIcon.setImageResource(R.drawable.gps_white)
            val viewModel = trackingViewModel()
            // The layout is looked up with findViewById by id, not through the binding.
            viewModel.handleGpsIcon(findViewById<RelativeLayout>(R.id.gpsMenuLayout), true)
            gpsEnabled = true
            gpsPending = false
        }
    }

    /**
     * Hides the whole progress layout and makes the return button invisible, so its space in the
     * layout stays reserved.
     */
    fun hideProgress() {
        (binding as FragmentMenuBinding).progressLayout.root.visibility = View.GONE
        (binding as FragmentMenuBinding).progressLayout.returnSearchButton.visibility = View.INVISIBLE
    }
}
