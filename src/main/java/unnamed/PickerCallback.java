package unnamed;

/**
 * Result of ApCalPickerDialog: the picked text with the positions on both wheels, or a cancel.
 */
public interface PickerCallback {
    void onConfirm(String value, int firstIndex, int secondIndex);

    void onCancel();
}
