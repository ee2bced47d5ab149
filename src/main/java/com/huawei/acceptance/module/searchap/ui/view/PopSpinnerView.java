/*
 * Shows a text label with an optional left icon and a rotating arrow. Tapping the label opens a
 * full-width PopupWindow under it, listing itemCount rows. Row text comes from a DataProvider
 * passed to configure, which must run before the first tap. The same provider is told the chosen
 * position, and a SelectListener is told after each pick. selectIndex is shared between the view
 * and the list adapter. An item tap stores the position, copies its text into the label, runs the
 * callbacks and dismisses the popup, and the dismiss listener then sets popShown and turns the
 * arrow back.
 */
package com.huawei.acceptance.module.searchap.ui.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.acceptance.R;

public class PopSpinnerView extends RelativeLayout{

    private TextView contentView;

    private ImageView arrowView;

    private ImageView iconView;

    /**
     * Position of the current choice; it starts at 0 and changes only through an item tap, reset
     * or setSelectIndex, none of which checks it against itemCount.
     */
    private int selectIndex = 0;

    private ListView listView;

    /**
     * A new window is built on each open, so this always points at the latest popup; it is null
     * until the first tap.
     */
    private PopupWindow pw;

    /**
     * The row count the adapter reports; it also decides which row hides its divider.
     */
    private int itemCount;

    private DataProvider dataProvider;

    private SelectListener selectListener;

    private Drawable icon;

    private String initialText;

    // set once the popup has been dismissed, so the next click opens it again
    private boolean popShown = false;

    /**
     * onSpinnerClicked runs on every tap of the view, whether that tap opens or closes the popup.
     */
    public interface DataProvider {

        void onItemChosen(int position);

        String getItemText(int position);

        void onSpinnerClicked();

    }

    public interface SelectListener {

        void onItemPicked();

    }

    public PopSpinnerView(Context ctx) {
        super(ctx);
        init(ctx);
    }

    /**
     * Only the constructors that take attributes read the icon and initial text; the one-argument
     * constructor keeps the layout's defaults.
     */
    public PopSpinnerView(Context ctx, AttributeSet attr) {
        super(ctx, attr);
        init(ctx);
        readAttributes(attr);
    }

    public PopSpinnerView(Context ctx, AttributeSet attr, int defStyleAttr) {
        super(ctx, attr, defStyleAttr);
        init(ctx);
        readAttributes(attr);
    }

    /**
     * Only stores the values; nothing is redrawn here.
     */
    public void configure(int itemCount, DataProvider dataProvider,
            SelectListener selectListener) {
        this.itemCount = itemCount;
        this.dataProvider = dataProvider;
        this.selectListener = selectListener;
    }

    private void init(final Context ctx) {
        LayoutInflater mInflater = LayoutInflater.from(ctx);
        mInflater.inflate(R.layout.pop_spinerview, this);
        arrowView = (ImageView) findViewById(R.id.iv_arrow);
        iconView = (ImageView) findViewById(R.id.iv_leftImage);
        contentView = (TextView) findViewById(R.id.tv_content);

        setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View paramView) {
                // Opens when no popup exists yet or the last one was dismissed; otherwise the tap
                // closes the visible one. Layout, adapter and window are built fresh each time, so
                // the list reflects the current selectIndex.
                if (popShown || pw == null) {
                    View view = LayoutInflater.from(ctx).inflate(R.layout.pop_layout, null);
                    initList(ctx, view);
                    showPopup(view);
                    animateArrow(0.0F, -180.0F);
                    // Cleared so that the next tap, while this popup is showing, takes the dismiss
                    // branch.
                    popShown = false;
                }
                else {
                    // Dismissing fires the listener set in showPopup, which sets popShown to true
                    // again and rotates the arrow back.
                    pw.dismiss();
                }

                if (dataProvider != null) {
                    dataProvider.onSpinnerClicked();
                }
            }
        });

    }

    public void dismissPopup() {
        if (pw != null) {
            pw.dismiss();
        }
    }

    private void initList(Context ctx, View root) {
        listView = (ListView) root.findViewById(R.id.lv);
        listView.setAdapter(new SpinnerAdapter(ctx));
    }

    private void showPopup(View view) {
        pw = new PopupWindow(view);
        pw.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.showAsDropDown(contentView);

        // Runs on every dismissal, whether from a second tap, an item pick or dismissPopup.
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                popShown = true;
                animateArrow(-180.0F, 0.0F);
            }
        });
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    public String getContent() {
        CharSequence text = contentView.getText();
        // A null text comes back as an empty string.
        return text == null ? "" : text.toString();
    }

    private void readAttributes(AttributeSet attr) {
        TypedArray t = getContext().obtainStyledAttributes(attr,
                R.styleable.PopSpinnerView);
        // attribute index 2: drawable shown left of the text
        icon = t.getDrawable(2);
        if (icon != null) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageDrawable(icon);

            // Pushes the text right of the icon and zeroes the other paddings; e.g. a 24 px icon
            // with left padding 8 gives 12 + 24 + 8 = 44.
            contentView.setPadding(
                    12 + icon.getIntrinsicWidth()
                            + contentView.getPaddingLeft(), 0, 0, 0);
        } else {
            iconView.setVisibility(View.GONE);
        }

        // attribute index 0: initial text
        initialText = t.getString(0);
        if (!TextUtils.isEmpty(initialText)) {
            contentView.setText(initialText);
        }

        t.recycle();
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    /**
     * Stores the index only; the label keeps its text, and the new highlight appears the next time
     * the popup opens.
     */
    public void  setSelectIndex(int selectIndex){
        this.selectIndex = selectIndex;
    }

    /**
     * Selects the first entry: the label shows item 0's text and the provider is told position 0,
     * but the SelectListener is not called.
     */
    public void reset() {
        selectIndex = 0;
        contentView.setText(dataProvider.getItemText(selectIndex));
        if (dataProvider != null) {
            dataProvider.onItemChosen(selectIndex);
        }
    }

    /**
     * Animates the arrow's rotation over 500 ms; opening turns it from 0 to -180 degrees and
     * closing turns it back.
     */
    private void animateArrow(float from, float to) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(arrowView, "rotation", from, to);
        anim.setDuration(500);
        anim.start();
    }

    /**
     * Reads itemCount, selectIndex and dataProvider live from the enclosing view; getItem returns
     * null, so rows are identified by position alone.
     */
    private final class SpinnerAdapter extends BaseAdapter {
        private Context ctx;

        private SpinnerAdapter(Context ctx) {
            this.ctx = ctx;
        }

        @Override
        public int getCount() {
            return itemCount;
        }

        @Override
        public Object getItem(int paramInt) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Recycled rows carry their ViewHolder as the tag, so findViewById runs once per
            // inflated row.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(ctx).inflate(R.layout.pop_item_lv_category, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                holder.checkView = (ImageView) convertView.findViewById(R.id.pop_check_iv);
                holder.dividerView = convertView.findViewById(R.id.pop_under_line);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A new listener is set on every bind, so a recycled row reports its current position.
            convertView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The selection is stored and shown before the callbacks run, so the provider
                    // and listener see the new label and index; pw.dismiss then closes the popup.
                    selectIndex = position;
                    contentView.setText(dataProvider.getItemText(position));

                    if (dataProvider != null) {
                        dataProvider.onItemChosen(position);
                    }

                    if (selectListener != null) {
                        selectListener.onItemPicked();
                    }

                    Log.e("PopSpinnerView","curIndex----"+selectIndex);
                    pw.dismiss();
                }
            });

            holder.nameView.setText(dataProvider.getItemText(position));
            // With itemCount 3, only position 2 hides its divider; both branches set visibility
            // because a recycled row may carry the other state.
            if(position == itemCount - 1){
                holder.dividerView.setVisibility(GONE);
            }else{
                holder.dividerView.setVisibility(VISIBLE);
            }

            // The selected row gets the highlight colour and check mark; other rows are reset
            // explicitly, since a recycled row may have been the selected one.
            if(selectIndex == position){
                holder.nameView.setTextColor(ctx.getResources().getColor(R.color.pop_select_color));
                holder.checkView.setVisibility(VISIBLE);
            }else{
                holder.nameView.setTextColor(ctx.getResources().getColor(R.color.can_export));
                holder.checkView.setVisibility(GONE);
            }


            return convertView;
        }

    }

    private class ViewHolder {
        private TextView nameView;

        private ImageView checkView;

        private View dividerView;
    }

}
