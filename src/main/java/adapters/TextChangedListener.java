/*
 * Of the three TextWatcher callbacks only onTextChanged acts, so each edit reaches the edit text
 * once, as the span of characters it inserted.
 */
package adapters;

import android.text.Editable;
import android.text.TextWatcher;

import com.telvotro.mobile.adapter.TelvotroEditText;

/**
 * Text watcher of a TelvotroEditText: the text just typed goes to acceptInput, which shifts a single
 * digit into the linked time view and ignores longer input such as a paste. Deletions are left to
 * KeyPressListener.
 */
public final class TextChangedListener implements TextWatcher {
    public final TelvotroEditText editText;

    public TextChangedListener(TelvotroEditText telvotroEditText) {
        this.editText = telvotroEditText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // count is how many characters were inserted at start; a pure deletion gives 0 and is
        // skipped. Typing 7 at cursor 3 passes subSequence(3, 4), the text 7.
        if (count > 0) {
            editText.acceptInput(s.subSequence(start, start + count).toString(), false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
