/*
 * Registration result: the card entries plus a link that may be absent.
 */
package pl.dorlelor.square.app.feature.loyaltyprogram.domain

import kotlinx.serialization.Serializable

@Serializable
data class LoyaltyProgramRegisterResponse(
  val cards: List<LoyaltyProgramRegisterCardResponse>,
  val link: String? = null
)
