/*
 * Hands an AbNormalAd snapshot to AbnormalDataHandler.getInstance().updateRecord from a suspend
 * function.
 */
package com.mibefen.sdk.engine.features.abnormalads

import p.haeg.adnetwork.AbnormalDataHandler

internal suspend fun updateRecordInDbJob(snapshot: AbNormalAd) {
    AbnormalDataHandler.getInstance().updateRecord(snapshot)
}
