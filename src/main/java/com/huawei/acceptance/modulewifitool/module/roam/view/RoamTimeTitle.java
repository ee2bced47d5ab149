/*
 * Builds a horizontally scrolling row of titles, each a text label stacked above a thin indicator
 * bar, and highlights one of them as selected. Every call to setData or addTitle rebuilds the
 * whole row through layoutItems. That method first computes a shared side margin from the measured
 * text widths and the screen width, then creates one text view and one indicator per title. The
 * parallel lists textViews and indicators share the same index, which setCurrentItem uses to
 * recolour and resize the chosen label and show its bar. Tapping a label reads the index stored in
 * its tag, selects it and passes that index on to the optional PositionController.
 */
package com.huawei.acceptance.modulewifitool.module.roam.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.acceptance.modulewifitool.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.PositionController;
import unnamed.WifiDisplayUtils;

/*
 * 漫游测试标题页
 *
 */
public class RoamTimeTitle extends HorizontalScrollView {
    /**
     * Titles currently shown. After setData this is the caller's own list object, so a later
     * addTitle appends to that same list.
     */
    private List<String> titles = new ArrayList<>(16);

    /**
     * Label views in title order. Index i here matches index i in indicators and the tag stored on
     * the view.
     */
    private List<TextView> textViews = new ArrayList<>(16);

    /**
     * Bars under each label, kept invisible except for the selected index.
     */
    private List<View> indicators = new ArrayList<>(16);

    /**
     * Wrap-content params reused by the row containers and by every per-item vertical layout.
     */
    private LinearLayout.LayoutParams rowParams;
    /**
     * One params object is shared by every label of the same kind, and createIndicator overwrites
     * its margins on each call. This works because margin stays fixed during one layout pass.
     */
    private LinearLayout.LayoutParams middleItemParams;
    private LinearLayout.LayoutParams edgeItemParams;

    /**
     * Only child added to the scroll view. itemsLayout is placed inside it at the end of each
     * layoutItems.
     */
    private LinearLayout contentLayout;
    private PositionController titleSelector;

    private LinearLayout itemsLayout;
    private int defaultTextColor;
    private int selectedTextColor;
    private float defaultTextSize;
    private float selectedTextSize;
    private float topMargin;
    private float bottomMargin;
    private int backgroundColor;
    private int selectedIndex;
    private float itemMargin;
    /**
     * Horizontal space beside each label, recomputed by calculateSpacing on every rebuild.
     */
    private int margin;
    /**
     * When set, every label gets margin on both sides. Otherwise each label gets it on the left,
     * and only the last also gets it on the right.
     */
    private boolean titleCenter;

    public RoamTimeTitle(Context context) {
        this(context, null);
    }

    public RoamTimeTitle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public RoamTimeTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rowParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        middleItemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        edgeItemParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        // Attributes must be read before the layouts are created, because backgroundColor is
        // applied to them.
        readAttributes(context, attrs);
        contentLayout = new LinearLayout(getContext());
        contentLayout.setBackgroundColor(backgroundColor);
        contentLayout.setLayoutParams(rowParams);
        contentLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(contentLayout);
        // itemsLayout is not attached here; layoutItems adds it to contentLayout after filling it.
        itemsLayout = new LinearLayout(getContext());
        itemsLayout.setBackgroundColor(backgroundColor);
        itemsLayout.setLayoutParams(rowParams);
        itemsLayout.setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * Discards all existing items and rebuilds the row from mList. data must have at least as many
     * entries as mList, since data.get(i) is read for every index above 0. Selection is not
     * reapplied here, so callers follow with setSelectedIndex when needed.
     */
    private void layoutItems(List<String> mList, List<Boolean> data) {
        contentLayout.removeAllViews();
        itemsLayout.removeAllViews();
        textViews.clear();
        indicators.clear();
        margin = calculateSpacing(mList);

        // 添加新的item
        for (int i = 0; i < mList.size(); i++) {
            LinearLayout itemLayout = new LinearLayout(getContext());
            itemLayout.setBackgroundColor(backgroundColor);
            itemLayout.setLayoutParams(rowParams);
            itemLayout.setOrientation(LinearLayout.VERTICAL);

            // 添加标题文本
            TextView textView = new TextView(getContext());
            textView.setText(mList.get(i));
            textView.setTextColor(getResources().getColor(R.color.can_export));
            textView.setTextSize(defaultTextSize);
            // Measuring with unspecified specs gives the label's natural size, which the indicator
            // width is based on.
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            textView.measure(widthMeasureSpec, heightMeasureSpec);
            int textViewWidth = textView.getMeasuredWidth();
            // A true flag puts a 5 px red bar 20 px before the label text; the first title never
            // gets one. The width grows by 25, so a 100 px label gets a 125 px indicator.
            if (i > 0 && data.get(i)) {
                Drawable drawable = getResources().getDrawable(R.drawable.red_line);
                drawable.setBounds(0, 0, 5, textView.getMeasuredHeight());
                textView.setCompoundDrawablePadding(20);
                textView.setCompoundDrawables(drawable, null, null, null);
                textViewWidth += 5 + 20;
            }

            // 添加指示线
            View indicator = createIndicator(mList, textView, i, textViewWidth);

            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            textView.setOnClickListener(itemClickListener);
            // The tag holds the position that itemClickListener reads back on a tap.
            textView.setTag(i);
            textViews.add(textView);
            indicators.add(indicator);
            itemLayout.addView(textView);
            itemLayout.addView(indicator);
            itemsLayout.addView(itemLayout);
        }
        contentLayout.addView(itemsLayout);
    }

    /**
     * Both branches need a non-empty list, since the last title is read at size()-1. The last
     * title is measured at the selected size when testing whether the row fits. The free space,
     * however, is split using normal-size widths only.
     */
    private int calculateSpacing(List<String> titles) {
        TextView normalTextView = new TextView(getContext());
        normalTextView.setTextSize(defaultTextSize);
        Paint normalPaint = normalTextView.getPaint();

        TextView selectedTextView = new TextView(getContext());
        selectedTextView.setTextSize(selectedTextSize);
        Paint selectedPaint = selectedTextView.getPaint();

        if (titleCenter) {
            float itemWidth = 0;
            float textWidth = 0;
            for (int i = 0; i < titles.size() - 1; i++) {
                itemWidth += itemMargin + normalPaint.measureText(titles.get(i)) + itemMargin;
                textWidth += normalPaint.measureText(titles.get(i));
            }
            itemWidth += itemMargin * 2 + selectedPaint.measureText(titles.get(titles.size() - 1));
            textWidth += normalPaint.measureText(titles.get(titles.size() - 1));
            int screenWidth = WifiDisplayUtils.getScreenWidth(getContext());
            // Example: on a 1080 px screen, three titles totalling 480 px leave 600 px, which is
            // split into six sides of 100 px each.
            if (itemWidth <= screenWidth) {
                // 每个标签两侧的距离
                return (screenWidth - (int) textWidth) / (titles.size() * 2);
            } else {
                // 标签太多以至于超过屏幕宽度, 使用默认值
                return (int) itemMargin;
            }
        } else {
            float itemWidth = 0;
            float textWidth = 0;
            for (int i = 0; i < titles.size() - 1; i++) {
                itemWidth += itemMargin + normalPaint.measureText(titles.get(i));
                textWidth += normalPaint.measureText(titles.get(i));
            }
            itemWidth += itemMargin * 2 + selectedPaint.measureText(titles.get(titles.size() - 1));
            textWidth += normalPaint.measureText(titles.get(titles.size() - 1));
            int screenWidth = WifiDisplayUtils.getScreenWidth(getContext());
            // Non-centered mode has n+1 gaps: one left of each label plus one after the last. With
            // the same numbers, 600 px over four gaps gives 150 px.
            if (itemWidth <= screenWidth) {
                return (screenWidth - (int) textWidth) / (titles.size() + 1);
            } else {
                // When the row is wider than the screen, the configured item margin is used and
                // the overflow is left to horizontal scrolling.
                return (int) itemMargin;
            }
        }
    }

    private View createIndicator(List<String> titles, TextView textView, int index, int titleWidth) {
        // The indicator is as wide as the label including any red bar, is 8 px tall, and stays
        // hidden until its item is selected.
        LinearLayout.LayoutParams indicatorLayoutParams = new LinearLayout.LayoutParams(titleWidth, 8);
        View indicator = new View(getContext());
        indicator.setBackgroundColor(getResources().getColor(R.color.title_text_color));
        indicator.setVisibility(View.INVISIBLE);
        indicator.setTag(index);
        if (titleCenter) {
            edgeItemParams.setMargins(margin, (int) topMargin, margin, (int) bottomMargin);
            textView.setLayoutParams(edgeItemParams);
            indicatorLayoutParams.setMargins(margin, (int) topMargin, margin, (int) bottomMargin);
            indicator.setLayoutParams(indicatorLayoutParams);
        } else {
            // The last item also gets the right margin, so the trailing gap matches the others.
            if (index == titles.size() - 1) {
                edgeItemParams.setMargins(margin, (int) topMargin, margin, (int) bottomMargin);
                textView.setLayoutParams(edgeItemParams);
                indicatorLayoutParams.setMargins(margin, (int) topMargin, margin, (int) bottomMargin);
                indicator.setLayoutParams(indicatorLayoutParams);
            } else {
                middleItemParams.setMargins(margin, (int) topMargin, 0, (int) bottomMargin);
                textView.setLayoutParams(middleItemParams);
                indicatorLayoutParams.setMargins(margin, (int) topMargin, 0, (int) bottomMargin);
                indicator.setLayoutParams(indicatorLayoutParams);
            }
        }

        return indicator;
    }

    /**
     * Defaults before conversion are 18 for both text sizes, 0 for the top and bottom margins and
     * 50 for the item margin. The background defaults to white and centering is off. The typed
     * array is recycled once all values are read.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FlexTitle);
        defaultTextColor =
            typedArray.getColor(R.styleable.FlexTitle_default_text_color, getResources().getColor(R.color.can_export));
        selectedTextColor = typedArray.getColor(R.styleable.FlexTitle_selected_text_color,
            getResources().getColor(R.color.title_text_color));
        defaultTextSize =
            WifiDisplayUtils.spToPx(context, typedArray.getDimension(R.styleable.FlexTitle_default_text_size, 18));
        selectedTextSize =
            WifiDisplayUtils.spToPx(context, typedArray.getDimension(R.styleable.FlexTitle_selected_text_Size, 18));
        topMargin = WifiDisplayUtils.pxToDp(context, typedArray.getDimension(R.styleable.FlexTitle_item_top_margins, 0));
        bottomMargin =
            WifiDisplayUtils.pxToDp(context, typedArray.getDimension(R.styleable.FlexTitle_item_bottom_margins, 0));
        backgroundColor = typedArray.getColor(R.styleable.FlexTitle_background_content_color, Color.WHITE);
        itemMargin = WifiDisplayUtils.pxToDp(context, typedArray.getDimension(R.styleable.FlexTitle_item_margins, 50.0f));
        titleCenter = typedArray.getBoolean(R.styleable.FlexTitle_title_center, false);
        typedArray.recycle();
    }

    /**
     * 添加标题
     *
     * @param title 标题
     */
    public void addTitle(String title, int currentItem, List<Boolean> data) {
        // Every addition rebuilds all items, then reapplies the selection at currentItem.
        titles.add(title);
        layoutItems(titles, data);
        setSelectedIndex(currentItem);
    }

    /**
     * Also detaches the position controller and resets the selection to 0. Taps after this only
     * restyle labels until setData supplies a new controller.
     */
    public void clearTitles() {
        titles.clear();
        textViews.clear();
        indicators.clear();
        titleSelector = null;
        contentLayout.removeAllViews();
        itemsLayout.removeAllViews();
        selectedIndex = 0;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public List<TextView> getTextView() {
        return textViews;
    }

    public interface TitleCallback {
    }

    /**
     * Selection is updated locally before the controller is told, so the highlight changes even
     * without a controller.
     */
    private OnClickListener itemClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            setSelectedIndex((Integer) v.getTag());
            if (titleSelector != null) {
                titleSelector.setCurrentPosition((Integer) v.getTag());
            }
        }
    };

    /**
     * Selects no entry, so all indicators stay hidden until setSelectedIndex or setCurrentItem is
     * called.
     */
    public void setData(List<String> titles, PositionController titleSelector, List<Boolean> data) {
        this.titles = titles;
        this.titleSelector = titleSelector;
        layoutItems(titles, data);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * An index outside 0 to size-1 leaves every label in the default style with no visible
     * indicator.
     */
    public void setCurrentItem(int currentIndex) {
        for (int i = 0; i < textViews.size(); i++) {
            if (i == currentIndex) {
                textViews.get(i).setTextColor(selectedTextColor);
                textViews.get(i).setTextSize(selectedTextSize);
                indicators.get(i).setVisibility(View.VISIBLE);
            } else {
                textViews.get(i).setTextColor(defaultTextColor);
                textViews.get(i).setTextSize(defaultTextSize);
                indicators.get(i).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The value holds only until the next rebuild, because layoutItems recalculates margin.
     */
    public void setMargin(int margin) {
        this.margin = margin;
    }

    /**
     * Stores the index returned by getSelectedIndex and restyles the labels to match.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        setCurrentItem(selectedIndex);
    }
}
