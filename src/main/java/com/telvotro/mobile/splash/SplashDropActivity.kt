/*
 * Edits one splash item received in the "splashItem" SplashPackage extra through a tabbed option
 * page built by SplashDropItem. onOptionsApplied turns the chosen options into an updated item,
 * returns it as the result under "splashItem" and finishes. onAutoAdjust opens
 * SplashAutoAdjustmentActivity with request code 105. When that screen returns a "splashUpdate"
 * item, onActivityResult writes its size into option 0 or its delay into option 1.
 */
package com.telvotro.mobile.splash

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import app.ui.binding.TabbedPagerBinding2
import app.mods.ModActivity
import app.mods.ModDefinition
import app.component.ChoiceComponent
import camera.settings.TimeValue
import camera.settings.UserOptionValues
import com.google.android.material.button.MaterialButton
import com.google.android.material.switchmaterial.SwitchMaterial
import com.ogaclejapan.smarttablayout.SmartTabLayout
import com.telvotro.mobile.R
import splash.DropPageListener
import splash.SplashDropItem
import splash.SplashItem
import splash.SplashPackage

class SplashDropActivity : ModActivity<ViewBinding>(), ChoiceComponent.ChoiceListener {

    /**
     * Resolved lazily. The !! throws if the activity was started without the "splashItem" extra.
     */
    val splashHolder by lazy { intent.getParcelableExtra<SplashPackage>("splashItem")!! }

    val splashItem by lazy { splashHolder.splashItem }
    /**
     * Built once from splashItem and returned by getMod as this screen's option definition.
     */
    val pagerAdapter2: ModDefinition by lazy { SplashDropItem(splashItem) }

    /**
     * Uses the same ordered lookup as the other splash screens. id always names the view being
     * looked up, so the exception below reports the first missing child.
     */
    override fun createBinding(): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_splash_drop, null, false)
        var id = R.id.autoAdjustment
        val autoAdjustment = ViewBindings.findChildViewById<MaterialButton>(view, R.id.autoAdjustment)
        if (autoAdjustment != null) {
            id = R.id.buttonStart
            val buttonStart = ViewBindings.findChildViewById<ImageButton>(view, R.id.buttonStart)
            if (buttonStart != null) {
                id = R.id.imageButtonInfo
                val imageButtonInfo = ViewBindings.findChildViewById<ImageView>(view, R.id.imageButtonInfo)
                if (imageButtonInfo != null) {
                    id = R.id.imageViewButtonSave
                    val imageViewButtonSave = ViewBindings.findChildViewById<ImageView>(view, R.id.imageViewButtonSave)
                    if (imageViewButtonSave != null) {
                        id = R.id.imageViewButtonScheduler
                        val imageViewButtonScheduler = ViewBindings.findChildViewById<ImageView>(view, R.id.imageViewButtonScheduler)
                        if (imageViewButtonScheduler != null) {
                            id = R.id.mirrorLockupSwitch
                            val mirrorLockupSwitch = ViewBindings.findChildViewById<SwitchMaterial>(view, R.id.mirrorLockupSwitch)
                            if (mirrorLockupSwitch != null) {
                                id = R.id.smartTabLayout
                                val smartTabLayout = ViewBindings.findChildViewById<SmartTabLayout>(view, R.id.smartTabLayout)
                                if (smartTabLayout != null) {
                                    id = R.id.textViewMainModeName
                                    val textViewMainModeName = ViewBindings.findChildViewById<TextView>(view, R.id.textViewMainModeName)
                                    if (textViewMainModeName != null) {
                                        id = R.id.textViewModeHeading
                                        val textViewModeHeading = ViewBindings.findChildViewById<TextView>(view, R.id.textViewModeHeading)
                                        if (textViewModeHeading != null) {
                                            id = R.id.viewPager
                                            val viewPager = ViewBindings.findChildViewById<ViewPager>(view, R.id.viewPager)
                                            if (viewPager != null) {
                                                return TabbedPagerBinding2(
                                                    view as LinearLayout, autoAdjustment, buttonStart,
                                                    imageButtonInfo, imageViewButtonSave, imageViewButtonScheduler,
                                                    mirrorLockupSwitch, smartTabLayout, textViewMainModeName,
                                                    textViewModeHeading, viewPager
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (redirectToScannerIfNoDevice()) return

        (binding as TabbedPagerBinding2).run {
            titleText.text = ""
            subtitleText.text = splashItem.name
            // The switch starts on only for items already set to mirror lockup.
            switchView.isChecked = splashItem.type == SplashAction.CAMERA_MIRROR_LOCKUP
            // Every type other than DROP hides the button and registers a page listener. DROP
            // items keep the button visible and get no listener.
            if (splashItem.type != SplashAction.DROP) {
                button.visibility = View.GONE
                viewPager.addOnPageChangeListener(DropPageListener(activity = this@SplashDropActivity))
            }
        }
    }

    override fun getMod(): ModDefinition = pagerAdapter2

    /**
     * Choices need no immediate handling here, because options are read all at once in
     * onOptionsApplied.
     */
    override fun onChoiceSelected(index: Int, value: Int) {}

    /**
     * Copies option 0 into size and option 1 into delay, and picks the title from option 0. A
     * value below 7 gives "Delay" and anything else gives "Drop", so 5 gives "Delay" and 7 gives
     * "Drop". The next screen uses that title to decide whether size or delay fills its field.
     */
    override fun onAutoAdjust(userOptionValues: UserOptionValues) {
        val name = splashItem.name
        val size: Int? = userOptionValues.getOptionValue(0).asInt()
        val interval = userOptionValues.getOptionValue(1).asInt()

        val title: String = if (userOptionValues.getOptionValue(0).asInt() < 7) "Delay"
        else "Drop"
        val splashItemList: ArrayList<SplashItem> = splashHolder.splashItemList
        val splashAdjust = SplashPackage(splashItem.copy( delay = interval, size = size, name = name, title = title), splashItemList)

        val intent = Intent(this, SplashAutoAdjustmentActivity::class.java )
        intent.putExtra("splashAdjust", splashAdjust)
        // The request code 105 is the one onActivityResult looks for.
        startActivityForResult(intent, 105)
    }

    /**
     * A DROP item takes option 0 as its new size and keeps its type. For any other item, option 0
     * chooses the type instead: 0 means CAMERA, or CAMERA_MIRROR_LOCKUP when the switch is on, and
     * any other value means FLASH. In that case the size stays as it was.
     */
    override fun onOptionsApplied(userOptionValues: UserOptionValues) {
        var dropSize: Int? = splashItem.size
        var delaySize: Int? = splashItem.delay
        var action: SplashAction = splashItem.type
       if (splashItem.type == SplashAction.DROP) {
               dropSize = userOptionValues.getOptionValue(0).asInt()
           } else {
                action = if (userOptionValues.getOptionValue( 0).asInt() == 0) {
                   if ((binding as TabbedPagerBinding2).switchView.isChecked) SplashAction.CAMERA_MIRROR_LOCKUP
                   else SplashAction.CAMERA
               } else SplashAction.FLASH
           }
        // Option 1 replaces the delay only when the item already had a delay. A null delay stays
        // null.
        delaySize = if (splashItem.delay != null) {
            userOptionValues.getOptionValue(1).asInt()
        } else delaySize

        // Returns the edited copy under the same "splashItem" key and closes the screen.
        setResult(Activity.RESULT_OK, Intent().putExtra("splashItem", splashItem.copy(delay = delaySize, size = dropSize, type = action )))
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Only a successful result with data is applied. The !! throws if the returned intent
            // has no "splashUpdate" item.
            105 -> if (resultCode == Activity.RESULT_OK && data != null) {
                val k = data.getParcelableExtra<SplashItem>("splashUpdate")!!
                val size: Int? = k.size

                // A non-null size updates option 0. Otherwise the delay updates option 1, and
                // delay!! throws if the delay is null as well.
                if (size != null) {
                    pagerAdapter.applyOption(0, TimeValue(size.toString(), ""))
                } else {
                    pagerAdapter.applyOption(1, TimeValue(k.delay!!.toString(), ""))
                }

            }

        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }


}
