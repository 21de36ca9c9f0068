/*
 * Handles the scheduler screen buttons, chosen by actionId, all working on the activity's shared
 * Calendar. Case 0 opens a 24-hour time picker that writes back through SchedulerTimeSetListener.
 * Case 1 turns the calendar into a trigger time, stores it statically and in the result intent,
 * then closes the screen. Any other value resets the date to today and the time to now, then
 * refreshes both labels.
 */
package app.callbacks;

import android.app.TimePickerDialog;
import android.view.View;

import app.ui.binding.SchedulerBinding;
import com.telvotro.mobile.R;
import com.telvotro.mobile.ui.activity.SchedulerActivity;

import java.util.Calendar;
import java.util.Date;
import app.codec.MediaHelper;

// Click handler for the scheduler screen; actionId selects which button it serves.
public final class SchedulerClickListener implements View.OnClickListener {
    public final int actionId;
    public final SchedulerActivity activity;

    public SchedulerClickListener(SchedulerActivity schedulerActivity, int actionId) {
        this.actionId = actionId;
        this.activity = schedulerActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int actionId = this.actionId;
        SchedulerActivity schedulerActivity = this.activity;
        switch (actionId) {
            case 0:
                int defaultValue = SchedulerActivity.defaultValue;
                MediaHelper.checkParameterNotNull(schedulerActivity, "this$0");
                // The picker starts from the calendar's HOUR_OF_DAY (11) and MINUTE (12), and true
                // requests 24-hour mode.
                new TimePickerDialog(schedulerActivity, R.style.datepicker, new SchedulerTimeSetListener(schedulerActivity), schedulerActivity.calendar.get(11), schedulerActivity.calendar.get(12), true).show();
                return;
            case 1:
                int defaultValue2 = SchedulerActivity.defaultValue;
                MediaHelper.checkParameterNotNull(schedulerActivity, "this$0");
                // The current time is taken once and compared with the chosen time before seconds
                // are cleared.
                long timeInMillis = Calendar.getInstance().getTimeInMillis();
                long triggerTime = 0;
                // Only a time in the future is scheduled; otherwise 0 is returned.
                if (schedulerActivity.calendar.getTimeInMillis() > timeInMillis) {
                    // SECOND (13) and MILLISECOND (14) are cleared after the comparison, so
                    // 10:30:45.500 is stored as 10:30:00.000.
                    schedulerActivity.calendar.set(13, 0);
                    schedulerActivity.calendar.set(14, 0);
                    triggerTime = schedulerActivity.calendar.getTimeInMillis();
                }
                // The static field keeps the value for other code outside this activity instance;
                // 0 means nothing scheduled.
                SchedulerActivity.pendingTimeMillis = triggerTime;
                schedulerActivity.getIntent().putExtra("TRIGGER_TIME_KEY", SchedulerActivity.pendingTimeMillis);
                // -1 is RESULT_OK, and the activity's own launch intent carries the trigger extra
                // back to the caller.
                schedulerActivity.setResult(-1, schedulerActivity.getIntent());
                // Going back finishes the screen once the result is set.
                schedulerActivity.getOnBackPressedDispatcher().onBackPressed();
                return;
            default:
                int defaultValue3 = SchedulerActivity.defaultValue;
                MediaHelper.checkParameterNotNull(schedulerActivity, "this$0");
                schedulerActivity.selectDate(schedulerActivity.today);
                Calendar instance = Calendar.getInstance();
                // Only hour and minute are copied from now; the calendar's seconds stay as they
                // were.
                schedulerActivity.calendar.set(11, instance.get(11));
                schedulerActivity.calendar.set(12, instance.get(12));
                Date date = new Date(schedulerActivity.calendar.getTimeInMillis());
                ((SchedulerBinding) schedulerActivity.getBinding()).detailedTime.setText(schedulerActivity.timeFormat.format(date));
                ((SchedulerBinding) schedulerActivity.getBinding()).setTimeText.setText(schedulerActivity.dateTimeFormat.format(date));
                return;
        }
    }
}
