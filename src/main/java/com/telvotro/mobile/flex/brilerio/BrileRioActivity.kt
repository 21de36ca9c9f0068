/*
 * Shows a photo gallery for one mod. The mod id and title resource arrive as intent extras, and
 * the id keys a DeviceViewModel whose events drive camera status messages. Once flexInfoHelper
 * connects, photos are loaded into that view model on the IO dispatcher. Tapping a photo group
 * opens ObdaTiaActivity for that date, and the menu action opens the scanner. A lost connection
 * triggers a reconnect, and the menu is hidden whenever the activity stops.
 */
package com.telvotro.mobile.flex.brilerio

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBinding
import app.base.BaseActivity
import app.ui.binding.ListSectionBinding
import com.telvotro.mobile.flex.obdatia.ObdaTiaActivity
import com.telvotro.mobile.ui.activity.ScannerActivity
import events.AppEvent
import events.ConnectionStatusEvent
import app.device3.LiveEventObserver
import androidx.databinding.DataBindingUtil
import app.brilerio.GetModPhotosCoroutine
import com.telvotro.mobile.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.brilerio.DeviceViewModel
import app.brilerio.DeviceViewModelFactory
import app.brilerio.BrileRioAdapter
import app.extension.setOnSingleClickListener as onClick

class BrileRioActivity : BaseActivity<ViewBinding>()  {
    /**
     * Extras are read on first access rather than at construction, and a missing modId yields 0.
     */
    private val modIdLazy: Lazy<Long> = lazy { intent.getLongExtra("modId", 0L) }
    private val nameResIdLazy: Lazy<Int> = lazy { intent.getIntExtra("nameResId", 0) }
    
    /**
     * The factory receives the mod id, so the view model is built for that mod on first access and
     * survives configuration changes.
     */
    private val galleryViewModel: Lazy<DeviceViewModel> =
        viewModels<DeviceViewModel> { DeviceViewModelFactory(modIdLazy.value) }

    override fun createBinding(): ViewBinding {
        return DataBindingUtil.inflate<ListSectionBinding>(layoutInflater, R.layout.activity_mod_gallery, null, false).apply {
            // переменная разметки с моделью представления
            setVariable(6, getViewModel4())
            // Setting the lifecycle owner lets LiveData expressions in the layout update while the
            // activity is active.
            lifecycleOwner = this@BrileRioActivity
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no device, BaseActivity has sent the user to the scanner and made no binding.
        if (!isBindingInitialized()) return

        (binding as ListSectionBinding).modNameText.setText(nameResIdLazy.value)

        (binding as ListSectionBinding).photoRecycler.adapter = BrileRioAdapter { date, dateRaw ->
            val intent = Intent(this, ObdaTiaActivity::class.java)
            // The extras passed on are the current mod id, the displayed date string as title and
            // the raw date value.
            intent.putExtra("modId", modIdLazy.value)
            intent.putExtra("title", date)
            intent.putExtra("date", dateRaw)
            startActivity(intent)
        }

        ((binding as ListSectionBinding).menuBinding.actionView as View).onClick {
            ScannerActivity.start(this)
        }

        getViewModel4().events.observe(this, LiveEventObserver { anwser ->
            showCameraStatus(anwser)
        })

        // Photos are requested only after the connect callback runs, and viewModelScope ties the
        // load to the view model rather than to this activity instance.
        flexInfoHelper.connect {
            val viewModel = getViewModel4()
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                with(GetModPhotosCoroutine) { getModPhotos(viewModel) }
            }
        }
    }

    fun getViewModel4() = galleryViewModel.value

    override fun onStart() {
        super.onStart()
        redirectToScannerIfNoDevice()
    }

    override fun onBluetoothEvent(event: AppEvent) {
        when (event) {
            is ConnectionStatusEvent -> {
                if (!event.connected) {
                    // Only a disconnected status triggers a reconnect through the current device;
                    // other events are ignored.
                    requireDevice().connect(application)
                }
            }
        }
    }

    override fun onStop() {
        // The guard is needed because onCreate may return before any binding is made.
        if (isBindingInitialized()) {
            (binding as ListSectionBinding).menuBinding.apply {
                root.visibility = View.GONE
                (actionView as View).visibility = View.INVISIBLE
            }
        }
        super.onStop()
    }

    companion object {
        /**
         * These keys must match the ones the lazy extras read.
         */
        fun createIntent(context: Context, modId: Long, nameResId: Int): Intent {
            return Intent(context, BrileRioActivity::class.java).apply {
                putExtra("modId", modId)
                putExtra("nameResId", nameResId)
            }
        }
    }
}
