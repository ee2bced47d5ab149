/*
 * Holds one audience condition of an A/B test as an operator string, a reverse flag and two child
 * lists of leaf and non-leaf beans, and carries it through a Parcel. The only constructor reads
 * from a Parcel, and CREATOR calls it when unparcelling, so writeToParcel must emit the fields in
 * exactly the order that constructor reads them.
 */
package com.huawei.cbg.phoenix.abtest;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * AudienceCondition
 *
 */
public class PhxABTestAudienceCondition implements Parcelable {
    private List<PhxABTestLeafBean> leafChildren;

    private List<PhxABTestNonLeafBean> nonLeafChildren;

    private String operator;

    private boolean reverse;

    /**
     * Reads operator, reverse, leaf children, then non-leaf children, in the same order
     * writeToParcel writes them. A new parcelled
     * field must be added at the same position in both methods.
     */
    protected PhxABTestAudienceCondition(Parcel in) {
        operator = in.readString();
        // Any non-zero byte reads as true, matching the 1 or 0 that writeToParcel writes.
        reverse = in.readByte() != 0;
        // Each list is created here and filled in place by readList, so a list written as null
        // comes back empty rather than null.
        leafChildren = new ArrayList<>();
        in.readList(leafChildren, PhxABTestLeafBean.class.getClassLoader());
        nonLeafChildren = new ArrayList<>();
        in.readList(nonLeafChildren, PhxABTestNonLeafBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Getters and setters share list references with callers and copy nothing, so changes made
     * through a returned list show in this object.
     */
    public List<PhxABTestLeafBean> getLeafChildren() {
        return leafChildren;
    }

    public List<PhxABTestNonLeafBean> getNonLeafChildren() {
        return nonLeafChildren;
    }

    public String getOperator() {
        return operator;
    }

    public boolean isReverse() {
        return reverse;
    }

    public void setLeafChildren(List<PhxABTestLeafBean> leafChildren) {
        this.leafChildren = leafChildren;
    }

    public void setNonLeafChildren(List<PhxABTestNonLeafBean> nonLeafChildren) {
        this.nonLeafChildren = nonLeafChildren;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setReverse(boolean reverse) {
        this.reverse = reverse;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(operator);
        dest.writeByte((byte) (reverse ? 1 : 0));
        dest.writeList(leafChildren);
        dest.writeList(nonLeafChildren);
    }

    public static final Creator<PhxABTestAudienceCondition> CREATOR =
            new Creator<PhxABTestAudienceCondition>() {
        @Override
        public final PhxABTestAudienceCondition createFromParcel(Parcel in) {
            return new PhxABTestAudienceCondition(in);
        }

        @Override
        public final PhxABTestAudienceCondition[] newArray(int size) {
            return new PhxABTestAudienceCondition[size];
        }
    };
}
