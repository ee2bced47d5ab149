/*
 * Shows a bottom-anchored dialog with two linked wheels: the left picks an index in leftList, and
 * the right picks from rightShowList, which is refilled from rightList1 or rightList2 according to
 * the left choice. The constructor stores the lists and starting positions, then calls builder,
 * which inflates the layout, sizes the window, finds the views, fills both wheels and attaches
 * listeners, in that order. The wheel listeners update banSelectPosition, floorSelectPosition and
 * rightShowList, and the confirm button reads them and reports to the IWheelSelectListener.
 * setmListetner must be called before the user can confirm or cancel, because both paths call the
 * listener directly.
 */
package com.huawei.boqcal.wheelview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.wlanapp.commview.wheelview.adapter.AbstractWheelTextAdapter;
import com.huawei.wlanapp.commview.wheelview.service.OnWheelChangedListener;
import com.huawei.wlanapp.commview.wheelview.service.OnWheelScrollListener;
import com.huawei.acceptance.libcommon.commview.wheelview.view.WheelView;

import java.util.ArrayList;
import java.util.List;

public class ApcalDialog {

    /**
     * Used for inflating the layout, getting the window service and building both adapters.
     */
    private Activity context;
    private Dialog dialog;
    /** 左侧的wheelview 楼座 */
    private WheelView banView;
    /** 右侧的wheelview 楼层 */
    private WheelView floorView;

    /**
     * The constructor replaces this initial empty list with its argument, so the argument must not
     * be null, because its size is read.
     */
    private List<String> leftList = new ArrayList<String>(0x10);
    private IWheelSelectListener mListetner;

    private TextView mTitleBtn;// 标题
    private TextView mcancalBtn;// 取消按钮
    private TextView mSureBtn;// 确定按钮

    /**
     * One instance is reused for the whole dialog life: it is cleared and refilled in place, and
     * each floor adapter holds a reference to it.
     */
    private List<String> rightShowList = new ArrayList<String>(0x10);

    /**
     * Shown on the right when the left list has one entry or the left index is 0.
     */
    private List<String> rightList1 = new ArrayList<String>(0x10);
    /**
     * Shown on the right for any left index other than 0.
     */
    private List<String> rightList2 = new ArrayList<String>(0x10);

    private PickTextAdapter mBanAdapter;

    private PickTextAdapter mFloorAdapter;

    /**
     * Current left index. It starts at leftSelect and is updated on every left wheel change.
     */
    private int banSelectPosition;
    /**
     * Current right index. It starts at rightSelect and is reset to 0 whenever the left selection
     * changes.
     */
    private int floorSelectPosition;

    /**
     * Must be set before the dialog is cancelled or confirmed, because those handlers call
     * mListetner without a check.
     */
    public void setmListetner(IWheelSelectListener mListetner) {
        this.mListetner = mListetner;
    }

    /**
     * leftSelect and rightSelect must be valid indices into leftList and into the right list
     * chosen for leftSelect.
     */
    public ApcalDialog(Activity context, String title, List<String> leftList, List<String> rightList1,
            List<String> rightList2, int leftSelect, int rightSelect) {
        this.context = context;
        this.leftList = leftList;
        this.rightList1 = rightList1;
        // Both branches store the argument as it is, so a null rightList2 leaves the field null.
        // initDataView then leaves rightShowList empty for any nonzero leftSelect.
        if (rightList2 != null) {
            this.rightList2 = rightList2;
        } else {
            this.rightList2 = null;
        }

        this.banSelectPosition = leftSelect;
        this.floorSelectPosition = rightSelect;
        builder();
        // The title can only be set after builder, because mTitleBtn is first assigned in
        // findViews.
        mTitleBtn.setText(title);
    }

    /**
     * findViews must run before initDataView and eventClickListener, because both use the views it
     * assigns. The returned this is ignored by the constructor.
     */
    private ApcalDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_apcal_wheel, null);

        // 获取window的属性,用于设置dialog在屏幕底部,和两侧全屏
        // 获得窗体的属性--SystemService
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // 获取屏幕的宽度
        Display display = windowManager.getDefaultDisplay();// 旧代码中我们用的是这个.过时
        // A minimum width equal to the screen width in pixels makes the content span the full
        // width.
        view.setMinimumWidth(display.getWidth());

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        // Outside touches do not cancel, so onCancel is reached only through cancel paths such as
        // the back key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // LEFT|BOTTOM with zero x and y offsets pins the window to the bottom-left corner.
        dialogWindow.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        findViews(view);

        initDataView();

        eventClickListener();
        return this;

    }

    private void findViews(View view) {
        mTitleBtn = (TextView) view.findViewById(R.id.dialog_title);
        mcancalBtn = (TextView) view.findViewById(R.id.btn_cancel);
        mSureBtn = (TextView) view.findViewById(R.id.btn_sure);
        banView = (WheelView) view.findViewById(R.id.wv_province);
        floorView = (WheelView) view.findViewById(R.id.city_province);
    }

    private void eventClickListener() {
        // Dialog.dismiss does not trigger OnCancelListener, so setDismiss fires only on a real
        // cancel and never after the two buttons below.
        dialog.setOnCancelListener(new OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialogInterface) {
                mListetner.setDismiss();
            }
        });
        // 取消按钮的点击事件
        mcancalBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // Closes the dialog without notifying mListetner.
                dialog.dismiss();
            }
        });

        // 确定按钮的点击事件
        mSureBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // rightShowList must hold an entry at floorSelectPosition. For example, left at 1
                // and right at 2 calls setFloor(rightList2.get(2), 1, 2).
                String textCurrentView = rightShowList.get(floorSelectPosition);
                mListetner.setFloor(textCurrentView, banSelectPosition, floorSelectPosition);
                dialog.dismiss();
            }
        });

    }

    /**
     * Picks the starting right list. A single left entry always gives rightList1; otherwise
     * leftSelect 0 gives rightList1, and any other value gives rightList2 unless rightList2 is
     * null.
     */
    private void initDataView() {

        // 初始话 需要显示的楼层信息
        if (leftList.size() == 1) {
            rightShowList.clear();
            rightShowList.addAll(rightList1);
        } else if (banSelectPosition == 0) {
            rightShowList.clear();
            rightShowList.addAll(rightList1);
        } else if (rightList2 != null) {
            rightShowList.clear();
            rightShowList.addAll(rightList2);
        }

        // 初始化 楼座view的适配器
        mBanAdapter = new PickTextAdapter(context, leftList, banSelectPosition, R.layout.item_pick);
        // 初始化 楼层view的适配器
        mFloorAdapter = new PickTextAdapter(context, rightShowList, floorSelectPosition, R.layout.item_pick);

        // 设置可见的个数
        banView.setVisibleItems(0x05);
        // 设置楼座view的适配器
        banView.setWheelViewAdapter(mBanAdapter);
        // 设置当前item
        banView.setCurrentItem(banSelectPosition);

        // 设置可见的个数
        floorView.setVisibleItems(0x05);
        // 设置楼层view的适配器
        floorView.setWheelViewAdapter(mFloorAdapter);
        // 设置当前显示项
        floorView.setCurrentItem(floorSelectPosition);

        initListener();
    }

    private void initListener() {
        // Read once, so the single-entry rule in onChanged assumes leftList does not change size
        // while the dialog is open.
        final int size = leftList.size();

        banView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // When a left scroll stops, the text of the settled entry is enlarged.
                int selectItem = wheel.getCurrentItem();
                setTextviewSize(leftList.get(selectItem), mBanAdapter);
            }
        });
        banView.addChangeListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                // Uses the wheel's current item rather than newValue, and stores it as the shared
                // left index.
                int selectedIndex = wheel.getCurrentItem();
                banSelectPosition = selectedIndex;
                // Applies the same rule as initDataView: one left entry maps to rightList1;
                // otherwise index 0 maps to rightList1 and any other index to rightList2.
                if (size == 1) {
                    rightShowList.clear();
                    rightShowList.addAll(rightList1);
                } else {
                    // Index 0 shows rightList1; any other index shows rightList2.
                    if (selectedIndex == 0x00) {
                        rightShowList.clear();
                        rightShowList.addAll(rightList1);
                    } else {
                        rightShowList.clear();
                        rightShowList.addAll(rightList2);
                    }
                }

                // The right contents have changed, so the selection goes back to the first entry.
                // For example, moving the left wheel from 0 to 1 with the right at 4 leaves the
                // right at 0 under a new adapter.
                floorSelectPosition = 0x0;
                mFloorAdapter = new PickTextAdapter(context, rightShowList, floorSelectPosition, R.layout.item_pick);
                floorView.setWheelViewAdapter(mFloorAdapter);
                setTextviewSize(leftList.get(selectedIndex), mBanAdapter);
            }

        });

        floorView.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                int selectedIndex = wheel.getCurrentItem();
                setTextviewSize(rightShowList.get(selectedIndex), mFloorAdapter);
            }
        });
        floorView.addChangeListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                int selectedIndex = wheel.getCurrentItem();
                floorSelectPosition = selectedIndex;
                // Guards against an index past the end of rightShowList, which may just have been
                // refilled with a shorter list.
                if (selectedIndex < rightShowList.size()) {
                    setTextviewSize(rightShowList.get(selectedIndex), mFloorAdapter);
                }
            }

        });
    }

    /**
     * 设置字体大小
     * 
     * @param curriteItemText
     * @param adapter
     */
    public void setTextviewSize(String curriteItemText, PickTextAdapter adapter) {
        // Compares each view from the adapter's getTestViews with the given text. Matches get 18sp
        // and all others 14sp, so duplicate texts are all enlarged.
        List<View> arrayList = adapter.getTestViews();
        int size = arrayList.size();
        String currentText;
        for (int i = 0; i < size; i++) {
            // Assumes every view returned is a TextView, otherwise the cast fails.
            TextView textvew = (TextView) arrayList.get(i);
            currentText = textvew.getText().toString();
            if (curriteItemText.equals(currentText)) {
                textvew.setTextSize(18);
            } else {
                textvew.setTextSize(14);
            }
        }
    }

    /**
     * 适配器
     * 
     */
    private class PickTextAdapter extends AbstractWheelTextAdapter {
        /**
         * Held by reference, so refilling rightShowList in place changes what this adapter
         * reports.
         */
        private List<String> list;

        PickTextAdapter(Context context, List<String> list, int currentItem, int layoutResourceID) {
            super(context, layoutResourceID, 0, currentItem);
            this.list = list;
            setItemTextResource(R.id.tempValue);
        }

        @Override
        protected boolean setImgVisiable(int index) {
            return false;
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            return super.getItem(index, cachedView, parent);
        }

        @Override
        public int getItemsCount() {
            // Tracks the list's live size, so an empty list gives a wheel with no items.
            return list.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            // Concatenating with the empty string turns a null entry into the text "null" rather
            // than a null value.
            return "" + list.get(index);
        }
    }

    /**
     * The dialog is already fully built by the constructor, so this only shows it and returns this
     * for chaining.
     */
    public ApcalDialog show() {
        dialog.show();
        return this;
    }

}
