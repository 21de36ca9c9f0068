/*
 * Plain view binding for fragment_main_mode. inflateBinding inflates the layout, looks up each
 * required child by id in a fixed order and binds the two included sub-layouts through their own
 * bind methods. Only when every lookup succeeds does it build the binding; a missing view ends the
 * chain with an exception naming that id. The instance keeps the root LinearLayout and the tab
 * layout, and getRoot returns the root for the caller to attach.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.telvotro.mobile.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

public final class FragmentMainModeBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final SmartTabLayout smartTabLayout;

    /**
     * Only the root and the SmartTabLayout are stored as fields, so those are the two views a
     * holder of this binding can reach directly.
     */
    public FragmentMainModeBinding(LinearLayout linearLayout, ImageButton imageButton, ImageView imageView, CameraDialogBinding cameraDialogBinding, ImageView imageView2, ImageView imageView3, ImageView imageView4, PresetListBinding presetListBinding, SmartTabLayout smartTabLayout2, TextView textView, TextView textView2, CardView cardView, ImageView imageView5, ViewPager viewPager) {
        this.rootView = linearLayout;
        this.smartTabLayout = smartTabLayout2;
    }

    public static FragmentMainModeBinding inflateBinding(LayoutInflater layoutInflater) {
        // Inflated without a parent, so the layout params of the root in the XML are not applied
        // until the caller adds it to a container.
        View inflate = layoutInflater.inflate(R.layout.fragment_main_mode, null, false);
        // i2 always holds the id being searched for. Each step sets it before the lookup, so if a
        // lookup returns null the exception after the nested ifs reports that exact id.
        int i2 = R.id.buttonStart;
        ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(inflate, R.id.buttonStart);
        if (imageButton != null) {
            i2 = R.id.cameraControlButton;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.cameraControlButton);
            if (imageView != null) {
                i2 = R.id.cameraError;
                // The cameraError include is found as a plain View and handed to
                // CameraDialogBinding.bindCameraError, which builds the nested binding for it.
                View cameraErrorView = ViewBindings.findChildViewById(inflate, R.id.cameraError);
                if (cameraErrorView != null) {
                    CameraDialogBinding bindCameraError = CameraDialogBinding.bindCameraError(cameraErrorView);
                    i2 = R.id.imageButtonInfo;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.imageButtonInfo);
                    if (imageView2 != null) {
                        i2 = R.id.imageViewButtonSave;
                        ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.imageViewButtonSave);
                        if (imageView3 != null) {
                            i2 = R.id.imageViewButtonScheduler;
                            ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.imageViewButtonScheduler);
                            if (imageView4 != null) {
                                i2 = R.id.progressLayout;
                                View progressView = ViewBindings.findChildViewById(inflate, R.id.progressLayout);
                                if (progressView != null) {
                                    // The same applies to progressLayout: its view is turned into
                                    // a PresetListBinding before the search moves on.
                                    PresetListBinding bindPresetResult = PresetListBinding.bindPresetResult(progressView);
                                    i2 = R.id.smartTabLayout;
                                    SmartTabLayout smartTabLayout2 = (SmartTabLayout) ViewBindings.findChildViewById(inflate, R.id.smartTabLayout);
                                    if (smartTabLayout2 != null) {
                                        i2 = R.id.textViewMainModeName;
                                        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.textViewMainModeName);
                                        if (textView != null) {
                                            i2 = R.id.textViewModeHeading;
                                            TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.textViewModeHeading);
                                            if (textView2 != null) {
                                                i2 = R.id.thumbnail_card_view;
                                                CardView cardView = (CardView) ViewBindings.findChildViewById(inflate, R.id.thumbnail_card_view);
                                                if (cardView != null) {
                                                    i2 = R.id.thumbnail_image_view;
                                                    ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(inflate, R.id.thumbnail_image_view);
                                                    if (imageView5 != null) {
                                                        i2 = R.id.viewPager;
                                                        ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(inflate, R.id.viewPager);
                                                        if (viewPager != null) {
                                                            // Reached only when all thirteen lookups returned
                                                            // non-null. The cast assumes the root element of the
                                                            // layout is a LinearLayout.
                                                            return new FragmentMainModeBinding((LinearLayout) inflate, imageButton, imageView, bindCameraError, imageView2, imageView3, imageView4, bindPresetResult, smartTabLayout2, textView, textView2, cardView, imageView5, viewPager);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Any null lookup falls through to here. getResourceName turns i2 into a readable,
        // package-qualified id name, for example the one for viewPager, so the message shows which
        // required view the layout lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i2)));
    }

    @Override
    public View getRoot() {
        // Returns the inflated LinearLayout, which is the view the caller attaches to its
        // container.
        return this.rootView;
    }
}
