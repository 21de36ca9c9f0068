/*
 * Shows the camera's exposure time choices in a horizontal picker, loaded over gRPC from the
 * camera property with id 2, with an optional leading "Custom" entry whose duration is typed into
 * a timer field. labels and optionList are parallel lists that share indices, and selectedIndex
 * points into both of them. Picker taps and centering go through selectIndex and
 * updateTimerVisibility, which either reveal the timer or send the chosen option to the camera.
 * value2 encodes the selection as a TimeValue, and setValue reads such values back. A "customOnly"
 * value switches to a mode that keeps only the Custom entry and skips fetching.
 */
package ui.exposure

import adapters.PickerAdapter
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.lifecycle.lifecycleScope
import app.backup.CameraOptionSetter
import app.base.BaseActivity
import app.camera.CameraFunction
import app.camera.CameraOption
import app.camera.CameraOptionsResponse
import app.camera.PropertyQuery
import app.component.BaseComponent
import app.flex.FlexDevice
import app.grpc.grpcCall
import app.ui.binding.ComponentExposureBinding
import app.widget.CommonUtils
import camera.settings.TimeValue
import com.google.android.material.snackbar.Snackbar
import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.R
import com.telvotro.mobile.utils.SliderLayoutManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import kotlinx.coroutines.launch
import scroll.ScrollToIndexRunnable

class ExposureComponent : BaseComponent<androidx.viewbinding.ViewBinding>() {
    /**
     * Last successful options response; updateTimerVisibility reads property 2 from it when
     * sending a selection, so it stays null until a fetch succeeds.
     */
    private var cameraOptions: CameraOptionsResponse? = null
    /**
     * Index into both labels and optionList.
     */
    private var selectedIndex = INITIAL_INDEX
    /**
     * True while the Custom entry is chosen; value2 then reports the typed duration instead of an
     * option id.
     */
    private var _customSelected = false
    /**
     * Set by a "customOnly" value; while true, fetching is skipped and the picker holds only the
     * Custom entry.
     */
    private var _customOnly = false
    /**
     * When true, index 0 of both lists is the Custom entry and each camera option index is one
     * lower than its picker index.
     */
    private var longExposureSupported = false

    override val headerId get() = R.string.exposure

    private val adapter: PickerAdapter by lazy {
        PickerAdapter(requireContext(), R.layout.item_picker_text)
    }

    private val rotateAnim: Animation by lazy {
        AnimationUtils.loadAnimation(requireContext(), R.anim.rotate)
    }

    /**
     * Picker texts, kept index-aligned with optionList so one picker position names the same
     * option in both lists.
     */
    private val labels = mutableListOf<String>()
    private val optionList = mutableListOf<CameraOption>()

    /**
     * A custom selection gives "true" plus the parsed duration, no fetched options gives
     * "notFetched", and otherwise "false" plus the selected option id.
     */
    override val value2: TimeValue
        get() = if (_customSelected) {
            TimeValue.parseTime((binding as ComponentExposureBinding).textViewTimeDuration.text.toString()).let {
                TimeValue(CommonUtils.listOf("true", it.toString()), headerText)
            }
        } else if (optionList.isEmpty()) {
            TimeValue(CommonUtils.singleList("notFetched"), headerText)
        } else {
            selectedIndex = CommonUtils.coerceInRangeOf(selectedIndex, CommonUtils.indicesOf(optionList))
            TimeValue(CommonUtils.listOf("false", optionList[selectedIndex].optionId.toString()), headerText)
        }

    override fun createBinding(container: ViewGroup?) =
        ComponentExposureBinding.inflate(layoutInflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding as ComponentExposureBinding) {
            exposureRecyclerView.adapter = adapter

            // Taps and the item reaching the slider center both end in selectIndex.
            adapter.onItemSelected = { selectIndex(it) }
            exposureRecyclerView.layoutManager =
                SliderLayoutManager(requireContext(), R.dimen.picker_item_width).apply {
                    onCenterChanged = { selectIndex(it) }
                }

            editTextTimerText.apply {
                this.min = 10
                // Limits are in milliseconds: 10 ms up to one day minus 1 ms, which is 86,399,999.
                this.max = 24 * 3600 * 1000 - 1
                setTelvotroTextView(textViewTimeDuration)
                setValue(SimpleDateFormat("HH:mm:ss.SSS").apply {
                    timeZone = TimeZone.getTimeZone("UTC")
                }.format(Date(10L)).run {
                    // "SSS" prints three millisecond digits, so 10 ms gives "00:00:00.010", which
                    // is cut to 11 characters: "00:00:00.01".
                    if (length > 11) {
                        substring(0, length - 1)
                    } else {
                        this
                    }
                })
            }

            infoButton.setOnClickListener(ExposureClickListener(this@ExposureComponent, 0))
        }

        // The loading card goes up first; the fetch then replaces it with the options or the error
        // card.
        showLoading()
        requestCameraInfoAndOptions()
    }

    override fun setValue(value: TimeValue) {
        // The first dash-separated part picks the branch: enter custom-only mode, leave it, or
        // apply a "true"/"false" value to already fetched lists.
        if (value.splitByDash()[0] == "customOnly") {
            _customOnly = true
            _customSelected = true
            longExposureSupported = true
            // Both lists are rebuilt with a single Custom entry (id -1), so index 0 is the only
            // choice.
            labels.clear()
            optionList.clear()

            // Add custom exposure time
            labels.add(0, "Custom")
            optionList.add(
                0, CameraOption.newBuilder()
                    .setOptionId(-1)
                    .setOptionName("Custom")
                    .build()
            )

            showOptionsLayout()
            adapter.setItems(labels)
            (_binding as ComponentExposureBinding?)?.exposureRecyclerView?.scrollToPosition(0)
            // With longExposureSupported set, index 0 shows the timer fields and sends nothing to
            // the camera.
            updateTimerVisibility(0)
            Snackbar.make(
                (binding as ComponentExposureBinding).root,
                "Exposure changed to " + (binding as ComponentExposureBinding).textViewTimeDuration.text,
                Snackbar.LENGTH_SHORT
            ).show()
        } else if (_customOnly) {
            // Leaving custom-only mode refetches because the lists hold only the Custom entry; the
            // incoming value itself is not applied.
            _customOnly = false
            _customSelected = false
            requestCameraInfoAndOptions()
        } else if (labels.isNotEmpty() && optionList.isNotEmpty()) {
            adapter.setItems(labels)
            if (value.splitByDash()[0] == "true") {
                // A custom value selects the first entry and shows the second part as
                // milliseconds: 1500 formats as "00:00:01.500" and is trimmed to "00:00:01.50".
                selectedIndex = INITIAL_INDEX
                (_binding as ComponentExposureBinding?)?.textViewTimeDuration?.let {
                    it.text = SimpleDateFormat("HH:mm:ss.SSS").apply {
                        timeZone = TimeZone.getTimeZone("UTC")
                    }.format(Date(value.splitByDash()[1].toLong())).run {
                        if (length > 11) {
                            substring(0, length - 1)
                        } else {
                            this
                        }
                    }
                }
            } else {
                // Maps the option id to its picker position; an unknown id gives -1 and a missing
                // id keeps the current index, and the next line brings the result into range.
                selectedIndex = value.splitByDash().getOrNull(1)?.let { id -> optionList.map { it.optionId }.indexOf(id.toInt()) } ?: selectedIndex
                selectedIndex = CommonUtils.coerceInRangeOf(selectedIndex, CommonUtils.indicesOf(labels))
            }
            updateTimerVisibility(selectedIndex)
            (_binding as ComponentExposureBinding?)?.exposureRecyclerView?.scrollToPosition(selectedIndex)
        }
    }

    /**
     * Ignored until options exist; otherwise records the index, applies it through
     * updateTimerVisibility and posts a scroll to that position.
     */
    private fun selectIndex(index: Int) {
        if (labels.isNotEmpty()) {
            selectedIndex = index

            updateTimerVisibility(selectedIndex)

            (binding as ComponentExposureBinding).exposureRecyclerView.post(ScrollToIndexRunnable(this, index))
        }
    }

    /**
     * Shows buttons if error is occurred on fetch
     */
    private fun showFetchError() {
        (_binding as ComponentExposureBinding?)?.apply {
            // Reuses the card from the loading state, but the refresh button now passes 1 to
            // ExposureClickListener and stops spinning.
            cardView.visibility = View.GONE
            errorCardView.visibility = View.VISIBLE

            infoButton.visibility = View.VISIBLE
            infoTextView.setText(R.string.data_could_not_fetch)
            refreshButton.setOnClickListener(ExposureClickListener(this@ExposureComponent, 1))
            refreshButton.clearAnimation()
        }
    }

    /**
     * Shows loading UI
     */
    fun showLoading() {
        (_binding as ComponentExposureBinding?)?.apply {
            // Same card as the error state, but the refresh button ignores clicks and spins until
            // showFetchError stops it or showOptionsLayout hides the card.
            cardView.visibility = View.GONE
            errorCardView.visibility = View.VISIBLE

            infoButton.visibility = View.GONE
            infoTextView.setText(getString(R.string.data_is_fetching))
            refreshButton.setOnClickListener(SilentClickListener)
            refreshButton.startAnimation(rotateAnim)
        }
    }

    /**
     * Shows all options layout
     */
    private fun showOptionsLayout() {
        (_binding as ComponentExposureBinding?)?.apply {
            cardView.visibility = View.VISIBLE
            errorCardView.visibility = View.GONE
        }

        // Necessary to add padding after rendering
        (binding as ComponentExposureBinding).root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            // Removes itself on the first layout pass, so the padding is set once, after the image
            // view has a measured width; a 120 px image view gives 60 px on each side.
            override fun onGlobalLayout() {
                (binding as ComponentExposureBinding).root.viewTreeObserver.removeOnGlobalLayoutListener(this)
                val padding = (binding as ComponentExposureBinding).imageView.width / 2

                (binding as ComponentExposureBinding).exposureRecyclerView.setPadding(padding, 0, padding, 0)
            }
        })
    }

    private fun updateTimerVisibility(index: Int) {
        // The binding may be null once the view is gone; the flag and the camera call still run
        // without it.
        with(_binding as ComponentExposureBinding?) {
            // Index 0 means Custom only when the Custom entry was prepended.
            if (longExposureSupported && index == 0) {
                _customSelected = true
                this?.editTextTimerText?.visibility = View.VISIBLE
                this?.textViewTimeDuration?.visibility = View.VISIBLE
            } else {
                // Sends the selection for property 2 asynchronously; with Custom prepended, picker
                // index 3 becomes camera option index 2. The flag and visibility below change
                // without waiting for it.
                lifecycleScope.launch {
                    CameraOptionSetter().setCameraOption(
                        requireActivity() as BaseActivity<*>,
                        cameraOptions?.propertiesList?.firstOrNull { it.propertyId == 2 },
                        if (longExposureSupported) index - 1 else index
                    )
                }
                _customSelected = false
                this?.editTextTimerText?.visibility = View.INVISIBLE
                this?.textViewTimeDuration?.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Refreshes camera options
     */
    fun requestCameraInfoAndOptions() = lifecycleScope.launch {
        // Custom-only mode never queries the camera; it only shows the single Custom entry again.
        if (_customOnly) {
            adapter.setItems(labels)
            (_binding as ComponentExposureBinding?)?.exposureRecyclerView?.scrollToPosition(0)
            return@launch
        }

        val result = grpcCall { getCameraOptions(PropertyQuery.getDefaultInstance()) }

        // A failed call and an empty property list both end on the error card with its refresh
        // button.
        if (result.isFailure) {
            // On error
            showFetchError()
            (requireActivity() as BaseActivity<*>).showCameraStatus("Get camera options error")
            return@launch
        }

        cameraOptions = result.getOrThrow()
        val props = cameraOptions?.propertiesList
        if (props.isNullOrEmpty()) {
            showFetchError()
            return@launch
        }

        // Device responds success to request and response type is valid one
        showOptionsLayout()

        // Property 2 holds the exposure options; when it is absent, the lists get at most the
        // Custom entry.
        val exposureTimeProp = props.firstOrNull { it.propertyId == 2 }

        // Fill picker with current properties
        optionList.clear()
        optionList.addAll(exposureTimeProp?.optionsList ?: emptyList())

        labels.clear()
        labels.addAll(optionList.map { it.optionName })

        (Telvotro.Instance.currentDevice as FlexDevice).checkSupportedFunctions(requireContext(), false)
        longExposureSupported =
            (Telvotro.Instance.currentDevice as FlexDevice).isFunctionSupported(CameraFunction.CF_LongExposureOverUSB)
        // Custom is inserted at 0 in both lists, keeping them aligned and moving every camera
        // option up by one.
        if (longExposureSupported) {
            // Add timer duration
            labels.add(0, "Custom")
            optionList.add(
                0, CameraOption.newBuilder()
                    .setOptionId(-1)
                    .setOptionName("Custom")
                    .build()
            )
        }

        adapter.setItems(labels)

        // Matches the camera's current option id; the result is -1 when the id is not in the list
        // or property 2 was missing.
        selectedIndex = optionList.indexOfFirst { it.optionId == exposureTimeProp?.currentOptionId }

        // Only this fallback to 0 goes through updateTimerVisibility, which shows the timer or
        // sends the first option; a matched index is just scrolled to.
        if (selectedIndex == -1) {
            selectedIndex = 0
            updateTimerVisibility(0)
        }

        (_binding as ComponentExposureBinding?)?.exposureRecyclerView?.post { (_binding as ComponentExposureBinding?)?.exposureRecyclerView?.scrollToPosition(selectedIndex) }
    }

    companion object {
        private const val INITIAL_INDEX = 0
    }
}
