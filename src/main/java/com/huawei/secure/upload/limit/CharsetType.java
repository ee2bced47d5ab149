/*
 * Names three charsets and resolves each to a java.nio Charset on demand.
 */
package com.huawei.secure.upload.limit;

import java.nio.charset.Charset;

public enum CharsetType {

	/**
     * UTF_8 charset.
     */
    UTF_8("UTF-8"),
	/**
	 * charset GBK.
	 */
	GBK("GBK"),
	/**
	 * ISO_8859_1 charset.
	 */
    ISO_8859_1("ISO-8859-1");
    private String charSet;

    CharsetType(String charSet) {
        this.charSet = charSet;
    }

    public Charset getCharSet() {
        // Looks the charset up by name on every call.
        return Charset.forName(charSet);
    }
}
