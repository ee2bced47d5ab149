/*
 * A compound view that shows a label, an optional left icon and an arrow; tapping anywhere on it
 * toggles a PopupWindow list below the label. The owner calls setOptions to supply the row count,
 * a SpinnerCallback for row text and events, and an OnItemSelectedListener. getView calls the
 * callback directly, so setOptions must run before the list first opens. selectIndex is shared
 * with the inner adapter to mark the checked row. popupHidden is set by the popup's dismiss
 * listener, and the tap handler reads it to decide whether to close the list or open a new one.
 */
package com.huawei.acceptance.modulewifitool.module.searchap.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.acceptance.modulewifitool.R;

/**
 * 下拉控件自定义view
 */
public class PopSpinnerView extends RelativeLayout {

    private ImageView arrowView, leftImageView;

    private TextView contentText;

    private Drawable leftImage;

    private String text;

    private OnItemSelectedListener selectListener;

    private PopupWindow popupWindow;

    private ListView listView;

    /**
     * The number of rows the adapter reports; until setOptions runs it is 0, so the list is empty.
     */
    private int itemCount;/*弹出框list长度*/

    /**
     * The row shown as checked; it is changed by a row tap, setSelectIndex or resetSelection.
     */
    private int selectIndex = 0;

    /**
     * Becomes true only in the dismiss listener; opening the list sets it back to false.
     */
    private boolean popupHidden = false;/*判断弹出框的显示状态*/

    private SpinnerCallback spinnerCallback;

    public PopSpinnerView(Context context) {
        super(context);
        initViews(context);
    }

    /**
     * Only the constructors that take an AttributeSet read XML attributes; the one-argument
     * constructor leaves the icon as the layout inflates it.
     */
    public PopSpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        readAttributes(attrs);
    }

    public PopSpinnerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
        readAttributes(attrs);
    }

    /**
     * This is a toggle. The first tap finds popupWindow null and opens the list. A later tap while
     * the list is showing dismisses it, and the dismiss listener rotates the arrow back.
     * onPopupDismissed is called in both branches, so the callback also fires when the list opens.
     */
    private void visible(Context context) {
        View popView;
        if (!popupHidden && popupWindow != null) {
            popupWindow.dismiss();
        } else {
            popView = LayoutInflater.from(context).inflate(R.layout.pop_layout, null);
            initListView(context, popView);
            showPopupWindow(popView);
            rotateArrow(0, -180);
            popupHidden = false;
        }
        if (spinnerCallback != null) {
            spinnerCallback.onPopupDismissed();
        }
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.pop_spinerview, this);
        arrowView = findViewById(R.id.iv_arrow);
        leftImageView = findViewById(R.id.iv_leftImage);
        contentText = findViewById(R.id.tv_content);
        // The listener is on the whole view, not just the arrow, so a tap anywhere toggles the
        // list.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                visible(context);
            }
        });
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.PopSpinnerView);
        leftImage = typedArray.getDrawable(R.styleable.PopSpinnerView_LeftImageDrawable);
        if (leftImage != null) {
            leftImageView.setVisibility(View.VISIBLE);
            leftImageView.setImageDrawable(leftImage);
            // The text is pushed past the icon by its intrinsic width plus 12 px on top of the
            // existing left padding; a 48 px icon with 10 px padding gives 70 px. The other three
            // sides become 0.
            contentText.setPadding(leftImage.getIntrinsicWidth() + 12 + contentText.getPaddingLeft(), 0, 0, 0);
        } else {
            leftImageView.setVisibility(View.GONE);
        }
        text = typedArray.getString(R.styleable.PopSpinnerView_textName);
        if (!TextUtils.isEmpty(text)) {
            contentText.setText(text);
        }
        // The TypedArray must be recycled once both attributes have been read.
        typedArray.recycle();
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    /**
     * Callers receive an empty string rather than null.
     */
    public String getContent() {
        CharSequence charSequence = contentText.getText();
        if (charSequence == null) {
            return "";
        }
        return charSequence.toString();
    }

    /**
     * Dismissing runs the dismiss listener, which marks the popup hidden and turns the arrow back.
     */
    public void dismissPopup() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * 设置下拉列表项数量及回调
     *
     * @param itemCount       下拉列表项数量
     * @param spinnerCallback callback
     * @param selectListener  列表项选中监听
     */
    public void setOptions(int itemCount, SpinnerCallback spinnerCallback, OnItemSelectedListener selectListener) {
        this.itemCount = itemCount;
        this.spinnerCallback = spinnerCallback;
        this.selectListener = selectListener;
    }

    /**
     * 设置内容
     *
     * @param content 内容
     */
    public void setContent(String content) {
        contentText.setText(content);
    }

    /**
     * 设置选中位置
     */
    public void setSelectIndex(int index) {
        this.selectIndex = index;
    }

    /**
     * 重置选择位置
     */
    public void resetSelection() {
        // Row 0 is selected again and onItemSelected(0) is called, but selectListener is not;
        // without a callback only the index changes.
        selectIndex = 0;
        if (spinnerCallback != null) {
            contentText.setText(spinnerCallback.getItemText(selectIndex));
            spinnerCallback.onItemSelected(selectIndex);
        }
    }

    private void rotateArrow(float startAngle, float endAngle) {
        // Turns the arrow over 500 ms; opening goes from 0 to -180 and dismissing from -180 to 0.
        ObjectAnimator animator = ObjectAnimator.ofFloat(arrowView, "rotation", startAngle, endAngle);
        animator.setDuration(500);
        animator.start();
    }

    private void initListView(Context context, View popView) {
        listView = (ListView) popView.findViewById(R.id.lv);
        listView.setAdapter(new PopAdapter(context));
    }

    private void showPopupWindow(View popView) {
        // A new PopupWindow is built on every open and anchored below the text, filling the
        // parent's width.
        popupWindow = new PopupWindow(popView);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(contentText);
        // The listener is attached right after showing, which is still before any dismissal can
        // happen, so state and arrow are always restored.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupHidden = true;
                rotateArrow(-180, 0);
            }
        });
    }

    /**
     * 自定义下拉控件接口，通过该接口触发相关事件。
     */
    public interface SpinnerCallback {
        /**
         * 获取下拉列表项对应的文字信息
         *
         * @param position 下拉列表项位置
         * @return 下拉列表项对应的文字
         */
        String getItemText(int position);

        /**
         * 获取列表项后，即点击事件触发
         *
         * @param position 下拉列表项
         */
        void onItemSelected(int position);

        /**
         * 点击控件触发事件
         */
        void onPopupDismissed();
    }

    /**
     * 下拉列表点击列表项事件
     */
    public interface OnItemSelectedListener {
        /**
         * Called on a row tap, after SpinnerCallback.onItemSelected, with no arguments; the owner
         * reads getSelectIndex or getContent.
         */
        void onSelected();
    }

    /**
     * Stored as the row's tag, so recycled rows skip the findViewById lookups.
     */
    private static class ViewHolder {

        ImageView checkIcon;

        TextView nameText;

        View underLine;
    }

    /**
     * Rows have no data objects (getItem returns null); all row text comes from spinnerCallback,
     * and the count comes from itemCount.
     */
    public final class PopAdapter extends BaseAdapter {

        private Context context;

        private  PopAdapter(Context context) {
            this.context = context;
        }

        /**
         * The steps run in order: record the index, update the label and notify the callback, then
         * the listener, and finally dismiss the popup, which turns the arrow back.
         */
        private void selectItem(int position, View view) {
            selectIndex = position;
            if (spinnerCallback != null) {
                contentText.setText(spinnerCallback.getItemText(position));
                spinnerCallback.onItemSelected(position);
            }
            if (selectListener != null) {
                selectListener.onSelected();
            }
            popupWindow.dismiss();
        }

        @Override
        public int getCount() {
            return itemCount;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.pop_item_lv_category, null);
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
                holder.checkIcon = (ImageView) convertView.findViewById(R.id.pop_check_iv);
                holder.underLine = convertView.findViewById(R.id.pop_under_line);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The listener is bound again on every call because a recycled view still holds the
            // position of the row it showed before.
            convertView.setOnClickListener(v -> selectItem(position, v));
            holder.nameText.setText(spinnerCallback.getItemText(position));
            // Only the last row hides its divider; with itemCount 3, row 2 has none.
            if (position == itemCount - 1) {
                holder.underLine.setVisibility(GONE);
            } else {
                holder.underLine.setVisibility(VISIBLE);
            }
            // Only the row that matches selectIndex gets the highlight color and check icon; every
            // other row is reset, since recycled views may carry the old highlight.
            if (selectIndex == position) {
                holder.nameText.setTextColor(context.getResources().getColor(R.color.pop_select_color));
                holder.checkIcon.setVisibility(VISIBLE);
            } else {
                holder.nameText.setTextColor(context.getResources().getColor(R.color.can_export));
                holder.checkIcon.setVisibility(GONE);
            }

            return convertView;
        }
    }
}
