/*
 * Abstract compiler of regular expressions into RegexNode; create picks a concrete implementation
 * at run time.
 */
package unnamed;

import java.text.ParseException;

public abstract class RegexFactory {
    public abstract RegexNode compile(String str) throws ParseException;

    public static RegexFactory create() {
        // Despite the array name, no system property is read. The three class names are tried in
        // this order, and the first that loads and instantiates is returned. Any Throwable moves
        // on to the next name, and when all fail an Error is thrown.
        String[] systemProperty = {"com.sun.msv.datatype.regexp.InternalImpl", "com.sun.msv.datatype.xsd.regex.XercesImpl", "com.sun.msv.datatype.xsd.regex.JDKImpl"};
        for (String name : systemProperty) {
            try {
                return (RegexFactory) RegexFactory.class.getClassLoader().loadClass(name).newInstance();
            } catch (Throwable th) {
                // try the next implementation
            }
        }
        throw new Error("no implementation of regexp was found.");
    }
}
