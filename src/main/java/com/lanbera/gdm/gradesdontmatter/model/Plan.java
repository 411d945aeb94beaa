/*
 * Describes a subscription plan parsed from JSON. getDisplayInterval joins the interval count and
 * unit for display. The Parcelable methods carry price, interval and interval count.
 */
package com.lanbera.gdm.gradesdontmatter.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class Plan implements Parcelable{
    public String id = "";
    public String price = "";
    public String interval = "";
    public String intervalCount = "";

    public Plan() {
    }

    public static Plan fromJson(JSONObject object) throws JSONException {
        Plan plan = new Plan();
        // A missing or null key gives "" for each field.
        plan.id = object.isNull("id") ? "" : object.getString("id");
        plan.price = object.isNull("price") ? "" : object.getString("price");
        plan.interval = object.isNull("interval") ? "" : object.getString("interval");
        plan.intervalCount = !object.isNull("interval_count") ? object.getString("interval_count") : "";
        return plan;
    }

    /**
     * For example, "3" and "month" give "3 month"; two empty fields give a single space.
     */
    public String getDisplayInterval(){
        return intervalCount + " " + interval;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Three strings in this order. Plan(Parcel) must read them back in the same order.
        dest.writeString(this.price);
        dest.writeString(this.interval);
        dest.writeString(this.intervalCount);
    }

    protected Plan(Parcel in) {
        this.price = in.readString();
        this.interval = in.readString();
        this.intervalCount = in.readString();
    }

    public static final Parcelable.Creator<Plan> CREATOR = new Parcelable.Creator<Plan>() {
        @Override
        public Plan createFromParcel(Parcel source) {
            return new Plan(source);
        }

        @Override
        public Plan[] newArray(int size) {
            return new Plan[size];
        }
    };
}
