/*
 * Holds a ScrollView root and three RecyclerViews as final fields; it does no lookup itself, so
 * whoever builds it supplies views that were already found.
 */
package app.ui.binding;

import android.widget.ScrollView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** View binding for component_horizontal_picker.xml, built by HdrPickerComponent.createBinding. */
public final class ComponentHorizontalPickerBinding implements ViewBinding {
    @NonNull private final ScrollView rootView;
    @NonNull public final RecyclerView recyclerViewHorizontalPicker;
    @NonNull public final RecyclerView recyclerViewHorizontalPickerSecond;
    @NonNull public final RecyclerView recyclerViewHorizontalPickerThird;

    /**
     * The constructor is public and checks nothing, so each field is exactly what the caller
     * passed, and nothing here verifies that the RecyclerViews lie under rootView or are distinct.
     */
    public ComponentHorizontalPickerBinding(@NonNull ScrollView rootView, @NonNull RecyclerView recyclerViewHorizontalPicker,
            @NonNull RecyclerView recyclerViewHorizontalPickerSecond, @NonNull RecyclerView recyclerViewHorizontalPickerThird) {
        this.rootView = rootView;
        this.recyclerViewHorizontalPicker = recyclerViewHorizontalPicker;
        this.recyclerViewHorizontalPickerSecond = recyclerViewHorizontalPickerSecond;
        this.recyclerViewHorizontalPickerThird = recyclerViewHorizontalPickerThird;
    }

    @Override @NonNull
    public ScrollView getRoot() { return rootView; }
}
