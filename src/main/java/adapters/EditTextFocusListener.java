/*
 * Focus listener for a TelvotroEditText that calls acceptInput(null, true) when the field loses
 * focus, the same call EditorActionListener makes for action id 6; gaining focus does nothing.
 */
package adapters;

import android.view.View;

import app.codec.MediaHelper;
import com.telvotro.mobile.adapter.TelvotroEditText;

public final class EditTextFocusListener implements View.OnFocusChangeListener {
    public final TelvotroEditText editText;

    public EditTextFocusListener(TelvotroEditText telvotroEditText) {
        this.editText = telvotroEditText;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        TelvotroEditText telvotroEditText = this.editText;
        MediaHelper.checkParameterNotNull(telvotroEditText, "this$0");
        if (!z) {
            telvotroEditText.acceptInput(null, true);
        }
    }
}
