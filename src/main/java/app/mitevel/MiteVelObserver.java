/*
 * Reacts to three live data streams of the focus stacking screen, chosen by actionId. The property
 * list refills the activity and its adapter. Each new camera bitmap starts a drawing coroutine on
 * the IO dispatcher and keeps its Job on the activity. The visibility flag puts the option
 * fragment into the image container and then shows or hides the close button and the container.
 * The checkNotNull calls throw on a null activity, list, flag or view.
 */
package app.mitevel;

import android.graphics.Bitmap;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import app.device3.ViewUtils;
import app.ui.binding.MainFragmentBinding;
import com.telvotro.mobile.flex.mitevel.MiteVelModActivity;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import java.util.List;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import androidx.lifecycle.LifecycleOwnerKt;
import app.codec.MediaHelper;

// Observer for the focus stacking screen; actionId selects which live data it handles.
public final class MiteVelObserver implements Observer {
    public final int actionId;
    public final MiteVelModActivity activity;

    /**
     * actionId picks the branch in onChanged: 0 handles the property list, 1 the camera bitmap, any other
     * value the options visibility flag.
     */
    public MiteVelObserver(MiteVelModActivity miteVelModActivity, int actionId) {
        this.actionId = actionId;
        this.activity = miteVelModActivity;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object data) {
        int actionId = this.actionId;
        MiteVelModActivity miteVelModActivity = this.activity;
        switch (actionId) {
            case 0:
                List list = (List) data;
                MiteVelModActivity.Companion companion = MiteVelModActivity.Companion;
                MediaHelper.checkParameterNotNull(miteVelModActivity, "this$0");
                MediaHelper.checkNotNullMessage(list, "propertyList");
                // The activity list is set first, and the adapter then gets the activity's items,
                // so both hold the same list before the full refresh.
                miteVelModActivity.setItems(list);
                miteVelModActivity.getAdapter().setItems(miteVelModActivity.getItems());
                // notifyDataSetChanged redraws every row, since the whole list may have changed.
                miteVelModActivity.getAdapter().notifyDataSetChanged();
                return;
            case 1:
                Bitmap bitmap = (Bitmap) data;
                MiteVelModActivity.Companion companion2 = MiteVelModActivity.Companion;
                MediaHelper.checkParameterNotNull(miteVelModActivity, "this$0");
                // The preview is stored even when null, but drawing only starts for a non-null
                // bitmap.
                miteVelModActivity.setPreviewBitmap(bitmap);
                if (bitmap != null) {
                    // Any earlier session gets cancel(null) before the field is replaced, so the field
                    // only ever refers to the session for the newest bitmap.
                    Job cancellableJob = miteVelModActivity.getUpdateJob();
                    if (cancellableJob != null) {
                        cancellableJob.cancel(null);
                    }
                    // Drawing runs on Dispatchers.IO in the lifecycle scope, so it stops when the
                    // activity is destroyed.
                    miteVelModActivity.setUpdateJob(BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(miteVelModActivity), Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, continuation) -> DrawCameraImageContinuationKt.drawCameraImage(bitmap, miteVelModActivity, continuation)));
                    return;
                }
                return;
            default:
                Boolean bool = (Boolean) data;
                MiteVelModActivity.Companion companion3 = MiteVelModActivity.Companion;
                MediaHelper.checkParameterNotNull(miteVelModActivity, "this$0");
                MiteVelFragment miteVelFragment = miteVelModActivity.getItemStore();
                MediaHelper.checkNotNullMessage(bool, "visible");
                boolean booleanValue = bool.booleanValue();
                FragmentManager fragmentManager = miteVelModActivity.getSupportFragmentManager();
                MediaHelper.checkNotNullMessage(fragmentManager, "supportFragmentManager");
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // The fragment is put in the container only when the flag is true; on false the
                // transaction is empty and the fragment stays attached.
                if (booleanValue) {
                    transaction.replace(((MainFragmentBinding) miteVelModActivity.getBinding()).imageViewLayout.getId(), miteVelFragment);
                }
                // commitNow applies the change before the code below reads the visibility flag, so
                // the fragment is in place when the container is shown.
                transaction.commitNow();
                // The close button and the container are shown while the editor is visible. The
                // flag must already hold a non-null value.
                Object optionsVisible = miteVelModActivity.getViewModel().isEditorVisible.getValue();
                MediaHelper.checkNotNull(optionsVisible);
                // Visibility comes from isEditorVisible read again from the view model, not from
                // the observed value.
                boolean showClose = ((Boolean) optionsVisible).booleanValue();
                Button button = ((MainFragmentBinding) miteVelModActivity.getBinding()).optionsCloseButton;
                MediaHelper.checkNotNullMessage(button, "binding.optionsCloseButton");
                ViewUtils.setVisible(button, showClose);
                FrameLayout frameLayout = ((MainFragmentBinding) miteVelModActivity.getBinding()).imageViewLayout;
                MediaHelper.checkNotNullMessage(frameLayout, "binding.imageViewLayout");
                ViewUtils.setVisible(frameLayout, showClose);
                return;
        }
    }
}
