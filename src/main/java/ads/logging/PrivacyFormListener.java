/*
 * Deferred callback that, when invoked, logs a warning through the shared logger under a tag
 * derived from Category.Companion, passing a b0_2 object built from the owner, then returns the
 * stored event unchanged.
 */
package ads.logging;

import com.drabenex.xmediator.core.domain.adprovider.adrepository.b0_2;
import com.drabenex.xmediator.core.utils.logging.Category;
import com.drabenex.xmediator.core.utils.logging.XMediatorLogger;

import kotlin.jvm.functions.Function0;

public final class PrivacyFormListener implements Function0 {
    public final Object event;
    public final PrivacyFormHandler owner;

    public PrivacyFormListener(Object event, PrivacyFormHandler owner) {
        this.event = event;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        XMediatorLogger.INSTANCE.warning_brL6HTI(MibeFenLogTags.getLogTag(Category.Companion), new b0_2(this.owner, 7));
        return this.event;
    }
}
