/*
 * Routes clicks from list rows, calendar days, a fragment and screens to one of twelve actions
 * through a single View.OnClickListener. Each constructor stores two captured objects in target
 * and argument and sets kind to a distinct value from 0 to 11. onClick switches on kind and casts
 * both objects back to the types that constructor accepted. Most branches pass a bound item or an
 * adapter position to a listener; others start an activity, show a configuration summary dialog or
 * send the user to login. All three fields are final, so a given instance runs the same branch on
 * every click.
 */
package app.cameracontrol;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import androidx.activity.ComponentActivity;

import androidx.appcompat.app.AppCompatActivity;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import calendar.model.CalendarDay;
import calendar.model.DayOwner;
import app.codec.MediaHelper;
import app.device3.AlertDialogHelper;
import app.mitevel.MiteVelData;
import app.mitevel.MiteVelViewHolder;
import gallery.GalleryModUIData;
import gallery.GalleryModViewHolder;
import app.loyalty.LoyaltyHelper;
import app.brilerio.BrileRioUIData;
import app.scenario.ModAdapter;
import app.scenario.ModeViewHolder;
import app.scenario.ScenarioDetailAdapter;
import app.scenario.ScenarioDetailViewHolder;
import obdatia.ObdaTiaFragment;
import obdatia.StitchResult;
import splash.SplashItem;
import splash.SplashViewHolder;
import splash.SplashViewModel;
import com.telvotro.mobile.R;
import com.telvotro.mobile.flex.photo.PhotoActivity;
import com.telvotro.mobile.splash.SplashAction;
import com.telvotro.mobile.splash.SplashAutoAdjustmentActivity;
import com.telvotro.mobile.ui.activity.LoginActivity;
import com.telvotro.mobile.ui.activity.SchedulerActivity;
import com.telvotro.mobile.ui.activity.DayContainer;

import java.util.ArrayList;

/**
 * Shared click listener; {@code kind} selects which captured action runs on click.
 */
public final class ClickHandler implements View.OnClickListener {
    /**
     * Selects the onClick branch; the twelve constructors each assign a different value, one for
     * each case of the switch.
     */
    public final int kind;
    /**
     * First captured object, such as a view holder, listener, adapter, function or Ref cell;
     * onClick casts it back to the type its constructor accepted.
     */
    public final Object target;
    /**
     * Second captured object; in kinds 6 and 10 it is a view holder or activity rather than a data
     * item.
     */
    public final Object argument;

    public ClickHandler(ScenarioDetailAdapter.ScenarioDetailListener listener, ScenarioDetailViewHolder viewHolder) {
        this.kind = 6;
        this.target = listener;
        this.argument = viewHolder;
    }

    public ClickHandler(ModAdapter adapter, ModeViewHolder viewHolder) {
        this.kind = 7;
        this.target = adapter;
        this.argument = viewHolder;
    }

    public ClickHandler(DayContainer dayHolder, SchedulerActivity activity) {
        this.kind = 10;
        this.target = dayHolder;
        this.argument = activity;
    }

    public ClickHandler(SplashViewHolder viewHolder, SplashItem splashItem) {
        this.kind = 9;
        this.target = viewHolder;
        this.argument = splashItem;
    }

    public ClickHandler(CameraPropertyViewHolder viewHolder, CameraPropertyUiData cameraProperty) {
        this.kind = 0;
        this.target = viewHolder;
        this.argument = cameraProperty;
    }

    public ClickHandler(Function1<? super Uri, kotlin.Unit> function, Uri uri) {
        this.kind = 5;
        this.target = function;
        this.argument = uri;
    }

    public ClickHandler(Function2<String, String, kotlin.Unit> onClick, BrileRioUIData uiData) {
        this.kind = 3;
        this.target = onClick;
        this.argument = uiData;
    }

    public ClickHandler(MiteVelViewHolder viewHolder, MiteVelData miteVelProperty) {
        this.kind = 1;
        this.target = viewHolder;
        this.argument = miteVelProperty;
    }

    public ClickHandler(Ref.ObjectRef list, SplashAutoAdjustmentActivity activity) {
        this.kind = 8;
        this.target = list;
        this.argument = activity;
    }

    public ClickHandler(GalleryModViewHolder viewHolder, GalleryModUIData uiData) {
        this.kind = 2;
        this.target = viewHolder;
        this.argument = uiData;
    }

    /**
     * Takes an AppCompatActivity, which onClick reads back as a ComponentActivity so it can open a
     * screen or start login for a result.
     */
    public ClickHandler(LoyaltyHelper loyaltyHelper, AppCompatActivity activity) {
        this.kind = 11;
        this.target = loyaltyHelper;
        this.argument = activity;
    }

    public ClickHandler(ObdaTiaFragment fragment, StitchResult result) {
        this.kind = 4;
        this.target = fragment;
        this.argument = result;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // Passes the row's bound property to the holder's listener; the not-null checks on
                // both captured values run before the call.
                CameraPropertyViewHolder viewHolder = (CameraPropertyViewHolder) target;
                CameraPropertyUiData cameraProperty = (CameraPropertyUiData) argument;
                CameraPropertyViewHolder this$0 = viewHolder;
                CameraPropertyUiData $cameraProperty = cameraProperty;
                MediaHelper.checkParameterNotNull(this$0, "this$0");
                MediaHelper.checkParameterNotNull($cameraProperty, "$cameraProperty");
                this$0.listener.invoke($cameraProperty);
                break;
            }
            case 1: {
                MiteVelViewHolder viewHolder = (MiteVelViewHolder) target;
                MiteVelData miteVelProperty = (MiteVelData) argument;
                MiteVelViewHolder this$0 = viewHolder;
                MiteVelData $miteVelProperty = miteVelProperty;
                MediaHelper.checkParameterNotNull(this$0, "this$0");
                MediaHelper.checkParameterNotNull($miteVelProperty, "$miteVelProperty");
                this$0.getListener().invoke($miteVelProperty);
                break;
            }
            case 2: {
                // A gallery row click hands its UI data to the holder's onClick function,
                // following the same pattern as kinds 0 and 1.
                GalleryModViewHolder viewHolder = (GalleryModViewHolder) target;
                GalleryModUIData uiData = (GalleryModUIData) argument;
                GalleryModViewHolder this$0 = viewHolder;
                GalleryModUIData $uiData = uiData;
                MediaHelper.checkParameterNotNull(this$0, "this$0");
                MediaHelper.checkParameterNotNull($uiData, "$uiData");
                this$0.getOnClick().invoke($uiData);
                break;
            }
            case 3: {
                Function2<String, String, kotlin.Unit> onClick = (Function2<String, String, kotlin.Unit>) target;
                BrileRioUIData uiData = (BrileRioUIData) argument;
                MediaHelper.checkParameterNotNull(onClick, "$onClick");
                MediaHelper.checkParameterNotNull(uiData, "$uiData");
                // Both the display date and the raw date must be non-null, so the callback always
                // receives two strings, in the order (date, dateRaw).
                String str = uiData.getDate();
                MediaHelper.checkNotNull(str);
                String str2 = uiData.getDateRaw();
                MediaHelper.checkNotNull(str2);
                onClick.invoke(str, str2);
                break;
            }
            case 4: {
                ObdaTiaFragment this$0 = (ObdaTiaFragment) target;
                StitchResult $result = (StitchResult) argument;
                MediaHelper.checkParameterNotNull(this$0, "this$0");
                // requireContext runs first, so a fragment that is not attached fails here before
                // the static field is touched.
                Context context = this$0.requireContext();
                Bitmap bitmap = $result.bitmap;
                MediaHelper.checkParameterNotNull(bitmap, "bitmap");
                // The Intent carries no extras; the stitched bitmap reaches PhotoActivity only
                // through this static field, so it is assigned before startActivity.
                PhotoActivity.sourceBitmap = bitmap;
                Intent intent = new Intent(context, PhotoActivity.class);
                this$0.startActivity(intent);
                break;
            }
            case 5: {
                Function1<Uri, kotlin.Unit> function = (Function1<Uri, kotlin.Unit>) target;
                Uri $uri = (Uri) argument;
                MediaHelper.checkParameterNotNull($uri, "$uri");
                // A null function turns this click into a no-op, while a null Uri fails the check
                // above.
                if (function != null) {
                    function.invoke($uri);
                    break;
                }
                break;
            }
            case 6: {
                ScenarioDetailAdapter.ScenarioDetailListener listener = (ScenarioDetailAdapter.ScenarioDetailListener) target;
                ScenarioDetailViewHolder this$0 = (ScenarioDetailViewHolder) argument;
                MediaHelper.checkParameterNotNull(this$0, "this$0");
                // The adapter position is read at click time, so it reflects moves made after
                // binding; it can be -1 (NO_POSITION) if the holder is no longer bound. With no
                // listener, nothing happens.
                if (listener != null) {
                    listener.onItemRemoved(this$0.getAdapterPosition());
                    break;
                }
                break;
            }
            case 7: {
                ModAdapter this$0 = (ModAdapter) target;
                ModeViewHolder this$1 = (ModeViewHolder) argument;
                MediaHelper.checkParameterNotNull(this$0, "this$0");
                MediaHelper.checkParameterNotNull(this$1, "$this_run");
                // The listener is fetched from the adapter on every click, so one set after this
                // handler was created is still used; null means no-op.
                ModAdapter.ModListener listener = this$0.getListener();
                if (listener != null) {
                    listener.onModClick(this$1.getAdapterPosition());
                    break;
                }
                break;
            }
            case 8: {
                Ref.ObjectRef list = (Ref.ObjectRef) target;
                SplashAutoAdjustmentActivity this$0 = (SplashAutoAdjustmentActivity) argument;
                Ref.ObjectRef $list = list;
                SplashAutoAdjustmentActivity this$2 = this$0;
                MediaHelper.checkParameterNotNull($list, "$list");
                MediaHelper.checkParameterNotNull(this$2, "this$0");
                SplashViewModel viewModel = this$2.getViewModel();
                // Clears the dirty flag before republishing the items; LiveDataObserver kind 3
                // encodes packets only while this flag is TRUE.
                viewModel.getDirty().setValue(Boolean.FALSE);
                viewModel.mutableItems.setValue(viewModel.items);
                // Writes the current items into the captured Ref cell, which every holder of the
                // same ObjectRef shares.
                $list.element = viewModel.items;
                Iterable<SplashItem> items = viewModel.items;
                SplashAction action = SplashAction.DROP;
                StringBuilder builder = new StringBuilder();
                // DROP items are collected only to count them for the header line.
                ArrayList destination = new ArrayList<>();
                for (Object obj : items) {
                    if (((SplashItem) obj).getType() == action) {
                        destination.add(obj);
                    }
                }
                int size = destination.size();
                // The header arguments are the DROP count, a literal 0 and the size of the first
                // item; an empty item list throws IndexOutOfBoundsException here.
                builder.append(this$2.getString(R.string.splash_configuration, new Object[]{Integer.valueOf(size), 0, viewModel.items.get(0).getSize()}));
                for (SplashItem splashItem : items) {
                    if (splashItem.getType() == action) {
                        int i2 = splashItem.getIndex();
                        // Index 0 is skipped and the number shown is index + 1: a DROP item with
                        // index 2 is listed as drop 3 with its size and delay, each entry followed
                        // by a newline.
                        if (i2 > 0) {
                            StringBuilder append2 = builder.append(this$2.getString(R.string.other_drops, new Object[]{Integer.valueOf(i2 + 1), splashItem.getSize(), splashItem.getDelay()}));
                            append2.append("\n");
                        }
                    } else {
                        Integer num = splashItem.getDelay();
                        // Every non-DROP item must carry a delay; a null delay fails the check.
                        MediaHelper.checkNotNull(num);
                        int intValue = num.intValue();
                        // Replaces the second line of the summary with the camera delay
                        int indexOf = builder.indexOf("\n") + 1;
                        // Needs a newline and then a blank line in the text built so far. For
                        // "A\nB\n\nC" the start is 2 and the end is 3, so "B" is replaced. Without
                        // "\n\n" the end is -1 and replace throws StringIndexOutOfBoundsException.
                        // Several non-DROP items all overwrite the same span, so the last one's
                        // delay is shown.
                        builder.replace(indexOf, builder.indexOf("\n\n"), this$2.getString(R.string.camera_delay, new Object[]{Integer.valueOf(intValue)}));
                    }
                }
                // Shows the assembled summary in a one-button dialog with the configuration title
                // and a close label.
                AlertDialogHelper alertDialogHelper = new AlertDialogHelper(this$2);
                String string = this$2.getString(R.string.configuration_title);
                MediaHelper.checkNotNullMessage(string, "getString(R.string.configuration_title)");
                String sb = builder.toString();
                MediaHelper.checkNotNullMessage(sb, "phrase.toString()");
                String string2 = this$2.getString(R.string.close);
                MediaHelper.checkNotNullMessage(string2, "getString(R.string.close)");
                alertDialogHelper.showSingleButton(string, sb, string2);
                break;
            }
            case 9: {
                SplashViewHolder viewHolder = (SplashViewHolder) target;
                SplashItem splashItem = (SplashItem) argument;
                SplashViewHolder this$0 = viewHolder;
                SplashItem $splashItem = splashItem;
                MediaHelper.checkParameterNotNull(this$0, "this$0");
                MediaHelper.checkParameterNotNull($splashItem, "$splashItem");
                // Hands the clicked splash item to the holder's item-click listener.
                this$0.getListener().onItemClick($splashItem);
                break;
            }
            case 10: {
                DayContainer dayHolder = (DayContainer) target;
                SchedulerActivity activity = (SchedulerActivity) argument;
                MediaHelper.checkParameterNotNull(dayHolder, "this$0");
                MediaHelper.checkParameterNotNull(activity, "this$1");
                CalendarDay calendarDay = dayHolder.day;
                // A day that was never assigned ends the click with an exception instead of
                // selecting a date.
                if (calendarDay == null) {
                    MediaHelper.throwUninitializedProperty("day");
                    throw null;
                }
                // Only days whose owner is THIS_MONTH select their date; any other owner value
                // ignores the click.
                if (calendarDay.owner == DayOwner.THIS_MONTH) {
                    activity.selectDate(calendarDay.date);
                    break;
                }
                break;
            }
            case 11: {
                LoyaltyHelper loyaltyHelper = (LoyaltyHelper) target;
                ComponentActivity activity = (ComponentActivity) argument;
                MediaHelper.checkParameterNotNull(loyaltyHelper, "this$0");
                MediaHelper.checkParameterNotNull(activity, "$activity");
                // A logged-in user goes straight to the loyalty screen. Otherwise LoginActivity
                // starts for a result with request code 1021, so the activity receives the login
                // outcome under that code.
                if (loyaltyHelper.loginHelper.isLoggedIn()) {
                    loyaltyHelper.openLoyaltyScreen(activity);
                    break;
                } else {
                    activity.startActivityForResult(LoginActivity.createIntent(activity), 1021);
                    break;
                }
            }
        }
    }
}
