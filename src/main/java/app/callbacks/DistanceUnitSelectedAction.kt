/*
 * Stores the unit name at the chosen position, and its conversion rate, under two Paper keys.
 */
package app.callbacks

import com.telvotro.mobile.ui.activity.DistanceSettingsActivity
import config.Paper

class DistanceUnitSelectedAction(private val activity: DistanceSettingsActivity) : (Int) -> Unit {
    override fun invoke(position: Int) {
        val unit = activity.unitNames[position]
        Paper.book().write("DISTANCE_UNIT", unit)
        // getValue throws if unitMap lacks the name, so unitNames and unitMap must match.
        val unitData = activity.unitMap.getValue(activity.unitNames[position])
        Paper.book().write("DISTANCE_UNIT_CONVERSION_RATE", unitData.conversionRate)
    }
}
