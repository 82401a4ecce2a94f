// Stand-in for the Adapty billing SDK: a subscription product's introductory offer.
package com.adapty.models;

import java.util.List;

/**
 * Keeps only the introductory offer, whereas the real details also carry the subscription period
 * and base plan.
 */
public class AdaptyProductSubscriptionDetails {
    private final List<AdaptyProductDiscountPhase> introductoryOfferPhases;
    private final AdaptyEligibility introductoryOfferEligibility;

    public AdaptyProductSubscriptionDetails(List<AdaptyProductDiscountPhase> introductoryOfferPhases,
                                            AdaptyEligibility introductoryOfferEligibility) {
        this.introductoryOfferPhases = introductoryOfferPhases;
        this.introductoryOfferEligibility = introductoryOfferEligibility;
    }

    public List<AdaptyProductDiscountPhase> getIntroductoryOfferPhases() {
        return introductoryOfferPhases;
    }

    public AdaptyEligibility getIntroductoryOfferEligibility() {
        return introductoryOfferEligibility;
    }
}
