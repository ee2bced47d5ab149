/*
 * A dialog fragment, anchored to the bottom of the screen, lets the user pick one day on a month
 * calendar and reports that day as a yyyy-MM-dd string. onAttach takes the starting day from the
 * "plan_resolve_time" argument, or today if it is missing or empty. onCreateView builds the
 * calendar, hooks the arrow buttons up to page it by month or year, preselects that day and
 * applies bounds and display settings. The fragment also listens for selection and paging so the
 * header text tracks the shown month. OK passes the result to the registered listener and
 * dismisses; cancel only dismisses.
 */
package com.huawei.wp.commonui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.huawei.cbg.phoenix.PhX;
import com.huawei.cbg.phoenix.util.PhxIntentUtils;
import com.huawei.cbg.phoenix.util.PxDeviceInfo;
import com.huawei.cbg.wp.ui.dialog.R;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.prolificinteractive.materialcalendarview.VocMaterialCalendarView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeSelectDialog extends DialogFragment implements OnDateSelectedListener, OnMonthChangedListener {
	TextView curDateText;
	ImageView lastMonthButton;
	ImageView nextMonthButton;
	ImageView lastYearButton;
	ImageView nextYearButton;
	private VocMaterialCalendarView calendarView;
	private Date minDate;
	private Date maxDate;
	private String planResolveTime;
	private OnTimeSelectedListener listener;

	/**
	 * Returns null when the text does not parse, so callers must check for null; the error is only
	 * logged.
	 */
	public static Date parseDate(String date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		Date date1 = null;
		try {
			date1 = sdf.parse(date);
		} catch (ParseException e) {
			PhX.log().e("phx:dialog:TimeSelectDialog", e.getMessage());
		}
		return date1;
	}

	public static String formatDate(Date d) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
		return sdf.format(d);
	}

	/**
	 * Header text for the month heading: Chinese devices get year-month with the 年 and 月 suffixes,
	 * while other devices get an abbreviated month name, a comma, then the year.
	 */
	private String formatMonthTitle(Date d) {
		boolean isZh = PxDeviceInfo.isZh();
		SimpleDateFormat sdf = isZh ? new SimpleDateFormat("yyyy年MM月", Locale.getDefault()) : new SimpleDateFormat("MMM, yyyy", Locale.getDefault());
		return sdf.format(d);
	}

	/**
	 * Unparseable input leaves the selection untouched, and so does a view that has not been
	 * created yet.
	 */
	private void selectDate(String date) {
		Date d = parseDate(date);
		if (d != null) {
			if (calendarView != null) {
				calendarView.setSelectedDate(d);
				calendarView.state().edit().commit();
			}
		}
	}

	/**
	 * The "No Selection" text is not a date, and it flows through getResultDate unchanged to the
	 * listener.
	 */
	private String getSelectedDateText() {
		if (calendarView == null) {
			return "No Selection";
		}

		CalendarDay date = calendarView.getSelectedDate();
		if (date == null) {
			return "No Selection";
		}

		return formatDate(date.getDate());
	}

	/**
	 * Each button is optional in the layout, so a missing view is skipped rather than
	 * dereferenced; the clicks assume calendarView has already been set.
	 */
	private void bindMonthButtons() {
		if (lastMonthButton != null) {
			lastMonthButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					calendarView.goToPreviousMonth();
				}
			});
		}

		if (nextMonthButton != null) {
			nextMonthButton.setOnClickListener(v -> calendarView.goToNextMonth());
		}
	}

	private void bindYearButtons() {
		if (lastYearButton != null) {
			lastYearButton.setOnClickListener(v -> calendarView.goToPreviousYear());
		}

		if (nextYearButton != null) {
			nextYearButton.setOnClickListener(v -> calendarView.goToNextYear());
		}
	}

	/**
	 * Returns the selected day as yyyy-MM-dd, or "No Selection" when nothing is picked.
	 */
	public String getResultDate() {
		String selectedDateText = getSelectedDateText();
		if (selectedDateText.equals(formatDate(new Date()))) {
			return formatDate(new Date());
		}
		return selectedDateText;
	}

	public void setOnTimeSelectedListener(OnTimeSelectedListener listener) {
		this.listener = listener;
	}

	/**
	 * Selecting a day also rewrites the header with that day's month and year, not its full date.
	 */
	@Override
	public void onDateSelected(MaterialCalendarView widget, CalendarDay date) {
		if (curDateText != null) {
			curDateText.setText(formatMonthTitle(date.getDate()));
		}
	}


	/**
	 * Keeps the header in step when the user pages with the arrows or swipes.
	 */
	@Override
	public void onMonthChanged(MaterialCalendarView widget, CalendarDay date, boolean isMove, View calendarLayout) {
		if (curDateText != null) {
			curDateText.setText(formatMonthTitle(date.getDate()));
		}
	}

	/**
	 * Runs before onCreateView in the fragment lifecycle, so planResolveTime is always set before
	 * selectDate reads it.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		Bundle bundle = getArguments();
		if (bundle != null) {
			planResolveTime = PhxIntentUtils.getString(bundle, "plan_resolve_time");
		}
		if (TextUtils.isEmpty(planResolveTime)) {
			planResolveTime = formatDate(new Date());
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_time_dialog, container, false);
		curDateText = view.findViewById(R.id.cur_date);
		lastMonthButton = view.findViewById(R.id.last_month);
		nextMonthButton = view.findViewById(R.id.next_month);
		lastYearButton = view.findViewById(R.id.last_year);
		nextYearButton = view.findViewById(R.id.next_year);
		bindMonthButtons();
		bindYearButtons();

		calendarView = view.findViewById(R.id.calendar_view);
		// Each day tile is 35 dp tall.
		int calendarHeight = 35;
		calendarView.setTileHeightDp(calendarHeight);
		calendarView.setOnDateChangedListener(this);
		calendarView.setOnMonthChangedListener(this);
		// The library's own title bar is hidden; curDateText and the four arrow ImageViews replace
		// it.
		calendarView.setTopbarVisible(false);
		// The day is selected before the state builder below commits the bounds and month mode.
		selectDate(planResolveTime);
		calendarView.setSelectionColor(getResources().getColor(R.color.mcv_day_selection_color));

		Drawable lastPageDrawable = getResources().getDrawable(R.mipmap.mcv_arrow_left);
		Drawable nextPageDrawable = getResources().getDrawable(R.mipmap.mcv_arrow_right);
		calendarView.setLeftArrowMask(lastPageDrawable);
		calendarView.setRightArrowMask(nextPageDrawable);

		MaterialCalendarView.StateBuilder builder = calendarView.state().edit();
		// Bounds are applied only when set; a null minDate or maxDate leaves that side open.
		if (minDate != null) {
			builder.setMinimumDate(minDate);
		}
		if (maxDate != null) {
			builder.setMaximumDate(maxDate);
		}
		builder.setFirstDayOfWeek(Calendar.SUNDAY);
		builder.setCalendarDisplayMode(CalendarMode.MONTHS);
		builder.commit();
		// Initialises the header from the page the calendar is showing, since neither listener has
		// fired yet.
		curDateText.setText(formatMonthTitle(calendarView.getCurrentDate().getDate()));
		//取消按钮
		view.findViewById(R.id.voc_cancel_btn).setOnClickListener(v -> dismiss());
		//确定按钮
		view.findViewById(R.id.voc_ok_btn).setOnClickListener(v -> {
			// The listener gets a yyyy-MM-dd string or "No Selection"; the dialog dismisses even
			// when no listener is registered.
			String selectedDate = getResultDate();
			if (listener != null) {
				listener.onTimeSelected(selectedDate);
			}
			dismiss();
		});
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Assumes the dialog and its window exist, which holds once the fragment is showing as a
		// dialog.
		Window window = getDialog().getWindow();
		// A fully transparent background lets the layout's own shape show, with no default dialog
		// frame.
		window.setBackgroundDrawable(new ColorDrawable(0x00000000));
		//获得手机屏幕大小
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		// Docks the dialog to the bottom edge at full screen width.
		layoutParams.gravity = (Gravity.BOTTOM);
		layoutParams.width = (ViewGroup.LayoutParams.MATCH_PARENT);
		window.setAttributes(layoutParams);
	}

	/**
	 * Callback for the OK button, receiving the value from getResultDate.
	 */
	public interface OnTimeSelectedListener {
		void onTimeSelected(String date);
	}
}
