/*
 * Holds one card entry from a registration response; all four keys are required, since no field
 * has a default.
 */
package pl.dorlelor.square.app.feature.loyaltyprogram.domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class LoyaltyProgramRegisterCardResponse(
  @SerialName("id")
  val id: String,

  @SerialName("success")
  val success: Boolean,

  @SerialName("name")
  val name: String,

  @SerialName("card_number")
  val cardNumber: String
)
