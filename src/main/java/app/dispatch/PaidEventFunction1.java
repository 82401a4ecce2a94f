/*
 * Turns a captured receiver into a one-argument function whose branch is chosen by kind. Each
 * branch casts the receiver and the argument and returns the static helper's result unchanged.
 * Kind 0 pairs an InterstitialAd with an OnPaidEventListener, and every kind from 2 upward pairs a
 * d_2 with an s0_2 state.
 */
package app.dispatch;

import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.moloco.sdk.internal.publisher.m;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.d_2;
import com.moloco.sdk.xenoss.sdkdevkit.android.core.services.a_2;

import kotlin.jvm.functions.Function1;

import p.haeg.w.h1_2$a;

import pk.s0_2;

public final class PaidEventFunction1 implements Function1 {
    public final int kind;
    public final Object receiver;

    public PaidEventFunction1(Object receiver, int kind) {
        this.kind = kind;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke(Object argument) {
        Object target = receiver;
        switch (kind) {
            case 0: {
                InterstitialAd ad = (InterstitialAd) target;
                OnPaidEventListener listener = (OnPaidEventListener) argument;
                // The listener is passed as received, and null is not rejected here.
                return h1_2$a.a(ad, listener);
            }
            case 1: {
                m animationDelegate = (m) target;
                a_2.a_3.c_2 repeat = (a_2.a_3.c_2) argument;
                return m.a(animationDelegate, repeat);
            }
            default: {
                d_2 renderer = (d_2) target;
                s0_2.a_2 state = (s0_2.a_2) argument;
                // Kinds 2 and above all use this branch.
                return d_2.a(renderer, state);
            }
        }
    }
}
