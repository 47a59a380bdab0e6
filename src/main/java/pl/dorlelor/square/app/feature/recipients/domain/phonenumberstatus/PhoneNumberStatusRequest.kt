/*
 * Request body serializing a list of phone numbers under one "phone_number" key, so several
 * numbers travel together.
 */
package pl.dorlelor.square.app.feature.recipients.domain.phonenumberstatus

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.PhoneNumber

@Serializable
internal data class PhoneNumberStatusRequest(
  @SerialName("phone_number")
  val phoneNumber: List<PhoneNumber>,
)
