// E9 unlock the Flex SD card: nothing in the code opens PinUnlockFragment, so it is hosted on the Flex menu here
package app.pin

import app.ui.binding.SdcardUnlockBinding
import com.telvotro.mobile.flex.FlexScreens
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.Phone

@RunWith(RobolectricTestRunner::class)
class PinUnlockFragmentTest {
    @Test
    fun sixDigitsSendUnlock() {
        val (standIn, menu) = FlexScreens.menu()
        val fragment = PinUnlockFragment()
        menu.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val binding = SdcardUnlockBinding.bind(fragment.requireView())
        listOf(binding.editTextValue1, binding.editTextValue2, binding.editTextValue3, binding.editTextValue4,
            binding.editTextValue5, binding.editTextValue6).forEachIndexed { i, field -> field.setText("${(i + 4) % 10}") }
        Phone.idle(1000)
        println(standIn.log)
        assertTrue(standIn.log.any { it.startsWith("COMMAND_UNLOCK_SDCARD") && it.contains("456789") })
    }
}
