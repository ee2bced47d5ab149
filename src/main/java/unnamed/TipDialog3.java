/*
 * Dialog that shows one message; touching outside it does not close it, and the acknowledge view
 * dismisses it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.acceptance.modulewifitool.R;

public class TipDialog3 extends Dialog {

    private String message;
    public TipDialog3(Context context, String message) {
        super(context, R.style.dialog);
        this.message  = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before the findViewById calls, which would otherwise find no
        // views.
        setContentView(R.layout.view_dialog_tip);
        TextView mBtnKonw = findViewById(R.id.konw_tv);
        setCanceledOnTouchOutside(false);
        ((TextView)findViewById(R.id.txtTip)).setText(message);
        mBtnKonw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
