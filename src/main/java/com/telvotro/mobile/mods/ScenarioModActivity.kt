/*
 * Lets the user build an ordered list of scenario steps, save it, check it, and send it to the
 * connected device as one byte payload, then follows the run through device events. A step is
 * added from the picker list or reopened from the main list through scenarioResult, which opens
 * that step's own activity; its reply comes back in onActivityResult under request 1018 and is
 * stored under "scenarioModDefault". A listResult event starts the run: it checks each step,
 * switches the screen to run mode and posts one FileChunk, or stops the run if one is already
 * going. While isRunning is true, CaptureSettings, FrameCapturedEvent and SequenceDoneEvent update
 * the step label, the elapsed time and each row's progress ring, and advance currentIndex until
 * resetScenarioUi ends the run. The companion's activeScenario is shared across instances, so a
 * new instance resumes at its stored step and onResume sends the scenario again.
 */
package com.telvotro.mobile.mods

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.viewbinding.ViewBinding
import app.base2.BaseHandler
import app.flex.transfer.FileChunk
import app.device.PluginMarker
import app.device3.AlertDialogHelper
import app.device3.Event
import app.device3.LiveEventObserver
import app.device3.TimeFormatUtils
import app.dragdrop.SplashItem
import events.AppEvent
import events.CaptureSettings
import events.FrameCapturedEvent
import events.SequenceDoneEvent
import app.analytics.ModType
import app.mods.ModActivity
import app.mods.ScenarioClickListener
import app.mods.ScenarioMod
import app.mods.ItemIdHelper
import app.preset.PresetController
import app.scenario.ModAdapter
import app.scenario.ScenarioDetailAdapter
import app.scenario.ScenarioItem
import app.scenario.ScenarioMainAdapter
import app.scenario.ScenarioMainViewHolder
import app.scenario.ScenarioViewModel
import app.scenario.mods.BasicTimelapseModDefinition
import app.scenario.mods.BulbRampingTimelapseModDefinition
import app.scenario.mods.DelayModDefinition
import app.scenario.mods.DeviceSensorLaserModDefinition
import app.scenario.mods.DeviceSensorLightningModDefinition
import app.scenario.mods.DeviceSensorSoundModDefinition
import app.scenario.mods.HDRModDefinition
import app.scenario.mods.HDRTimelapseModDefinition
import app.scenario.mods.LongExposureTimelapseModDefinition
import app.scenario.mods.StormLapseModDefinition
import app.ui.binding.MainScreenBinding3
import com.telvotro.mobile.R
import com.telvotro.mobile.scenario.mods.BasicTimelapseModScenarioActivity
import com.telvotro.mobile.scenario.mods.BulbRampingTimeLapseModScenarioActivity
import com.telvotro.mobile.scenario.mods.DelayModScenarioActivity
import com.telvotro.mobile.scenario.mods.DeviceSensorDIYModScenarioActivity
import com.telvotro.mobile.scenario.mods.DeviceSensorLaserModScenarioActivity
import com.telvotro.mobile.scenario.mods.DeviceSensorLightningModScenarioActivity
import com.telvotro.mobile.scenario.mods.DeviceSensorSoundModScenarioActivity
import com.telvotro.mobile.scenario.mods.HDRModScenarioActivity
import com.telvotro.mobile.scenario.mods.HDRTimelapseModScenarioActivity
import com.telvotro.mobile.scenario.mods.LongExposureTimeLapseModScenarioActivity
import com.telvotro.mobile.scenario.mods.StormLapseModScenarioActivity
import config.Paper

class ScenarioModActivity : ModActivity<ViewBinding>(), ScenarioMainAdapter.ScenarioMainListener, ScenarioDetailAdapter.ScenarioDetailListener, ModAdapter.ModListener {
    /**
     * Returns the companion's lazily created ScenarioMod, so every instance of this activity works
     * on the same mod object.
     */
    override fun getMod(): ScenarioMod = state

    /**
     * Built on first access from the shared mod's summary; onCreate attaches its load, save and
     * delete callbacks.
     */
    val presetController by lazy { PresetController(getMod().summary) }


    /**
     * Deletes only after the user confirms. The position is captured at click time, and the same
     * list is reassigned to mutableItems so observers redraw.
     */
    override fun onIconClick(position: Int) {
        AlertDialogHelper(this).showCustom(
            getString(R.string.warning),
            getString(R.string.delete_this_step),
            getString(R.string.yes),
            getString(R.string.no),
            { viewModel.apply { items.removeAt(position);mutableItems.value = items } })
    }

    /**
     * Sets the progress of a ScenarioMainViewHolder
     * @param position The position of the ScenarioMainViewHolder
     * @param progress The progress in float
     * @param time The animation duration, or null for the default one
     * @see ScenarioMainViewHolder
     */
    fun setItemProgress(position: Int, progress: Float, time: Long?) {
        (binding as MainScreenBinding3).itemList.let {
            // Returns null for a row that is not laid out, and the safe cast then skips it.
            // Progress is scaled by 100, so 1f fills the ring and 0f empties it.
            val vh = it.findViewHolderForAdapterPosition(position)
            (vh as? ScenarioMainViewHolder)?.circularProgressBar?.setProgressWithAnimation(progress * 100, time)
        }
    }

    /**
     * Scoped to this activity; createBinding hands it to the layout.
     */
    val viewModel: ScenarioViewModel by viewModels()

    /**
     * Inflates the data-bound layout with no parent, so the returned root is the binding's own
     * view tree.
     */
    override fun createBinding(): ViewBinding {
        return DataBindingUtil.inflate<MainScreenBinding3>(
            layoutInflater, R.layout.activity_scenario, null, false
        ).apply {
            // variable id 6 receives the view model
            setVariable(6, this@ScenarioModActivity.viewModel)
            // Without a lifecycle owner, LiveData expressions in the layout would not update.
            lifecycleOwner = this@ScenarioModActivity
        }
    }

    /**
     * Takes the item out and reinserts it. For example, [A,B,C] moved from 0 to 2 becomes [B,C]
     * after removeAt(0) and then [B,C,A] after add(2, A).
     */
    override fun onItemMoved(from: Int, to: Int) {
            viewModel.apply { items.removeAt(from).let { items.add(to, it) };mutableItems.value = items }
    }

    /**
     * Removes nothing: it posts the swiped item as scenarioResult, and the observer in onCreate
     * opens that step's activity for editing.
     */
    override fun onItemRemoved(position: Int) {
        with(viewModel){
            scenarioResult.value = Event(items[position])
        }
    }

    /**
     * True from a successful send in the listResult observer until resetScenarioUi; every device
     * event handler below is ignored while it is false.
     */
    private var isRunning = false
    /**
     * Index of the step being run, taken at construction from the stored step of the shared
     * activeScenario, or 0 if there is none.
     */
    private var currentIndex = activeScenario?.stepIndex?.toInt() ?: 0
    /**
     * Set to -1 to mean that no frame has been seen yet for the current step.
     */
    private var frameStartTime = -1L
    /**
     * Set only after the saved list is read in onCreate; onStop and onDestroy write the list back
     * only when it is true, so an instance that left onCreate early never writes over the stored
     * list.
     */
    private var itemsLoaded = false

    /**
     * The base class handles the event first; each branch here only touches the UI while a run is
     * active.
     */
    override fun onBluetoothEvent(event: AppEvent) {
        super.onBluetoothEvent(event)
        when (event) {
            is CaptureSettings -> {
                if (isRunning) {
                    // Shows the title of the device mod matching jobType, leaving the text
                    // unchanged when none matches. The footer is 1-based: currentIndex 1 with 3
                    // items shows "2 / 3".
                    requireDevice().findModById(event.jobType)?.let {
                        (binding as MainScreenBinding3).infoText.text = getString(it.titleRes)
                    }
                    (binding as MainScreenBinding3).footerText.text = "${currentIndex + 1} / ${viewModel.items.size}"
                }
            }

            is FrameCapturedEvent -> {
                // Used to post the ring update to the main thread.
                val handler = Handler(Looper.getMainLooper())
                if (isRunning) {
                    // On the first frame of a step, this records the elapsed time and starts
                    // animating the ring to full, with event.elapsedTime as the animation
                    // duration. With an active scenario the call is posted; otherwise it runs
                    // directly.
                    if (frameStartTime == -1L) {
                        frameStartTime = event.elapsedTime
                        if (activeScenario != null)
                            handler.post {
                                setItemProgress(currentIndex, 1f, event.elapsedTime)
                            }
                        else
                            setItemProgress(currentIndex, 1f, event.elapsedTime.toLong())
                    }
                    (binding as MainScreenBinding3).titleText.text = TimeFormatUtils.formatTime(event.elapsedTime)
                }
            }

            is SequenceDoneEvent -> {
                // Fills the current ring at once and clears the frame marker so the next step's
                // first frame starts its own animation. For example, with 3 items, currentIndex
                // going from 2 to 3 ends the run; a lower index posts PluginMarker to the device.
                if (isRunning) {
                    setItemProgress(currentIndex, 1f, null)
                    frameStartTime = -1L
                    currentIndex++
                    if (currentIndex == viewModel.items.size) {
                        resetScenarioUi()
                    } else {
                        requireDevice().postEvent(PluginMarker())
                    }
                }
            }
        }
    }

    /**
     * Makes a new step from the picked mod with a fresh id from nextIndex, which is then
     * incremented. Since no listed item has that id, onActivityResult appends it.
     */
    override fun onModClick(position: Int) {
        viewModel.apply {
            scenarioResult.value = Event(ScenarioItem(nextIndex++, modItems.value!![position].modViewItem))
        }
    }

    /**
     * Flips the empty-state flag; the !! throws if it was never set.
     */
    override fun onAddClick() {
        viewModel.apply{
            emptyState.value = !emptyState.value!!
        }


    }

    /**
     * Handles replies from the step activities opened by the scenarioResult observer.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1018 -> {
                if (resultCode == RESULT_OK && data != null) {
                    // The !! throws if a RESULT_OK reply carries no "scenarioItem".
                    val scenarioItem = data.getParcelableExtra<ScenarioItem>("scenarioItem")!!
                    // Matching by id makes an edited step replace its old entry in place, while a
                    // new step is appended at the end.
                    val index = viewModel.items.indexOfFirst { it.id == scenarioItem.id }
                    if (index != -1) {
                        viewModel.items[index] = scenarioItem
                    } else {
                        viewModel.items.add(scenarioItem)
                    }
                    viewModel.emptyState.value = false
                    viewModel.mutableItems.value = viewModel.items
                    // Saves at once under the same key that onCreate reads and onStop and
                    // onDestroy write.
                    Paper.book().write(
                        "scenarioModDefault",
                        viewModel.items
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The rest of setup runs only when a device is present.
        if (redirectToScannerIfNoDevice()) return
        (binding as MainScreenBinding3).itemList.run {
            // Both lists use a wrapper that allows swiping but not dragging; the adapter is
            // wrapped before the helper is attached to the view.
            val touchHelper = SplashItem().apply {
                isDragEnabled = false
                isSwipeEnabled = true
            }
            ScenarioMainAdapter().apply {
                listener = this@ScenarioModActivity
            }.also {
                adapter = touchHelper.wrapAdapter(it)

            }
            touchHelper.attachTo(this)
        }
        (binding as MainScreenBinding3).menuList.run {
            val touchHelper = SplashItem().apply {
                isDragEnabled = false
                isSwipeEnabled = true
            }
            ScenarioDetailAdapter().apply {
                listener = this@ScenarioModActivity
            }.also {
                adapter = touchHelper.wrapAdapter(it)

            }
            touchHelper.attachTo(this)
        }
        (binding as MainScreenBinding3).pickerList.run {
            // The picker list has no touch wrapper, so its rows only respond to clicks through
            // onModClick.
            adapter = ModAdapter().apply {
                listener = this@ScenarioModActivity
            }
        }
        // Opens the activity class of the step's mod with the step attached; its reply reaches
        // onActivityResult with code 1018. The !! throws for a step without a mod.
        viewModel.scenarioResult.observe(this, LiveEventObserver {
            Intent(this, it.mod!!.modClass)
                .putExtra("scenarioItem", it)
                .also { startActivityForResult(it, 1018) }
        })
        // Acts as a start and stop toggle: the same event stops a run that is going and starts one
        // otherwise.
        viewModel.listResult.observe(this, LiveEventObserver {
            if (isRunning) {
                resetScenarioUi()
                return@LiveEventObserver
            }
            var result = false
            // Each step type reads an option at its own position. The first step that fails shows
            // its message, and break skips the rest.
            if (it.isNotEmpty()) {

                // every step is validated
                for (i in it) {
                    when (i.mod!!.modClass) {
                        DeviceSensorSoundModScenarioActivity::class.java -> {
                            // For a sound step, an option value of 1 at position 2 is rejected.
                            if (ItemIdHelper.getItemIdAt(i.userOptionValues, 2) == 1L) {
                                AlertDialogHelper.showInfoWithAction(
                                    this, getString(R.string.sound_mode_type_error), null
                                )
                                result = true
                                break
                            }

                        }

                        HDRTimelapseModScenarioActivity::class.java -> {
                            if (ItemIdHelper.getItemIdAt(i.userOptionValues, 2) == 0L) {
                                AlertDialogHelper.showInfoWithAction(
                                    this, getString(R.string.timelapse_mode_frame_zero_error), null
                                )
                                result = true
                                break
                            }
                        }

                        LongExposureTimeLapseModScenarioActivity::class.java -> {
                            if (ItemIdHelper.getItemIdAt(i.userOptionValues, 2) == 0L) {
                                AlertDialogHelper.showInfoWithAction(
                                    this, getString(R.string.timelapse_mode_frame_zero_error), null
                                )
                                result = true
                                break
                            }
                        }

                        BasicTimelapseModScenarioActivity::class.java -> {
                            if (ItemIdHelper.getItemIdAt(i.userOptionValues, 1) == 0L) {
                                AlertDialogHelper.showInfoWithAction(
                                    this, getString(R.string.timelapse_mode_frame_zero_error), null
                                )
                                result = true
                                break
                            }
                        }

                        BulbRampingTimeLapseModScenarioActivity::class.java -> {
                            if (ItemIdHelper.getItemIdAt(i.userOptionValues, 3) == 0L) {
                                AlertDialogHelper.showInfoWithAction(
                                    this, getString(R.string.timelapse_mode_frame_zero_error), null
                                )
                                result = true
                                break
                            }
                        }

                        StormLapseModScenarioActivity::class.java -> {
                            if (ItemIdHelper.getItemIdAt(i.userOptionValues, 2) == 0L) {
                                AlertDialogHelper.showInfoWithAction(
                                    this, getString(R.string.timelapse_mode_frame_zero_error), null
                                )
                                result = true
                                break
                            } else if(i.userOptionValues!!.getOptionValue(2).asLong() == 1L) {
                                AlertDialogHelper.showInfoWithAction(
                                    this, getString(R.string.stormlapse_one_frame_error), null
                                )
                                result = true
                                break
                            }
                        }

                    }

                }
            } else {
                // An empty list shows a message and never starts.
                AlertDialogHelper.showInfoWithAction(
                    this, "Please add element for scenario", null
                )
                return@LiveEventObserver
            }

            if (result) return@LiveEventObserver
            // A resumed run restarts at the stored step. For example, stepIndex 1 with 4 items
            // shows "2 / 4" and the second step's title.
            currentIndex = activeScenario?.stepIndex?.toInt() ?: 0
            if (activeScenario != null) {
                (binding as MainScreenBinding3).footerText.text =
                    "${activeScenario!!.stepIndex.toInt() + 1} / ${viewModel.items.size}"
                (binding as MainScreenBinding3).infoText.text = getString(viewModel.items[activeScenario!!.stepIndex.toInt()].mod!!.title)
            } else if (currentIndex == 0) {
                (binding as MainScreenBinding3).footerText.text =
                    "${currentIndex + 1} / ${viewModel.items.size}"
                (binding as MainScreenBinding3).infoText.text = getString(viewModel.items[0].mod!!.title)
            }
            // Set before the UI switch and the send, so device events that follow the FileChunk
            // are handled.
            isRunning = true

            (binding as MainScreenBinding3).backButton.background =
                ContextCompat.getDrawable(this, R.drawable.stop_icon)
            (binding as MainScreenBinding3).divider.visibility = View.VISIBLE
            (binding as MainScreenBinding3).contentLayout.visibility = View.VISIBLE
            (binding as MainScreenBinding3).menuList.visibility = View.GONE
            (binding as MainScreenBinding3).iconImage.visibility = View.GONE
            (binding as MainScreenBinding3).logoImage.visibility = View.GONE
            (binding as MainScreenBinding3).pickerList.visibility = View.GONE

            (binding as MainScreenBinding3).titleText.text = TimeFormatUtils.formatTime(0)
            // Clears the frame marker so the first frame of the run starts the ring.
            frameStartTime = -1
            logEvent(ModType.SCENARIO)
            // Each step's options are serialized by the definition that matches its activity
            // class, and the bytes are appended in list order. Any class not listed falls through
            // to StormLapseModDefinition.
            val frames: MutableList<Byte> = mutableListOf()
            for (scenarioItem in it) {
                frames.addAll(
                    when (scenarioItem.mod!!.modClass) {
                        BasicTimelapseModScenarioActivity::class.java -> BasicTimelapseModDefinition()
                        BulbRampingTimeLapseModScenarioActivity::class.java -> BulbRampingTimelapseModDefinition()
                        LongExposureTimeLapseModScenarioActivity::class.java -> LongExposureTimelapseModDefinition()
                        HDRModScenarioActivity::class.java -> HDRModDefinition()
                        HDRTimelapseModScenarioActivity::class.java -> HDRTimelapseModDefinition()
                        DelayModScenarioActivity::class.java -> DelayModDefinition()
                        DeviceSensorLaserModScenarioActivity::class.java -> DeviceSensorLaserModDefinition()
                        DeviceSensorLightningModScenarioActivity::class.java -> DeviceSensorLightningModDefinition()
                        DeviceSensorSoundModScenarioActivity::class.java -> DeviceSensorSoundModDefinition()
                        DeviceSensorDIYModScenarioActivity::class.java -> DeviceSensorDIYModScenarioActivity.DiyScenario()
                        else -> StormLapseModDefinition()
                    }.serializeOptions(scenarioItem.userOptionValues!!).toList()
                )
            }
            // Posts the whole scenario as one chunk holding the mod id, a fixed label, the step
            // count and all the bytes.
            requireDevice().postEvent(
                FileChunk(
                    getMod().modId, "ACMECAM", it.size, frames
                )
            )

        })
        (binding as MainScreenBinding3).iconImage.setOnClickListener(
            ScenarioClickListener(
                this,
                0
            )
        )

        (binding as MainScreenBinding3).statusText.setOnClickListener(
            ScenarioClickListener(
                this,
                1
            )
        )

        // A loaded preset replaces the whole list and shows its name.
        presetController.onPresetLoaded = { presetName, items ->
            (binding as MainScreenBinding3).statusText.text = presetName
            viewModel.setItems(items)
        }
        // A saved preset's name is shown as the current label.
        presetController.onPresetSaved = { presetName ->
            (binding as MainScreenBinding3).statusText.text = presetName
        }
        // The label is cleared only when it shows the deleted preset.
        presetController.onPresetDeleted = { presetName ->
            if ((binding as MainScreenBinding3).statusText.text == presetName) {
                (binding as MainScreenBinding3).statusText.text = ""
            }
        }
        // Restores the saved list, or an empty one the first time.
        viewModel.setItems(
            Paper.book().read(
                "scenarioModDefault", emptyList<ScenarioItem>()
            )
        )
        itemsLoaded = true
        // Shows an error asking the user to stop the running process first.
        viewModel.resultEvent.observe(this, LiveEventObserver {
            AlertDialogHelper.showErrorRes(this, R.string.stop_process_first)

        })
    }

    /**
     * Saves the list as the activity is destroyed.
     */
    override fun onDestroy() {
        if (itemsLoaded) Paper.book().write(
            "scenarioModDefault",
            viewModel.items
        )
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // On a new instance isRunning is false, so this validates, restores the UI at the stored
        // step and sends the scenario again. If this instance is already running, nothing is
        // sent.
        if (activeScenario != null && !isRunning) {
            // Posts the same event a user start would, so the whole check and send path runs
            // again.
            viewModel.listResult.value = Event(viewModel.items)

        }

    }

    /**
     * Saves the list each time the activity leaves the screen.
     */
    override fun onStop() {
        if (itemsLoaded) Paper.book().write(
            "scenarioModDefault",
            viewModel.items
        )
        super.onStop()
    }

    /**
     * Posts BaseHandler to the device, clears the run state and the shared activeScenario so
     * onResume will not resend, and brings back the editing views.
     */
    fun resetScenarioUi() {
        requireDevice().postEvent(BaseHandler())
        isRunning = false
        currentIndex = 0
        if (activeScenario != null)
            activeScenario = null
        (binding as MainScreenBinding3).backButton.background =
            ContextCompat.getDrawable(this, R.drawable.btn_with_arrow)
        (binding as MainScreenBinding3).divider.visibility = View.GONE
        (binding as MainScreenBinding3).contentLayout.visibility = View.GONE
        (binding as MainScreenBinding3).menuList.visibility = View.VISIBLE
        (binding as MainScreenBinding3).iconImage.visibility = View.VISIBLE
        (binding as MainScreenBinding3).logoImage.visibility = View.VISIBLE
        // Empties every ring with the default duration; setItemProgress skips rows that are not
        // laid out.
        viewModel.items.forEachIndexed { index, _ ->
            setItemProgress(
                index, 0f, null
            )
        }
    }

    /**
     * Holds state shared by every instance: the mod object, and the capture settings whose
     * stepIndex a new instance resumes from while they are non-null.
     */
    companion object {
        val state: ScenarioMod by lazy { ScenarioMod() }
        var activeScenario: CaptureSettings? = null
    }
}
