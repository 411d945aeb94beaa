/*
 * Playback progress for a video: completion flag, resume point, duration and end-credits point,
 * with the numbers kept as strings. fromJson reads each key only when it is present and non-null,
 * so a partial JSON object keeps the field defaults. Video embeds one Heartbeat and parcels it
 * with writeParcelable.
 */
package com.lanbera.gdm.gradesdontmatter.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class Heartbeat implements Parcelable {
    /**
     * Defaults are an empty id and "0" for each numeric string, so fromJson never leaves these
     * fields null.
     */
    public String id="", duration="0", endCredits="0", resumeAt = "0";
    public boolean isComplete;

    public Heartbeat(){
    }

    /**
     * Example: {"resume_at": "120"} gives resumeAt "120", duration "0", endCredits "0", id "" and
     * isComplete false.
     */
    public static Heartbeat fromJson(JSONObject jsonObject) throws JSONException {
       Heartbeat heartbeat = new Heartbeat();
       if(!jsonObject.isNull("id")){
           heartbeat.id = jsonObject.getString("id");
       }
       if(!jsonObject.isNull("is_complete")){
           heartbeat.isComplete = jsonObject.getBoolean("is_complete");
       }
       if(!jsonObject.isNull("resume_at")){
           heartbeat.resumeAt = jsonObject.getString("resume_at");
       }
       if(!jsonObject.isNull("duration")){
           heartbeat.duration = jsonObject.getString("duration");
       }

       if(!jsonObject.isNull("end_credits")){
           heartbeat.endCredits = jsonObject.getString("end_credits");
       }
       return heartbeat;
    }


    public static final Creator<Heartbeat> CREATOR = new Creator<Heartbeat>() {
        @Override
        public Heartbeat createFromParcel(Parcel in) {
            return new Heartbeat(in);
        }

        @Override
        public Heartbeat[] newArray(int size) {
            return new Heartbeat[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel order puts the flag first and the id last, unlike the JSON order; the Parcel
        // constructor mirrors it.
        dest.writeByte((byte) (isComplete ? 1 : 0));
        dest.writeString(resumeAt);
        dest.writeString(duration);
        dest.writeString(endCredits);
        dest.writeString(id);
    }

    protected Heartbeat(Parcel in) {
        isComplete = in.readByte() != 0;
        resumeAt = in.readString();
        duration = in.readString();
        endCredits = in.readString();
        id = in.readString();
    }
}
