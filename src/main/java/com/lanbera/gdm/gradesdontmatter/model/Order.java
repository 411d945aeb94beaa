/*
 * Describes a payment order returned by the server. It is read from JSON and passed between
 * components as a Parcelable with four fields in a fixed order. Each field falls back to "" or 0
 * when its key is absent or null.
 */
package com.lanbera.gdm.gradesdontmatter.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class Order implements Parcelable {
    public String id = "";
    public String contentId = "";
    public int amount = 0;
    public String razorpayOrderId = "";

    public Order() {
    }

    public static Order fromJson(JSONObject object) throws JSONException {
        Order order = new Order();
        // isNull is true for both missing and JSON-null keys, so either case gives "".
        order.id = object.isNull("id")?"": object.getString("id");
        order.contentId = object.isNull("content_id")?"":object.getString("content_id");
        // plan id is read but not stored
        if (!object.isNull("plan_id")) object.getString("plan_id");
        order.razorpayOrderId = (!object.isNull("razorpay_order_id"))?object.getString("razorpay_order_id"):"";
        // getInt also accepts numeric strings and decimals, e.g. "499" becomes 499.
        order.amount = object.isNull("amount")?0 : object.getInt("amount");
        return order;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is id, content id, amount, then gateway order id; Order(Parcel) reads back in
        // that same order.
        dest.writeString(this.id);
        dest.writeString(this.contentId);
        dest.writeInt(this.amount);
        dest.writeString(this.razorpayOrderId);
    }

    protected Order(Parcel in) {
        this.id = in.readString();
        this.contentId = in.readString();
        this.amount = in.readInt();
        this.razorpayOrderId = in.readString();
    }

    public static final Parcelable.Creator<Order> CREATOR = new Parcelable.Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel source) {
            return new Order(source);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };
}
