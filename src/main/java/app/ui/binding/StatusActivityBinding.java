/*
 * Holds every view of the main status screen in public final fields. These include the battery
 * text, the HDR progress ring and frame counters, two timer containers with their headings and
 * values, and a remaining-time block. The rest are three status progress bars, a heading list, a
 * fragment container and the shared bottom bar binding. Code that updates live status writes
 * straight into these fields instead of searching the tree each time. The constructor takes all
 * twenty-six values by position and assigns them one to one, and getRoot returns the
 * RelativeLayout passed first.
 */
package app.ui.binding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/** Hand-written equivalent of the view binding generated for activity_status.xml. */
public final class StatusActivityBinding implements ViewBinding {
    @NonNull private final RelativeLayout rootView;
    @NonNull public final TextView batteryLevelTextView;
    /**
     * circularProgressBarHdr comes from an outside library rather than being a platform
     * ProgressBar like the other bars, so its progress is set through that class's own methods.
     */
    @NonNull public final CircularProgressBar circularProgressBarHdr;
    /**
     * fragmentContainer is an empty FrameLayout slot. A fragment can be placed into it by its ID
     * through a fragment transaction.
     */
    @NonNull public final FrameLayout fragmentContainer;
    @NonNull public final RelativeLayout layoutRemainingTime;
    @NonNull public final LinearLayout linearLayoutContainerTimerFirst;
    @NonNull public final LinearLayout linearLayoutContainerTimerSec;
    @NonNull public final LinearLayout linearLayoutHdrValuesArea;
    @NonNull public final ProgressBar progressBarRemainingTime;
    @NonNull public final ProgressBar progressStatusFirst;
    @NonNull public final ProgressBar progressStatusSec;
    @NonNull public final ProgressBar progressStatusThird;
    @NonNull public final RecyclerView recyclerViewStatusHeading;
    @NonNull public final TextView remainingTimeLabel;
    /**
     * statusBottom is a nested binding, so the bottom bar's buttons and thumbnail are reached
     * through it, for example statusBottom.primaryButton.
     */
    @NonNull public final StatusBottomBinding statusBottom;
    @NonNull public final TextView textViewElapsedTime;
    /**
     * The three HDR frame texts are separate fields, not an array, so code that fills them by
     * index must map 1, 2 and 3 to each name itself.
     */
    @NonNull public final TextView textViewHdrCurrentFrame1;
    @NonNull public final TextView textViewHdrCurrentFrame2;
    @NonNull public final TextView textViewHdrCurrentFrame3;
    @NonNull public final TextView textViewInfoTimeFirst;
    @NonNull public final TextView textViewInfoTimeHeadingFirst;
    @NonNull public final TextView textViewInfoTimeHeadingSec;
    @NonNull public final TextView textViewInfoTimeSec;
    @NonNull public final TextView textViewRemainingTime;
    @NonNull public final TextView textViewStatusModeName;
    @NonNull public final TextView textViewStatusModeSituation;

    /**
     * Twenty-five views follow the root, in the same order as the fields above. Many neighbours
     * share a type. For example, textViewHdrCurrentFrame1, 2 and 3 are three TextViews in a row,
     * so passing them in another order compiles but shows the frames in the wrong boxes.
     */
    public StatusActivityBinding(@NonNull RelativeLayout rootView, @NonNull TextView batteryLevelTextView, @NonNull CircularProgressBar circularProgressBarHdr, @NonNull FrameLayout fragmentContainer, @NonNull RelativeLayout layoutRemainingTime, @NonNull LinearLayout linearLayoutContainerTimerFirst, @NonNull LinearLayout linearLayoutContainerTimerSec, @NonNull LinearLayout linearLayoutHdrValuesArea, @NonNull ProgressBar progressBarRemainingTime, @NonNull ProgressBar progressStatusFirst, @NonNull ProgressBar progressStatusSec, @NonNull ProgressBar progressStatusThird, @NonNull RecyclerView recyclerViewStatusHeading, @NonNull TextView remainingTimeLabel, @NonNull StatusBottomBinding statusBottom, @NonNull TextView textViewElapsedTime, @NonNull TextView textViewHdrCurrentFrame1, @NonNull TextView textViewHdrCurrentFrame2, @NonNull TextView textViewHdrCurrentFrame3, @NonNull TextView textViewInfoTimeFirst, @NonNull TextView textViewInfoTimeHeadingFirst, @NonNull TextView textViewInfoTimeHeadingSec, @NonNull TextView textViewInfoTimeSec, @NonNull TextView textViewRemainingTime, @NonNull TextView textViewStatusModeName, @NonNull TextView textViewStatusModeSituation) {
        this.rootView = rootView;
        this.batteryLevelTextView = batteryLevelTextView;
        this.circularProgressBarHdr = circularProgressBarHdr;
        this.fragmentContainer = fragmentContainer;
        this.layoutRemainingTime = layoutRemainingTime;
        this.linearLayoutContainerTimerFirst = linearLayoutContainerTimerFirst;
        this.linearLayoutContainerTimerSec = linearLayoutContainerTimerSec;
        this.linearLayoutHdrValuesArea = linearLayoutHdrValuesArea;
        this.progressBarRemainingTime = progressBarRemainingTime;
        this.progressStatusFirst = progressStatusFirst;
        this.progressStatusSec = progressStatusSec;
        this.progressStatusThird = progressStatusThird;
        this.recyclerViewStatusHeading = recyclerViewStatusHeading;
        this.remainingTimeLabel = remainingTimeLabel;
        this.statusBottom = statusBottom;
        this.textViewElapsedTime = textViewElapsedTime;
        this.textViewHdrCurrentFrame1 = textViewHdrCurrentFrame1;
        this.textViewHdrCurrentFrame2 = textViewHdrCurrentFrame2;
        this.textViewHdrCurrentFrame3 = textViewHdrCurrentFrame3;
        this.textViewInfoTimeFirst = textViewInfoTimeFirst;
        this.textViewInfoTimeHeadingFirst = textViewInfoTimeHeadingFirst;
        this.textViewInfoTimeHeadingSec = textViewInfoTimeHeadingSec;
        this.textViewInfoTimeSec = textViewInfoTimeSec;
        this.textViewRemainingTime = textViewRemainingTime;
        this.textViewStatusModeName = textViewStatusModeName;
        this.textViewStatusModeSituation = textViewStatusModeSituation;
    }

    @Override @NonNull
    public RelativeLayout getRoot() { return rootView; }
}
