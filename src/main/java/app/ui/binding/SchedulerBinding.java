/*
 * Collects the scheduler screen's root, its save and clear buttons, the calendar, three text views
 * and the nested menu binding into one holder whose fields never change. The constructor only
 * assigns fields, so the caller must find every view first. It must also bind the included menu
 * layout into its own LayoutMenuBinding before building this one.
 */
package app.ui.binding;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.kizitonwose.calendarview.CalendarView;

/** View binding of fragment_scheduler.xml; SchedulerActivity.createBinding looks the views up. */
public final class SchedulerBinding implements ViewBinding {
    @NonNull private final RelativeLayout rootView;
    @NonNull public final ImageButton saveButton;
    @NonNull public final Button timeClearButton;
    @NonNull public final CalendarView calendarView;
    /**
     * menu is a whole binding rather than a View, so the menu's widgets are reached through its
     * own fields and not through this class.
     */
    @NonNull public final LayoutMenuBinding menu;
    @NonNull public final TextView detailedTime;
    @NonNull public final TextView monthText;
    @NonNull public final TextView setTimeText;

    public SchedulerBinding(@NonNull RelativeLayout rootView, @NonNull ImageButton saveButton,
            @NonNull Button timeClearButton, @NonNull CalendarView calendarView,
            @NonNull LayoutMenuBinding menu, @NonNull TextView detailedTime,
            @NonNull TextView monthText, @NonNull TextView setTimeText) {
        this.rootView = rootView;
        this.saveButton = saveButton;
        this.timeClearButton = timeClearButton;
        this.calendarView = calendarView;
        this.menu = menu;
        this.detailedTime = detailedTime;
        this.monthText = monthText;
        this.setTimeText = setTimeText;
    }

    @Override @NonNull
    public RelativeLayout getRoot() { return rootView; }
}
