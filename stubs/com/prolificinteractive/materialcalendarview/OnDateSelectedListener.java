/*
 * Stand-in for the material-calendarview fork's selection listener (com.prolificinteractive
 * .materialcalendarview, not served).
 */
package com.prolificinteractive.materialcalendarview;

public interface OnDateSelectedListener {
    void onDateSelected(MaterialCalendarView widget, CalendarDay date);
}
