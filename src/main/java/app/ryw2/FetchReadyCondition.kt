/*
 * Checks, for one key, whether a user token is recorded, and picks the newest of its recorded
 * tokens from a map of key to per-type token data.
 */
package app.ryw2

import app.tokens.AccountType
import app.ryw.RywCondition
import app.ryw.TokenType

class FetchReadyCondition(private val key: String) : RywCondition {
    override val id: String
        get() = ID

    override fun getRywData(indexedTokens: Map<String, Map<TokenType, RywData>>): RywData? {
        val indexedTokens = indexedTokens[key] ?: return null
        val eligibleTokens = listOfNotNull(
            indexedTokens[AccountType.USER],
            indexedTokens[AccountType.SUBSCRIPTION]
        )
        // Tokens compare as strings, so "b" beats "a9"; returns null when neither entry exists.
        return eligibleTokens.maxByOrNull { it.rywToken }
    }

    override fun isMet(indexedTokens: Map<String, Map<TokenType, RywData>>): Boolean {
        val indexedTokens = indexedTokens[key] ?: return false
        // Only the USER entry counts, so a SUBSCRIPTION entry alone still gives false.
        return indexedTokens[AccountType.USER] != null
    }

    companion object {
        const val ID = "IamFetchReadyCondition"
    }
}
