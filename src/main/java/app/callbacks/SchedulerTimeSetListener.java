/*
 * Receives the time chosen in the picker that SchedulerClickListener opens. It writes hour and
 * minute into the activity's shared Calendar and refreshes both time labels from it.
 */
package app.callbacks;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import app.ui.binding.SchedulerBinding;
import com.telvotro.mobile.ui.activity.SchedulerActivity;

import java.util.Date;
import app.codec.MediaHelper;

public final class SchedulerTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    public final SchedulerActivity activity;

    public SchedulerTimeSetListener(SchedulerActivity schedulerActivity) {
        this.activity = schedulerActivity;
    }

    @Override // android.app.TimePickerDialog.OnTimeSetListener
    public final void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        SchedulerActivity schedulerActivity = this.activity;
        int defaultValue = SchedulerActivity.defaultValue;
        MediaHelper.checkParameterNotNull(schedulerActivity, "this$0");
        // Only HOUR_OF_DAY (11) and MINUTE (12) change, so the selected date and the seconds are
        // kept.
        schedulerActivity.calendar.set(11, hourOfDay);
        schedulerActivity.calendar.set(12, minute);
        // Both labels are formatted from the same instant, so the short and the full text always
        // agree.
        Date date = new Date(schedulerActivity.calendar.getTimeInMillis());
        String format = schedulerActivity.timeFormat.format(date);
        ((SchedulerBinding) schedulerActivity.getBinding()).detailedTime.setText(format);
        String format2 = schedulerActivity.dateTimeFormat.format(date);
        ((SchedulerBinding) schedulerActivity.getBinding()).setTimeText.setText(format2);
    }
}
