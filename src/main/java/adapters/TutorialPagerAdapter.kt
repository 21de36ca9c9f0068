/*
 * Supplies `ViewPager` pages, one per `TutorialItem`, each showing an image, a step heading and a
 * description. `instantiateItem` inflates the page, adds it to the container and returns the view
 * itself as the page key. `isViewFromObject` can then match by equality, and `destroyItem` removes
 * that same view.
 */
package adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import camera.settings.TutorialItem
import com.telvotro.mobile.R

class TutorialPagerAdapter(var context: Context,var tutorialItems: List<TutorialItem>): PagerAdapter() {
    override fun destroyItem(container: ViewGroup, position: Int, o: Any) {
        // The key is the view returned by `instantiateItem`, so it can be removed directly.
        container.removeView(o as View?)
    }

    override fun getCount(): Int {
        return tutorialItems.size
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val layoutInflater= LayoutInflater.from(context)
        val view=layoutInflater.inflate(R.layout.layout_tutorial,container,false)

        val tutorialImageView: ImageView =view.findViewById(R.id.imageViewTutorialImage)
        val tutorialStepHeading: TextView =view.findViewById(R.id.textViewTutorialStepHeading)
        val tutorialStepDesc: TextView =view.findViewById(R.id.textViewTutorialDescription)

        // Throws when a tutorial item has no image resource.
        val tutorialImage=tutorialItems.get(position).tutorialImage!!
        tutorialImageView.setImageResource(tutorialImage)
        tutorialStepHeading.text=tutorialItems.get(position).tutorialStepHeading
        tutorialStepDesc.text=tutorialItems.get(position).tutorialStepDescription

        // The pager expects `instantiateItem` to add the page itself, which is why `inflate` did
        // not attach it.
        container.addView(view)
        return view
    }

    override fun isViewFromObject(view: View, o: Any): Boolean {
        return view == o
    }


}
