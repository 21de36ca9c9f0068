/*
 * Configures and starts mod 43 from an options screen. One BrivoRiaFeature held in the companion
 * serves as the mod for every instance, and a choice in group 0 locks or unlocks two tabs.
 * Applying the options saves presets, checks the camera, then posts one HolyGrailMiopsEvent built
 * from the user option values. After the event is posted, the matching mod is looked up on the
 * device. If it is found, Bluetooth collection stops and the mod is launched.
 */
package com.telvotro.mobile.flex.brivoria

import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.ui.binding.FragmentMainModeBinding
import com.telvotro.mobile.Telvotro
import events.HolyGrailMiopsEvent
import app.component.ChoiceComponent
import app.flex.FlexDevice
import brivoria.BrivoRiaFeature
import brivoria.OptionValueReader
import kotlinx.coroutines.launch
import app.mods.ModActivity
import camera.settings.UserOptionValues

/**
 * Активность режима Holy Grail (мод 43).
 */
class BrivoRiaActivity : ModActivity<ViewBinding>(), ChoiceComponent.ChoiceListener {

    companion object {
        /**
         * The feature is created on the first getConfig call and then kept in the companion, so
         * every instance returns the same object.
         */
        private val lazyConfig = lazy { BrivoRiaFeature() }

        fun getConfig(): BrivoRiaFeature = lazyConfig.value
    }

    override fun getMod(): BrivoRiaFeature = getConfig()

    override fun createBinding(): ViewBinding {
        return FragmentMainModeBinding.inflateBinding(layoutInflater)
    }

    /**
     * Вызывается при выборе варианта в группе.
     * Если в группе 0 выбран вариант 1, вкладки 1 и 2 становятся недоступны.
     *
     * @param group Номер группы
     * @param choice Номер выбранного варианта
     */
    override fun onChoiceSelected(group: Int, choice: Int) {
        if (group == 0) {
            val indices = listOf(1, 2)

            // Any choice other than 1 restores full opacity and re-enables both tabs, so switching
            // back undoes the lock.
            indices.forEach { i ->
                if (choice == 1) {
                    (binding as FragmentMainModeBinding).smartTabLayout.getTabAt(i).alpha = 0.5f
                    (binding as FragmentMainModeBinding).smartTabLayout.getTabAt(i).isEnabled = false
                } else {
                    (binding as FragmentMainModeBinding).smartTabLayout.getTabAt(i).alpha = 1F
                    (binding as FragmentMainModeBinding).smartTabLayout.getTabAt(i).isEnabled = true
                }
            }
        }
    }

    /**
     * Вызывается модулем, когда пользователь нажимает кнопку запуска.
     * 
     * @param userOptionValues Список с текущими значениями пользовательских параметров
     */
    override fun onOptionsApplied(userOptionValues: UserOptionValues) {
        // Presets are saved before the readiness check, so they persist even when nothing is sent.
        savePresetValues()
        // The coroutine belongs to the activity lifecycle and is cancelled if the activity is
        // destroyed first.
        lifecycleScope.launch {
            // Nothing is sent unless checkIsCameraReady succeeds for mod 43.
            if (checkIsCameraReady(43L, 0)) {
                (Telvotro.Instance.currentDevice as? FlexDevice)?.enabled = true
                (Telvotro.Instance.currentDevice as? FlexDevice)?.cameraReady = false
                // Option 2 must hold nine String entries, indices 0 through 8, each parsing as an
                // Int; option 3 fills both of the last two arguments.
                requireDevice().postEvent(
                    HolyGrailMiopsEvent(
                        getMod().modId,
                        43L,
                        userOptionValues.getOptionValue(0).asLong(),
                        userOptionValues.getOptionValue(1).asLong(),
                        (OptionValueReader.read(userOptionValues, 2, 0) as String).toInt(),
                        (OptionValueReader.read(userOptionValues, 2, 1) as String).toInt(),
                        (OptionValueReader.read(userOptionValues, 2, 2) as String).toInt(),
                        (OptionValueReader.read(userOptionValues, 2, 3) as String).toInt(),
                        (OptionValueReader.read(userOptionValues, 2, 4) as String).toInt(),
                        (OptionValueReader.read(userOptionValues, 2, 5) as String).toInt(),
                        (OptionValueReader.read(userOptionValues, 2, 6) as String).toInt(),
                        (OptionValueReader.read(userOptionValues, 2, 7) as String).toInt(),
                        (OptionValueReader.read(userOptionValues, 2, 8) as String).toInt(),
                        userOptionValues.getOptionValue(3).asLong(),
                        userOptionValues.getOptionValue(3).asLong()
                    )
                )
                // If the device has no mod with id 43, the event has still been sent but nothing
                // is launched.
                requireDevice().findModById(43L)?.let { foundMod ->
                    bluetoothListener?.stopCollecting()
                    foundMod.launch(this@BrivoRiaActivity)
                }
            }
        }
    }
}
