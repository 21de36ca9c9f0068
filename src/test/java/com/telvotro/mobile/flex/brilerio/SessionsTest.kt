// Photos per mode and session, time-lapse video written from the session's frames, stitch (opens the photo viewer)
package com.telvotro.mobile.flex.brilerio

import android.media.MediaFormat
import android.net.Uri
import android.os.Environment
import android.view.View
import androidx.preference.PreferenceManager
import app.ui.binding.ListSectionBinding
import com.telvotro.mobile.R
import com.telvotro.mobile.flex.FlexScreens
import com.telvotro.mobile.flex.gallery.GalleryActivity
import com.telvotro.mobile.flex.gallery.GalleryItemType
import com.telvotro.mobile.flex.obdatia.ObdaTiaActivity
import com.telvotro.mobile.flex.photo.PhotoActivity
import com.telvotro.mobile.ui.activity.ScannerActivity
import obdatia.ObdaTiaFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaCodec
import standin.Phone
import standin.flex.FlexStandIn
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SessionsTest {
    /**
     * One shared flex object serves every test: files written under its folders become what the
     * gallery and session screens list, and its calls log records each request the app sent,
     * checked by prefix.
     */
    private val flex = FlexStandIn.shared

    /** The gallery's mode row [row] (mode [mode]) opened, then its session of [count] photos. */
    private fun session(row: Int, mode: Int, count: Int): Pair<ObdaTiaActivity, ObdaTiaFragment> {
        // Photos go in a session folder under jobs/<mode>, so count 5 writes IMG_0000.JPG to
        // IMG_0004.JPG; the folder name is what the later list call must carry.
        val session = File(flex.folder, "jobs/$mode/2026.12.01 10:00:00").apply { mkdirs() }
        repeat(count) { File(session, "IMG_000$it.JPG").writeBytes(flex.jpeg(640, 480)) }
        // 64 shl 20 is 67,108,864 bytes, far above a 640 x 480 JPEG, so no file here is over the
        // limit; GalleryTest sets it to 1 to see a file skipped.
        flex.allowedMaxFileSize = 64 shl 20 // sizes in bytes, as FileInfo.size
        val gallery = FlexScreens.open(Phone.app.getString(R.string.gallery)).second as GalleryActivity
        // The row is scrolled into view first, because RecyclerView only has a view holder for a
        // laid-out position; otherwise the lookup returns null and the !! throws.
        gallery.binding.secondList.scrollToPosition(row)
        Phone.idle()
        gallery.binding.secondList.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        // The cast fails the test if the click started some other screen.
        val modes = Phone.next() as BrileRioActivity
        Phone.idle(2000)
        // The mode screen's list request must lead with this mode number.
        assertTrue(flex.calls.any { it.startsWith("GetJobPictureList [{3=[$mode]") })
        (modes.binding as ListSectionBinding).photoRecycler.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.see_all_button).performClick()
        val screen = Phone.next() as ObdaTiaActivity
        Phone.idle(3000)
        // The see-all screen asks again with a further entry that names the session folder written
        // above, so the list is narrowed to that one session.
        assertTrue(flex.calls.any { it.startsWith("GetJobPictureList [{3=[$mode], 4=") && it.contains("2026.12.01 10:00:00") })
        // single() throws unless exactly one ObdaTiaFragment is attached.
        return screen to screen.supportFragmentManager.fragments.filterIsInstance<ObdaTiaFragment>().single()
    }

    @Test
    fun timelapseSessionMakesVideo() {
        // preview frame rate 1 (settings): five photos make a preview
        PreferenceManager.getDefaultSharedPreferences(Phone.app).edit().putInt("previewFps", 1).commit()
        // Robolectric has no real video codec, so an AVC encoder that copies input to output is
        // registered, with 1 shl 20 (1,048,576) bytes for each buffer size, letting the time-lapse
        // writer run.
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, ShadowMediaCodec.CodecConfig(1 shl 20, 1 shl 20) { input, output -> output.put(input) })
        val (screen, fragment) = session(0, 4, 5)
        // Sorted so that only the set of five names is checked, not the order the fragment holds
        // them in.
        assertEquals((0..4).map { "IMG_000$it.JPG" }, fragment.viewModel.photos.map { it.info!!.name }.sorted())
        fragment.binding.playButton.performClick()
        Phone.idle(3000)
        // The play button must write timelapse.mp4 under the app's Movies folder and load that
        // same file into the player.
        val video = File(screen.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "timelapse.mp4")
        assertTrue(video.length() > 0)
        assertEquals(Uri.fromFile(video), fragment.player!!.currentMediaItem!!.playbackProperties!!.uri)
    }

    @Test
    fun emptySessionShowsEmptyItem() {
        // Count 0 makes an empty session folder, so the merged list must hold just the single
        // EMPTY placeholder.
        val (_, fragment) = session(1, 7, 0)
        assertEquals(listOf(GalleryItemType.EMPTY), fragment.viewModel.photosMerged.value!!.map { it.type })
    }

    @Test
    fun hdrSessionStitchOpensViewer() {
        val (_, fragment) = session(2, 8, 2)
        fragment.binding.playButton.performClick()
        Phone.idle()
        // Each of the two photos is scrolled to and tapped, so both are selected before Next.
        for (i in 0..1) {
            fragment.binding.episodeList.scrollToPosition(i)
            Phone.idle()
            fragment.binding.episodeList.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
        }
        fragment.binding.nextButton.performClick()
        Phone.idle(3000)
        val result = fragment.viewModel.selectionState.value!!
        // Two 640 x 480 photos must stitch into a 720 x 540 bitmap.
        assertEquals(720 to 540, result.bitmap.width to result.bitmap.height)
        fragment.binding.thumbnailImage.performClick()
        assertTrue(Phone.next() is PhotoActivity)
        // The viewer gets the stitched image through the static PhotoActivity.sourceBitmap.
        assertEquals(result.bitmap, PhotoActivity.sourceBitmap)
    }

    // a photo tapped again leaves the selection: one of two left is too few to stitch
    @Test
    fun deselectedPhotoLeavesStitch() {
        val (_, fragment) = session(2, 8, 2)
        fragment.binding.playButton.performClick()
        Phone.idle()
        // Positions 0, 1, 1: the second tap on 1 takes it out of the selection again, leaving one
        // photo.
        for (i in listOf(0, 1, 1)) {
            fragment.binding.episodeList.scrollToPosition(i)
            Phone.idle()
            fragment.binding.episodeList.findViewHolderForAdapterPosition(i)!!.itemView.performClick()
        }
        fragment.binding.nextButton.performClick()
        Phone.idle(3000)
        assertEquals(Phone.app.getString(R.string.not_enough_selected), fragment.viewModel.titleText.value)
    }

    // a session screen restored with no device connected sends the user to the scanner and stops cleanly
    @Test
    fun sessionScreenWithoutDeviceStops() {
        // Phone.boot gives a fresh app state before the screen is built.
        Phone.boot()
        // setup runs the screen through create, start and resume with mode 4 and the time-lapse
        // title, as a restored screen would get them.
        val screen = Robolectric.buildActivity(BrileRioActivity::class.java, BrileRioActivity.createIntent(Phone.app, 4L, R.string.timelapse)).setup()
        // The full teardown must finish without throwing, and the start of the scanner screen is
        // what it must leave behind.
        screen.pause().stop().destroy()
        assertEquals(ScannerActivity::class.java.name, shadowOf(Phone.app).nextStartedActivity.component!!.className)
    }
}
