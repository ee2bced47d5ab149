/*
 * Stand-in for the material-calendarview fork's calendar (com.prolificinteractive
 * .materialcalendarview, not served), with the members the tree calls under the fork's names: a
 * top bar (arrows and the month's title) over a pager of months, each a grid of the week's day
 * names and its days; a tap selects a day, the arrows and swipes move by month, and the state
 * sets the first and last days that can be shown and the week's first day.
 */
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Only the months mode, with six week rows, is offered; the library also has a weeks mode,
 * selection modes, decorators and day formatters, none of which exist here.
 */
public class MaterialCalendarView extends ViewGroup {
    /** Months shown before and after today when no first or last day is set. */
    private static final int DEFAULT_RANGE = 600;

    protected LinearLayout topBar;

    protected final ImageView leftArrow;

    protected final ImageView rightArrow;

    protected final TextView titleText;

    protected final ViewPager pager;

    protected CalendarMode calendarMode = CalendarMode.MONTHS;

    private final State state = new State();

    private int tileHeight;

    private int selectionColor = 0xFF1E88E5;

    private CalendarDay selectedDate;

    private int firstMonth;

    private OnDateSelectedListener dateListener;

    private OnMonthChangedListener monthListener;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    /**
     * The attribute set goes only to ViewGroup: no mcv_ attributes are read, so tile size,
     * selection colour, arrows and first day of the week come from the setters and the state,
     * unlike the library, which reads them from XML.
     */
    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tileHeight = dp(44);
        leftArrow = new ImageView(context);
        rightArrow = new ImageView(context);
        titleText = new TextView(context);
        pager = new ViewPager(context);
        leftArrow.setOnClickListener(v -> goToPreviousMonth());
        rightArrow.setOnClickListener(v -> goToNextMonth());
        initTopBar();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                titleText.setText(new SimpleDateFormat("MMMM yyyy", Locale.getDefault())
                        .format(getCurrentDate().getDate()));
                if (monthListener != null) {
                    monthListener.onMonthChanged(MaterialCalendarView.this, getCurrentDate(), true,
                            pager.findViewWithTag(position));
                }
            }
        });
        state.edit().commit();
    }

    protected void initTopBar() {
        topBar = new LinearLayout(getContext());
        topBar.addView(leftArrow, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        titleText.setGravity(Gravity.CENTER);
        topBar.addView(titleText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 5));
        topBar.addView(rightArrow, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        addView(topBar, new LayoutParams(1));
        pager.setId(R.id.mcv_pager);
        addView(pager, new LayoutParams(calendarMode.visibleWeeksCount + 1));
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public State state() {
        return state;
    }

    public void setTileHeightDp(int height) {
        tileHeight = dp(height);
        requestLayout();
    }

    public void setTopbarVisible(boolean visible) {
        topBar.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSelectionColor(int color) {
        selectionColor = color;
        refresh();
    }

    public void setLeftArrowMask(Drawable icon) {
        leftArrow.setImageDrawable(icon);
    }

    public void setRightArrowMask(Drawable icon) {
        rightArrow.setImageDrawable(icon);
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        dateListener = listener;
    }

    public void setOnMonthChangedListener(OnMonthChangedListener listener) {
        monthListener = listener;
    }

    /**
     * Selects the day and shows its month.
     */
    public void setSelectedDate(Date date) {
        selectedDate = date == null ? null : CalendarDay.from(date);
        if (selectedDate != null) {
            pager.setCurrentItem(selectedDate.monthIndex() - firstMonth, false);
        }
        refresh();
    }

    public CalendarDay getSelectedDate() {
        return selectedDate;
    }

    /**
     * The first day of the month shown.
     */
    public CalendarDay getCurrentDate() {
        int month = firstMonth + pager.getCurrentItem();
        return new CalendarDay(month / 12, month % 12, 1);
    }

    public void goToPreviousMonth() {
        pager.setCurrentItem(pager.getCurrentItem() - 1, true);
    }

    public void goToNextMonth() {
        pager.setCurrentItem(pager.getCurrentItem() + 1, true);
    }

    public void goToPreviousYear() {
        pager.setCurrentItem(pager.getCurrentItem() - 12, true);
    }

    public void goToNextYear() {
        pager.setCurrentItem(pager.getCurrentItem() + 12, true);
    }

    private void refresh() {
        for (int i = 0; i < pager.getChildCount(); i++) {
            ((MonthView) pager.getChildAt(i)).fill();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childHeight = ((LayoutParams) child.getLayoutParams()).tileRows * tileHeight;
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
            height += childHeight;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int y = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                child.layout(0, y, child.getMeasuredWidth(), y + child.getMeasuredHeight());
                y += child.getMeasuredHeight();
            }
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof LayoutParams;
    }

    /**
     * A child's height, in rows of day tiles.
     */
    public static class LayoutParams extends MarginLayoutParams {
        final int tileRows;

        public LayoutParams(int tileRows) {
            super(MATCH_PARENT, WRAP_CONTENT);
            this.tileRows = tileRows;
        }
    }

    public class State {
        private CalendarDay minimumDate;

        private CalendarDay maximumDate;

        private int firstDayOfWeek = Calendar.SUNDAY;

        public StateBuilder edit() {
            return new StateBuilder(this);
        }
    }

    public class StateBuilder {
        private CalendarDay minimumDate;

        private CalendarDay maximumDate;

        private int firstDayOfWeek;

        private CalendarMode mode;

        StateBuilder(State from) {
            minimumDate = from.minimumDate;
            maximumDate = from.maximumDate;
            firstDayOfWeek = from.firstDayOfWeek;
            mode = calendarMode;
        }

        public StateBuilder setMinimumDate(Date date) {
            minimumDate = CalendarDay.from(date);
            return this;
        }

        public StateBuilder setMaximumDate(Date date) {
            maximumDate = CalendarDay.from(date);
            return this;
        }

        public StateBuilder setFirstDayOfWeek(int day) {
            firstDayOfWeek = day;
            return this;
        }

        public StateBuilder setCalendarDisplayMode(CalendarMode displayMode) {
            mode = displayMode;
            return this;
        }

        /**
         * Shows the months from the first to the last day set, keeping the month shown.
         */
        public void commit() {
            int shown = pager.getAdapter() == null ? CalendarDay.from(new Date()).monthIndex()
                    : getCurrentDate().monthIndex();
            state.minimumDate = minimumDate;
            state.maximumDate = maximumDate;
            state.firstDayOfWeek = firstDayOfWeek;
            calendarMode = mode;
            int today = CalendarDay.from(new Date()).monthIndex();
            firstMonth = minimumDate == null ? today - DEFAULT_RANGE : minimumDate.monthIndex();
            int lastMonth = maximumDate == null ? today + DEFAULT_RANGE : maximumDate.monthIndex();
            int count = Math.max(lastMonth - firstMonth + 1, 1);
            pager.setAdapter(new PagerAdapter() {
                @Override
                public int getCount() {
                    return count;
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                    return view == object;
                }

                @Override
                public Object instantiateItem(ViewGroup container, int position) {
                    MonthView month = new MonthView(firstMonth + position);
                    month.setTag(position);
                    container.addView(month);
                    return month;
                }

                @Override
                public void destroyItem(ViewGroup container, int position, Object object) {
                    container.removeView((View) object);
                }
            });
            pager.setCurrentItem(Math.min(Math.max(shown - firstMonth, 0), count - 1), false);
        }
    }

    /**
     * A month: a row of the week's day names, then a row per week with its days.
     */
    private final class MonthView extends LinearLayout {
        private final int month;

        MonthView(int month) {
            super(MaterialCalendarView.this.getContext());
            this.month = month;
            setOrientation(VERTICAL);
            fill();
        }

        void fill() {
            removeAllViews();
            String[] names = new DateFormatSymbols(Locale.getDefault()).getShortWeekdays();
            LinearLayout header = row();
            for (int i = 0; i < 7; i++) {
                header.addView(cell(names[(state.firstDayOfWeek - 1 + i) % 7 + 1]), weight());
            }
            Calendar day = new CalendarDay(month / 12, month % 12, 1).toCalendar();
            int blanks = (day.get(Calendar.DAY_OF_WEEK) - state.firstDayOfWeek + 7) % 7;
            day.add(Calendar.DAY_OF_MONTH, -blanks);
            for (int week = 0; week < calendarMode.visibleWeeksCount; week++) {
                LinearLayout row = row();
                for (int i = 0; i < 7; i++) {
                    row.addView(dayCell(CalendarDay.from(day)), weight());
                    day.add(Calendar.DAY_OF_MONTH, 1);
                }
            }
        }

        private LinearLayout row() {
            LinearLayout row = new LinearLayout(getContext());
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
            return row;
        }

        private LayoutParams weight() {
            return new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        }

        private TextView cell(String text) {
            TextView cell = new TextView(getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setText(text);
            return cell;
        }

        private TextView dayCell(CalendarDay date) {
            Calendar calendar = date.toCalendar();
            if (date.monthIndex() != month) {
                return cell("");
            }
            TextView cell = cell(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
            boolean inRange = (state.minimumDate == null || !calendar.before(state.minimumDate.toCalendar()))
                    && (state.maximumDate == null || !calendar.after(state.maximumDate.toCalendar()));
            cell.setEnabled(inRange);
            cell.setAlpha(inRange ? 1f : 0.4f);
            if (date.equals(selectedDate)) {
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(selectionColor);
                cell.setBackground(circle);
                cell.setTextColor(0xFFFFFFFF);
            }
            cell.setOnClickListener(v -> {
                selectedDate = date;
                refresh();
                if (dateListener != null) {
                    dateListener.onDateSelected(MaterialCalendarView.this, date);
                }
            });
            return cell;
        }
    }
}
