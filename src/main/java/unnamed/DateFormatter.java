/*
 * Turns a date object into text by walking a pattern string: plain characters are copied, and each
 * '%' plus the letter after it asks a subclass for that field. Subclasses supply the calendar and
 * the year-to-second appenders, while the time zone suffix is built here from the calendar that
 * getCalendar returns.
 */
package unnamed;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Tool for serializing date data.
 */
abstract class DateFormatter {

    protected abstract Calendar getCalendar(Object obj);

    protected abstract void appendYear(Object obj, StringBuffer buf);

    protected abstract void appendMonth(Object obj, StringBuffer buf);

    protected abstract void appendDay(Object obj, StringBuffer buf);

    protected abstract void appendHour(Object obj, StringBuffer buf);

    protected abstract void appendMinute(Object obj, StringBuffer buf);

    protected abstract void appendSecond(Object obj, StringBuffer buf);

    private void appendTimeZone(Object obj, StringBuffer buf) {
        int ofs;

        Calendar cal = getCalendar(obj);
        TimeZone timeZone = cal.getTimeZone();
        if (timeZone == null) {
            return;
        }
        // Identity checks against the MSV library's sentinel zones: MISSING adds nothing, and ZERO
        // is written as the single letter 'Z' rather than "+00:00".
        if (timeZone == com.sun.msv.datatype.xsd.datetime.TimeZone.MISSING) {
            return;
        }
        if (timeZone == com.sun.msv.datatype.xsd.datetime.TimeZone.ZERO) {
            buf.append('Z');
            return;
        }
        // During daylight time, one hour is added to the raw offset if the zone uses daylight
        // saving. For example, a raw offset of 3600000 ms in summer becomes 7200000 ms and is
        // printed as "+02:00".
        if (timeZone.inDaylightTime(cal.getTime())) {
            ofs = timeZone.getRawOffset();
            if (timeZone.useDaylightTime()) {
                ofs += 3600000;
            }
        } else {
            ofs = timeZone.getRawOffset();
        }
        int timeZoneHrs;
        if (ofs >= 0) {
            buf.append('+');
        } else {
            buf.append('-');
            // The sign is already written, so the digits are built from the magnitude alone.
            ofs *= -1;
        }
        // Converts milliseconds to whole minutes, then splits them into hours and minutes. For
        // example, -19800000 ms becomes 19800000, then 330 minutes, giving 5 hours and 30 minutes,
        // written as "-05:30".
        ofs /= 60000;
        timeZoneHrs = ofs / 60;
        appendTwoDigits(timeZoneHrs, buf);
        buf.append(':');
        appendTwoDigits(ofs % 60, buf);
    }

    /**
     * Pads values below 10 with a leading zero, so 7 becomes "07".
     */
    protected final void appendTwoDigits(int i, StringBuffer buf) {
        if (i < 10) {
            buf.append('0');
        }
        buf.append(i);
    }

    /**
     * Format the dates according to the specified shape.
     * @param format pattern with %Y, %M, %D, %h, %m, %s and %z fields.
     * @param date date object to format.
     * @return Return the formatted time string.
     */
    public String format(String format, Object date) throws IllegalArgumentException {
        final int len = format.length();
        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < len; ) {
            final char ch = format.charAt(i++);
            if (ch != '%') {
                buf.append(ch);
                continue;
            }
            // The letter after '%' selects the field. If '%' is the last character, charAt throws
            // StringIndexOutOfBoundsException, and any letter not listed ends with InternalError.
            switch (format.charAt(i++)) {
                case 'Y':
                    appendYear(date, buf);
                    break;
                case 'M':
                    appendMonth(date, buf);
                    break;
                case 'D':
                    appendDay(date, buf);
                    break;
                case 'h':
                    appendHour(date, buf);
                    break;
                case 'm':
                    appendMinute(date, buf);
                    break;
                case 's':
                    appendSecond(date, buf);
                    break;
                case 'z':
                    appendTimeZone(date, buf);
                    break;
                default:
                    throw new InternalError();
            }
        }
        return buf.toString();
    }
}
