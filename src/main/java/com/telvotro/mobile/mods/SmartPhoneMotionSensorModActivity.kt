/*
 * Runs the smartphone motion-sensor mode. A CameraSession drives a live preview, and its readings
 * feed the sensitivity bar. Applying options hands a CaptureSettings job to StatusMotionActivity.
 * The detector runs only while the activity is resumed with camera permission: onPause stops it
 * and onResume starts it again on the preview surface. A permission answer closes the activity,
 * and restarts it if granted, instead of starting the detector directly. The MotionSensorMod is a
 * lazily created companion value shared across instances.
 */
package com.telvotro.mobile.mods

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import app.ui.binding.PreviewBinding
import app.ui.binding.PresetListBinding
import app.ui.binding.SensitivityItemBinding
import com.telvotro.mobile.R
import com.telvotro.mobile.status.StatusMotionActivity
import com.telvotro.mobile.views.AutoFitSurfaceView
import com.ogaclejapan.smarttablayout.SmartTabLayout
import app.component.SensitivityComponent
import camera.control.CameraSession
import app.device3.AlertDialogHelper
import java.util.Objects
import events.CaptureSettings
import app.analytics.ModType
import app.mods.ItemIdLookup
import app.mods.ModActivity
import app.mods.ModDefinition
import app.mods.MotionSensorMod
import net.melvinor.TextValue
import camera.settings.UserOptionValues

class SmartPhoneMotionSensorModActivity : ModActivity<ViewBinding>() {
    /**
     * Owned by this activity. It is started in onResume and stopped in onPause and in
     * onOptionsApplied. Its running flag prevents a second start.
     */
    var motionDetector: CameraSession = CameraSession()
    /**
     * Passed to requestPermissions with request code 111, which onRequestPermissionsResult
     * matches.
     */
    val cameraPermissions = arrayOf(Manifest.permission.CAMERA)

    override fun createBinding(): ViewBinding {
        // Inflated without a parent. The binding built below wraps this root, which must be a
        // LinearLayout for the cast in the return to succeed.
        val view = this.getLayoutInflater().inflate(R.layout.fragment_mode_motion, null, false)
        // Each required child view is looked up in turn; the id of the first missing one is reported.
        var id = R.id.backImageView
        val backImageView = ViewBindings.findChildViewById<ImageView>(view, R.id.backImageView)
        if (backImageView != null) {
            id = R.id.buttonStart
            val buttonStart = ViewBindings.findChildViewById<ImageButton>(view, R.id.buttonStart)
            if (buttonStart != null) {
                id = R.id.gpsIcon
                val gpsIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.gpsIcon)
                if (gpsIcon != null) {
                    id = R.id.gpsMenuLayout
                    val gpsMenuLayout = ViewBindings.findChildViewById<RelativeLayout>(view, R.id.gpsMenuLayout)
                    if (gpsMenuLayout != null) {
                        id = R.id.gpsNest
                        val gpsNest = ViewBindings.findChildViewById<ImageView>(view, R.id.gpsNest)
                        if (gpsNest != null) {
                            id = R.id.progressLayoutMotion
                            val progressLayoutMotion =
                                ViewBindings.findChildViewById<View>(view, R.id.progressLayoutMotion)
                            if (progressLayoutMotion != null) {
                                // The included progress layout is wrapped in its own nested
                                // binding rather than kept as a bare view.
                                val progressBinding = PresetListBinding.bindPresetResult(progressLayoutMotion)
                                id = R.id.settingsImageView
                                val settingsImageView =
                                    ViewBindings.findChildViewById<ImageView>(view, R.id.settingsImageView)
                                if (settingsImageView != null) {
                                    id = R.id.smartTabLayout
                                    val smartTabLayout =
                                        ViewBindings.findChildViewById<SmartTabLayout>(view, R.id.smartTabLayout)
                                    if (smartTabLayout != null) {
                                        id = R.id.surfaceViewContainer
                                        val surfaceViewContainer = ViewBindings.findChildViewById<AutoFitSurfaceView>(
                                            view,
                                            R.id.surfaceViewContainer
                                        )
                                        if (surfaceViewContainer != null) {
                                            id = R.id.textViewModeHeading
                                            val textViewModeHeading =
                                                ViewBindings.findChildViewById<TextView>(view, R.id.textViewModeHeading)
                                            if (textViewModeHeading != null) {
                                                id = R.id.thumbnail_card_view
                                                val thumbnailCardView =
                                                    ViewBindings.findChildViewById<CardView>(view, R.id.thumbnail_card_view)
                                                if (thumbnailCardView != null) {
                                                    id = R.id.thumbnail_image_view
                                                    val thumbnailImageView = ViewBindings.findChildViewById<ImageView>(
                                                        view,
                                                        R.id.thumbnail_image_view
                                                    )
                                                    if (thumbnailImageView != null) {
                                                        id = R.id.viewPager
                                                        val viewPager =
                                                            ViewBindings.findChildViewById<ViewPager>(view, R.id.viewPager)
                                                        if (viewPager != null) {
                                                            // Reached only when every lookup above found its
                                                            // view. The root cast throws ClassCastException if
                                                            // the layout's root is not a LinearLayout.
                                                            return PreviewBinding(
                                                                view as LinearLayout,
                                                                backImageView,
                                                                buttonStart,
                                                                gpsIcon,
                                                                gpsMenuLayout,
                                                                gpsNest,
                                                                progressBinding,
                                                                settingsImageView,
                                                                smartTabLayout,
                                                                surfaceViewContainer,
                                                                textViewModeHeading,
                                                                thumbnailCardView,
                                                                thumbnailImageView,
                                                                viewPager
                                                            )
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null. id still holds the id of the view that failed, so
        // a missing viewPager, for example, makes the message name the viewPager resource.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // With no device the activity redirects and returns before the callback is set, so
        // detector values are not forwarded.
        if (redirectToScannerIfNoDevice()) {
            return
        }
        // Each detector value is added to the sensitivity bar on page 0. The casts assume that
        // page is a SensitivityComponent whose binding is a SensitivityItemBinding, and they throw
        // otherwise.
        motionDetector.zoomCallback = { i ->
            ((getPageFragment(0) as SensitivityComponent).binding as SensitivityItemBinding)
                .sensitivityBar.addSensitivityValue(i)
            Unit
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the start in onResume. The next resume restarts the detector if camera
        // permission still holds.
        motionDetector.stop()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 111 is the request code passed in onResume. A grant restarts the activity, whose new
        // instance starts the detector; a refusal only closes it, as asking again would be refused.
        if (requestCode == 111) {
            finish()
            // firstOrNull treats an empty result array as a refusal.
            if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED)
                startActivity(Intent(this, SmartPhoneMotionSensorModActivity::class.java))
        }
    }

    override fun onResume() {
        super.onResume()
        // Skipped until the binding exists, because the preview surface is taken from it.
        if (isBindingInitialized()) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // Prevents a second start of a session that is already running.
                if (!motionDetector.running) {
                    motionDetector.start(this, (binding as PreviewBinding).surface)
                }
            } else {
                // Nothing starts while the request is pending. The answer arrives in
                // onRequestPermissionsResult under code 111.
                ActivityCompat.requestPermissions(this, cameraPermissions, 111)
            }
        }
    }

    override fun onOptionsApplied(userOptionValues: UserOptionValues) {
        // Option 0 is resolved to an item id and used as sensitivity. Options 1 and 2 are read as
        // delay and mode for the CaptureSettings below.
        val itemId =
            ItemIdLookup.getNamedItemIdAt(
                userOptionValues,
                "userOptionValues",
                0
            ).toLong()
        val longValue = userOptionValues.getOptionValue(1).asLong()
        val longValue2 = userOptionValues.getOptionValue(2).asLong()
        savePresetValues()
        // The preview detector is stopped before the mode is announced to the device and the
        // status screen opens. onResume restarts it on return.
        motionDetector.stop()
        this.requireDevice().postEvent(TextValue("MOTION"))
        this.logEvent(ModType.MOTION, null)
        val modTitle: String = this.modTitle
        val device = this.requireDevice()
        Objects.requireNonNull(provideMod())
        val settings = CaptureSettings(
            device,
            41L,
            mode = longValue2,
            sensitivity = itemId,
            delay = longValue
        )
        // On a phone without the camera feature, the device event and analytics above have already
        // been sent. Only an error dialog is shown, and no status screen opens.
        if (packageManager.hasSystemFeature("android.hardware.camera")) {
            // The status activity gets its title and settings through these static fields, so they
            // are assigned before startActivity.
            StatusMotionActivity.statusText = modTitle
            StatusMotionActivity.sessionConfig = settings
            startActivity(Intent(this, StatusMotionActivity::class.java))
            return
        }
        AlertDialogHelper.showError(
            this,
            getString(R.string.requires_camera)
        )
    }

    companion object {
        /**
         * Created once on the first provideMod call and shared by every instance of this activity.
         */
        private val modLazy: Lazy<MotionSensorMod> = lazy { MotionSensorMod() }

        fun provideMod(): MotionSensorMod = modLazy.value
    }

    override fun getMod(): ModDefinition {
        return provideMod()
    }
}
