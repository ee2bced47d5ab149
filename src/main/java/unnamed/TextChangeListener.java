package unnamed;

import android.widget.EditText;

/**
 * Told by {@link EditTextWatcher} when the text of an input field has changed.
 */
public interface TextChangeListener {

    /**
     * @param editText   the field
     * @param beforeText text before the change
     * @param afterText  text after the change
     */
    void onTextChange(EditText editText, String beforeText, String afterText);
}
