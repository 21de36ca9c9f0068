// Photo viewer: rotate, save to the phone gallery and share
package com.telvotro.mobile.flex.photo

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import app.ui.binding.ImageDetailBinding
import com.telvotro.mobile.flex.FlexScreens
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.Phone
import standin.flex.FlexStandIn
import standin.media.MediaStoreStandIn

/**
 * Hands the photo screen a decoded 640 × 480 JPEG through its static sourceBitmap, then presses
 * rotate, then save-and-share. One rotation swaps width and height, so the shown bitmap and the
 * bytes saved to the media store must both be 480 × 640. The share must go out as a chooser that
 * wraps a send intent pointing at the saved row.
 */
@RunWith(RobolectricTestRunner::class)
class PhotoActivityTest {
    @Test
    fun rotatesSavesShares() {
        val media = MediaStoreStandIn.install()
        FlexScreens.menu()
        // as the session screen's stitched image does (ClickHandler case 4)
        val jpeg = FlexStandIn.shared.jpeg(640, 480)
        // Set before Phone.open, so the screen already has its picture when it starts.
        PhotoActivity.sourceBitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size)
        val photo = Phone.open(PhotoActivity::class.java)
        val binding = photo.binding as ImageDetailBinding
        binding.secondaryButton.performClick()
        Phone.idle()
        val shown = (binding.touchImageView.drawable as BitmapDrawable).bitmap
        assertEquals(480 to 640, shown.width to shown.height)

        binding.tertiaryButton.performClick()
        Phone.idle(2000)
        assertEquals(1, media.rows.size)
        val saved = media.bytes(media.names.single())!!
        // The saved file is decoded again to prove the rotation reached the stored bytes, not only
        // the view.
        assertEquals(480 to 640, BitmapFactory.decodeByteArray(saved, 0, saved.size).let { it.width to it.height })
        // nextStartedActivity removes the intent it returns, so this is the next activity started,
        // here the chooser.
        val chooser = shadowOf(Phone.app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        // The trailing id of the stream URI must equal the key of the only media row, which ties
        // the share to the file just saved.
        assertEquals(media.rows.keys.single(), android.content.ContentUris.parseId(share.getParcelableExtra(Intent.EXTRA_STREAM)!!))
    }
}
