/*
 * Wraps one of two deferred calls in Function0. Id 0 runs DefaultAdProvider.requestAd with a
 * captured provider and cache request. Any other id builds a no-hosts-header message from a URL
 * and an interceptor response.
 */
package com.drabenex.xmediator.core.domain.adprovider;

import com.drabenex.xmediator.core.domain.adprovider.adrepository.entities.AdCacheRequest;
import com.drabenex.xmediator.core.infrastructure.api.interceptors.hostswitch.NetworkHostStatusServiceDefault;

import kotlin.jvm.functions.Function0;

import network.InterceptorResponse;
import network.HttpUrl;

public final class AdRequestSupplier implements Function0 {
    // Selects which supplier body invoke() runs.
    public final int classId;
    public final Object first;
    public final Object second;

    public AdRequestSupplier(int classId, Object first, Object second) {
        this.classId = classId;
        this.first = first;
        this.second = second;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Only 0 is matched explicitly, so ids 1, 2 or -1 all take the URL branch. Those ids
        // require first to be an HttpUrl and second an InterceptorResponse.
        switch (this.classId) {
            case 0:
                return DefaultAdProvider.requestAd((DefaultAdProvider) this.first, (AdCacheRequest) this.second);
            default:
                HttpUrl url = (HttpUrl) this.first;
                InterceptorResponse interceptorResponse = (InterceptorResponse) this.second;
                return NetworkHostStatusServiceDefault.noHostsHeaderMessage(url, interceptorResponse);
        }
    }
}
