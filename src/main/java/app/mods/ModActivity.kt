/*
 * Serves as the shared base screen for mods: it builds a tabbed pager of option pages from the mod
 * definition, wires the start, auto-adjust, preset, settings and scheduler buttons, and hands the
 * collected page values to the subclass hooks. Presets move between the pager pages and storage
 * through savePresetValues, loadSavedPresets and applyOptionValues, all indexed by page position.
 * When the connected device is a FlexDevice, GPS state flows from app events into GpsViewModel
 * LiveData, whose observers update the GPS icon and menu. Most methods touching pagerAdapter
 * assume onCreate found the tab layout and built the adapter first.
 */
package app.mods

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import app.analytics.ModType
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.ViewPager
import app.backup.replaceRawFormat
import app.base.BaseActivity
import app.component.BaseComponent
import app.device3.AlertDialogHelper
import events.AppEvent
import events.GpsEvent
import events.LocationEvent
import events.NavigationEvent
import events.RestartEvent
import app.flex.FlexDevice
import app.veltevel.VelteVelUtil
import app.preset.PresetManager
import app.extension.setOnSingleClickListener as onClick
import adapters.ModePagerAdapter
import camera.settings.TimeValue
import camera.settings.UserOptionValues
import com.telvotro.mobile.Telvotro
import com.telvotro.mobile.R
import com.telvotro.mobile.flex.brilerio.BrileRioActivity
import com.telvotro.mobile.mods.PressAndHoldModActivity
import com.telvotro.mobile.mods.ScenarioModActivity
import com.telvotro.mobile.settings.SettingsActivity
import com.telvotro.mobile.ui.activity.SchedulerActivity
import com.telvotro.mobile.ui.activity.ScannerActivity
import com.ogaclejapan.smarttablayout.SmartTabLayout
import gps.GpsStatusMonitor
import gps.GpsViewModel
import config.Paper
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import com.telvotro.mobile.flex.cameracontrol.CameraControlActivity

/**
 * The class is abstract, so it is never declared in the manifest, and the lint check for
 * unregistered activities is silenced.
 */
@SuppressLint("Registered")
abstract class ModActivity<T : ViewBinding> : BaseActivity<T>() {

    /**
     * Only assigned in onCreate when a SmartTabLayout is present; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pagerAdapter: ModePagerAdapter

    /**
     * The heading text doubles as the current preset name and is offered as the default name when
     * saving.
     */
    var modeHeadingView: TextView? = null
    var schedulerButton: ImageView?  = null

    @JvmField
    var locationEnabled = false
    @JvmField
    var gpsMenuShown = false    //check for the GPS visibility
    @JvmField
    var scenarioPending = false
    /**
     * Turned on when a cached location arrives for a FlexDevice.
     */
    @JvmField
    var manualAdjust = false

    /**
     * triggerTime is read from and written back onto the object returned here, so the scheduler
     * state lives on the mod definition.
     */
    abstract fun getMod(): ModDefinition
    val modTitle: String
        get() = Telvotro.Instance.getString(getMod().titleRes)

    val presetManager by lazy { PresetManager(getMod().summary) }

    val sharedPreferences: SharedPreferences by lazy { PreferenceManager.getDefaultSharedPreferences(this) }

    /**
     * Monitoring runs only between onStart and onStop, and only for a FlexDevice.
     */
    private val presenter by lazy { GpsStatusMonitor(this) }
    val presetDialog by lazy { AlertDialogHelper(this) }

    /**
     * Carries the delayed reset of gpsMenuShown; onStop clears its pending callbacks for a
     * FlexDevice.
     */
    @JvmField
    var handler = Handler(Looper.getMainLooper())

    val gpsViewmodel: GpsViewModel by viewModels()

    /**
     * Replaced by the cached location when one is observed; -1000.0 lies outside any latitude or
     * longitude range.
     */
    @JvmField
    var defaultCoordinates = Pair(-1000.0,-1000.0)

    open fun isPressAndHoldMod() : Boolean {
        return this is PressAndHoldModActivity
    }

    open fun isScenarioMod() : Boolean {
        return this is ScenarioModActivity
    }

    /**
     * Stays true until the first GPS state is handled, so the white icon is shown at most once for
     * a disabled GPS before this flag drops.
     */
    @JvmField
    var gpsPending = true

    /**
     * A restart finishes this screen and starts a new instance of the same concrete class;
     * location events reach the view model only for a FlexDevice, and GPS events only ever set
     * availability to true, never back to false.
     */
    override fun onBluetoothEvent(event: AppEvent) {
        when(event) {
            is RestartEvent ->
                if (event.restart) {
                    finish()
                    startActivity(Intent(this, javaClass))
                }
            is NavigationEvent -> onNavigateTo(event.target)
            is LocationEvent -> {
                if (device is FlexDevice)
                gpsViewmodel.onLocationUpdate(event)
            }
            is GpsEvent ->
                if (event.enabled) {
                    gpsViewmodel.gpsAvailable.value = true
            }
        }
    }

    /**
     * Hides the keyboard and drops focus when a finger lifts or moves outside the focused
     * EditText, except for web view inputs.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val focusedView = currentFocus
        if (focusedView != null
            && (ev.action == MotionEvent.ACTION_UP || ev.action == MotionEvent.ACTION_MOVE)
            && focusedView is EditText
            && !focusedView.javaClass.name.startsWith("android.webkit.")
        ) {
            val scrcoords = IntArray(2)
            focusedView.getLocationOnScreen(scrcoords)
            // Converts the screen touch point into the view's parent coordinates: view left 20,
            // view on screen at x 100, touch rawX 90 gives 90 + 20 - 100 = 10, which is left of
            // 20, so the touch counts as outside.
            val x = ev.rawX + focusedView.left - scrcoords[0]
            val y = ev.rawY + focusedView.top - scrcoords[1]
            if (x < focusedView.left || x > focusedView.right || y < focusedView.top || y > focusedView.bottom) {
                if (window != null) {
                    (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                        window.decorView.windowToken,
                        0
                    )
                }
                focusedView.clearFocus()
            }
        }
        // The event is always passed on, so the touched view still receives it after the keyboard
        // closes.
        return super.dispatchTouchEvent(ev)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1017 is the request code used when the scheduler is launched; the result must carry an
        // Intent, and a missing extra yields 0, which onResume treats as no schedule.
        if (requestCode == 1017 && resultCode == Activity.RESULT_OK) {
            getMod().triggerTime = data!!.getLongExtra("TRIGGER_TIME_KEY", 0L)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        presetDialog.dismiss()
    }

    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no device the screen is redirected and none of the views below are wired.
        if (redirectToScannerIfNoDevice()) {
            return
        }

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        val f = findViewById<TextView>(R.id.textViewModeHeading)
        modeHeadingView = f
        if (f != null) {
            f.text = getString(R.string.select_preset)
        }
        schedulerButton = findViewById<ImageView>(R.id.imageViewButtonScheduler)
        findViewById<TextView>(R.id.textViewMainModeName)?.text = modTitle

        // Waits for the device's supported-function check before the pager is built.
        runBlocking {
            (device as? FlexDevice)?.checkSupportedFunctions(this@ModActivity, false)
        }

        val smartTabLayout: SmartTabLayout? = findViewById(R.id.smartTabLayout)
        smartTabLayout?.let {
            // One pager page is created per entry in the mod's options, and page indexes match
            // option indexes throughout the class.
            pagerAdapter = ModePagerAdapter(supportFragmentManager, getMod().options)
            val vp = this.findViewById<ViewPager>(R.id.viewPager)!!
            // Keeps up to five pages on each side of the current one alive.
            vp.offscreenPageLimit = 5
            vp.adapter = pagerAdapter
            it.setViewPager(vp)
            // Posting defers the menu refresh and preset restore until the pager is attached, so
            // saved values overwrite the page defaults.
            window.decorView.post {
                invalidateOptionsMenu()
                loadSavedPresets()
            }
        }

        if (isPressAndHoldMod()) {
            findViewById<ImageView>(R.id.imageButtonInfo).apply {
                visibility = View.VISIBLE
                this.onClick {
                    AlertDialogHelper.showInfoWithAction(
                        this@ModActivity,
                        getString(R.string.set_your_camera_bulb),
                        null
                    )
                }
            }
        }

        findViewById<ImageView>(R.id.settingsImageView).onClick {
            SettingsActivity.start(this)
        }

        findViewById<ImageButton>(R.id.buttonStart)?.onClick {
            // Both start and auto-adjust pass only when the device allows it, and they read the
            // values of every page at click time.
            if (requireDevice().canOpenActivity(this)) {
                onOptionsApplied(collectUserOptions(this))
            }
        }

        findViewById<TextView>(R.id.autoAdjustment)?.onClick {
            if (requireDevice().canOpenActivity(this)) {
                onAutoAdjust(collectUserOptions(this))
            }
        }

        findViewById<ImageView>(R.id.imageViewButtonSave)?.let { view ->
            view.onClick {
                val options = collectUserOptions(this)
                // The current heading text, possibly the placeholder set above, becomes the
                // suggested preset name.
                if (canSavePreset(options)) {
                    presetManager.launchSavePresetDialog(
                        this,
                        modeHeadingView?.text.toString(),
                        options
                    )
                }
            }
        }

        modeHeadingView?.onClick {
            presetManager.showPresetListDialog(this)
        }

        if (isScenarioMod()) {
            // Handle the scheduler.
            findViewById<ImageView>(R.id.imageViewButtonScheduler).apply {
                visibility = View.VISIBLE

                onClick {
                    SchedulerActivity.pendingTimeMillis = getMod().triggerTime
                    val schedulerIntent = Intent(this@ModActivity, SchedulerActivity::class.java)
                    this@ModActivity.startActivityForResult(schedulerIntent, 1017)
                }
            }
        }

        // A saved preset becomes the heading and its values are pushed back into every page.
        presetManager.onPresetSaved = { presetName, userOptionValues ->
            modeHeadingView?.text = presetName // Show the preset name.
            applyOptionValues(userOptionValues)
        }
        presetManager.onPresetAdded = { name ->
            modeHeadingView?.text = name
        }
        presetManager.onPresetLoaded = { name ->
            modeHeadingView?.apply {
                if (text == name) text = ""      // Clear the heading if it shows this preset
            }
        }

        if (device is FlexDevice) {
            lifecycleScope.launch {
                // The mod id is resolved inside the coroutine, then the raw format replacement
                // runs on the main dispatcher, immediately if already on it.
                val modId = getMod().modId.toInt()
                withContext(Dispatchers.Main.immediate) {
                    replaceRawFormat(modId, this@ModActivity)
                }
            }
            findViewById<ImageView>(R.id.thumbnail_image_view)?.apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    val intent = Intent(this@ModActivity, BrileRioActivity::class.java)
                    intent.putExtra("modId", getMod().modId)
                    intent.putExtra("nameResId", getMod().titleRes)
                    startActivity(intent)
                }
            }
            findViewById<ImageView>(R.id.cameraControlButton)?.apply {
                visibility = View.VISIBLE
                setOnClickListener {
                    val activityLayout = Intent(this@ModActivity, CameraControlActivity::class.java)
                    startActivity(activityLayout)
                }
            }
            findViewById<View>(R.id.returnSearchButton)?.apply {
                setOnClickListener {
                    ScannerActivity.start(this@ModActivity)
                }
            }

            // Does nothing unless VelteVelUtil.enabled is set.
            startGpsLookup(false)
            // Visible turns the icon green for a FlexDevice; hidden turns it white and schedules
            // gpsMenuShown to be cleared again after 3000 ms, after the immediate assignment
            // below.
            gpsViewmodel.gpsIconVisible.observe(this, { isVisible ->
                if (isVisible) {
                    val device = device
                    findViewById<ImageView>(R.id.gpsIcon).setImageResource(
                        if (device is FlexDevice) R.drawable.gps_green else R.drawable.gps_white
                    )
                } else {
                    findViewById<ImageView>(R.id.gpsIcon).setImageResource(R.drawable.gps_white)
                    handler.postDelayed({ gpsMenuShown = false }, 3000)
                }
                gpsMenuShown = isVisible
            })

            findViewById<RelativeLayout>(R.id.gpsMenuLayout)
                .setOnClickListener {
                    // A tap runs a user-pressed lookup, which forces the icon visible before the
                    // menu is handled.
                    startGpsLookup(true)
                    gpsViewmodel.handleGpsIcon(it, false)
                }

            gpsViewmodel.cachedLocation.observe(this, {
                val device = device
                if (device is FlexDevice) {
                    defaultCoordinates = it
                    manualAdjust = true
                }
            })

            gpsViewmodel.gpsAvailable.observe(this, {
                if (it) {
                    // With GPS available: enabled shows the menu green, disabled shows it white
                    // only the first time, and an unknown enabled state is handled like
                    // unavailable.
                    when (gpsViewmodel.gpsEnabled.value) {
                        true -> gpsViewmodel.handleGpsMenu(it, true, R.drawable.gps_green)

                        false -> {
                            if (gpsPending) {
                                gpsViewmodel.handleGpsMenu(it, true, R.drawable.gps_white)
                                gpsPending = false
                            }
                        }
                        null -> gpsViewmodel.handleGpsMenu(it, false)
                    }
                } else {
                    gpsViewmodel.handleGpsMenu(it, false)
                }
            })

            gpsViewmodel.gpsEnabled.observe(this, {
                when (it) {
                    // Enabled shows green; disabled shows white the first time, then only updates
                    // while the menu is shown; null passes false for both flags.
                    true -> gpsViewmodel.handleGpsMenu(it, false, R.drawable.gps_green)
                    false -> {
                        if (gpsPending) {
                            gpsViewmodel.handleGpsMenu(it, false, R.drawable.gps_white)
                            gpsPending = false
                        } else if (gpsMenuShown) {
                            gpsViewmodel.handleGpsMenu(it, false)
                        }
                    }
                    else -> gpsViewmodel.handleGpsMenu(false, false)
                }
            })
        }
    }

    /**
     * userPressed can only set icon visibility to true, never false; a non-user lookup leaves
     * visibility unchanged.
     */
    fun startGpsLookup(userPressed : Boolean) {
        if (VelteVelUtil.enabled) {
            if (userPressed) {
                gpsViewmodel.gpsIconVisible.value = userPressed
            }

            val locationEvent = LocationEvent(device, false)
            // The location request is dispatched off the main thread in GlobalScope, so it is not
            // cancelled with this activity.
            GlobalScope.launch(Dispatchers.IO) {
                locationEvent.dispatch()
            }

            findViewById<ImageView>(R.id.gpsIcon).setImageResource(R.drawable.gps_white)
            gpsViewmodel.handleGpsIcon(findViewById<RelativeLayout>(R.id.gpsMenuLayout), true)
            gpsMenuShown = true
            // Clearing gpsPending here means the first-time white icon branches in the observers
            // no longer run.
            gpsPending = false
        }
    }

    /**
     * A trigger time in the future keeps the planned icon; zero or a time already passed resets it
     * to zero, so an expired schedule is dropped.
     */
    override fun onResume() {
        super.onResume()

        // The mod may have a trigger time set by the scheduler
        if (isScenarioMod()) {
            // Change the scheduler icon
            if (getMod().triggerTime > 0L && getMod().triggerTime > Calendar.getInstance().timeInMillis) {
                schedulerButton?.setImageResource(R.drawable.ic_schedule_planned)
            } else {
                schedulerButton?.setImageResource(R.drawable.ic_schedule)
                getMod().triggerTime = 0L
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Checked again because the device can be lost while the screen is stopped.
        if (redirectToScannerIfNoDevice()) {
            return
        }
        if (device is FlexDevice) {
            presenter.startMonitoring()
        }
    }

    override fun onStop() {
        // The preset dialog is dismissed on every stop, GPS cleanup only for a FlexDevice.
        presetDialog.dismiss()
        if (device is FlexDevice) {
            handler.removeCallbacksAndMessages(null)
            presenter.stopMonitoring()
        }

        super.onStop()
    }

    /**
     * Returns the component shown at the given pager position
     *
     * @param position the current viewpager position
     * @return the component displayed in the position, or null when the pager is empty
     */
    open fun getPageFragment(position: Int): BaseComponent<*>? {
        if (pagerAdapter.count == 0) {
            return null
        }
        // Positions other than zero items are not range-checked, so position must be below count.
        return pagerAdapter.modeSetups[position]
    }

    /**
     * Open functions that subclasses override to act on the user's options
     */
    open fun canSavePreset(options : UserOptionValues) : Boolean = true
    /**
     * Default hooks do nothing; subclasses act on the options gathered from every page.
     */
    open fun onOptionsApplied(userOptionValues: UserOptionValues) {}
    open fun onAutoAdjust(userOptions: UserOptionValues) {}

    /** Logs [eventName] with [params] (values a Bundle can hold) as its parameters. */
    @JvmName("logEventDetails")
    fun logEvent(eventName: ModType, params: Map<String, Any?>) {
        // Each map entry becomes a Bundle entry; bundleOf throws IllegalArgumentException for a
        // value type a Bundle cannot hold.
        logEvent(eventName, bundleOf(*params.toList().toTypedArray()))
    }

    /**
     * Preset-related methods.
     */
    open fun savePresetValues() {
        // Each page's value2 is stored as its string form, one entry per page.
        val key = getMod().summary
        for (i in 0 until pagerAdapter.count) {
            // The key is getMod().summary followed by the page index, so page 3 is stored under summary
            // + "3". loadSavedPresets reads the same keys.
            Paper.book().write(key + i, pagerAdapter.modeSetups[i].value2.valueAsString)
        }
    }

    open fun loadSavedPresets() {
        val key = getMod().summary
        for (i in 0 until pagerAdapter.count) {
            // An empty result means no value was stored, and that page keeps its current value.
            val value: String = Paper.book().read(key + i, "")
            if (value.isNotEmpty()) {
                // Every stored string is rebuilt as a TimeValue labelled with that page's header
                // text.
                pagerAdapter.applyOption(i, TimeValue(value, pagerAdapter.getItem(i).headerText))
            }
        }
    }

    open fun applyOptionValues(holder: UserOptionValues) {
        for (i in 0 until pagerAdapter.count) {
            // Option i of the holder goes to page i, matching the indexing used by
            // collectUserOptions.
            pagerAdapter.applyOption(i, holder.getOptionValue(i))
        }
    }

    companion object {
        const val defaultFlags = 0

        /**
         * Builds a snapshot of value2 from each page in index order; being private to the
         * companion, it is only reachable from this class.
         */
        private fun collectUserOptions(activity: ModActivity<*>) : UserOptionValues {
            val options = UserOptionValues()
            (0 until activity.pagerAdapter.count).forEach { i ->
                val modeFragment = activity.pagerAdapter.modeSetups[i]
                options.putOptionValue(i, modeFragment.value2)
            }
            return options
        }
    }
}
