/*
 * Hosts the splash menu for the connected devices. It builds its view binding by hand and fills a
 * RecyclerView from SplashListViewModel. Opening an item starts SplashDropActivity, and the edited
 * item is merged back into the list when result 100 comes back. App events posted for devices
 * drive the rest: a connection change starts or stops a session, DropSender subscribes the
 * device's firmware version as a push topic and dismisses progress, ResetSender ends a pending
 * update and AckSender resumes the session. onCreate sets everything up unless it redirects to the
 * scanner, and onResume reconnects devices that are not ready and watches for firmware updates.
 */
package com.telvotro.mobile.splash

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.base.BaseActivity
import app.ui.binding.LayoutMenuBinding
import app.ui.binding.SplashMenuBinding
import app.cameracontrol.ActionClickListener
import app.cameracontrol.LiveDataObserver
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging
import com.huawei.hms.api.HuaweiApiAvailability
import com.huawei.hms.push.HmsMessaging
import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.R
import com.telvotro.mobile.ui.activity.ScannerActivity
import app.device2.BaseDevice
import events.AckSender
import events.ConnectionStatusEvent
import events.DropSender
import events.AppEvent
import events.AppEvents
import events.ResetSender
import app.mitevel.MiteVelViewModelFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.loyalty.LoyaltyHelper
import app.loyalty.LoyaltyViewModel
import splash.SplashAdapter
import splash.SplashItem
import splash.SplashListViewModel
import splash.SplashMenuObserver
import splash.SplashPackage
import app.update.FirmwareUpdateHandler
import app.update.FirmwareUpdateViewModel
import app.device3.EmailPreferences
import app.device3.LiveEventObserver
import app.device3.ProgressDialogHelper
import app.device3.RegisterDeviceHelper
import app.device3.Event

class SplashMenuActivity : BaseActivity<ViewBinding>(), SplashAdapter.SplashListener {

    companion object {

        /**
         * Because this equals "production", onBluetoothEvent sets the push service type to 1 and
         * skips the Google and Huawei availability checks.
         */
        private const val ENVIRONMENT = "production"

        /**
         * Static and shared across instances, so each call to start replaces the previous list; it
         * holds null when start is given null.
         */
        @JvmField
        var pendingDevices: List<BaseDevice>? = null

        @JvmStatic
        fun start(activity: Activity, items: List<BaseDevice>?) {
            pendingDevices = items
            activity.startActivity(Intent(activity, SplashMenuActivity::class.java))
        }
    }

    /**
     * Built by MiteVelViewModelFactory from the activity resources and 1; the adapter callbacks,
     * onActivityResult and the observers set up in onCreate all work on this same instance.
     */
    val splashMenuVM: SplashListViewModel by viewModels {
        MiteVelViewModelFactory(resources, 1)
    }

    private val loyaltyViewModel: LoyaltyViewModel by viewModels()
    private val progressHelper = ProgressDialogHelper()
    private val preferences by lazy { EmailPreferences() }
    /**
     * Built lazily on the shared EmailPreferences; onActivityResult uses it for request 1021.
     */
    val dropScoreHandler by lazy { LoyaltyHelper(preferences) }
    /**
     * requireDevice runs on first access, which happens in the firmware update callback set up in
     * onResume; after a successful registration, SplashMenuCallback shows the register dialog.
     */
    private val registerDeviceHelper: RegisterDeviceHelper by lazy {
        val mainActivity = this@SplashMenuActivity
        RegisterDeviceHelper(mainActivity, mainActivity.requireDevice(), preferences)
            .apply { setOnRegistered(SplashMenuCallback(this@SplashMenuActivity)) }
    }
    /**
     * Only the ResetSender branch reads this: it acts only while the flag is true and clears it
     * first, so each reset is handled once.
     */
    var update: Boolean = false
    private val firmwareUpdateViewModel: FirmwareUpdateViewModel by viewModels()

    /**
     * Looks up each required child in a fixed order, setting missingId to the id currently being
     * looked up. The first lookup that fails names that resource in the exception; for example, if
     * buttonStart is found but menu is not, the message names R.id.menu.
     */
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.layout_splash_menu, null, false)
        var missingId = R.id.buttonStart
        val buttonStart = ViewBindings.findChildViewById<ImageButton>(view, R.id.buttonStart)
        if (buttonStart != null) {
            missingId = R.id.menu
            val menu = ViewBindings.findChildViewById<View>(view, R.id.menu)
            if (menu != null) {
                val menuBinding = LayoutMenuBinding.bind(menu)
                missingId = R.id.splashMenuRecyclerView
                val splashMenuRecyclerView =
                    ViewBindings.findChildViewById<RecyclerView>(view, R.id.splashMenuRecyclerView)
                if (splashMenuRecyclerView != null) {
                    missingId = R.id.textViewCommandStatus
                    val textViewCommandStatus =
                        ViewBindings.findChildViewById<TextView>(view, R.id.textViewCommandStatus)
                    if (textViewCommandStatus != null) {
                        // The root view is cast to RelativeLayout, so a layout with a different
                        // root type throws ClassCastException here.
                        return SplashMenuBinding(
                            view as RelativeLayout,
                            buttonStart,
                            menuBinding,
                            splashMenuRecyclerView,
                            textViewCommandStatus
                        )
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Dispatches on the event type; any event type not checked here is ignored.
     */
    override fun onBluetoothEvent(event: AppEvent) {
        if (event is ConnectionStatusEvent) {
            if (event.connected) {
                event.device.startSession()
            } else {
                // A device marked not ready is reconnected by onResume and makes updateStatusText
                // show the preparing text.
                event.device.ready = false
            }
        } else if (event is DropSender) {
            firebaseAnalytics.setUserProperty("productName", requireDevice().getModelName())
            firebaseAnalytics.setUserProperty("propertyName", requireDevice().getDisplayName())
            // Subscribe to the device topic through whichever push service is available
            requireDevice().getFirmwareVersion()?.also {
                val context = Telvotro.Instance
                // Outside production, a service is chosen only while the type is still 0: Google
                // Play services first (result 0 means success), then Huawei. If neither is
                // available, the type stays 0 and no topic is subscribed.
                if (ENVIRONMENT == "production") {
                    Telvotro.pushServiceType = 1
                } else if (Telvotro.pushServiceType == 0) {
                    if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == 0) {
                        Telvotro.pushServiceType = 1
                    } else if (HuaweiApiAvailability.getInstance()
                            .isHuaweiMobileServicesAvailable(context) == 0
                    ) {
                        Telvotro.pushServiceType = 2
                    }
                }
                // The topic name is the device's firmware version string; type 1 subscribes
                // through Firebase, type 2 through HMS, and any other value does nothing.
                when (Telvotro.pushServiceType) {
                    1 -> Firebase.messaging.subscribeToTopic(it)
                    2 -> HmsMessaging.getInstance(this)
                        .subscribe(it)
                    else -> {}
                }
            }
            // A new SplashMenuObserver with argument 2 is attached, with this activity as
            // lifecycle owner, each time a DropSender event arrives.
            loyaltyViewModel.hasOffer.observe(this, SplashMenuObserver(this, 2))
            // Codes of 103 and above dismiss the progress after 100 ms on the main looper; for
            // example, code 103 is delayed and code 102 is dismissed at once.
            if (event.code >= 103) {
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        progressHelper.dismissProgress(this)
                    },
                    100L
                )
            } else {
                progressHelper.dismissProgress(this)
            }
        } else if (event is ResetSender) {
            if (update) {
                update = false
                // Progress is dismissed only when every device is ready; with an empty device
                // list, none returns true, so it is dismissed as well.
                if (devices.none { it.ready.not() }) {
                    progressHelper.dismissProgress(this)
                }
                updateStatusText()
                event.device.resumeSession()
                // The firmware check runs again with dismissed = true once the device has resumed
                // its session.
                firmwareUpdateViewModel.checkFirmwareUpdate(dismissed = true)
            }
        } else if (event is AckSender) {
            val ackDevice = event.device
            // Only a device that is non-null, ready and connected drops its queued message and
            // resumes; the status text is refreshed either way.
            if (ackDevice != null && ackDevice.ready && ackDevice.isConnected()) {
                ackDevice.dropQueuedMessage()
                ackDevice.resumeSession()
                updateStatusText()
            } else {
                updateStatusText()
            }
        }
    }

    /**
     * Removes the item at position, then rewrites items from position onward with their index and
     * name taken from names at their new position. After the removal, count is lastIndex -
     * position, so the loop covers positions up to, but not including, lastIndex.
     */
    override fun onPositionSelected(position: Int) {
        val splashListViewModel = splashMenuVM
        splashListViewModel.items.removeAt(position)
        val count = splashListViewModel.items.lastIndex - position
        for (i in 0 until count) {
            val newPosition = i + position
            val splashItem = splashListViewModel.items[newPosition]
            splashListViewModel.items[newPosition] =
                splashItem.copy(index = newPosition, name = splashListViewModel.names[newPosition])
        }
        // Setting the same list object again still notifies the LiveData observers, which
        // refreshes the adapter.
        splashListViewModel.itemsData.value = splashListViewModel.items
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A resultCode of -1 is Activity.RESULT_OK; the !! throws if the result carries no
        // splashItem extra.
        if (requestCode == 100 && resultCode == -1 && data != null) {
            val splashListViewModel = splashMenuVM
            val splashData = data.getParcelableExtra<Parcelable>("splashItem")!! as SplashItem

            // An item whose index is already in the list is replaced. Otherwise it is inserted at
            // its own index, which throws if that index exceeds the list size.
            val position = splashListViewModel.items.indexOfFirst { it.index == splashData.index }
            if (position != -1) {
                splashListViewModel.items[position] = splashData
            } else {
                splashListViewModel.items.add(splashData.index, splashData)
            }
            splashListViewModel.itemsData.value = splashListViewModel.items
        }
        val loyaltyHelper = dropScoreHandler
        // Checked separately from request 100, so a successful 1021 result always opens the
        // loyalty screen.
        if (requestCode == 1021 && resultCode == -1) {
            loyaltyHelper.openLoyaltyScreen(this@SplashMenuActivity)
        }
    }

    /**
     * Disconnects every device, then starts the scanner with CLEAR_TASK, which removes this
     * activity along with the rest of the task.
     */
    override fun onBackPressed() {
        devices.forEach {
            it.disconnect()
        }
        val intent = Intent(this, ScannerActivity::class.java)
        intent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a device (sent to the scanner) none of the adapter, observers or auto-start are set up.
        if (redirectToScannerIfNoDevice()) {

            return

        } else {
            // Progress is shown for three seconds; the coroutine is tied to the activity
            // lifecycle, so it is cancelled if the activity is destroyed first.
            lifecycleScope.launch {
                progressHelper.showProgress(this@SplashMenuActivity)
                delay(3000)
                progressHelper.dismissProgress(this@SplashMenuActivity)
            }
            val splashAdapter = SplashAdapter(this)
            (binding as SplashMenuBinding).splashMenuRecyclerView.adapter = splashAdapter
            splashMenuVM.adapterItems.observe(this, LiveDataObserver(splashAdapter))
            splashMenuVM.openItem.observe(
                this,
                LiveEventObserver<SplashItem> {
                    // The cast throws if itemsData holds null or a list that is not an ArrayList.
                    val items = splashMenuVM.itemsData.value as ArrayList<SplashItem>

                    val splashPackage = SplashPackage(
                        it,
                        items
                    )
                    // The current item and the whole list travel together in a SplashPackage; the
                    // result is handled under request code 100 in onActivityResult.
                    val intent = Intent(this, SplashDropActivity::class.java)
                    intent.putExtra("splashItem", splashPackage)
                    startActivityForResult(intent, 100)
                }
            )
            splashMenuVM.packets.observe(
                this,
                SplashMenuObserver(this, 0)
            )
            splashMenuVM.countdown.observe(
                this,
                SplashMenuObserver(this, 1)
            )
            (binding as SplashMenuBinding).buttonStart.setOnClickListener(ActionClickListener(this))
            // If the device is already connected when the screen is created, a connection event is
            // posted from a background coroutine, so onBluetoothEvent starts the session as though
            // the connection had just happened.
            if (requireDevice().isConnected()) {
                // The connected flag is always true here because it sits inside the check.
                val deviceEvent = ConnectionStatusEvent(requireDevice(), requireDevice().isConnected())
                GlobalScope.launch(Dispatchers.Default) {
                    AppEvents.post(deviceEvent)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Each device that is not ready gets a new connect call on every resume.
        for (device2 in devices) {
            if (!device2.ready) {
                device2.connect(application)
            }
        }
        // A new FirmwareUpdateHandler is created on each resume; its callback runs the device
        // registration check.
        FirmwareUpdateHandler(this, firmwareUpdateViewModel) {
            registerDeviceHelper.checkDevice()
        }.observeViewModel()
    }

    /**
     * Stops at the first device that is connected or not ready and leaves the preparing text. The
     * ready text is set only when every device passes that check, and with no devices the text is
     * left unchanged.
     */
    fun updateStatusText() {
        devices.forEach {
            if (it.isConnected() || !it.ready) {
                (binding as SplashMenuBinding).textViewCommandStatus.text = getString(R.string.preparing)
                return
            } else {
                (binding as SplashMenuBinding).textViewCommandStatus.text = getString(R.string.ready)
            }
        }
    }

    override fun onItemClick(item: SplashItem) {
        // The openItem observer set up in onCreate reacts to this Event and opens the drop screen.
        splashMenuVM.openItem.value = Event(item)
    }

    /**
     * The new item takes nextId (then increments it), index lastIndex and the name at lastIndex;
     * for example, with three items it gets index 2. An empty list gives index -1, and names[-1]
     * throws.
     */
    override fun onAddClick() {
        splashMenuVM.let {
            val index = it.items.lastIndex
            it.openItem.value = Event(
                SplashItem(
                    it.nextId++,
                    index,
                    name = it.names[index]
                )
            )
        }
    }
}
