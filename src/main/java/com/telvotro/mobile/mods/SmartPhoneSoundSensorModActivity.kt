/*
 * Runs the smartphone sound-sensor mode. While the screen is open it records from the microphone
 * into a cache file and polls sound levels. Applying options starts a PulseScheduler and opens
 * StatusSmartphoneSensorActivity with the resulting CaptureSettings. Recording needs microphone
 * permission, requested with code 100. A refusal shows a dialog leading to the app's settings and
 * sets permissionDenied, so the next onStart asks again. At most one recorder exists at a time,
 * and onDestroy stops and releases it.
 */
package com.telvotro.mobile.mods

import android.Manifest
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaRecorder
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import app.ui.binding.FragmentMainModeBinding
import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.R
import com.telvotro.mobile.status.StatusSmartphoneSensorActivity
import camera.control.PulseScheduler
import app.device3.LoginDialogs
import java.util.Objects
import events.CaptureSettings
import app.analytics.ModType
import app.mods.ItemIdLookup
import app.mods.ModActivity
import app.mods.SoundLevelPoller
import app.mods.SoundSensorMod
import net.melvinor.TextValue
import camera.settings.UserOptionValues

class SmartPhoneSoundSensorModActivity : ModActivity<ViewBinding>() {

    val microphonePermissions = arrayOf(Manifest.permission.RECORD_AUDIO)
    /**
     * Set only on refusal and cleared in onStart before the retry, so each return to the screen
     * after a refusal asks once more.
     */
    var permissionDenied = false
    /**
     * Null whenever no recording is active: before the first start, after a failed prepare or
     * start, and after onDestroy.
     */
    var recorder: MediaRecorder? = null
    var soundHelper = PulseScheduler()
    var starting = false

    override fun createBinding(): ViewBinding {
        return FragmentMainModeBinding.inflateBinding(layoutInflater)
    }

    fun requestAndStartRecording() {
        starting = false
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            startRecorder()
        } else {
            ActivityCompat.requestPermissions(
                this, microphonePermissions, 100
            )
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        if (redirectToScannerIfNoDevice()) {
            return
        }
        // Not reached when the activity redirected for lack of a device, so no recorder is created
        // then.
        requestAndStartRecording()
    }

    override fun onDestroy() {
        super.onDestroy()

        val mediaRecorder = recorder
        if (mediaRecorder != null) {
            // Only a recorder that got past start remains in the field, because startRecorder
            // resets it to null on any failure.
            mediaRecorder.stop()
            mediaRecorder.release()
            recorder = null
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 100) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startRecorder()
            } else {
                permissionDenied = true
                // The dialog's intent opens this app's details page in system settings, where the
                // permission can be granted by hand.
                LoginDialogs.showSettingsDialog(
                    this, R.string.microphone_alert_title, R.string.microphone_alert_message,
                    Intent(
                        "android.settings.APPLICATION_DETAILS_SETTINGS",
                        Uri.fromParts("package", packageName, null as String?)
                    )
                )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        starting = false
    }

    override fun onStart() {
        super.onStart()
        if (permissionDenied) {
            permissionDenied = false
            requestAndStartRecording()
        }
    }

    override fun onOptionsApplied(userOptionValues: UserOptionValues) {
        val itemId =
            ItemIdLookup.getNamedItemIdAt(
                userOptionValues,
                "userOptionValues",
                0
            ).toLong()
        val longValue = userOptionValues.getOptionValue(1).asLong()
        val longValue2 = userOptionValues.getOptionValue(2).asLong()
        val edit = sharedPreferences.edit()
        // Option 2 equal to 1 is stored as true under modActivityMode; any other value stores
        // false.
        edit.putBoolean("modActivityMode", longValue2 == 1.toLong())
        edit.apply()
        savePresetValues()
        starting = true
        val handler = Handler(Looper.getMainLooper())
        Objects.requireNonNull(getMod())
        // The scheduler gets inverted sensitivity: an item id of 30 is passed as 70. The
        // CaptureSettings below keeps the raw 30, and the status screen is told
        // reverseSensitivity.
        soundHelper.start(
            handler,
            longValue,
            longValue2,
            100 - itemId,
            41L
        )
        this.requireDevice().postEvent(TextValue("SMART SOUND"))
        logEvent(ModType.DEVICE_SOUND)
        val application: Application = Telvotro.Instance
        Objects.requireNonNull(getMod())
        val modTitle: String = application.getString(R.string.sound)
        val device = this.requireDevice()
        Objects.requireNonNull(getMod())
        val settings = CaptureSettings(
            device,
            41L,
            sensitivity = itemId,
            delay = longValue
        )
        // The status activity reads the job from this static field, so it is set before the
        // activity starts.
        StatusSmartphoneSensorActivity.sharedJobInfo = settings
        val intent = Intent(this, StatusSmartphoneSensorActivity::class.java)
        intent.putExtra("modTitle", modTitle)
        intent.putExtra("reverseSensitivity", true)
        startActivity(intent)
    }

    fun startRecorder() {
        // A call while a recorder exists does nothing, so a repeated grant or an onStart retry
        // does not open a second recorder.
        if (recorder == null) {
            val mediaRecorder = MediaRecorder()
            recorder = mediaRecorder
            mediaRecorder.setAudioSource(1)
            mediaRecorder.setOutputFormat(1)
            mediaRecorder.setAudioEncoder(1)
            // Falls back to the internal cache directory when getExternalCacheDir returns null.
            val externalCacheDir = getExternalCacheDir()
            mediaRecorder.setOutputFile(
                (externalCacheDir?.absolutePath ?: cacheDir.absolutePath) + "/soundmode.3gp"
            )
            try {
                mediaRecorder.prepare()
                mediaRecorder.start()
                val handler = Handler(Looper.getMainLooper())
                // Level polling starts 100 ms after recording begins, on the main thread, with
                // this recorder and handler.
                handler.postDelayed(
                    SoundLevelPoller(this, mediaRecorder, handler), 100
                )
            } catch (exception: Exception) {
                // Any failure in prepare or start releases the recorder and clears the field, so a
                // later call can try again.
                exception.printStackTrace()
                mediaRecorder.release()
                recorder = null
            }
        }
    }

    companion object {
        private val modLazy: Lazy<SoundSensorMod> = lazy { SoundSensorMod() }

        fun provideMod(): SoundSensorMod {
            return modLazy.value
        }
    }

    override fun getMod(): SoundSensorMod {
        return provideMod()
    }
}
