/*
 * Parcelable holder for recurrence settings: frequency, interval, end kind, end date and count,
 * weekly day flags, monthly options and flags. writeToParcel and the Parcel constructor handle the
 * same fields in the same order, so any added field must be added at the matching place in both.
 * The end date travels as year, month and day of month only.
 */
package com.android.calendar.event;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.Time;

import androidx.activity.i_2;

import java.util.Arrays;

public class RecurrenceModel implements Parcelable {
    /**
     * Parcelable requires this static CREATOR to rebuild instances from a parcel.
     */
    public static final Parcelable.Creator<RecurrenceModel> CREATOR = new Parcelable.Creator<RecurrenceModel>() {
        @Override
        public final RecurrenceModel createFromParcel(Parcel parcel) {
            return new RecurrenceModel(parcel);
        }

        @Override
        public final RecurrenceModel[] newArray(int i) {
            return new RecurrenceModel[i];
        }
    };
    public int endCount;
    public int endDay;
    /**
     * Left null by the no-argument constructor, yet writeToParcel reads it, so it must be set
     * before the model is parceled.
     */
    public Time endDate;
    public int flags;
    public int freq;
    public int interval;
    public int monthlyByDayOfWeek;
    public int monthlyByMonthDay;
    public int monthlyByNthDayOfWeek;
    public int monthlyRepeat;
    /**
     * Fixed at seven entries; readBooleanArray requires the parceled array to have the same
     * length.
     */
    public final boolean[] weeklyByDayOfWeek;

    public RecurrenceModel() {
        this.freq = 1;
        this.interval = 1;
        this.endCount = 5;
        this.weeklyByDayOfWeek = new boolean[7];
    }

    /**
     * Defaults are set first and then overwritten by the reads, which must follow writeToParcel's
     * order exactly.
     */
    public RecurrenceModel(Parcel parcel) {
        this.freq = 1;
        this.interval = 1;
        this.endCount = 5;
        this.weeklyByDayOfWeek = new boolean[7];
        this.freq = parcel.readInt();
        this.interval = parcel.readInt();
        this.endDay = parcel.readInt();
        // endDate is always null at this point, so a new Time is created. Fields other than year,
        // month and monthDay keep the defaults of a new Time.
        if (this.endDate == null) {
            this.endDate = new Time();
        }
        this.endDate.year = parcel.readInt();
        this.endDate.month = parcel.readInt();
        this.endDate.monthDay = parcel.readInt();
        this.endCount = parcel.readInt();
        parcel.readBooleanArray(this.weeklyByDayOfWeek);
        this.monthlyRepeat = parcel.readInt();
        this.monthlyByMonthDay = parcel.readInt();
        this.monthlyByDayOfWeek = parcel.readInt();
        this.monthlyByNthDayOfWeek = parcel.readInt();
        this.flags = parcel.readInt();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Model [freq=");
        sb.append(this.freq);
        sb.append(", interval=");
        sb.append(this.interval);
        sb.append(", endDay=");
        sb.append(this.endDay);
        sb.append(", endDate=");
        sb.append(this.endDate);
        sb.append(", endCount=");
        sb.append(this.endCount);
        sb.append(", weeklyByDayOfWeek=");
        sb.append(Arrays.toString(this.weeklyByDayOfWeek));
        sb.append(", monthlyRepeat=");
        sb.append(this.monthlyRepeat);
        sb.append(", monthlyByMonthDay=");
        sb.append(this.monthlyByMonthDay);
        sb.append(", monthlyByDayOfWeek=");
        sb.append(this.monthlyByDayOfWeek);
        sb.append(", monthlyByNthDayOfWeek=");
        return i_2.h(sb, this.monthlyByNthDayOfWeek, "]");
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.freq);
        parcel.writeInt(this.interval);
        parcel.writeInt(this.endDay);
        // Only the date part is written; the time of day and time zone of endDate are not carried.
        parcel.writeInt(this.endDate.year);
        parcel.writeInt(this.endDate.month);
        parcel.writeInt(this.endDate.monthDay);
        parcel.writeInt(this.endCount);
        parcel.writeBooleanArray(this.weeklyByDayOfWeek);
        parcel.writeInt(this.monthlyRepeat);
        parcel.writeInt(this.monthlyByMonthDay);
        parcel.writeInt(this.monthlyByDayOfWeek);
        parcel.writeInt(this.monthlyByNthDayOfWeek);
        parcel.writeInt(this.flags);
    }
}
