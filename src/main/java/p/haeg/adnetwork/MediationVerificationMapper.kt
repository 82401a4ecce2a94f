/*
 * Converts between AdAnalysisResult, DirectMediationAdNotVerifyReason and VerificationStatus. The
 * mappings are not inverses: NOT_ANALYZED_HOUSE_CAMPAIGN becomes AD_VALIDATED_ON_DISPLAY, which
 * maps back to ANALYZE_WILL_PERFORM_ON_DISPLAY.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.adapter.DirectMediationAdNotVerifyReason
import com.mibefen.sdk.adapter.VerificationStatus
import com.mibefen.sdk.engine.mediators.AdAnalysisResult

fun AdAnalysisResult.toVerifyReason(): DirectMediationAdNotVerifyReason {
    return when(this) {
        AdAnalysisResult.UNSUPPORTED_AD_NETWORK -> DirectMediationAdNotVerifyReason.AD_NETWORK_NOT_SUPPORTED
        AdAnalysisResult.VERSION_MISMATCH -> DirectMediationAdNotVerifyReason.ADAPTER_VERSION_MISMATCH
        else -> DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY
    }
}

fun AdAnalysisResult?.toVerificationStatus(): VerificationStatus {
    // A null receiver, like any result other than ANALYZE_WILL_PERFORM_ON_DISPLAY, yields
    // WAIT_FOR_DIAGNOSING.
    return if(this == AdAnalysisResult.ANALYZE_WILL_PERFORM_ON_DISPLAY) {
        VerificationStatus.DO_NOT_WAIT
    } else {
        VerificationStatus.WAIT_FOR_DIAGNOSING
    }
}

fun VerificationStatus.toAnalysisResult(): AdAnalysisResult? {
    return when (this) {
        VerificationStatus.DO_NOT_WAIT -> AdAnalysisResult.ANALYZE_WILL_PERFORM_ON_DISPLAY
        // WAIT_FOR_DIAGNOSING has no matching result, so passing null through toVerificationStatus
        // and back gives null again.
        VerificationStatus.WAIT_FOR_DIAGNOSING -> null
    }
}

fun DirectMediationAdNotVerifyReason.toAnalysisResultFromReason(): AdAnalysisResult{
    // There is no else branch, so a new reason constant must be added here before the code
    // compiles; TIMEOUT and AD_VALIDATED_ON_DISPLAY map to the same result.
    return when (this) {
        DirectMediationAdNotVerifyReason.AD_NETWORK_NOT_SUPPORTED -> AdAnalysisResult.UNSUPPORTED_AD_NETWORK
        DirectMediationAdNotVerifyReason.ADAPTER_VERSION_MISMATCH -> AdAnalysisResult.VERSION_MISMATCH
        DirectMediationAdNotVerifyReason.NOT_ANALYZED_HOUSE_CAMPAIGN -> AdAnalysisResult.NOT_ANALYZED_HOUSE_CAMPAIGN
        DirectMediationAdNotVerifyReason.AD_VALIDATED_ON_DISPLAY -> AdAnalysisResult.ANALYZE_WILL_PERFORM_ON_DISPLAY
        DirectMediationAdNotVerifyReason.TIMEOUT -> AdAnalysisResult.ANALYZE_WILL_PERFORM_ON_DISPLAY
    }
}
