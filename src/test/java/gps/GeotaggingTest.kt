// E8 GPS geotagging of Flex photos: with tagging on, the phone's fix reaches the Flex screens
package gps

import android.location.Location
import android.location.LocationManager
import androidx.preference.PreferenceManager
import com.telvotro.mobile.R
import com.telvotro.mobile.flex.FlexScreens
import com.telvotro.mobile.flex.gallery.GalleryActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.Phone

@RunWith(RobolectricTestRunner::class)
class GeotaggingTest {
    @Test
    fun phoneFixReachesGallery() {
        // the GPS tagging switch of the settings (D7)
        PreferenceManager.getDefaultSharedPreferences(Phone.app).edit().putBoolean("velteVel", true).commit()
        val gallery = FlexScreens.open(Phone.app.getString(R.string.gallery)).second as GalleryActivity
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 46.5197; longitude = 6.6323; time = System.currentTimeMillis() }
        shadowOf(Phone.app.getSystemService(LocationManager::class.java)).simulateLocation(fix)
        Phone.idle(1000)
        assertEquals(46.5197 to 6.6323, gallery.defaultLocation)
    }
}
