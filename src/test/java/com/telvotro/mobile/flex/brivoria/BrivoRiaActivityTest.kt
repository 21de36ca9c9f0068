// Holy Grail (Flex): the start button sends the Holy Grail job once the camera is ready
package com.telvotro.mobile.flex.brivoria

import adapters.BrivoRiaViewHolder
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.telvotro.mobile.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.Phone
import standin.ble.BleStandIn
import standin.flex.FlexStandIn

@RunWith(RobolectricTestRunner::class)
class BrivoRiaActivityTest {
    @Test
    fun startSendsHolyGrail() {
        val flex = FlexStandIn.shared
        val (standIn, _) = Phone.menu(BleStandIn.FLEX)
        val screen = Phone.open(BrivoRiaActivity::class.java)
        Phone.idle(1000)
        Phone.joinWifi(standIn)
        // An idle second after the join lets the screen load its pages before a page fragment is
        // read.
        Phone.idle(1000)
        // the Range page's shutter-speed row ramps from the second to the third entry it shows: 1/250 (option 3) to 1/125 (option 4)
        val rows = screen.getPageFragment(2)!!.requireView().findViewById<RecyclerView>(R.id.brivoRiaRecyclerView)
        val shutter = rows.findViewHolderForAdapterPosition(0) as BrivoRiaViewHolder
        for ((picker, position) in listOf(shutter.binding.initialRecyclerView to 1, shutter.binding.finalRecyclerView to 2)) {
            picker.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.textViewPicker).performClick()
            // Two idle seconds per tap let each choice settle before the next picker is used.
            Phone.idle(2000)
        }
        screen.findViewById<View>(R.id.buttonStart).performClick()
        Phone.idle(2000)
        // The readiness check must carry mode 43 before the job goes out.
        assertTrue(flex.calls.any { it.startsWith("IsCameraReady") && it.contains("1=[43]") })
        // The job's log entry must carry the same mode, with the two chosen options as ramp
        // minimum and maximum.
        assertTrue(standIn.log.any { it.startsWith("COMMAND_HOLY_GRAIL") && it.contains("TAG_MOD=43")
            && it.contains("TAG_SHUTTER_RAMPING_MIN=3 TAG_SHUTTER_RAMPING_MAX=4") })
    }
}
