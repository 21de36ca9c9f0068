package app.locale

import android.app.Activity
import android.content.pm.PackageManager

/**
 * Applies the saved locale to the activity, then resets the activity title
 * to its manifest 'label' so that it is shown in that locale.
 */
class ResetTitleAction(private val localeManager: LocaleManager) : (Activity) -> Unit {

    override fun invoke(activity: Activity) {
        // The saved locale must be applied first, or setTitle would resolve the label in the old
        // locale.
        localeManager.helper.applyLocale(activity, localeManager.settings.getSavedLocale())
        try {
            val info = activity.packageManager.getActivityInfo(
                activity.componentName,
                PackageManager.GET_META_DATA
            )
            val labelRes = info.labelRes
            // Zero means the manifest gives no label resource, so the current title is kept.
            if (labelRes != 0) {
                activity.setTitle(labelRes)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
    }
}
