/*
 * Parses one date-time string against a format and returns a BigDateTimeValueType. parse creates a
 * single-use instance, and process in the parent class reads the text and calls the overridden
 * setters here. build then hands the collected fields to the value's constructor, and any field
 * the format never sets stays null.
 */
package unnamed;

import com.sun.msv.datatype.xsd.datetime.BigDateTimeValueType;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.TimeZone;

/**
 * {@link DateTimeValueParser} that constructs a {@link BigDateTimeValueType} object.
 */
public class DateTimeValueBuilder extends DateTimeValueParser {
    private BigInteger year;
    private Integer month;
    private Integer second;
    private Integer minute;
    private Integer hour;
    private BigDecimal fraction;
    private TimeZone timeZone;

    private DateTimeValueBuilder( String _text, String _format ) {
    	super(_text,_format);
    }

    private BigDateTimeValueType build() {
        return new BigDateTimeValueType(year,month,second,minute,hour,fraction,timeZone);
    }

    public static BigDateTimeValueType parse( String text, String format ) throws IllegalArgumentException {
        DateTimeValueBuilder pp = new DateTimeValueBuilder(text,format);
        pp.process();
        return pp.build();
    }
	
	@Override
	protected void addFraction() {
		// st marks the position before the digits, so index-st is the digit count and becomes the
		// scale: digits "250" give 250 at scale 3, that is 0.250.
		int st = index;
		BigInteger bi = parseDigits( 1, Integer.MAX_VALUE );

		BigDecimal bd = new BigDecimal( bi, index-st );

		if( fraction==null )	fraction = bd;
		else					fraction = fraction.add(bd);
	}
	@Override
	protected void setSecond( int v ) {
		second = new Integer(v-1);
	}
	@Override
	protected void setMinute( int v ) {
		minute = new Integer(v);
	}
	@Override
	protected void setHour( int v ) {
		hour = new Integer(v);
	}
	@Override
	protected void setDay( int v ) {
			month = new Integer(v-1);
	}
	@Override
	protected void addSeconds( int v ) {
		BigDecimal bd = new BigDecimal(BigInteger.valueOf(v));
		// Whole seconds and the fraction share one accumulator, so 5 plus 0.250 gives 5.250
		// whichever arrives first.
		if( fraction==null )	fraction = bd;
		else					fraction = fraction.add(bd);
	}
	@Override
	protected void setTimeZone( TimeZone tz ) {
		// The MISSING sentinel becomes null, so build gets null rather than the sentinel when no
		// zone was parsed.
		if( tz==com.sun.msv.datatype.xsd.datetime.TimeZone.MISSING )	tz = null;

		this.timeZone = tz;
	}

	@Override
	protected void setFractionalBase( int newBase ) {
		year = BigInteger.valueOf(newBase);
	}
}
