/*
 * Carries optional account, card and limit filters for a last-transfers request and hands each to
 * putIfNotNull under a string key, with limit turned into text.
 */
package pl.dorlelor.square.app.feature.payments.transfers

import pl.dorlelor.square.app.common.domain.putIfNotNull

data class GetLastTransfersQuery(
    val accountId: String? = null,
    val cardId: String? = null,
    val limit: Int? = null
) {
    fun toParams(): Map<String, String> = buildMap {
        putIfNotNull("account", accountId)
        putIfNotNull("card", cardId)
        putIfNotNull("limit", limit?.toString())
    }

    companion object
}
