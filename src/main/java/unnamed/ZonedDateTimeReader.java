/*
 * Reads a ZonedDateTime from JSON, choosing how to parse by the token kind and by the format flags
 * inherited from DateFormatSupport; times without an explicit zone take the zone from the reader's
 * context. An optional mapper, set only through the Function constructor, transforms any non-null
 * result.
 */
package unnamed;

import com.alibaba.fastjson2.JSONReader;

import java.lang.reflect.Type;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.function.Function;

class ZonedDateTimeReader extends DateFormatSupport implements ObjectReader {
    /**
     * Shared instance for the no-format case; of returns it whenever format is null and ignores
     * the locale.
     */
    static final ZonedDateTimeReader DEFAULT = new ZonedDateTimeReader((String) null, (Locale) null);

    private Function mapper;

    public ZonedDateTimeReader(Function mapper) {
        super((String) null, (Locale) null);
        this.mapper = mapper;
    }

    public ZonedDateTimeReader(String format, Locale locale) {
        super(format, locale);
    }

    public static ZonedDateTimeReader of(String format, Locale locale) {
        if (format == null) {
            return DEFAULT;
        }

        return new ZonedDateTimeReader(format, locale);
    }

    @Override
    public Class getObjectClass() {
        return ZonedDateTime.class;
    }

    @Override
    public Object deserialize(JSONReader jsonReader, Type fieldType, Object fieldName, long features) {
        Object object;
        JSONReader.c context = jsonReader.z();

        if (jsonReader.W()) {
            long millis = jsonReader.m1();
            // Numbers are epoch milliseconds unless formatUnixTime is set, in which case they are
            // seconds, so 5 becomes 5000 ms.
            if (formatUnixTime) {
                // seconds
                millis = millis * 1000;
            }
            object = ZonedDateTime.ofInstant(Instant.ofEpochMilli(millis), context.n());
        } else if (jsonReader.h1()) {
            object = null;
        } else {
            // With no pattern, or with a simple or ISO 8601 style, the reader's own h2() parse is
            // used and the format string is ignored.
            if (format == null) {
                object = jsonReader.h2();
            } else if (useSimpleFormatter || formatISO8601) {
                object = jsonReader.h2();
            } else {
                String str = jsonReader.b2();

                if (formatMillis || formatUnixTime) {
                    // The text must be an integer here; otherwise Long.parseLong throws
                    // NumberFormatException.
                    long millis = Long.parseLong(str);
                    if (formatUnixTime) {
                        // seconds
                        millis = millis * 1000;
                    }
                    object = ZonedDateTime.ofInstant(Instant.ofEpochMilli(millis), context.n());
                } else {
                    DateTimeFormatter formatter = getDateFormatter(jsonReader.D());
                    // A pattern without hours yields the parsed date at midnight, one without a
                    // day puts the parsed time on the fixed epoch date, and otherwise the full
                    // date-time is parsed.
                    if (!formatHasHour) {
                        LocalDate date = LocalDate.parse(str, formatter);
                        ZoneId zoneId = context.n();
                        object = ZonedDateTime.of(date, LocalTime.MIN, zoneId);
                    } else if (!formatHasDay) {
                        LocalDate date = LocalDate.of(1970, 1, 1);
                        LocalTime time = LocalTime.parse(str, formatter);
                        ZoneId zoneId = context.n();
                        object = ZonedDateTime.of(date, time, zoneId);
                    } else {
                        LocalDateTime ldt = LocalDateTime.parse(str, formatter);
                        ZoneId zoneId = context.n();
                        object = ZonedDateTime.of(ldt, zoneId);
                    }
                }
            }
        }

        if (mapper != null && object != null) {
            object = mapper.apply(object);
        }

        return object;
    }

    @Override
    public Object deserializeRaw(JSONReader jsonReader, Type fieldType, Object fieldName, long features) {
        // The raw path ignores every format setting and always uses h2(), then applies the mapper.
        Object object = jsonReader.h2();
        if (mapper != null && object != null) {
            object = mapper.apply(object);
        }
        return object;
    }
}
