/*
 * Reacts to LiveData updates for a settings fragment, a MiteVel fragment, a live-frame fragment
 * and the splash screens through one Observer. Each constructor stores its owner and a distinct
 * kind from 0 to 4. onChanged casts both the owner and the emitted value to the types that kind
 * expects. The two property branches rebuild an editor view inside the owner's container and wire
 * its selection listener back to the owner. The other branches pass lists to adapters or, for the
 * splash activity, re-encode packets while the view model is dirty.
 */
package app.cameracontrol;

import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import app.camera.CameraOption;
import app.codec.MediaHelper;
import kotlin.collections.CollectionsKt;
import kotlin.NoWhenBranchMatchedException;
import app.mitevel.MiteVelData;
import app.mitevel.MiteVelFragment;
import app.mitevel.PropertyValueUpdater;
import app.liveframe.LiveFrameFragment;
import app.liveframe.UriAdapter;
import app.viewutils.ViewUtilsBase;
import com.telvotro.mobile.splash.SplashAutoAdjustmentActivity;
import splash.SplashAdapter;
import splash.SplashViewModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Shared LiveData observer; {@code kind} selects which captured owner handles the new value.
 */
public final class LiveDataObserver implements Observer {
    /**
     * Chooses the onChanged branch and therefore the type the emitted value is cast to; a value of
     * another runtime type makes the cast throw.
     */
    public final int kind;
    /**
     * The fragment, activity or adapter whose state the selected branch updates.
     */
    public final Object owner;

    public LiveDataObserver(SplashAutoAdjustmentActivity activity) {
        this.kind = 3;
        this.owner = activity;
    }

    public LiveDataObserver(SplashAdapter adapter) {
        this.kind = 4;
        this.owner = adapter;
    }

    public LiveDataObserver(SettingsFragment fragment) {
        this.kind = 0;
        this.owner = fragment;
    }

    public LiveDataObserver(MiteVelFragment fragment) {
        this.kind = 1;
        this.owner = fragment;
    }

    public LiveDataObserver(LiveFrameFragment fragment) {
        this.kind = 2;
        this.owner = fragment;
    }

    @Override
    public final void onChanged(Object t) {
        switch (kind) {
            case 0: {
                SettingsFragment fragment = (SettingsFragment) owner;
                CameraPropertyUiData cameraProperty = (CameraPropertyUiData) t;
                SettingsFragment this$0 = fragment;
                MediaHelper.checkParameterNotNull(this$0, "this$0");
                int i = 0;
                FrameLayout frameLayout = this$0.container;
                if (frameLayout == null) {
                    MediaHelper.throwUninitializedProperty("rootView");
                    throw null;
                }
                // Clears the previous editor before building a new one, so each emission leaves at
                // most one child in the container.
                frameLayout.removeAllViews();
                int i3 = cameraProperty.propertyType;
                SelectableOptionsView selectableOptionsView = null;
                RelativeLayout view;
                // propertyType 1, 2 and 3 pick a toggle, slider or picker. Any other type leaves
                // both view and optionView null, so the container stays empty and the option and
                // listener steps below are skipped.
                if (i3 == 1) {
                    ToggleView toggleView = new ToggleView(this$0.requireContext(), null, 0);
                    selectableOptionsView = toggleView;
                    view = toggleView;
                } else if (i3 == 2) {
                    SliderView sliderView = new SliderView(this$0.requireContext(), null, 0);
                    selectableOptionsView = sliderView;
                    view = sliderView;
                } else if (i3 != 3) {
                    view = null;
                } else {
                    PickerInputView pickerInputView = new PickerInputView(this$0.requireContext(), null, 0);
                    selectableOptionsView = pickerInputView;
                    view = pickerInputView;
                }
                if (view != null) {
                    // -1 is MATCH_PARENT for both width and height, so the editor fills the
                    // container.
                    view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                    FrameLayout frameLayout2 = this$0.container;
                    if (frameLayout2 == null) {
                        MediaHelper.throwUninitializedProperty("rootView");
                        throw null;
                    }
                    frameLayout2.addView(view);
                }
                this$0.optionView = selectableOptionsView;
                // Presizes the list to the option count; collectionSizeOrDefault falls back to 10
                // only when the source is not a Collection.
                ArrayList op = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(cameraProperty.options, 10));
                for (CameraOption option : cameraProperty.options) {
                    op.add(option.getOptionName());
                }
                // Labels stay in option order, so an index into options also indexes these
                // localized labels.
                ArrayList arrayList = new ArrayList<>();
                for (Object obj : op) {
                    String str = (String) obj;
                    ViewUtilsBase viewUtilsBase = new ViewUtilsBase(15);
                    arrayList.add(viewUtilsBase.localizeOptionLabel(str, this$0.requireContext()));
                }
                // Position of the currently selected option, or 0 if it is not in the list
                int i4 = -1;
                // Matches on optionId: with option ids 5, 7 and 9 and a current id of 7, the loop
                // stops at position 1.
                Iterator<CameraOption> it = cameraProperty.options.iterator();
                int i5 = 0;
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    } else if (it.next().getOptionId() == cameraProperty.optionId) {
                        i4 = i5;
                        break;
                    } else {
                        i5++;
                    }
                }
                if (i4 >= 0) {
                    i = i4;
                }
                String str2 = cameraProperty.propertyName;
                ViewUtilsBase viewUtilsBase2 = new ViewUtilsBase(15);
                String propertyLabel = viewUtilsBase2.getPropertyLabel(str2, this$0.requireContext());
                // The options and the selected index are pushed first; then a ValueChangedHandler
                // bound to this fragment is attached as the select listener.
                SelectableOptionsView selectableOptionsView1 = this$0.optionView;
                if (selectableOptionsView1 != null) {
                    selectableOptionsView1.setOptions(arrayList, i, propertyLabel);
                }
                SelectableOptionsView selectableOptionsView2 = this$0.optionView;
                if (selectableOptionsView2 != null) {
                    selectableOptionsView2.setOnSelectListener(new ValueChangedHandler(this$0));
                }
                break;
            }
            case 1: {
                MiteVelFragment fragment = (MiteVelFragment) owner;
                MiteVelData miteVelData = (MiteVelData) t;
                MiteVelFragment this$02 = fragment;
                MediaHelper.checkParameterNotNull(this$02, "this$0");
                FrameLayout frameLayout = this$02.frameLayout;
                if (frameLayout == null) {
                    MediaHelper.throwUninitializedProperty("rootView");
                    throw null;
                }
                frameLayout.removeAllViews();
                // Ordinal 0 uses the slider and 1 the decimal input. Any other ordinal throws
                // NoWhenBranchMatchedException after the container was cleared, leaving it empty.
                int i2 = miteVelData.displayType.ordinal();
                RelativeLayout layout;
                SelectableOptionsView optionsView;
                if (i2 == 0) {
                    // This branch takes its views from the fragment's lazy holders instead of
                    // constructing a new one for each emission, as the settings branch does.
                    SliderView sliderView = (SliderView) this$02.sliderViewLazy.getValue();
                    layout = sliderView;
                    optionsView = sliderView;
                } else if (i2 == 1) {
                    DecimalInputView optionListView = (DecimalInputView) this$02.optionListViewLazy.getValue();
                    layout = optionListView;
                    optionsView = optionListView;
                } else {
                    throw new NoWhenBranchMatchedException();
                }
                layout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                FrameLayout frameLayout2 = this$02.frameLayout;
                if (frameLayout2 == null) {
                    MediaHelper.throwUninitializedProperty("rootView");
                    throw null;
                }
                frameLayout2.addView(layout);
                this$02.contentBinding = optionsView;
                List<String> list = miteVelData.options;
                // indexOf returns -1 when the current option name is not in options, and
                // setOptions receives that -1 unchanged, unlike the settings branch, which falls
                // back to 0.
                int indexOf = list.indexOf(miteVelData.getOptionName());
                String str3 = miteVelData.propertyName;
                SelectableOptionsView selectableOptionsView3 = this$02.contentBinding;
                if (selectableOptionsView3 != null) {
                    selectableOptionsView3.setOptions(list, indexOf, str3);
                }
                SelectableOptionsView selectableOptionsView4 = this$02.contentBinding;
                if (selectableOptionsView4 != null) {
                    // The new PropertyValueUpdater captures this emission's data, replacing the
                    // listener bound to the previous value.
                    selectableOptionsView4.setOnSelectListener(new PropertyValueUpdater(this$02, miteVelData));
                }
                break;
            }
            case 2: {
                LiveFrameFragment fragment = (LiveFrameFragment) owner;
                List list = (List) t;
                LiveFrameFragment this$03 = fragment;
                MediaHelper.checkParameterNotNull(this$03, "this$0");
                UriAdapter adapter = this$03.getAdapter();
                // A null list fails this check and never reaches the adapter.
                MediaHelper.checkNotNullMessage(list, "it");
                adapter.setUris(list);
                break;
            }
            case 3: {
                SplashAutoAdjustmentActivity activity = (SplashAutoAdjustmentActivity) owner;
                List list = (List) t;
                SplashAutoAdjustmentActivity this$04 = activity;
                MediaHelper.checkParameterNotNull(this$04, "this$0");
                // Encoding runs only when the dirty flag equals TRUE; ClickHandler kind 8 sets it
                // to FALSE before republishing items.
                if (MediaHelper.areEqual(this$04.getViewModel().getDirty().getValue(), Boolean.TRUE)) {
                    SplashViewModel viewModel = this$04.getViewModel();
                    // Packets are encoded from the view model's items rather than the emitted
                    // list, and only the second element of the returned pair is published; that
                    // element must be non-null.
                    kotlin.Pair pair = viewModel.encoder.encodePackets(viewModel.items);
                    MutableLiveData mutableLiveData = viewModel.packets;
                    Object obj2 = pair.getSecond();
                    MediaHelper.checkNotNull(obj2);
                    mutableLiveData.setValue(obj2);
                    break;
                }
                break;
            }
            case 4: {
                SplashAdapter splashAdapter = (SplashAdapter) owner;
                MediaHelper.checkParameterNotNull(splashAdapter, "$splashAdapter");
                MediaHelper.checkNotNullMessage(t, "it");
                // Replaces the adapter's items with the emitted list once the null check has
                // passed.
                splashAdapter.setItems((List) t);
                break;
            }
        }
    }
}
