/*
 * Stand-in for the material-calendarview fork's day (com.prolificinteractive.materialcalendarview,
 * not served): a date without its time.
 */
package com.prolificinteractive.materialcalendarview;

import java.util.Calendar;
import java.util.Date;

/**
 * Unlike the library's public day class, the constructor and both from methods are
 * package-private, it is not Parcelable, and from(null) throws instead of giving null.
 */
public final class CalendarDay {
    private final int year;

    private final int month;

    private final int day;

    CalendarDay(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    static CalendarDay from(Calendar calendar) {
        return new CalendarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    static CalendarDay from(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return from(calendar);
    }

    Calendar toCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }

    public Date getDate() {
        return toCalendar().getTime();
    }

    /**
     * Months since year 0, so that months can be counted between two days.
     */
    int monthIndex() {
        return year * 12 + month;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CalendarDay && ((CalendarDay) o).year == year && ((CalendarDay) o).month == month
                && ((CalendarDay) o).day == day;
    }

    @Override
    public int hashCode() {
        return (year * 12 + month) * 32 + day;
    }
}
