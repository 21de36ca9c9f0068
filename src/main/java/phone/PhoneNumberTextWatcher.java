/*
 * Formats a phone number in an editable field as the user types, using a libphonenumber
 * AsYouTypeFormatter for the given region. afterTextChanged reformats the whole text through
 * formatNumber, writes the result back and places the cursor after the same number of digits as
 * before. beforeTextChanged and onTextChanged set edited when a changed range contains a
 * separator, which pauses formatting. selfChange is raised around the watcher's own replace so the
 * nested callbacks return at once.
 */
package phone;

import android.content.Context;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;

import java.util.Objects;

import io.michaelrocks.libphonenumber.android.AsYouTypeFormatter;
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

public class PhoneNumberTextWatcher implements TextWatcher {

    public boolean selfChange = false;
    public boolean edited;
    public AsYouTypeFormatter session;
    public PhoneNumberUtil formatter;
    public Editable lastEditable = null;
    public boolean settingText = false;
    public int countryCode;
    public boolean alwaysPrefix;

    /**
     * A null or empty region throws IllegalArgumentException before any formatter is created.
     * countryCode is the number placed after "+" whenever a prefix is added.
     */
    public PhoneNumberTextWatcher(Context context, String region, int countryCode, boolean alwaysPrefix) {
        if (region == null || region.length() == 0) {
            throw new IllegalArgumentException();
        }

        formatter = PhoneNumberUtil.createInstance(context);
        this.countryCode = countryCode;
        Objects.requireNonNull(formatter);
        session = formatter.getAsYouTypeFormatter(region);
        session.clear();
        if (lastEditable != null) {
            settingText = true;
            String normalized = PhoneNumberUtil.normalizeDigitsOnly(lastEditable);
            lastEditable.replace(0, lastEditable.length(), normalized, 0, normalized.length());
            settingText = false;
        }
        this.alwaysPrefix = alwaysPrefix;
    }

    // True when the range contains at least one separator character.
    public final boolean hasDigitsInRange(CharSequence s, int start, int count) {
        for (int i = start; i < start + count; i++) {
            if (!PhoneNumberUtils.isNonSeparator(s.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    @Override
    public synchronized void afterTextChanged(Editable s) {
        // While edited is set, the text stays as typed; only emptying the field clears edited and
        // restores formatting.
        if (edited) {
            edited = s.length() != 0;
            return;
        }
        if (selfChange) {
            return;
        }
        int formattedDigitsNumber = 0;
        int end = Selection.getSelectionEnd(s);
        boolean endOfString = end == s.length();

        String formatted = formatNumber(s);

        if (!formatted.equals(s.toString())) {
            if (!endOfString) {
                int digitsNumber = 0;
                // Counts the digits left of the cursor in the old text, then finds the index in
                // the formatted text after the same count. For example, with "1234", the cursor
                // after "12" and formatted text "12 34", the digit count is 2 and end becomes 2.
                for (int i = 0; i < s.length() && i < end; i++) {
                    if (PhoneNumberUtils.isNonSeparator(s.charAt(i))) {
                        digitsNumber++;
                    }
                }
                end = 0;
                for (int i = 0; i < formatted.length(); i++) {
                    if (digitsNumber == formattedDigitsNumber) {
                        end = i;
                        break;
                    }
                    if (PhoneNumberUtils.isNonSeparator(formatted.charAt(i))) {
                        formattedDigitsNumber++;
                    }
                }
            } else {
                end = formatted.length();
            }
        }
        if (!endOfString) {
            // Moves the cursor back over trailing separators so it sits right after a digit, e.g.
            // from after "12 " to after "12".
            while (end - 1 > 0 && !PhoneNumberUtils.isNonSeparator(formatted.charAt(end - 1))) {
                end--;
            }
        }
        try {
            selfChange = true;
            s.replace(0, s.length(), formatted, 0, formatted.length());
            selfChange = false;
            lastEditable = s;
            Selection.setSelection(s, end);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final String formatNumber(CharSequence text) {
        AsYouTypeFormatter formatter = this.session;
        formatter.clear();
        String phoneChar = "";
        String country = "+" + countryCode;
        // A "+countryCode" prefix is added when alwaysPrefix is set or the text starts with
        // something other than '0'. Text starting with '0' is fed in unchanged, in national form.
        if (alwaysPrefix || text.length() > 0 && text.charAt(0) != '0') {
            text = country + text;
        }
        String phone;
        int len = text.length();
        char lastNonSeparator = 0;
        // Each digit is fed once. The previous digit is held back so that the return value of the
        // final inputDigit call, the full formatted string, ends up in phone.
        for (int a= 0; a < len; a++) {
            char ch = text.charAt(a);
            if (PhoneNumberUtils.isNonSeparator(ch)) {
                if (lastNonSeparator != 0) {
                    phoneChar = formatter.inputDigit(lastNonSeparator);
                }
                lastNonSeparator = ch;
            }
        }
        if (lastNonSeparator != 0) {
            phone = formatter.inputDigit(lastNonSeparator);
        } else {
            phone = phoneChar;
        }
        phone = phone.trim();
        if (alwaysPrefix || text.length() == 0 || text.charAt(0) != '0') {
            // Strips "+countryCode" and one following space. For example, with countryCode 49 and
            // a formatter result of "+49 151 2345", the result is "151 2345". A result no longer
            // than the prefix becomes empty.
            if (phone.length() > country.length()) {
                if (phone.charAt(country.length()) == ' ') {
                    phone = phone.substring(country.length() + 1);
                } else {
                    phone = phone.substring(country.length());
                }
            } else {
                phone = "";
            }
        }

        return !TextUtils.isEmpty(phone) ? phone : "";

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Here count > 0 means characters are about to be removed or replaced, so deleting or
        // overwriting a separator sets edited.
        if (!selfChange && !edited && count > 0 && hasDigitsInRange(s, start, count) && !settingText) {
            edited = true;
            session.clear();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Here count > 0 means characters were inserted, so inserting text that contains a
        // separator also sets edited.
        if (!selfChange && !edited && count > 0 && hasDigitsInRange(s, start, count)) {
            edited = true;
            session.clear();
        }
    }
}
