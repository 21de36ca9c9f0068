/*
 * Edits an ordered selection of shutter speed, ISO and aperture ranges for a camera and serializes
 * it as a TimeValue of nine numbers. Once the Flex connection is up, requestCameraOptions fetches
 * the option lists over gRPC, rebuilds the three setting rows and hands them to the drag-enabled
 * adapter. setValue decodes option ids back into picker positions, parking the value in
 * pendingValue until the rows exist. value2 does the reverse, renumbering the checked rows and
 * mapping positions back to option ids. Both directions share a one-position offset for checked
 * rows, which idAt and applyStringValues keep in step.
 */
package app.component

import adapters.BrivoRiaAdapter
import adapters.ItemTouchCallback
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import app.base.BaseActivity
import app.ui.binding.BaseBrivoRiaBinding
import app.camera.CameraOption
import app.camera.PropertyQuery
import com.telvotro.mobile.R
import com.telvotro.mobile.flex.brivoria.ExposureParameter
import app.grpc.grpcCall
import app.device3.ProgressDialogHelper
import brivoria.SettingItem
import kotlinx.coroutines.launch
import camera.settings.TimeValue
import app.backup.FlexStateViewModel

class BrivoRiaComponent : BaseComponent<BaseBrivoRiaBinding>() {
    /**
     * Shows a progress dialog for the duration of requestCameraOptions.
     */
    private val cameraState = ProgressDialogHelper()

    @StringRes
    var titleResId = R.string.range

    override val headerId: Int
        get() = titleResId

    /**
     * Rows for the three exposure parameters, empty until requestCameraOptions fills it, and
     * setValue uses that emptiness to decide whether to defer. titleRes holds a row's order
     * number, with 0 marking an unchecked row.
     */
    var settingItems: MutableList<SettingItem> = mutableListOf()
    /**
     * Option lists from the last request, null if the call failed or the property was absent; a
     * row's min and max are positions into these lists.
     */
    private var shutterSpeedOptions: List<CameraOption>? = null
    private var isoOptions: List<CameraOption>? = null
    private var apertureOptions: List<CameraOption>? = null

    // value received before the camera options were loaded
    private var pendingValue: TimeValue? = null

    /**
     * Built on first use, which needs the fragment attached to a BaseActivity host.
     */
    private val adapter by lazy { BrivoRiaAdapter(requireActivity() as BaseActivity<*>) }

    companion object {
        const val DEFAULT_SLOT = 0
    }

    /**
     * Reading this rewrites titleRes of checked rows to 1, 2, 3 in list order, so unchecked rows
     * stay 0 and gaps close. The result is, per parameter, the order number, the min id and the
     * max id. For example, a checked shutter row at min 2 yields the id at index 3 of
     * shutterSpeedOptions.
     */
    override val value2: TimeValue
        get() {
            // Before the options load there are no rows, so an empty value is returned.
            if (settingItems.isEmpty()) {
                return TimeValue()
            }

            // renumber the active items in their current order
            var index = 1
            settingItems.forEach { item ->
                if (item.titleRes != 0) {
                    item.titleRes = index
                    index++
                }
            }
            val settingIndices = computeSettingIndices()

            val value = listOf(
                settingItems[settingIndices[0]].titleRes.toString(),
                shutterSpeedOptions.idAt(settingItems[settingIndices[0]], settingItems[settingIndices[0]].min).toString(),
                shutterSpeedOptions.idAt(settingItems[settingIndices[0]], settingItems[settingIndices[0]].max).toString(),

                settingItems[settingIndices[1]].titleRes.toString(),
                isoOptions.idAt(settingItems[settingIndices[1]], settingItems[settingIndices[1]].min).toString(),
                isoOptions.idAt(settingItems[settingIndices[1]], settingItems[settingIndices[1]].max).toString(),

                settingItems[settingIndices[2]].titleRes.toString(),
                apertureOptions.idAt(settingItems[settingIndices[2]], settingItems[settingIndices[2]].min).toString(),
                apertureOptions.idAt(settingItems[settingIndices[2]], settingItems[settingIndices[2]].max).toString(),
            )

            return TimeValue(value, headerText)
        }

    /**
     * The option id at a row's picker [position]: a checked row's pickers list its entries less the
     * first (BrivoRiaAdapter, BrivoRiaViewHolder), so its positions stand one before the option's.
     */
    private fun List<CameraOption>?.idAt(item: SettingItem, position: Int) =
        this?.getOrNull(position + if (item.titleRes != 0) 1 else 0)?.optionId ?: 0

    // positions of the shutter speed, ISO and aperture items in settingItems
    private fun computeSettingIndices(): MutableList<Int> {
        // A parameter with no row leaves its slot at 0, pointing at the first row.
        val settingIndices = mutableListOf(0, 0, 0)
        settingItems.forEachIndexed { index, settingItem ->
            when (settingItem.option) {
                ExposureParameter.SHUTTER_SPEED -> {
                    settingIndices[0] = index
                }
                ExposureParameter.ISO -> {
                    settingIndices[1] = index
                }
                ExposureParameter.APERTURE -> {
                    settingIndices[2] = index
                }
            }
        }

        return settingIndices
    }

    override fun createBinding(container: ViewGroup?) =
        BaseBrivoRiaBinding.inflate(layoutInflater, container, false)

    override fun setValue(value: TimeValue) {
        val values = value.splitByDash()
        // Input that splits into no parts is ignored.
        if (values.isNotEmpty()) {
            // The rows are not built yet, so the value is kept for requestCameraOptions to apply
            // after loading.
            if (settingItems.isEmpty()) {
                pendingValue = value
            } else {
                applyStringValues(values)

                adapter.items = settingItems
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.brivoRiaRecyclerView.adapter = adapter
        val callback = ItemTouchCallback(adapter)
        val itemTouchHelper = ItemTouchHelper(callback)
        adapter.touchHelper = itemTouchHelper
        itemTouchHelper.attachToRecyclerView(binding.brivoRiaRecyclerView)

        // Options are requested only once the Flex helper reports a connection; without Flex the
        // rows are never built and setValue keeps deferring.
        if (FlexStateViewModel.flexEnabled) {
            (requireActivity() as BaseActivity<*>).flexInfoHelper.connect {
                lifecycleScope.launch {
                    requestCameraOptions()
                }
            }
        } else {
            showCameraError(R.string.camera_control_error)
        }
    }

    /**
     * Needs at least nine numeric parts in the order value2 writes them; a short list or a
     * non-numeric part throws. Each id is looked up in its option list, and an unknown id falls
     * back to position 0. Example: shutter part 10 found at index 3 on a checked row gives min 3,
     * then 2 after the shift below, and idAt later reads index 3 again.
     */
    private fun applyStringValues(values: List<String>) {
        val shutterSpeedValues = shutterSpeedOptions?.map { it.optionId } ?: listOf()
        val isoValues = isoOptions?.map { it.optionId } ?: listOf()
        val apertureValues = apertureOptions?.map { it.optionId } ?: listOf()

        val settingIndices = computeSettingIndices()
        settingItems[settingIndices[0]].apply {
            titleRes = values[0].toInt()

            min = shutterSpeedValues.indexOf(values[1].toInt())
            if (min < 0) min = 0
            max = shutterSpeedValues.indexOf(values[2].toInt())
            if (max < 0) max = 0
        }

        settingItems[settingIndices[1]].apply {
            titleRes = values[3].toInt()

            min = isoValues.indexOf(values[4].toInt())
            if (min < 0) min = 0
            max = isoValues.indexOf(values[5].toInt())
            if (max < 0) max = 0
        }

        settingItems[settingIndices[2]].apply {
            titleRes = values[6].toInt()

            min = apertureValues.indexOf(values[7].toInt())
            if (min < 0) min = 0
            max = apertureValues.indexOf(values[8].toInt())
            if (max < 0) max = 0
        }

        // checked rows' picker positions stand one before the option's index (idAt)
        settingItems.filter { it.titleRes != 0 }.forEach { it.min = maxOf(it.min - 1, 0); it.max = maxOf(it.max - 1, 0) }

        // An ascending sort puts unchecked rows (0) first and checked rows in their saved order;
        // sortBy keeps ties in their existing order.
        settingItems.sortBy { it.titleRes }
    }

    /**
     * Must run while the fragment is attached, since it calls requireActivity both before and
     * after the request.
     */
    private suspend fun requestCameraOptions() {
        cameraState.showProgress(requireActivity())

        val options =
            grpcCall { getCameraOptions(PropertyQuery.newBuilder().setModeId(43).build()) }.getOrNull()
        shutterSpeedOptions = options?.propertiesList?.firstOrNull {
            it.propertyId == 2
        }?.optionsList
        val shutterSpeedOptionNames = shutterSpeedOptions?.map { it.optionName } ?: listOf()

        isoOptions = options?.propertiesList?.firstOrNull { it.propertyId == 3 }?.optionsList
        val isoOptionNames = isoOptions?.map { it.optionName } ?: listOf()

        apertureOptions = options?.propertiesList?.firstOrNull { it.propertyId == 1 }?.optionsList
        val apertureOptionNames = apertureOptions?.map { it.optionName } ?: listOf()

        // Rows are rebuilt from scratch, all checked in shutter, ISO, aperture order, discarding
        // any earlier edits.
        settingItems.clear()
        settingItems.add(
            SettingItem(
                option = ExposureParameter.SHUTTER_SPEED,
                titleRes = 1,
                entries = shutterSpeedOptionNames.toMutableList(),
            )
        )
        settingItems.add(
            SettingItem(
                option = ExposureParameter.ISO,
                titleRes = 2,
                entries = isoOptionNames.toMutableList(),
            )
        )
        settingItems.add(
            SettingItem(
                option = ExposureParameter.APERTURE,
                titleRes = 3,
                entries = apertureOptionNames.toMutableList(),
            )
        )

        // A value that arrived before loading is applied now that the rows exist, then cleared so
        // it is not applied again.
        pendingValue?.let {
            applyStringValues(it.splitByDash())
            pendingValue = null
        }

        adapter.items = settingItems
        adapter.notifyDataSetChanged()

        cameraState.dismissProgress(requireActivity())

        // An error is shown only when the shutter speed options are missing.
        if (shutterSpeedOptions.isNullOrEmpty()) {
            showCameraError(R.string.shutter_speed_error)
        }
    }
}
