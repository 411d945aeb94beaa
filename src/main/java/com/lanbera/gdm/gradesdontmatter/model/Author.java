/*
 * Author model built from a JSON object and passed between Android components as a Parcelable.
 * fromJson reads every field with a get call, so any missing key throws JSONException.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.lanbera.gdm.gradesdontmatter.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class Author implements Parcelable {
    /**
     * followersCount is kept as text, exactly as the JSON string gives it.
     */
    public String id, name, tagLine, biography, squareThumbnailUrl, followersCount;
    public boolean followed;

    public Author() {}

    public static Author fromJson(JSONObject obj) throws JSONException{
        Author author = new Author();
        author.id = obj.getString("id");
        author.name = obj.getString("name");
        author.tagLine = obj.getString("tag_line");
        author.biography = obj.getString("biography");
        author.squareThumbnailUrl = obj.getString("square_thumbnail_url");
        author.followersCount = obj.getString("followers_count");
        author.followed = obj.getBoolean("followed");
        return author;
    }


    public static final Creator<Author> CREATOR = new Creator<Author>() {
        @Override
        public Author createFromParcel(Parcel in) {
            return new Author(in);
        }

        @Override
        public Author[] newArray(int size) {
            return new Author[size];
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
        dest.writeString(tagLine);
        dest.writeString(biography);
        dest.writeString(squareThumbnailUrl);
        dest.writeString(followersCount);
        // The boolean is written as one byte, 1 or 0, and read back as true when non-zero.
        dest.writeByte((byte) (followed ? 1 : 0));
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side alone shifts
     * every later field.
     */
    protected Author(Parcel in) {
        id = in.readString();
        name = in.readString();
        tagLine = in.readString();
        biography = in.readString();
        squareThumbnailUrl = in.readString();
        followersCount = in.readString();
        followed = in.readByte() != 0;
    }
}
