/*
 * Shows a confirmation dialog with confirm and cancel buttons. Confirm calls refeshList on the
 * showInterface passed to the constructor and leaves the dialog open, while cancel dismisses it.
 * The views are looked up in onCreate, so the fields stay null until the dialog is first shown.
 */
package com.huawei.boqcal.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.acceptance.R;

/**
 * 类功能描述: 删除的dialog
 * 
 */
public class DeleteDialog extends Dialog
{
    private Context mContext;
    
    private TextView cancelTV, confirmTV;
    
    private showInterface refresh;
    
    private TextView mErroMsgTxt;
    
    /**
     * Passes theme straight to Dialog. refresh is kept to be called when the user confirms.
     */
    public DeleteDialog(Context context, int theme, showInterface refresh)
    {
        super(context, theme);
        this.mContext = context;
        this.refresh = refresh;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.boqdialog_msg);
        cancelTV = (TextView)findViewById(R.id.text_error_cancel);
        confirmTV = (TextView)findViewById(R.id.text_error_sure);
        mErroMsgTxt = (TextView)findViewById(R.id.error_msg);
        // Listeners are attached only after the layout is inflated, because findViewById would
        // return null before setContentView.
        addListener();
    }
    
    private void addListener()
    {
        confirmTV.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The dialog does not dismiss itself here, so the showInterface implementation
                // decides whether it closes.
                refresh.refeshList();
            }
        });
        cancelTV.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                dismiss();
            }
        });
    }
    
}
