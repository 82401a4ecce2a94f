/*
 * Each strategy walks fixed field names from a ResponseInfo or from an ad object to a holder
 * object. It reads that holder's raw numeric value, divides it by 1000 and pairs the result with
 * parsed precision labels. The path strategies swallow their own errors and return null, so the
 * fetchers can chain them with the elvis operator. The recursive USD search runs last and can
 * throw. The constructor flags decide whether the array path and the search run at all, how the
 * search reads the value, and whether a zero reading is raised.
 */
package com.drabenex.xmediator.mediation.google_ads.internal

import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.interstitial.InterstitialAd

/**
 * Reads the eCPM of loaded Google ads from obfuscated SDK fields via reflection.
 */
internal class EcpmCalculator(
    val logger: AdLogger,
    private val useMinimumEcpm: Boolean,
    val interstitialEnabled: Boolean,
    private val appOpenEnabled: Boolean,
    private val useLongField: Boolean,
) {

    companion object {
        /**
         * Looks up the field on the runtime class and falls back only to the direct superclass. A
         * field two levels up, or a class with no superclass, still throws. Access checks are
         * switched off before the read.
         */
        fun Any.getFieldValue(name: String): Any {
            val field = try {
                javaClass.getDeclaredField(name)
            } catch (ex: NoSuchFieldException) {
                javaClass.superclass.getDeclaredField(name)
            }
            field.isAccessible = true
            return field.get(this)
        }

        /**
         * Reads integer codes from fields a and b and maps 1, 2 and 3 to estimated, provided and
         * precise, and anything else to unknown. For example, codes 3 and 1 give [precise,
         * estimated]. Any failure, such as a missing field or non-numeric text, gives an empty
         * list instead of throwing.
         */
        fun Any.parsePrecisionTypes(): List<String> = try {
            val valueTypeInt = this.getFieldValue("a").toString().toInt()
            val precisionA = when (valueTypeInt) {
                1 -> "estimated"
                2 -> "provided"
                3 -> "precise"
                else -> "unknown"
            }
            val precisionB = when (this.getFieldValue("b").toString().toInt()) {
                1 -> "estimated"
                2 -> "provided"
                3 -> "precise"
                else -> "unknown"
            }
            listOf(precisionA, precisionB)
        } catch (t: Throwable) {
            emptyList()
        }
    }

    fun ecpmFromPrimaryPath(adapterResponseInfo: ResponseInfo): CalculatedEcpm? {
        logger.log { "Extracting ECPM using primary path..." }
        // This walk and the secondary one differ only in their final field name.
        return ecpmFromPath(adapterResponseInfo, listOf("zza", "zza", "h", "d"))
    }

    fun ecpmFromSecondaryPath(adapterResponseInfo: ResponseInfo): CalculatedEcpm? {
        logger.log { "Not found, using secondary path..." }
        // The log text assumes this runs after the primary path returned null, which is how the
        // fetchers call it.
        return ecpmFromPath(adapterResponseInfo, listOf("zza", "zza", "h", "e"))
    }

    /**
     * Each fold step reads the named field from the previous result. The end object's field ae
     * gives the holder, and the holder's field d gives the raw value. Any exception is logged and
     * turned into null, so callers move on to the next strategy.
     */
    private fun ecpmFromPath(adapterResponseInfo: ResponseInfo, pathToAeClass: List<String>): CalculatedEcpm? = try {
        // Follow the field path from the response info
        val adapter: Any? = pathToAeClass.fold<String, Any>(adapterResponseInfo) { acc, field ->
            acc.getFieldValue(field)
        }

        val abClass = adapter!!.getFieldValue("ae")

        val ilrdMicros = abClass.getFieldValue("d")
        // Going through toString and toFloat accepts any numeric field type; for example, 2500
        // becomes 2.5.
        val ecpmFloat = ilrdMicros.toString().toFloat() / 1000.0f

        // With useMinimumEcpm, a reading of exactly zero is reported as 0.001. Every other value
        // passes through unchanged.
        val ecpm = if (ecpmFloat == 0f && useMinimumEcpm) {
            ecpmFloat + 0.001f
        } else {
            ecpmFloat
        }

        CalculatedEcpm("USD", ecpm, abClass.parsePrecisionTypes())
    } catch (e: Exception) {
        logger.log { "Error while extracting ECPM: $e" }
        null
    }

    /**
     * Works like ecpmFromPath but starts from an ad object and expects the walk to end at an
     * ArrayList whose first element carries field ae. A different end type, an empty list or a
     * null first element throws inside the try and yields null.
     */
    fun ecpmFromArrayPath(
        adapter: Any,
        pathToAeClass: List<String>,
    ): CalculatedEcpm? = try {
        // Follow the field path down to the list holding the ad response
        val adapter: Any = pathToAeClass.fold(adapter) { acc, field ->
            acc.getFieldValue(field)
        }
        val ab: Any = (adapter as ArrayList<*>).first()!!

        val abClass = ab.getFieldValue("ae")

        val ilrdMicros = abClass.getFieldValue("d")
        val ecpmFloat = ilrdMicros.toString().toFloat() / 1000.0f

        val ecpm = if (ecpmFloat == 0f && useMinimumEcpm) {
            ecpmFloat + 0.001f
        } else {
            ecpmFloat
        }

        CalculatedEcpm("USD", ecpm, abClass.parsePrecisionTypes())
    } catch (e: Exception) {
        logger.log { "Error while extracting ECPM: $e" }
        null
    }

    /**
     * Runs only when interstitialEnabled and walks seven fields from the ad down to the list.
     * Otherwise it returns null without any reflection.
     */
    fun ecpmOfInterstitial(ad: InterstitialAd): CalculatedEcpm? =
        if (interstitialEnabled) {
            logger.log { "Extracting ECPM using array path..." }
            val ecpm = ecpmFromArrayPath(ad, listOf("zzc", "zza", "a", "a", "i", "b", "a"))
            ecpm
        } else {
            null
        }

    /**
     * Runs only when appOpenEnabled. A fresh visited set for each call bounds that single search.
     */
    fun searchResponseInfo(adapterResponseInfo: ResponseInfo): CalculatedEcpm? =
        if (appOpenEnabled) {
            logger.log { "Not found, using tertiary path..." }
            val visited = mutableSetOf<Any>()
            searchForUsd(adapterResponseInfo, visited)
        } else {
            null
        }

    /**
     * Depth-first search over each declared field of the runtime class and then each superclass,
     * in order, returning the first match. Objects that are themselves Class instances have none
     * of their fields scanned.
     */
    private fun searchForUsd(current: Any?, visited: MutableSet<Any>): CalculatedEcpm? {
        if (current == null) return null
        // Seen objects end the branch, which stops endless recursion on reference cycles. The set
        // compares by equals, so distinct but equal objects are scanned only once.
        if (current in visited) return null

        visited += current

        var currentClass: Class<*>? = current.javaClass
        while (currentClass != null && currentClass != Class::class.java) {
            for (currentField in currentClass.declaredFields) {
                currentField.isAccessible = true
                // A match is a String field whose value equals USD. The price is then read from a
                // field of the same class.
                if (currentField.type == String::class.java && currentField.get(current) == "USD") {
                    if (useLongField) {
                        // Long::class.java is the primitive long class, so boxed Long fields are
                        // not counted.
                        val longs = currentClass.declaredFields.filter { it.type == Long::class.java }
                        // Accept only when exactly one long field exists.
                        if (longs.size == 1) {
                            longs.single().apply {
                                isAccessible = true
                                val ilrdMicros = get(current)
                                val ecpmFloat = ilrdMicros.toString().toFloat() / 1000.0f
                                return CalculatedEcpm("USD", ecpmFloat, current.parsePrecisionTypes())
                            }
                        } else {
                            // Zero or several long fields end the whole search with null, even if
                            // a later field or object would have matched.
                            return null
                        }
                    } else {
                        // Without useLongField, the value must sit in a field named zzd. If it is
                        // absent, getDeclaredField throws, and the exception reaches the fetcher's
                        // catch.
                        val d = currentClass.getDeclaredField("zzd")
                        d.isAccessible = true
                        val ilrdMicros = d.get(current)
                        val ecpmFloat = ilrdMicros.toString().toFloat() / 1000.0f
                        return CalculatedEcpm("USD", ecpmFloat, current.parsePrecisionTypes())
                    }
                } else if (!currentField.type.isPrimitive) {
                    val found = searchForUsd(currentField.get(current), visited)
                    if (found != null) return found
                }
            }
            currentClass = currentClass.superclass
        }

        // After the fields, map values and collection elements are searched as well; map keys are
        // skipped.
        if (current is Map<*, *>) {
            for ((_, v) in current) {
                val found = v?.let { searchForUsd(it, visited) }
                if (found != null) return found
            }
        } else if (current is Collection<*>) {
            for (item in current) {
                val found = item?.let { searchForUsd(it, visited) }
                if (found != null) return found
            }
        }

        return null
    }
}
