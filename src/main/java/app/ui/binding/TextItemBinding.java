/*
 * Binds one settings row to a TextView. setViewState stores a SettingsRow and marks bit 1,
 * invalidateAll marks bit 2, and executeBindings writes the row's text into label when either bit
 * is set.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.telvotro.mobile.R;

import app.settings.storage.SettingsRow;

public class TextItemBinding extends ItemTitleSettingBinding {

    /**
     * Starts at -1 until the constructor's invalidateAll sets 2. Bit 1 means a new SettingsRow,
     * and bit 2 means a full rebind.
     */
    public long dirtyFlags = -1L;
    public final TextView label;

    public TextItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null));
    }

    private TextItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);

        // The single slot from mapBindings is slot 0, the root, so the layout's root view is this
        // TextView.
        this.label = (TextView) bindings[0];
        this.label.setTag(null);
        root.setTag(R.id.dataBinding, this);

        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String text = null;

        SettingsRow state = TextItemBinding.this.settingsItem;
        // 3 is 1 | 2: a new row or a full rebind. With a null row the label gets null text, which
        // clears whatever a previous row left there.
        boolean stateChanged = (dirtyFlags & 3) != 0;

        if (stateChanged && (state != null)) {

            text = state.text;
        }

        if (stateChanged) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, text);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public void setViewState(SettingsRow state) {
        this.settingsItem = state;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        // Property id 4 tells this binding's property listeners that the row changed, before the
        // rebind is requested.
        notifyPropertyChanged(4);

        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // Its variables are set through their setters only.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
