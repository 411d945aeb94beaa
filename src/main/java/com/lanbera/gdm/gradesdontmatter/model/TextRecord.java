package com.lanbera.gdm.gradesdontmatter.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TextRecord implements Parcelable {
    /**
     * name, imageUrl and token start as "" rather than null. enabled starts false.
     */
    public String name = "", imageUrl = "", token = "";
    public String email;
    public String id;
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
        // Only name, imageUrl, token and enabled go into the parcel. TextRecord(Parcel) must read
        // the same four fields in this order.
        dest.writeString(name);
        dest.writeString(imageUrl);
        dest.writeString(token);
        dest.writeByte((byte) (enabled ? 1 : 0));
    }

    protected TextRecord(Parcel in) {
        name = in.readString();
        imageUrl = in.readString();
        token = in.readString();
        enabled = in.readByte() != 0;
    }
}
