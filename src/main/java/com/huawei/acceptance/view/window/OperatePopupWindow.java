/*
 * Shows a drop-down popup with three action rows: delete, upload and share. Each tap is forwarded
 * to a PopupWindowCallBack supplied by the caller. The window is a quarter of the display width
 * and can be closed by an outside touch or the back key. Callers hide rows they don't need with
 * the dismiss methods before calling showPopupWindow, which toggles the window open and shut.
 */
package com.huawei.acceptance.view.window;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.huawei.acceptance.R;

/**
 * 类功能描述 弹出框(三个操作：删除，上传，共享)
 *  
 */
public class OperatePopupWindow extends PopupWindow
{
    
    private View view;
    
    private LinearLayout uploadLayout;
    
    
    private LinearLayout deleteLayout;
    
    private LinearLayout shareLayout;
    
    /**
     * These views are the separators drawn next to the rows. They are hidden together with their
     * rows so no stray divider remains.
     */
    private View uploadView;
    
    private View deleteView;
    
    /**
     * @param context context
     */
    public OperatePopupWindow(Context context, final PopupWindowCallBack callBack)
    {
        WindowManager manager = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE));
        // Sets the width to a quarter of the display width, for example 270 pixels on a
        // 1080-pixel-wide display.
        int xpos = manager.getDefaultDisplay().getWidth() / 4;
        view = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.add_popwindow,
                null);
        setContentView(view);
        setWidth(xpos);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // PopupWindow needs a background drawable for outside touches and the back key to dismiss
        // it.
        setBackgroundDrawable(new BitmapDrawable());
        deleteLayout = (LinearLayout)view.findViewById(R.id.add_delete);
        uploadLayout = (LinearLayout)view.findViewById(R.id.add_upload);
        shareLayout = (LinearLayout)view.findViewById(R.id.add_share);
        deleteView = view.findViewById(R.id.view_delete);
        uploadView = view.findViewById(R.id.view_upload);
        setOutsideTouchable(true);
        setTouchInterceptor(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Consumes an outside touch only when the window isn't focusable. Because the
                // constructor makes it focusable, outside touches fall through to the default
                // handling, which dismisses the popup.
                return event.getAction() == MotionEvent.ACTION_OUTSIDE && !isFocusable();
            }
        });
        deleteLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The click listeners don't dismiss the popup, so the callback must close it if
                // needed.
                callBack.deleteOprate();
            }
        });
        uploadLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                callBack.uploadOprate();
            }
        });
        shareLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                callBack.shareOprate();
            }
        });
        // Closes the popup on the back key and consumes that key. Every other key is left to
        // default handling.
        view.setOnKeyListener(new View.OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                if (keyCode == KeyEvent.KEYCODE_BACK)
                {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
    }
    
    /**
     * Call this before showPopupWindow so the layout is sized without the delete row.
     */
    public void dismissDelete()
    {
        deleteView.setVisibility(View.GONE);
        deleteLayout.setVisibility(View.GONE);
    }
    
    public void dismissUpload()
    {
        uploadView.setVisibility(View.GONE);
        uploadLayout.setVisibility(View.GONE);
    }
    
    public void dismissShare()
    {
        uploadView.setVisibility(View.GONE);
        shareLayout.setVisibility(View.GONE);
    }
    
    /**
     * Acts as a toggle: the first call shows the popup below parent and the next call dismisses
     * it.
     */
    public void showPopupWindow(View parent)
    {
        if (!this.isShowing())
        {
            this.showAsDropDown(parent);
        }
        else
        {
            this.dismiss();
        }
    }
    
    /**
     * Receives the three row taps. Each method runs from the popup's click listener.
     */
    public interface PopupWindowCallBack
    {
        void deleteOprate();
        
        void uploadOprate();
        
        void shareOprate();
        
    }
    
}
