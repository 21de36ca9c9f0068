/*
 * Key listener with two modes set by constructor. For a TelvotroEditText (kind 0), a key-down with
 * key code 67, KeyEvent.KEYCODE_DEL, calls acceptInput(null, false). For a PinActivity (kind 1), a
 * key event calls submitPin when the PIN input holds exactly four characters. Both modes return
 * false, which leaves the key to the view.
 */
package adapters;

import android.view.KeyEvent;
import android.view.View;

import app.codec.MediaHelper;
import app.ui.binding.PinBinding;

import com.telvotro.mobile.adapter.TelvotroEditText;
import com.telvotro.mobile.ui.activity.PinActivity;

public final class KeyPressListener implements View.OnKeyListener {
    public final int kind;
    public final Object target;

    public KeyPressListener(TelvotroEditText telvotroEditText) {
        this.kind = 0;
        this.target = telvotroEditText;
    }

    public KeyPressListener(PinActivity pinActivity) {
        this.kind = 1;
        this.target = pinActivity;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        boolean z = true;
        if (this.kind != 0) {
            PinActivity pinActivity = (PinActivity) this.target;
            boolean z2 = PinActivity.lockMode;
            MediaHelper.checkParameterNotNull(pinActivity, "this$0");
            // Kind 1 checks neither the action nor the key code, so any key event seen while the
            // text length is 4 calls submitPin.
            if (((PinBinding) pinActivity.getBinding()).pinInput.getText().length() != 4) {
                z = false;
            }
            if (!z) {
                return false;
            }
            pinActivity.submitPin();
            return false;
        }
        TelvotroEditText telvotroEditText = (TelvotroEditText) this.target;
        MediaHelper.checkParameterNotNull(telvotroEditText, "this$0");
        // A null event counts as no match.
        if (keyEvent == null || keyEvent.getAction() != 0 || keyEvent.getKeyCode() != 67) {
            z = false;
        }
        if (!z) {
            return false;
        }
        telvotroEditText.acceptInput(null, false);
        return false;
    }
}
