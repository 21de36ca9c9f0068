package app.mitevel;

import android.graphics.Bitmap;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.y_2;

import app.device3.ViewUtils;
import app.liveframe.LiveFrameViewModel;
import app.ui.binding.MainFragmentBinding;
import com.telvotro.mobile.flex.mitevel.MiteVelModActivity;
import rj.b1_2;
import rj.l0_2;

import java.util.List;

// Observer for the focus stacking screen; actionId selects which live data it handles.
public final class MiteVelObserver implements y_2 {
    public final int actionId;
    public final MiteVelModActivity activity;

    /**
     * actionId picks the branch in d: 0 handles the property list, 1 the camera bitmap, any other
     * value the options visibility flag.
     */
    public MiteVelObserver(MiteVelModActivity miteVelModActivity, int actionId) {
        this.actionId = actionId;
        this.activity = miteVelModActivity;
    }

    @Override // androidx.lifecycle.y_2
    public final void d(Object data) {
        int actionId = this.actionId;
        MiteVelModActivity miteVelModActivity = this.activity;
        switch (actionId) {
            case 0:
                List list = (List) data;
                MiteVelModActivity.Companion companion = MiteVelModActivity.Companion;
                p2.c_2.k(miteVelModActivity, "this$0");
                p2.c_2.h(list, "propertyList");
                // The list is stored before it reaches the adapter, so the click listener's
                // items.get(0) reads the same list the adapter shows.
                miteVelModActivity.items = list;
                miteVelModActivity.getAdapter().setItems(miteVelModActivity.items);
                miteVelModActivity.getAdapter().a.b();
                return;
            case 1:
                Bitmap bitmap = (Bitmap) data;
                MiteVelModActivity.Companion companion2 = MiteVelModActivity.Companion;
                p2.c_2.k(miteVelModActivity, "this$0");
                // The field is updated even for a null bitmap. A null bitmap starts no drawing and
                // leaves the current session as it is.
                miteVelModActivity.bitmap = bitmap;
                if (bitmap != null) {
                    // Any earlier session gets a(null) before the field is replaced, so the field
                    // only ever refers to the session for the newest bitmap.
                    b1_2 cancellableJob = miteVelModActivity.stackingSession;
                    if (cancellableJob != null) {
                        cancellableJob.a(null);
                    }
                    miteVelModActivity.stackingSession = kotlinx.coroutines.a_2.f(d.d_2.h(miteVelModActivity), l0_2.b, 0, new DrawCameraImageContinuation(bitmap, miteVelModActivity, null), 2, null);
                    return;
                }
                return;
            default:
                Boolean bool = (Boolean) data;
                MiteVelModActivity.Companion companion3 = MiteVelModActivity.Companion;
                p2.c_2.k(miteVelModActivity, "this$0");
                MiteVelFragment miteVelFragment = miteVelModActivity.itemStore;
                p2.c_2.h(bool, "visible");
                boolean booleanValue = bool.booleanValue();
                FragmentManager fragmentManager = miteVelModActivity.I();
                p2.c_2.h(fragmentManager, "supportFragmentManager");
                androidx.fragment.app.b_2 transaction = new androidx.fragment.app.b_2(fragmentManager);
                // The fragment is placed into the container only when visible is true. A false
                // value still commits the transaction, but nothing is added.
                if (booleanValue) {
                    transaction.h(((MainFragmentBinding) miteVelModActivity.getBinding()).fragmentContainer.getId(), miteVelFragment);
                }
                transaction.m();
                Object value = miteVelModActivity.galleryViewModel.getValue();
                Object panelVisible = ((LiveFrameViewModel) value).panelVisible.d();
                p2.c_2.g(panelVisible);
                // The close button and the container are shown if either the gallery panel or the
                // options panel is visible. Both flags must already hold non-null values.
                boolean showClose = true;
                if (!((Boolean) panelVisible).booleanValue()) {
                    Object optionsVisible = miteVelModActivity.getViewModel3().optionsVisible.d();
                    p2.c_2.g(optionsVisible);
                    if (!((Boolean) optionsVisible).booleanValue()) {
                        showClose = false;
                    }
                }
                Button button = ((MainFragmentBinding) miteVelModActivity.getBinding()).optionsCloseButton;
                p2.c_2.h(button, "binding.optionsCloseButton");
                ViewUtils.setVisible(button, showClose);
                FrameLayout frameLayout = ((MainFragmentBinding) miteVelModActivity.getBinding()).fragmentContainer;
                p2.c_2.h(frameLayout, "binding.fragmentContainer");
                ViewUtils.setVisible(frameLayout, showClose);
                return;
        }
    }
}
