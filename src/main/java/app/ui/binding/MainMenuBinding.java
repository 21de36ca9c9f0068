/*
 * Binds a SettingsViewModel and an included menu layout to this layout's views with Android data
 * binding. LiveData changes and model swaps set bits in dirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits under the object's lock, reads only the values
 * whose bits are set and writes them to the matching views. Local ids 0 and 2 to 5 track LiveData
 * and id 1 the included binding, which also follows this one's invalidation and lifecycle owner.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.codec.MediaHelper;
import app.settings.storage.SettingsViewModel;
import app.widget.CommonUtils;
import com.telvotro.mobile.R;

import java.util.List;

public class MainMenuBinding extends StatusBindingBase {

    public static final ViewDataBinding.IncludedLayouts INCLUDES;

    // One bit per observed field (0x01..0x20), 0x40 for the view model, 0x80 for a full rebind
    public long dirtyFlags;

    static {
        // Ten view slots in all; slot 0, the root container, includes layout_menu, whose binding
        // lands in slot 9.
        ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(10);
        INCLUDES = includes;
        includes.setIncludes(0, new String[]{"layout_menu"}, new int[]{9}, new int[]{R.layout.layout_menu});
    }

    public MainMenuBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, INCLUDES, null));
    }

    // The root's views are mapped once and handed over here
    private MainMenuBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of local observable ids handled by onFieldChange; each slot is cast
        // to the view type the base class expects.
        super(bindingComponent, root, 6, (TextView) bindings[6], (LayoutMenuBinding) bindings[9], (TextView) bindings[2], (ImageView) bindings[1], (TextView) bindings[3], (TextView) bindings[7], (LinearLayout) bindings[0], (RecyclerView) bindings[8], (TextView) bindings[4], (TextView) bindings[5]);
        this.dirtyFlags = -1L;
        this.mTitleTextView.setTag(null);
        LayoutMenuBinding menuBinding = this.mTimeIndicator;
        if (menuBinding != null) {
            setContainedBinding(menuBinding);
        }
        this.mDescriptionTextView.setTag(null);
        this.mIconImageView.setTag(null);
        this.mStatusTextView.setTag(null);
        this.mNameTextView.setTag(null);
        this.mContainer.setTag(null);
        this.mRecyclerView.setTag(null);
        this.mSubtitleTextView.setTag(null);
        this.mFooterTextView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Replaces the all-ones value set above with the full-rebind bit and schedules the first
        // bind.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        int iconRes;
        String titleViewModel;
        String description;
        String titleViewModel2;
        String statusText;
        String nameText;
        String footerText;
        List list;
        long dirtyFlags;
        // Flags are taken and zeroed under the lock, so a change that arrives while views are
        // being set marks bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        SettingsViewModel vm2 = this.mViewModel;
        String subtitleText = null;
        // 253 is every bit except 0x02; with only 0x02 set this block is skipped, the values stay
        // empty and no view setter below runs.
        if ((253 & dirtyFlags) != 0) {
            // Each mask is one field's bit plus 0x40 and 0x80, so a new model or full rebind
            // reloads everything; 193 is 0x80, 0x40 and the items bit 0x01.
            if ((dirtyFlags & 193) != 0) {
                LiveData itemsLiveData = vm2 != null ? vm2.itemsLiveData : null;
                // Registering under local id 0 routes this LiveData's changes to onItemsChange;
                // passing null when there is no model drops the old observer.
                updateLiveDataRegistration(0, itemsLiveData);
                list = itemsLiveData != null ? (List) itemsLiveData.getValue() : null;
            } else {
                list = null;
            }
            // The icon and texts come straight from the model's device, which is not observed, so
            // they refresh only on a model swap or full rebind.
            if ((dirtyFlags & 192) == 0 || vm2 == null) {
                iconRes = 0;
                titleViewModel = null;
                description = null;
            } else {
                iconRes = vm2.device.getModId();
                description = vm2.device.getHelpText();
                titleViewModel = vm2.device.getTitle();
            }
            // subtitleLiveData feeds mTitleTextView below, not the subtitle view.
            if ((dirtyFlags & 196) != 0) {
                LiveData<String> subtitleLiveData = vm2 != null ? vm2.subtitleLiveData : null;
                updateLiveDataRegistration(2, subtitleLiveData);
                titleViewModel2 = subtitleLiveData != null ? subtitleLiveData.getValue() : null;
            } else {
                titleViewModel2 = null;
            }
            if ((dirtyFlags & 200) != 0) {
                LiveData<String> deviceNameLiveData = vm2 != null ? vm2.deviceNameLiveData : null;
                updateLiveDataRegistration(3, deviceNameLiveData);
                statusText = deviceNameLiveData != null ? deviceNameLiveData.getValue() : null;
            } else {
                statusText = null;
            }
            if ((dirtyFlags & 208) != 0) {
                LiveData<String> loginNameLiveData = vm2 != null ? vm2.loginNameLiveData : null;
                updateLiveDataRegistration(4, loginNameLiveData);
                nameText = loginNameLiveData != null ? loginNameLiveData.getValue() : null;
            } else {
                nameText = null;
            }
            // titleLiveData ends up in footerText and mFooterTextView, while subtitleText is then
            // reused to carry the device title for mDescriptionTextView.
            if ((224 & dirtyFlags) != 0) {
                LiveData<String> titleLiveData = vm2 != null ? vm2.titleLiveData : null;
                updateLiveDataRegistration(5, titleLiveData);
                if (titleLiveData != null) {
                    subtitleText = titleLiveData.getValue();
                }
                footerText = subtitleText;
                subtitleText = titleViewModel;
            } else {
                footerText = null;
                subtitleText = titleViewModel;
            }
        } else {
            // With no bit of 253 set, these defaults only satisfy definite assignment; every guard
            // below fails, so none reaches a view.
            statusText = null;
            titleViewModel2 = null;
            iconRes = 0;
            list = null;
            description = null;
            footerText = null;
            nameText = null;
        }
        // Each setter runs under the same mask that loaded its value, so a view is written only
        // when its source was read this pass; with flags 0x08 alone, only mStatusTextView changes.
        if ((dirtyFlags & 196) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mTitleTextView, titleViewModel2);
        }
        if ((192 & dirtyFlags) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mDescriptionTextView, subtitleText);
            ImageView view = this.mIconImageView;
            MediaHelper.checkParameterNotNull(view, "view");
            view.setImageResource(iconRes);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mSubtitleTextView, description);
        }
        if ((dirtyFlags & 200) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mStatusTextView, statusText);
        }
        if ((208 & dirtyFlags) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mNameTextView, nameText);
        }
        if ((193 & dirtyFlags) != 0) {
            CommonUtils.setAdapterItems(this.mRecyclerView, list);
        }
        if ((dirtyFlags & 224) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mFooterTextView, footerText);
        }
        this.mTimeIndicator.executePendingBindings();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return this.mTimeIndicator.hasPendingBindings();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Assignment, not OR: 0x80 alone is enough because every mask in executeBindings
            // includes it.
            this.dirtyFlags = 128L;
        }
        this.mTimeIndicator.invalidateAll();
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object observable, int fieldId) {
        // The ids match those given to updateLiveDataRegistration, plus 1 for the included
        // binding; returning true tells data binding to schedule a rebind.
        switch (localFieldId) {
            case 0:
                return onItemsChange((LiveData) observable, fieldId);
            case 1:
                return onTimeIndicatorChange((LayoutMenuBinding) observable, fieldId);
            case 2:
                return onSubtitleChange((LiveData) observable, fieldId);
            case 3:
                return onDeviceNameChange((MutableLiveData) observable, fieldId);
            case 4:
                return onLoginNameChange((MutableLiveData) observable, fieldId);
            case 5:
                return onTitleChange((LiveData) observable, fieldId);
            default:
                return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same owner, so its LiveData is observed on the same
        // lifecycle.
        this.mTimeIndicator.setLifecycleOwner(lifecycleOwner);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 6 is taken, and it is cast to SettingsViewModel; any other id is
        // refused with false.
        if (6 != variableId) {
            return false;
        }
        this.mViewModel = (SettingsViewModel) variable;
        synchronized (this) {
            // Bit 0x40 is in every mask, so the next pass rereads and re-registers all LiveData
            // from the new model.
            this.dirtyFlags |= 64;
        }
        notifyPropertyChanged(6);
        requestRebind();
        return true;
    }

    private boolean onTitleChange(LiveData<String> liveData, int fieldId) {
        // Only fieldId 0 counts as a value change; anything else is ignored and no rebind follows.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 32;
        }
        return true;
    }

    private boolean onTimeIndicatorChange(LayoutMenuBinding menuBinding, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Bit 0x02 is outside every mask in executeBindings, so this change only triggers a
            // pass, in which the included binding runs its own pending bindings.
            this.dirtyFlags |= 2;
        }
        return true;
    }

    private boolean onItemsChange(LiveData liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onLoginNameChange(MutableLiveData<String> mutableLiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        return true;
    }

    private boolean onSubtitleChange(LiveData<String> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    private boolean onDeviceNameChange(MutableLiveData<String> mutableLiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        return true;
    }
}
