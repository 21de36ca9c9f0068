package app.ui.binding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import app.settings.storage.SettingsItem;

/**
 * Generated-style base of the TextItemBinding data binding: a title row and the item it shows.
 */
public abstract class ItemTitleSettingBinding extends ViewDataBinding {
    public SettingsItem settingsItem;

    protected ItemTitleSettingBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public abstract void setViewState(SettingsItem state);
}
