// Stand-in for the Adapty billing SDK: whether the user may take a product's introductory offer.
package com.adapty.models;

public enum AdaptyEligibility {
    ELIGIBLE,
    INELIGIBLE,
    NOT_APPLICABLE
}
