/*
 * Stand-in for the material-calendarview fork's display modes (com.prolificinteractive
 * .materialcalendarview, not served): a month shows up to six weeks.
 */
package com.prolificinteractive.materialcalendarview;

public enum CalendarMode {
    MONTHS(6);

    final int visibleWeeksCount;

    CalendarMode(int visibleWeeksCount) {
        this.visibleWeeksCount = visibleWeeksCount;
    }
}
