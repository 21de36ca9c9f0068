package app.callbacks

import com.telvotro.mobile.ui.activity.DistanceSettingsActivity
import config.c_2

class DistanceUnitSelectedAction(private val activity: DistanceSettingsActivity) : (Int) -> Unit {
    override fun invoke(position: Int) {
        val unit = activity.unitNames[position]
        c_2.a().c("DISTANCE_UNIT", unit)
        // getValue throws when the chosen name has no entry in unitMap.
        val unitData = activity.unitMap.getValue(activity.unitNames[position])
        c_2.a().c("DISTANCE_UNIT_CONVERSION_RATE", unitData.conversionRate)
    }
}
