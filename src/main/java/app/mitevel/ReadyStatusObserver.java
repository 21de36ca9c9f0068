/*
 * Turns each status string it observes into a Boolean on the MediatorLiveData: true only when the
 * text equals the resource string R.string.ready. The view model provides the resources used for
 * the comparison.
 */
package app.mitevel;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.telvotro.mobile.R;
import app.codec.MediaHelper;

// Publishes whether the observed status text equals the "ready" string.
public final class ReadyStatusObserver implements Observer {
    /**
     * The mediator this observer publishes to; it receives one Boolean per status change.
     */
    public final MediatorLiveData liveData;
    public final MiteVelViewModel viewModel;

    public ReadyStatusObserver(MediatorLiveData liveData, MiteVelViewModel miteVelViewModel) {
        this.liveData = liveData;
        this.viewModel = miteVelViewModel;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object data) {
        MutableLiveData liveData = this.liveData;
        MiteVelViewModel miteVelViewModel = this.viewModel;
        String status = (String) data;
        MediaHelper.checkParameterNotNull(liveData, "$this_apply");
        MediaHelper.checkParameterNotNull(miteVelViewModel, "this$0");
        // The ready text is read from resources on every change, so the comparison uses the
        // current locale's string, and setValue requires the main thread.
        liveData.setValue(Boolean.valueOf(MediaHelper.areEqual(status, miteVelViewModel.resources.getString(R.string.ready))));
    }
}
