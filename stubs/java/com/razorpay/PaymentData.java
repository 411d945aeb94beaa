// Stand-in for Razorpay's PaymentData, which can't be had here: the ids and signature of a payment.
package com.razorpay;

public class PaymentData {

    private String orderId;
    private String paymentId;
    private String signature;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
