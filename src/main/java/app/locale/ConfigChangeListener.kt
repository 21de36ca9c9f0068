/*
 * Adapts a configuration callback to ComponentCallbacks. LocaleManager passes
 * ApplyLocaleOnConfigChange here, and low-memory notices are ignored.
 */
package app.locale

import android.content.ComponentCallbacks
import android.content.res.Configuration

class ConfigChangeListener(private val callback: (Configuration) -> Unit) : ComponentCallbacks {
    override fun onConfigurationChanged(newConfig: Configuration) {
        callback(newConfig)
    }

    override fun onLowMemory() {

    }
}
