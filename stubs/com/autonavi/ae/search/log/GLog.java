/* Stand-in for the map SDK's log class (com.autonavi, outside code served by no registry): only the
 * member WordUtil reads, the name of the folder the cover logo is copied into. */
package com.autonavi.ae.search.log;

public class GLog {
    public static String filename = "log";
}
