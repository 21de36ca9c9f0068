package app.mitevel;

import android.content.Intent;
import android.view.View;

import camera.settings.TimeValue;
import camera.settings.UserOptionValues;
import com.telvotro.mobile.R;
import com.telvotro.mobile.flex.mitevel.MiteVelModActivity;
import com.telvotro.mobile.flex.brilerio.BrileRioActivity;

import java.util.ArrayList;
import java.util.Objects;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.lifecycle.LifecycleOwnerKt;
import app.codec.MediaHelper;

// Click handler for the focus stacking screen; actionId selects which button it serves.
public final class MiteVelClickListener implements View.OnClickListener {
    public final int actionId;
    public final MiteVelModActivity activity;

    /**
     * actionId picks the branch in onClick: 0 closes the options panel, 1 opens the gallery, any
     * other value sends the first item's options.
     */
    public MiteVelClickListener(MiteVelModActivity miteVelModActivity, int actionId) {
        this.actionId = actionId;
        this.activity = miteVelModActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int actionId = this.actionId;
        MiteVelModActivity miteVelModActivity = this.activity;
        switch (actionId) {
            case 0:
                MiteVelModActivity.Companion companion = MiteVelModActivity.Companion;
                MediaHelper.checkParameterNotNull(miteVelModActivity, "this$0");
                Object optionsVisible = miteVelModActivity.getViewModel().isEditorVisible.getValue();
                MediaHelper.checkNotNull(optionsVisible);
                // Closing only acts while the options panel is visible; a click while it is hidden
                // changes nothing.
                if (((Boolean) optionsVisible).booleanValue()) {
                    // Visibility is set to false before updateStatus runs, so the status is shown
                    // for the closed panel.
                    miteVelModActivity.getViewModel().isEditorVisible.setValue(Boolean.FALSE);
                    miteVelModActivity.getViewModel().updateStatus();
                    return;
                }
                return;
            case 1:
                MiteVelModActivity.Companion companion2 = MiteVelModActivity.Companion;
                MediaHelper.checkParameterNotNull(miteVelModActivity, "this$0");
                Objects.requireNonNull(miteVelModActivity.getMod());
                Objects.requireNonNull(miteVelModActivity.getMod());
                // The gallery is opened with a fixed module id and the focus stacking title
                // resource.
                Intent intent = new Intent(miteVelModActivity, (Class<?>) BrileRioActivity.class);
                intent.putExtra("modId", 44L);
                intent.putExtra("nameResId", R.string.focus_stacking);
                miteVelModActivity.startActivity(intent);
                return;
            default:
                MiteVelModActivity.Companion companion3 = MiteVelModActivity.Companion;
                MediaHelper.checkParameterNotNull(miteVelModActivity, "this$0");
                // Reads only items.get(0), so an empty item list throws IndexOutOfBoundsException
                // here.
                UserOptionValues userOptionValues = new UserOptionValues();
                ArrayList arrayList = new ArrayList();
                // List order is the option slot order: optionName, nearPoints (x, y), farPoints
                // (x, y). Each Number is cut to int before it becomes text, e.g. 2.7 gives "2".
                arrayList.add(miteVelModActivity.getItems().get(0).getOptionName());
                arrayList.add(String.valueOf(((Number) miteVelModActivity.getItems().get(0).getNearPoints().getFirst()).intValue()));
                arrayList.add(String.valueOf(((Number) miteVelModActivity.getItems().get(0).getNearPoints().getSecond()).intValue()));
                arrayList.add(String.valueOf(((Number) miteVelModActivity.getItems().get(0).getFarPoints().getFirst()).intValue()));
                arrayList.add(String.valueOf(((Number) miteVelModActivity.getItems().get(0).getFarPoints().getSecond()).intValue()));
                int size = arrayList.size();
                // Option slot index equals list position, so slot 0 is the frame count and slots 1
                // to 4 hold the pair values.
                for (int index = 0; index < size; index++) {
                    userOptionValues.putOptionValue(index, new TimeValue((String) arrayList.get(index), "", ""));
                }
                // The frame count is kept on the activity; only slots 1 to 4 are passed to
                // sendOptions.
                miteVelModActivity.setTotalCount(userOptionValues.getOptionValue(0).asLong());
                long asLong = userOptionValues.getOptionValue(1).asLong();
                long asLong2 = userOptionValues.getOptionValue(2).asLong();
                long asLong3 = userOptionValues.getOptionValue(3).asLong();
                long asLong4 = userOptionValues.getOptionValue(4).asLong();
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(miteVelModActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> SendOptionsContinuationKt.sendOptions(miteVelModActivity, asLong, asLong2, asLong3, asLong4, continuation));
                return;
        }
    }
}
