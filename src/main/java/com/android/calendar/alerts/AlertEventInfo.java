package com.android.calendar.alerts;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;

/**
 * One due reminder of a calendar event: the event's text, times and flags, and the reminder's
 * alert id and alarm time. Travels in intents ("alertEventInfo") and, through AlertTask, in work
 * Data.
 */
public final class AlertEventInfo implements Parcelable {
    public String eventName;
    public String eventLocation;
    public String eventDescription;
    public long eventStart;
    public long eventEnd;
    public long eventId;
    public boolean eventAllDay;
    public boolean newAlert;
    /** Non-zero when the event has extended properties. */
    public int hasExtendedProperties;
    public long alertId;
    public long eventAlarmTime;
    public String organizer;
    public boolean isImportantDay;
    public boolean isHighNotify;
    /** True when the reminder rings as an alarm instead of a notification. */
    public boolean eventAlarm;
    public HashMap<String, Object> extendedProp;

    public AlertEventInfo(String eventName, String eventLocation, String eventDescription, long eventStart,
                          long eventEnd, long eventId, boolean eventAllDay, boolean newAlert,
                          int hasExtendedProperties, long alertId, long eventAlarmTime, String organizer) {
        this.eventName = eventName;
        this.eventLocation = eventLocation;
        this.eventDescription = eventDescription;
        this.eventStart = eventStart;
        this.eventEnd = eventEnd;
        this.eventId = eventId;
        this.eventAllDay = eventAllDay;
        this.newAlert = newAlert;
        this.hasExtendedProperties = hasExtendedProperties;
        this.alertId = alertId;
        this.eventAlarmTime = eventAlarmTime;
        this.organizer = organizer;
    }

    @SuppressWarnings("unchecked")
    protected AlertEventInfo(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readLong(), in.readLong(), in.readLong(),
                in.readInt() != 0, in.readInt() != 0, in.readInt(), in.readLong(), in.readLong(), in.readString());
        this.isImportantDay = in.readInt() != 0;
        this.isHighNotify = in.readInt() != 0;
        this.eventAlarm = in.readInt() != 0;
        Serializable props = in.readSerializable();
        this.extendedProp = props instanceof HashMap ? (HashMap<String, Object>) props : null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.eventName);
        dest.writeString(this.eventLocation);
        dest.writeString(this.eventDescription);
        dest.writeLong(this.eventStart);
        dest.writeLong(this.eventEnd);
        dest.writeLong(this.eventId);
        dest.writeInt(this.eventAllDay ? 1 : 0);
        dest.writeInt(this.newAlert ? 1 : 0);
        dest.writeInt(this.hasExtendedProperties);
        dest.writeLong(this.alertId);
        dest.writeLong(this.eventAlarmTime);
        dest.writeString(this.organizer);
        dest.writeInt(this.isImportantDay ? 1 : 0);
        dest.writeInt(this.isHighNotify ? 1 : 0);
        dest.writeInt(this.eventAlarm ? 1 : 0);
        dest.writeSerializable(this.extendedProp);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AlertEventInfo> CREATOR = new Creator<AlertEventInfo>() {
        @Override
        public AlertEventInfo createFromParcel(Parcel in) {
            return new AlertEventInfo(in);
        }

        @Override
        public AlertEventInfo[] newArray(int size) {
            return new AlertEventInfo[size];
        }
    };

    public String getTitle() {
        return this.eventName;
    }

    public long getStartTime() {
        return this.eventStart;
    }

    public long getAlarmTime() {
        return this.eventAlarmTime;
    }

    public boolean isAlarm() {
        return this.eventAlarm;
    }

    public boolean isAlarmEvent() {
        return this.eventAlarm;
    }

    /** The alert id's low 32 bits, the id of the alert's notification. */
    public int getNotificationId() {
        return (int) this.alertId;
    }

    /**
     * The event's type flags as the alert carries them: bit 0 marks extended properties, the bits
     * above give the event kind (4, i.e. flags 8 and 9, is a competition schedule).
     */
    public int getTypeFlags() {
        return this.hasExtendedProperties;
    }

    /** An extended property as text, or null when absent. */
    public String getExtra(String key) {
        Object value = this.extendedProp == null ? null : this.extendedProp.get(key);
        return value == null ? null : String.valueOf(value);
    }

    @Override
    public String toString() {
        return "AlertEventInfo{eventId=" + this.eventId + ", alertId=" + this.alertId + ", start=" + this.eventStart
                + ", alarmTime=" + this.eventAlarmTime + ", alarm=" + this.eventAlarm + "}";
    }
}
