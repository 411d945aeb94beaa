/*
 * Reply to a comment, built from JSON and parcelable so it can travel inside Comment's typed list.
 * Parsing matches Comment.fromJson for the shared fields: id, message, user_name and created_at
 * are required, and user_image and by_author are optional. Facebook image links are resized the
 * same way.
 */
package com.lanbera.gdm.gradesdontmatter.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class Reply implements Parcelable {
    public String id, userName, userImage, message, createdAt;
    public boolean byAuthor;

    public Reply() {
    }

    public static Reply fromJson(JSONObject obj) throws JSONException {
        Reply reply  = new Reply();
        reply.id = obj.getString("id");
        reply.message = obj.getString("message");
        reply.userName = obj.getString("user_name");
        reply.createdAt = obj.getString("created_at");
        if(!obj.isNull("user_image")) {
            reply.userImage = obj.getString("user_image");
            // The query after the first "?" is swapped for a 100x100 size request; for example,
            // "pic?type=large" becomes "pic?width=100&height=100".
            if (reply.userImage.contains("facebook")) {
                reply.userImage = reply.userImage.substring(0, reply.userImage.indexOf("?")) + "?width=100&height=100";
            }
        }
        // A missing or null by_author leaves byAuthor false.
        if(!obj.isNull("by_author")) {
            reply.byAuthor = obj.getBoolean("by_author");
        }
        return reply;
    }


    public static final Creator<Reply> CREATOR = new Creator<Reply>() {
        @Override
        public Reply createFromParcel(Parcel in) {
            return new Reply(in);
        }

        @Override
        public Reply[] newArray(int size) {
            return new Reply[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Message comes second here, unlike Comment's parcel order; Reply(Parcel) must follow this
        // order, not Comment's.
        dest.writeString(id);
        dest.writeString(message);
        dest.writeString(userName);
        dest.writeString(userImage);
        dest.writeString(createdAt);
        dest.writeByte((byte) (byAuthor ? 1 : 0));
    }

    /**
     * Reads the fields in writeToParcel's order: id, message, user name, image, date, flag.
     */
    protected Reply(Parcel in) {
        id = in.readString();
        message = in.readString();
        userName = in.readString();
        userImage = in.readString();
        createdAt = in.readString();
        byAuthor = in.readByte() != 0;
    }

}
