/*
 * Robolectric tests for buying from the course page. A click on a locked lesson or on the workbook
 * opens the payment dialog, and coupons are checked at the test server. Continue starts
 * PaymentActivity for one course or PaymentAllActivity for the plan, and the page is then handed
 * the payment screen's result so it can unlock lessons and show the thanks dialog. payPaid gives
 * Checkout a processor that records each options object in checkouts and answers paid, with a
 * signature made by HMAC-SHA256 over the order id and payment id. pay runs a payment screen on its
 * own until it finishes. The After method removes the processor and sets AppFlags.analyticsEnabled
 * back to true, because tests change both.
 */
package com.lanbera.gdm.gradesdontmatter.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbera.gdm.gradesdontmatter.TestHarness;
import com.lanbera.gdm.gradesdontmatter.R;
import com.lanbera.gdm.gradesdontmatter.controller.AppController;
import com.lanbera.gdm.gradesdontmatter.controller.AppFlags;
import com.lanbera.gdm.gradesdontmatter.model.Course;
import com.lanbera.gdm.gradesdontmatter.view.fragment.GDMPaymentAllDialogWithSubscriptionFragment;
import com.razorpay.Checkout;
import com.razorpay.PaymentData;
import com.razorpay.PaymentResultWithDataListener;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.ApiServer;

/**
 * Payment: from a locked lesson or the workbook of an unbought course, through the payment
 * dialogs, PaymentActivity / PaymentAllActivity, the billing stand-in and the server's verification.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    static {
        TestHarness.serverUp();
    }

    /** The checkout options each paid answer was given. */
    private final List<JSONObject> checkouts = new ArrayList<>();

    @After
    public void tearDown() {
        Checkout.setProcessor(null);
        AppFlags.analyticsEnabled = true;
    }

    @Test
    public void lockedLessonBuysTheCourseWithACoupon() throws Exception {
        signInNewUser();
        BrowseCourseActivity page = openCourse("3");
        View dialog = paymentDialog(page, lesson(page, 1).findViewById(R.id.iv_play));
        String text = TestHarness.screenText(dialog);
        System.out.println("---- payment dialog ----\n" + text);
        // The dialog shows the course at ₹599 and a saving of ₹1400, which matches the plan's
        // ₹1999 minus the course's ₹599.
        assertTrue(text, text.contains("₹599\n") && text.contains("Unlock every course for 1 year")
                && text.contains("Watch every lesson of this course by Lena Brooks") && text.contains("save ₹1400 with the 1 year plan"));
        // LEARN20 is expected to bring ₹599 down to ₹479.20, which is 599 × 0.8.
        applyCoupon(dialog, "LEARN20", "₹479.20");

        IntentForResult started = clickContinue(page, dialog);
        assertEquals(PaymentActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("3", started.intent.getStringExtra("content_id"));
        assertEquals("LEARN20", started.intent.getStringExtra("coupon"));
        // The processor must be in place before pay builds the payment screen.
        payPaid(true);
        Activity payment = pay(PaymentActivity.class, started.intent, Activity.RESULT_OK, "Payment Successful");
        // The amount is in paise and passed as a string: ₹479.20 × 100 = 47920.
        assertEquals("47920", checkouts.get(0).getString("amount"));
        // The processor copies this order id into the payment data it signs.
        assertTrue(checkouts.get(0).getString("order_id").startsWith("order_"));

        // The payment screen's own result intent is forwarded to the page. Lessons 0 to 2 must
        // then unlock, and the thanks dialog must appear.
        shadowOf(page).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(payment).getResultIntent());
        TestHarness.await(() -> unlocked(page, 0) && unlocked(page, 1) && unlocked(page, 2) && thanks(page) != null);
        text = TestHarness.screenText(thanks(page));
        System.out.println("---- after payment ----\n" + text);
        assertTrue(text, text.contains("Street Photography") && text.contains("The whole course is now yours."));
    }

    @Test
    public void workbookBuysThePlanForEveryCourse() throws Exception {
        signInNewUser();
        BrowseCourseActivity page = openCourse("1");
        View dialog = paymentDialog(page, page.findViewById(R.id.download_workbook_holder));
        // Switching to the plan in the dialog raises the price to ₹1999, and Continue then goes to
        // PaymentAllActivity.
        click(dialog, R.id.add_subscription);
        String text = TestHarness.screenText(dialog);
        assertTrue(text, text.contains("₹1999\n") && text.contains("Watch every lesson of every course"));

        IntentForResult started = clickContinue(page, dialog);
        assertEquals(PaymentAllActivity.class.getName(), started.intent.getComponent().getClassName());
        // Plan 7 is bought. content_id is still "1" because the dialog was opened from that
        // course's workbook.
        assertEquals("7", started.intent.getStringExtra("plan_id"));
        assertEquals("1", started.intent.getStringExtra("content_id"));
        assertNull(started.intent.getStringExtra("coupon"));
        payPaid(true);
        Activity payment = pay(PaymentAllActivity.class, started.intent, Activity.RESULT_OK, "Payment Successful");
        // ₹1999 × 100 = 199900 paise.
        assertEquals("199900", checkouts.get(0).getString("amount"));

        shadowOf(page).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(payment).getResultIntent());
        TestHarness.await(() -> unlocked(page, 1) && unlocked(page, 2) && thanks(page) != null);
        assertTrue(TestHarness.screenText(thanks(page)).contains("Every course is now open to you."));
        // A different course, opened fresh after the purchase, must also be unlocked.
        BrowseCourseActivity other = openCourse("6");
        assertTrue(unlocked(other, 1) && unlocked(other, 2));
    }

    @Test
    public void withoutTheFlagThePlanIsOfferedAndTheStandInLeavesItUnpaid() throws Exception {
        // With the flag off, a locked lesson offers the plan for every course. Continue then goes
        // to PaymentAllActivity with access_all set and no content_id.
        AppFlags.analyticsEnabled = false;
        signInNewUser();
        BrowseCourseActivity page = openCourse("5");
        View dialog = paymentDialog(page, lesson(page, 2).findViewById(R.id.iv_play));
        assertTrue(TestHarness.screenText(dialog).contains("Unlock every lesson of every course with one plan."));

        IntentForResult started = clickContinue(page, dialog);
        assertEquals(PaymentAllActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("7", started.intent.getStringExtra("plan_id"));
        assertTrue(started.intent.getBooleanExtra("access_all", false));
        assertNull(started.intent.getStringExtra("content_id"));
        // payPaid is not called in this test, and the screen ends RESULT_CANCELED with "Payment
        // failed".
        pay(PaymentAllActivity.class, started.intent, Activity.RESULT_CANCELED, "Payment failed");

        shadowOf(page).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        // Idling the looper lets the page handle the cancelled result. No thanks dialog appears,
        // and lesson 2 of a freshly opened course 5 is still locked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(thanks(page));
        assertFalse(unlocked(openCourse("5"), 2));
    }

    @Test
    public void couponIsCheckedAtTheServerForThePriceShown() throws Exception {
        signInNewUser();
        BrowseCourseActivity page = openCourse("3");
        View dialog = paymentDialog(page, lesson(page, 2).findViewById(R.id.iv_play));
        assertEquals("Invalid coupon", couponError(dialog, "NOPE"));
        assertTrue(TestHarness.screenText(dialog).contains("₹599\n"));
        // A plan coupon is not good for the course.
        assertEquals("Invalid coupon", couponError(dialog, "PLAN50"));
        applyCoupon(dialog, "LEARN20", "₹479.20");
        // Clearing the coupon brings back the full ₹599.
        click(dialog, R.id.clear_coupon_btn);
        assertTrue(TestHarness.screenText(dialog).contains("₹599\n"));

        applyCoupon(dialog, "LEARN20", "₹479.20");
        // Switching to the plan drops the course coupon.
        click(dialog, R.id.add_subscription);
        assertTrue(TestHarness.screenText(dialog).contains("₹1999\n"));
        // After the switch to the plan, the course coupon is refused.
        assertEquals("Invalid coupon", couponError(dialog, "LEARN20"));
        // The lower-case "plan50" is accepted and halves ₹1999 to ₹999.50. The next assertion
        // shows it is sent on as "PLAN50".
        applyCoupon(dialog, "plan50", "₹999.50");
        IntentForResult started = clickContinue(page, dialog);
        assertEquals("PLAN50", started.intent.getStringExtra("coupon"));
        // content_id stays "3", the course the dialog was opened from.
        assertEquals("3", started.intent.getStringExtra("content_id"));
    }

    @Test
    public void aCourseHandedOnThroughAParcelKeepsItsPrice() throws Exception {
        signInNewUser();
        BrowseCourseActivity page = openCourse("3");
        // The loaded course is written to a Parcel, rewound with setDataPosition(0) and rebuilt
        // through CREATOR. The dialog therefore sees only what the Parcel carries, and must still
        // show ₹599.
        Parcel parcel = Parcel.obtain();
        page.course.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        GDMPaymentAllDialogWithSubscriptionFragment.newInstance(Course.CREATOR.createFromParcel(parcel),
                (coupon, check, couponModel, plan) -> { }).showFragment(page.getSupportFragmentManager(), "parcelled");
        // Idling the main looper commits the fragment transaction, so the tag lookup below finds
        // the fragment.
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("parcelled")).getView();
        assertTrue(TestHarness.screenText(dialog), TestHarness.screenText(dialog).contains("₹599\n"));
    }

    @Test
    public void theServerRefusesWhatIsNotPaid() throws Exception {
        signInNewUser();
        // A checkout answering paid with a signature the server did not make.
        payPaid(false);
        // Course 7 is paid without a page, so the server's verification is the only check. The
        // forged signature must end in RESULT_CANCELED.
        Intent course = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class).putExtra("content_id", "7").putExtra("course_name", "Start-up Stories");
        pay(PaymentActivity.class, course, Activity.RESULT_CANCELED, "Payment failed");
        // One checkout was opened: the forged payment.
        assertEquals(1, checkouts.size());
        // An order the server will not make (a course coupon for the plan) never reaches the checkout.
        Intent plan = new Intent(RuntimeEnvironment.getApplication(), PaymentAllActivity.class).putExtra("access_all", true).putExtra("plan_id", "7").putExtra("coupon", "LEARN20");
        pay(PaymentAllActivity.class, plan, Activity.RESULT_CANCELED, "Payment failed");
        // The count is still one, because the refused order never opened a checkout.
        assertEquals(1, checkouts.size());
        // Course 7 stays locked after both attempts.
        assertFalse(unlocked(openCourse("7"), 1));
    }

    // ---- steps ----

    private static void signInNewUser() throws Exception {
        // The flag is a one-element array so the success callback lambda can set it, which ends
        // the wait below.
        boolean[] done = {false};
        // nanoTime gives each test a new uid, so each buyer starts with nothing bought.
        JSONObject profile = new JSONObject().put("provider", "google_oauth2").put("uid", "buyer-" + System.nanoTime())
                .put("name", "Buyer").put("email", "buyer@example.com");
        // The login request goes straight onto AppController's Volley queue, without opening the
        // login screen.
        AppController.getInstance().requestQueue.add(AppController.getInstance().sessionManager
                .loginWithProvider(RuntimeEnvironment.getApplication(), profile, () -> done[0] = true, null));
        TestHarness.await(() -> done[0]);
    }

    private static BrowseCourseActivity openCourse(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowseCourseActivity.class).putExtra("id", id);
        BrowseCourseActivity page = Robolectric.buildActivity(BrowseCourseActivity.class, intent).setup().get();
        // The lessons' fragment comes with the server's answer.
        TestHarness.await(() -> page.findViewById(R.id.rv_lessons) != null && lesson(page, 2) != null
                && AppController.getInstance().currentPlan != null);
        return page;
    }

    private static View lesson(BrowseCourseActivity page, int index) {
        // getChildAt covers only attached rows, so this returns null for an index past the rows
        // laid out.
        return ((RecyclerView) page.findViewById(R.id.rv_lessons)).getChildAt(index);
    }

    private static boolean unlocked(BrowseCourseActivity page, int index) {
        // A lesson counts as unlocked when its circleView is visible.
        return lesson(page, index).findViewById(R.id.circleView).getVisibility() == View.VISIBLE;
    }

    private static View paymentDialog(BrowseCourseActivity page, View start) {
        start.performClick();
        // The dialog fragment is shown under the tag "payment", and its view is returned for
        // reading and clicking.
        TestHarness.await(() -> page.getSupportFragmentManager().findFragmentByTag("payment") != null);
        return ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("payment")).getView();
    }

    private static View thanks(BrowseCourseActivity page) {
        DialogFragment thanks = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("thank");
        // Returns null until the page shows the fragment tagged "thank".
        return thanks == null ? null : thanks.getView();
    }

    private static void click(View dialog, int id) {
        dialog.findViewById(id).performClick();
        // Butter Knife's debouncing takes clicks again once the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void applyCoupon(View dialog, String code, String price) {
        ((EditText) dialog.findViewById(R.id.coupon_edt)).setText(code);
        click(dialog, R.id.apply_btn);
        TestHarness.await(() -> TestHarness.screenText(dialog).contains(price + "\n"));
    }

    private static String couponError(View dialog, String code) {
        // The latest dialog before the click is kept, so the wait below can tell when a new error
        // dialog replaces it.
        Dialog shown = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.coupon_edt)).setText(code);
        click(dialog, R.id.apply_btn);
        TestHarness.await(() -> ShadowDialog.getLatestDialog() != shown);
        Dialog error = ShadowDialog.getLatestDialog();
        // The error dialog is dismissed so the payment dialog can be used again, and its message
        // is read from it afterwards.
        error.dismiss();
        return ((TextView) error.findViewById(R.id.md_content)).getText().toString();
    }

    private static IntentForResult clickContinue(BrowseCourseActivity page, View dialog) {
        click(dialog, R.id.continue_btn);
        // Continue starts the payment screen for a result, so the intent is read from the page's
        // started-for-result list.
        return shadowOf(page).getNextStartedActivityForResult();
    }

    /** Makes the checkout answer paid, signed as the server signs with the seed's key secret or, forged, with another. */
    private void payPaid(boolean signed) throws Exception {
        // The key secret comes from the /stubserver/seed.json resource, loaded through ApiServer's
        // class.
        JSONObject seed = new JSONObject(new String(ApiServer.class.getResourceAsStream("/stubserver/seed.json").readAllBytes(),
                StandardCharsets.UTF_8));
        Mac mac = Mac.getInstance("HmacSHA256");
        // When signed is false the MAC is keyed with another string, so the signature cannot match
        // one made with the seed's secret.
        mac.init(new SecretKeySpec((signed ? seed.getString("razorpay_key_secret") : "forged").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        Checkout.setProcessor((activity, options) -> {
            // Each call is recorded before it answers, so checkouts.size() also numbers the
            // payment ids: pay_1, then pay_2.
            checkouts.add(options);
            PaymentData data = new PaymentData();
            data.setOrderId(options.optString("order_id"));
            data.setPaymentId("pay_" + checkouts.size());
            StringBuilder hex = new StringBuilder();
            // The code signs "orderId|paymentId" and writes each byte as two lower-case hex
            // digits. doFinal resets the Mac, so the one instance signs each call afresh.
            for (byte b : mac.doFinal((data.getOrderId() + "|" + data.getPaymentId()).getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            data.setSignature(hex.toString());
            ((PaymentResultWithDataListener) activity).onPaymentSuccess(data.getPaymentId(), data);
        });
    }

    /** Runs the payment screen started by the page until it ends, checking its result and toast. */
    private static Activity pay(Class<? extends Activity> screen, Intent intent, int result, String toast) {
        // The payment screen is built directly from the intent the page started, so it runs on its
        // own, outside the page.
        Activity payment = Robolectric.buildActivity(screen, intent).setup().get();
        // The result code and the latest toast are read only after the screen is finishing.
        TestHarness.await(payment::isFinishing);
        assertEquals(result, shadowOf(payment).getResultCode());
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        return payment;
    }
}
