package unnamed;

import java.util.Enumeration;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * this factory tries to get native parser and if this fails for whatever reason
 * will very quietly fallback on another parser
 */
public class NativeAwareParserFactory extends PullParserFactoryBase
{
    /**
     * Static and shared by every factory. One constructor failure stops all later native attempts
     * in the process.
     */
    protected static boolean isNativeParserAvailable = true;

    @Override
    public XmlPullParser newParser() throws XmlPullParserException
    {
        XmlPullParser pp = null;

        if(isNativeParserAvailable) {
            try {
                pp = new NativeXmlPullParser();
            } catch(Exception e) {
                // The failure is swallowed and the fallback parser is used instead.
                isNativeParserAvailable = false;
            }
        }

        if(pp == null) {
            pp = new FallbackXmlPullParser();
        }

        Enumeration<String> e = features.keys();

        while( e.hasMoreElements() ) {
            String key = e.nextElement();
            Boolean value = (Boolean)features.get( key );

            // Only features set to true are applied. False or null entries leave the parser's
            // defaults.
            if( null != value && value ) {
                pp.setFeature( key, true );
            }
        }

        return pp;
    }

}
