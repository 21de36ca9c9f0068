/*
 * Click handler for two NDCalculatorModActivity buttons, picked by action. Action 0 opens
 * TimedReleaseModActivity with the currently selected exposure. Any other value opens a fixed web
 * page through a VIEW intent.
 */
package app.mods;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.codec.MediaHelper;
import com.telvotro.mobile.mods.NDCalculatorModActivity;
import com.telvotro.mobile.mods.TimedReleaseModActivity;

public final class NdCalculatorClickListener implements View.OnClickListener {
    public final int action;
    public final NDCalculatorModActivity activity;

    public NdCalculatorClickListener(NDCalculatorModActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                NDCalculatorModActivity.ViewModelHolder companion = NDCalculatorModActivity.ViewModelHolder;
                MediaHelper.checkParameterNotNull(activity, "this$0");
                TimedReleaseModActivity.Companion timedReleaseCompanion = TimedReleaseModActivity.Companion;
                // The exposure is read when the button is clicked, so the latest selection is
                // sent. The receiver must read it as a long under "extraValue".
                long selectedExposure = this.activity.selectedExposure;
                Intent intent = new Intent(this.activity, TimedReleaseModActivity.class);
                intent.putExtra("extraValue", selectedExposure);
                this.activity.startActivity(intent);
                break;
            default:
                NDCalculatorModActivity.ViewModelHolder holder = NDCalculatorModActivity.ViewModelHolder;
                MediaHelper.checkParameterNotNull(this.activity, "this$0");
                // The URI is a constant. The intent carries only the VIEW action and this URI.
                Uri uri = Uri.parse("https://www.vendor.example/blogs/news/using-nd-filter-in-long-exposure-photography");
                this.activity.startActivity(new Intent("android.intent.action.VIEW", uri));
        }
    }
}
