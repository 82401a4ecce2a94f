// Stand-in for the Google Mobile Ads SDK paid-event value (micros and currency).
package com.google.android.gms.ads;

public final class AdValue {
    private final long valueMicros;
    private final String currencyCode;

    public AdValue(long valueMicros, String currencyCode) {
        this.valueMicros = valueMicros;
        this.currencyCode = currencyCode;
    }

    public long getValueMicros() {
        return valueMicros;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    /** What an impression of the ad unit is worth here: a value derived from the id, in micros. */
    static AdValue forImpression(String adUnitId) {
        return new AdValue(1_000L + Math.abs((adUnitId == null ? 0 : adUnitId.hashCode()) % 9_000), "USD");
    }

    @Override
    public String toString() {
        return "AdValue(" + valueMicros + " " + currencyCode + ")";
    }
}
