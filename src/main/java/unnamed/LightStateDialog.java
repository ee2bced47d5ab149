package unnamed;

import android.app.AlertDialog;
import android.content.Context;

import com.huawei.acceptance.moduleoperation.R;

/**
 * Asks whether the missing AP's light is on. The listener gets "lit" or "unlit".
 */
public class LightStateDialog extends AlertDialog {
    /**
     * Told the light state the user chose.
     */
    public interface OnStateListener {
        void onState(String state);
    }

    private OnStateListener listener;

    public LightStateDialog(Context context) {
        super(context);
        setMessage(context.getString(R.string.leader_light_state_question));
        setButton(BUTTON_POSITIVE, context.getString(R.string.leader_light_lit), (dialog, which) -> report("lit"));
        setButton(BUTTON_NEGATIVE, context.getString(R.string.leader_light_unlit), (dialog, which) -> report("unlit"));
    }

    public void setOnStateListener(OnStateListener listener) {
        this.listener = listener;
    }

    private void report(String state) {
        if (listener != null) {
            listener.onState(state);
        }
    }
}
