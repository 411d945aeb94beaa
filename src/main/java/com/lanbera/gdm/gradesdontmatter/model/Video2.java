/*
 * Describes one playable video source: stream address, label, subtitle address and end-credits
 * position, parsed from JSON and Parcelable. Unlike the other models, the string fields default to
 * null and the position to 0.0 when keys are absent. CourseVideos reads lists of these through
 * CREATOR.
 */
package com.lanbera.gdm.gradesdontmatter.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class Video2 implements Parcelable {
    public String url;
    public String label;
    public String subtitleUrl;
    public double endCredits;

    public Video2() {
    }

    public static Video2 fromJson(JSONObject object) throws JSONException {
        Video2 video = new Video2();
        // A missing or null key leaves 0.0. getDouble also accepts a numeric string such as
        // "12.5".
        if (!object.isNull("end_credits")) video.endCredits = object.getDouble("end_credits");
        if (!object.isNull("label")) video.label = object.getString("label");
        if (!object.isNull("url")) video.url = object.getString("url");
        if (!object.isNull("subtitle_url")) video.subtitleUrl = object.getString("subtitle_url");
        return video;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Three strings and then a double. The Parcel constructor must read them in the same
        // order, and null strings come back as null.
        dest.writeString(this.url);
        dest.writeString(this.label);
        dest.writeString(this.subtitleUrl);
        dest.writeDouble(this.endCredits);
    }

    protected Video2(Parcel in) {
        this.url = in.readString();
        this.label = in.readString();
        this.subtitleUrl = in.readString();
        this.endCredits = in.readDouble();
    }

    public static final Parcelable.Creator<Video2> CREATOR = new Parcelable.Creator<Video2>() {
        @Override
        public Video2 createFromParcel(Parcel source) {
            return new Video2(source);
        }

        @Override
        public Video2[] newArray(int size) {
            return new Video2[size];
        }
    };
}
