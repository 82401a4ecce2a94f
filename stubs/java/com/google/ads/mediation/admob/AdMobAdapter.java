// Stand-in for the Google Mobile Ads AdMob adapter class, whose class keys the request's extras bundle.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
