/*
 * Selection list of distance units. The stored unit name chooses the preselected row, and
 * DistanceUnitSelectedAction handles the user's pick.
 */
package com.telvotro.mobile.ui.activity

import adapters.SelectionAdapter
import android.os.Bundle
import android.view.View
import app.base.BaseActivity
import app.callbacks.DistanceUnitSelectedAction
import app.ui.binding.ActivityItemSelectionBinding
import com.telvotro.mobile.R
import config.Paper

/**
 * Picks the distance unit of the GPS modes: DISTANCE_UNIT is the name shown, and
 * DISTANCE_UNIT_CONVERSION_RATE the metres per unit that Roadlapse divides by.
 */
class DistanceSettingsActivity : BaseActivity<ActivityItemSelectionBinding>() {

    class DistanceUnit(val conversionRate: Double)

    /**
     * linkedMapOf keeps insertion order, so the rows read Meter, Kilometer, Feet, Mile and a
     * name's index in unitNames matches its row. For example, 1609.344 m divided by Mile's rate
     * gives 1 mile.
     */
    val unitMap = linkedMapOf(
        "Meter" to DistanceUnit(1.0),
        "Kilometer" to DistanceUnit(1000.0),
        "Feet" to DistanceUnit(0.3048),
        "Mile" to DistanceUnit(1609.344)
    )

    /**
     * A copy of the keys taken at construction, in map order.
     */
    val unitNames = ArrayList(unitMap.keys)

    override fun createBinding(): ActivityItemSelectionBinding = ActivityItemSelectionBinding.inflateBinding(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (redirectToScannerIfNoDevice()) return

        binding.menuLayout.settingsImage.visibility = View.INVISIBLE
        binding.selectionTitleTextView.text = getString(R.string.distance_unit)
        /**
         * With nothing stored, "Meter" gives row 0. A stored name missing from unitNames makes
         * indexOf return -1.
         */
        binding.selectionRecyclerView.adapter = SelectionAdapter(
            this,
            unitNames,
            unitNames.indexOf(Paper.book().read("DISTANCE_UNIT", "Meter")),
            DistanceUnitSelectedAction(this)
        )
    }
}
