/*
 * Serializable wrapper that decodes a JSON object's credits array into a list of CreditDetails.
 */
package pl.dorlelor.square.app.feature.credit.domain

import kotlinx.serialization.Serializable

@Serializable
data class CreditDetailsResponse(
    val credits: List<CreditDetails>
)
