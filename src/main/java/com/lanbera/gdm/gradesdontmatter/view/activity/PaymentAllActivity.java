/*
 * Runs an all-access purchase through Razorpay Checkout for a plan, with an optional coupon and
 * content id, and returns RESULT_OK or RESULT_CANCELED to the caller. On first creation, onCreate
 * stores the plan_id, coupon and content_id extras and, only when access_all is true, requests an
 * order. The resulting order opens the payment sheet. Checkout's success callback sends the
 * payment's order id, payment id, signature and the stored contentId to the API client, and only
 * that call's completion sets RESULT_OK. Every error path shows a toast, sets RESULT_CANCELED and
 * leaves through onBackPressed.
 */
package com.lanbera.gdm.gradesdontmatter.view.activity;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ImageViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.lanbera.gdm.gradesdontmatter.R;
import com.lanbera.gdm.gradesdontmatter.controller.AppController;
import com.lanbera.gdm.gradesdontmatter.controller.ErrorCallback;
import com.lanbera.gdm.gradesdontmatter.controller.FinishedCallback;
import com.lanbera.gdm.gradesdontmatter.controller.GDMError;
import com.lanbera.gdm.gradesdontmatter.controller.PromotionListener;
import com.lanbera.gdm.gradesdontmatter.model.Order;
import com.lanbera.gdm.gradesdontmatter.model.TextRecord;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;

import org.json.JSONObject;

public class PaymentAllActivity extends AppCompatActivity implements View.OnClickListener, PaymentResultWithDataListener {

    @BindView(R.id.ivBack) ImageView ivBack;
    @BindView(R.id.textView) TextView textView;
    /**
     * couponCode and contentId may be null when their extras are absent. contentId is read twice:
     * when the order is fetched and again when the payment is confirmed, so it has to outlive the
     * Checkout round trip.
     */
    String couponCode, contentId;
    private String planId;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivBack) {
            // Leaves through the superclass handler without a result, so the caller sees the
            // default RESULT_CANCELED.
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_payment);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // Must run after setContentView so the views exist; textView and ivBack are touched right
        // after.
        ButterKnife.bind(this);
        textView.setText("We are processing your payment!\nDon't press the back button.\nPlease wait!");
        ImageViewCompat.setImageTintList(ivBack, ColorStateList.valueOf(Color.BLACK));
        ivBack.setOnClickListener(this);
        // Fields are filled only on first creation. After recreation from saved state they stay
        // null and no order is requested.
        if (savedInstance == null) {
            couponCode = getIntent().getStringExtra("coupon");
            planId = getIntent().getStringExtra("plan_id");
            contentId = getIntent().getStringExtra("content_id");
            // Without access_all set to true, no request is made and the screen only shows its
            // waiting text.
            if (getIntent().getBooleanExtra("access_all", false)) {
                startAllAccessPayment();
            }
        }
    }

    private void startAllAccessPayment() {
        // Plan id, coupon and content id are sent together. A created order opens Checkout, and an
        // error cancels the screen.
        Request request = AppController.getInstance().apiClient.fetchCouponDetails(planId, couponCode, contentId, new PromotionListener() {
            @Override
            public void onOrderCreated(Order order) {
                openCheckout(order);
            }
        }, new ErrorCallback() {
            @Override
            public void onError(GDMError error) {
                Toast.makeText(PaymentAllActivity.this, "Payment failed", Toast.LENGTH_SHORT).show();
                setResult(Activity.RESULT_CANCELED);
                PaymentAllActivity.this.onBackPressed();
            }
        });

        // The request only runs once it is queued on the shared Volley queue.
        AppController.getInstance().requestQueue.add(request);
    }

    @Override
    public void onPaymentSuccess(String s, PaymentData paymentData) {
        // The string argument is not used; verification relies on the PaymentData fields.
        verifyPayment(paymentData);
    }

    private void verifyPayment(PaymentData paymentData) {
        textView.setText("Please wait while we process the payment! Don't press the back button. Please wait!");
        // Unlike the single-course flow, this confirmation also passes contentId. RESULT_OK
        // depends on this call finishing, not on Checkout's success alone.
        Request request = AppController.getInstance().apiClient.markLessonCompleted(paymentData.getOrderId(), paymentData.getPaymentId(), paymentData.getSignature(), contentId, new FinishedCallback() {
            @Override
            public void onFinished() {
                Toast.makeText(PaymentAllActivity.this, "Payment Successful", Toast.LENGTH_SHORT).show();
                // setResult comes first because onBackPressed's default handling finishes the
                // activity and hands this code to the caller.
                setResult(Activity.RESULT_OK);
                PaymentAllActivity.this.onBackPressed();
            }
        }, new ErrorCallback() {
            @Override
            public void onError(GDMError error) {
                Toast.makeText(PaymentAllActivity.this, "Payment failed", Toast.LENGTH_SHORT).show();
                setResult(Activity.RESULT_CANCELED);
                PaymentAllActivity.this.onBackPressed();
            }
        });

        AppController.getInstance().requestQueue.add(request);
    }

    @Override
    public void onPaymentError(int i, String s, PaymentData paymentData) {
        // Checkout's error code and message are ignored; any failure yields the same cancelled
        // result.
        Toast.makeText(PaymentAllActivity.this, "Payment failed", Toast.LENGTH_SHORT).show();
        setResult(Activity.RESULT_CANCELED);
        PaymentAllActivity.this.onBackPressed();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle, PersistableBundle persistableBundle) {
        // Only delegates to the superclass; nothing of this activity is saved.
        super.onSaveInstanceState(bundle, persistableBundle);
    }

    public void openCheckout(Order creator) {
        Checkout checkout = new Checkout();

        try {
            JSONObject options = new JSONObject();
            options.put("name", "Example Learning");
            // The description is fixed here, while the single-course screen uses the course name.
            options.put("description", "Unlock all courses");
            options.put("image", "https://cdn.example/Images/development/logo-s.png");
            options.put("currency", "INR");
            // Converted to its decimal string, so an order amount of 99900 is sent as "99900".
            options.put("amount", "" + creator.amount);
            options.put("order_id", creator.razorpayOrderId);
            // Relies on org.json accepting an unquoted key and a single-quoted string.
            options.put("theme", new JSONObject("{color: '#f36f21'}"));
            TextRecord user = AppController.getCurrentUser();
            // The email prefill is added only when a current user exists.
            if (user != null) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("email", user.email);
                options.put("prefill", jsonObject);
            }

            checkout.open(this, options);
        }
        catch (Exception e) {
            Toast.makeText(this, "Error in payment: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            finish();
        }
    }
}
