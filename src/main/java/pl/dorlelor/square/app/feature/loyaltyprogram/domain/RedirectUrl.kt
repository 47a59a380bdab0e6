/*
 * Wraps a single nullable link that has no default value.
 */
package pl.dorlelor.square.app.feature.loyaltyprogram.domain

import kotlinx.serialization.Serializable

@Serializable
data class RedirectUrl(
  val link: String?
)
