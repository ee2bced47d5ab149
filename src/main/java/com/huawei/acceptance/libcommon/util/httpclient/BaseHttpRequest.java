package com.huawei.acceptance.libcommon.util.httpclient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Base of the request beans, with the paging and sort fields that list queries share. Beans that
 * declare their own paging or sort fields send those; the base's stay out of their JSON (transient).
 */
public abstract class BaseHttpRequest implements RequestEntity {
    private transient int pageIndex;

    private transient int pageSize;

    private transient String sort;

    private String keyword;

    protected int messageIdRanNum;

    /**
     * UTF-8 URL encoding of a query value; null stays null.
     */
    public static String encodeString(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Adds "name=value" (the value URL encoded) to a query, after a "&" unless the query is empty
     * or ends with "?"; a null value adds nothing.
     */
    protected static void setItem(StringBuilder query, String name, String value) {
        if (value == null) {
            return;
        }
        if (query.length() > 0 && query.charAt(query.length() - 1) != '?') {
            query.append('&');
        }
        query.append(name).append('=').append(encodeString(value));
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getMessageIdRanNum() {
        return messageIdRanNum;
    }

    public void setMessageIdRanNum(int messageIdRanNum) {
        this.messageIdRanNum = messageIdRanNum;
    }
}
