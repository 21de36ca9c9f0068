/*
 * Holds the LiveData state for a camera screen. Camera info fetched over gRPC feeds the model and
 * battery labels, a live-view loop joins streamed image chunks into bitmaps, and the last entry of
 * stackFrames decides the status prompt. loadStatus fills the camera info and starts the live view
 * once. Each finished stream starts the next while isLiveViewRunning is true, and stopLiveView
 * clears that flag before releasing the camera, which ends the loop. updateStatus needs
 * stackFrames to hold at least one frame.
 */
package app.mitevel

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.camera.CameraStatus3
import app.camera.EmptyMessage4
import app.camera.EmptyRequest2
import app.camera.ResponseWrapper
import app.device3.Event
import app.grpc.grpcCall
import com.telvotro.mobile.R
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class MiteVelViewModel(@JvmField val resources: Resources) : BaseViewModel() {

    private val cameraStatus = MutableLiveData<CameraStatus3>()

    @JvmField val cameraLabel = cameraStatus.map { it.cameraModel }
    @JvmField val cameraDetails = cameraStatus.map { it.batteryLevel }

    val isReady = MutableLiveData<Boolean>(true)
    val liveViewBitmap = MutableLiveData<Bitmap>()

    @JvmField val isCapturing = MutableLiveData<Boolean>(false)
    @JvmField val controlsEnabled = MutableLiveData<Boolean>(false)

    @JvmField val captureEnabled = MutableLiveData<Boolean>(false)

    fun updateStatus() {
        // Pair(0, 0) marks a point not yet chosen; last() throws NoSuchElementException when
        // stackFrames is empty.
        if (stackFrames.last().nearPoints == Pair(0, 0))
            statusMessage.value = resources.getString(R.string.select_nearest_position)
        else {
            if (stackFrames.last().farPoints == Pair(0, 0)) {
                statusMessage.value = resources.getString(R.string.select_farest_position)
            } else {
                statusMessage.value = resources.getString(R.string.ready)
            }
            // Capture is enabled as soon as the near point is set, even while the far point is
            // still (0, 0), and nothing here turns it off again.
            captureEnabled.value = true
        }
        controlsEnabled.value = true
    }

    val selection = MutableLiveData<MiteVelData>()
    val selectionList = MutableLiveData<List<MiteVelData>>()

    /**
     * A plain list rather than LiveData, so changes to it reach the UI only when updateStatus is
     * called.
     */
    val stackFrames = mutableListOf<MiteVelData>()

    val isLiveViewRunning = MutableLiveData<Boolean>(false)

    val cameraEvent = MutableLiveData<Event<Unit>>()

    @JvmField val statusMessage = MutableLiveData<String>("");

    @JvmField val canCapture = MediatorLiveData<Boolean>().apply {
        addSource(statusMessage, ReadyStatusObserver(this, this@MiteVelViewModel))
    }

    val errorEvent = MutableLiveData<Event<String>>()

    @JvmField val isEditorVisible = MutableLiveData<Boolean>(false)
    val isFirstLaunch = MutableLiveData<Boolean>(true)
    val isRefreshing = MutableLiveData<Boolean>(false)

    /** Posted by the binding when the gallery button is clicked. */
    @JvmField val navigationClickEvent = MutableLiveData<Event<Unit>>()

    /** Reads the camera's model and battery, then starts the live view if it is not running. */
    fun loadStatus() = viewModelScope.launch {
        grpcCall { getCameraInfo(EmptyMessage4.getDefaultInstance()) }
            .onSuccess { cameraStatus.value = it }
            .onFailure { errorEvent.value = Event("Camera info error 2") }
        // Cleared whether the info call succeeded or failed.
        isRefreshing.value = false
        // The flag keeps a second refresh from opening a parallel live-view stream.
        if (isLiveViewRunning.value != true) {
            isLiveViewRunning.value = true
            captureLiveView()
        }
    }

    /** Ends the capturing state and shows what the frames still need. */
    fun refresh() {
        isCapturing.value = false
        updateStatus()
    }

    /**
     * Runs on Dispatchers.Default, so LiveData is updated here with postValue rather than value.
     */
    fun captureLiveView(): Job = viewModelScope.launch(Dispatchers.Default) {
        // Camera Connection
        val result = grpcCall { liveView(EmptyRequest2.getDefaultInstance()) }
        if (result.isFailure) {
            errorEvent.postValue(Event("Liveview error 2"))
            isLiveViewRunning.postValue(false)
            return@launch
        }
        val liveViewFrames = result.getOrThrow()
        // One buffer per stream call: every chunk of that stream is appended, and the whole buffer
        // is decoded as a single image.
        val stream =
            ByteArrayOutputStream()
        try {
            val imageFlow =
                liveViewFrames.onEach {
                    stream.write(it.data.chunk.toByteArray())
                }
            // When the frame stream ends, restart live view and show the received image
            val decodingFlow =
                imageFlow.onCompletion {
                    // onCompletion also runs when the stream fails, so the loop restarts after
                    // errors too. The restart launches a new coroutine instead of nesting calls,
                    // and it stops once stopLiveView has cleared the flag.
                    if (isLiveViewRunning.value == true) {
                        captureLiveView()
                        val imageBytes = stream.toByteArray()
                        val bitmap =
                            BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                        liveViewBitmap.postValue(bitmap)
                    }
                }
            // collect() without an action only drives the flow so that onEach and onCompletion
            // run.
            decodingFlow.collect()
        } catch (e: Throwable) {
            // Errors while streaming frames are ignored
        }
    }

    fun showCapturingProgress(current: Int, total: Int) {
        // For example, current 3 and total 10 are passed in that order as the format arguments of
        // R.string.capturing.
        statusMessage.value = resources.getString(R.string.capturing, current, total)
    }

    fun stopLiveView() = viewModelScope.launch {
        if (isLiveViewRunning.value != true) return@launch
        // Cleared before the release call so that a stream finishing in the meantime does not
        // start another live-view call.
        isLiveViewRunning.value = false
        val result = grpcCall { releaseCamera(ResponseWrapper.getDefaultInstance()) }
        if (result.isFailure) errorEvent.value = Event("Release camera error 2")
    }
}
