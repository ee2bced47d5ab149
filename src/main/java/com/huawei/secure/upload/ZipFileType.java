/*
 * Sorts a file suffix into one of four content categories. A static table filled at class load
 * maps spreadsheet, image and xml suffixes; getContentType looks a suffix up and falls back to
 * NORMAL for anything unlisted.
 */
package com.huawei.secure.upload;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum ZipFileType {

	/**
     * normal file
     */
    NORMAL("normal"),
	/**
     * image file
     */
    IMAGE("image"),
    /**
     * excel file
     */
    EXCEL("excel"),

	/**
	 * xml file
	 */
	XML("xml");

	private String fileType;

	private static final Map<String, ZipFileType> CONTENT_CHECKER_TYPE_MAP = new ConcurrentHashMap<String, ZipFileType>();
    static {
        CONTENT_CHECKER_TYPE_MAP.put("xls", EXCEL);
        CONTENT_CHECKER_TYPE_MAP.put("csv", EXCEL);
        CONTENT_CHECKER_TYPE_MAP.put("xlsx", EXCEL);
        CONTENT_CHECKER_TYPE_MAP.put("xlsm", EXCEL);
        CONTENT_CHECKER_TYPE_MAP.put("png", IMAGE);
        CONTENT_CHECKER_TYPE_MAP.put("gif", IMAGE);
        CONTENT_CHECKER_TYPE_MAP.put("jpg", IMAGE);
        CONTENT_CHECKER_TYPE_MAP.put("jpeg", IMAGE);
		CONTENT_CHECKER_TYPE_MAP.put("xml", XML);
    }

    ZipFileType(String fileType){
        this.fileType = fileType;
    }

    public static ZipFileType getContentType(String suffix) {
        // Keys are lowercase with no leading dot, so "XLSX" gives EXCEL, but ".png" gives NORMAL;
        // a null suffix throws NullPointerException.
        ZipFileType contentType = CONTENT_CHECKER_TYPE_MAP.get(suffix.toLowerCase(Locale.ENGLISH));
        if (contentType == null) {
            return NORMAL;
        }
        return contentType;
    }
}
