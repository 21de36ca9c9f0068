/*
 * Routes click handling for many screens through one View.OnClickListener. Each constructor stores
 * its argument as target and fixes a numeric kind, and onClick switches on kind, casts target back
 * to the matching type and runs that screen's action. The actions include opening a map or a
 * warning from cached GPS coordinates, returning an edited splash item, pushing a fragment, and
 * building feedback or registration requests. Others store shutter lag, step through firmware
 * pages, or run and dismiss dialog callbacks. Both fields are final, so a listener's action is
 * fixed when it is built, while the screen state it acts on is read at click time.
 */
package app.cameracontrol;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.callbacks.DismissMenuDialogAction;
import app.callbacks.SignUpCoroutineKt;
import app.device2.BaseDevice;
import app.device3.AlertDialogHelper;
import app.device3.LanguageConstants;
import app.device3.LoadingDialog;
import app.flex.SplashDevice;
import app.analytics.ModType;
import app.scenario.ScenarioMainAdapter;
import app.settings.DeviceNameEvent;
import app.ui.binding.FeedbackBinding;
import app.ui.binding.SplashAutoAdjustBinding;
import gallery.DismissMenuAction;
import obdatia.GalleryViewHolder;
import obdatia.ObdaTiaFragment;
import splash.SplashItem;
import splash.SplashListViewModel;

import com.telvotro.mobile.R;
import com.telvotro.mobile.flex.gallery.GalleryActivity;
import com.telvotro.mobile.splash.SplashAutoAdjustmentActivity;
import com.telvotro.mobile.splash.SplashMenuActivity;
import com.telvotro.mobile.status.StatusActivity;
import com.telvotro.mobile.status.StatusSensorActivity;
import com.telvotro.mobile.ui.activity.DebugDataActivity;
import com.telvotro.mobile.ui.activity.DeviceNameSettingsActivity;
import com.telvotro.mobile.ui.activity.FeedbackActivity;
import com.telvotro.mobile.ui.activity.MenuActivity;
import com.telvotro.mobile.ui.activity.PinActivity;
import com.telvotro.mobile.ui.activity.RegisterActivity;
import com.telvotro.mobile.ui.activity.ShutterLagSettingsActivity;
import com.telvotro.mobile.ui.search.StartActivity;
import com.telvotro.mobile.update.UpdateFirmwareActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.preference.PreferenceManager;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * The object passed to the constructor; onClick casts it to the type implied by kind, so the
     * pair must come from the same constructor or the cast throws ClassCastException.
     */
    public final Object target;
    // Selects which action onClick performs on the target.
    public final int kind;

    /**
     * Each constructor pairs one target type with its own kind value from 0 to 19; kind 2 belongs
     * to the GalleryViewHolder constructor further down.
     */
    public ActionClickListener(RecordVideoFragment fragment) {
        this.kind = 0;
        this.target = fragment;
    }

    public ActionClickListener(GalleryActivity activity) {
        this.kind = 1;
        this.target = activity;
    }

    public ActionClickListener(ScenarioMainAdapter.ScenarioMainListener listener) {
        this.kind = 3;
        this.target = listener;
    }

    public ActionClickListener(SplashAutoAdjustmentActivity activity) {
        this.kind = 4;
        this.target = activity;
    }

    public ActionClickListener(SplashMenuActivity activity) {
        this.kind = 5;
        this.target = activity;
    }

    public ActionClickListener(StatusActivity activity) {
        this.kind = 6;
        this.target = activity;
    }

    public ActionClickListener(StatusSensorActivity activity) {
        this.kind = 7;
        this.target = activity;
    }

    public ActionClickListener(DebugDataActivity activity) {
        this.kind = 8;
        this.target = activity;
    }

    public ActionClickListener(DeviceNameSettingsActivity activity) {
        this.kind = 9;
        this.target = activity;
    }

    public ActionClickListener(FeedbackActivity activity) {
        this.kind = 10;
        this.target = activity;
    }

    public ActionClickListener(MenuActivity activity) {
        this.kind = 11;
        this.target = activity;
    }

    public ActionClickListener(PinActivity activity) {
        this.kind = 12;
        this.target = activity;
    }

    public ActionClickListener(RegisterActivity activity) {
        this.kind = 13;
        this.target = activity;
    }

    public ActionClickListener(ShutterLagSettingsActivity activity) {
        this.kind = 14;
        this.target = activity;
    }

    public ActionClickListener(Function0 action) {
        this.kind = 15;
        this.target = action;
    }

    public ActionClickListener(StartActivity activity) {
        this.kind = 16;
        this.target = activity;
    }

    public ActionClickListener(UpdateFirmwareActivity activity) {
        this.kind = 17;
        this.target = activity;
    }

    public ActionClickListener(AlertDialogHelper dialog) {
        this.kind = 18;
        this.target = dialog;
    }

    public ActionClickListener(LoadingDialog loadingDialog) {
        this.kind = 19;
        this.target = loadingDialog;
    }

    public ActionClickListener(GalleryViewHolder holder) {
        this.kind = 2;
        this.target = holder;
    }

    @Override
    public final void onClick(View view) {
        // Each kind from 0 to 18 has its own case; 19 reaches default and is treated as a
        // LoadingDialog.
        switch (kind) {
            case 0: {
                RecordVideoFragment fragment = (RecordVideoFragment) target;
                StopRecordingCoroutineKt.onClickStop(fragment);
                return;
            }
            case 1: {
                GalleryActivity activity = (GalleryActivity) target;
                // A GPS request that is not already refreshing is cancelled and restarted; the
                // flag is cleared first so the next click goes on to the location branches.
                if (activity.gpsRequested && !activity.pendingRefresh) {
                    activity.gpsRequested = false;
                    activity.getGpsViewModel().cancelAnimations();
                    activity.requestGpsPosition(true);
                } else if (!(Objects.equals(activity.defaultLocation, new Pair<>(0.0, 0.0)) || Objects.equals(activity.defaultLocation, new Pair<>(-1000.0, -1000.0)))) {
                    Uri gmmIntentUri = Uri.parse("geo:" + ((Number) activity.defaultLocation.getFirst()).doubleValue()
                        + "," + ((Number) activity.defaultLocation.getSecond()).doubleValue() + "?z=11");
                    Intent mapIntent = new Intent(Intent.ACTION_VIEW);
                    mapIntent.setData(gmmIntentUri);
                    try {
                        activity.startActivity(mapIntent);
                    } catch (ActivityNotFoundException err) {
                        // With no app able to handle the geo URI, startActivity throws
                        // ActivityNotFoundException, which is turned into a short toast instead of
                        // a crash.
                        Toast.makeText(activity, R.string.no_navigation_app_found, 0).show();
                    }
                } else if (Objects.equals(activity.defaultLocation, new Pair<>(0.0, 0.0))) {
                    AlertDialogHelper progressDialog = activity.getProgressDialog();
                    String title = activity.getString(R.string.warning);
                    String message = activity.getString(R.string.gps_data_not_up_to_date);
                    String confirm = activity.getString(R.string.ok);
                    progressDialog.showSingleButton(title, message, confirm);
                    // The callback is attached after showing the dialog; the AlertDialogHelper
                    // listener (kind 18) invokes onProcessClicked before dismissing.
                    activity.getProgressDialog().onProcessClicked = new DismissMenuAction(activity);
                }
                return;
            }
            case 2: {
                GalleryViewHolder holder = (GalleryViewHolder) target;
                // Reports the holder's adapter position at click time, not the position it was
                // bound at; RecyclerView returns -1 (NO_POSITION) while the item is being removed.
                holder.onClick.invoke(Integer.valueOf(holder.getAdapterPosition()));
                return;
            }
            case 3: {
                ScenarioMainAdapter.ScenarioMainListener listener = (ScenarioMainAdapter.ScenarioMainListener) target;
                if (listener != null) {
                    listener.onAddClick();
                }
                return;
            }
            case 4: {
                SplashAutoAdjustmentActivity activity = (SplashAutoAdjustmentActivity) target;
                // The value is taken from the field's hint, not its typed text; an empty hint
                // leaves 0, and a hint of "250" gives 250.
                int value = 0;
                if (!Objects.equals(((SplashAutoAdjustBinding) activity.getBinding()).dropDelayValue.getHint().toString(), "")) {
                    value = Integer.parseInt(((SplashAutoAdjustBinding) activity.getBinding()).dropDelayValue.getHint().toString());
                }
                SplashItem item = activity.getSplashAdjust().getSplashItem();
                // For "Drop" the value goes in copy's fourth argument with the third null, "Delay"
                // swaps the two; any other title sets no result, yet the activity still finishes.
                // Result code -1 is Activity.RESULT_OK.
                if (Objects.equals(item.getTitle(), "Drop")) {
                    activity.setResult(-1, new Intent().putExtra("splashUpdate", item.copy(item.getId(), item.getIndex(), null, Integer.valueOf(value), item.getName(), item.getRemovable(), item.getType(), item.getTitle())));
                } else if (Objects.equals(item.getTitle(), "Delay")) {
                    activity.setResult(-1, new Intent().putExtra("splashUpdate", item.copy(item.getId(), item.getIndex(), Integer.valueOf(value), null, item.getName(), item.getRemovable(), item.getType(), item.getTitle())));
                }
                activity.finish();
                return;
            }
            case 5: {
                SplashMenuActivity splashMenuActivity = (SplashMenuActivity) target;
                SplashListViewModel menuViewModel = splashMenuActivity.getSplashMenuVM();
                // encodePackets returns a pair of a countdown (Long) and the packet list; both are
                // posted to the view model's observable values before the SPLASH event is logged.
                Pair encode = menuViewModel.encoder.encodePackets(menuViewModel.getItems());
                menuViewModel.getCountdown().setValue((Long) encode.getFirst());
                menuViewModel.getPackets().setValue((ArrayList<byte[]>) encode.getSecond());
                splashMenuActivity.logEvent(ModType.SPLASH, (Bundle) null);
                return;
            }
            case 6: {
                StatusActivity statusActivity = (StatusActivity) target;
                FragmentManager manager = statusActivity.getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                ObdaTiaFragment.Companion companion = ObdaTiaFragment.Companion;
                String title = statusActivity.getString(R.string.recent_photos);
                // Adds the recent-photos fragment over the content of fragment_container and
                // records it on the back stack, so Back removes it; kind 7 does the same with the
                // last flag false.
                transaction.add(R.id.fragment_container, companion.newInstance(title, statusActivity.getModId(), null, true));
                transaction.addToBackStack(null);
                transaction.commit();
                return;
            }
            case 7: {
                StatusSensorActivity sensorActivity = (StatusSensorActivity) target;
                FragmentManager manager = sensorActivity.getSupportFragmentManager();
                FragmentTransaction transaction = manager.beginTransaction();
                ObdaTiaFragment.Companion companion = ObdaTiaFragment.Companion;
                String title = sensorActivity.getString(R.string.recent_photos);
                transaction.add(R.id.fragment_container, companion.newInstance(title, sensorActivity.getModId(), null, false));
                transaction.addToBackStack(null);
                transaction.commit();
                return;
            }
            case 8: {
                DebugDataActivity debugDataActivity = (DebugDataActivity) target;
                // The title view's text travels as the debugData extra; request code 1 identifies
                // the reply in onActivityResult.
                String chainedText = debugDataActivity.getBinding().titleView.getText().toString();
                Intent intent = new Intent(debugDataActivity, FeedbackActivity.class);
                intent.putExtra("debugData", chainedText);
                debugDataActivity.startActivityForResult(intent, 1);
                return;
            }
            case 9: {
                DeviceNameSettingsActivity deviceNameActivity = (DeviceNameSettingsActivity) target;
                deviceNameActivity.deviceName = deviceNameActivity.getBinding().inputField.getText().toString();
                // Empty input submits code 1 with an empty name, anything else code 0 with the
                // typed text; e.g. "Cam A" gives (0, "Cam A"). Input of only spaces is not empty
                // and goes as code 0.
                DeviceNameEvent event = deviceNameActivity.deviceName.length() == 0 ? new DeviceNameEvent(1L, "") : new DeviceNameEvent(0L, deviceNameActivity.deviceName);
                deviceNameActivity.getViewModel().submitName(event);
                return;
            }
            case 10: {
                FeedbackActivity feedbackActivity = (FeedbackActivity) target;
                // The share intent belongs to the activity and is reused, so each click overwrites
                // the extras set by earlier clicks under the same keys.
                feedbackActivity.shareIntent.putExtra("android.intent.extra.SUBJECT", feedbackActivity.selectedCategory);
                feedbackActivity.shareIntent.putExtra("android.intent.extra.EMAIL", new String[]{"info@company.example"});
                feedbackActivity.shareIntent.setType("text/plain");
                // The body joins the typed message, device model, Android version and debug data,
                // separated by blank lines; a chooser then lets the user pick the sending app.
                feedbackActivity.shareIntent.putExtra("android.intent.extra.TEXT", ((FeedbackBinding) feedbackActivity.getBinding()).messageField.getText() + "\n\nDevice: " + feedbackActivity.deviceModel + "\nAndroid Version: " + feedbackActivity.osVersion + "\n\n" + feedbackActivity.getDebugData());
                feedbackActivity.startActivity(Intent.createChooser(feedbackActivity.shareIntent, feedbackActivity.getString(R.string.text_email_application)));
                return;
            }
            case 11: {
                MenuActivity menuActivity = (MenuActivity) target;
                // Same GPS handling as the gallery screen: a refresh only while GPS was set up
                // and the location is not ready yet.
                Pair<Double, Double> lastLocation = menuActivity.trackingViewModel().getCachedLocation().getValue();
                if (menuActivity.getGpsEnabled() && !menuActivity.getLocationReady()) {
                    menuActivity.setGpsEnabled(false);
                    menuActivity.setupGps(true);
                } else if (Objects.equals(lastLocation, new Pair<>(0.0, 0.0)) || Objects.equals(lastLocation, new Pair<>(-1000.0, -1000.0))) {
                    if (Objects.equals(lastLocation, new Pair<>(0.0, 0.0))) {
                        AlertDialogHelper loadingDialog = menuActivity.confirmDialog();
                        String title = menuActivity.getString(R.string.warning);
                        String message = menuActivity.getString(R.string.gps_data_not_up_to_date);
                        String confirm = menuActivity.getString(R.string.ok);
                        loadingDialog.showSingleButton(title, message, confirm);
                        menuActivity.confirmDialog().onProcessClicked = new DismissMenuDialogAction(menuActivity);
                    }
                } else {
                    // Any other location opens a geo URI at zoom 11, as the gallery case does.
                    Uri mapUri = Uri.parse("geo:" + ((Number) lastLocation.getFirst()).doubleValue()
                        + "," + ((Number) lastLocation.getSecond()).doubleValue() + "?z=11");
                    Intent mapIntent = new Intent("android.intent.action.VIEW");
                    mapIntent.setData(mapUri);
                    try {
                        menuActivity.startActivity(mapIntent);
                    } catch (ActivityNotFoundException err) {
                        Toast.makeText(menuActivity, R.string.no_navigation_app_found, 0).show();
                    }
                }
                return;
            }
            case 12: {
                PinActivity pinActivity = (PinActivity) target;
                pinActivity.submitPin();
                return;
            }
            case 13: {
                RegisterActivity registerActivity = (RegisterActivity) target;
                // Inputs are trimmed before checking, so a field holding only spaces counts as
                // empty.
                String firstName = StringsKt.trim(registerActivity.getBinding().firstNameInput.getText().toString()).toString();
                String lastName = StringsKt.trim(registerActivity.getBinding().lastNameInput.getText().toString()).toString();
                String email = StringsKt.trim(registerActivity.getBinding().emailInput.getText().toString()).toString();
                String selectedCountryNameCode = registerActivity.getBinding().countryPicker.getSelectedCountryNameCode();
                // The language sent is always the first entry of LANGUAGE_CODES, not a user
                // choice.
                String language = LanguageConstants.LANGUAGE_CODES.get(0);
                String password = StringsKt.trim(registerActivity.getBinding().passwordInput.getText().toString()).toString();
                // Checks run in this order and stop at the first failure, showing one snackbar;
                // email goes through emailValidator, the password is only tested for emptiness.
                if (TextUtils.isEmpty(firstName)) {
                    registerActivity.showSnackbar(R.string.name_warning);
                } else if (TextUtils.isEmpty(lastName)) {
                    registerActivity.showSnackbar(R.string.last_name_warning);
                } else if (!registerActivity.emailValidator.isValid(email)) {
                    registerActivity.showSnackbar(R.string.email_warning);
                } else if (TextUtils.isEmpty(password)) {
                    registerActivity.showSnackbar(R.string.password_warning);
                } else if (selectedCountryNameCode == null || selectedCountryNameCode.length() == 0) {
                    registerActivity.showSnackbar(R.string.country_warning);
                } else {
                    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(registerActivity);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("keyCountry", selectedCountryNameCode);
                    // commit writes synchronously, so the country is stored before the progress
                    // view and sign-up start.
                    editor.commit();
                    registerActivity.navigator.showProgress(registerActivity);
                    // The sign-up coroutine runs in the activity's lifecycle scope, so it is
                    // cancelled when the activity is destroyed.
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(registerActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> SignUpCoroutineKt.signUp(scope, firstName, lastName, email, password, selectedCountryNameCode, language, registerActivity, continuation));
                }
                return;
            }
            case 14: {
                ShutterLagSettingsActivity shutterLagActivity = (ShutterLagSettingsActivity) target;
                try {
                    // Removes a case-sensitive "ms" and parses the rest, so "120ms" gives 120;
                    // text that is non-numeric or outside int range throws NumberFormatException.
                    long lagValue = (long) Integer.parseInt(StringsKt.replace(shutterLagActivity.getBinding().inputField.getText().toString(), "ms", "", false));
                    // Clamps to 0..500 before storing under SHUTTER_LAG: "-20" stores 0, "750ms"
                    // stores 500.
                    if (lagValue < 0) {
                        config.Paper.book().write("SHUTTER_LAG", 0L);
                    } else if (lagValue > 500) {
                        config.Paper.book().write("SHUTTER_LAG", 500L);
                    } else {
                        config.Paper.book().write("SHUTTER_LAG", Long.valueOf(lagValue));
                    }
                    // The screen closes only after a successful write; a parse failure shows the
                    // error dialog and keeps it open.
                    shutterLagActivity.finish();
                } catch (NumberFormatException e) {
                    AlertDialogHelper.Companion.showError(shutterLagActivity, "Shutter Lag must be between 0 and 500");
                }
                return;
            }
            case 15: {
                Function0 onClick = (Function0) target;
                onClick.invoke();
                return;
            }
            case 16: {
                StartActivity startActivity = (StartActivity) target;
                // Only a first selected device that is a SplashDevice opens the splash menu;
                // otherwise the click does nothing.
                if (startActivity.selectedDevices.get(0) instanceof SplashDevice) {
                    List<? extends BaseDevice> list = startActivity.selectedDevices;
                    // The device list is handed over through a static field, so it must be set
                    // before the activity is started.
                    SplashMenuActivity.pendingDevices = list;
                    Intent intent = new Intent(startActivity, SplashMenuActivity.class);
                    startActivity.startActivity(intent);
                    return;
                }
                return;
            }
            case 17: {
                UpdateFirmwareActivity updateFirmwareActivity = (UpdateFirmwareActivity) target;
                // Pages advance one at a time with smooth scrolling up to the last settings group;
                // with 3 groups the last index is 2, so pages 0 and 1 advance and page 2 starts
                // the upgrade. With no groups the last index is -1 and the upgrade starts at once.
                if (updateFirmwareActivity.getBinding().viewPagerFirmwareUpgrade.getCurrentItem() < CollectionsKt.getLastIndex(updateFirmwareActivity.requireDevice().getSettingGroups())) {
                    updateFirmwareActivity.getBinding().viewPagerFirmwareUpgrade.setCurrentItem(updateFirmwareActivity.getBinding().viewPagerFirmwareUpgrade.getCurrentItem() + 1, true);
                } else {
                    updateFirmwareActivity.startUpgradeFlow();
                }
                return;
            }
            case 18: {
                AlertDialogHelper alertDialogHelper = (AlertDialogHelper) target;
                // The callback is optional and runs before dismiss; with none set the dialog just
                // closes.
                Function0<Unit> onProcessClicked = alertDialogHelper.onProcessClicked;
                if (onProcessClicked != null) {
                    onProcessClicked.invoke();
                }
                alertDialogHelper.dismiss();
                return;
            }
            // Reached for kind 19, or any other value, and closes the loading dialog.
            default: {
                LoadingDialog loadingDialog = (LoadingDialog) target;
                loadingDialog.dismiss();
                return;
            }
        }
    }
}
