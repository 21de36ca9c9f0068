/*
 * A neutral-density calculator with two horizontal snapping pickers, one for filter strength in
 * stops and one for base shutter speed. Each picker's layout manager reports its centred index
 * into stopIndex or speedIndex. formatExposure combines the two indexes, stores the result in
 * selectedExposure and shows it as text. Tapping an item scrolls that list until the item is
 * centred. The calculate and info buttons use one listener type and are told apart by the codes 0
 * and 1. createBinding builds the view binding by hand and fails on the first required view that
 * is missing.
 */
package com.telvotro.mobile.mods

import adapters.PickerAdapter
import app.analytics.ModType
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.telvotro.mobile.R
import com.telvotro.mobile.utils.SliderLayoutManager
import databinding.NdCalculatorModBinding
import app.ipc.CommonUtils.getScreenWidth
import app.device3.DurationFormat
import app.mods.ModActivity
import app.mods.NdCalculatorClickListener
import app.mods.NeutralDensityMod
import kotlin.math.pow

class NDCalculatorModActivity : ModActivity<ViewBinding>() {

    override fun getMod() = ViewModelHolder.viewModel

    override fun createBinding(): ViewBinding {
        // The layout is inflated without a parent. Its root must be a LinearLayout, or the cast in
        // the binding constructor fails.
        val view = layoutInflater.inflate(R.layout.activity_nd_calculator_mod, null, false)
        // id always holds the view looked up last, so the error below names the first view that
        // was missing.
        var id = R.id.imageButtonInfo
        val infoButton = ViewBindings.findChildViewById<ImageView>(view, id)
        if (infoButton != null) {
            id = R.id.ndCalculatorButton
            val calculateButton = ViewBindings.findChildViewById<Button>(view, id)
            if (calculateButton != null) {
                id = R.id.secondsRecyclerView
                val secondsRecyclerView = ViewBindings.findChildViewById<RecyclerView>(view, id)
                if (secondsRecyclerView != null) {
                    id = R.id.shutterSpeedTextView
                    val shutterSpeedTextView = ViewBindings.findChildViewById<TextView>(view, id)
                    if (shutterSpeedTextView != null) {
                        id = R.id.stopsRecyclerView
                        val stopsRecyclerView = ViewBindings.findChildViewById<RecyclerView>(view, id)
                        if (stopsRecyclerView != null) {
                            return NdCalculatorModBinding(
                                view as LinearLayout,
                                infoButton,
                                calculateButton,
                                secondsRecyclerView,
                                shutterSpeedTextView,
                                stopsRecyclerView
                            )
                        }
                    }
                }
            }
        }
        // For example, if only stopsRecyclerView is missing, id is still R.id.stopsRecyclerView
        // and that resource name goes into the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Base shutter factors with 55 entries, indexed by speedIndex. A position in the speed picker
     * selects the factor at the same position, so a centred index of 55 or more makes
     * formatExposure throw ArrayIndexOutOfBoundsException.
     */
    private val ndFactors = doubleArrayOf(
        0.125, 0.15625, 0.2, 0.25, 0.3125, 0.4, 0.5, 0.625, 0.8,
        1.0, 1.25, 1.5625, 2.0, 2.5, 3.125, 4.0,
        5.0, 6.25, 8.0, 10.0, 12.5, 16.666666666666668, 20.0, 25.0,
        33.333333333333336,
        40.0, 50.0, 66.66666666666667, 76.92307692307692, 100.0, 125.0,
        166.66666666666666, 200.0, 250.0, 300.0, 400.0, 500.0,
        600.0, 800.0, 1000.0, 1300.0, 1600.0, 2000.0,
        2500.0, 3200.0, 4000.0, 5000.0, 6000.0, 8000.0,
        10000.0, 13000.0, 15000.0, 20000.0, 25000.0, 30000.0
    )

    /**
     * Read on first use. These strings become the speed picker's labels, and their positions line
     * up with ndFactors.
     */
    private val baseShutterSpeeds by lazy { resources.getStringArray(R.array.base_shutter_speeds) }

    /**
     * Both indexes stay 0 until a picker reports a centre.
     */
    private var stopIndex = 0
    private var speedIndex = 0

    /**
     * The exposure computed last, rewritten each time formatExposure runs. It is 0 before the
     * first calculation.
     */
    @JvmField
    var selectedExposure = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without a connected device, no pickers or buttons are set up.
        if (redirectToScannerIfNoDevice()) return

        // Half a screen of padding on each side lets the first and last items scroll to the centre
        // of the screen.
        val padding: Int = getScreenWidth(this) / 2
        (binding as NdCalculatorModBinding).stopsRecyclerView.setPadding(padding, 0, padding, 0)
        (binding as NdCalculatorModBinding).secondsRecyclerView.setPadding(padding, 0, padding, 0)

        with((binding as NdCalculatorModBinding).stopsRecyclerView) {

            val layoutManager = SliderLayoutManager(
                this@NDCalculatorModActivity,
                R.dimen.nd_calculator_item_width
            )

            // Updates the stop index and recomputes the text using the current speed index.
            layoutManager.onCenterChanged =
                {
                    stopIndex = it
                    (binding as NdCalculatorModBinding).shutterSpeedTextView.text =
                        formatExposure(stopIndex, speedIndex)
                }
            setLayoutManager(layoutManager)

            // Label i gets the stop count i + 1, so the first item reads as 1 stop. formatExposure
            // adds the same +1 to stopIndex.
            val stops = this@NDCalculatorModActivity.resources.getStringArray(R.array.nd_names).mapIndexed { i, it ->
                val number = i + 1
                "${it}\n${
                    this@NDCalculatorModActivity.resources.getQuantityString(R.plurals.numberOfStops, number, number)
                }"
            }

            val adapter = PickerAdapter(this@NDCalculatorModActivity, R.layout.item_nd_calculator).apply {
                // A tapped item passes its index to smoothScrollToPosition on the same list.
                onItemSelected = { index ->
                    (binding as NdCalculatorModBinding).stopsRecyclerView.smoothScrollToPosition(index)
                }
            }
            adapter.setItems(stops)

            setAdapter(adapter)
        }

        with((binding as NdCalculatorModBinding).secondsRecyclerView) {
            val layoutManager = SliderLayoutManager(
                this@NDCalculatorModActivity,
                R.dimen.nd_calculator_item_width
            )
            // Same as the stops picker, but this one updates speedIndex.
            layoutManager.onCenterChanged =
                {
                    speedIndex = it
                    (binding as NdCalculatorModBinding).shutterSpeedTextView.text =
                        formatExposure(stopIndex, speedIndex)
                }
            setLayoutManager(layoutManager)

            // Each base speed label is shown on top, with "SEC" on a second line.
            val times = baseShutterSpeeds.map {
                "$it\nSEC"
            }

            val adapter = PickerAdapter(this@NDCalculatorModActivity, R.layout.item_nd_calculator).apply {
                onItemSelected = { index ->
                    (binding as NdCalculatorModBinding).secondsRecyclerView.smoothScrollToPosition(index)
                }
            }
            adapter.setItems(times)

            setAdapter(adapter)
        }

        (binding as NdCalculatorModBinding).stopsRecyclerView.smoothScrollToPosition(0)
        (binding as NdCalculatorModBinding).secondsRecyclerView.smoothScrollToPosition(0)

        (binding as NdCalculatorModBinding).calculateButton.setOnClickListener(NdCalculatorClickListener(this, 0))
        (binding as NdCalculatorModBinding).infoButton.setOnClickListener(NdCalculatorClickListener(this, 1))

        // Logged once per creation, with no parameters.
        logEvent(ModType.NEUTRAL_DENSITY, null)

    }

    // Exposure with the filter: base shutter speed times 2^(number of stops)
    private fun formatExposure(stopIndex: Int, speedIndex: Int): String {
        // speedIndex picks the factor straight from ndFactors, not from the label strings.
        val shutterSpeed = this@NDCalculatorModActivity.ndFactors.get(speedIndex)
        // Example: stopIndex 2 (3 stops) with speedIndex 9 (factor 1.0) gives 2^3 × 1.0 = 8.
        // toLong truncates, so stopIndex 0 with factor 0.125 gives 0.25, which becomes 0.
        this@NDCalculatorModActivity.selectedExposure =
            (2.0.pow(stopIndex + 1) * shutterSpeed).toLong()

        val exposure = this@NDCalculatorModActivity.selectedExposure
        return DurationFormat.formatDuration(exposure)
    }

    /**
     * Created once and shared by every instance of this activity.
     */
    companion object ViewModelHolder {
        val viewModel by lazy { NeutralDensityMod() }
    }


}
