/*
 * Runs a stored Runnable when a shared preference changes, but only when the changed key equals
 * "keyStatus". Changes to every other key are ignored.
 */
package app.device3;

import android.content.SharedPreferences;

import app.codec.MediaHelper;


public final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    public final Runnable block;

    public PreferenceChangeListener(final Runnable block) {
        this.block = block;
    }

    @Override
    public final void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String s) {
        final Runnable $block = this.block;
        MediaHelper.checkParameterNotNull($block, "$block");
            if (MediaHelper.areEqual(s, "keyStatus"))
                $block.run();
    }
}
