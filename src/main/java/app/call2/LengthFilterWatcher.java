/*
 * Caps an EditText's length by its content: 160 characters while the text is all ASCII, 70 once
 * any other character appears. A mode-0 watcher does nothing on a change except swap itself for a
 * mode-1 watcher after the first edit. Only mode 1 sets the filter.
 */
package app.call2;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

import helpers.KotlinHelpers;

import java.util.regex.Pattern;

public final class LengthFilterWatcher implements TextWatcher {
    public final int mode;
    public final EditText editText;

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (mode == 0) {
            return;
        }
        String string = String.valueOf(s);
        // ASCII-only text allows 160 characters, anything else 70
        Pattern p = Pattern.compile("\\A\\p{ASCII}*\\z");
        KotlinHelpers.checkNotNullExpressionValue(p, "compile(pattern, ensureUnicodeCase(option.value))");
        // The pattern must match the whole text. Empty text matches and gets 160, "hi" gets 160,
        // and "hé" gets 70.
        int len = p.matcher(string).matches() ? 160 : 70;
        // setFilters replaces the field's whole filter array on every change.
        InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(len)};
        editText.setFilters(filters);
    }

    @Override
    public final void afterTextChanged(Editable s
    ) {
        // mode 0 installs a watcher in mode 1, which applies the length filter
        if (mode == 0) {
            EditText editText = this.editText;
            // Removing itself first makes the swap happen once. The new watcher, added during this
            // callback, sets its filter from the next change on.
            editText.removeTextChangedListener(this);
            editText.addTextChangedListener(new LengthFilterWatcher(editText, 1));
        }
    }

    public LengthFilterWatcher(EditText editText, int mode) {
        this.mode = mode;
        this.editText = editText;
    }
}
