/*
 * Drives a remote camera screen: it inflates a data-bound layout, hooks click listeners and
 * LiveData observers from three view models to the views, and renders incoming camera frames.
 * Frames held in cameraBitmap are drawn by drawCameraImage on a background coroutine, which may
 * compute a histogram, rotates by rotationSteps quarter turns, draws overlayBitmap on top, then
 * hands the result to the preview on the main thread. Taps chosen through CameraCursorController
 * reach onPointSelected and become a gRPC focus request. onCreate and onStart both return at once
 * when redirectToScannerIfNoDevice reports a redirect, so none of the later setup runs in that
 * case.
 */
package com.telvotro.mobile.flex.cameracontrol

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.Rect
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.View

import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.ConfigurationCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.backup.FlexStateViewModel
import app.base.BaseActivity
import app.cameracontrol.CameraControlClickListener
import app.cameracontrol.CameraControlMenuItem
import app.cameracontrol.CameraControlObserver
import app.cameracontrol.CameraControlViewModel
import app.cameracontrol.CameraCursorController
import cameracontrol.CameraEventBus
import app.cameracontrol.CameraPropertyAdapter
import app.cameracontrol.RecordVideoFragment
import app.codec.MediaHelper
import com.google.android.material.button.MaterialButton
import com.telvotro.mobile.R
import com.telvotro.mobile.flex.gallery.GalleryActivity
import com.telvotro.mobile.ui.activity.ScannerActivity
import app.device3.AlertDialogHelper
import app.device3.LiveEventObserver
import app.device3.StyledTypefaceSpan
import app.device3.ViewUtils
import androidx.databinding.DataBindingUtil
import app.ui.binding.CameraFragmentBinding
import events.AppEvent
import events.CommandRunner
import events.ConnectionStatusEvent
import events.GpsEvent
import events.LiveViewEvent
import events.LocationEvent
import app.extension.setOnSingleClickListener
import app.flex.FlexDevice
import gestures.DoubleTapListener
import gps.GpsStatusMonitor
import gps.GpsViewModel
import app.veltevel.VelteVelUtil
import app.grpc.grpcCall
import io.grpc.Metadata
import liveframe.FrameSubscriptions
import app.liveframe.LiveFrameViewModel
import app.camera.Point2
import tasks.CameraRotationRunnable

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CameraControlActivity : BaseActivity<CameraFragmentBinding>(), CameraCursorController.CursorListener {

    /**
     * Count of 90-degree turns applied when drawing; 0 skips the rotation and reuses the source
     * frame as is.
     */
    @JvmField var rotationSteps = 0
    @JvmField var cameraBitmap: Bitmap? = null
    /**
     * When set, this bitmap is stretched over the whole rotated frame before display.
     */
    @JvmField var overlayBitmap: Bitmap? = null
    /**
     * Holds the render in flight so a newer frame can cancel it, leaving only the latest frame
     * being drawn.
     */
    var drawJob: Job? = null

    companion object {
        val defaultHistogramModel by lazy { CameraControlMenuItem() }
    }

    val mainViewModel by viewModels<CameraControlViewModel>()
    val focusViewModel by viewModels<LiveFrameViewModel>()
    val gpsViewModel by viewModels<GpsViewModel>()
    val progressDialog by lazy { AlertDialogHelper(this) }
    val optionsAdapter by lazy { CameraPropertyAdapter(CameraItemAddAction(this)) }
    val sensorsHelper by lazy { GpsStatusMonitor(this) }

    val eventBus = CameraEventBus()

    val compositeDisposable = FrameSubscriptions()
    @JvmField var touchController: CameraCursorController? = null
    /**
     * All callbacks and messages pending on this handler are dropped in onStop.
     */
    @JvmField var mainHandler = Handler(Looper.getMainLooper())
    @JvmField var gpsSearching: Boolean = false
    var wasRunning: Boolean = false
    @JvmField var isCapturing: Boolean = false
    @JvmField var focusLockRequested: Boolean = false
    @JvmField var initialGps: Boolean = true
    /**
     * -1000.0 lies outside any valid latitude or longitude, so this pair cannot be taken for a
     * real fix.
     */
    @JvmField var lastLocation: Pair<Double, Double> = -1000.0 to -1000.0
    fun getLastLocation() = lastLocation

    override fun onPointSelected(point: Point) {
        // Launched in lifecycleScope, so the request is cancelled if the activity is destroyed
        // while it waits.
        lifecycleScope.launch {
            val response = grpcCall { client ->
                client.focusCamera(Point2.newBuilder().setX(point.x).setY(point.y).build(), Metadata())
            }

            // Only failures give feedback; a successful focus shows nothing.
            if (response.exceptionOrNull() != null)
                showCameraStatus("Focus camera error")
        }
    }

    override fun createBinding(): CameraFragmentBinding {
        val binding = DataBindingUtil.inflate<CameraFragmentBinding>(layoutInflater, R.layout.activity_camera_control, null, false)
        // data binding variable id of the view model
        binding.setVariable(6, mainViewModel)
        // Without a lifecycle owner, LiveData expressions in the layout would not refresh the
        // views.
        binding.lifecycleOwner = this
        return binding
    }

    override fun onBluetoothEvent(event: AppEvent) {
        // Event types not matched below are ignored.
        when {
            event is ConnectionStatusEvent -> {
                if (!event.connected)
                    requireDevice().connect(application)
            }

            event is LocationEvent -> {
                // Location updates are forwarded only while the connected device is a FlexDevice.
                if (requireDevice() is FlexDevice)
                    gpsViewModel.onLocationUpdate(event)
            }

            event is GpsEvent -> {
                if (event.enabled) {
                    requestGps(true)
                    focusLockRequested = true
                }
            }

            // The preview is hidden while live view is active and shown when it is not.
            event is LiveViewEvent -> mainViewModel.setPreviewVisible(!event.active)
        }
    }

    fun drawCameraImage() {
        cameraBitmap?.let {
            drawJob?.cancel()
            drawJob = lifecycleScope.launch(Dispatchers.Default) {
                // The histogram runs in parallel with rotation only while canCapture is true; the
                // !! throws if that LiveData has no value yet.
                val histogramJob = if (mainViewModel.canCapture.value!!) async {
                    val histogramUtil = MediaHelper(15)
                    val data = histogramUtil.computeHistograms(it)
                    withContext(Dispatchers.Main.immediate) {
                        // A null histogram leaves the view showing its previous data.
                        data?.let { histogram -> binding.histogramView.setData(histogram) }
                    }
                } else
                    null

                // Read once so the rotation and the runnable posted below use the same value even
                // if the field changes meanwhile.
                val steps = rotationSteps
                val rotated = when {
                    steps == 0 -> it
                    else -> {
                        // steps 1 gives 90 degrees and steps 3 gives 270; for odd steps
                        // createBitmap swaps the output size, so a 640x480 frame becomes 480x640.
                        val matrix = Matrix().apply { postRotate(steps * 90f) }
                        Bitmap.createBitmap(
                            /* source = */ it,
                            /* x = */ 0,
                            /* y = */ 0,
                            /* width = */ it.width,
                            /* height = */ it.height,
                            /* m = */ matrix,
                            /* filter = */ true
                        )
                    }
                }

                val result = if (overlayBitmap != null) {
                    // The copy is needed because Canvas needs a mutable bitmap, and with steps 0
                    // rotated is cameraBitmap itself, which must not be painted over.
                    val bitmap = rotated.copy(Bitmap.Config.ARGB_8888, true)
                    val canvas = Canvas(bitmap)
                    val destRect = Rect(0, 0, canvas.width, canvas.height)
                    canvas.drawBitmap(overlayBitmap!!, /* src = */ null, /* dest = */ destRect, /* paint = */ null)
                    bitmap
                } else
                    rotated

                withContext(Dispatchers.Main.immediate) {
                    binding.previewImage.setImageBitmap(result)
                    // Posted so the rotation runnable runs after the view has taken the new
                    // bitmap.
                    binding.previewImage.post(CameraRotationRunnable(this@CameraControlActivity, steps))
                }

                // Awaiting keeps the histogram inside drawJob, so cancelling drawJob also cancels
                // it.
                histogramJob?.await()
            }
        }
    }

    override fun onBackPressed() {
        // Back is handled only before the view model is initialized; while busy, the press clears
        // the busy state instead of leaving the screen.
        if (!mainViewModel.initialized) {
            if (mainViewModel.busy.value == true)
                mainViewModel.resetBusyState()
            else
                onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (redirectToScannerIfNoDevice())
            return

        touchController = CameraCursorController(this, binding.previewImage, binding.controlsLayout)

        binding.closeButton.setOnClickListener(CameraControlClickListener(this, 0))
        binding.previewImage.let {
            // Double tap zooms by 2 and also toggles the menu through the view model.
            it.setDoubleTapScale(2f)
            it.setOnDoubleTapListener(DoubleTapListener { mainViewModel.toggleMenu() })
        }

        with(binding.presetRecycler) {
            adapter = optionsAdapter

            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, i: Int, j: Int) {
                    // With 10 items, a last visible position of 7 posts true and 9 posts false;
                    // postValue makes the update safe from any thread.
                    mainViewModel.hasMoreItems.postValue((layoutManager as LinearLayoutManager).findLastVisibleItemPosition() < adapter!!.itemCount - 1)
                }
            })
        }


        binding.cancelButton.setOnClickListener(CameraControlClickListener(this, 1))

        with(binding.presetListLayout.actionView as MaterialButton) {
            setOnSingleClickListener { ScannerActivity.start(this@CameraControlActivity) }
        }

        val liveviewText = getString(R.string.liveview)
        // Upper-cased with the first configured locale so the casing follows the user's language.
        val statusText = getString(R.string.off).uppercase(ConfigurationCompat.getLocales(resources.configuration)[0])
        val displayString = "$liveviewText\n$statusText"

        val spannableString = SpannableStringBuilder(
            displayString
        ).apply {
            // Example: a 8-character label spans 0..8, the newline sits at 8, and the status span
            // covers 9 to 9 plus its length.
            setSpan(StyledTypefaceSpan("", ResourcesCompat.getFont(this@CameraControlActivity, R.font.avenir_book)), 0, liveviewText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(StyledTypefaceSpan("", ResourcesCompat.getFont(this@CameraControlActivity, R.font.avenir_heavy)), liveviewText.length + 1, liveviewText.length + statusText.length + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        binding.frameCountText.text = spannableString

        VelteVelUtil.updateTagging()
        // Starts a GPS query at launch without showing the progress layout.
        requestGps(false)
        binding.menuLayout.gpsMenuLayout.setOnClickListener(CameraControlClickListener(this, 4))

        gpsViewModel.cachedLocation.observe(this, CameraControlObserver(this, 12))
        gpsViewModel.gpsEnabled.observe(this, CameraControlObserver(this, 13))

        binding.captureButton.setOnClickListener(CameraControlClickListener(this, 2))

        (binding.cameraErrorLayout.primaryButton as MaterialButton).setOnClickListener(CameraControlClickListener(this, 3))

        // The preview starts visible only when flex mode is off.
        mainViewModel.setPreviewVisible(!FlexStateViewModel.flexEnabled)

        mainViewModel.cameraOptions.observe(this, CameraControlObserver(this, 6))
        mainViewModel.liveViewBitmap.observe(this, CameraControlObserver(this, 7))
        mainViewModel.captureBitmap.observe(this, CameraControlObserver(this, 8))
        mainViewModel.opening.observe(this, CameraControlObserver(this, 9))
        mainViewModel.menuOpen.observe(this, CameraControlObserver(this, 10))
        // A pending dialog only flips hasPermission to true, which the observer registered next
        // then handles.
        mainViewModel.pendingDialog.observe(this, LiveEventObserver { focusViewModel.hasPermission.postValue(true) })
        focusViewModel.hasPermission.observe(this, CameraControlObserver(this, 11))
        mainViewModel.busy.observe(this, CameraControlObserver(this, 0))
        focusViewModel.selectedUri.observe(this, CameraControlObserver(this, 1))
        mainViewModel.selectedIndex.observe(this, CameraControlObserver(this, 2))
        // Scrolls one item past the last visible position, paging the preset list forward.
        mainViewModel.navigationEvent.observe(this, LiveEventObserver { binding.presetRecycler.smoothScrollToPosition((binding.presetRecycler.layoutManager as LinearLayoutManager).findLastVisibleItemPosition() + 1) })
        mainViewModel.closeEvent.observe(this, LiveEventObserver { startActivity(Intent(this, GalleryActivity::class.java)) })
        mainViewModel.busyFlag.observe(this, CameraControlObserver(this, 3))
        mainViewModel.errorMessage.observe(this, LiveEventObserver { showCameraStatus(it) })
        mainViewModel.shutterEvent.observe(this, LiveEventObserver {
            // Added over the content view and put on the back stack, so Back removes the recording
            // fragment first.
            supportFragmentManager.beginTransaction().apply {
                add(android.R.id.content, RecordVideoFragment())
                addToBackStack(null)
                commit()
            }
        })
        mainViewModel.previewVisibility.observe(this, CameraControlObserver(this, 4))
        mainViewModel.liveViewOn.observe(this, CameraControlObserver(this, 5))

        // Camera info and options are fetched only once the connection callback fires.
        flexInfoHelper.connect {
            mainViewModel.getCameraInfoAndOptions()
        }
    }

    override fun onStart() {
        super.onStart()

        if (redirectToScannerIfNoDevice())
            return

        sensorsHelper.startMonitoring()

        // If live view was flagged as running, it is toggled and the flag cleared so the flag no
        // longer reads as running.
        mainViewModel.let {
            if (it.liveViewRunning) {
                it.toggleLiveView()
                it.liveViewRunning = false
            }
        }
    }

    override fun onStop() {
        // Checked because onCreate can return early, and then these views may never have been set
        // up.
        if (isBindingInitialized()) {
            binding.menuLayout.gpsMenuLayout.visibility = View.GONE
            hideProgressLayout()
        }

        // Live view is stopped on every stop, and the dialog, handler callbacks and sensor
        // monitoring are released before super.onStop.
        mainViewModel.stopLiveView()
        progressDialog.dismiss()
        mainHandler.removeCallbacksAndMessages(null)
        sensorsHelper.stopMonitoring()
        super.onStop()
    }

    fun showFragment(controller: Fragment, undim: Boolean) {
        val transaction = supportFragmentManager.beginTransaction()

        // The fragment is placed only when undim is true; otherwise an empty transaction is
        // committed.
        if (undim)
            transaction.replace(binding.overlayLayout.id, controller)

        // commitNow runs synchronously, so the visibility checks below see the fragment state
        // already applied.
        transaction.commitNow()

        // Both LiveData values must be set or the !! throws; the cancel button and overlay show if
        // either flag is true.
        ViewUtils.setVisible(binding.cancelButton, focusViewModel.hasPermission.value!! || mainViewModel.busy.value!!)
        ViewUtils.setVisible(binding.overlayLayout, focusViewModel.hasPermission.value!! || mainViewModel.busy.value!!)
    }

    fun requestGps(show: Boolean) {
        // Does nothing at all unless tagging is enabled in VelteVelUtil.
        if (VelteVelUtil.enabled) {
            if (show) {
                with(binding.presetListLayout) {
                    (rootView as View).visibility = View.VISIBLE
                    infoText.setText(R.string.retrieving_Gps_position)
                }
            }

            LocationEvent(requireDevice(), false).let { ev ->
                GlobalScope.launch(Dispatchers.Default, block = CommandRunner(ev))
            }

            binding.menuLayout.gpsIcon.setImageResource(R.drawable.gps_white)
            gpsViewModel.handleGpsIcon(findViewById(R.id.gpsMenuLayout), true)

            // Marks a search in progress and clears initialGps, so later calls are no longer
            // treated as the first request.
            gpsSearching = true
            initialGps = false
        }
    }

    /**
     * Hides the progress layout completely, while the action button stays INVISIBLE and keeps its
     * space in the layout.
     */
    fun hideProgressLayout() {
        (binding.presetListLayout.rootView as View).visibility = View.GONE
        (binding.presetListLayout.actionView as MaterialButton).visibility = View.INVISIBLE
    }
}
