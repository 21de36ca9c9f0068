/*
 * Shows gallery photos and videos loaded through stateViewModel in a three-column grid, a fixed
 * list of mode entries, and GPS status driven by Bluetooth events. Photo loads start after
 * flexInfoHelper connects, and again on endless scroll and on each galleryViewModel photo event.
 * Grid taps toggle selection in select mode, or otherwise open a video or photo viewer fragment
 * over the content view. Several helpers are lazy because they need the binding or must be created
 * only once. onStart starts location monitoring; onStop hides GPS and progress UI, clears
 * main-handler callbacks and stops monitoring.
 */
package com.telvotro.mobile.flex.gallery

import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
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
import events.GpsEvent
import events.LocationEvent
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
import app.extension.setOnSingleClickListener as safeSetOnClickListener
import app.device3.AlertDialogHelper
import app.device3.LiveEventObserver
import app.device3.PhotoSaver
import app.device3.WritePermissionHelper
import app.photo.GalleryPhotosViewModel
import app.photo.PhotoFragment
import ph.EndlessScrollListener
import ph.GridItemDecoration
import ph.ListItemDecoration
import app.base.BaseActivity
import app.backup.BackupHelper

/**
 * As BackupListener it leaves select mode when a backup completes; as ProgressListener it turns
 * progress values into bottom padding on the grid.
 */
class GalleryActivity : BaseActivity<PropertiesBinding>(), BackupHelper.BackupListener, BackupHelper.ProgressListener {

    private val stateViewModel: GalleryViewModel by viewModels()
    val galleryViewModel: GalleryPhotosViewModel by viewModels()
    val gpsViewModel: GpsViewModel by viewModels()
    /**
     * Started in onStart and stopped in onStop; onStop still creates it if onStart returned early.
     */
    private val locationHelperLazy = lazy { GpsStatusMonitor(this) }

    /**
     * Starts true and is cleared by requestGpsPosition, which also sets gpsRequested.
     */
    @JvmField var waitingForGps = true

    @JvmField var gpsRequested = false
    @JvmField var retryPending = false
    @JvmField var pendingRefresh = false
    /**
     * Set only after a GpsEvent with enabled true has triggered a position request.
     */
    @JvmField var taggingEnabled = false

    /**
     * In select mode a tap flips the item between SELECTED and UNSELECTED, so an item in NONE also
     * becomes SELECTED. fileInfos is kept in step, and both lists are republished. Outside select
     * mode, a VideoNormal with an empty url is copied, one with a url is streamed, and any other
     * item opens PhotoFragment at that position.
     */
    val galleryAdapter: GalleryAdapter = GalleryAdapter(
        { position: Int ->
            if (stateViewModel.selectMode.value == true) {
                val item = stateViewModel.photos[position]
                if (item.selectStatus == SelectionState.SELECTED) {
                    stateViewModel.photos[position] = stateViewModel.photos[position].copy(selectStatus = SelectionState.UNSELECTED)
                    // Throws if the item has no info, because `!!` is applied.
                    stateViewModel.fileInfos.remove(stateViewModel.photos[position].info!!)

                } else {
                    stateViewModel.photos[position] = stateViewModel.photos[position].copy(selectStatus = SelectionState.SELECTED)
                    stateViewModel.fileInfos.add(stateViewModel.photos[position].info!!)
                }
                // Assigning the same list again notifies the observers of both LiveData objects.
                stateViewModel.photosState.value = stateViewModel.photos
                stateViewModel.fileInfosState.value = stateViewModel.fileInfos
            } else {
                // If value or the item's info is null, type is null and the tap falls through to
                // the photo viewer branch.
                val type = stateViewModel.value.value?.get(position)?.info?.type
                if (type == VideoType.VideoNormal) {
                    val info = stateViewModel.value.value!![position].info

                    if (info!!.url.isEmpty()) {
                        lifecycleScope.launch {
                            copyToFlexVideo(this@GalleryActivity, info)
                        }
                    } else {
                        showWebPage(info.url)
                    }
                } else {
                    galleryViewModel.currentPage = position
                    // The last page index is the total minus one, so a total of 25 gives pageLimit
                    // 24.
                    galleryViewModel.pageLimit = stateViewModel.totalCount - 1
                    val fragmentTransaction = supportFragmentManager.beginTransaction()
                    // Added over the whole content view and put on the back stack, so
                    // onBackPressed pops it before leaving the activity.
                    fragmentTransaction.add(android.R.id.content, PhotoFragment.newInstance(false))
                    fragmentTransaction.addToBackStack(null)
                    fragmentTransaction.commit()
                }
            }
        },
        0
    )

    /**
     * The action view is made INVISIBLE rather than GONE, so it keeps its layout space.
     */
    fun hideProgress() {
        binding.includedBar!!.root.visibility = View.GONE
        (binding.includedBar!!.actionView as View).visibility = View.INVISIBLE
    }

    private val gridLayoutManagerLazy = lazy {
        val manager = GridLayoutManager(this, 3)
        // With 3 spans, a photo takes one column and a loading or empty row takes all three.
        manager.spanSizeLookup = GalleryGridSpanSizeLookup(this, manager)
        manager
    }
    /**
     * Built at construction and shared with PhotoSaver, which BackupHelper receives through
     * sheetStateLazy.
     */
    private val lifecycleObserver = WritePermissionHelper(this)
    private val sheetStateLazy = lazy { PhotoSaver(this, lifecycleObserver) }
    /**
     * Lazy because binding is not available until the activity has created it. The first access is
     * bottomSheet.setupClickListeners() in onCreate.
     */
    private val bottomSheetLazy = lazy { BackupHelper(this, binding.toolbar, this, sheetStateLazy.value, this) }
    private val progressDialogLazy = lazy { AlertDialogHelper(this) }
    @JvmField val mainHandler = Handler(Looper.getMainLooper())

    override fun createBinding(): PropertiesBinding {
        val binding = DataBindingUtil.inflate<PropertiesBinding>(layoutInflater, R.layout.activity_gallery, null, false)
        // data-binding variable id of the gallery view model
        binding.setVariable(6, stateViewModel)
        binding.lifecycleOwner = this
        return binding
    }

    /**
     * A disconnect triggers a reconnect, and location updates go to gpsViewModel only for a
     * FlexDevice. A GpsEvent with enabled false is ignored.
     */
    override fun onBluetoothEvent(event: AppEvent) {
        when (event) {
            is ConnectionStatusEvent -> {
                if (!event.connected) device?.connect(application)
            }

            is LocationEvent -> {
                if (device is FlexDevice) {
                    gpsViewModel.onLocationUpdate(event)
                }
            }

            is GpsEvent -> {
                if (event.enabled) {
                    requestGpsPosition(true)
                    taggingEnabled = true
                }
            }
        }
    }

    /**
     * Both values lie outside the valid latitude and longitude ranges.
     */
    @JvmField var defaultLocation: Pair<Double, Double> = Pair(-1000.0, -1000.0)

    /**
     * Fragment overlays such as the photo and stream viewers are popped one at a time before the
     * activity handles back itself.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount == 0) {
            onBackPressedDispatcher.onBackPressed()
        } else {
            supportFragmentManager.popBackStack()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When this returns early, none of the list setup or observers below run.
        if (redirectToScannerIfNoDevice()) return

        flexInfoHelper.connect {
            stateViewModel.getAllPhotos()
        }

        val recycler = binding.firstList
        // With no animator, item changes such as selection toggles redraw without animation.
        recycler.itemAnimator = null

        val r: Resources = recycler.resources
        recycler.addItemDecoration(GridItemDecoration(r), -1)

        recycler.layoutManager = gridLayoutManagerLazy.value
        recycler.adapter = galleryAdapter
        // The loading check keeps scroll events from starting a second load while one is running.
        recycler.addOnScrollListener(EndlessScrollListener(gridLayoutManagerLazy.value) { if (stateViewModel.loading.value != true) stateViewModel.getAllPhotos() })

        val secondList = binding.secondList
        secondList.addItemDecoration(ListItemDecoration(resources), -1)
        secondList.adapter = GalleryAdapter(
            @Suppress("UNCHECKED_CAST")
            ({ item: GalleryModUIData ->
                startActivity(BrileRioActivity.createIntent(this, item.modId, item.nameResId))
            } as (Int) -> Unit),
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

        (binding.includedBar!!.actionView as View).safeSetOnClickListener { ScannerActivity.start(this@GalleryActivity) }
        stateViewModel.selectMode.observe(this, GalleryObserver(this, 0))
        stateViewModel.fileInfosState.observe(this, GalleryObserver(this, 1))
        stateViewModel.cameraSource.observe(this, GalleryObserver(this, 2))
        stateViewModel.value.observe(this, GalleryObserver(this, 3))
        // Errors reported by stateViewModel are shown through showCameraStatus.
        stateViewModel.errorMessage.observe(this, LiveEventObserver { showCameraStatus(it) })
        // Each event from the photo viewer's model reloads the grid list.
        galleryViewModel.photosLiveData.observe(this, LiveEventObserver {
            stateViewModel.getAllPhotos()
        })
        bottomSheet.setupClickListeners()

        binding.menuBinding.gpsMenuLayout.setOnClickListener(ActionClickListener(this))
        gpsViewModel.location.observe(this, GalleryObserver(this, 4))
        gpsViewModel.gpsEnabled.observe(this, GalleryObserver(this, 5))
    }

    val bottomSheet: BackupHelper
        get() = bottomSheetLazy.value

    override fun onBackupComplete() {
        // A completed backup clears the selection only if the user is in select mode.
        if (stateViewModel.selectMode.value == true) {
            stateViewModel.reset()
        }
    }

    /**
     * A padding of 0 removes the extra space at the bottom of the grid.
     */
    override fun onProgress(padding: Int) {
        binding.firstList.setPadding(0, 0, 0, padding)
    }

    override fun onStart() {
        super.onStart()
        if (redirectToScannerIfNoDevice()) return
        locationHelperLazy.value.startMonitoring()
    }

    override fun onStop() {
        // Guarded because the binding may not have been created if the activity redirected early.
        if (isBindingInitialized()) {
            binding.menuBinding.gpsMenuLayout.visibility = View.GONE
            hideProgress()
        }
        progressDialog.dismiss()
        // Passing null removes every pending callback and message on this handler.
        mainHandler.removeCallbacksAndMessages(null)
        locationHelperLazy.value.stopMonitoring()
        super.onStop()
    }

    @Suppress("SameParameterValue")
    fun requestGpsPosition(alsoProgress: Boolean) {
        if (!VelteVelUtil.enabled) return

        if (alsoProgress) {
            binding.includedBar!!.apply {
                root.visibility = View.VISIBLE
                infoText.setText(R.string.retrieving_Gps_position)
            }
        }

        val commandSenderEvent = LocationEvent(device, false)

        // The event is sent on the IO dispatcher in GlobalScope, so the send is not cancelled with
        // the activity.
        GlobalScope.launch(Dispatchers.IO) { commandSenderEvent.dispatch() }

        binding.menuBinding.gpsIcon.setImageResource(R.drawable.gps_white)
        gpsViewModel.handleGpsIcon(findViewById<RelativeLayout>(R.id.gpsMenuLayout), true)

        gpsRequested = true
        waitingForGps = false
    }

    val progressDialog: AlertDialogHelper
        get() = progressDialogLazy.value

    companion object {
        /**
         * Created once for the process on first access and shared by every instance of the
         * activity.
         */
        private val stateLazy = lazy { GalleryMenuItem() }
        @JvmStatic val sharedState: GalleryMenuItem
            get() = stateLazy.value
    }

    /**
     * Opens StreamVideoFragment over the content view with the url passed under the "url" key, and
     * adds it to the back stack.
     */
    fun showWebPage(url: String) {
        supportFragmentManager.beginTransaction().apply {
            add(android.R.id.content, StreamVideoFragment().apply { arguments = bundleOf("url" to url) })
            addToBackStack(null)
            commit()
        }
    }
}
