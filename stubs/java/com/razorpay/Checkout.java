// Stand-in for Razorpay's Checkout (billing), which can't be had here. It takes no payment: every
// checkout ends unpaid, with onPaymentError on the activity. Only test code may answer otherwise,
// through setProcessor.
package com.razorpay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class Checkout {

    private static final int PAYMENT_CANCELED = 0;

    /** Answers a checkout in place of the default unpaid answer; for test code only. */
    public interface Processor {
        void process(Activity activity, JSONObject options);
    }

    private static Processor processor;

    /** null restores the default unpaid answer. */
    public static void setProcessor(Processor p) {
        processor = p;
    }

    /** The answer comes on the main thread, to the activity as PaymentResultWithDataListener. */
    public void open(final Activity activity, final JSONObject options) {
        final Processor p = processor;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (p != null) {
                p.process(activity, options);
            } else if (activity instanceof PaymentResultWithDataListener) {
                PaymentData data = new PaymentData();
                data.setOrderId(options.optString("order_id", null));
                ((PaymentResultWithDataListener) activity).onPaymentError(PAYMENT_CANCELED, "Payment failed", data);
            }
        });
    }
}
