package app.mitevel;

import androidx.lifecycle.v_2;
import androidx.lifecycle.x_2;
import androidx.lifecycle.y_2;

import com.telvotro.mobile.R;

// Publishes whether the observed status text equals the "ready" string.
public final class ReadyStatusObserver implements y_2 {
    public final v_2 liveData;
    public final MiteVelViewModel viewModel;

    public ReadyStatusObserver(v_2 liveData, MiteVelViewModel miteVelViewModel) {
        this.liveData = liveData;
        this.viewModel = miteVelViewModel;
    }

    @Override // androidx.lifecycle.y_2
    public final void d(Object data) {
        x_2 liveData = this.liveData;
        MiteVelViewModel miteVelViewModel = this.viewModel;
        String status = (String) data;
        p2.c_2.k(liveData, "$this_apply");
        p2.c_2.k(miteVelViewModel, "this$0");
        // Publishes true only when the status exactly matches the ready text from the current
        // resources; any other text gives false.
        liveData.j(Boolean.valueOf(p2.c_2.d(status, miteVelViewModel.resources.getString(R.string.ready))));
    }
}
