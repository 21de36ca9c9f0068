/*
 * Selection list of six frame intervals. The saved string picks the preselected row, and
 * HdrMotionLaserIntervalSelectedAction takes the user's pick.
 */
package com.telvotro.mobile.ui.activity

import adapters.SelectionAdapter
import android.os.Bundle
import android.view.View
import app.base.BaseActivity
import app.callbacks.HdrMotionLaserIntervalSelectedAction
import app.ui.binding.ActivityItemSelectionBinding
import com.telvotro.mobile.R
import config.Paper

/**
 * Picks the frame interval the HDR, motion and laser modes read from
 * HDR_MOTION_LASER_FRAME_INTERVAL ("<n>ms", 1000ms by default).
 */
class HdrMotionLaserFrameSettingsActivity : BaseActivity<ActivityItemSelectionBinding>() {

    /**
     * Rows appear in this order. A saved value must equal one of these strings exactly, "ms"
     * suffix included, to be preselected.
     */
    val msList: ArrayList<String> = arrayListOf("100ms", "250ms", "500ms", "1000ms", "2000ms", "3000ms")

    override fun createBinding(): ActivityItemSelectionBinding = ActivityItemSelectionBinding.inflateBinding(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (redirectToScannerIfNoDevice()) return

        binding.menuLayout.settingsImage.visibility = View.INVISIBLE
        binding.selectionTitleTextView.text = getString(R.string.hdr_motion_laser_frame_interval)
        // With nothing saved, the default "1000ms" selects row 3. A saved string outside msList,
        // such as "1500ms", makes indexOf return -1.
        binding.selectionRecyclerView.adapter = SelectionAdapter(
            this,
            msList,
            msList.indexOf(Paper.book().read("HDR_MOTION_LASER_FRAME_INTERVAL", "1000ms")),
            HdrMotionLaserIntervalSelectedAction(this)
        )
    }
}
