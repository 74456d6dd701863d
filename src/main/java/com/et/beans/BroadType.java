/*
 * Four String values that can be written into an Android Parcel and rebuilt from one through
 * CREATOR.
 */
package com.et.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class BroadType implements Parcelable {

    private String vcName;
    private String mFee;
    private String vcBbnType;
    private String nMonthLen;

    /**
     * Reads the values in the same order writeToParcel writes them: vcName, mFee, vcBbnType,
     * nMonthLen. Changing one order without the other shifts each value into the wrong field.
     */
    protected BroadType(Parcel in) {
        vcName = in.readString();
        mFee = in.readString();
        vcBbnType = in.readString();
        nMonthLen = in.readString();
    }

    /**
     * Parcel needs this public static CREATOR to rebuild instances. The only declared constructor
     * takes a Parcel, so new objects come from parcels.
     */
    public static final Creator<BroadType> CREATOR = new Creator<BroadType>() {
        @Override
        public BroadType createFromParcel(Parcel in) {
            return new BroadType(in);
        }

        @Override
        public BroadType[] newArray(int size) {
            return new BroadType[size];
        }
    };

    public String getVcBbnType() {
        return vcBbnType;
    }

    public String getVcName() {
        return vcName;
    }

    public String getmFee() {
        return mFee;
    }

    public String getnMonthLen() {
        return nMonthLen;
    }

    public void setVcBbnType(String vcBbnType) {
        this.vcBbnType = vcBbnType;
    }

    public void setVcName(String vcName) {
        this.vcName = vcName;
    }

    public void setmFee(String mFee) {
        this.mFee = mFee;
    }

    public void setnMonthLen(String nMonthLen) {
        this.nMonthLen = nMonthLen;
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(vcName);
        dest.writeString(mFee);
        dest.writeString(vcBbnType);
        dest.writeString(nMonthLen);
    }
}
