/*
 * Pairs a captured target with the argument passed to invoke(). The case index chosen in the
 * constructor decides both casts and which static method receives them.
 */
package androidx.room;

import com.talnevia.elysiumsdk.IntegrationSDK;

import kotlin.jvm.functions.Function1;

public final class l implements Function1 {

    public final int a;

    public final Object b;

    public l(Object target, int caseIndex) {
        this.a = caseIndex;
        this.b = target;
    }

    @Override
    public final Object invoke(Object argument) {
        switch (this.a) {
            case 0:
                return RoomDatabase.f((RoomDatabase) this.b, (DatabaseConfiguration) argument);
            case 1:
                // The roles are swapped here: the incoming argument is the String, and the
                // captured target is the Function1 callback.
                return IntegrationSDK.notifyFirebaseInstanceId((String) argument, (Function1) this.b);
            default:
                // Any index above 1 lands here, and the argument must be a BidTokenResponse.
                return com.moloco.sdk.internal.services.bidtoken.c_2.a((com.moloco.sdk.internal.services.bidtoken.c_2) this.b, (net.jalvovia.BidTokenResponse) argument);
        }
    }
}
