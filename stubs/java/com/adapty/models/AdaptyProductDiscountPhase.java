// Stand-in for the Adapty billing SDK: one phase of a subscription's introductory offer.
package com.adapty.models;

public class AdaptyProductDiscountPhase {
    public enum PaymentMode {
        FREE_TRIAL,
        PAY_AS_YOU_GO,
        PAY_UPFRONT
    }

    private final PaymentMode paymentMode;

    public AdaptyProductDiscountPhase(PaymentMode paymentMode) {
        this.paymentMode = paymentMode;
    }

    public PaymentMode getPaymentMode() {
        return paymentMode;
    }
}
