/*
 * Holds direct references to the views of a progress layout with three parallel sections, plus a
 * download-to-gallery text and a LinearLayout root. Each section is made of a ConstraintLayout
 * parent, a LinearProgressIndicator, a label TextView and a free-space TextView. The static bind
 * method looks up every required child under an already inflated root and passes them to the
 * constructor, which stores them in public final fields. Callers reach the views through these
 * fields after bind returns, and getRoot gives back the outer LinearLayout for attaching to a
 * parent or setting as content.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.telvotro.mobile.R;

/**
 * Every field is final and assigned once in the constructor, so pointing at a different view tree
 * needs a new instance.
 */
public final class CopyDeleteProgressBinding implements ViewBinding {
    public final LinearLayout mRoot;
    public final TextView mCopyToFlexFreeSpace;
    public final ConstraintLayout mCopyToFlexParent;
    public final LinearProgressIndicator mCopyToFlexRatio;
    public final TextView mCopyToFlexText;
    public final TextView mDeleteFromCameraFreeSpace;
    public final ConstraintLayout mDeleteFromCameraParent;
    public final LinearProgressIndicator mDeleteFromCameraRatio;
    public final TextView mDeleteFromCameraText;
    public final TextView mDeleteFromFlexFreeSpace;
    public final ConstraintLayout mDeleteFromFlexParent;
    public final LinearProgressIndicator mDeleteFromFlexRatio;
    public final TextView mDeleteFromFlexText;
    public final TextView mDownloadToGalleryText;
    public final LinearLayout mLinearLayoutCopyDeleteHeadings;

    /**
     * Parameters follow the order of the lookups in bind; the constructor does no checks of its
     * own, so a null argument simply ends up as a null field.
     */
    public CopyDeleteProgressBinding(LinearLayout root, TextView copyToFlexFreeSpace,
            Guideline copyToFlexGuideline, Guideline copyToFlexGuideline2, ConstraintLayout copyToFlexParent,
            LinearProgressIndicator copyToFlexRatio, TextView copyToFlexText,
            TextView deleteFromCameraFreeSpace, Guideline deleteFromCameraGuideline,
            Guideline deleteFromCameraGuideline2, ConstraintLayout deleteFromCameraParent,
            LinearProgressIndicator deleteFromCameraRatio, TextView deleteFromCameraText,
            TextView deleteFromFlexFreeSpace, Guideline deleteFromFlexGuideline,
            Guideline deleteFromFlexGuideline2, ConstraintLayout deleteFromFlexParent,
            LinearProgressIndicator deleteFromFlexRatio, TextView deleteFromFlexText,
            TextView downloadToGalleryText, LinearLayout linearLayoutCopyDeleteHeadings) {
        mRoot = root;
        this.mCopyToFlexFreeSpace = copyToFlexFreeSpace;
        this.mCopyToFlexParent = copyToFlexParent;
        this.mCopyToFlexRatio = copyToFlexRatio;
        this.mCopyToFlexText = copyToFlexText;
        this.mDeleteFromCameraFreeSpace = deleteFromCameraFreeSpace;
        this.mDeleteFromCameraParent = deleteFromCameraParent;
        this.mDeleteFromCameraRatio = deleteFromCameraRatio;
        this.mDeleteFromCameraText = deleteFromCameraText;
        this.mDeleteFromFlexFreeSpace = deleteFromFlexFreeSpace;
        this.mDeleteFromFlexParent = deleteFromFlexParent;
        this.mDeleteFromFlexRatio = deleteFromFlexRatio;
        this.mDeleteFromFlexText = deleteFromFlexText;
        this.mDownloadToGalleryText = downloadToGalleryText;
        this.mLinearLayoutCopyDeleteHeadings = linearLayoutCopyDeleteHeadings;
    }

    /**
     * Returns the LinearLayout given as root, which bind also stores as
     * mLinearLayoutCopyDeleteHeadings.
     */
    @Override
    public View getRoot() {
        return mRoot;
    }

    /**
     * Looks up nineteen required children of rootView in a fixed order and returns a binding, or
     * throws on the first one that is absent; rootView itself must be a LinearLayout, or the cast
     * at the end throws ClassCastException.
     */
    public static CopyDeleteProgressBinding bind(View rootView) {
        // Holds the resource id of the lookup currently being tried, so that after a break it
        // names the view that was not found.
        int id;
        // Labeled block: each failed lookup breaks out of it to the code below, which runs only
        // when a view is missing, since the success path returns from inside the block.
        missingId: {
            // Setting id before each lookup makes the error exact: if copyToFlexFreeSpace is found
            // but copyToFlexGuideline is not, id was last set at the guideline step, so the
            // message names copyToFlexGuideline rather than any other view.
            id = R.id.copyToFlexFreeSpace;
            // findChildViewById searches below rootView and returns null when no view has that id;
            // if a view with this id exists but is not a TextView, the cast throws
            // ClassCastException instead of taking the missing-view path.
            TextView copyToFlexFreeSpace = (TextView) ViewBindings.findChildViewById(rootView, R.id.copyToFlexFreeSpace);
            if (copyToFlexFreeSpace == null) {
                break missingId;
            }
            id = R.id.copyToFlexGuideline;
            // Guidelines count as required views here, so a layout variant without this guideline
            // makes bind throw just as a missing text or progress view would.
            Guideline copyToFlexGuideline = (Guideline) ViewBindings.findChildViewById(rootView, R.id.copyToFlexGuideline);
            if (copyToFlexGuideline == null) {
                break missingId;
            }
            id = R.id.copyToFlexGuideline2;
            Guideline copyToFlexGuideline2 = (Guideline) ViewBindings.findChildViewById(rootView, R.id.copyToFlexGuideline2);
            if (copyToFlexGuideline2 == null) {
                break missingId;
            }
            id = R.id.copyToFlexParent;
            ConstraintLayout copyToFlexParent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.copyToFlexParent);
            if (copyToFlexParent == null) {
                break missingId;
            }
            id = R.id.copyToFlexRatio;
            LinearProgressIndicator copyToFlexRatio = (LinearProgressIndicator) ViewBindings.findChildViewById(rootView, R.id.copyToFlexRatio);
            if (copyToFlexRatio == null) {
                break missingId;
            }
            // The resource id of this view does not match the field name: the view is
            // R.id.copy_to_flex_text_view but lands in mCopyToFlexText.
            id = R.id.copy_to_flex_text_view;
            TextView copyToFlexText = (TextView) ViewBindings.findChildViewById(rootView, R.id.copy_to_flex_text_view);
            if (copyToFlexText == null) {
                break missingId;
            }
            id = R.id.deleteFromCameraFreeSpace;
            TextView deleteFromCameraFreeSpace = (TextView) ViewBindings.findChildViewById(rootView, R.id.deleteFromCameraFreeSpace);
            if (deleteFromCameraFreeSpace == null) {
                break missingId;
            }
            id = R.id.deleteFromCameraGuideline;
            Guideline deleteFromCameraGuideline = (Guideline) ViewBindings.findChildViewById(rootView, R.id.deleteFromCameraGuideline);
            if (deleteFromCameraGuideline == null) {
                break missingId;
            }
            id = R.id.deleteFromCameraGuideline2;
            Guideline deleteFromCameraGuideline2 = (Guideline) ViewBindings.findChildViewById(rootView, R.id.deleteFromCameraGuideline2);
            if (deleteFromCameraGuideline2 == null) {
                break missingId;
            }
            id = R.id.deleteFromCameraParent;
            ConstraintLayout deleteFromCameraParent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.deleteFromCameraParent);
            if (deleteFromCameraParent == null) {
                break missingId;
            }
            id = R.id.deleteFromCameraRatio;
            LinearProgressIndicator deleteFromCameraRatio = (LinearProgressIndicator) ViewBindings.findChildViewById(rootView, R.id.deleteFromCameraRatio);
            if (deleteFromCameraRatio == null) {
                break missingId;
            }
            id = R.id.delete_from_camera_text_view;
            TextView deleteFromCameraText = (TextView) ViewBindings.findChildViewById(rootView, R.id.delete_from_camera_text_view);
            if (deleteFromCameraText == null) {
                break missingId;
            }
            id = R.id.deleteFromFlexFreeSpace;
            TextView deleteFromFlexFreeSpace = (TextView) ViewBindings.findChildViewById(rootView, R.id.deleteFromFlexFreeSpace);
            if (deleteFromFlexFreeSpace == null) {
                break missingId;
            }
            id = R.id.deleteFromFlexGuideline;
            Guideline deleteFromFlexGuideline = (Guideline) ViewBindings.findChildViewById(rootView, R.id.deleteFromFlexGuideline);
            if (deleteFromFlexGuideline == null) {
                break missingId;
            }
            id = R.id.deleteFromFlexGuideline2;
            Guideline deleteFromFlexGuideline2 = (Guideline) ViewBindings.findChildViewById(rootView, R.id.deleteFromFlexGuideline2);
            if (deleteFromFlexGuideline2 == null) {
                break missingId;
            }
            id = R.id.deleteFromFlexParent;
            ConstraintLayout deleteFromFlexParent = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.deleteFromFlexParent);
            if (deleteFromFlexParent == null) {
                break missingId;
            }
            id = R.id.deleteFromFlexRatio;
            LinearProgressIndicator deleteFromFlexRatio = (LinearProgressIndicator) ViewBindings.findChildViewById(rootView, R.id.deleteFromFlexRatio);
            if (deleteFromFlexRatio == null) {
                break missingId;
            }
            id = R.id.delete_from_flex_text_view;
            TextView deleteFromFlexText = (TextView) ViewBindings.findChildViewById(rootView, R.id.delete_from_flex_text_view);
            if (deleteFromFlexText == null) {
                break missingId;
            }
            // Last required lookup; when it succeeds no break was taken and every local above is
            // non-null.
            id = R.id.downloadToGalleryTextView;
            TextView downloadToGalleryText = (TextView) ViewBindings.findChildViewById(rootView, R.id.downloadToGalleryTextView);
            if (downloadToGalleryText == null) {
                break missingId;
            }

            // rootView is cast to LinearLayout and passed twice, as root and as the headings
            // layout, so mRoot and mLinearLayoutCopyDeleteHeadings refer to the same view.
            return new CopyDeleteProgressBinding((LinearLayout) rootView, copyToFlexFreeSpace,
                    copyToFlexGuideline, copyToFlexGuideline2, copyToFlexParent, copyToFlexRatio,
                    copyToFlexText, deleteFromCameraFreeSpace, deleteFromCameraGuideline,
                    deleteFromCameraGuideline2, deleteFromCameraParent, deleteFromCameraRatio,
                    deleteFromCameraText, deleteFromFlexFreeSpace, deleteFromFlexGuideline,
                    deleteFromFlexGuideline2, deleteFromFlexParent, deleteFromFlexRatio,
                    deleteFromFlexText, downloadToGalleryText,
                    (LinearLayout) rootView);
        }
        // Reached only after a break; getResourceName turns the numeric id left in id into its
        // full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as NullPointerException with that resource name appended, so
        // the caller sees which id the layout lacked.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
