/*
 * Port: the store links used when the native review flow is not available.
 */
package com.talnevia.elysiumsdk.reviewgating.core.port

interface StoreUrlProvider {
    val marketUri: String
    val webStoreUrl: String
}
