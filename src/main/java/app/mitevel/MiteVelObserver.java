package app.mitevel;

import android.graphics.Bitmap;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import app.device3.ViewUtils;
import app.liveframe.LiveFrameViewModel;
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
                // The list is stored before it reaches the adapter, so the click listener's
                // items.get(0) reads the same list the adapter shows.
                miteVelModActivity.items = list;
                miteVelModActivity.getAdapter().setItems(miteVelModActivity.items);
                miteVelModActivity.getAdapter().notifyDataSetChanged();
                return;
            case 1:
                Bitmap bitmap = (Bitmap) data;
                MiteVelModActivity.Companion companion2 = MiteVelModActivity.Companion;
                MediaHelper.checkParameterNotNull(miteVelModActivity, "this$0");
                // The field is updated even for a null bitmap. A null bitmap starts no drawing and
                // leaves the current session as it is.
                miteVelModActivity.bitmap = bitmap;
                if (bitmap != null) {
                    // Any earlier session gets cancel(null) before the field is replaced, so the field
                    // only ever refers to the session for the newest bitmap.
                    Job cancellableJob = miteVelModActivity.stackingSession;
                    if (cancellableJob != null) {
                        cancellableJob.cancel(null);
                    }
                    miteVelModActivity.stackingSession = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(miteVelModActivity), Dispatchers.getIO(), CoroutineStart.DEFAULT, new DrawCameraImageContinuation(bitmap, miteVelModActivity, null));
                    return;
                }
                return;
            default:
                Boolean bool = (Boolean) data;
                MiteVelModActivity.Companion companion3 = MiteVelModActivity.Companion;
                MediaHelper.checkParameterNotNull(miteVelModActivity, "this$0");
                MiteVelFragment miteVelFragment = miteVelModActivity.itemStore;
                MediaHelper.checkNotNullMessage(bool, "visible");
                boolean booleanValue = bool.booleanValue();
                FragmentManager fragmentManager = miteVelModActivity.getSupportFragmentManager();
                MediaHelper.checkNotNullMessage(fragmentManager, "supportFragmentManager");
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // The fragment is placed into the container only when visible is true. A false
                // value still commits the transaction, but nothing is added.
                if (booleanValue) {
                    transaction.replace(((MainFragmentBinding) miteVelModActivity.getBinding()).fragmentContainer.getId(), miteVelFragment);
                }
                transaction.commitNow();
                Object value = miteVelModActivity.galleryViewModel.getValue();
                Object panelVisible = ((LiveFrameViewModel) value).panelVisible.getValue();
                MediaHelper.checkNotNull(panelVisible);
                // The close button and the container are shown if either the gallery panel or the
                // options panel is visible. Both flags must already hold non-null values.
                boolean showClose = true;
                if (!((Boolean) panelVisible).booleanValue()) {
                    Object optionsVisible = miteVelModActivity.getViewModel3().optionsVisible.getValue();
                    MediaHelper.checkNotNull(optionsVisible);
                    if (!((Boolean) optionsVisible).booleanValue()) {
                        showClose = false;
                    }
                }
                Button button = ((MainFragmentBinding) miteVelModActivity.getBinding()).optionsCloseButton;
                MediaHelper.checkNotNullMessage(button, "binding.optionsCloseButton");
                ViewUtils.setVisible(button, showClose);
                FrameLayout frameLayout = ((MainFragmentBinding) miteVelModActivity.getBinding()).fragmentContainer;
                MediaHelper.checkNotNullMessage(frameLayout, "binding.fragmentContainer");
                ViewUtils.setVisible(frameLayout, showClose);
                return;
        }
    }
}
