// GPS geotagging of Flex photos: with tagging on, the phone's fix reaches the Flex screens and
// the Flex (COMMAND_SET_GPS_INFO), and so does a new fix
package gps

import android.location.Location
import android.location.LocationManager
import android.view.View
import androidx.preference.PreferenceManager
import com.telvotro.mobile.R
import com.telvotro.mobile.flex.FlexScreens
import com.telvotro.mobile.flex.gallery.GalleryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.Phone

@RunWith(RobolectricTestRunner::class)
class GeotaggingTest {
    @Test
    fun phoneFixReachesGallery() {
        // the GPS tagging switch of the settings
        PreferenceManager.getDefaultSharedPreferences(Phone.app).edit().putBoolean("velteVel", true).commit()
        val (standIn, screen) = FlexScreens.open(Phone.app.getString(R.string.gallery))
        val gallery = screen as GalleryActivity
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 46.5197; longitude = 6.6323; time = System.currentTimeMillis() }
        shadowOf(Phone.app.getSystemService(LocationManager::class.java)).simulateLocation(fix)
        Phone.idle(1000)
        assertEquals(46.5197 to 6.6323, gallery.defaultLocation)
        assertTrue(standIn.log.contains("COMMAND_SET_GPS_INFO TAG_LATITUDE=\"46.5197\" TAG_LONGITUDE=\"6.6323\""))
        fix.latitude = -33.8688; fix.longitude = 151.2093; fix.elapsedRealtimeNanos += 60_000_000_000 // a minute on (the updates come each minute)
        shadowOf(Phone.app.getSystemService(LocationManager::class.java)).simulateLocation(fix)
        Phone.idle(1000)
        assertTrue(standIn.log.contains("COMMAND_SET_GPS_INFO TAG_LATITUDE=\"-33.8688\" TAG_LONGITUDE=\"151.2093\""))
    }

    // the GPS button tapped while the gallery waits for its first fix asks for the position again
    @Test
    fun galleryGpsButtonWhileWaitingAsksAgain() {
        PreferenceManager.getDefaultSharedPreferences(Phone.app).edit().putBoolean("velteVel", true).commit()
        val gallery = FlexScreens.open(Phone.app.getString(R.string.gallery)).second as GalleryActivity
        // the phone's GPS switched on: the gallery asks for the position and waits
        val locations = shadowOf(Phone.app.getSystemService(LocationManager::class.java))
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        Phone.idle()
        assertTrue(gallery.gpsRequested)
        gallery.binding.menuBinding.gpsMenuLayout.performClick()
        Phone.idle()
        assertTrue(gallery.gpsRequested)
        assertEquals(View.VISIBLE, gallery.binding.includedBar!!.root.visibility)
    }
}
