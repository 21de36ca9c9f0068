/*
 * Runs a live preview on a SurfaceView with the legacy Camera API and lets the user pick a frame
 * image from a thumbnail strip. openCamera is the one place the camera is acquired:
 * surfaceCreated, onResume and the permission results all call it, and its null check keeps
 * repeated calls to one open camera. onPause and a failed startPreview release the camera and
 * clear the field, so a later openCamera can reopen it. surfaceChanged fits preview and picture
 * sizes with findBestSize before starting the preview, and images returned for request 1044 join
 * photoUris and become the selected image.
 */
package com.telvotro.mobile.liveframe

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Camera
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.SurfaceHolder
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import app.base.BaseActivity
import app.liveframe.ButtonClickListener
import app.liveframe.LiveFrameFeature
import app.liveframe.LiveFrameViewModel
import app.liveframe.PictureCallbackHandler
import app.liveframe.ShutterCallbackHandler
import app.liveframe.UriAdapter
import app.ui.binding.CameraBaseBinding
import com.telvotro.mobile.R
import java.io.IOException
import kotlin.math.abs

class LiveFrameActivity : BaseActivity<ViewBinding>() {

    var camera: Camera? = null
    var selectedUri: Uri? = null
    val viewModel: LiveFrameViewModel by viewModels()
    val adapter by lazy { UriAdapter() }
    /**
     * Starts with one bundled drawable, and the shown code only appends to it; the same mutable
     * list is handed to the adapter and extended in onActivityResult.
     */
    val photoUris by lazy { mutableListOf(Uri.parse("android.resource://com.telvotro.mobile/drawable/frame")) }
    val shutterCallback: Camera.ShutterCallback = ShutterCallbackHandler(this)
    val pictureCallback: Camera.PictureCallback = PictureCallbackHandler(this)

    override fun createBinding(): ViewBinding {
        return CameraBaseBinding.inflate(layoutInflater).apply {
            // 6 is the binding variable id of the view model
            setVariable(6, this@LiveFrameActivity.viewModel)
            lifecycleOwner = this@LiveFrameActivity
        }
    }

    override fun isPreviewAllowed(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (binding as CameraBaseBinding).cameraSurfaceView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                // Does nothing while the camera is still closed, for example while a permission
                // request is pending.
                camera?.let { cam ->
                    val parameters = cam.parameters
                    val previewSizes = parameters.supportedPreviewSizes
                    val optimalPreviewSize = findBestSize(this@LiveFrameActivity, previewSizes, width, height)
                    parameters.setPreviewSize(optimalPreviewSize.width, optimalPreviewSize.height)
                    (binding as CameraBaseBinding).cameraSurfaceView.setAspectRatio(optimalPreviewSize.height, optimalPreviewSize.width)

                    val pictureSizes = parameters.supportedPictureSizes
                    val optimalPictureSize = findBestSize(this@LiveFrameActivity, pictureSizes, width, height)
                    parameters.setPictureSize(optimalPictureSize.width, optimalPictureSize.height)
                    parameters.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
                    cam.parameters = parameters

                    try {
                        cam.startPreview()
                    } catch (e: Exception) {
                        // Clearing the field lets the next openCamera call, from onResume or
                        // surfaceCreated, open the camera again.
                        camera?.release()
                        camera = null
                    }
                }
            }

            override fun surfaceCreated(holder: SurfaceHolder) {
                // The surface can appear before any camera is open; setPreviewDisplay is then
                // skipped through the null-safe call, and an IOException from it is swallowed.
                openCamera()
                try {
                    camera?.setPreviewDisplay(holder)
                } catch (e: IOException) {
                }
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                camera?.stopPreview()
            }
        })

        (binding as CameraBaseBinding).captureButton.setOnClickListener(ButtonClickListener(this, 0))

        adapter.setUris(photoUris)
        adapter.onItemClick = { uri ->
            selectedUri = uri
            (binding as CameraBaseBinding).settingsImageView.setImageURI(uri)
        }
        (binding as CameraBaseBinding).thumbnailRecyclerView.adapter = adapter
        (binding as CameraBaseBinding).infoImageView.setOnClickListener(ButtonClickListener(this, 1))

        (binding as CameraBaseBinding).gridImageView.setOnClickListener(ButtonClickListener(this, 2))

        (binding as CameraBaseBinding).previewImageView.setOnClickListener(ButtonClickListener(this, 3))
    }

    override fun onResume() {
        super.onResume()
        openCamera()
    }

    override fun onPause() {
        super.onPause()
        // Releasing here lets other apps use the camera while this one is paused, and nulling the
        // field makes openCamera in onResume open a fresh instance.
        camera?.run {
            release()
            camera = null
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // 1042 answers the camera request and 1043 the storage request made in openCamera; on a
        // grant both call openCamera again, which moves on to the next missing permission or opens
        // the camera, while a denial leaves the camera closed.
        when (requestCode) {
            1042 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera()
                }
            }

            1043 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 1044 && resultCode == Activity.RESULT_OK) {
            // A null intent or data URI is ignored; otherwise the adapter is reloaded with the
            // whole list and the new image is selected and shown.
            data?.data?.let { uri ->
                photoUris.add(uri)
                adapter.setUris(photoUris)
                selectedUri = uri
                (binding as CameraBaseBinding).settingsImageView.setImageURI(uri)
            }
        }
    }

    fun openCamera() {
        // Permissions are checked in order: camera first, then write-external-storage only below
        // Android 10; each call makes at most one request, and the camera opens only once both
        // checks pass.
        if (camera != null) return
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Activity.requestPermissions exists only from API 23, so on older versions no request
            // is made.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(arrayOf(Manifest.permission.CAMERA), 1042)
            }
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
        ) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 1043)
            }
        } else {
            // With no cameras the field stays null and the null-safe camera calls above become
            // no-ops.
            if (Camera.getNumberOfCameras() > 0) {
                // Camera id 0 is the first camera the device reports.
                camera = Camera.open(0).apply {
                    setDisplayOrientation(90)
                }
            }
        }
    }

    companion object {
        /**
         * Held in the companion, so it is created once and shared by all instances of the
         * activity.
         */
        val galleryModel by lazy { LiveFrameFeature() }

        // Picks the size whose aspect ratio is closest to width / height
        fun findBestSize(context: LiveFrameActivity, sizes: List<Camera.Size>, width: Int, height: Int): Camera.Size {
            val targetRatio = width / height
            // With an empty sizes list the loop never assigns it and the return throws
            // UninitializedPropertyAccessException.
            lateinit var bestSize: Camera.Size
            var minDiff = Double.MAX_VALUE
            for (size in sizes) {
                // A 1920x1080 size, for example, gives a ratio of about 1.78.
                val ratio = size.width.toDouble() / size.height
                // Strict less-than keeps the earlier size when two are equally close, so list
                // order breaks ties.
                if (abs(targetRatio - ratio) < minDiff) {
                    bestSize = size
                    minDiff = abs(targetRatio - ratio)
                }
            }
            return bestSize
        }
    }
}
