// Stand-in for the Adapty billing SDK: how a purchase ended (cancelled, pending or bought).
package com.adapty.models;

public abstract class AdaptyPurchaseResult {
    public static final AdaptyPurchaseResult UserCanceled = new AdaptyPurchaseResult() {
    };
    public static final AdaptyPurchaseResult Pending = new AdaptyPurchaseResult() {
    };

    private AdaptyPurchaseResult() {
    }

    public static final class Success extends AdaptyPurchaseResult {
        private final Object purchase;

        public Success(Object purchase) {
            this.purchase = purchase;
        }

        public Object getPurchase() {
            return purchase;
        }
    }
}
