package com.huawei.acceptance.home.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.huawei.acceptance.home.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The hardware market's filter of one category, dropped down under the filter row: one row of
 * choices per criterion, the first choice ("All") leaving it unset; OK hands the condition it
 * makes to the listener, Reset sets every row back to "All". A range criterion sets its value
 * (the choice's number) and its From/To bounds, or its unset value; a yes/no or value criterion
 * the value, or -1; a text criterion the text, or "". The choices of the value and text criteria
 * are the values the category's table holds.
 */
public abstract class ScreeningPopup<T> extends PopupWindow {
    /** The counts of ports, slots and the like. */
    protected static final int[][] PORTS = {{1, 8}, {9, 24}, {25, 96}};

    /** Users, tunnels, APs. */
    protected static final int[][] USERS = {{1, 100}, {101, 1000}, {1001, 100000}};

    /** Rates in Mbit/s. */
    protected static final int[][] RATES = {{1, 2000}, {2001, 10000}, {10001, 1000000}};

    /** Sessions and sessions per second. */
    protected static final int[][] SESSIONS = {{1, 100000}, {100001, 1000000}, {1000001, 100000000}};

    private static final int UNSET = -1;

    private final Context context;

    private final LinearLayout rows;

    private final List<RadioGroup> groups = new ArrayList<>();

    private final List<Setter<T>> setters = new ArrayList<>();

    private OnConfirmListener<T> confirmListener;

    /** Told the condition made when OK is tapped. */
    public interface OnConfirmListener<T> {
        void onConfirm(T condition);
    }

    /** Sets a range criterion: its value and bounds. */
    protected interface RangeSetter<T> {
        void set(T condition, int value, int from, int to);
    }

    /** Sets a yes/no or value criterion. */
    protected interface ValueSetter<T> {
        void set(T condition, int value);
    }

    /** Sets a text criterion. */
    protected interface TextSetter<T> {
        void set(T condition, String value);
    }

    private interface Setter<T> {
        void set(T condition, int choice);
    }

    protected ScreeningPopup(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_screening, null),
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.context = context;
        View content = getContentView();
        rows = content.findViewById(R.id.screening_rows);
        content.findViewById(R.id.screening_reset).setOnClickListener(v -> reset());
        content.findViewById(R.id.screening_confirm).setOnClickListener(v -> confirm());
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setOutsideTouchable(true);
    }

    public void setOnConfirmListener(OnConfirmListener<T> listener) {
        confirmListener = listener;
    }

    /** A condition with nothing set yet. */
    protected abstract T newCondition();

    protected void addRange(int label, int[][] ranges, int unset, RangeSetter<T> setter) {
        List<String> options = new ArrayList<>();
        for (int[] range : ranges) {
            options.add(range[0] + "-" + range[1]);
        }
        addRow(label, options, (condition, choice) -> {
            if (choice < 0) {
                setter.set(condition, unset, 0, 0);
            } else {
                setter.set(condition, choice, ranges[choice][0], ranges[choice][1]);
            }
        });
    }

    protected void addFlag(int label, ValueSetter<T> setter) {
        List<String> options = new ArrayList<>();
        options.add(context.getString(R.string.screening_yes));
        options.add(context.getString(R.string.screening_no));
        addRow(label, options, (condition, choice) -> setter.set(condition, choice < 0 ? UNSET : 1 - choice));
    }

    protected void addValues(int label, List<String> values, ValueSetter<T> setter) {
        addRow(label, values, (condition, choice) ->
            setter.set(condition, choice < 0 ? UNSET : Integer.parseInt(values.get(choice))));
    }

    protected void addTexts(int label, List<String> values, TextSetter<T> setter) {
        addRow(label, values, (condition, choice) -> setter.set(condition, choice < 0 ? "" : values.get(choice)));
    }

    private void addRow(int label, List<String> options, Setter<T> setter) {
        TextView title = new TextView(context);
        title.setText(label);
        title.setPadding(0, dip(8), 0, dip(4));
        rows.addView(title);
        RadioGroup group = new RadioGroup(context);
        group.setOrientation(RadioGroup.HORIZONTAL);
        List<String> choices = new ArrayList<>();
        choices.add(context.getString(R.string.screening_all));
        choices.addAll(options);
        for (String choice : choices) {
            RadioButton button = new RadioButton(context);
            button.setId(View.generateViewId());
            button.setText(choice);
            button.setMinHeight(dip(40));
            group.addView(button);
        }
        group.check(group.getChildAt(0).getId());
        HorizontalScrollView scroll = new HorizontalScrollView(context);
        scroll.addView(group);
        rows.addView(scroll);
        groups.add(group);
        setters.add(setter);
    }

    private void reset() {
        for (RadioGroup group : groups) {
            group.check(group.getChildAt(0).getId());
        }
    }

    private void confirm() {
        T condition = newCondition();
        for (int i = 0; i < groups.size(); i++) {
            RadioGroup group = groups.get(i);
            int choice = group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId())) - 1;
            setters.get(i).set(condition, choice);
        }
        if (confirmListener != null) {
            confirmListener.onConfirm(condition);
        }
        dismiss();
    }

    private int dip(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }
}
