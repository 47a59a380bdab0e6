/*
 * Holds a reply decoded with kotlinx.serialization from snake_case keys: a temporary token, two
 * confirmation channels, the user's context and segment, and the PIN step required next.
 */
package pl.dorlelor.square.app.feature.user.mobile

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.feature.user.profile.domain.ContextType
import pl.dorlelor.square.app.feature.user.profile.domain.UserSegment

/**
 * Decoding fails if any of the six keys is missing, since none has a default, or if an enum value
 * is not one of the listed constants.
 */
@Serializable
data class NewDeviceResponse(
  @SerialName("temporary_token") val temporaryToken: String,
  @SerialName("confirmation_type_for_bi") val webConfirmationType: WebConfirmationType,
  @SerialName("confirmation_type_for_activation") val activationConfirmationType: ActivationConfirmationType,
  @SerialName("context_type") val contextType: ContextType,
  val segment: UserSegment,
  @SerialName("required_action") val requiredAction: RequiredAction,
) {

  /** The temporary token under the name the device registration saves it by. */
  val token: String get() = temporaryToken

  enum class RequiredAction { NEW_PIN, CHECK_PIN }

  enum class ActivationConfirmationType { SMS, VOICESMS }

  enum class WebConfirmationType { SMS, MOBILE }
}
