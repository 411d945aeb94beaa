/*
 * User model with a numeric id, a name and a follow flag, parsed from JSON and parcelable. name
 * and id are required and throw JSONException if absent. followed is optional and stays false when
 * it is missing or null.
 */
package com.lanbera.gdm.gradesdontmatter.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class User implements Parcelable {
    public int id;
    public String name;
    public boolean followed;

    public User() {
    }

    public static User fromJson(JSONObject obj) throws JSONException {
        User user = new User();
        user.name = obj.getString("name");
        // getInt also accepts a numeric string such as "42", which org.json converts to a number.
        user.id = obj.getInt("id");
        if(!obj.isNull("followed")) {
            user.followed = obj.getBoolean("followed");
        }
        return user;
    }

    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int, string, byte order is mirrored by User(Parcel).
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeByte((byte) (followed ? 1 : 0));
    }

    protected User(Parcel in) {
        id = in.readInt();
        name = in.readString();
        followed = in.readByte() != 0;
    }

}
