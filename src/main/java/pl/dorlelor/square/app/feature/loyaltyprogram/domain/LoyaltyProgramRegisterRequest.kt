/*
 * Registration request body with optional agreement strings and selected card ids, the ids
 * serialized under the key id_cards.
 */
package pl.dorlelor.square.app.feature.loyaltyprogram.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LoyaltyProgramRegisterRequest(
  val agreements: List<String>? = null,

  @SerialName("id_cards")
  val selectedCardsIds: List<String>? = null
)
