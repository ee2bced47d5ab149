/*
 * Shows a tip dialog whose text depends on flag bits and which closes through its button, not by a
 * touch outside.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.acceptance.modulewifitool.R;

public class TipDialog2 extends Dialog {
    /**
     * Bit mask of tips to show; it defaults to 1, which shows only the first tip.
     */
    private int tipFlags = 1;
    private Context context;

    public TipDialog2(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    public TipDialog2(Context context, int tipFlags) {
        super(context, R.style.dialog);
        this.context = context;
        this.tipFlags = tipFlags;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.view_dialog_tip);
        TextView tvTip = (TextView) findViewById(R.id.txtTip);
        StringBuffer tipTxt = new StringBuffer();
        // Bit 0x01 adds the first tip and bit 0x02 adds the second, with a blank line between them
        // when both are set. A value of 3 shows both tips, and 0 leaves the text empty.
        if ((tipFlags & 0x01) != 0) {
            tipTxt.append(context.getResources().getString(R.string.acceptance_wifi_open_tip));
        }
        if ((tipFlags & 0x02) != 0) {
            if (!tipTxt.toString().isEmpty()) {
                tipTxt.append("\n");
                tipTxt.append("\n");
            }
            tipTxt.append(context.getResources().getString(R.string.acceptance_wifi_android_p_tip));
        }
        tvTip.setText(tipTxt);

        TextView konw = (TextView) findViewById(R.id.konw_tv);
        // With cancel-on-touch-outside off, touches outside the dialog do not dismiss it; the
        // button dismisses it.
        this.setCanceledOnTouchOutside(false);
        konw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
