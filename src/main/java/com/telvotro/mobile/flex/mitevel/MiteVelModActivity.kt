/*
 * Runs a screen that lists MiteVelData items in a RecyclerView, opens an editor when an item is
 * tapped, and reacts to capture events from a connected device. onCreate wires the views and
 * LiveData observers to the activity-scoped MiteVelViewModel. On first launch it also seeds a
 * single frame-count item. Camera status is reloaded on every start and after a successful
 * reconnection. Live view stops in onStop and when back leaves the screen. Capture events swap the
 * navigation button icon and report progress, with the latest CaptureSettings deciding which total
 * is shown.
 */
package com.telvotro.mobile.flex.mitevel

import events.AppEvent
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.mods.ModActivity
import com.telvotro.mobile.R
import com.telvotro.mobile.flex.gallery.GalleryActivity
import com.telvotro.mobile.ui.activity.ScannerActivity
import app.ui.binding.MainFragmentBinding
import events.CaptureSettings
import events.FrameCapturedEvent
import events.SequenceDoneEvent
import app.extension.setOnSingleClickListener
import app.device3.AlertDialogHelper
import app.device3.LiveEventObserver
import app.mitevel.MiteVelAdapter
import app.mitevel.MiteVelClickListener
import app.mitevel.MiteVelData
import app.mitevel.CenterOnLayoutListener
import app.mitevel.MiteVelFragment
import app.mitevel.MiteVelModEntry
import app.mitevel.MiteVelObserver
import app.mitevel.MiteVelViewModel
import app.mitevel.MiteVelViewModelFactory
import kotlinx.coroutines.Job

class MiteVelModActivity : ModActivity<MainFragmentBinding>() {
    companion object {
        /**
         * Held lazily in the companion, so every instance of the activity shares one
         * MiteVelModEntry, which is returned by both getRepository and getMod.
         */
        private val mod by lazy { MiteVelModEntry() }

        fun getRepository(): MiteVelModEntry {
            return mod
        }
    }

    /**
     * Scoped to the activity through viewModels, so the same view model instance outlives
     * configuration changes and recreation of this activity.
     */
    val viewModel: MiteVelViewModel by viewModels { MiteVelViewModelFactory(resources, 0) }

    /** The editor of the selected item, shown in the fragment container. */
    val itemStore by lazy { MiteVelFragment() }

    val adapter by lazy {
        // The lambda receives the tapped MiteVelData and posts it as the selection before showing
        // the editor.
        MiteVelAdapter {
            // Open the editor for the tapped item
            viewModel.selection.postValue(it)
            viewModel.isEditorVisible.postValue(true)
        }
    }


    var previewBitmap: Bitmap? = null
    var updateJob: Job? = null
    var items: List<MiteVelData> = emptyList()
    var layoutWidth: Int = 0
    var layoutHeight: Int = 0
    var scaleFactor: Float = 0f
    var offsetX: Float = 0f
    var offsetY: Float = 0f
    var isFirstLayout: Boolean = true
    /**
     * Keeps only the most recent CaptureSettings whose device is non-null; its frameCount chooses
     * the total passed to showCapturingProgress.
     */
    var lastStatusEvent: CaptureSettings? = null
    /**
     * Used as the progress total whenever lastStatusEvent is null or its frameCount is not zero.
     */
    var totalCount: Long = 0

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // Setup
        val list = binding.propertiesRecyclerView
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = list.layoutManager as LinearLayoutManager
                layoutManager.findLastVisibleItemPosition()
                list.adapter!!.itemCount
            }
        })
        binding.optionsCloseButton.setOnClickListener(MiteVelClickListener(this, 0))
        (binding.includedBar!!.actionView as View).setOnSingleClickListener { ScannerActivity.start(this) }
        binding.cursorImage.setOnClickListener(MiteVelClickListener(this, 1))
        binding.navigationButton.setOnClickListener(MiteVelClickListener(this, 2))
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(CenterOnLayoutListener(this))

        // Fill in the default frame count setting on first launch
        viewModel.let {
            // Comparing with true makes a null isFirstLaunch count as not first launch, so nothing
            // is seeded then.
            if (it.isFirstLaunch.value == true) {
                // The seeded item uses the frame_count string as its label, "5" as its value with
                // "5" as the only option, decimal view, and zero pairs.
                it.stackFrames.addAll(listOf(MiteVelData(
                    it.resources.getString(R.string.frame_count), "5",
                    listOf("5"),
                    ViewMode.DECIMALVIEW,
                    Pair(0, 0),
                    Pair(0, 0)
                )))
                it.selectionList.postValue(it.stackFrames)
                // Clearing the flag stops a later onCreate on the surviving view model from
                // appending a second default item.
                it.isFirstLaunch.postValue(false)
                it.refresh()
            }
        }

        // Subscribe to data
        viewModel.selectionList.observe(this, MiteVelObserver(this, 0))
        viewModel.liveViewBitmap.observe(this, MiteVelObserver(this, 1))
        viewModel.isEditorVisible.observe(this, MiteVelObserver(this, 2))
        viewModel.navigationClickEvent.observe(this, LiveEventObserver<Unit> {
            startActivity(Intent(this, GalleryActivity::class.java))
        })
        viewModel.errorEvent.observe(this, LiveEventObserver<String> {
            AlertDialogHelper.showError(this, it)
        })
    }

    override fun handleConnection(isSuccess: Boolean) {
        super.handleConnection(isSuccess)
        // A reconnection reloads the camera status.
        if (isSuccess) {
            // Set synchronously rather than posted, so the refreshing state is already on when
            // loadStatus starts.
            viewModel.isRefreshing.value = true
            viewModel.loadStatus()
        }
    }

    override fun getMod(): MiteVelModEntry = getRepository()

    override fun createBinding(): MainFragmentBinding {
        return MainFragmentBinding.inflate(layoutInflater).also {
            it.setVariable(6, viewModel)
            it.lifecycleOwner = this
        }
    }

    override fun onBackPressed() {
        // Back first closes an open editor. Live view is stopped and the activity leaves only when
        // the editor is not shown.
        if (viewModel.isEditorVisible.value == true) {
            viewModel.isEditorVisible.postValue(false)
        } else {
            viewModel.stopLiveView()
            super.onBackPressed()
        }
    }

    override fun onBluetoothEvent(event: AppEvent) {
        super.onBluetoothEvent(event)

        when (event) {
            is CaptureSettings -> {
                // Only the status of a known device is kept for later progress updates.
                if (event.device != null) {
                    lastStatusEvent = event
                }
            }
            is FrameCapturedEvent -> {
                // Frame events that arrive while the activity is below RESUMED are ignored
                // entirely, so neither the icon nor the progress changes.
                if (lifecycle.currentState >= Lifecycle.State.RESUMED) {
                    binding.navigationButton.background = ContextCompat.getDrawable(this, R.drawable.pause_icon)
                    // Example: with a stored frameCount of 0 and frameNumber 7, progress is
                    // reported as 7 of 7; with any other frameCount, or with no stored status, it
                    // is 7 of totalCount.
                    if (lastStatusEvent != null && lastStatusEvent!!.frameCount == 0L) {
                        viewModel.showCapturingProgress(event.frameNumber.toInt(), event.frameNumber.toInt())
                    } else {
                        viewModel.showCapturingProgress(event.frameNumber.toInt(), totalCount.toInt())
                    }
                }
            }
            is SequenceDoneEvent -> {
                // Unlike frame events, this runs in any lifecycle state, resetting the icon and
                // refreshing the view model.
                binding.navigationButton.background = ContextCompat.getDrawable(this, R.drawable.play_icon)
                viewModel.refresh()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Skips the status reload when the binding has not been initialized yet.
        if (isBindingInitialized()) {
            viewModel.let {
                it.isRefreshing.value = true
                it.loadStatus()
            }
        }
    }

    override fun onStop() {
        viewModel.stopLiveView()
        // The safe call treats a null device as not connected, so the bar stays visible in that
        // case.
        if (device?.isConnected == true) {
            (binding.includedBar!!.rootView as View).visibility = View.GONE
            (binding.includedBar!!.actionView as View).visibility =
                View.INVISIBLE
        }
        // The superclass onStop runs only after live view has been stopped and the bar views have
        // been hidden.
        super.onStop()
    }
}
