/*
 * Parses an XML configuration stream with ParseXML and keeps the Properties it produces. If
 * parsing throws any of the three checked exceptions, the constructor returns early, and getProp
 * then returns null.
 */
package com.huawei.anyoffice.sdk.doc.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class ReadConfigXml {

    private Properties props;
    
    public ReadConfigXml(InputStream in) {
        ParseXML pxml = new ParseXML();
        try {
            pxml.parse(in);
        } catch (ParserConfigurationException e) {
            return;
        } catch (SAXException e) {
            return;
        } catch (IOException e) {
            return;
        }   
        props = pxml.getProps();
    }
    
    public Properties getProp() {
        return props;
    }
}
