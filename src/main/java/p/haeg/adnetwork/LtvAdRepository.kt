/*
 * Persists LtvAd records in the SDK database table "ltv_table" through DbRequest objects. Inserts
 * convert the ad with DataConvertorLtvAd and key it by imp_id in the "iuuid" column. Reads pass
 * the same convertor to readMany. The remaining requests match rows by impression id, or by the
 * "lt" column against two load timestamps.
 */
package p.haeg.adnetwork

import com.mibefen.sdk.engine.features.ltv.LtvAd
import com.mibefen.sdk.storage.db.entities.DataConvertorLtvAd

internal object LtvAdRepository {

    private val dataConvertorLtvAd = DataConvertorLtvAd()

    /**
     * Written through executeWriteDbRequest with the converted values, using the ad's imp_id as
     * the key.
     */
    fun insert(ltvAd: LtvAd) {
        DbRequest(
            "ltv_table",
            arrayOf("iuuid"),
            arrayOf(ltvAd.imp_id), dataConvertorLtvAd.convert(ltvAd)
        ).also {
            useDataBase().executeWriteDbRequest(it)
        }
    }

    fun readAll(): MutableList<LtvAd> {

        // Rows whose "lt" equals "0" are excluded, and the rest come back in ascending "lt" order;
        // the compared values are passed as strings.
        return DbRequest(
            "ltv_table",
            arrayOf("lt"),
            arrayOf("0"),
            DbRequest.Operator.NOT_EQUAL,
            DbRequest.Order.ASCENDING,
            "lt",
            null
        ).let {
            useDataBase().readMany(it, dataConvertorLtvAd)
        }
    }

    fun replaceAll(ads: List<LtvAd>) {
        // An empty list returns at once, since first() and last() would throw
        // NoSuchElementException.
        if (ads.isEmpty()) {
            return
        }
        // Only the two ends of the list are used: ads loaded at 100, 250 and 400 give the values
        // "100" and "400", so the list order decides the bounds.
        DbRequest(
            "ltv_table",
            arrayOf("lt", "lt"),
            arrayOf(
                ads.first().ad_loaded_ts.toString(),
                ads.last().ad_loaded_ts.toString()
            )
        ).also {
            useDataBase().executeDbRequest(it)
        }
    }

    fun deleteByImpId(impId: String) {

        DbRequest(
            "ltv_table",
            arrayOf("iuuid"),
            arrayOf(impId)
        ).also {
            useDataBase().executeDbRequest(it)
        }
    }


}
