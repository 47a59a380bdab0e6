/*
 * Serializable wrapper that holds the list decoded under the settings key.
 */
package pl.dorlelor.square.app.feature.billingsAndStatements

import kotlinx.serialization.Serializable

@Serializable
data class BillingSettings(
    val settings: List<Settings>
)
