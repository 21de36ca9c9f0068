package gallery;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.telvotro.mobile.R;

public final class GalleryClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final GalleryPhotoViewHolder owner;

    @Override
    public final void onClick(View view) {
        // Case 0 passes the holder's h() result to its onClick callback. Any other index only
        // shows a notice.
        switch (this.caseIndex) {
            case 0:
                GalleryPhotoViewHolder holder = this.owner;
                p2.c_2.k(holder, "this$0");
                holder.onClick.a(holder.h());
                return;
            default:
                GalleryPhotoViewHolder holder2 = this.owner;
                p2.c_2.k(holder2, "this$0");
                // -1 is Snackbar.LENGTH_SHORT.
                Snackbar.make(holder2.binding.e, R.string.photo_saved_on_flex, -1).l();
                return;
        }
    }

    public GalleryClickListener(GalleryPhotoViewHolder galleryPhotoViewHolder, int i) {
        this.caseIndex = i;
        this.owner = galleryPhotoViewHolder;
    }
}
