package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Hands each text change of a field, with the text before and after it, to a
 * {@link TextChangeListener}. The hint, when given, is shown while the field is empty.
 */
public class EditTextWatcher implements TextWatcher {
    private final EditText editText;
    private final TextChangeListener listener;
    private String beforeText = "";

    public EditTextWatcher(EditText editText, String hint, TextChangeListener listener) {
        this.editText = editText;
        this.listener = listener;
        if (hint != null && !hint.isEmpty()) {
            editText.setHint(hint);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        beforeText = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (listener != null) {
            listener.onTextChange(editText, beforeText, s.toString());
        }
    }
}
