package app.device2

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.Phone

// A4: the menu connects the picked device; the connect path's commands reach it
@RunWith(RobolectricTestRunner::class)
class ConnectTest {
    @Test
    fun menuConnectsDevice() {
        val (standIn, menu) = Phone.menu()
        println(standIn.log)
        println(Phone.texts(menu))
        assertTrue(menu.requireDevice().isConnected)
    }
}
