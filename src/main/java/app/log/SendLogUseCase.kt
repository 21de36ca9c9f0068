/*
 * Downloads a zipped log from a device over a dedicated Wi-Fi link, drops that link, waits for
 * internet access and uploads the log as a multipart request. sendLog runs the steps in order on
 * the main thread: connect, stream the chunks into a buffer, store the bytes, disconnect, poll
 * connectivity, then upload or ask the user to log in. onActivityResult starts the upload of
 * whatever bytes sendLog stored, with the stored id. downloadedLog, logId and progressDialog are
 * the state shared between these calls.
 */
package app.log

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import android.os.Build
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.camera.EmptyMessage2
import app.camera.FlexServiceCoroutineStub
import app.device3.AlertDialogHelper
import app.device3.EmailPreferences
import app.device3.LoadingDialog
import app.device3.LoginLauncher
import app.device3.WifiConnector
import app.grpc.grpcCall
import com.google.android.material.snackbar.Snackbar
import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.R
import java.io.ByteArrayOutputStream
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.core.util.Pools
import com.telvotro.mobile.BuildConfig
import network.api.ApiClient
import network.api.ApiResult
import network.api.apiCall
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Downloads the zipped log from the device over its Wi-Fi, leaves that network, then waits for
 * internet before the login step.
 * Logged in, or once the login returns, it sends the log with ApiService.createLog.
 */
class SendLogUseCase(private val activity: AppCompatActivity) {
    /**
     * Supplies the email sent with the log and the login check that decides whether the upload
     * starts at once.
     */
    private val logger = EmailPreferences()
    /**
     * Set by sendLog and sent as a text part, so an upload started later through onActivityResult
     * still uses the same id.
     */
    private var logId = ""
    private val pool = Pools.SimplePool<ByteArray>(24)
    /**
     * Holds the zip bytes between download and upload; it is cleared when an upload starts, so a
     * second upload call sends nothing.
     */
    private var downloadedLog: ByteArray? = null
    /**
     * Created by sendLog; the non-null assertions in sendLog and connectToInternet rely on it
     * being set before those steps.
     */
    private var progressDialog: LoadingDialog? = null
    private val connectivityManager: ConnectivityManager =
        ContextCompat.getSystemService(Telvotro.Instance.applicationContext, ConnectivityManager::class.java)!!
    /**
     * Reuses the activity's own helper when it is a BaseActivity; otherwise a new WifiConnector is
     * built for this activity.
     */
    private val wifiHelper = (activity as? app.base.BaseActivity<*>)?.flexInfoHelper ?: WifiConnector(activity)

    /**
     * Suspends until the connect callback fires; if it never fires, sendLog waits here with the
     * dialog still showing.
     */
    private suspend fun connectToWifi() = suspendCoroutine<Unit> { cb ->
        wifiHelper.connect { cb.resume(Unit) }
    }

    /**
     * Has no time limit: it checks every two seconds, always waiting at least one round, until the
     * active network reports internet.
     */
    private suspend fun connectToInternet() {
        val isOnline = {
            connectivityManager.let {
                // From API 23 the active network's capabilities are checked; older versions use
                // activeNetworkInfo. A missing network or capabilities counts as offline.
                if (Build.VERSION.SDK_INT >= 23) {
                    val network = it.activeNetwork
                    val networkCapabilities = it.getNetworkCapabilities(network)
                    networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
                } else {
                    val networkInfo = it.activeNetworkInfo
                    networkInfo?.isConnected ?: false
                }
            }
        }
        delay(2000)
        while (!isOnline()) {
            progressDialog!!.setMessage("Please connect your phone to internet via WiFi or Cellular Data.")
            delay(2000)
        }
    }

    /**
     * Takes and clears the stored log, uploads it with the device details, then on the main thread
     * dismisses the dialog and shows any ApiResult.Error message.
     */
    private suspend fun runOnIoDispatcher() {
        // Sends the downloaded log as "log_file" with the user's email and the log id as reason.
        val text = { s: String -> s.toRequestBody("text/plain".toMediaTypeOrNull()) }
        // With no stored log, no request is made and result is null, so only the dialog is
        // dismissed.
        val result = downloadedLog?.let { log -> downloadedLog = null; apiCall { ApiClient.api.createLog(text(logger.email), text(logId),
            text(BuildConfig.DEBUG.toString()), text(Build.BRAND), text(Build.MODEL), text(Build.VERSION.RELEASE),
            MultipartBody.Part.createFormData("log_file", "log_file", log.toRequestBody("text/plain".toMediaTypeOrNull()))) } }
        withContext(Dispatchers.Main.immediate) {
            progressDialog?.dismiss()
            progressDialog = null
            if (result is ApiResult.Error) AlertDialogHelper.showInfoWithAction(activity, result.error, null)
        }
    }

    /**
     * Uploads the bytes and id kept from the last sendLog, in the caller's scope.
     */
    fun onActivityResult(scope: CoroutineScope) {
        scope.launch { runOnIoDispatcher() }
    }

    /**
     * From API 29 unbinds the process from the device network and unregisters its callback; older
     * versions disable each saved configuration whose SSID equals the stored one in double quotes,
     * the form saved configurations use.
     */
    private suspend fun removeSsidFromWifiList() {
        if (Build.VERSION.SDK_INT >= 29) {
            WifiConnector.connectivityManagerLazy.value.bindProcessToNetwork(null)
            WifiConnector.networkCallback?.run {
                WifiConnector.connectivityManagerLazy.value.unregisterNetworkCallback(this)
            }
        } else {
            if (WifiConnector.ssid != null) {
                (WifiConnector.wifiManagerLazy.value as WifiManager).configuredNetworks.forEach { mConfig ->
                    if (mConfig.SSID == """"${WifiConnector.ssid}"""") {
                        (WifiConnector.wifiManagerLazy.value as WifiManager).disableNetwork(mConfig.networkId)
                    }
                }
            }
        }
    }

    suspend fun sendLog(id: String) {
        withContext(Dispatchers.Main.immediate) {
            logId = id
            progressDialog = LoadingDialog(activity).apply { showLoading("Log is downloading from Flex.") }
            connectToWifi()
            // A failed call shows a message and ends sendLog early; downloadedLog keeps its
            // earlier value.
            val dataFlow = grpcCall { stub: FlexServiceCoroutineStub ->
                stub.getZipLogFile(EmptyMessage2.getDefaultInstance())
            }.onFailure {
                progressDialog!!.dismiss()
                AlertDialogHelper.showInfoWithAction(activity, "Log could not downloaded from Flex.", null)
            }.getOrNull() ?: return@withContext

            val stream = ByteArrayOutputStream()
            try {
                // Appends every streamed chunk of the zip file to the buffer
                withContext(Dispatchers.IO) {
                    // Chunks are written in arrival order on the IO dispatcher; any error discards
                    // the partial buffer.
                    dataFlow.onEach { response ->
                        stream.write(response.data.chunk.toByteArray())
                    }.collect()
                }
            } catch (e: Throwable) {
                progressDialog!!.dismiss()
                AlertDialogHelper.showInfoWithAction(activity, "Downloading of log from Flex is failed.", null)
                return@withContext
            }
            // Stored before disconnecting so the bytes remain for a later upload if the user must
            // log in first.
            downloadedLog = stream.toByteArray()
            progressDialog!!.setMessage("Wifi is disconnecting from Flex.")
            removeSsidFromWifiList()
            progressDialog!!.setMessage("Searching for internet connection.")
            connectToInternet()
            // If the user is not logged in, the confirm dialog offers a login launcher; cancelling
            // only shows a snackbar, and the log stays stored.
            if (logger.isLoggedIn()) {
                runOnIoDispatcher()
            } else {
                progressDialog!!.dismiss()
                progressDialog = null
                activity.also { a ->
                    AlertDialogHelper(a).apply {
                        onProcessClicked = LoginLauncher(a)
                        onCancelClicked =
                            { Snackbar.make(activity.window.decorView.rootView, "Sending log is cancelled.", Snackbar.LENGTH_SHORT).show() }
                        showConfirm(
                            a.getString(R.string.need_login_to_log),
                            a.getString(R.string.ok),
                            a.getString(R.string.cancel)
                        )
                    }
                }
            }
        }
    }
}
