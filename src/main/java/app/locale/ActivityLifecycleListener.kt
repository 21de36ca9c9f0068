/*
 * Forwards each created Activity to one callback and does nothing for any other lifecycle event.
 * LocaleManager registers it with a ResetTitleAction, so every new screen gets the saved locale
 * and its title.
 */
package app.locale

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * An [android.app.Application.ActivityLifecycleCallbacks] listener that calls the
 * passed in callback for every Activity's onCreate().
 */
class ActivityLifecycleListener(
    private val callback: (Activity) -> Unit
) : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        callback(activity)
    }

    /**
     * The remaining callbacks are left empty, so only creation has an effect.
     */
    override fun onActivityStarted(activity: Activity) {

    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }
}
