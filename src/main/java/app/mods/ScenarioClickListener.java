/*
 * Click handler for a ScenarioModActivity's two preset buttons, picked by index. Index 0 opens a
 * text-input dialog that saves the current scenario items as a preset. Any other index opens a
 * dialog that lists the controller's presets. Both paths take the activity's PresetController and
 * hand it to small action objects for saving, renaming, deleting and name formatting. The dialogs
 * call these objects later, so the work happens at the user's choice, not during the click.
 */
package app.mods;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.codec.MediaHelper;
import app.device3.AlertDialogHelper;
import app.preset.PresetController;
import app.preset.PresetDeleteAction;
import app.preset.PresetDismissListener;
import app.preset.PresetListAdapter;
import app.preset.VisibilityToggle;
import app.preset.PresetNameFormatter;
import app.preset.PresetRenameAction;
import app.preset.PresetSaveListener;
import app.scenario.ScenarioItem;
import app.ui.binding.MainScreenBinding3;
import app.ui.binding.PresetListBinding;
import com.telvotro.mobile.R;
import com.telvotro.mobile.mods.ScenarioModActivity;

import java.util.List;
import java.util.Objects;

public final class ScenarioClickListener implements View.OnClickListener {
        public final int index;
        public final ScenarioModActivity mod;

        public ScenarioClickListener(ScenarioModActivity mod, int index) {
            this.index = index;
            this.mod = mod;
        }

        @Override
        public final void onClick(View it) {
            Dialog dlg;
            final PresetListBinding dialogBinding;
            PresetListAdapter adapter;
            AlertDialogHelper dialog;
            switch (this.index) {
                case 0:
                    ScenarioModActivity.Companion companion = ScenarioModActivity.Companion;
                    MediaHelper.checkParameterNotNull(this.mod, "this$0");
                    PresetController controller = mod.getPresetController();
                    // The input starts with the status text currently shown on the main screen
                    // binding, so the field is pre-filled with that name.
                    String preset = ((MainScreenBinding3) mod.getBinding()).statusText.getText().toString();
                    List<ScenarioItem> list = mod.getViewModel().getItems();
                    Objects.requireNonNull(controller);

                    MediaHelper.checkParameterNotNull(preset, "currentPresetName");
                    MediaHelper.checkParameterNotNull(list, "list");
                    dialog = new AlertDialogHelper(mod);
                    // The submit listener is set before showInput, so it is in place by the time
                    // the user can submit. It holds this dialog, the controller, the activity and
                    // the item list read above.
                    dialog.onSubmitText =
                            new PresetSaveListener(controller, mod, list, dialog);
                    String title = mod.getString(R.string.preset);
                    MediaHelper.checkNotNullMessage(title, "activity.getString(R.string.preset)");
                    String hint = mod.getString(R.string.enter_preset_name);
                    MediaHelper.checkNotNullMessage(hint, "activity.getString(R.string.enter_preset_name)");
                    String button = mod.getString(R.string.save);
                    MediaHelper.checkNotNullMessage(button, "activity.getString(R.string.save)");
                    // The title, hint and button text all come from string resources that were
                    // checked before use.
                    dialog.showInput(title, hint, preset, button);
                    break;
                default:
                    companion = ScenarioModActivity.Companion;
                    MediaHelper.checkParameterNotNull(this.mod, "this$0");
                    PresetController controller2 = mod.getPresetController();
                    Objects.requireNonNull(controller2);
                    // A plain Dialog hosts the inflated preset list, and the adapter is filled
                    // from controller2.getPresets(). The adapter's callbacks cover selection
                    // (rename) and deletion, and its name formatter turns presets into display
                    // names. VisibilityToggle reacts to list changes through the binding.
                    dlg = new Dialog(mod);
                    dialogBinding = PresetListBinding.inflatePresetList(mod.getLayoutInflater());
                    adapter = new PresetListAdapter(mod, controller2.getPresets());
                    adapter.onPresetSelected = new PresetRenameAction(dlg, controller2);
                    adapter.onPresetDeleted = new PresetDeleteAction(mod, controller2, adapter);
                    adapter.nameFormatter = new PresetNameFormatter(controller2, mod);
                    adapter.onListChanged = new VisibilityToggle(dialogBinding);
                    ((RecyclerView) dialogBinding.actionView).setAdapter(adapter);
                    ((ImageView) dialogBinding.auxView).setOnClickListener(new PresetDismissListener(dlg, 1));
                    // getWindow may return null, so the background is replaced only when a window
                    // exists.
                    Window window = dlg.getWindow();
                    if (window != null) {
                        window.setBackgroundDrawable(new ColorDrawable(0));
                    }

                    // The content view is set after the adapter and listeners are wired up, and
                    // only then is the dialog shown.
                    dlg.setContentView((RelativeLayout) dialogBinding.rootView);
                    dlg.show();
            }

        }
    }
