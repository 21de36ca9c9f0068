/*
 * Abstract data-binding base holding a SettingsRow; subclasses implement setViewState.
 */
package app.ui.binding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import app.settings.storage.SettingsRow;

/**
 * Generated-style base of the TextItemBinding data binding: a title row and the item it shows.
 */
public abstract class ItemTitleSettingBinding extends ViewDataBinding {
    /**
     * Public and mutable; this class never writes it, so its value is whatever others set.
     */
    public SettingsRow settingsItem;

    protected ItemTitleSettingBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewState(SettingsRow state);
}
