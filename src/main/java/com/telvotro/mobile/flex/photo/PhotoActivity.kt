/*
 * Shows the bitmap stored in the companion's sourceBitmap in a touch image view and answers
 * view-model events by rotating that bitmap. sourceBitmap must be assigned before the activity
 * starts, since onCreate reads it at once. The saveResult and shareResult handlers both rotate the
 * original by 90 degrees per viewModel.pendingCount. saveResult passes the rotated bitmap to
 * SharePhotoUseCase, while shareResult only redisplays it.
 */
package com.telvotro.mobile.flex.photo

import android.graphics.Bitmap
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.base.BaseActivity
import app.codec.MediaHelper
import app.device3.LiveEventObserver
import app.device3.PhotoSaver
import app.device3.WritePermissionHelper
import app.photo.SharePhotoUseCase
import app.photo.SharePhotoViewModel
import app.photo.StateObserver
import app.ui.binding.ImageDetailBinding
import com.telvotro.mobile.R
import kotlinx.coroutines.launch

class PhotoActivity : BaseActivity<ViewBinding>() {

    val viewModel: SharePhotoViewModel by viewModels()
    val adapter = WritePermissionHelper(this)
    val repository by lazy { PhotoSaver(this, adapter) }
    /**
     * Built on first use, which also creates repository from the permission helper held in
     * adapter.
     */
    val processor by lazy { SharePhotoUseCase(repository) }
    val bitmapUtils = MediaHelper(16)

    companion object {
        // Static, so one bitmap is shared by every instance; the rotations below never replace it,
        // so each one starts from the unrotated image rather than adding to the last.
        lateinit var sourceBitmap: Bitmap
    }

    override fun createBinding(): ViewBinding {
        return DataBindingUtil.inflate<ImageDetailBinding>(layoutInflater, R.layout.activity_photo, null, false).apply {
            // 6 is the binding variable id of the view model
            setVariable(6, this@PhotoActivity.viewModel)
            lifecycleOwner = this@PhotoActivity
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (binding as ImageDetailBinding).touchImageView.setImageBitmap(sourceBitmap)

        viewModel.saveResult.observe(this, LiveEventObserver<Unit> {
            lifecycleScope.launch {
                // With pendingCount 3 this rotates by 270 degrees; loading is set only after the
                // share call has returned inside the coroutine.
                processor.share(this@PhotoActivity, bitmap = bitmapUtils.rotateBitmap(sourceBitmap, 90f * viewModel.pendingCount))
                viewModel.loading.value = true
            }
        })

        viewModel.shareResult.observe(this, LiveEventObserver<Unit> {
            val rotatedBitmap = bitmapUtils.rotateBitmap(sourceBitmap, 90f * viewModel.pendingCount)
            (binding as ImageDetailBinding).touchImageView.setImageBitmap(rotatedBitmap)
        })

        viewModel.showHistogram.observe(this, StateObserver(this, 0))
        viewModel.histogramFullWidth.observe(this, StateObserver(this, 1))
    }
}
