package unnamed;

import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Fills list-row input fields: a reused row drops the watcher of the item it showed before, so an
 * edit reaches only the item the row shows now.
 */
public final class EditTextHelper {
    private static final EditTextHelper INSTANCE = new EditTextHelper();

    private EditTextHelper() {
    }

    public static EditTextHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Shows value (empty for 0, so the hint shows) and then reports edits to watcher.
     */
    public void setTextAndWatcher(EditText editText, int value, TextWatcher watcher) {
        setTextAndWatcher(editText, value > 0 ? String.valueOf(value) : "", watcher);
    }

    void setTextAndWatcher(EditText editText, String text, TextWatcher watcher) {
        Object old = editText.getTag();
        if (old instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) old);
        }
        if (text != null) {
            editText.setText(text);
        }
        editText.addTextChangedListener(watcher);
        editText.setTag(watcher);
    }

    /**
     * Login fields take no spaces or line breaks.
     */
    public static void applyInputFilter(EditText editText) {
        editText.setFilters(new InputFilter[] {(source, start, end, dest, dstart, dend) -> {
            String typed = source.subSequence(start, end).toString();
            String kept = typed.replaceAll("\\s", "");
            return kept.equals(typed) ? null : kept;
        }});
    }
}
