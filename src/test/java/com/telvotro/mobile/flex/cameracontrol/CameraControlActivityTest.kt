// Camera control: options read and set, photo, video, live view with histogram and touch focus;
// a call that fails while the Flex stand-in is stopped
package com.telvotro.mobile.flex.cameracontrol

import android.graphics.drawable.BitmapDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.telvotro.mobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.Phone
import standin.ble.BleStandIn
import standin.flex.FlexStandIn

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class CameraControlActivityTest {
    private val flex = FlexStandIn.shared

    /** Camera control opened on a Flex menu, the phone on the Flex Wi-Fi. */
    private fun open(): CameraControlActivity {
        val (standIn, _) = Phone.menu(BleStandIn.FLEX)
        val screen = Phone.open(CameraControlActivity::class.java)
        Phone.idle(1000)
        // Joined after the screen opens; the next two idle seconds let the screen read its
        // options.
        Phone.joinWifi(standIn)
        Phone.idle(2000)
        return screen
    }

    @Test
    fun readsAndSetsOptions() {
        // Property id 5 starts at option 1 before the screen opens. The row at position 4 shows
        // that option as On.
        val autoFocus = flex.properties.first { it.id == 5 }.apply { current = 1 }
        val screen = open()
        // each property with its current option
        assertEquals(listOf(screen.getString(R.string.aperture), "f/5.6"), texts(row(screen, 0)))
        assertEquals(listOf(screen.getString(R.string.iso), "200"), texts(row(screen, 2)))
        // every row named with the app's label for its property
        assertEquals(listOf(screen.getString(R.string.aeb), "Off"), texts(row(screen, 3)))
        assertEquals(screen.getString(R.string.ui_lock), texts(row(screen, 4)).first())
        assertEquals("On", texts(row(screen, 4)).last())
        // Tapping the row opens its chooser, where offButton picks Off.
        row(screen, 4).performClick()
        Phone.idle()
        screen.findViewById<View>(R.id.offButton).performClick()
        Phone.idle(1000)
        assertEquals("Off", autoFocus.options.first { it.first == autoFocus.current }.second)
        assertEquals("Off", texts(row(screen, 4)).last())
    }

    @Test
    fun takesPhotoAndRecordsVideo() {
        val screen = open()
        // Snapshot of the camera folder's names, so the files made during the test can be told
        // apart.
        val before = flex.camera.list()!!.toSet()
        // Here closeButton takes a photo: a new JPG must appear and the thumbnail must get a
        // bitmap.
        screen.binding.closeButton.performClick()
        Phone.idle(2000)
        assertTrue(flex.camera.list()!!.any { it !in before && it.endsWith(".JPG") })
        assertTrue(screen.binding.thumbnailImage.drawable is BitmapDrawable)
        // captureButton starts a recording and stopVideoButton ends it, leaving a new MJPG file.
        screen.binding.captureButton.performClick()
        Phone.idle(2000)
        screen.findViewById<View>(R.id.stopVideoButton).performClick()
        Phone.idle(2000)
        assertTrue(flex.camera.list()!!.any { it !in before && it.endsWith(".MJPG") })
    }

    @Test
    fun liveViewShowsFramesHistogramAndFocuses() {
        val screen = open()
        // stopButton starts live view, so a frame bitmap is shown.
        screen.binding.stopButton.performClick()
        Phone.idle(2000)
        val frame = (screen.binding.previewImage.drawable as BitmapDrawable).bitmap
        // The frame width is 640 shifted right by the quality number: number 1 gives 320, and 2
        // gives 160.
        assertEquals(640 shr flex.liveviewQuality.number, frame.width)
        // settingsButton brings up the histogram, which must hold three data sets.
        screen.binding.settingsButton.performClick()
        Phone.idle(2000)
        assertEquals(3, screen.binding.histogramView.chart.data.dataSets.size)
        tap(screen.binding.previewImage)
        Phone.idle(1000)
        assertTrue(flex.calls.any { it.startsWith("FocusCamera") })
        assertTrue(flex.focus != null)
    }

    @Test
    fun photoWithFlexStoppedShowsError() {
        val screen = open()
        flex.close()
        try {
            screen.binding.closeButton.performClick()
            Phone.idle(2000)
            assertTrue(Phone.texts(screen).contains("Check is camera ready error 3"))
        } finally {
            flex.start()
            // the next test's calls start on a new channel, as the app makes one when its channel is shut down
            ble.GrpcChannelManager.channel?.shutdownNow()
        }
    }

    /**
     * Row by adapter position; the !! fails if that row was not laid out.
     */
    private fun row(screen: CameraControlActivity, position: Int): View =
        screen.binding.presetRecycler.findViewHolderForAdapterPosition(position)!!.itemView

    /**
     * Texts of every TextView under view, depth-first in child order.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOf()
    }

    /**
     * The down and up events share the same downTime and come 50 ms apart, so the view treats them
     * as one short tap.
     */
    private fun tap(view: View) {
        val t = SystemClock.uptimeMillis()
        val x = view.width / 2f
        val y = view.height / 2f
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
    }
}
