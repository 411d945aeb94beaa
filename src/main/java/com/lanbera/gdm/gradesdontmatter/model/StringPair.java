/*
 * Parcelable holder for two strings, written and read as first and then second. Either string may
 * be null, since Parcel.writeString accepts null.
 */
package com.lanbera.gdm.gradesdontmatter.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StringPair implements Parcelable{
    public String first, second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public StringPair(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(first);
        dest.writeString(second);
    }

    protected StringPair(Parcel in) {
        first = in.readString();
        second = in.readString();
    }

    public static final Creator<StringPair> CREATOR = new Creator<StringPair>() {
        @Override
        public StringPair createFromParcel(Parcel source) {
            return new StringPair(source);
        }

        @Override
        public StringPair[] newArray(int size) {
            return new StringPair[size];
        }
    };
}
