/*
 * Returns a LayoutInflater for the parent ViewGroup's context, after first passing the parent and
 * name to checkParameterNotNull.
 */
package adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.codec.MediaHelper;

public final class InflaterUtil {
    public static final LayoutInflater inflaterFor(ViewGroup parent, String name) {
        MediaHelper.checkParameterNotNull(parent, name);
        return LayoutInflater.from(parent.getContext());
    }
}
