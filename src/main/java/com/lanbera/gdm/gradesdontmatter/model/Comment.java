/*
 * Comment model parsed from JSON, holding nested Reply objects, and parcelable so it can be handed
 * between components. fromJson requires id, message, user_name and created_at, and treats
 * user_image, by_author and replies as optional. Each reply is parsed by Reply.fromJson. In the
 * parcel, the replies follow the scalar fields as a typed list.
 */
package com.lanbera.gdm.gradesdontmatter.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Comment implements Parcelable {
    public String id, userName, userImage, message, createdAt;
    public ArrayList<Reply> replies;
    public boolean byAuthor;

    public Comment() {
        // replies starts empty, so callers can iterate it even when the JSON had no replies.
        replies = new ArrayList<>();
    }

    public static Comment fromJson(JSONObject obj) throws JSONException {
        Comment comment = new Comment();
        comment.id = obj.getString("id");
        comment.message = obj.getString("message");
        comment.userName = obj.getString("user_name");
        comment.createdAt = obj.getString("created_at");
        if(!obj.isNull("user_image")) {
            comment.userImage = obj.getString("user_image");
            // For Facebook picture links, everything after the first "?" is replaced with a fixed
            // 100x100 size request; for example, "pic?type=large" becomes
            // "pic?width=100&height=100".
            if (comment.userImage.contains("facebook")) {
                comment.userImage = comment.userImage.substring(0, comment.userImage.indexOf("?")) + "?width=100&height=100";
            }
        }
        // A missing or null by_author leaves byAuthor false.
        if(!obj.isNull("by_author")) {
            comment.byAuthor = obj.getBoolean("by_author");
        }

        // Replies are added in JSON array order; a null or empty array leaves the list empty.
        if(!obj.isNull("replies") && obj.getJSONArray("replies").length()>0) {
            JSONArray recentRepliesJsonArray = obj.getJSONArray("replies");
            for(int i=0; i<recentRepliesJsonArray.length(); i++){
                comment.replies.add(Reply.fromJson(recentRepliesJsonArray.getJSONObject(i)));
            }
        }
        return comment;
    }

    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel in) {
            return new Comment(in);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(userName);
        dest.writeString(userImage);
        dest.writeString(createdAt);
        dest.writeString(message);
        dest.writeByte((byte) (byAuthor ? 1 : 0));
        // writeTypedList calls Reply.writeToParcel for each element, and the constructor reads the
        // list back with Reply.CREATOR.
        dest.writeTypedList(replies);
    }

    /**
     * Field order matches writeToParcel exactly, with the reply list last.
     */
    protected Comment(Parcel in) {
        id = in.readString();
        userName = in.readString();
        userImage = in.readString();
        createdAt = in.readString();
        message = in.readString();
        byAuthor = in.readByte() != 0;
        replies = in.createTypedArrayList(Reply.CREATOR);
    }
}
