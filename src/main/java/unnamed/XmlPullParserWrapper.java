/*
 * Declares a pull-style XML parser front end that takes a content handler, an error handler and a
 * Reader, then steps through the input with next(), which reports each step as a byte.
 */
package unnamed;

import java.io.IOException;
import java.io.Reader;

import org.gjt.xpp.XmlPullParserException;

public interface XmlPullParserWrapper {


    void setContentHandler(XmlContentHandler handler) throws XmlPullParserException;

    void setErrorHandler(Resettable handler) throws XmlPullParserException;

    void setInput(Reader reader) throws XmlPullParserException;


    void setFeatureFlag(boolean set) throws XmlPullParserException;


    byte next() throws XmlPullParserException, IOException;


    String readTextContent() throws XmlPullParserException;


    void readChars(char[] ch) throws XmlPullParserException;

}
