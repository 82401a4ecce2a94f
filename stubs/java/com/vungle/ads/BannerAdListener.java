// Stand-in for the Vungle SDK Banner callbacks.
package com.vungle.ads;

public interface BannerAdListener extends BaseAdListener {
}
