/*
 * Abstract data-binding holder for the activity_live_frame camera layout. The constructor stores
 * the views a subclass maps from the layout: the capture button, surface view, overlay images,
 * thumbnail list, menu include and progress frame. inflate returns the binding the data-binding
 * runtime builds for that layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.telvotro.mobile.views.AutoFitSurfaceView;

public abstract class CameraBaseBinding extends ViewDataBinding {
    public final ImageButton captureButton;
    public final AutoFitSurfaceView cameraSurfaceView;
    public final ImageView gridImageView;
    public final ImageView infoImageView;
    public final LayoutMenuBinding layoutMenu;
    public final FrameLayout progressFrameLayout;
    public final ImageView settingsImageView;
    public final RecyclerView thumbnailRecyclerView;

    /**
     * Arguments are positional and come in a different order from the fields, so a caller must
     * match this parameter list exactly. For example, the first ImageView becomes infoImageView
     * and the last becomes previewImageView.
     */
    public CameraBaseBinding(Object obj, View view, int i, ImageView imageView, ImageButton imageButton, AutoFitSurfaceView autoFitSurfaceView, ImageView imageView2, ImageView imageView3, FrameLayout frameLayout, RecyclerView recyclerView, LayoutMenuBinding layoutMenuBinding, FrameLayout frameLayout2, ImageView imageView4) {
        super(obj, view, i);
        this.infoImageView = imageView;
        this.captureButton = imageButton;
        this.cameraSurfaceView = autoFitSurfaceView;
        this.gridImageView = imageView2;
        this.settingsImageView = imageView3;
        this.thumbnailRecyclerView = recyclerView;
        this.layoutMenu = layoutMenuBinding;
        this.progressFrameLayout = frameLayout2;
        this.previewImageView = imageView4;
    }
    public final ImageView previewImageView;
    public static final int STATIC_FLAG = 0;

    public static CameraBaseBinding inflate(android.view.LayoutInflater inflater) {
        // Passes no parent and attachToParent false, so the result is not yet in any view tree.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.telvotro.mobile.R.layout.activity_live_frame, null, false);
    }
}
