package unnamed;

/**
 * Receives the value chosen in a time or repeat picker. The pickers report through different
 * names (onSelected, onTimeSelected, onConfirm); each passes the value on to the next, ending in
 * onPicked, so a caller overrides whichever one it handles.
 */
public abstract class PickerCallback2 {
    public void onSelected(String value) {
        onTimeSelected(value);
    }

    public void onTimeSelected(String value) {
        onConfirm(value);
    }

    public void onConfirm(String value) {
        onPicked(value);
    }

    public void onPicked(String value) {
    }

    /**
     * The picker was closed without a value.
     */
    public void onCleared() {
    }
}
