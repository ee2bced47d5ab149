/*
 * Lays out child views left to right in wrapped rows, with optional right or centre alignment for
 * each row. setData and setSelectableData replace all children with views inflated per item and
 * filled by an ItemBinder, and the selectable variant also tracks one selected child. onMeasure
 * rebuilds the row list on each pass, and onLayout places exactly those rows, so a layout reflects
 * the measure before it. Spacing and alignment changes request a new layout through a post to the
 * main looper.
 */
package com.huawei.acceptance.libcommon.commview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.DimensionUtil;

/**
 * 流式布局控件类 <br>
 */
public class FlowLayout extends ViewGroup {
    private int verticalSpacing = 20;

    private int horizontalSpacing = 20;

    /**
     * Working state for onMeasure, reset by resetRows at the start of each pass; currentRowWidth
     * counts child widths plus one horizontal gap per placed child.
     */
    private int currentRowWidth = 0;

    private Row currentRow = null;

    private final List<Row> rows = new ArrayList<>();

    /**
     * 0 right-aligns each row and 2 centres it. Any other value, including the default 1, starts
     * rows at the left padding.
     */
    private int alignment = 1;

    /**
     * Set to the first child added by setSelectableData and not reset when new data arrives;
     * clicks move it to the child selected last.
     */
    private View selectedView;

    /**
     * Cap on the row count: once it is reached, onMeasure stops, and later children get no row, so
     * they add no height and are not laid out.
     */
    private int maxRows = Integer.MAX_VALUE;

    private SparseArray<View> viewCache;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void initSpacing() {
        removeAllViews();
        // Both gaps become 8dp in pixels; each setter posts a layout only when its value actually
        // changes.
        int spacing = DimensionUtil.dpToPx(getContext(), 8);
        setHorizontalSpacing(spacing);
        setVerticalSpacing(spacing);
    }

    public void setData(List<?> data, int resourceId, ItemBinder itemBinder) {
        // Null data leaves the current children in place; any other list, even an empty one,
        // removes them first.
        if (data == null) {
            return;
        }
        initSpacing();
        for (int i = 0; i < data.size(); i++) {
            Object model = data.get(i);
            View view = LayoutInflater.from(getContext()).inflate(resourceId, null);
            itemBinder.getCover(model, new ViewHolder(view), view, i);
            addView(view);
        }
    }

    public void setSelectableData(List<?> data, int resourceId, ItemBinder itemBinder,
            OnItemClickListener onItemClickListener) {
        if (data == null) {
            return;
        }
        initSpacing();
        for (int i = 0; i < data.size(); i++) {
            Object model = data.get(i);
            View view = LayoutInflater.from(getContext()).inflate(resourceId, null);
            itemBinder.getCover(model, new ViewHolder(view), view, i);
            if (selectedView == null) {
                selectedView = view;
            }
            addView(view);
            final int index = i;
            view.setOnClickListener(view1 -> onChildClick(onItemClickListener, index, view1));
        }
    }

    private void onChildClick(OnItemClickListener onItemClickListener, int index, View view1) {
        // Tapping the selected child deselects it, and tapping any other makes it the only
        // selected one. The listener gets the index in both cases and must not be null.
        if (view1.isSelected()) {
            view1.setSelected(false);
        } else {
            if (null != selectedView) {
                selectedView.setSelected(false);
            }
            view1.setSelected(true);
            selectedView = view1;
        }
        onItemClickListener.onItemClick(index);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The first argument carries the left padding as x and the second the running top, which
        // grows by each row's height plus verticalSpacing.
        int curTop = getPaddingLeft();
        int curLeft = getPaddingTop();
        for (int i = 0, size = rows.size(); i < size; i++) {
            Row row = rows.get(i);
            row.layoutChildren(curTop, curLeft);
            curLeft += row.height;
            curLeft += verticalSpacing;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight() - getPaddingLeft();

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        int childWidthMode;
        resetRows();
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            // An exact parent size becomes an AT_MOST limit, so children wrap their content rather
            // than fill the row.
            childWidthMode = widthMode == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : widthMode;
            child.measure(
                MeasureSpec.makeMeasureSpec(widthSize, childWidthMode),
                MeasureSpec.makeMeasureSpec(heightSize, heightMode == MeasureSpec.EXACTLY ? MeasureSpec.AT_MOST : heightMode));
            if (currentRow == null) {
                currentRow = new Row();
            }
            int childWidth = child.getMeasuredWidth();
            // The width is added before the fit check, so tryAddToRow sees the row width as if the
            // child were already in it.
            currentRowWidth += childWidth;
            if (tryAddToRow(widthSize, child, childWidth)) {
                // A true result means the row cap was reached, and the remaining children are
                // skipped.
                break;
            }
        }
        // Adds the last, partly filled row; the contains check avoids a second copy when
        // startNewRow already stored it at the cap.
        if (null != currentRow && 0 < currentRow.childCount() && !rows.contains(currentRow)) {
            rows.add(currentRow);
        }
        // Width is always the full spec size; height is the row heights plus the gaps between rows
        // plus vertical padding, resolved against the spec.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        for (int i = 0, size = rows.size(); i < size; i++) {
            height += rows.get(i).height;
        }
        height += verticalSpacing * Math.max(0, rows.size() - 1);
        height += getPaddingTop() + getPaddingBottom();
        int heightSize1 = View.resolveSize(height, heightMeasureSpec);
        setMeasuredDimension(width, heightSize1);

    }

    private boolean tryAddToRow(int widthSize, View child, int childWidth) {
        // Trace with 300px content width, 20px gaps and three 100px children. The running width is
        // 120 after the first child and 240 after the second. The third brings it to 340 and
        // overflows, so it starts a second row at 120.
        if (currentRowWidth <= widthSize) {
            currentRow.addChild(child);
            currentRowWidth += horizontalSpacing;
            if (currentRowWidth < widthSize) {
                return false;
            }
            return !startNewRow();
        }
        // 判断是否是首个view，因为首个view就超过宽度限制也得添加
        if (currentRow.childCount() == 0) {
            currentRow.addChild(child);
            return !startNewRow();
        } else {
            // At the cap the overflowing child is dropped and measuring stops.
            if (!startNewRow()) {
                return true;
            }
            currentRow.addChild(child);
            currentRowWidth += childWidth + horizontalSpacing;
        }
        return false;
    }

    private boolean startNewRow() {
        // The current row is stored even when the cap is hit, and then stays current.
        rows.add(currentRow);
        if (rows.size() < maxRows) {
            currentRow = new Row();
            currentRowWidth = 0;
            return true;
        }
        return false;
    }

    public void setAlignByCenter(int alignment) {
        this.alignment = alignment;
        requestLayoutDeferred();
    }

    /**
     * 推迟布局规划
     */
    private void requestLayoutDeferred() {
        // The requestLayout runs on a later main-looper turn rather than inside the calling
        // method.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    private void resetRows() {
        rows.clear();
        currentRow = new Row();
        currentRowWidth = 0;
    }

    private class Row {
        int height = 0;
        private List<View> children = new ArrayList<>();
        private int width = 0;

        private void addChild(View child) {
            children.add(child);
            width += child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            height = Math.max(height, childHeight);
        }

        private int childCount() {
            return children.size();
        }

        private void layoutChildren(int curTop, int curLeft) {
            int count = childCount();
            int x = curTop;
            int y = curLeft;
            // Free space is the content width minus the child widths and the gaps between them; a
            // row that does not fit, such as one child wider than the layout, gets no layout call.
            // Example: measured width 316 with 8px padding per side leaves 300, and two 100px
            // children with one 20px gap leave 80, so alignment 2 starts the row at 48.
            int spacing = getMeasuredWidth() - getPaddingRight() - getPaddingLeft() - width - horizontalSpacing * (count - 1);
            if (spacing < 0) {
                return;
            }
            int lx = computeStartX(x, spacing);
            int j = 0;
            while (j < count) {
                View view = children.get(j);
                int childWidth = view.getMeasuredWidth();
                int childHeight = view.getMeasuredHeight();
                // Centres each child vertically in its row, rounding half up: row height 50 and
                // child height 35 give a top offset of 8.
                int childTop = (int) ((height - childHeight) / 2.0 + .5);
                if (childTop < 0) {
                    childTop = 0;
                }
                if (j == 0) {
                    lx = computeStartX(x, spacing);
                }
                view.layout(lx, childTop + y, lx + childWidth, childHeight + childTop + y);
                lx += childWidth + verticalSpacing;

                j++;
            }
        }

        /**
         * 行首横坐标：0 时右移全部剩余空间，2 时右移一半，其余取起始坐标
         */
        private int computeStartX(int x, int freeSpace) {
            int lx = x;
            switch (alignment) {
                case 0:
                    return lx + freeSpace;
                case 2:
                    return lx + freeSpace / 2;
                default:
                    break;
            }
            return lx;
        }
    }

    private void setHorizontalSpacing(int horizontalSpacing) {
        if (this.horizontalSpacing != horizontalSpacing) {
            this.horizontalSpacing = horizontalSpacing;
            requestLayoutDeferred();
        }
    }

    private void setVerticalSpacing(int verticalSpacing) {
        if (this.verticalSpacing != verticalSpacing) {
            this.verticalSpacing = verticalSpacing;
            requestLayoutDeferred();
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int index);
    }

    public abstract static class ItemBinder<T> {
        public abstract void getCover(T model, ViewHolder holder, View view, int index);
    }

    public class ViewHolder {
        View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
            // viewCache is a field of the layout, not of the holder; each new ViewHolder replaces
            // it with an empty map, and findView reads whichever map is current.
            viewCache = new SparseArray<>();
        }

        public <T extends View> T findView(int id) {
            // Caches each lookup by id; a stored null still leads to a fresh search, because get
            // returns null either way.
            View view = viewCache.get(id);
            if (view == null) {
                view = itemView.findViewById(id);
                viewCache.put(id, view);
            }
            return (T) view;
        }

        public void setText2(int viewId, String text) {
            TextView tv = findView(viewId);
            tv.setText(text);
        }

        public void setTextAndSelected(int viewId, String text, boolean selected) {
            TextView tv = findView(viewId);
            tv.setText(text);
            tv.setSelected(selected);
        }
    }
}
