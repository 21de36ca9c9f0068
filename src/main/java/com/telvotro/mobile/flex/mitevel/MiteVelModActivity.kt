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
import databinding.ActivityFocusStackingModBinding
import events.DeviceStatusEvent
import events.ProgressEvent
import events.StoppedEvent
import extensions.setClickAction
import app.mitevel.MiteVelAdapter
import app.mitevel.MiteVelClickListener
import focusstack.MiteVelItem
import focusstack.MiteVelLayoutListener
import app.mitevel.MiteVelModEntry
import app.mitevel.MiteVelObserver
import focusstack.MiteVelState
import app.mitevel.MiteVelViewModel
import app.mitevel.MiteVelViewModelFactory
import kotlinx.coroutines.Job
import shared.SharedViewModel
import util.EventObserver
import util.onReconnect

class MiteVelModActivity : ModActivity<ActivityFocusStackingModBinding>() {
    companion object {
        /**
         * Held in the companion, so one instance is shared by every instance of this screen and
         * outlives activity recreation.
         */
        private val mod by lazy { MiteVelModEntry() }

        fun getRepository(): MiteVelModEntry {
            return mod
        }
    }

    private val viewModel: MiteVelViewModel by viewModels { MiteVelViewModelFactory(resources, 0) }
    private val sharedViewModel: SharedViewModel by viewModels()

    private val adapter by lazy {
        MiteVelAdapter {
            // Open the editor for the tapped item
            viewModel.selectedItem.postValue(it)
            viewModel.isEditorVisible.postValue(true)
        }
    }


    var previewBitmap: Bitmap? = null
    var updateJob: Job? = null
    private val stackingState: MiteVelState = MiteVelState()
    var items: List<MiteVelItem> = emptyList()
    var layoutWidth: Int = 0
    var layoutHeight: Int = 0
    var scaleFactor: Float = 0f
    var offsetX: Float = 0f
    var offsetY: Float = 0f
    var isFirstLayout: Boolean = true
    var lastStatusEvent: DeviceStatusEvent? = null
    var totalCount: Long = 0

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        // Setup
        val list = binding.settingsList
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Assumes the list keeps a LinearLayoutManager; any other manager makes this cast
                // throw.
                val layoutManager = list.layoutManager as LinearLayoutManager
                layoutManager.findLastVisibleItemPosition()
                list.adapter!!.itemCount
            }
        })
        binding.confirmButton.setOnClickListener(MiteVelClickListener(this, 0))
        binding.progressLayout.returnSearchButton.setClickAction { ScannerActivity.start(this) }
        binding.galleryButton.setOnClickListener(MiteVelClickListener(this, 1))
        binding.playButton.setOnClickListener(MiteVelClickListener(this, 2))
        binding.root.viewTreeObserver.addOnGlobalLayoutListener(MiteVelLayoutListener(this))

        // Fill in the default frame count setting on first launch
        viewModel.let {
            // The view model outlives configuration changes, so this guard stops the default frame
            // count item being added twice.
            if (it.isFirstLaunch.value == true) {
                it.items.addAll(listOf(MiteVelItem(
                    it.resources.getString(R.string.frame_count), "5",
                    listOf("5"),
                    ViewMode.DECIMALVIEW,
                    Pair(0, 0),
                    Pair(0, 0)
                )))
                it.itemList.postValue(it.items)
                it.isFirstLaunch.postValue(false)
                it.refresh()
            }
        }

        // Subscribe to data
        viewModel.itemList.observe(this, MiteVelObserver(this, 0))
        viewModel.state.observe(this, MiteVelObserver(this, 1))
        viewModel.isEditorVisible.observe(this, MiteVelObserver(this, 2))
        viewModel.openGalleryEvent.observe(this, EventObserver {
            startActivity(Intent(this, GalleryActivity::class.java))
        })
        viewModel.messageEvent.observe(this, EventObserver {
            showMessage(it)
        })
        connectionView.onReconnect {
            viewModel.isRefreshing.value = true
            viewModel.loadStatus()
        }
    }

    override fun getMod(): MiteVelModEntry = getRepository()

    override fun createBinding(): ActivityFocusStackingModBinding {
        return ActivityFocusStackingModBinding.inflate(layoutInflater).also {
            // The lifecycle owner lets the layout's LiveData bindings update while this screen is
            // active.
            it.setVariable(6, viewModel)
            it.lifecycleOwner = this
        }
    }

    override fun onBackPressed() {
        // Back closes the editor first; only a second press with the editor hidden releases the
        // view model and leaves.
        if (viewModel.isEditorVisible.value == true) {
            viewModel.isEditorVisible.postValue(false)
        } else {
            viewModel.release()
            super.onBackPressed()
        }
    }

    override fun onBluetoothEvent(event: AppEvent) {
        super.onBluetoothEvent(event)

        when (event) {
            is DeviceStatusEvent -> {
                // Only non-silent status from a device the manager knows is kept for later
                // progress updates.
                if (!event.isSilent && deviceManager.findDevice(event.address) != null) {
                    lastStatusEvent = event
                }
            }
            is ProgressEvent -> {
                // Progress arriving while the screen is not resumed is dropped rather than applied
                // to the UI.
                if (lifecycle.currentState >= Lifecycle.State.RESUMED) {
                    binding.playButton.background = ContextCompat.getDrawable(this, R.drawable.pause_icon)
                    // A last status total of 0 means the total is unknown, so progress is passed
                    // as both values. For example, progress 12 is sent as 12 of 12.
                    if (lastStatusEvent != null && lastStatusEvent!!.total == 0L) {
                        viewModel.updateProgress(event.progress.toInt(), event.progress.toInt())
                    } else {
                        viewModel.updateProgress(event.progress.toInt(), totalCount.toInt())
                    }
                }
            }
            is StoppedEvent -> {
                // Stopping restores the play icon and reloads, undoing the pause icon set during
                // progress.
                binding.playButton.background = ContextCompat.getDrawable(this, R.drawable.play_icon)
                viewModel.refresh()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // The status load shows the refresh indicator first and runs on every start unless
        // skipped.
        if (!shouldSkipStart()) {
            viewModel.let {
                it.isRefreshing.value = true
                it.loadStatus()
            }
        }
    }

    override fun onStop() {
        // Released on every stop, not only on back, so no work continues while hidden.
        viewModel.release()
        if (isConnected()) {
            binding.progressLayout.root.visibility = View.GONE
            binding.progressLayout.returnSearchButton.visibility =
                View.INVISIBLE
        }
        super.onStop()
    }
}
