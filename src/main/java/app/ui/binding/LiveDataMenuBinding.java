/*
 * Binds six LiveData text values from a SunTimesViewModel into six TextViews and drives an
 * included menu binding. setVariable stores the view model and marks it dirty, onFieldChange marks
 * a single LiveData dirty when it emits, and invalidateAll marks everything. Each of these leads
 * to executeBindings, which takes and clears the dirty bits under the lock, re-registers observers
 * for the affected LiveData and pushes their current values into the views. The included
 * layoutMenu binding is invalidated, rebound and given the lifecycle owner alongside this one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.telvotro.mobile.R;

import app.sun.SunTimesViewModel;

public class LiveDataMenuBinding extends BaseMenuBinding {
    // Bits 0-5 mark the observed LiveData fields, bit 6 the view model, bit 7 a full rebind.
    public long dirtyFlags;

    public final TextView countdownTextView;

    public final TextView dayLengthTextView;

    public final TextView nextEventTextView;
    public final LayoutMenuBinding layoutMenu;
    public final TextView valueText;
    /**
     * Describes the single include: mapped slot 7 is layout_menu, placed inside the root at slot
     * 0.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public final TextView unitText;
    public final TextView hintText;

    static {
        // Eight view slots: the root at 0, the text views at 1 to 6 and the include at 7.
        ViewDataBinding.IncludedLayouts includes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes = includes;
        int[] iArr = {7};
        includes.setIncludes(0, new String[]{"layout_menu"}, iArr, new int[]{R.layout.layout_menu});
    }

    public LiveDataMenuBinding(DataBindingComponent bindingComponent, View root) {
        // Six local fields, one for each LiveData that onFieldChange can report.
        super(bindingComponent, root, 6);

        // Starts with every bit set; invalidateAll at the end of the constructor narrows it to the
        // full-rebind bit.
        this.dirtyFlags = -1L;
        // mapBindings walks the tagged view tree once and returns the views at the indices laid
        // out in sIncludes.
        Object[] objArr = ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, null);
        this.layoutMenu = (LayoutMenuBinding) objArr[7];
        if (this.layoutMenu != null) {
            // Registers the included binding as a child so its state is managed together with this
            // one.
            setContainedBinding(this.layoutMenu);
        }

        ((LinearLayout) objArr[0]).setTag(null);
        // Each setTag(null) clears the tag that mapBindings used to locate that view.
        this.valueText = (TextView) objArr[1];
        this.valueText.setTag(null);
        this.unitText = (TextView) objArr[2];
        this.unitText.setTag(null);
        this.countdownTextView = (TextView) objArr[3];
        this.countdownTextView.setTag(null);
        this.dayLengthTextView = (TextView) objArr[4];
        this.dayLengthTextView.setTag(null);
        this.nextEventTextView = (TextView) objArr[5];
        this.nextEventTextView.setTag(null);
        this.hintText = (TextView) objArr[6];
        this.hintText.setTag(null);

        // Lets ViewDataBinding find this binding again from its root view.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long j;
        synchronized (this) {
            // Snapshot and clear under the lock so that a change arriving during binding sets
            // fresh bits for the next pass instead of being lost.
            j = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        SunTimesViewModel sunTimesViewModel = this.viewModel;

        String sunriseValue = null;
        String sunsetValue;
        String nextEventValue;
        String countdownValue;
        String tomorrowSunriseValue;
        String dayLengthValue;
        // 255 covers all eight bits. Each mask below is its LiveData bit plus 64 and 128, so a new
        // view model or a full rebind refreshes every field. Example: after onFieldChange for
        // field 2, j is 4, only mask 196 matches, and only countdownTextView is reset.
        if ((j & 255) != 0) {
            if ((j & 193) != 0) {
                LiveData liveData = sunTimesViewModel != null ? sunTimesViewModel.sunsetText : null;
                // Moves local field 0's observer to the current LiveData, or drops it when there
                // is no view model.
                updateLiveDataRegistration(0, liveData);
                // With no view model or no LiveData the value is null, which clears the text.
                sunsetValue = liveData != null ? (String) liveData.getValue() : null;
            } else {
                sunsetValue = null;
            }
            if ((j & 194) != 0) {
                LiveData liveData2 = sunTimesViewModel != null ? sunTimesViewModel.nextEventText : null;
                updateLiveDataRegistration(1, liveData2);
                nextEventValue = liveData2 != null ? (String) liveData2.getValue() : null;
            } else {
                nextEventValue = null;
            }
            if ((j & 196) != 0) {
                LiveData liveData3 = sunTimesViewModel != null ? sunTimesViewModel.countdownText : null;
                updateLiveDataRegistration(2, liveData3);
                countdownValue = liveData3 != null ? (String) liveData3.getValue() : null;
            } else {
                countdownValue = null;
            }
            if ((j & 200) != 0) {
                LiveData liveData4 = sunTimesViewModel != null ? sunTimesViewModel.tomorrowSunriseText : null;
                updateLiveDataRegistration(3, liveData4);
                tomorrowSunriseValue = liveData4 != null ? (String) liveData4.getValue() : null;
            } else {
                tomorrowSunriseValue = null;
            }
            if ((j & 208) != 0) {
                LiveData liveData5 = sunTimesViewModel != null ? sunTimesViewModel.dayLengthText : null;
                updateLiveDataRegistration(4, liveData5);
                dayLengthValue = liveData5 != null ? (String) liveData5.getValue() : null;
            } else {
                dayLengthValue = null;
            }
            if ((j & 224) != 0) {
                LiveData liveData6 = sunTimesViewModel != null ? sunTimesViewModel.sunriseText : null;
                updateLiveDataRegistration(5, liveData6);
                if (liveData6 != null) {
                    sunriseValue = (String) liveData6.getValue();
                }
            }
        } else {
            sunriseValue = null;
            sunsetValue = null;
            nextEventValue = null;
            tomorrowSunriseValue = null;
            dayLengthValue = null;
            countdownValue = null;
        }
        // Each view is written only when its own mask matches, so unchanged views keep their text.
        // Field 5 feeds valueText, 0 unitText, 2 countdownTextView, 4 dayLengthTextView, 1
        // nextEventTextView and 3 hintText.
        if ((j & 224) != 0) {
            TextViewBindingAdapter.setText(this.valueText, sunriseValue);
        }
        if ((j & 193) != 0) {
            TextViewBindingAdapter.setText(this.unitText, sunsetValue);
        }
        if ((j & 196) != 0) {
            TextViewBindingAdapter.setText(this.countdownTextView, countdownValue);
        }
        if ((j & 208) != 0) {
            TextViewBindingAdapter.setText(this.dayLengthTextView, dayLengthValue);
        }
        if ((j & 194) != 0) {
            TextViewBindingAdapter.setText(this.nextEventTextView, nextEventValue);
        }
        if ((j & 200) != 0) {
            TextViewBindingAdapter.setText(this.hintText, tomorrowSunriseValue);
        }
        // Runs any pending bindings of the included menu in the same pass.
        this.layoutMenu.executePendingBindings();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included menu also counts, even when this binding's bits are clear.
        return this.layoutMenu.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 7 alone is enough, because every mask tested in executeBindings includes it.
            this.dirtyFlags = 128L;
        }
        this.layoutMenu.invalidateAll();
        // Schedules executeBindings rather than running it at once.
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int remainder) {
        // Local field n maps to dirty bit 1 << n. A non-zero remainder returns false without
        // marking anything, and returning true asks ViewDataBinding to schedule a rebind.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    if (localFieldId != 3) {
                        if (localFieldId != 4) {
                            if (localFieldId != 5) {
                                // Ids above 5 are not observed by this binding.
                                return false;
                            }
                            androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) obj;
                            if (remainder != 0) {
                                return false;
                            }
                            synchronized (this) {
                                this.dirtyFlags |= 32;
                            }
                            return true;
                        }
                        androidx.lifecycle.MutableLiveData liveData2 = (androidx.lifecycle.MutableLiveData) obj;
                        if (remainder != 0) {
                            return false;
                        }
                        synchronized (this) {
                            this.dirtyFlags |= 16;
                        }
                        return true;
                    }
                    androidx.lifecycle.MutableLiveData liveData3 = (androidx.lifecycle.MutableLiveData) obj;
                    if (remainder != 0) {
                        return false;
                    }
                    synchronized (this) {
                        this.dirtyFlags |= 8;
                    }
                    return true;
                }
                androidx.lifecycle.MutableLiveData liveData4 = (androidx.lifecycle.MutableLiveData) obj;
                if (remainder != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 4;
                }
                return true;
            }
            androidx.lifecycle.MutableLiveData liveData5 = (androidx.lifecycle.MutableLiveData) obj;
            if (remainder != 0) {
                return false;
            }
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        androidx.lifecycle.MutableLiveData liveData6 = (androidx.lifecycle.MutableLiveData) obj;
        if (remainder != 0) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // The include gets the same owner, so its LiveData observers follow the same lifecycle.
        this.layoutMenu.setLifecycleOwner(owner);
    }

    @Override
    public boolean setVariable(int variableId, Object obj) {
        // Only variable id 6 is accepted; any other id returns false, telling the caller it was
        // not handled.
        if (6 == variableId) {
            this.viewModel = (SunTimesViewModel) obj;
            synchronized (this) {
                // Bit 6 makes every mask in executeBindings match, so all six LiveData are
                // re-registered against the new model.
                this.dirtyFlags |= 64;
            }
            notifyPropertyChanged(6);
            requestRebind();
            return true;
        }
        return false;
    }
}
