// Gallery of the camera's and the Flex's photos, backup (copy to Flex, download to the phone gallery, delete)
package com.telvotro.mobile.flex.gallery

import android.provider.MediaStore
import com.google.android.exoplayer2.ui.PlayerView
import gallery.StreamVideoFragment
import com.telvotro.mobile.R
import com.telvotro.mobile.flex.FlexScreens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import standin.Phone
import standin.flex.FlexStandIn
import standin.media.MediaStoreStandIn
import java.io.File

@RunWith(RobolectricTestRunner::class)
class GalleryTest {
    private val flex = FlexStandIn.shared

    /**
     * Empties the camera and flex folders and the call log, so each test starts from only the
     * files it names; onFlex is copied from the camera folder, so it must also be one of names.
     */
    private fun gallery(vararg names: String, onFlex: String? = null): GalleryActivity {
        flex.camera.listFiles()!!.forEach { it.delete() }
        flex.flex.listFiles()!!.forEach { it.delete() }
        flex.calls.clear()
        flex.allowedMaxFileSize = 64 shl 20 // sizes in bytes, as FileInfo.size
        names.forEach { File(flex.camera, it).writeBytes(flex.jpeg(640, 480)) }
        onFlex?.let { File(flex.camera, it).copyTo(File(flex.flex, it)) }
        return FlexScreens.open(Phone.app.getString(R.string.gallery)).second as GalleryActivity
    }

    /**
     * Taps an item of the first list that is already laid out, since no scroll happens here, then
     * lets the work it started run.
     */
    private fun GalleryActivity.tap(position: Int) {
        binding.firstList.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        Phone.idle()
    }

    @Test
    fun cameraPhotosShow() {
        val gallery = gallery("IMG_0001.JPG", "IMG_0002.JPG", "IMG_0003.JPG")
        // Listing the card must query the file system and download each of the three photos once.
        assertTrue(flex.calls.any { it.startsWith("QueryFileSystem") })
        assertEquals(3, flex.calls.count { it.startsWith("DownloadFile") })
        assertEquals(3, gallery.galleryAdapter.itemCount)
        // distinct().single() throws if any type other than PHOTO appears.
        assertEquals(GalleryItemType.PHOTO, gallery.galleryAdapter.items.map { (it as gallery.GalleryPhotoUIData).type }.distinct().single())
    }

    @Test
    fun emptyCardShowsEmptyItem() {
        val gallery = gallery()
        assertEquals(listOf(GalleryItemType.EMPTY), gallery.galleryAdapter.items.map { (it as gallery.GalleryPhotoUIData).type })
    }

    // a list call that fails ends the loading: the empty item shows, not a loading one for good
    @Test
    fun failedListEndsLoading() {
        val gallery = gallery()
        // The flex is closed before its own list is asked for, so that call fails; finally
        // restarts it and shuts the gRPC channel so the next test does not reuse one bound to the
        // closed connection.
        flex.close()
        try {
            gallery.binding.secondButton.performClick() // the Flex's own photos, listed anew
            Phone.idle(2000)
            assertEquals(listOf(GalleryItemType.EMPTY), gallery.galleryAdapter.items.map { (it as gallery.GalleryPhotoUIData).type })
        } finally {
            flex.start()
            ble.GrpcChannelManager.channel?.shutdownNow()
        }
    }

    @Test
    fun backupCopiesDownloadsDeletes() {
        val media = MediaStoreStandIn.install()
        val gallery = gallery("IMG_0001.JPG", "IMG_0002.JPG")
        // Items are tapped for selection only after the third button is pressed.
        gallery.binding.thirdButton.performClick()
        gallery.tap(0); gallery.tap(1)
        gallery.binding.toolbar.mCopyToFlexParent.performClick()
        Phone.idle(2000)
        assertEquals(setOf("IMG_0001.JPG", "IMG_0002.JPG"), flex.flex.list()!!.toSet())

        // Tapping 0 again takes it out of the selection, so only IMG_0002 is downloaded.
        gallery.tap(0)
        gallery.binding.toolbar.mDownloadToGalleryText.performClick()
        Phone.idle(2000)
        // The media store name ends in lower-case .jpg, and IS_PENDING must be back to 0 so the
        // entry is visible, with bytes equal to the camera file.
        assertEquals(listOf("IMG_0002.jpg"), media.names)
        assertEquals(0, media.rows[1]!!.second.getAsInteger(MediaStore.MediaColumns.IS_PENDING))
        assertTrue(media.bytes("IMG_0002.jpg")!!.contentEquals(File(flex.camera, "IMG_0002.JPG").readBytes()))

        gallery.tap(1)
        gallery.binding.toolbar.mDeleteFromFlexParent.performClick()
        // The delete only runs once Yes is pressed in the confirmation dialog; afterwards IMG_0002
        // alone is left on the flex side.
        assertTrue(FlexScreens.press(ShadowDialog.getLatestDialog().window!!.decorView, gallery.getString(R.string.yes)))
        Phone.idle(2000)
        assertEquals(listOf("IMG_0002.JPG"), flex.flex.list()!!.toList())
    }

    @Test
    fun copyRowCountsCameraOnlyFiles() {
        val gallery = gallery("IMG_0001.JPG", "IMG_0002.JPG", onFlex = "IMG_0001.JPG")
        gallery.binding.thirdButton.performClick()
        gallery.tap(0); gallery.tap(1)
        // Of the two selected files IMG_0001 is already on the flex side, so the copy row counts
        // 1.
        assertEquals(gallery.getString(R.string.copy_to_flex, 1), gallery.binding.toolbar.mCopyToFlexText.text.toString())
    }

    @Test
    fun downloadSkipsTooBigFile() {
        val media = MediaStoreStandIn.install()
        val gallery = gallery("IMG_0001.JPG")
        // A limit of 1 byte makes the JPEG too big, so the download must put nothing in the media
        // store.
        flex.allowedMaxFileSize = 1
        gallery.binding.thirdButton.performClick()
        gallery.tap(0)
        gallery.binding.toolbar.mDownloadToGalleryText.performClick()
        Phone.idle(2000)
        assertEquals(listOf<String>(), media.names)
    }

    @Test
    fun videoCopiedToFlexStreams() {
        val gallery = gallery("VID_0001.MJPG")
        gallery.tap(0)
        Phone.idle(2000)
        // Tapping a video asks for a stream URL, and the player must play the camera file's own
        // file URI.
        assertTrue(flex.calls.any { it.startsWith("FileCreateURL") })
        val stream = gallery.supportFragmentManager.fragments.filterIsInstance<StreamVideoFragment>().single()
        val player = (stream.requireView().findViewById<PlayerView>(R.id.streamPlayerView)).player!!
        assertEquals(File(flex.camera, "VID_0001.MJPG").toURI().toString(), player.currentMediaItem!!.playbackProperties!!.uri.toString())
    }
}
