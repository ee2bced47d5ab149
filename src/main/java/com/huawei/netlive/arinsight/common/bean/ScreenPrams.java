/*
 * Parcelable holder of a name and a landscape flag, written and read through a Parcel in the same
 * order: the string first, then the flag as one byte.
 */
package com.huawei.netlive.arinsight.common.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ScreenPrams implements Parcelable {
    private String name;
    private boolean landscape;

    public ScreenPrams(Parcel in) {
        name = in.readString();
        // Any nonzero byte reads as true; writeToParcel only writes 1 or 0.
        landscape = in.readByte() != 0;
    }

    public static final Creator<ScreenPrams> CREATOR = new Creator<ScreenPrams>() {
        @Override
        public ScreenPrams createFromParcel(Parcel in) {
            return new ScreenPrams(in);
        }

        @Override
        public ScreenPrams[] newArray(int size) {
            return new ScreenPrams[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeByte((byte) (landscape ? 1 : 0));
    }
}
