/*
 * Reacts to a new additional-consent string by storing it on the reader and then notifying every
 * registered listener with the same value, returning Unit.
 */
package com.drabenex.xmediator.consent.infrastructure;

import com.drabenex.xmediator.consent.domain.ConsentListener;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ConsentUpdateHandler implements Function1 {
    public final DefaultConsentReader reader;

    public ConsentUpdateHandler(DefaultConsentReader defaultConsentReader) {
        this.reader = defaultConsentReader;
    }

    @Override
    public final Object invoke(Object obj) {
        String str = (String) obj;
        DefaultConsentReader defaultConsentReader = this.reader;
        // The value is stored before any listener runs, so a listener that reads it back from the
        // reader already sees the new string.
        defaultConsentReader.getAddtlConsent().set(str);
        for (ConsentListener listener : (ArrayList<ConsentListener>) defaultConsentReader.getListeners()) {
            listener.setAcString(str);
        }
        return Unit.INSTANCE;
    }
}
