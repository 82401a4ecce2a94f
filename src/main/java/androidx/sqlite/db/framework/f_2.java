/*
 * Stands in for seven closures over a single captured object b, with a choosing the action;
 * invoke() casts b to its case's type and either delegates to a static helper or formats a log
 * message from its fields. The cast happens only when invoke() runs, so a wrong pairing of b and a
 * shows up late.
 */
package androidx.sqlite.db.framework;

import android.app.Activity;

import com.applovin.sdk.AppLovinAd;
import com.drabenex.xmediator.mediation.mintegral.MintegralInterstitialAdapter;
import com.vungle.ads.VungleError;
import com.weldedor.android.xmediator.core.debuggingsuite.debug.DeveloperSettingsScreen;
import com.weldedor.android.xmediator.core.debuggingsuite.testingtools.domain.TestingTool;

import java.util.HashSet;
import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KType;

public final class f_2 implements Function0 {
    // Selects which value invoke() produces from b.
    public final int a;
    public final Object b;

    public f_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.a;
        Object obj = this.b;
        switch (i) {
            case 0:
                FrameworkSQLiteOpenHelper frameworkSQLiteOpenHelper = (FrameworkSQLiteOpenHelper) obj;
                return FrameworkSQLiteOpenHelper.a(frameworkSQLiteOpenHelper);
            case 1:
                return "adDisplayed zoneId: " + ((AppLovinAd) obj).getZoneId();
            case 2:
                // Reading the static field initializes the adapter class.
                HashSet<String> hashSet = MintegralInterstitialAdapter.j;
                return "call onDestroy unitId: " + ((MintegralInterstitialAdapter) obj).f.a;
            case 3:
                VungleError vungleError = (VungleError) obj;
                // No space comes before the dash after the code, so a code of 7 with message x
                // reads Code 7- x.
                return "Rewarded.ShowOnError: Code " + vungleError.getCode() + "- " + vungleError.getErrorMessage();
            case 4:
                return DeveloperSettingsScreen.d((Activity) obj);
            case 5:
                return TestingTool.FairBidTestingTool.a((Exception) obj);
            default:
                // The default, for 6 and any other code, expects b to be a non-empty List whose
                // first element is a KType; an empty list throws IndexOutOfBoundsException.
                return ((KType) ((List) obj).get(0)).getClassifier();
        }
    }
}
