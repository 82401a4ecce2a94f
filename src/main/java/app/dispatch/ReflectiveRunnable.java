/*
 * A Runnable holding three arguments that, when run, calls one of three static helpers chosen by
 * kind: one given a reflective Method, an InterVideoOutListener and a String, one given a postback
 * request and AppLovinPostbackListener, and one given an asset download request.
 */
package app.dispatch;

import com.applovin.impl.l8_2;
import com.applovin.sdk.AppLovinPostbackListener;
import com.mbridge.msdk.videocommon.listener.InterVideoOutListener;
import com.vungle.ads.internal.downloader.AssetDownloadListener;
import com.vungle.ads.internal.downloader.AssetDownloader;
import com.vungle.ads.internal.downloader.DownloadRequest;

import java.lang.reflect.Method;

import p.haeg.adnetwork.ik_2;

public final class ReflectiveRunnable implements Runnable {

    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    /**
     * kind is the third constructor parameter and third is the fourth, so swapped positions still
     * compile but fail the casts in run().
     */
    public ReflectiveRunnable(Object first, Object second, int kind, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ik_2.a((Method) first, (InterVideoOutListener) second, (String) third);
                return;
            case 1:
                l8_2.a((l8_2) first, (com.applovin.impl.sdk.network.e_2) second, (AppLovinPostbackListener) third);
                return;
            default:
                // first is the DownloadRequest and second the AssetDownloader, the reverse of the
                // receiver-first order used elsewhere.
                AssetDownloader.a((DownloadRequest) first, (AssetDownloader) second, (AssetDownloadListener) third);
                return;
        }
    }
}
