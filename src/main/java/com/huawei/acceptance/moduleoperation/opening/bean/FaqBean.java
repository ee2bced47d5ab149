/*
 * Carries one FAQ entry (a title, a detail subtitle and the name of its HTML page) and implements
 * Parcelable so it can be passed between Android components.
 */
package com.huawei.acceptance.moduleoperation.opening.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FaqBean implements Parcelable {
    private String title;

    /**
     * 内容详情
     */
    private String subTitle;

    /**
     * html文件的名字
     */
    private String htmlName;

    /**
     * Android uses this creator to rebuild instances from a Parcel, one at a time or as an array.
     */
    public static final Creator<FaqBean> CREATOR = new Creator<FaqBean>() {
        @Override
        public FaqBean createFromParcel(Parcel source) {
            return new FaqBean(source);
        }

        @Override
        public FaqBean[] newArray(int size) {
            return new FaqBean[size];
        }
    };

    /**
     * Reads the three strings in the same order writeToParcel writes them; changing the order in
     * one place without the other would swap the fields.
     */
    public FaqBean(Parcel in) {
        title = in.readString();
        subTitle = in.readString();
        htmlName = in.readString();
    }

    public FaqBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getHtmlName() {
        return htmlName;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setHtmlName(String htmlName) {
        this.htmlName = htmlName;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeString(subTitle);
        parcel.writeString(htmlName);
    }
}
