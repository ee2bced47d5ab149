/*
 * Shows a plain dialog whose only content is one padded text view with the fixed explanation of
 * how the advised channels are picked.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.huawei.acceptance.modulewifitool.R;

/**
 * Tells how the advised channels are chosen.
 */
public class RecommendDialog extends Dialog {
    public RecommendDialog(Context context) {
        super(context);
        TextView message = new TextView(context);
        // 16 dp becomes pixels for this screen's density, so the padding keeps its physical size.
        int padding = DensityUtil.dpToPx(context, 16f);
        message.setPadding(padding, padding, padding, padding);
        message.setText(R.string.seeinterference_recommend_tip);
        setContentView(message);
    }
}
