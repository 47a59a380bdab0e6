/*
 * Serializable request body that holds an optional login, which defaults to null.
 */
package pl.dorlelor.square.app.feature.tickets

import kotlinx.serialization.Serializable

@Serializable
data class PurchasedTicketsRequest(
    private val login: String? = null,
)
