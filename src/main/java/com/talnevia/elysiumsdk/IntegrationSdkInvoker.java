/*
 * Adapts IntegrationSDK.applyRemoteConfigSettings into a one-argument function, passing each k.a_2
 * builder straight through and returning the result.
 */
package com.talnevia.elysiumsdk;

import jb.k;

import kotlin.jvm.functions.Function1;

// IntegrationSdk invoker
public final class IntegrationSdkInvoker implements Function1<k.a_2, Object> {

    @Override
    public Object invoke(k.a_2 builder) {
        return IntegrationSDK.applyRemoteConfigSettings(builder);
    }

}
