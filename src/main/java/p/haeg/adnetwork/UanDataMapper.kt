/*
 * Maps UANData records to and from SQLite rows. toContentValues writes fourteen named columns and
 * stores the mediation and ad network ids as text. fromCursor rebuilds the record from the
 * cursor's current row by column position.
 */
package p.haeg.adnetwork

import android.content.ContentValues
import android.database.Cursor
import com.mibefen.sdk.engine.features.uan.UANData
import com.mibefen.sdk.engine.features.uan.UANFailureReason

class UanDataMapper : DbEntityMapper<UANData>() {

    override fun fromCursor(cursor: Cursor?): UANData? {
        // Reads the current row without moving the cursor. The caller must position it and project
        // the columns in exactly the order of the indexes below.
        if (cursor == null || cursor.count < 1) return null

        val failureReasonStr = cursor.getString(0)
        val mediationStr = cursor.getString(1)
        val mediationVersionStr = cursor.getString(2)
        val adNetworkStr = cursor.getString(3)
        val adNetworkVersionStr = cursor.getString(4)
        val descriptionStr = cursor.getString(5)
        val ahSdkSupportRangeStr = cursor.getString(6)
        // Flags come back as integers, and only 1 counts as true.
        val isFreshInstall = cursor.getInt(7) == 1
        val initDone = cursor.getInt(8) == 1
        val isConfigLoaded = cursor.getInt(9) == 1
        val quantity = cursor.getInt(10)
        val adFormat = cursor.getInt(11)
        val presentationAdFormat = cursor.getInt(12)
        val timeStamp = cursor.getLong(13)

        val failureReason = UANFailureReason.fromString(failureReasonStr)
        // Ids were stored as text, so a value that is not a number, such as "x", becomes -1.
        val mediation = mediationStr.toIntOrNull() ?: -1
        val adNetwork = adNetworkStr.toIntOrNull() ?: -1

        return UANData(
            quantity,
            failureReason,
            descriptionStr,
            mediation,
            mediationVersionStr,
            adNetwork,
            adNetworkVersionStr,
            ahSdkSupportRangeStr,
            isFreshInstall,
            initDone,
            isConfigLoaded,
            adFormat,
            presentationAdFormat,
            timeStamp
        )
    }

    override fun toContentValues(entry: UANData?): ContentValues {
        val values = ContentValues()

        // A null entry yields an empty ContentValues rather than failing.
        entry ?: return values

        // A null failure reason is written as an empty string.
        values.put("fr", entry.getFailureReason()?.toString().orEmpty())
        values.put("me", entry.getMediation().toString())
        values.put("me_ver", entry.getMediationVersion())
        values.put("an", entry.getAdNetwork().toString())
        values.put("an_ver", entry.getAdNetworkVersion())
        values.put("desc", entry.getDescription())
        values.put("ah_sr", entry.getAhSDKSupportRange())
        // Booleans go in as Boolean values, which SQLite keeps as 0 or 1, matching the == 1 checks
        // in fromCursor.
        values.put("i_f", entry.isFreshInstall())
        values.put("i_d", entry.isInitDone())
        values.put("c_l", entry.isConfigLoaded())
        values.put("q", entry.getQuantity())
        values.put("a_f", entry.getAdFormat())
        values.put("p_a_f", entry.getPresentationAdFormat())
        values.put("ts", entry.getTimestamp())

        return values
    }
}
