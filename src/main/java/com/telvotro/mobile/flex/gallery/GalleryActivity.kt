package com.telvotro.mobile.flex.gallery

import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.binding.PropertiesBinding
import app.camera.VideoType
import app.flex.FlexDevice
import com.telvotro.mobile.R
import com.telvotro.mobile.flex.brilerio.BrileRioActivity
import com.telvotro.mobile.ui.activity.ScannerActivity
import events.AppEvent
import events.ConnectionStatusEvent
import gg.DeviceCommandEvent
import gg.TaggingEvent
import gg.runCommand
import app.cameracontrol.ActionClickListener
import gallery.GalleryAdapter
import gallery.GalleryMenuItem
import gallery.GalleryModUIData
import gallery.GalleryObserver
import gallery.GalleryViewModel
import gallery.StreamVideoFragment
import gallery.copyToFlexVideo
import gps.GpsStatusMonitor
import gps.GpsViewModel
import app.veltevel.VelteVelUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import m8.safeSetOnClickListener
import app.device3.AlertDialogHelper
import app.device3.LiveEventObserver
import app.device3.PhotoSaver
import app.device3.WritePermissionHelper
import app.device3.connectWifi
import app.photo.GalleryPhotosViewModel
import app.photo.PhotoViewerFragment
import ph.EndlessScrollListener
import ph.GridItemDecoration
import ph.ListItemDecoration
import app.base.BaseActivity
import app.backup.BackupHelper

class GalleryActivity : BaseActivity<PropertiesBinding>(), BackupHelper.BackupListener, BackupHelper.ProgressListener {

    private val stateViewModel: GalleryViewModel by viewModels()
    private val galleryViewModel: GalleryPhotosViewModel by viewModels()
    private val gpsViewModel: GpsViewModel by viewModels()
    private val locationHelperLazy = lazy { GpsStatusMonitor(this) }

    private var waitingForGps = true

    private var gpsRequested = false
    private var retryPending = false
    private var pendingRefresh = false
    private var taggingEnabled = false

    /**
     * In multi-selection mode a tap toggles the item's selection; otherwise it opens the item.
     * Items are replaced with copies, and selectedPhotos is kept in step. The !! throws if the
     * item has no photoInfo.
     */
    val galleryAdapter: GalleryAdapter = GalleryAdapter(
        { position: Int ->
            if (stateViewModel.multiSelection.value == true) {
                val item = stateViewModel.itemsPhotos[position]
                if (item.selectionState == SelectionState.SELECTED) {
                    stateViewModel.itemsPhotos[position] = stateViewModel.itemsPhotos[position].copy(selectionState = SelectionState.UNSELECTED)
                    stateViewModel.selectedPhotos.remove(stateViewModel.itemsPhotos[position].photoInfo!!)

                } else {
                    stateViewModel.itemsPhotos[position] = stateViewModel.itemsPhotos[position].copy(selectionState = SelectionState.SELECTED)
                    stateViewModel.selectedPhotos.add(stateViewModel.itemsPhotos[position].photoInfo!!)
                }
                // The same list objects are assigned again. LiveData's setValue notifies observers
                // even when the value is unchanged, so this forces a redraw.
                stateViewModel.itemsPhotosLiveData.value = stateViewModel.itemsPhotos
                stateViewModel.multiSelectionItems.value = stateViewModel.selectedPhotos
            } else {
                // Safe calls make the type null for a missing entry. Anything other than a normal
                // video, including null, opens the photo viewer.
                val type = stateViewModel.galleryContent.value?.get(position)?.photoInfo?.type
                if (type == VideoType.VideoNormal) {
                    val info = stateViewModel.galleryContent.value!![position].photoInfo

                    if (info!!.url.isEmpty()) {
                        // The copy coroutine runs in lifecycleScope, so it is cancelled when the
                        // activity is destroyed.
                        lifecycleScope.launch {
                            copyToFlexVideo(this@GalleryActivity, info)
                        }
                    } else {
                        showWebPage(info.url)
                    }
                } else {
                    galleryViewModel.currentElement = position
                    galleryViewModel.currentModDefinition = stateViewModel.modDefinitionRestore - 1
                    val fragmentTransaction = supportFragmentManager.beginTransaction()
                    // The viewer is added on top of the content and put on the back stack, so Back
                    // removes it instead of closing the activity.
                    fragmentTransaction.add(android.R.id.content, PhotoViewerFragment.newInstance(false))
                    fragmentTransaction.addToBackStack(null)
                    fragmentTransaction.commit()
                }
            }
        },
        0
    )

    private fun hideProgress() {
        binding.progressLayout.root.visibility = View.GONE
        binding.progressLayout.returnSearchButton.visibility = View.INVISIBLE
    }

    /**
     * Lazy so one manager instance serves both the RecyclerView and EndlessScrollListener. It has
     * three columns.
     */
    private val gridLayoutManagerLazy = lazy {
        val manager = GridLayoutManager(this, 3)
        manager.spanSizeLookup = GalleryGridSpanSizeLookup(this, manager)
        manager
    }
    private val lifecycleObserver = WritePermissionHelper(this)
    private val sheetStateLazy = lazy { PhotoSaver(this, lifecycleObserver) }
    /**
     * Lazy because binding is not available until the activity has created it. The first access is
     * bottomSheet.initialize() in onCreate.
     */
    private val bottomSheetLazy = lazy { BackupHelper(this, binding.galleryBottomSheet, this, sheetStateLazy.value, this) }
    private val progressDialogLazy = lazy { AlertDialogHelper(this) }
    /**
     * Every callback posted here is dropped in onStop.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun createBinding(): PropertiesBinding {
        val binding = PropertiesBinding.inflate(layoutInflater)
        // data-binding variable id of the gallery view model
        binding.setVariable(6, stateViewModel)
        binding.lifecycleOwner = this
        return binding
    }

    override fun onBluetoothEvent(event: AppEvent) {
        when (event) {
            is ConnectionStatusEvent -> {
                if (!event.connected) device?.connect(application)
            }

            is DeviceCommandEvent -> {
                // GPS command events are forwarded only while the device is a FlexDevice.
                if (device is FlexDevice) {
                    gpsViewModel.onEvent(event)
                }
            }

            is TaggingEvent -> {
                // Only an enabling event acts. A disabling event leaves taggingEnabled unchanged.
                if (event.enabled) {
                    requestGpsPosition(true)
                    taggingEnabled = true
                }
            }
        }
    }

    private var defaultLocation: Pair<Double, Double> = Pair(-1000.0, -1000.0)

    override fun onBackPressed() {
        // Pushed fragments (photo viewer, stream) are popped first. Default Back handling runs
        // only on an empty back stack.
        if (supportFragmentManager.backStackEntryCount == 0) {
            onBackPressedDispatcher.onBackPressed()
        } else {
            supportFragmentManager.popBackStack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When redirected, none of the setup below runs.
        if (redirectToScannerIfNoDevice()) return

        // The first search waits until the Wi-Fi connection callback fires.
        flexInfoHelper.connectWifi {
            stateViewModel.search()
        }

        val recycler = binding.firstList
        recycler.itemAnimator = null

        val r: Resources = recycler.resources
        // Index -1 appends the decoration after any existing ones.
        recycler.addItemDecoration(GridItemDecoration(r), -1)

        recycler.layoutManager = gridLayoutManagerLazy.value
        recycler.adapter = galleryAdapter
        // The loading guard keeps scrolling from starting a second search while one is running.
        recycler.addOnScrollListener(EndlessScrollListener(gridLayoutManagerLazy.value) { if (!stateViewModel.isLoading) stateViewModel.search() })

        val secondList = binding.secondList
        secondList.addItemDecoration(ListItemDecoration(resources), -1)
        secondList.adapter = GalleryAdapter(
            { item: GalleryModUIData ->
                startActivity(BrileRioActivity.createIntent(this, item.modId, item.nameResId))
            },
            1
        ).apply {
            // Each entry pairs a title with the mod id passed to BrileRioActivity on click. List
            // order is display order.
            submit(listOf(
                GalleryModUIData(R.string.timelapse, 4L),
                GalleryModUIData(R.string.hdr_timelapse, 7L),
                GalleryModUIData(R.string.hdr, 8L),
                GalleryModUIData(R.string.timed_release_and_self_timer, 3L),
                GalleryModUIData(R.string.lightning, 10L),
                GalleryModUIData(R.string.sound, 11L),
                GalleryModUIData(R.string.laser, 12L),
                GalleryModUIData(R.string.stormlapse, 13L),
                GalleryModUIData(R.string.time_warper, 14L),
                GalleryModUIData(R.string.holy_grail, 43L),
                GalleryModUIData(R.string.focus_stacking, 44L),
                GalleryModUIData(R.string.road_lapse, 46L),
            ))
        }

        binding.progressLayout.returnSearchButton.safeSetOnClickListener { ScannerActivity.start(this@GalleryActivity) }
        stateViewModel.multiSelection.observe(this, GalleryObserver(this, 0))
        stateViewModel.multiSelectionItems.observe(this, GalleryObserver(this, 1))
        stateViewModel.modDefinitionId.observe(this, GalleryObserver(this, 2))
        stateViewModel.galleryContent.observe(this, GalleryObserver(this, 3))
        stateViewModel.cameraInfoUpdate.observe(this, LiveEventObserver { showCameraStatus(it) })
        galleryViewModel.searchVideos.observe(this, LiveEventObserver {
            stateViewModel.search()
        })
        bottomSheet.initialize()

        binding.menuBinding.gpsButton.setOnClickListener(ActionClickListener(this))
        gpsViewModel.gpsStatus.observe(this, GalleryObserver(this, 4))
        gpsViewModel.gpsEnabled.observe(this, GalleryObserver(this, 5))
    }

    private val bottomSheet: BackupHelper
        get() = bottomSheetLazy.value

    override fun onBackupComplete() {
        if (stateViewModel.multiSelection.value == true) {
            // Refreshes only while multi-selection is active; otherwise nothing is reloaded.
            stateViewModel.refreshAfterBackup()
        }
    }

    override fun onProgress(padding: Int) {
        // Only the bottom padding varies. The other sides are reset to 0.
        binding.firstList.setPadding(0, 0, 0, padding)
    }

    override fun onStart() {
        super.onStart()
        if (redirectToScannerIfNoDevice()) return
        locationHelperLazy.value.startMonitoring()
    }

    override fun onStop() {
        // onStop can run after onCreate returned early, so binding is touched only if it exists.
        if (isBindingInitialized()) {
            binding.menuBinding.gpsButton.visibility = View.GONE
            hideProgress()
        }
        progressDialog.dismiss()
        // A null token removes every pending callback and message.
        mainHandler.removeCallbacksAndMessages(null)
        locationHelperLazy.value.stopMonitoring()
        super.onStop()
    }

    @Suppress("SameParameterValue")
    private fun requestGpsPosition(alsoProgress: Boolean) {
        // When tagging is disabled, nothing changes, including the progress view and flags.
        if (!VelteVelUtil.enabled) return

        if (alsoProgress) {
            binding.progressLayout.apply {
                root.visibility = View.VISIBLE
                infoText.setText(R.string.retrieving_Gps_position)
            }
        }

        val commandSenderEvent = DeviceCommandEvent(device, false)

        // Sent on the IO dispatcher off the main thread. GlobalScope means the send is not
        // cancelled with the activity.
        GlobalScope.launch(Dispatchers.IO) { runCommand(commandSenderEvent) }

        binding.menuBinding.gpsIcon.setImageResource(R.drawable.gps_white)
        gpsViewModel.handleGpsIcon(findViewById<RelativeLayout>(R.id.gpsMenuLayout), true)

        gpsRequested = true
        waitingForGps = false
    }

    private val progressDialog: AlertDialogHelper
        get() = progressDialogLazy.value

    companion object {
        /**
         * One GalleryMenuItem is shared by all instances, created on first access.
         */
        private val stateLazy = lazy { GalleryMenuItem() }
        @JvmStatic val sharedState: GalleryMenuItem
            get() = stateLazy.value
    }

    private fun showWebPage(url: String) {
        supportFragmentManager.beginTransaction().apply {
            // The fragment receives the address under the "url" argument key.
            add(android.R.id.content, StreamVideoFragment().apply { arguments = bundleOf("url" to url) })
            addToBackStack(null)
            commit()
        }
    }
}
