/*
 * Serializable wrapper that holds the Billing records decoded under billings.
 */
package pl.dorlelor.square.app.feature.billingsAndStatements

import kotlinx.serialization.Serializable

@Serializable
data class Billings(
    val billings: List<Billing>
)
