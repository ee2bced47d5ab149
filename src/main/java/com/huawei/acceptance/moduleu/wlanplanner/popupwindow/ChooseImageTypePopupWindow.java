/*
 * Popup that lets the user pick one of four map display modes, reported as codes 1 to 4 through
 * ChooseImageCallBack. The constructor inflates the layout and wires the four row click handlers.
 * showPopupWindow works as a toggle: if the popup is hidden, it marks the current code's icon as
 * selected and drops the popup below the anchor, with an offset that depends on orientation; if it
 * is showing, it closes it. A row click passes that row's code to the callback and closes the
 * popup.
 */
package com.huawei.acceptance.moduleu.wlanplanner.popupwindow;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.huawei.acceptance.R;
import unnamed.DensityUtil;

public class ChooseImageTypePopupWindow extends PopupWindow implements View.OnClickListener {

    private Context context;
    private View view;
    private LinearLayout llSignal;
    private LinearLayout llRssiNoise;
    private LinearLayout llSpeed;
    private LinearLayout llDisminss;
    private ImageView ivSignal;
    private ImageView ivRssiNoise;
    private ImageView ivSpeed;
    private ImageView ivDismiss;
    private ChooseImageCallBack callBack;

    public ChooseImageTypePopupWindow(Context context, ChooseImageCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
        // The callback is stored before the view is built; onClick calls it without a null check,
        // so it must not be null.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 引入窗口布局
        view = inflater.inflate(R.layout.module_wlanplanner_popup_choose_image, null);
        // 窗口布局
        setContentView(view);
        // 窗口宽和高
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置焦点
        setFocusable(true);
        setOutsideTouchable(true);
        // A background drawable is set, even an empty one, so that outside touches can close the
        // popup on older Android releases that ignore setOutsideTouchable without one.
        setBackgroundDrawable(new BitmapDrawable());

        // initView must run after setContentView, because it looks up the row and icon views in
        // the inflated layout.
        initView();
    }

    private void initView() {
        //布局
        llSignal = view.findViewById(R.id.ll_signal);
        llRssiNoise = view.findViewById(R.id.ll_rssi_noise);
        llSpeed = view.findViewById(R.id.ll_speed);
        llDisminss = view.findViewById(R.id.ll_disminss);

        // 设置点击事件
        llSignal.setOnClickListener(this);
        llRssiNoise.setOnClickListener(this);
        llSpeed.setOnClickListener(this);
        llDisminss.setOnClickListener(this);

        //图标
        ivSignal = view.findViewById(R.id.iv_signal);
        ivRssiNoise = view.findViewById(R.id.iv_rssi_noise);
        ivSpeed = view.findViewById(R.id.iv_speed);
        ivDismiss = view.findViewById(R.id.iv_dismiss);

    }

    /**
     * All four icons are first reset to their unselected images, so only one shows as selected.
     * Codes 1, 2 and 3 select signal, SNR and speed; any other value, such as 4, 0 or -1, selects
     * the dismiss icon.
     */
    private void showSelectImage(int type) {
        //全部置为未选中状态
        ivSignal.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.wlan_planner_ap_unselected_icon));
        ivRssiNoise.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.wlan_planner_snr_unselect_icon));
        ivSpeed.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.wlan_planner_speed_unselect_icon));
        ivDismiss.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.wlan_planner_dismiss_unselect_icon));

        //选中
        if (type == 1) {
            ivSignal.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.wlan_planner_ap_icon));
        } else if (type == 2) {
            ivRssiNoise.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.wlan_planner_snr_icon));
        } else if (type == 3) {
            ivSpeed.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.wlan_planner_speed_icon));
        } else {
            ivDismiss.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.wlan_planner_dismiss_icon));
        }
    }

    /**
     * 显示popupWindow
     *
     * @param parent        目标View
     * @param type          当前选中的类型
     * @param isProtraitary 当前是否是竖屏模式
     */
    public void showPopupWindow(View parent, int type, boolean isProtraitary) {
        // Calling this while the popup is visible only closes it, and the type argument is ignored
        // in that case.
        if (!this.isShowing()) {
            showSelectImage(type);
            if (isProtraitary) {
                // 以下拉方式显示popupwindow
                showAsDropDown(parent, 0, 10);
            } else {
                // In landscape the popup is shifted right by 40 dp converted to pixels plus 10 px;
                // at a density of 2 that is 80 + 10 = 90 px.
                int xvalue = DensityUtil.dp2px(context, 40) + 10;
                showAsDropDown(parent, xvalue, 0);
            }
        } else {
            this.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_signal) {
            // These codes match the ones showSelectImage expects, so passing the chosen code back
            // on the next show highlights the same row.
            callBack.setChooseType(1);
        } else if (id == R.id.ll_rssi_noise) {
            callBack.setChooseType(2);
        } else if (id == R.id.ll_speed) {
            callBack.setChooseType(3);
        } else if (id == R.id.ll_disminss) {
            callBack.setChooseType(4);
        }
        // The popup closes after any click, including one on a view whose id matches no row.
        dismiss();
    }

    /**
     * 图例选择回调
     */
    public interface ChooseImageCallBack {

        /**
         * Receives the chosen mode code, 1 to 4, in the same numbering that showPopupWindow takes
         * as its type.
         */
        void setChooseType(int type);
    }
}
