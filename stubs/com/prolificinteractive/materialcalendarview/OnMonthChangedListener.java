/*
 * Stand-in for the material-calendarview fork's month listener (com.prolificinteractive
 * .materialcalendarview, not served): the month shown, whether the user moved to it, and its page.
 */
package com.prolificinteractive.materialcalendarview;

import android.view.View;

public interface OnMonthChangedListener {
    void onMonthChanged(MaterialCalendarView widget, CalendarDay date, boolean isMove, View calendarLayout);
}
