/*
 * Serves as a Function0 keyed by a fixed index. It can return the initialization manager, a ping
 * or logger-configuration value, a newly built Retrofit client, or Kotlin's Unit.
 */
package com.drabenex.xmediator.core.di;

import com.drabenex.xmediator.core.infrastructure.api.ApiMessages;
import com.drabenex.xmediator.core.utils.logging.config.LoggersConfiguration;
import com.drabenex.xmediator.mediation.google_ads.internal.GoogleAdsInternals;
import com.alvolor.all.languages.translator.free.voice.translation.activities.main.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

public final class RetrofitBuilderSupplier implements Function0 {
    public final int index;

    public RetrofitBuilderSupplier(int i) {
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return DependencyContainer.provideInitializationManager();
            case 1:
                return ApiMessages.pingMessage();
            case 2:
                return LoggersConfiguration.empty();
            case 3:
                hm.v_2 shared = GoogleAdsInternals.shared;
                // Builds a new OkHttpClient and Retrofit on every invoke, so two calls never share
                // a client or its connection pool. The base URL ends in a slash, which Retrofit
                // requires before it resolves relative endpoint paths.
                return new Retrofit.Builder().baseUrl("https://ads-api.example/").client(new OkHttpClient()).build();
            default:
                int i = MainActivity.SCREEN_FLAG;
                // Returning Unit.INSTANCE lets this supplier serve a caller that expects a Kotlin
                // function with no meaningful result.
                return Unit.INSTANCE;
        }
    }
}
