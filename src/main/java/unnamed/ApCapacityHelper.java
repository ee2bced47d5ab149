package unnamed;

import android.text.TextWatcher;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

/**
 * AC capacities the calculator sizes ACs by, and the binding of a price row's count and price
 * fields. An AC model it does not know has capacity 0.
 */
public final class ApCapacityHelper {
    private static final ApCapacityHelper INSTANCE = new ApCapacityHelper();

    private static final Map<String, Integer> TERMINALS_PER_AC = new HashMap<>();

    private static final Map<String, Integer> APS_PER_AC = new HashMap<>();

    static {
        TERMINALS_PER_AC.put("AirEngine 9700-M1", 256);
        APS_PER_AC.put("AirEngine 9700-M1", 64);
    }

    private ApCapacityHelper() {
    }

    public static ApCapacityHelper getInstance() {
        return INSTANCE;
    }

    public int getTerminalsPerAc(String acType) {
        Integer value = TERMINALS_PER_AC.get(acType);
        return value == null ? 0 : value;
    }

    public int getApsPerAc(String acType) {
        Integer value = APS_PER_AC.get(acType);
        return value == null ? 0 : value;
    }

    public void bindCountInput(EditText editText, int count, TextWatcher watcher) {
        EditTextHelper.getInstance().setTextAndWatcher(editText, String.valueOf(count), watcher);
    }

    /**
     * The caller sets the price text after this, so the watcher also stores that text.
     */
    public void bindPriceInput(EditText editText, TextWatcher watcher) {
        EditTextHelper.getInstance().setTextAndWatcher(editText, (String) null, watcher);
    }
}
