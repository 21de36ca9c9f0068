// E5 photos per mode and session, the time-lapse session's preview
package com.telvotro.mobile.flex.brilerio

import android.view.View
import com.telvotro.mobile.R
import app.ui.binding.ListSectionBinding
import com.telvotro.mobile.flex.FlexScreens
import com.telvotro.mobile.flex.gallery.GalleryActivity
import com.telvotro.mobile.flex.obdatia.ObdaTiaActivity
import obdatia.ObdaTiaFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.Phone
import standin.flex.FlexStandIn
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SessionsTest {
    private val flex = FlexStandIn.shared

    @Test
    fun timelapseSessionShowsItsPhotos() {
        val session = File(flex.folder, "jobs/4/2026.12.01 10:00:00").apply { mkdirs() }
        repeat(3) { File(session, "IMG_000$it.JPG").writeBytes(flex.jpeg(640, 480)) }
        val gallery = FlexScreens.open(Phone.app.getString(R.string.gallery)).second as GalleryActivity
        gallery.binding.secondList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val modes = Phone.next() as BrileRioActivity
        Phone.idle(2000)
        assertTrue(flex.calls.any { it.startsWith("GetJobPictureList [{3=[4]") })
        (modes.binding as ListSectionBinding).photoRecycler.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.see_all_button).performClick()
        val screen = Phone.next() as ObdaTiaActivity
        Phone.idle(3000)
        assertTrue(flex.calls.any { it.startsWith("GetJobPictureList [{3=[4], 4=") && it.contains("2026.12.01 10:00:00") })
        val fragment = screen.supportFragmentManager.fragments.filterIsInstance<ObdaTiaFragment>().single()
        assertEquals(listOf("IMG_0000.JPG", "IMG_0001.JPG", "IMG_0002.JPG"), fragment.viewModel.photos.map { it.info!!.name }.sorted())
        assertTrue(Phone.texts(screen).contains(screen.getString(R.string.preview)))
    }
}
