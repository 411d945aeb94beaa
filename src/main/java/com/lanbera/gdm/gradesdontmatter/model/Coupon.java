/*
 * Discount coupon parsed from JSON and parcelable. Absent or null fields fall back to percentage 0
 * and an empty code, the same defaults the no-arg constructor sets.
 */
package com.lanbera.gdm.gradesdontmatter.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class Coupon implements Parcelable {
    public int percentage;
    public String couponCode;

    public Coupon() {
        percentage = 0;
        couponCode = "";
    }

    public static Coupon fromJson(JSONObject obj) throws JSONException {
        Coupon coupon = new Coupon();
        // isNull is true for both a missing key and JSON null, so either case keeps the default
        // instead of throwing.
        coupon.percentage = obj.isNull("percentage") ? 0 : obj.getInt("percentage");
        coupon.couponCode = obj.isNull("coupon_code") ? "" : obj.getString("coupon_code");
        return coupon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as an int and then a string; Coupon(Parcel) reads them in the same order.
        dest.writeInt(this.percentage);
        dest.writeString(this.couponCode);
    }

    protected Coupon(Parcel in) {
        this.percentage = in.readInt();
        this.couponCode = in.readString();
    }

    public static final Parcelable.Creator<Coupon> CREATOR = new Parcelable.Creator<Coupon>() {
        @Override
        public Coupon createFromParcel(Parcel source) {
            return new Coupon(source);
        }

        @Override
        public Coupon[] newArray(int size) {
            return new Coupon[size];
        }
    };
}
