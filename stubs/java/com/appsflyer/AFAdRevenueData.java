// Stand-in for AppsFlyer's AFAdRevenueData (newer than the served af-android-sdk 6.13.0): one ad
// revenue record, the monetization network, the mediation network, the currency and the amount.
package com.appsflyer;

public final class AFAdRevenueData {
    private final String monetizationNetwork;
    private final MediationNetwork mediationNetwork;
    private final String currencyIso4217Code;
    private final double revenue;

    public AFAdRevenueData(String monetizationNetwork, MediationNetwork mediationNetwork,
                           String currencyIso4217Code, double revenue) {
        this.monetizationNetwork = monetizationNetwork;
        this.mediationNetwork = mediationNetwork;
        this.currencyIso4217Code = currencyIso4217Code;
        this.revenue = revenue;
    }

    public String getMonetizationNetwork() { return monetizationNetwork; }
    public MediationNetwork getMediationNetwork() { return mediationNetwork; }
    public String getCurrencyIso4217Code() { return currencyIso4217Code; }
    public double getRevenue() { return revenue; }
}
