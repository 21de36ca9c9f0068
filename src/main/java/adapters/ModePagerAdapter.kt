/*
 * Serves a list of BaseComponent fragments as pager pages, using each component's headerText as
 * the tab title, and forwards TimeValue choices to the component at a given position.
 */
package adapters

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.component.BaseComponent
import camera.settings.TimeValue

class ModePagerAdapter (
        fm: FragmentManager,
        modeSetups: List<BaseComponent<*>>
) : FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT){

    var modeSetups: List<BaseComponent<*>> = mutableListOf()

        init {
            this.modeSetups = modeSetups
        }

    override fun getCount(): Int {
        return modeSetups.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return modeSetups[position].headerText
    }

    override fun getItem(idx : Int) : BaseComponent<*> {
        return modeSetups[idx]
    }

    /**
     * The position must be inside modeSetups, because an out-of-range index throws from the list
     * lookup.
     */
    fun applyOption (
        position: Int,
        value: TimeValue
    ) {
        modeSetups[position].setValue(value)
    }

}
