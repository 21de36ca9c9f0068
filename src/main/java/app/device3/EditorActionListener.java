/*
 * Commits an edit from a soft-keyboard editor action. When the action id is 6, it passes the
 * EditText, BaseEditItem and ResultCallback to EditTextChanges.commitEdit, the same call
 * EditTextFocusListener makes when focus leaves the field.
 */
package app.device3;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import app.codec.MediaHelper;

import app.util.EditTextChanges;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final EditText editText;

    public final BaseEditItem data;

    public final ResultCallback callback;

    @Override
    public final boolean onEditorAction(final TextView $noName_0, final int actionId, final KeyEvent $noName_2) {
        final EditText $this$editTextChanges = this.editText;
        final BaseEditItem $data = this.data;
        final ResultCallback $callback = this.callback;
        MediaHelper.checkParameterNotNull((Object)$this$editTextChanges, "$this_editTextChanges");
        MediaHelper.checkParameterNotNull((Object)$data, "$data");
        if (actionId == 6) {
            EditTextChanges.commitEdit($this$editTextChanges, $data, $callback);
        }
        // Returning false, even after a commit, reports the action as unconsumed, so the
        // TextView's default handling for that action still runs.
        return false;
    }

    public EditorActionListener(final EditText editText, final BaseEditItem data, final ResultCallback callback) {
        this.editText = editText;
        this.data = data;
        this.callback = callback;
    }
}
