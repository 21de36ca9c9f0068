/*
 * Editor action listener for a TelvotroEditText that calls acceptInput(null, true) when the action
 * id is 6, EditorInfo.IME_ACTION_DONE; other actions are ignored.
 */
package adapters;

import android.view.KeyEvent;
import android.widget.TextView;

import app.codec.MediaHelper;
import com.telvotro.mobile.adapter.TelvotroEditText;

public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final TelvotroEditText editText;

    public EditorActionListener(TelvotroEditText telvotroEditText) {
        this.editText = telvotroEditText;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        TelvotroEditText telvotroEditText = this.editText;
        MediaHelper.checkParameterNotNull(telvotroEditText, "this$0");
        if (i == 6) {
            telvotroEditText.acceptInput(null, true);
        }
        // Returning false leaves the action unconsumed, so TextView still runs its default
        // handling.
        return false;
    }
}
