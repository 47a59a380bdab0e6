/*
 * Wraps the JSON deposits array as a serializable list of DepositDetails.
 */
package pl.dorlelor.square.app.feature.deposit.domain

import kotlinx.serialization.Serializable

@Serializable
data class DepositDetailsList(
    val deposits: List<DepositDetails>,
)
