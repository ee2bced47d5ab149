/* Stand-in for the Word library com.syterel.office (outside code, served by no registry): written
 * from WordUtil's calls only; the document is written as plain WordprocessingML with java.util.zip. */
package com.syterel.office.word.tables;

/** POINT widths are given in twentieths of a point (w:type "dxa"), as the callers' comments say. */
public enum TableWidthUnit {
    POINT
}
