package com.lanbera.gdm.gradesdontmatter.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TextRecord implements Parcelable {
    /**
     * title, subtitle and body start as "" rather than null. enabled starts false.
     */
    public String title = "", subtitle = "", body = "";
    public String label;
    public String extra;
    public boolean enabled = false;

    public TextRecord() {}

    public static final Creator<TextRecord> CREATOR = new Creator<TextRecord>() {
        @Override
        public TextRecord createFromParcel(Parcel in) {
            return new TextRecord(in);
        }

        @Override
        public TextRecord[] newArray(int size) {
            return new TextRecord[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only title, subtitle, body and enabled go into the parcel. TextRecord(Parcel) must read
        // the same four fields in this order.
        dest.writeString(title);
        dest.writeString(subtitle);
        dest.writeString(body);
        dest.writeByte((byte) (enabled ? 1 : 0));
    }

    protected TextRecord(Parcel in) {
        title = in.readString();
        subtitle = in.readString();
        body = in.readString();
        enabled = in.readByte() != 0;
    }
}
