/*
 * Shows a full-screen payment dialog for buying either one course or a subscription plan, with an
 * optional coupon. A caller builds it with newInstance, passing the course and a PaymentListener,
 * and opens it with showFragment. onCreateView binds the views, restores the course and the
 * subscription flag after recreation, reads the current plan from AppController and fills every
 * text from the fields. The fields isSubscription, coupon, plan and course drive all display:
 * toggling subscription, applying a coupon or clearing it changes one of them and calls the update
 * methods again. Continue hands the choice to the listener and closes the dialog.
 */
package com.lanbera.gdm.gradesdontmatter.view.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.lanbera.gdm.gradesdontmatter.R;
import com.lanbera.gdm.gradesdontmatter.controller.AppController;
import com.lanbera.gdm.gradesdontmatter.controller.CouponCallback;
import com.lanbera.gdm.gradesdontmatter.controller.ErrorCallback;
import com.lanbera.gdm.gradesdontmatter.controller.GDMError;
import com.lanbera.gdm.gradesdontmatter.model.Coupon;
import com.lanbera.gdm.gradesdontmatter.model.Course;
import com.lanbera.gdm.gradesdontmatter.model.Plan;
import com.lanbera.gdm.gradesdontmatter.view.widget.CustomTypefaceSpan;

public class GDMPaymentAllDialogWithSubscriptionFragment extends DialogFragment {
  @BindView(R.id.coupon_entered_group)
  Group coupon_entered_group;
  @BindView(R.id.coupon_not_entered_group)
  Group coupon_not_entered_group;
  @BindView(R.id.subscribe_group)
  Group subscribe_group;
  @BindView(R.id.total_price)
  TextView totalPrice;
  @BindView(R.id.range_title)
  TextView rangeTitle;
  @BindView(R.id.message1)
  TextView message1;
  @BindView(R.id.message2)
  TextView message2;
  @BindView(R.id.message3)
  TextView message3;
  @BindView(R.id.subscription_message)
  TextView subscriptionMessage;
  @BindView(R.id.coupon_name_display)
  TextView couponNameDisplay;
  @BindView(R.id.coupon_edt)
  EditText couponEdt;
  @BindView(R.id.check_box)
  CheckBox checkBox;

  /**
   * Set only by newInstance and not saved in the bundle, so after the system recreates the dialog
   * it is null and Continue only dismisses.
   */
  private PaymentListener listener;
  /**
   * Result of the last successful applyCoupon; null means updateTotalPrice applies no discount.
   */
  public Coupon coupon;
  /**
   * Taken from AppController.currentPlan on every onCreateView; its price is used when
   * isSubscription is true, and its id goes to the listener.
   */
  public Plan plan;
  private Course course;
  /**
   * Selects plan or course pricing and the message set; saved and restored across recreation.
   */
  private boolean isSubscription = false;

  // Rupee amount with two decimals; a whole amount drops its ".00".
  private String formatPrice(String price) {
    // Example: "4000.0" formats to "4000.00" and becomes "₹4000", while "799.5" gives "₹799.50".
    // Input that does not parse, such as the failure result of differencePrice, throws inside the
    // try and yields "Error".
    try {
      return "₹" + String.format("%.2f", Double.valueOf(price)).replace(".00", "");
    } catch (Exception e) {
      e.printStackTrace();
      return "Error";
    }
  }

  /**
   * Sends the entered code together with isSubscription, so the answer matches the current pricing
   * mode; the request runs asynchronously on the shared Volley queue and the result arrives in one
   * of the two callbacks below.
   */
  private void applyCoupon(String couponName) {
    Request request = AppController
        .getInstance().apiClient
        .fetchPurchase(couponName, isSubscription, new CouponCallback() {
          @Override
          public void onCoupon(Coupon coupon) {
            // The getContext check skips all work once the dialog is detached, since the response
            // can arrive after it has been closed.
            if (getContext() != null) {
              GDMPaymentAllDialogWithSubscriptionFragment.this.
                  coupon = coupon;
              // Runs before the null check, because a null coupon simply shows the undiscounted
              // price.
              updateTotalPrice();
              // Writes the code as returned by the server back into the field.
              if (coupon != null)
                couponEdt.setText(coupon.couponCode);
              if (couponEdt != null) {
                // Hides the keyboard once the lookup has answered.
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(couponEdt.getWindowToken(), 0);
              }
            }
          }
        }, new ErrorCallback() {
          @Override
          public void onError(GDMError error) {
            // Errors appear in a separate MaterialDialog; the current coupon and price stay
            // unchanged.
            if (getContext() != null) {
              MaterialDialog.Builder builder = new MaterialDialog.Builder(
                  getContext());
              builder.title("Error");
              builder.content(error.getDisplayMessage());
              builder.positiveText("Ok");
              builder.show();
            }
          }
        });
    AppController
        .getInstance().requestQueue
        .add(request);
  }

  // Reduces the price by the given percentage.
  private String discountPrice(String price, int percentage) {
    try {
      double p = Double.valueOf(price);
      // Dividing by 100.0 keeps the math in double; an int division by 100 would turn any
      // percentage below 100 into zero. Example: price "1000" with 20 gives 1000 - 0.2 * 1000 =
      // 800.0, returned as "800.0".
      p = p - (percentage / 100.0 * p);
      return p + "";
    } catch (Exception e) {
      e.printStackTrace();
      // On a parse failure the price string comes back unchanged, so no discount shows.
      return price;
    }
  }

  /**
   * Returns price1 minus price2 as a string, e.g. "4999" and "999" give "4000.0", or an empty
   * string when either fails to parse, which formatPrice then shows as "Error".
   */
  private String differencePrice(String price1, String price2) {
    try {
      Double p1 = Double.valueOf(price1);
      Double p2 = Double.valueOf(price2);

      return (p1 - p2) + "";
    } catch (Exception e) {
      e.printStackTrace();
      return "";
    }
  }

  /**
   * The course and listener go into fields, not arguments; only the course and the subscription
   * flag are later saved by onSaveInstanceState.
   */
  public static GDMPaymentAllDialogWithSubscriptionFragment newInstance(Course course, PaymentListener listener) {
    GDMPaymentAllDialogWithSubscriptionFragment fragment = new GDMPaymentAllDialogWithSubscriptionFragment();
    fragment.course = course;
    fragment.listener = listener;
    return fragment;
  }

  private void updateRangeTitle() {
    // Needs plan, so it runs only after onCreateView assigns it.
    rangeTitle.setText(getString(R.string.payment_all_range_body1, plan.getDisplayInterval()));
  }

  private void updateSubscriptionMessage() {
    // Example: plan price "4999" and course price "999" give the difference "₹4000".
    String difference = formatPrice(differencePrice(plan.price, course.getPrice()));
    String month = plan.getDisplayInterval();
    String text = getString(R.string.payment_all_save_long_term, AppController.
        getInstance().totalCourseCount + "", difference, month);
    // Each span covers the first occurrence of the formatted difference and of the interval text
    // in the final string; if the same text occurs earlier in the resource, that earlier copy is
    // styled.
    int priceStart = text.indexOf(difference);
    int priceEnd = priceStart + difference.length();
    int monthStart = text.indexOf(month);
    int monthEnd = monthStart + month.length();
    SpannableStringBuilder spanTxt = new SpannableStringBuilder(text);
    // The difference and the interval both get the primary colour and the semi-bold typeface.
    spanTxt
        .setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorPrimary)),
            priceStart, priceEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    spanTxt
        .setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.colorPrimary)),
            monthStart, monthEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    // The typeface is loaded from assets on each call, which happens on creation and on every
    // subscription toggle.
    Typeface poppinsBold = Typeface.createFromAsset(getActivity().getAssets(), getString(R.string.poppins_semi_bold_file_name));

    spanTxt.setSpan(new CustomTypefaceSpan(poppinsBold),
        priceStart, priceEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    spanTxt.setSpan(new CustomTypefaceSpan(poppinsBold),
        monthStart, monthEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


    subscriptionMessage.setText(spanTxt);
  }

  private void updateMessages() {
    // Keeps the check box in step with the flag, including after a restore.
    checkBox.setChecked(isSubscription);
    if (isSubscription) {
      message1.setText(getString(R.string.payment_all_subscribed_body1));
      message2.setText(getString(R.string.payment_all_subscribed_body2));
      message3.setText(getString(R.string.payment_all_subscribed_body3));
    } else {
      // The non-subscription texts name the course author, so course.author must be set.
      message1.setText(getString(R.string.payment_all_no_subscribed_body1, course.author.name));
      message2.setText(getString(R.string.payment_all_no_subscribed_body2, course.author.name));
      message3.setText(getString(R.string.payment_all_no_subscribed_body3));
    }
  }

  private void updateTotalPrice() {
    // Example: subscription mode, plan price "4999" and a 10 percent coupon give 4999 - 499.9 =
    // 4499.1, shown as "₹4499.10".
    String price = isSubscription ? plan.price : course.getPrice();
    if (coupon != null) {
      price = discountPrice(price, coupon.percentage);
    }
    totalPrice.setText(formatPrice(price));
  }

  public void showFragment(FragmentManager manager, String tag) {
    // Removes any dialog already shown under the same tag in the same transaction, so only one
    // copy is on screen, and adds this one to the back stack so Back pops it.
    FragmentTransaction transaction = manager.beginTransaction();
    Fragment prev = manager.findFragmentByTag(tag);
    if (prev != null) {
      transaction.remove(prev);
    }
    transaction.addToBackStack(null);
    show(transaction, tag);
  }

  @OnClick
  public void onAddSubscriptionClick() {
    // Any coupon is dropped because it was fetched for the other mode; then the price, the
    // messages and the savings line are redrawn.
    isSubscription = !isSubscription;
    coupon = null;
    updateTotalPrice();
    updateMessages();
    updateSubscriptionMessage();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The window is configured before inflation, because requestFeature must be called before
    // content is added to the window.
    if (getDialog() != null && getDialog().getWindow() != null) {
      getDialog().getWindow().setBackgroundDrawableResource(R.drawable.base_dialog_shape);
      getDialog().getWindow().setDimAmount(0.80f);
      getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
      getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
      getDialog().setCancelable(true);
      getDialog().setCanceledOnTouchOutside(true);
    }
    View view = inflater.inflate(R.layout.dialog_view_payment_all, container);
    // Binding must come before the update calls below, which write into the bound views.
    ButterKnife.bind(this, view);
    // After recreation the course and the flag come from the bundle; coupon is not saved, so it
    // starts as null.
    if (savedInstanceState != null) {
      course = savedInstanceState.getParcelable("homeCourse");
      isSubscription = savedInstanceState.getBoolean("isSubscription");
    }
    // Must be set before the update calls, since the range title and the savings line read the
    // plan directly.
    plan = AppController.getInstance().currentPlan;
    updateTotalPrice();
    updateRangeTitle();
    updateMessages();
    updateSubscriptionMessage();
    return view;
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // The keys must match the ones read back in onCreateView.
    outState.putParcelable("homeCourse", course);
    outState.putBoolean("isSubscription", isSubscription);
  }

  @OnClick
  public void onApplyCouponClick() {
    // The field text is sent as is, even when it is empty.
    String couponName = couponEdt.getText().toString();
    applyCoupon(couponName);
  }

  @OnClick
  public void onClearCouponClick() {
    // Clearing needs no request; the price falls back to the undiscounted value for the current
    // mode.
    coupon = null;
    updateTotalPrice();
  }

  @OnClick
  public void onClickAllContinue() {
    if (listener != null) {
      // The first argument is null here; the subscription flag, the current coupon and the plan id
      // are passed. The dialog closes whether or not a listener is set.
      listener.onConfirm(null, isSubscription, coupon, plan.id);
    }
    dismiss();
  }

  /**
   * Receives the buyer's choice when Continue is tapped.
   */
  public interface PaymentListener {
    void onConfirm(String planOrCourseId, boolean isPlan, Coupon coupon, String recordId);
  }
}
