/*
 * Handles clicks for a GalleryPhotoViewHolder. One class covers two behaviours, and the index
 * given at construction picks which one, so the same listener type can be attached to different
 * views of the holder.
 */
package gallery;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.telvotro.mobile.R;
import kotlin.jvm.internal.Intrinsics;

public final class GalleryClickListener implements View.OnClickListener {
    /**
     * 0 forwards the click to the holder's callback; any other value shows the saved notice.
     */
    public final int caseIndex;
    public final GalleryPhotoViewHolder owner;

    @Override
    public final void onClick(View view) {
        // Case 0 passes the holder's binding adapter position to its onClick callback. Any other index only
        // shows a notice.
        switch (this.caseIndex) {
            case 0:
                GalleryPhotoViewHolder holder = this.owner;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                holder.getOnClick().invoke(holder.getBindingAdapterPosition());
                return;
            default:
                GalleryPhotoViewHolder holder2 = this.owner;
                Intrinsics.checkNotNullParameter(holder2, "this$0");
                // -1 is Snackbar.LENGTH_SHORT, and the notice is anchored to the holder's binding
                // root view.
                Snackbar.make(holder2.getBinding().getRoot(), R.string.photo_saved_on_flex, -1).show();
                return;
        }
    }

    public GalleryClickListener(GalleryPhotoViewHolder galleryPhotoViewHolder, int i) {
        this.caseIndex = i;
        this.owner = galleryPhotoViewHolder;
    }
}
