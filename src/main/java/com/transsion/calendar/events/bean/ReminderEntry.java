/*
 * Represents one reminder as a minute count plus a method code, fixed after construction and
 * created through valueOf, from a Parcel, or through CREATOR. equals and hashCode treat methods 0
 * and 1 as the same, while compareTo sorts by minutes descending and then by method ascending.
 * Parcel reading and writing use the same field order, minutes then method.
 */
package com.transsion.calendar.events.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * Holds minutes / method tuple that represents reminder preference.
 */
public class ReminderEntry implements Comparable<ReminderEntry>, Serializable, Parcelable {
    private int mMinutes;

    private int mMethod;

    /**
     * Reads fields in the order writeToParcel writes them; change both together.
     */
    public ReminderEntry(Parcel parcel) {
        mMinutes = parcel.readInt();
        mMethod = parcel.readInt();
    }

    private ReminderEntry(int min, int meth) {
        mMinutes = min;
        mMethod = meth;
    }

    public static ReminderEntry valueOf(int min) {
        // Defaults the method to 1.
        return valueOf(min, 1);
    }

    public static ReminderEntry valueOf(int min, int meth) {
        return new ReminderEntry(min, meth);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ReminderEntry)) return false;

        ReminderEntry re = (ReminderEntry) obj;
        if (re.mMinutes != this.mMinutes) return false;
        if (re.mMethod == this.mMethod) return true;
        // methods 0 and 1 are treated as the same
        if (re.mMethod == 0
                && this.mMethod == 1) return true;
        if (re.mMethod == 1
                && this.mMethod == 0) return true;
        return false;
    }

    public int getMethod() {
        return mMethod;
    }

    public int getMinutes() {
        return mMinutes;
    }

    /**
     * Maps method 0 to 1 so that entries equal under equals hash alike: 10 minutes with method 0
     * or 1 both give 101.
     */
    @Override
    public int hashCode() {
        // methods 0 and 1 are treated as the same
        return mMinutes * 10 + (mMethod == 0 ? 1 : mMethod);
    }

    @Override
    public String toString() {
        return "ReminderEntry min=" + mMinutes + " meth=" + mMethod;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mMinutes);
        dest.writeInt(mMethod);
    }

    /**
     * Compares minutes first, then methods.
     */
    @Override
    public int compareTo(ReminderEntry re) {
        // The reversed operands sort larger minute counts first: this 10 against 30 returns 20,
        // placing this after. Methods then sort ascending. Unlike equals, methods 0 and 1 compare
        // as different here, so a sorted set keeps both.
        if (re.mMinutes != this.mMinutes) return re.mMinutes - this.mMinutes;
        if (re.mMethod != this.mMethod) return this.mMethod - re.mMethod;
        return 0;
    }

    public static final Creator<ReminderEntry> CREATOR = new Creator<ReminderEntry>() {
        @Override
        public ReminderEntry createFromParcel(Parcel source) {
            return new ReminderEntry(source);
        }

        @Override
        public ReminderEntry[] newArray(int size) {
            return new ReminderEntry[size];
        }
    };
}
