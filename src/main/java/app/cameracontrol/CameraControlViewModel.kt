/*
 * Holds the observable UI state for a camera control screen and drives a gRPC live-view loop and
 * camera release. Camera info and option lists flow into MediatorLiveData flags (cameraReady,
 * liveViewReady, canStopLiveView, canTakeShot, canCapture) that recompute whenever one of their
 * merged sources changes. Live view is started by toggleLiveView, which sets liveViewActive before
 * launching captureLiveView; each completed frame then launches the next request. stopLiveView
 * clears that flag, which ends the chain. Most state is updated on the main thread, and IO-side
 * code uses postValue.
 */
package app.cameracontrol

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.camera.CameraStatus3
import app.camera.EmptyRequest2
import app.camera.ResponseWrapper
import app.device3.Event
import app.device3.LiveDataMerger
import app.grpc.grpcCall
import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.R
import java.io.ByteArrayOutputStream
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CameraControlViewModel : BaseViewModel() {

    companion object {
        private const val LIVE_VIEW_ERROR = "Liveview error"
        private const val RELEASE_CAMARA_ERROR = "Release camera error"
    }

    /**
     * Each mapped value below uses !!, so setting this to null throws inside the map function.
     */
    val cameraInfo = MutableLiveData<CameraStatus3>()
    @JvmField val cameraName = cameraInfo.map { info: CameraStatus3? -> info!!.cameraModel }
    @JvmField val serialNumber: LiveData<String> = cameraInfo.map { info: CameraStatus3? ->  info!!.batteryLevel }
    @JvmField val firmwareVersion: LiveData<String> = cameraInfo.map { info: CameraStatus3? -> info!!.cameraManufacturer }

    val cameraOptions = MutableLiveData<List<CameraPropertyUiData>>()
    /**
     * A plain list kept beside cameraOptions; nothing in this class writes to it.
     */
    val optionList: MutableList<CameraPropertyUiData> = ArrayList()

    @JvmField val busy = MutableLiveData(false)

    /**
     * True only when the supported-function list contains 2 and an option list has been set.
     * distinctUntilChanged stops repeated true or false results from reaching observers.
     */
    @JvmField val cameraReady: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        LiveDataMerger.merge(this, arrayOf(cameraInfo, cameraOptions)) {
            value =
                cameraInfo.value?.cameraSupportedFunctionsList?.contains(2) == true &&
                        cameraOptions.value != null
        }
    }.distinctUntilChanged()

    val selectedOption = MutableLiveData<CameraPropertyUiData>()

    val liveViewBitmap = MutableLiveData<Bitmap?>()

    val opening = MutableLiveData<Boolean>()

    val liveViewActive = AtomicBoolean(false)

    @JvmField val liveViewOn = MutableLiveData(false)

    val menuOpen = MutableLiveData(false)

    /**
     * When the camera is ready but live view is off, this also resets liveViewBitmap to the
     * bundled placeholder image. So every later cameraReady or liveViewOn update in that state
     * redraws the placeholder.
     */
    @JvmField val liveViewReady: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        LiveDataMerger.merge(this, arrayOf(cameraReady, liveViewOn)) {
            if (cameraReady.value == true && liveViewOn.value == false) {
                value = true
                // Show the placeholder image until live view frames arrive
                liveViewBitmap.value =
                    BitmapFactory.decodeResource(
                        Telvotro.Instance.resources,
                        R.drawable.liveview
                    )
            } else {
                value = false
            }
        }
    }

    @JvmField val canStopLiveView: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        LiveDataMerger.merge(this, arrayOf(cameraReady, liveViewOn)) {
            value = cameraReady.value == true && liveViewOn.value == true
        }
    }

    val captureBitmap = MutableLiveData<Bitmap?>()

    val previewVisible = MutableLiveData(false)

    /**
     * Needs function 8 in the supported list and busy not true. A null busy counts as not busy.
     */
    @JvmField val canTakeShot: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        LiveDataMerger.merge(this, arrayOf(cameraInfo, busy)) {
            value =
                cameraInfo.value?.cameraSupportedFunctionsList?.contains(8) == true &&
                busy.value != true
        }
    }

    val shutterEvent = MutableLiveData<Event<Unit>>()

    val errorMessage = MutableLiveData<Event<String>>()

    @JvmField val selectedIndex = MutableLiveData<Int>()

    @JvmField val enabled = MutableLiveData(true)

    @JvmField val awaitingCapture = MutableLiveData(false)

    @JvmField val canCapture: LiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        LiveDataMerger.merge(this, arrayOf(awaitingCapture, liveViewOn)) {
            // Both sources start as false, so the !! assertions hold unless one is later set to
            // null.
            value = awaitingCapture.value!! && liveViewOn.value!!
        }
    }

    @JvmField val navigationEvent = MutableLiveData<Event<Unit>>()

    val hasMoreItems = MutableLiveData(false)

    @JvmField val closeEvent = MutableLiveData<Event<Unit>>()

    @JvmField val captureInProgress = MutableLiveData(false)

    val previewVisibility: LiveData<Boolean> = previewVisible

    @JvmField val pendingDialog = MutableLiveData<Event<Unit>>()

    @JvmField val busyFlag = MutableLiveData(false)

    var initialized = false

    @JvmField var liveViewRunning = false

    /**
     * Runs one frame request on the IO dispatcher. The server streams the frame in chunks, which
     * are joined in memory before decoding.
     */
    fun captureLiveView(): Job =
        viewModelScope.launch(Dispatchers.IO) {
            val response = grpcCall { client ->
                client.liveView(EmptyRequest2.getDefaultInstance())
            }

            if (response.isSuccess) {
                // runCatching swallows any exception thrown while collecting the stream. A
                // mid-stream error therefore ends the loop without posting errorMessage.
                kotlin.runCatching {
                    val stream = ByteArrayOutputStream()

                    response.getOrThrow()
                            .onEach {
                                // Chunks are appended in arrival order, so the stream must deliver
                                // them in sequence for the bytes to decode.
                                stream.write(it.data.chunk.toByteArray())
                            }
                            .onCompletion {
                                // Show the received frame and request the next one while live view stays on
                                if (liveViewActive.get()) {
                                    captureInProgress.postValue(false)

                                    // Starts the next request in a new coroutine before this frame
                                    // is posted. The loop continues only while liveViewActive
                                    // stays true.
                                    captureLiveView()
                                    val bytes = stream.toByteArray()
                                    // decodeByteArray returns null for undecodable bytes, and that
                                    // null is posted as the bitmap.
                                    liveViewBitmap.postValue(
                                        BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                                    )
                                }
                            }
                            .collect()
                }
            }

            // Only a failed call posts the error. A successful call whose stream later fails stays
            // silent.
            if (response.isFailure) {
                errorMessage.postValue(Event(LIVE_VIEW_ERROR))
            }
        }

    fun resetBusyState() {
        busy.value = false
    }

    fun toggleMenu() {
        // A null value becomes false, and otherwise the value is inverted.
        menuOpen.value = menuOpen.value?.not() ?: false
    }

    /**
     * viewModelScope runs on the main dispatcher, so options are fetched only after getCameraInfo
     * has returned.
     */
    fun getCameraInfoAndOptions(): Job =
        viewModelScope.launch {
            getCameraInfo()

            withContext(Dispatchers.Main.immediate) {
                getCameraOptions()
            }
        }

    fun toggleLiveView() {
        // The flag is set before the first request is launched, so the completion check in
        // captureLiveView sees it as on.
        if (!liveViewActive.get()) {
            liveViewActive.set(true)
            captureInProgress.value = true
            liveViewOn.value = true
            captureLiveView()
        } else {
            stopLiveView()
        }
    }

    fun setPreviewVisible(visible: Boolean) {
        // Assumes previewVisible is non-null, and it starts as false. Camera info and options are
        // refreshed only on a change from visible to hidden, not on hidden to hidden.
        val wasVisible = previewVisible.value!!
        if (wasVisible && !visible) {
            getCameraInfoAndOptions()
        }

        previewVisible.value = visible
    }

    suspend fun getCameraInfo() = withContext(Dispatchers.Main.immediate) {
        GetCameraInfoCoroutine(this@CameraControlViewModel).invoke()
    }

    suspend fun setOptionValue(cameraProperty: CameraPropertyUiData, optionIndex: Int) = withContext(Dispatchers.Main.immediate) {
        setCameraOption(cameraProperty, optionIndex)
    }

    fun stopLiveView(): Job =
        viewModelScope.launch(Dispatchers.IO) {
            // getAndSet lets only one caller through when stop runs twice, so release is requested
            // once per live-view session.
            if (liveViewActive.getAndSet(false)) {
                liveViewOn.postValue(false)
                // Restores the placeholder image; a frame already in flight is not posted because
                // liveViewActive is now false.
                liveViewBitmap.postValue(
                    BitmapFactory.decodeResource(
                        Telvotro.Instance.resources,
                        R.drawable.liveview
                    )
                )

                val response = grpcCall { client ->
                    client.releaseCamera(ResponseWrapper.getDefaultInstance())
                }

                if (response.isFailure) {
                    errorMessage.postValue(Event(RELEASE_CAMARA_ERROR))
                }
            }
        }
}
