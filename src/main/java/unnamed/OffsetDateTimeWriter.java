/*
 * Serializes OffsetDateTime values for a JSONWriter as epoch seconds, epoch milliseconds, a fixed
 * date-time layout, text from a DateTimeFormatter, or the writer's own fallback form. create
 * returns the shared DEFAULT when no pattern is given. In write, the flags inherited from
 * DateTimeFormatBase and the writer context a_3 decide which branch is taken.
 */
package unnamed;

import com.alibaba.fastjson2.JSONWriter;

import java.lang.reflect.Type;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

final class OffsetDateTimeWriter
        extends DateTimeFormatBase
        implements ObjectWriter3 {
    static final OffsetDateTimeWriter DEFAULT;

    private OffsetDateTimeWriter(String string, Locale locale) {
        super(string, locale);
    }

    public static OffsetDateTimeWriter create(String string, Locale locale) {
        if (string == null) {
            return DEFAULT;
        }
        return new OffsetDateTimeWriter(string, locale);
    }

    @Override
    public void write(JSONWriter jSONWriter, Object object, Object object2, Type type, long l) {
        if (object == null) {
            jSONWriter.n1();
            return;
        }
        JSONWriter.a a_3 = jSONWriter.a_3;
        OffsetDateTime offsetDateTime = (OffsetDateTime) object;
        // The context flags v() and u() count only when this writer has no format of its own.
        // Integer division truncates toward zero, so 1500 ms gives 1 and -1500 ms gives -1.
        if (this.formatUnixTime || format == null && a_3.v()) {
            jSONWriter.V0(offsetDateTime.toInstant().toEpochMilli() / 1000L);
            return;
        }
        if (this.formatMillis || format == null && a_3.u()) {
            jSONWriter.V0(offsetDateTime.toInstant().toEpochMilli());
            return;
        }
        int n = offsetDateTime.getYear();
        // The fixed layouts are used only for years 0 to 9999; other years fall through to the
        // formatter path.
        if (n >= 0 && n <= 9999) {
            if (this.formatIso8601 || a_3.t()) {
                // Nanoseconds become milliseconds, so 123456789 gives 123, and an offset of +02:00
                // is passed as 7200 seconds.
                jSONWriter.A0(n, offsetDateTime.getMonthValue(), offsetDateTime.getDayOfMonth(), offsetDateTime.getHour(), offsetDateTime.getMinute(), offsetDateTime.getSecond(), offsetDateTime.getNano() / 1000000, offsetDateTime.getOffset().getTotalSeconds(), true);
                return;
            }
            if (this.formatDateTimeStandard) {
                jSONWriter.z0(n, offsetDateTime.getMonthValue(), offsetDateTime.getDayOfMonth(), offsetDateTime.getHour(), offsetDateTime.getMinute(), offsetDateTime.getSecond());
                return;
            }
            if (this.formatDateTimeCompact) {
                jSONWriter.y0(n, offsetDateTime.getMonthValue(), offsetDateTime.getDayOfMonth(), offsetDateTime.getHour(), offsetDateTime.getMinute(), offsetDateTime.getSecond());
                return;
            }
        }
        DateTimeFormatter dateTimeFormatter = this.getDateFormatter();
        if (dateTimeFormatter == null) {
            dateTimeFormatter = a_3.g();
        }
        if (dateTimeFormatter == null) {
            jSONWriter.p1(offsetDateTime);
            return;
        }
        jSONWriter.F1(dateTimeFormatter.format(offsetDateTime));
    }

    static {
        DEFAULT = new OffsetDateTimeWriter(null, null);
    }
}
