/*
 * Collects a log message in a buffer and formats a header from the level, tag and creation time.
 * Callers chain append and appendThrowable, then read the header alone, the body alone with a
 * leading space, or both joined through toString.
 */
package unnamed;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Locale;

final class LogMessageBuilder {
    private final StringBuilder buffer = new StringBuilder();
    private int level;
    /**
     * Kept when the constructor receives a null tag.
     */
    private String tag = "Location";
    private long timeMillis = 0L;
    private boolean methodFlag;

    LogMessageBuilder(int level, String tag, boolean methodFlag) {
        this.level = level;
        if (tag != null) {
            this.tag = tag;
        }

        // The time is taken at construction, so the header shows when the builder was created, not
        // when it is printed.
        this.timeMillis = System.currentTimeMillis();
        this.methodFlag = methodFlag;
    }

    private StringBuilder appendHeader(StringBuilder buffer) {
        // A fresh formatter is made on each call, using the default locale. For level 4 and the
        // default tag the header reads "[<time> I/Location]".
        SimpleDateFormat simpleDataFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
        buffer.append('[');
        buffer.append(simpleDataFormat.format(this.timeMillis));
        buffer.append(' ');
        // Levels 3 to 6 map to D, I, W and E, matching android.util.Log's DEBUG to ERROR
        // constants; any other level, such as 2, is printed as its number.
        switch (this.level) {
            case 3:
                buffer.append("D");
                break;
            case 4:
                buffer.append("I");
                break;
            case 5:
                buffer.append("W");
                break;
            case 6:
                buffer.append("E");
                break;
            default:
                buffer.append(this.level);
        }

        buffer.append('/');
        buffer.append(this.tag);
        buffer.append(']');
        // The [m] marker is added when methodFlag is false, not when it is true.
        if (!this.methodFlag) {
            buffer.append("[m]");
        }

        return buffer;
    }

    public String buildHeader() {
        StringBuilder sb = new StringBuilder();
        this.appendHeader(sb);
        return sb.toString();
    }

    public <T> LogMessageBuilder append(T arg) {
        this.buffer.append(arg);
        return this;
    }

    public LogMessageBuilder appendThrowable(Throwable tr) {
        this.buffer.append('\n');
        // The stack trace starts on a new line after the text appended so far.
        this.buffer.append(Log.getStackTraceString(tr));
        return this;
    }

    public String getContent() {
        return " " + this.buffer.toString();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        this.appendHeader(sb);
        sb.append(' ').append(this.buffer.toString());
        return sb.toString();
    }
}
