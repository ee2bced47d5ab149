/*
 * Builds a two-line table cell from a layout with a title and a value text view, and configures
 * both from XML attributes when inflated. The constructor inflates the children first, then reads
 * the attributes into them. If a state color is given, a filled circle is drawn to the left of the
 * title. The public setters only change the two text views after construction.
 */
package com.huawei.combination;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.ui.ViewFinder;
import com.huawei.acceptance.modulestation.R;

/**
 * 通用表格文本单元控件
 */

public class TableCellView extends LinearLayout {
    /**
     * Field initializers run after super(), so resources are already available; the dimension is
     * truncated to whole pixels and only sizes the state circle.
     */
    private final int defaultTextSize = (int) getResources().getDimension(R.dimen.textSize_small);

    private final int defaultTitleColor = getResources().getColor(R.color.white);

    private final int defaultValueColor = getResources().getColor(R.color.white);

    private View cellView;

    private TextView titleView;

    private TextView valueView;

    private ViewFinder viewHolder;

    public TableCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must run before the attributes are applied, since titleView and valueView are null until
        // inflation.
        initViews(context);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TableCellView);
        String getTitle = ta.getString(R.styleable.TableCellView_title);
        float getTitleSize = ta.getDimension(R.styleable.TableCellView_title_size, defaultTextSize);
        // -1 marks an unset color, but -1 is also opaque white (0xFFFFFFFF), so an attribute with
        // exactly that value falls back to the default too.
        int getColorTitle = ta.getColor(R.styleable.TableCellView_title_color, -1);
        getColorTitle = (getColorTitle == -1 ? defaultTitleColor : getColorTitle);

        int getColorValue = ta.getColor(R.styleable.TableCellView_value_color, -1);
        getColorValue = (getColorValue == -1 ? defaultValueColor : getColorValue);

        titleView.setText(getTitle);
        titleView.setTextColor(getColorTitle);
        // Both texts get a fixed 12sp here; title_size does not reach the text and only sets the
        // circle's diameter.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        String getValue = ta.getString(R.styleable.TableCellView_value);
        valueView.setText(getValue);
        valueView.setTextColor(getColorValue);
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

        int getStateColor = ta.getColor(R.styleable.TableCellView_state_Color, -1);
        if (getStateColor != -1) {
            Drawable stateDrawable = createStateDrawable(
                    getStateColor, getTitleSize);
            titleView.setCompoundDrawablesWithIntrinsicBounds(
                    stateDrawable, null, null, null);
        }
        // Recycled only after every attribute has been read; reading from ta afterwards is not
        // allowed.
        ta.recycle();
    }

    private void initViews(Context context) {
        // Passing this as root attaches the layout to this view, so the returned view is this
        // cell.
        cellView = View.inflate(context, R.layout.base_table_cell_layout, this);
        viewHolder = new ViewFinder(cellView);
        titleView = (TextView) viewHolder.findView(R.id.textview_table_cell_title);
        valueView = (TextView) viewHolder.findView(R.id.textview_table_cell_value);
    }

    /**
     * 代码设置表格单元标题文本
     *
     * @param text
     */
    public void setTitleText(String text) {
        titleView.setText(text);
    }

    /**
     * 代码设置表格单元标题文本颜色
     *
     * @param colorRes
     */
    public void setTitleTextColor(int colorRes) {
        // Takes a resolved ARGB color, not a resource id, because setTextColor(int) reads it as a
        // color value.
        titleView.setTextColor(colorRes);
    }

    /**
     * 代码设置表格单元标题文本大小
     *
     * @param size
     */
    public void setTitleTextSize(int size) {
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * 代码设置表格单元值文本
     *
     * @param text
     */
    public void setValueText(String text) {
        valueView.setText(text);
    }

    /**
     * 代码设置表格单元值文字大小
     *
     * @param size
     */
    public void setValueTextSize(int size) {
        valueView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }


    /**
     * 代码设置值view是否显示
     *
     * @param visiBool
     */
    public void setValueTextVisi(int visiBool) {
        // Expects View.VISIBLE, View.INVISIBLE or View.GONE.
        valueView.setVisibility(visiBool);
    }

    /**
     * 创建圆形状态标志
     *
     * @param colorRes
     * @param size
     * @return
     */
    private Drawable createStateDrawable(int colorRes, float size) {
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.OVAL);
        gd.setColor(colorRes);
        // The float is truncated, so a 14.7px size gives a 14×14 oval, which becomes its intrinsic
        // bounds when placed beside the title.
        gd.setSize((int) size, (int) size);
        return gd;
    }
}
