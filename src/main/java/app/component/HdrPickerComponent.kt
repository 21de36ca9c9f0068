/*
 * Shows three horizontal pickers for an HDR setting: a centre exposure value, an EV step size and
 * a frame count, whose current strings live in selectedValues and are returned through value2. On
 * a FlexDevice with flex enabled, the component connects, fetches camera info and options over
 * gRPC, derives the EV step list and the supported shutter ids, and only then builds the pickers;
 * other devices build them straight away and filter by stop range. Moving the EV or frame picker
 * calls applySelection, which rebuilds the centre list through loadItemsFor and keeps the closest
 * previous stop. A value passed to setValue before the lists exist is held in pendingValue and
 * replayed after setupPickers.
 */
package app.component

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import adapters.PickerAdapter
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.backup.FlexStateViewModel
import app.base.BaseActivity
import app.camera.CameraOptionsResponse
import app.camera.CameraStatus3
import app.camera.EmptyMessage4
import app.camera.PropertyQuery
import app.device3.ExposureTable
import app.device3.ProgressDialogHelper
import app.device3.WifiConnector
import app.flex.FlexDevice
import app.grpc.grpcCall
import app.ipc.CommonUtils
import app.ui.binding.ComponentHorizontalPickerBinding
import camera.settings.HdrItem
import camera.settings.TimeValue
import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.R
import com.telvotro.mobile.utils.SliderLayoutManager
import kotlin.math.abs
import kotlinx.coroutines.launch

class HdrPickerComponent : BaseComponent<ViewBinding>() {

    override val headerId = R.string.hdr
    /**
     * Index 0 holds the centre entry's hdrRounded text, index 1 the EV step and index 2 the frame
     * count; loadItemsFor reads index 2 to decide how much to trim.
     */
    private val selectedValues = arrayOf("0", "0", "3")
    private var evOptions  = listOf("1/3", "1/2", "1", "2")
    private var frameOptions = listOf("3", "5", "7")
    /**
     * These limits apply only when usesCamera2 is false; the camera path filters by supportedIds
     * instead.
     */
    private var minEv = -6.0
    private var maxEv =  6.0
    private lateinit var centerAdapter: PickerAdapter
    private lateinit var evAdapter:     PickerAdapter
    private lateinit var frameAdapter:  PickerAdapter
    /**
     * Option ids of camera property 2; loadItemsFor keeps only entries whose shutterId is listed,
     * and an empty list after loading makes onViewCreated show an error.
     */
    private var supportedIds: List<Int> = emptyList()

    private val modeId: Int by lazy { requireArguments().getInt(KEY_MODE) }
    private var items: List<HdrItem> = emptyList()

    private val progressHelper = ProgressDialogHelper()
    private var cameraInfo: CameraStatus3? = null
    private var cameraOptions: CameraOptionsResponse? = null
    private var pendingValue: TimeValue? = null
    private var usesCamera2 = false

    /**
     * Builds a new TimeValue from a copy of the three selected strings plus the header text.
     */
    override val value2: TimeValue
        get() = TimeValue(selectedValues.toList(), headerText)

    /**
     * Until all three lists are filled, the value is only stored and setupPickers replays it
     * later; the value must split into at least three dash-separated parts.
     */
    override fun setValue(value: TimeValue) {
        if (frameOptions.isEmpty() || evOptions.isEmpty() || items.isEmpty()) {
            pendingValue = value; return
        }
        val parts = value.splitByDash()
        selectedValues[0] = parts[0]
        selectedValues[1] = parts[1]
        selectedValues[2] = parts[2]
        // Reloads the centre list for the new EV step first, so the index found below refers to
        // the trimmed list; this call may also replace selectedValues[0] with the nearest entry.
        applySelection(selectedValues[1])

        // An unknown string gives -1 from indexOf, which coerceAtLeast turns into 0; for example
        // "9" against the default list "3", "5", "7" selects "3".
        val framesIdx = frameOptions.indexOf(parts[2]).coerceAtMost(frameOptions.lastIndex).coerceAtLeast(0)
        val evIdx = evOptions.indexOf(parts[1]).coerceAtMost(evOptions.lastIndex).coerceAtLeast(0)
        val hdrIdx = indexOfItem(selectedValues[0]).coerceAtMost(items.lastIndex).coerceAtLeast(0)
        (binding as ComponentHorizontalPickerBinding).recyclerViewHorizontalPicker
            .post(PickerScrollRunnable(this, framesIdx, evIdx, hdrIdx))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (Telvotro.Instance.currentDevice is FlexDevice) {
            usesCamera2 = true
            if (FlexStateViewModel.flexEnabled) {
                (this.requireActivity() as BaseActivity<*>).flexInfoHelper.connect {
                    lifecycleScope.launch {

                        progressHelper.showProgress(requireActivity())

                        // A failed call yields null, which leads to an empty evOptions below and
                        // then the shutter speed error.
                        cameraInfo =
                            grpcCall { getCameraInfo(EmptyMessage4.getDefaultInstance()) }.getOrNull()
                        cameraOptions = grpcCall {
                            getCameraOptions(
                                PropertyQuery.newBuilder()
                                    .setModeId(modeId)
                                    .build()
                            )
                        }.getOrNull()

                        // The EV step reported by the camera decides which step sizes are offered
                        evOptions = when (cameraInfo?.cameraEVStepInfo) {
                            2 -> listOf(
                                "1/2",
                                "1",
                                "2"
                            )

                            1 -> listOf(
                                "1/3",
                                "1",
                                "2"
                            )

                            3 -> listOf(
                                "1",
                                "2"
                            )

                            else -> emptyList()
                        }
                        // The camera path also offers 9 frames, which the default list does not.
                        frameOptions = listOf("3", "5", "7", "9")
                        // The pickers are built only when the camera reports property 2 and at
                        // least one EV step is offered; otherwise supportedIds stays empty and the
                        // error below is shown.
                        cameraOptions?.propertiesList
                            ?.find { it.propertyId == 2 }
                            ?.takeIf { evOptions.isNotEmpty() }
                            ?.let { prop ->
                                supportedIds = prop.optionsList.map { it.optionId }
                                setupPickers()
                            }

                        // The progress dialog is dismissed whether or not the pickers were built.
                        progressHelper.dismissProgress(requireActivity())

                        if (supportedIds.isEmpty()) {
                            showCameraError(R.string.shutter_speed_error)
                        }
                    }
                }
            } else {
                showCameraError(R.string.camera_control_error)
            }
        } else {
            setupPickers()
        }
    }

    /**
     * Returns -1 when no entry in the current list has that rounded value.
     */
    private fun indexOfItem(value: String) = items.indexOfFirst { it.hdrRounded == value }

    /**
     * "1/3" and "1/2" pick their tables and any other step falls back to full stops; the result
     * replaces items and the centre adapter's contents, which onCenterChanged indexes in step.
     */
    private fun loadItemsFor(evStep: String) {

        val all = when (evStep) {
            "1/3" -> ExposureTable.thirdStopEntries

            "1/2" -> ExposureTable.halfStopEntries

            else -> ExposureTable.fullStopEntries

        }
        items = all
        val filtered = mutableListOf<HdrItem>()
        if (usesCamera2) {
            for (it in all) {
                if (supportedIds.contains(it.shutterId)) {
                    filtered += it
                }
            }
        } else {
            for (it in all) {
                if (it.stopNum in minEv..maxEv) {
                    filtered += it
                }
            }
        }
        items = filtered

        // Trim both ends so a full bracket of frames fits around the centre value
        val toRemove = (selectedValues[2].toInt() / 2).coerceAtMost((items.size - 1) / 2)
        if (items.isNotEmpty()) {
            items = items.subList(toRemove, items.size - toRemove)
            // The adapter's list may start as null, so it is created before the first fill.
            if (centerAdapter.pickerItems == null) {
                centerAdapter.pickerItems = ArrayList()
            }
            centerAdapter.pickerItems!!.clear()
            centerAdapter.pickerItems!!.addAll(items)
            centerAdapter.notifyDataSetChanged()
        }
    }

    private fun applySelection(evStep: String) {
        // The old stop value is read before the reload because its index belongs to the previous
        // list.
        val prevIndex = indexOfItem(selectedValues[0])
        val prev = if (prevIndex != -1) items[prevIndex].stopNum else 0.0

        loadItemsFor(evStep)

        val index = indexOfItem(selectedValues[0])
        if (index != -1) {
            (binding as ComponentHorizontalPickerBinding).recyclerViewHorizontalPicker.scrollToPosition(index)
            return
        }
        // With nothing loaded, selectedValues[0] keeps its old text.
        if (items.isEmpty()) return
        var newIndex = 0

        // Pick the entry closest to the previously selected value
        if (prevIndex != -1) {
            var minDiff = Double.MAX_VALUE
            items.forEachIndexed { idx, item ->
                val diff = abs(item.stopNum - prev)
                if (diff < minDiff) {
                    minDiff = diff; newIndex = idx
                }
            }
        }
        selectedValues[0] = items[newIndex].hdrRounded
        (binding as ComponentHorizontalPickerBinding).recyclerViewHorizontalPicker.scrollToPosition(newIndex)
    }

    /**
     * Binds the three RecyclerViews by hand; id follows the view being looked up, so the exception
     * names the first one that is missing. The root must be a ScrollView.
     */
    override fun createBinding(container: ViewGroup?): ViewBinding {
        val view = layoutInflater.inflate(R.layout.component_horizontal_picker, container, false)
        var id = R.id.recyclerViewHorizontalPicker
        val first = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerViewHorizontalPicker)
        if (first != null) {
            id = R.id.recyclerViewHorizontalPickerSecond
            val second = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerViewHorizontalPickerSecond)
            if (second != null) {
                id = R.id.recyclerViewHorizontalPickerThird
                val third = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recyclerViewHorizontalPickerThird)
                if (third != null) {
                    return ComponentHorizontalPickerBinding(view as ScrollView, first, second, third)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    private fun setupPickers() {
        // Half-screen padding on each side lets the first and last items line up with the middle
        // of the screen.
        val screenWidth: Int = CommonUtils.getScreenWidth(requireActivity())
        (binding as ComponentHorizontalPickerBinding).recyclerViewHorizontalPicker
            .setPadding(screenWidth / 2, 0, screenWidth / 2, 0)
        (binding as ComponentHorizontalPickerBinding).recyclerViewHorizontalPickerSecond
            .setPadding(screenWidth / 2, 0, screenWidth / 2, 0)
        (binding as ComponentHorizontalPickerBinding).recyclerViewHorizontalPickerThird
            .setPadding(screenWidth / 2, 0, screenWidth / 2, 0)

        centerAdapter = PickerAdapter(requireContext(), R.layout.item_picker_text)
        evAdapter = PickerAdapter(requireContext(), R.layout.item_picker_text)
        frameAdapter = PickerAdapter(requireContext(), R.layout.item_picker_text)
        val layoutManager1 = SliderLayoutManager(requireContext(), R.dimen.picker_item_width)
        // The position is used as an index into items, which loadItemsFor keeps equal to the
        // centre adapter's contents.
        layoutManager1.onCenterChanged = { selectedValues[0] = items[it].hdrRounded }
        (binding as ComponentHorizontalPickerBinding).recyclerViewHorizontalPicker.layoutManager = layoutManager1
        val layoutManager2 = SliderLayoutManager(requireContext(), R.dimen.picker_item_width)
        // Positions outside evOptions are ignored; applySelection gets the new step directly,
        // before selectedValues[1] is updated.
        layoutManager2.onCenterChanged = {
            if (it < evOptions.size && it >= 0) {
                applySelection(evOptions[it])
                selectedValues[1] = evOptions[it]
            }
        }
        (binding as ComponentHorizontalPickerBinding).recyclerViewHorizontalPickerSecond.layoutManager = layoutManager2
        val layoutManager3 = SliderLayoutManager(requireContext(), R.dimen.picker_item_width)
        // The frame count is stored before applySelection because loadItemsFor trims by
        // selectedValues[2].
        layoutManager3.onCenterChanged = {
            selectedValues[2] = frameOptions[it]
            applySelection(selectedValues[1])
        }
        (binding as ComponentHorizontalPickerBinding).recyclerViewHorizontalPickerThird.layoutManager = layoutManager3
        (binding as ComponentHorizontalPickerBinding).recyclerViewHorizontalPicker.adapter = centerAdapter
        (binding as ComponentHorizontalPickerBinding).recyclerViewHorizontalPickerSecond.adapter = evAdapter
        (binding as ComponentHorizontalPickerBinding).recyclerViewHorizontalPickerThird.adapter = frameAdapter
        centerAdapter.onItemSelected = {
            (binding as ComponentHorizontalPickerBinding).recyclerViewHorizontalPicker.smoothScrollToPosition(it)
        }
        evAdapter.onItemSelected = {
            (binding as ComponentHorizontalPickerBinding).recyclerViewHorizontalPickerSecond.smoothScrollToPosition(it)
        }
        frameAdapter.onItemSelected = {
            (binding as ComponentHorizontalPickerBinding).recyclerViewHorizontalPickerThird.smoothScrollToPosition(it)
        }
        evAdapter.setItems(evOptions)
        frameAdapter.setItems(frameOptions)
        // Both lists are non-empty here: the defaults are, and the camera path calls this method
        // only when evOptions is non-empty.
        selectedValues[1] = evOptions[0]
        selectedValues[2] = frameOptions[0]
        loadItemsFor(evOptions[0])
        // Starts on the first centre entry; the posted block then applies any value held by
        // setValue now that the lists exist.
        items.firstOrNull()?.let { selectedValues[0] = it.hdrRounded }
        (binding as ComponentHorizontalPickerBinding).recyclerViewHorizontalPicker
            .post { pendingValue?.let { setValue(it) } }
    }

    companion object {
        private const val KEY_MODE = "modeId"
        const val DEFAULT_ID = 0

        /**
         * The mode id is read lazily by modeId and sent in the camera options query.
         */
        fun newInstance(modeId: Int): HdrPickerComponent =
            HdrPickerComponent().apply {
                arguments = bundleOf(KEY_MODE to modeId)
            }
    }
}
