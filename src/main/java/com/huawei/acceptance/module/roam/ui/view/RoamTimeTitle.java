/*
 * Horizontally scrolling title strip for roam-time entries. Each title becomes a TextView over an
 * invisible underline; the selected title switches to the selected colour and size and shows its
 * underline. The view nests contentLl, then contentLl2, then one vertical layout per title, and
 * createTextViews rebuilds that whole tree whenever initData or addData runs. getTextViewMargins
 * computes one shared margin that spreads short title sets across the screen width, falling back
 * to itemMargins when they don't fit. Taps update the selection and forward the index to the
 * RoamTimeCallBack and to the optional OnTextViewClick.
 */
package com.huawei.acceptance.module.roam.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.module.roam.roamnew.callback.RoamTimeCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * 漫游测试标题
 *
 */
public class RoamTimeTitle extends HorizontalScrollView {

    /** 标题文字 */
    private List<String> titles = new ArrayList<String>(16);

    /** 标题的View */
    private List<TextView> textViews = new ArrayList<TextView>(16);

    /** 标题文字被选中时下面的下划线view */
    private List<View> underLineViews = new ArrayList<View>(16);

    /** 没有被选中时文字的颜色 */
    private int defaultTextColor;

    /** 文字被选中时的颜色 */
    private int selectedTextColor;

    /** 没有被选中时的标题文字大小 */
    private float defaultTextSize;

    /** 被选中时的标题文字大小 */
    private float selectedTextSize;

    /** 文字距离topView之间的距离 */
    private float textTopMargins;

    /** 文字距离下划线之间的距离 */
    private float textBottomMargins;

    /**
     * Applied to layouts only when they are created, so setBackgroundContentColor affects only
     * per-title layouts built later; contentLl and contentLl2 keep the colour read at
     * construction.
     */
    private int backgroundColor;

    /** 最外面的线性布局 */
    private LinearLayout contentLl;
    /**
     * Inner row that holds the per-title columns; createTextViews attaches it to contentLl only
     * after contentLl.removeAllViews has detached it.
     */
    private LinearLayout contentLl2;

    /** 标签之间的距离,适应屏幕，居左或者居右 **/
    private float itemMargins;

    /**
     * 标题是否在屏幕中央居中
     */
    private boolean titleCenter;

    private RoamTimeCallBack roamTimeCallBack;

    /**
     * Recomputed by getTextViewMargins on every rebuild, so a value from setMargin is replaced by
     * the next createTextViews.
     */
    private int margin;

    /**
     * Shared wrap-content params for the container and per-title layouts.
     */
    private LinearLayout.LayoutParams contentParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                                          LinearLayout.LayoutParams.WRAP_CONTENT);

    /**
     * textViewParams and textViewParams2 are single instances shared by all text views, so
     * setMargins on either changes every view using it. textViewParams serves non-last titles with
     * no right margin; textViewParams2 serves the last title, or every title when centred.
     */
    private LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                                           LinearLayout.LayoutParams.WRAP_CONTENT);

    private LinearLayout.LayoutParams textViewParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                                                            LinearLayout.LayoutParams.WRAP_CONTENT);

    /** 当前被选中的下标,默认为0 */
    private int selectedIndex = 0;

    public void setMargin(int margin) {
        this.margin = margin;
    }

    /**
     * Size and colour setters change no existing view; they take effect at the next
     * createTextViews or setCurrentItem.
     */
    public void setDefaultTextSize(float defaultTextSize) {
        this.defaultTextSize = defaultTextSize;
    }

    public void setSelectedTextSize(float selectedTextSize) {
        this.selectedTextSize = selectedTextSize;
    }

    public void setDefaultTextColor(int defaultTextColor) {
        this.defaultTextColor = defaultTextColor;
    }

    public void setSelectedTextColor(int selectedTextColor) {
        this.selectedTextColor = selectedTextColor;
    }

    public void setBackgroundContentColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setItemMargins(float itemMargins) {
        this.itemMargins = itemMargins;
    }

    public RoamTimeTitle(Context context) {
        this(context, null);
    }

    public RoamTimeTitle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes are read first because backgroundColor must be known before the containers are
     * coloured; contentLl2 is attached later by createTextViews.
     */
    public RoamTimeTitle(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributeSet(context, attrs);

        contentLl = new LinearLayout(getContext());
        contentLl.setBackgroundColor(backgroundColor);
        contentLl.setLayoutParams(contentParams);
        contentLl.setOrientation(LinearLayout.HORIZONTAL);
        addView(contentLl);

        contentLl2 = new LinearLayout(getContext());
        contentLl2.setBackgroundColor(backgroundColor);
        contentLl2.setLayoutParams(contentParams);
        contentLl2.setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * 初始化attributeSet，获取自定义属性
     */
    private void initAttributeSet(Context context, AttributeSet attrs) {
        // Attributes are read by position in the FlexTitle styleable. Colours fall back to app
        // resources and the background to white, and the array is recycled once read.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FlexTitle);
        defaultTextColor = ta.getColor(2, getResources
                ().getColor(R.color.can_export));
        selectedTextColor = ta.getColor(3, getResources
                ().getColor(R.color.title_text_color));

        defaultTextSize = DimensionUtil.spToPx(context, ta.getDimension
                (0, 18));
        selectedTextSize = DimensionUtil.spToPx(context, ta.getDimension
                (1, 18));

        textTopMargins = DimensionUtil.dpToPx(context, ta.getDimension
                (9, 0));
        textBottomMargins = DimensionUtil.dpToPx(context, ta.getDimension
                (10, 0));

        backgroundColor = ta.getColor(4, Color.WHITE);

        itemMargins = DimensionUtil.dpToPx(context, ta.getDimension(8,
                50));
        titleCenter = ta.getBoolean(13, false);

        ta.recycle();
    }

    /**
     * 标题列表，item回调接口，是否显示红线的标记集合
     */
    public void initData(List<String> titles, RoamTimeCallBack roamTimeCallBack, List<Boolean>
            boolList) {
        // The list is kept by reference, so later addData and clearData also change the caller's
        // list.
        this.titles = titles;
        this.roamTimeCallBack = roamTimeCallBack;

        // boolList needs an entry for every title index above 0; entry 0 is never read.
        createTextViews(titles, boolList);
    }

    /**
     * 增加数据并设置选中项
     */
    public void addData(String roamTimeStr, int lists, List<Boolean> boolList) {
        // After appending, every view is rebuilt in the unselected look, so the selection is
        // applied again.
        titles.add(roamTimeStr);
        createTextViews(titles, boolList);
        setSelectedIndex(lists);
    }

    public List<TextView> getTextView() {
        return this.textViews;
    }

    private void createTextViews(List<String> titles, List<Boolean> boolList) {
        // Everything is rebuilt from scratch; clearing contentLl also detaches contentLl2, so it
        // can be re-added at the end without a parent conflict.
        contentLl.removeAllViews();
        contentLl2.removeAllViews();
        textViews.clear();
        underLineViews.clear();
        // One margin is computed before the loop, since every item uses the same value.
        margin = getTextViewMargins(titles);

        for (int i = 0; i < titles.size(); i++) {
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setBackgroundColor(backgroundColor);
            linearLayout.setLayoutParams(contentParams);
            linearLayout.setOrientation(LinearLayout.VERTICAL);

            TextView textView = new TextView(getContext());
            textView.setText(titles.get(i));
            // New views start in the unselected look; setCurrentItem applies the selected colour
            // and size afterwards.
            textView.setTextColor(getResources().getColor(R.color.can_export));
            textView.setTextSize(defaultTextSize);
            // Measured unconstrained at the default size to get the natural text width, which sets
            // the underline width.
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            textView.measure(w, w);
            int measuredWidth = textView.getMeasuredWidth();

            // Title 0 never gets the red marker. A flagged title gets a 5 px strip left of its
            // text with 20 px padding, so the underline is widened by 25 px to span both.
            if (i > 0) {
                if (boolList.get(i)) {
                    Drawable drawable = getResources().getDrawable(R.drawable.red_line);
                    drawable.setBounds(0, 0, 5, textView.getMeasuredHeight());
                    textView.setCompoundDrawablePadding(20);
                    textView.setCompoundDrawables(drawable, null, null, null);
                    measuredWidth = measuredWidth + 25;
                }
            }

            // The underline is 8 px tall. It is INVISIBLE rather than GONE, so it keeps its space
            // and the row height does not change on selection.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(measuredWidth, 8);
            View underLine = new View(getContext());
            underLine.setBackgroundColor(getResources().getColor(R.color.title_text_color));
            underLine.setVisibility(View.INVISIBLE);

            underLine.setTag(i);
            // Centred mode gives every title margins on both sides; otherwise only the last title
            // has a right margin, so the gap between items is one margin.
            if (titleCenter) {
                textViewParams2.setMargins(margin, (int) textTopMargins, margin, (int)
                        textBottomMargins);
                textView.setLayoutParams(textViewParams2);
                params.setMargins(margin, (int) textTopMargins, margin, (int)
                        textBottomMargins);
                underLine.setLayoutParams(params);
            } else {
                if (i == titles.size() - 1) {
                    textViewParams2.setMargins(margin, (int) textTopMargins, margin, (int)
                            textBottomMargins);
                    textView.setLayoutParams(textViewParams2);
                    params.setMargins(margin, (int) textTopMargins, margin, (int)
                            textBottomMargins);
                    underLine.setLayoutParams(params);
                } else {
                    textViewParams.setMargins(margin, (int) textTopMargins, 0, (int)
                            textBottomMargins);
                    textView.setLayoutParams(textViewParams);
                    params.setMargins(margin, (int) textTopMargins, 0, (int)
                            textBottomMargins);
                    underLine.setLayoutParams(params);
                }
            }

            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            textView.setOnClickListener(onClickListener);
            // The tag carries the title index that the click listener reads back.
            textView.setTag(i);
            textViews.add(textView);
            underLineViews.add(underLine);
            linearLayout.addView(textView);
            linearLayout.addView(underLine);
            contentLl2.addView(linearLayout);
        }
        contentLl.addView(contentLl2);
    }

    /**
     * Returns the per-side margin that spreads the titles across the screen, or itemMargins if
     * they don't fit. The fit test measures the last title at the selected size, but the margin
     * uses default-size widths. An empty list throws on titles.get(-1), so at least one title is
     * needed.
     */
    private int getTextViewMargins(List<String> titles) {
        TextView textView = new TextView(getContext());
        textView.setTextSize(defaultTextSize);
        TextPaint paint = textView.getPaint();
        TextView textView2 = new TextView(getContext());
        textView2.setTextSize(selectedTextSize);
        TextPaint paint2 = textView2.getPaint();

        // Centred: each title has margins on both sides, so the free width is split into 2n parts.
        // A 1080 px screen with three 100 px titles gives (1080-300)/6 = 130 px.
        if (titleCenter) {
            float tempLength = 0;
            float totalLength = 0;

            for (int i = 0; i < titles.size() - 1; i++) {
                totalLength += itemMargins;
                totalLength += paint.measureText(titles.get(i));
                totalLength += itemMargins;
                tempLength += paint.measureText(titles.get(i));
            }
            totalLength += itemMargins * 2;
            totalLength += paint2.measureText(titles.get(titles.size() - 1));
            tempLength += paint.measureText(titles.get(titles.size() - 1));

            int screenWidth = DimensionUtil.getScreenWidth(getContext());
            if (totalLength <= screenWidth) {
                return (screenWidth - (int) tempLength) / (titles.size() * 2);
            } else {
                return (int) itemMargins;
            }
        } else {
            // Left-aligned: there are n+1 gaps, one before each title and one after the last. A
            // 1080 px screen with three 100 px titles gives (1080-300)/4 = 195 px.
            int screenWidth;
            float tempLength = 0;
            float totalLength = 0;
            for (int i = 0; i < titles.size() - 1; i++) {
                totalLength += itemMargins;
                totalLength += paint.measureText(titles.get(i));
                tempLength += paint.measureText(titles.get(i));
            }
            totalLength += itemMargins * 2;
            totalLength += paint2.measureText(titles.get(titles.size() - 1));
            tempLength += paint.measureText(titles.get(titles.size() - 1));
            screenWidth = DimensionUtil.getScreenWidth(getContext());
            if (totalLength <= screenWidth) {
                return (screenWidth - (int) tempLength) / (titles.size() + 1);
            } else {
                return (int) itemMargins;
            }
        }
    }


    /**
     * 设置默认选中哪个文字，注意：initData后使用此方法才有效
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        setCurrentItem(selectedIndex);
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    /**
     * The selection is updated before the callbacks run, so a listener reading getSelectedIndex
     * sees the tapped index.
     */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // roamTimeCallBack may be null. It is set by initData and nulled
            // by clearData. onTextViewClick is optional.
            setSelectedIndex((int) v.getTag());
            if (roamTimeCallBack != null) {
                roamTimeCallBack.onPointSelected((int) v.getTag());
            }
            if (onTextViewClick != null) {
                onTextViewClick.onItemClick((TextView) v, (int) v.getTag());
            }
        }
    };

    /**
     * A position outside 0..size-1 leaves every title unselected without error. The selected text
     * size can change a title's width, while underline widths stay as measured at the default
     * size.
     */
    public void setCurrentItem(int position) {
        for (int i = 0; i < textViews.size(); i++) {
            if (i == position) {
                textViews.get(i).setTextColor(selectedTextColor);
                textViews.get(i).setTextSize(selectedTextSize);
                underLineViews.get(i).setVisibility(View.VISIBLE);
            } else {
                textViews.get(i).setTextColor(defaultTextColor);
                textViews.get(i).setTextSize(defaultTextSize);
                underLineViews.get(i).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * TextView的点击事件接口
     */
    public interface OnTextViewClick {
        void onItemClick(TextView textView, int position);
    }

    /** 点击事件接口 */
    private OnTextViewClick onTextViewClick;

    public void setOnTextViewClickListener(OnTextViewClick onTextViewClick) {
        this.onTextViewClick = onTextViewClick;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Because titles is the list passed to initData, clearing it empties the caller's list too.
     * onTextViewClick is kept; only the roam callback is dropped.
     */
    public void clearData() {
        titles.clear();
        textViews.clear();
        underLineViews.clear();
        roamTimeCallBack = null;
        contentLl.removeAllViews();
        contentLl2.removeAllViews();
        selectedIndex = 0;
    }
}
