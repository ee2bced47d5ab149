/*
 * Converts any value to a Boolean. Null and the string "null" give the default passed to the
 * constructor, and Booleans pass through unchanged. Numbers give true only when their int value is
 * 1, and a fixed set of spellings map to TRUE or FALSE. Any other value, including an unlisted
 * string, ends in a JSONException.
 */
package unnamed;

import com.alibaba.fastjson2.JSONException;

import java.util.function.Function;

public class BooleanConverter
        implements Function     {
    final Boolean defaultValue;
    
    public BooleanConverter(Boolean defaultValue)     {
        this.defaultValue = defaultValue;
    }

    @Override
    public Object apply(Object object)     {
        if (object == null)         {
            return this.defaultValue;
        }
        if (object instanceof Boolean)         {
            return object;
        }
        if (object instanceof Number)         {
            // intValue truncates, so 1.7 gives true while 0, 2 and -1 give false.
            int intValue = ((Number)object).intValue();
            return intValue == 1;
        }
        if (object instanceof String)         {
            String str = (String)object;
            // Matching is exact and case-sensitive, so "tRUE" or " yes" leaves the switch and
            // reaches the throw.
            switch (str)             {
                case "F":                 case "N":                 case "NO":                 case "No":                 case "no":                 case "FALSE":                 case "False":                 case "false":                 {
                    return Boolean.FALSE;
                }
                case "T":                 case "Y":                 case "YES":                 case "Yes":                 case "yes":                 case "TRUE":                 case "True":                 case "true":                 {
                    return Boolean.TRUE;
                }
                case "null":                 {
                    return this.defaultValue;
                }
            }
        }
        throw new JSONException("can not cast to Byte " + object.getClass());
    }
}
