/*
 * Commits an edit when its EditText loses focus by handing the text field, the BaseEditItem and
 * the ResultCallback to EditTextChanges.commitEdit. Gaining focus does nothing.
 */
package app.device3;

import android.view.View;
import android.widget.EditText;

import app.codec.MediaHelper;

import app.util.EditTextChanges;

public final class EditTextFocusListener implements View.OnFocusChangeListener {
    public final EditText editText;

    public final BaseEditItem data;

    public final ResultCallback callback;

    @Override
    public final void onFocusChange(final View view, final boolean b) {
        final EditText $this$editTextChanges = this.editText;
        final BaseEditItem $data = this.data;
        final ResultCallback $callback = this.callback;
        MediaHelper.checkParameterNotNull((Object)$this$editTextChanges, "$this_editTextChanges");
        MediaHelper.checkParameterNotNull((Object)$data, "$data");
        // b is the new focus state, so only the change away from the field triggers a commit.
        if (!b) {
            EditTextChanges.commitEdit($this$editTextChanges, $data, $callback);
        }
    }

    public EditTextFocusListener(final EditText editText, final BaseEditItem data, final ResultCallback callback) {
        this.editText = editText;
        this.data = data;
        this.callback = callback;
    }
}
