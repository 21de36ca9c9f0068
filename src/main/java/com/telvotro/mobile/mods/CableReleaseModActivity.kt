/*
 * Builds the cable release screen by hand and wires its touch controls to the connected device.
 * createBinding inflates fragment_cable_release and looks up each required child view in turn,
 * returning a CableReleaseBinding only when every one is present. onCreate leaves early through
 * redirectToScannerIfNoDevice. Otherwise it posts a LongValue(7) to the device and attaches
 * CableReleaseTouchListener to the release button. Compatible devices also get a TouchListener on
 * the autofocus button. The circular progress bar resets itself to zero whenever it reaches 100.
 */
package com.telvotro.mobile.mods

import adapters.TouchListener
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.ui.binding.CableReleaseBinding
import app.ui.binding.PresetListBinding
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.telvotro.mobile.R
import app.mods.CableReleaseMod
import app.mods.CableReleaseTouchListener
import app.mods.ModActivity
import app.model2.LongValue

class CableReleaseModActivity : ModActivity<ViewBinding>() {

    override fun getMod() = modState

    override fun createBinding(): ViewBinding {
        // The layout is inflated with no parent. Its root must be a LinearLayout for the cast when
        // the binding is built.
        val view = layoutInflater.inflate(R.layout.fragment_cable_release, null, false)
        // id always holds the view currently being looked up, so when a lookup returns null, the
        // exception at the end names exactly that view.
        var id = R.id.buttonAutoFocus
        val buttonAutoFocus = ViewBindings.findChildViewById<ImageButton>(view, id)
        if (buttonAutoFocus != null) {
            id = R.id.circularProgressBar
            val circularProgressBar = ViewBindings.findChildViewById<CircularProgressBar>(view, id)
            if (circularProgressBar != null) {
                id = R.id.imageViewButtonCableRelease
                val imageViewButtonCableRelease = ViewBindings.findChildViewById<ImageButton>(view, id)
                if (imageViewButtonCableRelease != null) {
                    id = R.id.progressLayout_cable
                    val progressLayoutCable = ViewBindings.findChildViewById<View>(view, id)
                    if (progressLayoutCable != null) {
                        // The included progress layout gets its own nested binding from
                        // PresetListBinding.bindPresetResult.
                        val progressLayoutCableBinding = PresetListBinding.bindPresetResult(progressLayoutCable)
                        id = R.id.textViewAutoFocus
                        val textViewAutoFocus = ViewBindings.findChildViewById<TextView>(view, id)
                        if (textViewAutoFocus != null) {
                            id = R.id.thumbnail_image_view
                            val thumbnailImageView = ViewBindings.findChildViewById<ImageView>(view, id)
                            if (thumbnailImageView != null) {
                                return CableReleaseBinding(
                                    view as LinearLayout,
                                    buttonAutoFocus,
                                    circularProgressBar,
                                    imageViewButtonCableRelease,
                                    progressLayoutCableBinding,
                                    textViewAutoFocus,
                                    thumbnailImageView
                                )
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when a lookup fails; for example, a layout without
        // textViewAutoFocus fails with that view's resource name.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without a device the activity redirects and stops here, before any requireDevice call.
        if (redirectToScannerIfNoDevice()) return

        requireDevice().postEvent(LongValue(7L))

        (binding as CableReleaseBinding).imageViewButtonCableRelease.setOnTouchListener(
            CableReleaseTouchListener(
                this
            )
        )
        // Incompatible devices get no autofocus listener; the button and its label are hidden
        // instead, and INVISIBLE keeps their layout space.
        if (requireDevice().isCompatible) {
            (binding as CableReleaseBinding).buttonAutoFocus.setOnTouchListener(
                TouchListener(
                    this
                )
            )
        } else {
            (binding as CableReleaseBinding).textViewAutoFocus.visibility = View.INVISIBLE
            (binding as CableReleaseBinding).buttonAutoFocus.visibility = View.INVISIBLE
        }

        (binding as CableReleaseBinding).circularProgressBar.onProgressChangeListener = {
            if (it == 100F) {
                (binding as CableReleaseBinding).circularProgressBar.progress = 0F
            }
        }
    }

    /**
     * One CableReleaseMod, created on first access, is shared by all instances of this activity.
     */
    companion object {
        val modState: CableReleaseMod by lazy { CableReleaseMod() }
    }
}
