/*
 * Tip dialog anchored at the bottom, full width, with a message and one confirm button. The
 * constructors only store the texts and the optional callback. onCreate builds the views and stops
 * the dialog from being cancelled by the back key or an outside touch, so the user closes it with
 * the button. Clicking the button dismisses the dialog and then calls the callback, if one was
 * given.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.huawei.libcommon.R;

public class TipDialog extends Dialog {
    private TextView tipView;
    private String tipText;
    private String confirmText;
    private ConfirmCallback2 callback;

    public TipDialog(Context context,String tipText,String confirmText){
        super(context, R.style.dialog);
        this.tipText = tipText;
        this.confirmText = confirmText;
    }

    public TipDialog(Context context, String tipText, String confirmText, ConfirmCallback2 callback) {
        super(context, R.style.dialog);
        this.tipText = tipText;
        this.confirmText = confirmText;
        this.callback = callback;
    }

    /**
     * Works only after onCreate has created tipView; called earlier, it does nothing and the
     * gravity is not remembered.
     */
    public void setTipGravity(int gravity) {
        if (tipView != null) {
            tipView.setGravity(gravity);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_common_tip);
        Window win = getWindow();
        // Pins the window to the bottom and makes it span the screen width, with its height
        // following the content.
        win.setGravity(Gravity.BOTTOM);
        win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        tipView = (TextView) findViewById(R.id.txtTip);
        tipView.setText(tipText);
        Button button = (Button) findViewById(R.id.konw_tv);
        button.setText(confirmText);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The callback is optional: the three-argument constructor leaves it null, so the
                // click then only dismisses.
                if(callback != null){
                    callback.confirm();
                }
            }
        });
    }
}
