/*
 * Video model parsed from JSON with an embedded playback Heartbeat, parcelable as a whole. id,
 * name, synopsis, duration, end_credits and purchased are required. total_views and heartbeat are
 * optional. The Heartbeat is nested in the parcel with writeParcelable and restored with its own
 * class loader.
 */
package com.lanbera.gdm.gradesdontmatter.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class Video implements Parcelable {
    public String id="", name="", synopsis="", duration="0", endCredits="0", totalViews="0";
    public boolean purchased;
    public Heartbeat heartbeat;

    public Video() {
        // After construction heartbeat holds a default Heartbeat, so a video whose JSON lacks one
        // still has resumeAt "0".
        heartbeat = new Heartbeat();
    }

    public static Video fromJson(JSONObject videoJson) throws JSONException {
        Video v = new Video();
        v.id = videoJson.getString("id");
        v.name = videoJson.getString("name");
        v.synopsis = videoJson.getString("synopsis");
        v.duration = videoJson.getString("duration");
        v.endCredits = videoJson.getString("end_credits");
        v.purchased = videoJson.getBoolean("purchased");
        // Missing or null total_views keeps the default "0".
        if(!videoJson.isNull("total_views")) {
            v.totalViews = videoJson.getString("total_views");
        }
        // When present, the parsed Heartbeat replaces the default; a missing key or JSON null
        // keeps the default.
        if(!videoJson.isNull("heartbeat")) {
            v.heartbeat = Heartbeat.fromJson(videoJson.getJSONObject("heartbeat"));
        }
        return v;
    }

    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(synopsis);
        dest.writeString(duration);
        dest.writeString(endCredits);
        dest.writeString(totalViews);
        dest.writeByte((byte) (purchased ? 1 : 0));
        // writeParcelable stores the class name before the data, which is why the reader must pass
        // a class loader that can find Heartbeat.
        dest.writeParcelable(heartbeat, flags);
    }

    protected Video(Parcel in) {
        id = in.readString();
        name = in.readString();
        synopsis = in.readString();
        duration = in.readString();
        endCredits = in.readString();
        totalViews = in.readString();
        purchased = in.readByte() != 0;
        heartbeat = in.readParcelable(Heartbeat.class.getClassLoader());
    }
}
