/*
 * Runs the device-search screen: an image carousel and three pulsing circles animate while a chain
 * of checks leads to a Bluetooth scan. onCreate starts the animations and asks bluetoothScanner to
 * check location. When location is ready, Bluetooth permissions are checked or requested; a grant
 * asks startupController to enable Bluetooth, and once it is enabled the scan starts and a
 * DeviceScanRunnable is posted 3 seconds later. Each failure along the chain shows an alert
 * through lifecycleScope instead. start() opens this screen in a cleared task, and pendingLaunch
 * lets onStart rerun the chain once.
 */
package com.telvotro.mobile.ui.activity

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import app.base.BaseActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.callbacks.DeviceScanRunnable
import app.callbacks.showBluetoothAlertDialog
import app.callbacks.showBluetoothPermissionAlert
import app.callbacks.showLocationAlert
import app.callbacks.showLocationSettingsAlert
import app.device2.BaseDevice
import app.device3.BluetoothHelper
import app.device3.LocationHelper
import app.device3.PermissionRequester
import app.ui.binding.ScannerBinding
import com.telvotro.mobile.R
import kotlinx.coroutines.launch

class ScannerActivity : BaseActivity<ViewBinding>() {


    /**
     * Fields initialize in declaration order, so permissionRequester and startupController are
     * still unset while this is built; the listeners may name them only because they read them
     * when called, after construction.
     */
    val bluetoothScanner: LocationHelper = LocationHelper(
        object : LocationHelper.Listener {
            override fun onLocationReady() {
                val requester = permissionRequester
                // From Android 12 on, Bluetooth scan and connect are runtime permissions
                val permissionsMissing = Build.VERSION.SDK_INT >= 31 &&
                    (ContextCompat.checkSelfPermission(requester.telvotro, "android.permission.BLUETOOTH_SCAN") != 0
                        || ContextCompat.checkSelfPermission(requester.telvotro, "android.permission.BLUETOOTH_CONNECT") != 0)
                // checkSelfPermission returns 0 for granted; below API 31 no check is made and the
                // grant path runs straight away.
                if (!permissionsMissing) {
                    requester.callback.onGranted()
                } else {
                    // Asks for both permissions in one request; null means no launch options.
                    requester.permissionLauncher.launch(
                        arrayOf("android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"),
                        null
                    )
                }
            }

            override fun onNoLocation() {
                // lifecycleScope ties the alert to this activity's lifecycle, so it is cancelled
                // if the activity is destroyed first.
                lifecycleScope
                    .launch { showLocationSettingsAlert(this@ScannerActivity) }
            }

            override fun onLocationUnavailable() {
                lifecycleScope
                    .launch { showLocationAlert(this@ScannerActivity) }
            }
        },
        this
    )

    val permissionRequester: PermissionRequester
    = PermissionRequester(
        object : PermissionRequester.PermissionCallback {
            override fun onGranted() {
                // A grant moves the chain on to enabling Bluetooth.
                startupController.requestEnable()
            }

            override fun onDenied() {
                lifecycleScope
                    .launch { showBluetoothPermissionAlert(this@ScannerActivity) }
            }
        },
        this
    )

    val startupController: BluetoothHelper
    = BluetoothHelper(
        object : BluetoothHelper.Listener {
            override fun onUnavailable() {
                lifecycleScope
                    .launch { showBluetoothAlertDialog(this@ScannerActivity) }
            }

            override fun onEnabled() {
                // The scan starts at once; the runnable, given the same main-thread handler, runs
                // 3000 ms later.
                BaseDevice.startScan()
                val scanHandler = Handler(Looper.getMainLooper())
                scanHandler.postDelayed(
                    DeviceScanRunnable(this@ScannerActivity, scanHandler), 3000
                )
            }
        },
        this
    )

    /**
     * Index into deviceImages of the next image to show; showNextImage resets it to 0 once it
     * reaches deviceImages.size.
     */
    var imageIndex = defaultCode

    val deviceImages = arrayOf(
        R.drawable.device_telvotro_smart,
        R.drawable.device_telvotro_remote,
        R.drawable.device_telvotro_dongle,
        R.drawable.device_telvotro_splash
    )

    /**
     * When true, the next onStart reruns the location check once and clears the flag.
     */
    var pendingLaunch = false

    // Looks up every view of the layout and reports the first one that is missing.
    override fun createBinding(): ViewBinding {
        val view: View = layoutInflater.inflate(R.layout.fragment_scanner, null, false)
        // Cast before any lookup, so a root that is not a RelativeLayout throws ClassCastException
        // rather than the missing-view error; it fills both of the binding's layout arguments.
        val rootLayout = view as RelativeLayout
        // Set before each lookup so the exception below names the first absent view.
        var missingId = R.id.imageViewCircleGrayActive
        val circleGrayActive = ViewBindings.findChildViewById<View>(view, R.id.imageViewCircleGrayActive) as ImageView?
        if (circleGrayActive != null) {
            missingId = R.id.imageViewCircleGrayFirst
            val circleGrayFirst = ViewBindings.findChildViewById<View>(view, R.id.imageViewCircleGrayFirst) as ImageView?
            if (circleGrayFirst != null) {
                missingId = R.id.imageViewCircleGraySec
                val circleGraySecond = ViewBindings.findChildViewById<View>(view, R.id.imageViewCircleGraySec) as ImageView?
                if (circleGraySecond != null) {
                    missingId = R.id.imageViewCircleGrayThird
                    val circleGrayThird = ViewBindings.findChildViewById<View>(view, R.id.imageViewCircleGrayThird) as ImageView?
                    if (circleGrayThird != null) {
                        missingId = R.id.imageViewCroppedTelvotro
                        val croppedTelvotro = ViewBindings.findChildViewById<View>(view, R.id.imageViewCroppedTelvotro) as ImageView?
                        if (croppedTelvotro != null) {
                            return ScannerBinding(
                                rootLayout,
                                rootLayout,
                                circleGrayActive,
                                circleGrayFirst,
                                circleGraySecond,
                                circleGrayThird,
                                croppedTelvotro
                            )
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Shows the image at imageIndex, advances the index and plays the slide animation; each
     * animation end calls this again, so the images cycle without end. With four images: index 3
     * shows the splash image and becomes 4; at animation end 4 equals the size, so it resets to 0
     * and the smart image follows. The reset happens before the next array read, so the read never
     * passes the last element.
     */
    fun showNextImage() {
        (binding as ScannerBinding).circleActive.setBackgroundResource(deviceImages[imageIndex])
        imageIndex++
        val slideAnimation = AnimationUtils.loadAnimation(
            this@ScannerActivity,
            R.anim.slide
        )
        slideAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                if (imageIndex != deviceImages.size) {
                    showNextImage()
                } else {
                    imageIndex = defaultCode
                    showNextImage()
                }
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        (binding as ScannerBinding).circleActive.startAnimation(slideAnimation)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        showNextImage()

        // Each circle scales to five times its size; with durations of 5, 7.5 and 10 seconds and
        // infinite restarting repeats, the three rings pulse out of step.
        val scaleX = PropertyValuesHolder.ofFloat("scaleX", 5F)
        val scaleY = PropertyValuesHolder.ofFloat("scaleY", 5F)
        val animFirst = ObjectAnimator.ofPropertyValuesHolder(
            (binding as ScannerBinding).circleFirst, scaleX, scaleY
        )
        animFirst.duration = 5000
        animFirst.repeatCount = ObjectAnimator.INFINITE
        animFirst.start()

        val scaleX1 = PropertyValuesHolder.ofFloat("scaleX", 5F)
        val scaleY1 = PropertyValuesHolder.ofFloat("scaleY", 5F)
        val animSecond = ObjectAnimator.ofPropertyValuesHolder(
            (binding as ScannerBinding).circleSecond, scaleX1, scaleY1
        )
        animSecond.duration = 7500
        animSecond.repeatCount = ObjectAnimator.INFINITE
        animSecond.start()

        val scaleX2 = PropertyValuesHolder.ofFloat("scaleX", 5F)
        val scaleY2 = PropertyValuesHolder.ofFloat("scaleY", 5F)
        val animThird = ObjectAnimator.ofPropertyValuesHolder(
            (binding as ScannerBinding).circleThird, scaleX2, scaleY2
        )
        animThird.duration = 10000
        animThird.repeatCount = ObjectAnimator.INFINITE
        animThird.start()

        // Started after the animations to begin the location, permission and Bluetooth chain.
        bluetoothScanner.checkPermissionsAndLocate()
    }

    override fun onStart() {
        super.onStart()

        if (pendingLaunch) {
            // Cleared before posting, so the check runs once each time the flag is set; it runs
            // 1000 ms later on the main thread.
            pendingLaunch = false
            Handler(Looper.getMainLooper()).postDelayed({ bluetoothScanner.checkPermissionsAndLocate() }, 1000)
        }

    }

    companion object {
        private val defaultCode = 0

        @JvmStatic
        fun start(caller: Activity) {
            Intent(caller, ScannerActivity::class.java).let {
                // NEW_TASK with CLEAR_TASK removes every activity of the existing task, so back
                // from the scanner has no earlier screen to return to.
                it.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                caller.startActivity(it)
            }
        }
    }

    override fun isPreviewAllowed(): Boolean = false
}
